/*
 * Walks HighscoreShowActivity through its modes with the prev and next handlers, checking the mode
 * label and the list rows, and clears one mode through the confirmation dialog. A second test
 * checks that without storage the list shows the nosd message, also after a clear.
 */
package com.dralenix.yatzyTJ;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralenix.yatzyTJ.logic.highscore.Highscore;
import com.dralenix.yatzyTJ.logic.highscore.HighscoreStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.dralenix.yatzyTJ.TjTestSupport.*;
import static org.junit.Assert.*;

/** Browsing the saved highscores. */
@RunWith(RobolectricTestRunner.class)
public class HighscoreShowActivityTest {

	/**
	 * Reads the text of the TextView with the given id on the browser.
	 */
	private static String text(HighscoreShowActivity browser, int id) {
		return ((TextView) browser.findViewById(id)).getText().toString();
	}

	@Test
	public void browsesTheModesAndClearsOne() throws Exception {
		freshStorage(true);
		HighscoreStorage storage = HighscoreStorage.getInstance();
		// Ann goes into mode 0 as player 1 and Bob into mode 1 as player 2.
		storage.addHighscore(new Highscore("Ann", 310, 1, 0), 0);
		storage.addHighscore(new Highscore("Bob", 127, 2, 1), 1);
		HighscoreShowActivity browser = start(HighscoreShowActivity.class, null);
		// Every page change is followed by one second of idle time before the list is read.
		idle(1000);
		LinearLayout list = browser.findViewById(R.id.highscoreContainer);
		assertEquals("New (5)", text(browser, R.id.highscoreTyp));
		assertEquals(" 1.) Ann  Score: 310  50%", ((TextView) list.getChildAt(0)).getText().toString());

		// Going back from the first mode wraps around to "Classic (Mega) F", which has no scores.
		browser.on_BackButtonPrev(null);
		idle(1000);
		assertEquals("Classic (Mega) F", text(browser, R.id.highscoreTyp));
		assertEquals(0, list.getChildCount());
		// Two steps forward lead back to mode 0 and then on to mode 1.
		browser.on_BackButtonNext(null);
		browser.on_BackButtonNext(null);
		idle(1000);
		assertEquals("New (6)", text(browser, R.id.highscoreTyp));
		assertEquals(" 1.) Bob  Score: 127  20%", ((TextView) list.getChildAt(0)).getText().toString());

		browser.findViewById(R.id.button_clear).performClick();
		// Confirming the dialog clears only the mode on screen.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		idle(1000);
		assertEquals(0, list.getChildCount());
		assertEquals(0, storage.getHighscores(1).size());
		assertEquals("other modes stay", 1, storage.getHighscores(0).size());
	}

	@Test
	public void withoutAnSdCardTheListSaysSo() throws Exception {
		// false sets up a device without the storage the list reads from.
		freshStorage(false);
		HighscoreShowActivity browser = start(HighscoreShowActivity.class, null);
		idle(1000);
		LinearLayout list = browser.findViewById(R.id.highscoreContainer);
		assertEquals(browser.getString(R.string.nosd), ((TextView) list.getChildAt(0)).getText().toString());

		browser.findViewById(R.id.button_clear).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		idle(1000);
		// After a confirmed clear the list still shows the same message.
		assertEquals(browser.getString(R.string.nosd), ((TextView) list.getChildAt(0)).getText().toString());
	}
}
