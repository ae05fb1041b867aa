/*
 * Vibrates the device through the system service, either for one duration or in a timed pattern.
 */
package com.dralenix.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibrateHelper {
	public static void vibrate( Activity act, int ms) {
		Vibrator v = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(ms);
	}

	public static void vibrate( Activity act, long[] ms, int repeats) {
		Vibrator v = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
		// repeats is the pattern index to loop from; -1 plays the pattern once.
		v.vibrate(ms,repeats);
	}
}
