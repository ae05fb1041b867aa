/*
 * Drives the main menu: the buttons that open other screens, the highscore choice dialog, header
 * taps, and the rate and try-other-app dialogs that appear on certain start counts. Each test
 * begins from freshStorage(true). The start counter lives in the Cfg.PREFS_NAME preferences, which
 * the third test reads and sets directly. started() pops the next intent from Robolectric's queue,
 * so each check sees only what the latest action opened.
 */
package com.dralenix.yatzyTJ;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dralenix.yatzyTJ.cfg.Cfg;
import com.swarmconnect.Swarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.dralenix.yatzyTJ.TjTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main menu. */
@RunWith(RobolectricTestRunner.class)
public class YatzyActivityTest {

	@Before
	public void setUp() throws Exception {
		freshStorage(true);
	}

	@Test
	public void menuOpensNewGameInfoShareAndLocalHighscores() {
		YatzyActivity menu = start(YatzyActivity.class, null);
		assertNull("no dialog and no reward screen on the first start", ShadowAlertDialog.getLatestAlertDialog());
		assertNull(started(menu));

		menu.findViewById(R.id.newgamebutton).performClick();
		assertEquals(NewGameActivity.class.getName(), started(menu));

		// A single header tap acts only after a delay; idling the looper 400 ms lets it fire.
		menu.findViewById(R.id.header).performClick();
		idle(400);
		assertEquals(InfoActivity.class.getName(), started(menu));

		menu.openShareIntent(null);
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Play Yatzy with me: https://play.google.com/store/apps/details?id=" + menu.getPackageName(),
				share.getStringExtra(Intent.EXTRA_TEXT));

		menu.openHighscores(null);
		// The negative button of the highscore dialog opens the local list.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(HighscoreShowActivity.class.getName(), started(menu));

		// Online highscores ask a logged-out user to log in
		ReflectionHelpers.setStaticField(Swarm.class, "initialized", false);
		menu.openHighscores(null);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(Swarm.isInitialized());

		// Swarm and HeyZap through their stand-ins: nobody logs in, nothing opens
		menu.openCart(null);
		menu.openSwarm(null);
		menu.openHeyZap(null);
		assertNull(started(menu));
	}

	@Test
	public void moreHeaderTapsOpenThePromotionManager() {
		network(false);
		YatzyActivity menu = start(YatzyActivity.class, null);
		// Two taps within the delay count as a different gesture: no info screen opens, and the
		// promotion manager shows the no-internet dialog because the network is off.
		menu.on_HeaderClick(null);
		menu.on_HeaderClick(null);
		idle(400);
		assertNull(started(menu));
		assertEquals(menu.getString(R.string.nointernet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void rateAndTryDialogsComeOnTheirCounts() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Cfg.PREFS_NAME, 0);
		start(YatzyActivity.class, null);
		start(YatzyActivity.class, null); // the 2nd start asks to try the other app
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.show_zuzzle),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// At a count of 15, the next start shows the rate dialog; "no thanks" sets the counter
		// back to 1.
		prefs.edit().putInt("xStart", 15).commit();
		start(YatzyActivity.class, null);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ratefive), shadowOf(rate).getTitle());
		press(rate, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("no thanks restarts the count", 1, prefs.getInt("xStart", 0));
	}
}
