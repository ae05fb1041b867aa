package com.dralenix.start;

import com.dralenix.yatzyTJ.YatzyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts Yatzy TJ as the home screen would (see StartMegaYatzy): opens its launcher activity,
 * YatzyActivity, prints what the main screen shows and saves a screenshot to target/yatzytj.png.
 * Not a test: it asserts nothing.
 * Run: mvn -q test -Dtest=StartYatzyTJ -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartYatzyTJ {

    @Test
    public void start() throws Exception {
        StartMegaYatzy.show(StartMegaYatzy.launch(YatzyActivity.class), "target/yatzytj.png");
    }
}
