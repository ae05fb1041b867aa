/*
 * Runs Sound through its whole life in one Robolectric test. It loads and plays the dice sound,
 * then plays, pauses and resumes the music, then releases everything and checks that later calls
 * stay silent. Media info is registered for the raw resource URI so that ShadowMediaPlayer can
 * prepare it. A create listener gets hold of the MediaPlayer that Sound creates.
 */
package com.dralenix.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;

import com.dralenix.yatzy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    @Test
    public void playsTheDiceSoundAndRestartsPausedMusicFromTheBeginning() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // MediaInfo(1000, 0) gives a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + ctx.getPackageName()
                + "/" + R.raw.dicesound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] music = new MediaPlayer[1];
        // A one-slot array lets the lambda store the player, because a lambda can only capture
        // effectively final locals.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = player);

        Sound.loadSound(ctx, R.raw.dicesound);
        Sound.playDiceSound();
        // The pool is Sound's own; its shadow tells which resource was played.
        Field pool = Sound.class.getDeclaredField("sounds");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.dicesound));

        Sound.playMusic();
        assertTrue(music[0].isPlaying());
        // While the music plays, 300 ms of looper time move the shadow's playback position to 300.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Sound.pauseMusic();
        assertFalse(music[0].isPlaying());
        assertEquals(300, music[0].getCurrentPosition());

        // Playing after a pause starts again at position 0, not at the 300 it was paused at.
        Sound.playMusic();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(music[0].isPlaying());
        assertEquals(0, music[0].getCurrentPosition());

        Sound.release();
        // END is the state a MediaPlayer enters after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music[0]).getState());
        // Released sound stays silent: no call reaches the released player or pool.
        shadowOf(music[0]).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Clearing the record lets the last assert see only plays made after the release.
        shadowOf((SoundPool) pool.get(null)).clearPlayed();
        Sound.playMusic();
        Sound.pauseMusic();
        Sound.playDiceSound();
        // The second release is part of the check: it must not touch the ended player either.
        Sound.release();
        assertFalse(shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.dicesound));
    }
}
