/*
 * Checks that InfoActivity puts an AdView into its ad_mob container, and that AdManager.init with
 * a time hides the given container once that time has passed.
 */
package com.dralenix.yatzyTJ;

import android.view.View;
import android.widget.LinearLayout;

import com.dralenix.adManager.AdManager;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dralenix.yatzyTJ.TjTestSupport.*;
import static org.junit.Assert.*;

/** The old AdManager and its banner. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	@Test
	public void putsTheBannerIntoItsContainerAndHidesItWhenTimed() {
		InfoActivity screen = start(InfoActivity.class, null);
		LinearLayout container = screen.findViewById(R.id.ad_mob);
		assertEquals(View.VISIBLE, container.getVisibility());
		assertTrue(container.getChildAt(0) instanceof AdView);

		LinearLayout timed = new LinearLayout(screen);
		// A separate container on the same screen; the 5000 ms matches the idle time below.
		new AdManager().init(screen, timed, 5000L);
		assertEquals(View.VISIBLE, timed.getVisibility());
		idle(5000);
		assertEquals(View.GONE, timed.getVisibility());
	}
}
