package com.dralenix.yatzyTJ.logic;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dralenix.yatzyTJ.R;

/**
 * Sound/Music class.
 */
public class Sound {

	/**
	 * Soundpool for sounds.
	 */
	private static SoundPool sounds;
	/**
	 * Dicesound.
	 */
	private static int dicesound;
	/**
	 * Music.
	 */
	private static MediaPlayer music;
	/**
	 * Is sound on.
	 */
	private static boolean sound = false;

	/**
	 * Loads the sound.
	 * 
	 * @param context
	 *            The context
	 */
	public static void loadSound(final Context context) {
		// The other methods check this flag, so they do nothing until the players have been
		// created here.
		sound = true;
		// The pool plays up to five sounds at once.
		sounds = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		dicesound = sounds.load(context, R.raw.dicesound, 1);

		music = MediaPlayer.create(context, R.raw.dicesound);
	}

	/**
	 * Plays dicesound.
	 */
	public static void playDiceSound() {
		if (sound) {
			// Plays at full volume on both sides, priority 1, no loop, normal rate.
			sounds.play(dicesound, 1, 1, 1, 0, 1);
		}
	}

	/**
	 * Plays the music.
	 */
	public final static void playMusic() {
		if (sound) {
			// Rewinds only when stopped, so a running track is not restarted.
			if (!music.isPlaying()) {
				music.seekTo(0);
				music.start();
			}
		}
	}

	/**
	 * Pauses the music.
	 */
	public final static void pauseMusic() {
		if (sound) {
			if (music.isPlaying()) {
				music.pause();
			}
		}
	}

	/**
	 * Releases the sound-stuff.
	 */
	public final static void release() {
		if (sound) {
			sounds.release();
			music.stop();
			music.release();
			sound = false;
		}
	}
}
