/*
 * Checks the ad banner in the ad_mob view on two screens. On the main screen it is visible and
 * holds an AdView as its first child. On the game screen it is visible at first and gone once the
 * main looper has run for five seconds.
 */
package com.dralenix.yatzy;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void bannerShowsOnScreensAndHidesAfterFiveSecondsInGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout banner = (LinearLayout) main.findViewById(R.id.ad_mob);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        YatzyTestSupport.freshDevice();
        InGameActivity game = InGameActivityTest.start(InGameActivityTest.game(InGameActivityTest.human("Anna")));
        LinearLayout gameBanner = (LinearLayout) game.findViewById(R.id.ad_mob);
        assertEquals(View.VISIBLE, gameBanner.getVisibility());
        // Moves the main looper's clock forward five seconds so the delayed hide can run; without
        // this the banner would still read as visible.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, gameBanner.getVisibility());
    }
}
