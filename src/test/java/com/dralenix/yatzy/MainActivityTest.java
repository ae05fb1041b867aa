/*
 * Checks that the main screen's two buttons start the new-game screen and the saved-scores screen,
 * read from the intents the shadow activity records.
 */
package com.dralenix.yatzy;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuOpensNewGameAndHighscores() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.newgame_button).performClick();
        assertEquals(NewGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // getNextStartedActivity takes each intent off the shadow's queue, so this check sees only
        // the highscores intent.
        main.findViewById(R.id.highscores_button).performClick();
        assertEquals(HighscoreShowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
