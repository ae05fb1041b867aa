/*
 * Plays InGameActivity with one human and one robot. setUp starts a new two-player game from
 * intent extras, throwAndPick throws once and picks a scoring overlay, and cell reads the score
 * table. The tests check the throw counter, that the robot plays right after the human's pick,
 * that no robot plays after the last pick, and that leaving with back saves the game so that a
 * restart with "restored" reads it back.
 */
package com.dralenix.yatzyTJ;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dralenix.yatzyTJ.logic.game.Game;
import com.dralenix.yatzyTJ.logic.game.GameStorage;
import com.dralenix.yatzyTJ.logic.player.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.dralenix.yatzyTJ.TjTestSupport.*;
import static org.junit.Assert.*;

/** Playing. */
@RunWith(RobolectricTestRunner.class)
public class InGameActivityTest {

	/**
	 * The activity under test; setUp fills it, and a test may replace it with a restored one.
	 */
	private InGameActivity game;

	@Before
	public void setUp() throws Exception {
		freshStorage(true);
		// Each player is passed as a Bundle under "player1" and "player2", and statusbar false
		// asks for full screen.
		Intent intent = new Intent().putExtra("countPlayers", 2).putExtra("statusbar", false)
				.putExtra("player1", new Player(1, "Ann", 5, true, 0).toBundle())
				.putExtra("player2", new Player(2, "Robot 1", 5, false, 1).toBundle());
		game = start(InGameActivity.class, intent);
	}

	/**
	 * Row 0 is ones, row 17 chance and row 21 the total; column 1 is the first player and column 2
	 * the second.
	 */
	private String cell(int row, int column) {
		TableLayout table = game.findViewById(R.id.playertable);
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	/**
	 * The overlay's score is read before the click, so the caller can compare it with the table
	 * cell the pick fills.
	 */
	private String throwAndPick(int overlay) {
		game.findViewById(R.id.button_throw).performClick();
		idle(1000);
		TextView choice = game.findViewById(overlay);
		String score = choice.getText().toString();
		choice.performClick();
		return score;
	}

	@Test
	public void throwScoreAndTheRobotsTurn() {
		assertTrue("no status bar", (game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		TextView button = game.findViewById(R.id.button_throw);
		assertEquals("Throw (3)", button.getText().toString());
		button.performClick();
		idle(1000);
		// One throw uses up one of the three.
		assertEquals("Throw (2)", button.getText().toString());
		assertEquals(View.VISIBLE, game.findViewById(R.id.overlayer).getVisibility());

		String chance = throwAndPick(R.id.overlay_chance);
		assertEquals(chance, cell(17, 1));
		assertEquals(chance, cell(21, 1));
		// The robot plays its whole turn within the human's pick, so its total is already set and
		// the turn is back with Ann with three throws.
		assertTrue("the robot wrote a score at once", Integer.parseInt(cell(21, 2)) > 0);
		assertEquals("Ann", ((TextView) game.findViewById(R.id.textview_actualplayer)).getText().toString());
		assertEquals("Throw (3)", button.getText().toString());
	}

	@Test
	public void noRobotMovesAfterTheLastPick() {
		Game last = new Game();
		last.sixDices = false;
		last.countPlayers = 2;
		// Index 1 is Ida, the human, who is on turn in the last round; chance is her only open
		// row, and the robot has no open row.
		last.actPlayer = 1;
		last.round = 15;
		last.players.add(new Player(1, "Robot 1", 5, false, 1));
		last.players.add(new Player(2, "Ida", 5, true, 0));
		for (int row = 0; row < 21; row++) {
			if (row != 6 && row != 7) {
				last.players.get(0).values.set(row, "3");
				last.players.get(1).values.set(row, row == 17 ? "" : "0");
			}
		}
		GameStorage.getInstance().setGame(last);
		game = start(InGameActivity.class, new Intent().putExtra("restored", true));
		throwAndPick(R.id.overlay_chance);
		assertEquals(game.getString(R.string.weiter), ((TextView) game.findViewById(R.id.button_throw)).getText().toString());
		// The robot's first row still holds "3", so nothing was written after the last pick.
		assertEquals("3", game.players.get(0).values.get(0));
	}

	@Test
	public void backSavesTheGameAndContinueRestoresIt() throws Exception {
		String ones = throwAndPick(R.id.overlay_ones);
		// The back key opens a confirmation; its positive button is expected to save the game,
		// start YatzyActivity and leave played false.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(YatzyActivity.class.getName(), started(game));
		assertFalse(GameStorage.getInstance().played);

		// Clearing the singletons makes the restart read the game from its file instead of from
		// memory.
		freshStorage(true); // read back from the file
		game = start(InGameActivity.class, new Intent().putExtra("restored", true));
		assertEquals(ones, cell(0, 1));
		// The robot already played after Ann's pick, so the restored game is on Ann again and
		// played is true.
		assertEquals("Ann", ((TextView) game.findViewById(R.id.textview_actualplayer)).getText().toString());
		assertTrue(GameStorage.getInstance().played);
	}
}
