/*
 * Checks the splash screen start-up: highscores in the file-based HighscoreStorage are copied into
 * the Highscore records once, the "migrated" preference records this, and the player limit is set.
 * After one second of main-looper time the splash screen starts MainActivity and finishes. An old
 * entry is written before the activity starts, and a later second call to migrate shows that the
 * copy is not repeated.
 */
package com.dralenix.yatzy;

import android.content.Intent;

import com.dralenix.yatzy.cfg.Cfg;
import com.dralenix.yatzy.logic.highscore.Highscore;
import com.dralenix.yatzy.logic.highscore.HighscoreHelper;
import com.dralenix.yatzy.logic.highscore.HighscoreStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest {

    @Test
    public void startMigratesOldHighscoresOnceAndOpensTheMainMenuAfterOneSecond() {
        YatzyTestSupport.freshDevice();
        HighscoreStorage.getInstance().addHighscore(new Highscore("Old", 300, 2, HighscoreHelper.TYP_CLASSIC_YATZY), HighscoreHelper.TYP_CLASSIC_YATZY);
        // Clearing the singleton makes later code get a new HighscoreStorage instance instead of
        // the one that just wrote the entry.
        YatzyTestSupport.setStatic(HighscoreStorage.class, "singleton", null);
        ActivityController<SplashscreenActivity> splash = Robolectric.buildActivity(SplashscreenActivity.class).setup();

        assertEquals(4, Cfg.maxPlayerCount);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("YatzyPrefs", 0).getBoolean("migrated", false));
        // The activity only finishes with the delayed switch below, so it must not finish during
        // setup.
        assertFalse(splash.get().isFinishing());
        List<Highscore> migrated = Highscore.getAllByTyp(HighscoreHelper.TYP_CLASSIC_YATZY);
        assertEquals(1, migrated.size());
        assertEquals("Old", migrated.get(0).name);
        assertEquals(2, migrated.get(0).playerNr);
        // With one migrated record and one newly saved record, a second migrate call must leave 2
        // records, not 3, because the old entry is not copied again.
        Highscore.saveOrUpdate(new Highscore("New", 100, 1, HighscoreHelper.TYP_CLASSIC_YATZY));
        Highscore.migrate(splash.get());
        assertEquals(2, Highscore.getAllByTyp(HighscoreHelper.TYP_CLASSIC_YATZY).size());

        // Running one second of queued main-looper work fires the delayed start of the main menu.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
