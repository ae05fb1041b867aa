/*
 * Steps through the help pages of InfoActivity with its next and prev handlers, checking the title
 * and the HTML text of the first page, and closes the screen with the back handler.
 */
package com.dralenix.yatzyTJ;

import android.text.Html;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dralenix.yatzyTJ.TjTestSupport.*;
import static org.junit.Assert.*;

/** The help pages. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	@Test
	public void fivePagesInARing() {
		InfoActivity info = start(InfoActivity.class, null);
		idle(1000);
		TextView title = info.findViewById(R.id.infoTitle);
		assertEquals(info.getString(R.string.gameplay), title.getText().toString());
		// The page text is the string resource rendered by Html.fromHtml and compared as plain
		// text.
		assertEquals(Html.fromHtml(info.getString(R.string.gameplay_info)).toString(),
				((TextView) info.findViewById(R.id.textViewInfo)).getText().toString());

		info.on_BackButtonNext(null);
		idle(1000);
		assertEquals(info.getString(R.string.settings), title.getText().toString());
		// Two steps back from the settings page pass the first page and wrap around to extras, so
		// the pages form a ring.
		info.on_BackButtonPrev(null);
		info.on_BackButtonPrev(null);
		idle(1000);
		assertEquals(info.getString(R.string.extras), title.getText().toString());

		info.on_BackButtonClick(null);
		assertTrue(info.isFinishing());
	}
}
