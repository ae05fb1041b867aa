/*
 * Checks three reminder dialogs that share one counting rule, each through the same scenario.
 * shownOn tells on which calls Robolectric recorded a new shown dialog. click presses a button on
 * the latest alert and drains the main looper. showsEachThirdCallUntilAccepted also checks the
 * Intent that the positive button starts. setUp gives each test a fresh activity.
 */
package com.dralenix.utils.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity act;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Calls show the given number of times; returns the calls (from 1) on which a dialog appeared. */
    private static String shownOn(Runnable show, int calls) {
        StringBuilder on = new StringBuilder();
        for (int call = 1; call <= calls; call++) {
            // Comparing the shown-dialog count before and after a call tells whether that call
            // alone opened a dialog.
            int before = ShadowDialog.getShownDialogs().size();
            show.run();
            if (ShadowDialog.getShownDialogs().size() > before) on.append(' ').append(call);
        }
        // Call numbers are joined with spaces, so "" means no call showed a dialog.
        return on.toString().trim();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs the click handlers posted to the main looper, so their effects, such as a
        // started activity, exist before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Start value 0, every 3rd call: shows on 1, 4, 7; "no" restarts; "yes" opens url and stops. */
    private static void showsEachThirdCallUntilAccepted(Runnable show, String url) {
        assertEquals("1 4 7", shownOn(show, 9));
        // Answered after two more calls: without the restart the count would show on the next call.
        click(DialogInterface.BUTTON_NEGATIVE);
        // After "no", the next dialog appears only on the third call, not the first.
        assertEquals("3", shownOn(show, 3));
        click(DialogInterface.BUTTON_POSITIVE);

        // The application shadow records activities started from any context, including the
        // dialog's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
        // After "yes", six calls, two full cycles, show nothing.
        assertEquals("", shownOn(show, 6));
    }

    @Test
    public void pleaseRateOpensThisAppsStorePage() {
        // The store link is built from this app's package name, since pleaseRate takes no package
        // argument.
        showsEachThirdCallUntilAccepted(
                () -> PleaseRate.pleaseRate(act, 3, 0, "P", "Rate", "Please rate", "Yes", "Later"),
                "market://details?id=com.dralenix.yatzy");
    }

    @Test
    public void pleaseTryOpensTheOtherAppsStorePage() {
        showsEachThirdCallUntilAccepted(
                () -> PleaseTry.showIt(act, 3, 0, "P", "org.example.other", "Try", "Try it", "Yes", "Later"),
                "market://details?id=org.example.other");
    }

    @Test
    public void showMessageEachOpensTheUrlAndCountsEachNameApart() {
        showsEachThirdCallUntilAccepted(
                () -> ShowMessageEach.showIt(act, 3, 0, "P", "news", "News", "Read", "Open", "Later",
                        "http://example.org/news"),
                "http://example.org/news");
        // Another name keeps its own count from 0, so its first call shows a dialog even though
        // "news" was accepted.
        assertEquals("1", shownOn(() -> ShowMessageEach.showIt(act, 3, 0, "P", "other", "T", "M", "Open",
                "Later", "http://example.org/other"), 1));
    }
}
