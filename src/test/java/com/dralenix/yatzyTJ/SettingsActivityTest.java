/*
 * Checks the settings screen's purchase locks, and that switches changed on it end up in
 * SharedPreferences. Which options are unlocked comes from the static SwarmCfg.unlockeditemsOLD,
 * which tearDown resets to empty so one test's unlocks don't leak into the next. With nothing
 * bought, every listed option is disabled and the unlock area shows. The second test sets two
 * items and expects exactly their switches to be enabled.
 */
package com.dralenix.yatzyTJ;

import android.content.SharedPreferences;
import android.view.View;

import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.yatzyTJ.cfg.SwarmCfg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dralenix.yatzyTJ.TjTestSupport.*;
import static org.junit.Assert.*;

/** Settings and their purchase locks. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@After
	public void tearDown() {
		SwarmCfg.unlockeditemsOLD = "";
	}

	private static boolean enabled(SettingsActivity settings, int id) {
		return settings.findViewById(id).isEnabled();
	}

	@Test
	public void lockedOptionsStayOffAndTheRestIsSaved() {
		// Built through a controller rather than start() so the test can later pause and stop the
		// screen, which is when the values are expected to be written.
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = controller.get();
		for (int locked : new int[] { R.id.toggle_teamplay, R.id.toggle_5dice, R.id.toggle_easy, R.id.toggle_newMode,
				R.id.toggle_shaketodice, R.id.toggle_forced, R.id.toggle_megaYatzy }) {
			assertFalse(enabled(settings, locked));
		}
		assertEquals(View.VISIBLE, settings.findViewById(R.id.unlockarea).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.container_click4next).getVisibility());

		settings.findViewById(R.id.toggle_sound).performClick();
		// Turning on hideextras should hide both the click-for-next row and the team-play row at
		// once.
		settings.findViewById(R.id.toggle_hideextras).performClick();
		assertEquals(View.GONE, settings.findViewById(R.id.container_click4next).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.container_teamplay).getVisibility());
		settings.findViewById(R.id.toggle_statusbar).performClick();

		// Each getBoolean default is the opposite of the expected value, so a key that was never
		// written fails the check. sixDices stays false because its switch is locked.
		controller.pause().stop();
		SharedPreferences prefs = settings.getSharedPreferences(Cfg.PREFS_NAME, 0);
		assertTrue(prefs.getBoolean("sound", false));
		assertTrue(prefs.getBoolean("hideextras", false));
		assertFalse(prefs.getBoolean("statusbar", true));
		assertFalse(prefs.getBoolean("sixDices", true));

		settings.on_helpButtonClick(null);
		assertEquals(InfoActivity.class.getName(), started(settings));
	}

	@Test
	public void theOldShopListUnlocksOnlyItsItems() {
		SwarmCfg.unlockeditemsOLD = "3;5"; // items 94 (team play) and 96 (six dice)
		SettingsActivity settings = start(SettingsActivity.class, null);
		assertTrue(enabled(settings, R.id.toggle_teamplay));
		assertTrue(enabled(settings, R.id.toggle_5dice));
		assertFalse(enabled(settings, R.id.toggle_easy));
		assertFalse(enabled(settings, R.id.toggle_megaYatzy));
		// The unlock area stays visible because other items are still locked.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.unlockarea).getVisibility());
	}
}
