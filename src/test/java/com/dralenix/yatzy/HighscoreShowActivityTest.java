/*
 * Tests the saved-scores screen, which shows stored scores for one game mode at a time. Setup
 * stores one score in each of two modes, opens the screen and lets the main looper run for a
 * second. select does the same after every menu choice, so titles and lines are read after queued
 * UI work has run. lines adds a '|' after each line, so a mode with no scores reads as "".
 */
package com.dralenix.yatzy;

import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralenix.yatzy.logic.highscore.Highscore;
import com.dralenix.yatzy.logic.highscore.HighscoreHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HighscoreShowActivityTest {

    private HighscoreShowActivity activity;

    @Before
    public void setUp() {
        YatzyTestSupport.freshDevice();
        Highscore.saveOrUpdate(new Highscore("Anna", 310, 1, HighscoreHelper.TYP_NEW_YATZY));
        Highscore.saveOrUpdate(new Highscore("Ben", 500, 2, HighscoreHelper.TYP_CLASSIC_SUPERYATZY));
        activity = Robolectric.buildActivity(HighscoreShowActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void select(int item) {
        activity.onOptionsItemSelected(new RoboMenuItem(item));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private String lines() {
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.highscoreContainer);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            lines.append(((TextView) container.getChildAt(i)).getText()).append('|');
        }
        return lines.toString();
    }

    @Test
    public void modesStepInARingWithPercentOfTheirMaximum() {
        // The screen opens on the new mode with five dice, which holds Anna's 310.
        assertEquals(activity.getString(R.string.neu) + " (5)", activity.getSupportActionBar().getTitle());
        assertEquals(" 1.) Anna  Score: 310  50%|", lines());

        // Four steps forward reach classic with six dice, where Ben's 500 is the mode's full
        // maximum.
        for (int i = 0; i < 4; i++) {
            select(R.id.item_next);
        }
        assertEquals(activity.getString(R.string.classic) + " (6)", activity.getSupportActionBar().getTitle());
        assertEquals(" 1.) Ben  Score: 500  100%|", lines());

        // Five steps back after four forward is one step back from the start. It wraps past the
        // first mode to classic Mega F, which has no scores.
        for (int i = 0; i < 5; i++) {
            select(R.id.item_prev);
        }
        assertEquals(activity.getString(R.string.classic) + " (Mega) F", activity.getSupportActionBar().getTitle());
        assertEquals("", lines());
    }

    @Test
    public void deleteAsksThenClearsOnlyThisMode() {
        select(R.id.item_deletescores);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the delete; the idle afterwards lets the list refresh before it is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("", lines());
        assertEquals(0, Highscore.getAllByTyp(HighscoreHelper.TYP_NEW_YATZY).size());
        assertEquals(1, Highscore.getAllByTyp(HighscoreHelper.TYP_CLASSIC_SUPERYATZY).size());
    }

    @Test
    public void onlineScoresNeedSignIn() {
        select(R.id.item_onlinescores);
        assertTrue(YatzyTestSupport.shows(activity, activity.getString(R.string.googleplayservicesnotconnected)));
    }
}
