/*
 * Checks that the settings screen loads its toggles from the "YatzyPrefs" shared preferences,
 * writes changed toggles back when the activity stops, and writes the chosen text size as soon as
 * it is picked. The first test seeds the preferences, brings the activity up with setup(), clicks
 * toggles, then pauses and stops it before reading the preferences. The second test opens the text
 * size dialog and clicks one of its list items.
 */
package com.dralenix.yatzy;

import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void togglesLoadAndSaveOnStopAndMegaYatzyNeedsSixDice() {
        // Mode 0 is Context.MODE_PRIVATE; the test relies on the activity reading this same file,
        // or the seeded values would not be seen.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("YatzyPrefs", 0);
        // commit() writes synchronously, so the values are in place before setup() runs the
        // activity's create and resume steps.
        prefs.edit().putBoolean("megaYatzy", true).putBoolean("classic", true).commit();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        ToggleButton sixDices = (ToggleButton) activity.findViewById(R.id.toggle_5dice);
        ToggleButton mega = (ToggleButton) activity.findViewById(R.id.toggle_megaYatzy);
        assertTrue(mega.isChecked());
        assertTrue(mega.isEnabled());
        assertEquals(activity.getString(R.string.modeClassic), ((TextView) activity.findViewById(R.id.textView_mode)).getText());
        assertEquals(activity.getString(R.string.easy), ((TextView) activity.findViewById(R.id.textView_easy)).getText());

        // Clicking the dice toggle is expected to disable the Mega Yatzy toggle and change the
        // dice label at once, before anything is saved.
        sixDices.performClick();
        assertFalse(mega.isEnabled());
        assertEquals(activity.getString(R.string.dice5), ((TextView) activity.findViewById(R.id.textView_sixDices)).getText());
        activity.findViewById(R.id.toggle_easy).performClick();
        assertEquals(activity.getString(R.string.hard), ((TextView) activity.findViewById(R.id.textView_easy)).getText());
        activity.findViewById(R.id.toggle_sound).performClick();

        // Pause and then stop, the order Android uses, is what triggers the save of the toggles.
        controller.pause().stop();
        // Each default is the opposite of the expected value, so each assertion only passes if the
        // key was really written; megaYatzy ends false although it was seeded true, because five
        // dice leave it disabled.
        assertFalse(prefs.getBoolean("sixDices", true));
        assertFalse(prefs.getBoolean("megaYatzy", true));
        assertFalse(prefs.getBoolean("easy", true));
        assertTrue(prefs.getBoolean("sound", false));
    }

    @Test
    public void textSizeIsSavedAtOnce() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The handler is called directly with a null view; the dialog it opens is the one
        // ShadowDialog reports as the latest.
        activity.onChooseTextSizeClick(null);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 3 is expected to map to TEXTSIZE_BIG; the default of -1 proves a value was
        // stored, and no pause or stop comes first.
        items.performItemClick(items.getChildAt(3), 3, 3);
        assertEquals(SettingsActivity.TEXTSIZE_BIG, RuntimeEnvironment.getApplication()
                .getSharedPreferences("YatzyPrefs", 0).getInt("choosetextsize", -1));
    }
}
