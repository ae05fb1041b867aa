/*
 * Tests the new-game screen, where each player line holds a kind icon, a name field and a team
 * icon. Setup clears state with freshDevice and builds the screen, which starts with four lines
 * and an ad banner. Tapping an icon changes its view id, and the tests read that id as the kind or
 * team value. The start button turns the lines and the stored settings into an InGameActivity
 * intent and stores the players. Play again and continue reuse a stored player list and a stored
 * game.
 */
package com.dralenix.yatzy;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dralenix.yatzy.logic.game.Game;
import com.dralenix.yatzy.logic.game.GameStorage;
import com.dralenix.yatzy.logic.player.Player;
import com.dralenix.yatzy.logic.player.PlayerStorage;
import com.dralenix.yatzy.utils.ColorUtil;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewGameActivityTest {

    private NewGameActivity activity;
    private LinearLayout lines;

    @Before
    public void setUp() {
        YatzyTestSupport.freshDevice();
        activity = Robolectric.buildActivity(NewGameActivity.class).setup().get();
        lines = (LinearLayout) activity.findViewById(R.id.playercontainer);
    }

    /**
     * Child 0 of a line is the kind icon, child 1 the name field and child 2 the team icon.
     */
    private LinearLayout line(int i) {
        return (LinearLayout) lines.getChildAt(i);
    }

    @Test
    public void failedSignInBuildsFourLinesAndMenuAddsOne() {
        assertTrue(((LinearLayout) activity.findViewById(R.id.ad_mob)).getChildAt(0) instanceof AdView);
        assertEquals(4, lines.getChildCount());
        // Both buttons are hidden here, unlike in playAgainAndContinueUseWhatIsStored, where a
        // player list and a game are stored.
        assertEquals(View.GONE, activity.findViewById(R.id.playagainbutton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.continuegame).getVisibility());

        // Adding a player appends a fifth line whose hint numbers it 5.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_addplayer));
        assertEquals(5, lines.getChildCount());
        assertEquals(activity.getString(R.string.playername) + " 5", ((EditText) line(4).getChildAt(1)).getHint().toString());
    }

    @Test
    public void kindAndTeamIconsCycle() {
        View kind = line(0).getChildAt(0);
        // Each tap moves the kind id on: 2, 3, 4, then 0, and from 0 straight back to 2.
        int[] expected = {2, 3, 4, 0, 2};
        for (int id : expected) {
            kind.performClick();
            assertEquals(id, kind.getId());
        }

        View team = line(0).getChildAt(2);
        assertEquals(1, team.getId());
        // The team starts at 1. One tap moves it to 2 and colours the line's background with
        // ColorUtil's colour for team 2.
        team.performClick();
        assertEquals(2, team.getId());
        assertEquals(ColorUtil.getInstance().getColor(2), ((ColorDrawable) line(0).getBackground()).getColor());
        // Ten more taps reach 12, the last team, and one more wraps to 1.
        for (int i = 2; i < 12; i++) {
            team.performClick();
        }
        assertEquals(12, team.getId());
        team.performClick();
        assertEquals(1, team.getId());
    }

    @Test
    public void startReadsLinesAndSettingsIntoTheGame() {
        // Five dice and easy off, so the intent below carries sixDices false and hard true.
        RuntimeEnvironment.getApplication().getSharedPreferences("YatzyPrefs", 0).edit()
                .putBoolean("sixDices", false).putBoolean("easy", false).commit();
        ((EditText) line(0).getChildAt(1)).setText("Anna");
        ((EditText) line(1).getChildAt(1)).setText("Ben");
        // Two taps give kind id 3, which becomes Robot 1 with hardness 2. The fourth line is left
        // unnamed and untouched and adds no player, so the count is 3.
        line(2).getChildAt(0).performClick();
        line(2).getChildAt(0).performClick();

        activity.findViewById(R.id.start).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("countPlayers", 0));
        assertFalse(intent.getBooleanExtra("sixDices", true));
        assertTrue(intent.getBooleanExtra("hard", false));
        Player robot = new Player(intent.getBundleExtra("player3"));
        assertEquals("Robot 1", robot.name);
        assertFalse(robot.isHuman);
        assertEquals(2, robot.computerHardness);
        // The robot's dice count follows the five-dice setting.
        assertEquals(5, robot.diceCount);
        assertEquals("Ben", new Player(intent.getBundleExtra("player2")).name);
        assertEquals(3, PlayerStorage.getInstance().getPlayers().size());
    }

    @Test
    public void startWithoutPlayersShowsANotice() {
        line(0).getChildAt(0).performClick();
        activity.findViewById(R.id.start).performClick();
        assertTrue(YatzyTestSupport.shows(activity, activity.getString(R.string.atleastonehumanplayer)));
        // Ten seconds of idle let the first notice go away before the second is checked.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // Three more taps move kind 2 on to 0, leaving no player in play: nothing starts, and the
        // notice asks for at least one player.
        line(0).getChildAt(0).performClick();
        line(0).getChildAt(0).performClick();
        line(0).getChildAt(0).performClick();
        activity.findViewById(R.id.start).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(YatzyTestSupport.shows(activity, activity.getString(R.string.atleastoneplayer)));
    }

    @Test
    public void playAgainAndContinueUseWhatIsStored() {
        // Anna is stored with five dice together with a saved game that holds her, so both play
        // again and continue are shown.
        Player anna = new Player(1, "Anna", 5, true, 0);
        PlayerStorage.getInstance().setPlayers(new java.util.LinkedList<Player>(Arrays.asList(anna)));
        Game game = new Game();
        game.players.add(anna);
        GameStorage.getInstance().setGame(game);

        NewGameActivity again = Robolectric.buildActivity(NewGameActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.playagainbutton).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.continuegame).getVisibility());

        again.findViewById(R.id.playagainbutton).performClick();
        Intent intent = shadowOf(again).getNextStartedActivity();
        assertEquals("Anna", new Player(intent.getBundleExtra("player1")).name);
        // The intent carries six dice, not the five stored for Anna, so the dice count is not
        // copied from the stored player.
        assertEquals(6, new Player(intent.getBundleExtra("player1")).diceCount);

        again.findViewById(R.id.continuegame).performClick();
        intent = shadowOf(again).getNextStartedActivity();
        assertEquals(InGameActivity.class.getName(), intent.getComponent().getClassName());
        // Continue starts the game with restored set, which makes it load the saved game.
        assertTrue(intent.getBooleanExtra("restored", false));
    }

    @Test
    public void menuAndBackNavigate() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_help));
        assertEquals(InfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The up button starts the main screen and finishes this one.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
