/*
 * Holds one shared SoundPool effect and one MediaPlayer, both loaded from the same resource. A
 * static flag makes play, pause and release do nothing until loadSound has run, and again after
 * release.
 */
package com.dralenix.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class Sound {
	private static SoundPool sounds;
	private static MediaPlayer music;
	private static int dicesound;
	private static boolean sound = false;
	
	public static void loadSound(Context context, int ressourceSound) {
		sound = true;
		
		// The pool can play up to five streams at once.
		Sound.sounds = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		Sound.dicesound = sounds.load(context, ressourceSound, 1);
		
		Sound.music = MediaPlayer.create(context, ressourceSound);
	}
	
	public static void playDiceSound() {
		if (sound) {
			sounds.play(dicesound, 1, 1, 1, 0, 1);
		}
	}
	
	public final static void playMusic() {
		if (sound) {
			if (!music.isPlaying()) {
				// Rewinding first means music started after pauseMusic begins from the start
				// instead of resuming.
				music.seekTo(0);
				music.start();
			}
		}
	}
	
	public final static void pauseMusic() {
		if (sound) {
			if (music.isPlaying()) {
				music.pause();
			}
		}
	}
	
	public final static void release() {
		if (sound) {
			Sound.sounds.release();
			Sound.music.stop();
			Sound.music.release();
			sound = false;
		}
	}
}
