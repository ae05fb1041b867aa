/*
 * Plays the last turn of a one-player game restored from GameStorage, follows the intent it starts
 * to HighscoreActivity, and checks the list, the stored highscores of mode 0 and the switch to the
 * saved list. The game state is built by hand and saved, then InGameActivity reads it back through
 * the "restored" extra. The result intent is then used to start the result screen twice.
 */
package com.dralenix.yatzyTJ;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralenix.yatzyTJ.logic.game.Game;
import com.dralenix.yatzyTJ.logic.game.GameStorage;
import com.dralenix.yatzyTJ.logic.highscore.Highscore;
import com.dralenix.yatzyTJ.logic.highscore.HighscoreStorage;
import com.dralenix.yatzyTJ.logic.player.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dralenix.yatzyTJ.TjTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The result of a game and the file-based highscore list. */
@RunWith(RobolectricTestRunner.class)
public class HighscoreActivityTest {

	@Test
	public void theLastTurnOpensTheResultWhichKeepsTheScore() throws Exception {
		// true here; the no-SD-card test of HighscoreShowActivityTest passes false.
		freshStorage(true);
		// An earlier score of 90 in mode 0, which shows up once the saved list is opened.
		HighscoreStorage.getInstance().addHighscore(new Highscore("Bob", 90, 2, 0), 0);
		Player ann = new Player(1, "Ann", 5, true, 0);
		// Rows 6 and 7 are also left empty, as in the other hand-built games.
		for (int row : new int[] { 0, 1, 2, 3, 4, 5, 8, 9, 12, 13, 14, 15, 16, 20 }) {
			ann.values.set(row, "10"); // every row but chance
		}
		Game last = new Game();
		last.sixDices = false;
		last.countPlayers = 1;
		last.actPlayer = 0;
		last.round = 15;
		last.players.add(ann);
		GameStorage.getInstance().setGame(last);

		InGameActivity game = start(InGameActivity.class, new Intent().putExtra("restored", true));
		game.findViewById(R.id.button_throw).performClick();
		idle(1000);
		game.findViewById(R.id.overlay_chance).performClick();
		TextView button = game.findViewById(R.id.button_throw);
		assertEquals(game.getString(R.string.weiter), button.getText().toString());
		button.performClick();
		Intent result = shadowOf(game).getNextStartedActivity();
		// 14 rows of 10 give 140, the upper rows sum to only 60, and chance adds at least 5, so
		// the total is above 140.
		int score = ann.getScore();
		assertTrue(score > 140);

		HighscoreActivity highscore = start(HighscoreActivity.class, result);
		LinearLayout list = highscore.findViewById(R.id.highscoreContainer);
		// At first the result screen lists only the player of this game.
		assertEquals(1, list.getChildCount());
		assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith(" 1.) Ann  Score: " + score));
		assertEquals(score, HighscoreStorage.getInstance().getHighscores(0).get(0).score);
		assertEquals(View.GONE, highscore.findViewById(R.id.onlinescores).getVisibility());

		// The scores button switches between this game's result and the saved list of the mode,
		// where Bob is second with 90.
		highscore.findViewById(R.id.button_scores).performClick();
		assertEquals("saved scores of the mode", 2, list.getChildCount());
		assertEquals("New (5)", ((TextView) highscore.findViewById(R.id.highscoreTyp)).getText().toString());
		assertTrue(((TextView) list.getChildAt(1)).getText().toString().startsWith(" 2.) Bob  Score: 90"));
		highscore.findViewById(R.id.button_scores).performClick();
		assertEquals(1, list.getChildCount());

		// The result screen rebuilt from the same game data keeps Ann's score once
		Bundle annAgain = new Bundle(result.getBundleExtra("player1"));
		// An equal but distinct String, so matching the same entry has to go by content, not
		// identity.
		annAgain.putString("name", new String("Ann"));
		start(HighscoreActivity.class, new Intent(result).putExtra("player1", annAgain));
		// Still two entries: starting the result screen again did not store Ann's score a second
		// time.
		assertEquals(2, HighscoreStorage.getInstance().getHighscores(0).size());
	}
}
