/*
 * Drives the new-game screen under Robolectric: its player lines, the start button, and the
 * play-again and continue buttons, checking both the views and the intents sent to the game
 * screen. Each test starts from freshStorage(true), which clears the player, game and highscore
 * singletons by reflection, so nothing stored by one test reaches the next. Each player line is a
 * LinearLayout whose child 0 is the kind icon, child 1 the name field and child 2 the team icon.
 * The icons' state is read from their view ids, which the screen changes on every tap.
 */
package com.dralenix.yatzyTJ;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dralenix.yatzyTJ.logic.game.Game;
import com.dralenix.yatzyTJ.logic.game.GameStorage;
import com.dralenix.yatzyTJ.logic.player.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dralenix.yatzyTJ.TjTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Setting up a new game. */
@RunWith(RobolectricTestRunner.class)
public class NewGameActivityTest {

	private NewGameActivity newGame;
	private LinearLayout lines;

	@Before
	public void setUp() throws Exception {
		freshStorage(true);
		newGame = start(NewGameActivity.class, null);
		lines = newGame.findViewById(R.id.playercontainer);
	}

	private View line(int index, int child) {
		return ((LinearLayout) lines.getChildAt(index)).getChildAt(child);
	}

	@Test
	public void linesKindsAndColours() {
		// With no stored game after freshStorage, the screen should show four lines and hide the
		// replay and continue buttons; the add button appends a fifth.
		assertEquals(4, lines.getChildCount());
		assertEquals(View.GONE, newGame.findViewById(R.id.playagainbutton).getVisibility());
		assertEquals(View.GONE, newGame.findViewById(R.id.continuegame).getVisibility());
		newGame.findViewById(R.id.button_addplayer).performClick();
		assertEquals(5, lines.getChildCount());

		ImageView kind = (ImageView) line(0, 0);
		kind.performClick();
		// The kind id starts at 0 (human) and one tap makes it 2 (easy robot). The next tap would
		// pick medium, which is locked, so the id falls back to 0 and a dialog names the missing
		// unlock.
		assertEquals("easy robot", 2, kind.getId());
		kind.performClick();
		assertEquals("medium is locked: back to human", 0, kind.getId());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("(Medium Computer)"));

		// The fourth line's team icon starts at id 4. A tap moves it to 5, and the whole line's
		// background switches to the team-5 drawable.
		ImageView team = (ImageView) line(3, 2);
		assertEquals(4, team.getId());
		team.performClick();
		assertEquals(5, team.getId());
		assertEquals(R.drawable.player_5_background, shadowOf(lines.getChildAt(3).getBackground()).getCreatedFromResId());
	}

	@Test
	public void startChecksPlayersHumansAndLocks() {
		View start = newGame.findViewById(R.id.start);
		// A robot counts as a player without a name, so the second click fails on the human check
		// rather than the player check.
		start.performClick();
		assertEquals(newGame.getString(R.string.atleastoneplayer), ShadowToast.getTextOfLatestToast());
		line(1, 0).performClick(); // easy robot
		start.performClick();
		assertEquals(newGame.getString(R.string.atleastonehumanplayer), ShadowToast.getTextOfLatestToast());

		((EditText) line(0, 1)).setText("Ann");
		((EditText) line(2, 1)).setText("Bob");
		// Two named humans need the two-player unlock, so only a dialog appears. Clearing Bob
		// leaves Ann plus the robot, and the game starts.
		start.performClick();
		assertTrue("two humans need the multiplayer unlock",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("(Multiplayer-2)"));
		assertNull(shadowOf(newGame).getNextStartedActivity());

		((EditText) line(2, 1)).setText("");
		start.performClick();
		Intent game = shadowOf(newGame).getNextStartedActivity();
		assertEquals(InGameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(2, game.getIntExtra("countPlayers", 0));
		Player robot = new Player(game.getBundleExtra("player2"));
		assertEquals("Robot 1", robot.name);
		assertEquals(1, robot.computerHardness);
		assertFalse(robot.isHuman);
	}

	@Test
	public void playAgainAndContinue() {
		((EditText) line(0, 1)).setText("Ann");
		// Starting with Ann is expected to store her for play-again. The empty Game saved
		// afterwards gives the continue button something to resume.
		newGame.findViewById(R.id.start).performClick();
		Game saved = new Game();
		GameStorage.getInstance().setGame(saved);

		// A second screen is built so that it reads the stored players and game when it starts.
		NewGameActivity again = start(NewGameActivity.class, null);
		again.findViewById(R.id.playagainbutton).performClick();
		Intent replay = shadowOf(again).getNextStartedActivity();
		assertEquals("Ann", new Player(replay.getBundleExtra("player1")).name);

		again.findViewById(R.id.continuegame).performClick();
		Intent resume = shadowOf(again).getNextStartedActivity();
		assertTrue(resume.getBooleanExtra("restored", false));
		assertTrue("status bar kept (the default)", resume.getBooleanExtra("statusbar", false));
		again.on_moreButtonClick(null);
		assertEquals(SettingsActivity.class.getName(), started(again));
		again.on_BackButtonClick(null);
		assertEquals(YatzyActivity.class.getName(), started(again));
		assertTrue(again.isFinishing());
	}
}
