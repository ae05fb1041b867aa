/*
 * Tests the result screen that follows a game: this game's ranking, team averages, the menu switch
 * to saved scores for the mode, and where back and play again lead. Each test clears state with
 * freshDevice and builds players whose only filled row is chance, so each score equals that chance
 * value. It then opens the game screen for them, followed by the result screen with the same
 * players in the intent. The shown lines are read back as text and compared whole, including the
 * percentage of the mode's maximum.
 */
package com.dralenix.yatzy;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralenix.yatzy.logic.highscore.Highscore;
import com.dralenix.yatzy.logic.highscore.HighscoreHelper;
import com.dralenix.yatzy.logic.player.Player;
import com.dralenix.yatzy.logic.player.PlayerStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HighscoreActivityTest {

    @Before
    public void setUp() {
        YatzyTestSupport.freshDevice();
    }

    static Player scored(int team, String name, boolean human, int chance) {
        // Humans get hardness 0 and others get 1. Every player has five dice, which matches the
        // classic five-dice result the tests open.
        Player p = new Player(team, name, 5, human, human ? 0 : 1);
        // Index 17 is the chance row, the same index the game screen tests read for chance.
        p.values.set(17, String.valueOf(chance));
        return p;
    }

    /** The result screen as the game opens it: the game screen (whose InGameFiller sizes the lines) comes first. */
    static HighscoreActivity result(boolean teamplay, Player... players) {
        InGameActivityTest.start(InGameActivityTest.game(players));
        // classic is always true here, so every result is rated as classic five dice. Player keys
        // start at "player1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighscoreActivity.class)
                .putExtra("teamPlay", teamplay).putExtra("classic", true).putExtra("countPlayers", players.length);
        for (int i = 0; i < players.length; i++) {
            intent.putExtra("player" + (i + 1), players[i].toBundle());
        }
        // setup runs the full create, start and resume sequence, so the lines exist before the
        // activity is returned.
        return Robolectric.buildActivity(HighscoreActivity.class, intent).setup().get();
    }

    static List<String> lines(HighscoreActivity activity) {
        // Every child of the container is cast to TextView; any other kind of child would throw a
        // ClassCastException here.
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.highscoreContainer);
        List<String> lines = new LinkedList<String>();
        for (int i = 0; i < container.getChildCount(); i++) {
            lines.add(((TextView) container.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    @Test
    public void ranksThisGameAndSavesTheHumansScores() {
        // The percentage is cut off, not rounded: 150 of 485 is 30.9 and shows as 30, and 100 of
        // 485 is 20.6 and shows as 20.
        HighscoreActivity activity = result(false, scored(1, "Anna", true, 100), scored(2, "Ben", true, 200),
                scored(3, "Robot 1", false, 150));

        // 200 of classic 5-dice's maximum of 485 is 41 %.
        assertEquals(Arrays.asList(" 1.) Ben  Score: 200  41%", " 2.) Robot 1  Score: 150  30%",
                " 3.) Anna  Score: 100  20%"), lines(activity));
        assertEquals("ACT: " + activity.getString(R.string.classic) + " (5)", activity.getSupportActionBar().getTitle());
        // Only the two humans are saved; the robot's 150 is ranked on screen but not stored. The
        // first saved entry is Ben's.
        List<Highscore> saved = Highscore.getAllByTyp(HighscoreHelper.TYP_CLASSIC_YATZY);
        assertEquals(2, saved.size());
        assertEquals("Ben", saved.get(0).name);
    }

    @Test
    public void teamsShowTheirAverage() {
        // Anna and Ben share team 1 and show as one line, Team 1, with (100 + 200) / 2 = 150,
        // which is 30 % of 485. Players alone in their team keep their own name.
        HighscoreActivity activity = result(true, scored(1, "Anna", true, 100), scored(2, "Cara", true, 120),
                scored(1, "Ben", true, 200), scored(10, "Dan", true, 90));
        assertEquals(Arrays.asList(" 1.) Team 1  Score: 150  30%", " 2.) Cara  Score: 120  24%", " 3.) Dan  Score: 90  18%"),
                lines(activity));
        // Team 10 keeps its own colour of the 12.
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.highscoreContainer);
        assertEquals(activity.getResources().getColor(R.color.playercolor_10),
                ((ColorDrawable) container.getChildAt(2).getBackground()).getColor());
    }

    @Test
    public void menuTogglesToSavedScoresAndBack() {
        // "Other mode" is stored under another type and must not appear in the classic list below.
        Highscore.saveOrUpdate(new Highscore("Old", 300, 1, HighscoreHelper.TYP_CLASSIC_YATZY));
        Highscore.saveOrUpdate(new Highscore("Other mode", 400, 1, HighscoreHelper.TYP_NEW_YATZY));
        HighscoreActivity activity = result(false, scored(1, "Anna", true, 100));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_scores));
        // The saved list includes the 100 just played, which was stored when the result opened.
        // 300 of 485 is 61.9, shown as 61.
        assertEquals(Arrays.asList(" 1.) Old  Score: 300  61%", " 2.) Anna  Score: 100  20%"), lines(activity));
        assertEquals("ALL: " + activity.getString(R.string.classic) + " (5)", activity.getSupportActionBar().getTitle());

        // The first back leaves the saved list and shows this game's ranking again. Only the
        // second back closes the screen and opens the main screen.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(Arrays.asList(" 1.) Anna  Score: 100  20%"), lines(activity));
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playAgainUsesStoredPlayersAndOnlineScoresNeedSignIn() {
        // The stored player has six dice while the setting says five, so the test can see which of
        // the two play again follows.
        PlayerStorage.getInstance().setPlayers(new LinkedList<Player>(Arrays.asList(new Player(1, "Anna", 6, true, 0))));
        RuntimeEnvironment.getApplication().getSharedPreferences("YatzyPrefs", 0).edit().putBoolean("sixDices", false).commit();
        HighscoreActivity activity = result(false, scored(1, "Anna", true, 100));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_onlinescores));
        assertTrue(YatzyTestSupport.shows(activity, activity.getString(R.string.googleplayservicesnotconnected)));

        // Play again is chosen from the saved-scores view, showing that it works from there too.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_scores));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_playagain));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InGameActivity.class.getName(), intent.getComponent().getClassName());
        // The new game's player has five dice, matching the setting rather than the six of the
        // stored player.
        assertEquals(5, new Player(intent.getBundleExtra("player1")).diceCount);
        assertTrue(activity.isFinishing());

        // The next game's result opens on its own ranking, so back leaves.
        HighscoreActivity next = result(false, scored(1, "Anna", true, 120));
        next.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(next.isFinishing());
    }
}
