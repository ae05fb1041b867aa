/*
 * Keeps named int and long counters in SharedPreferences under keys prefixed "countUp_". Callers
 * can add to a counter and get the new total back, or just read the stored value. A missing key
 * reads as zero.
 */
package com.dralenix.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CountUp {
	public static int countUpInt(Context ctx, String PREFS_NAME,
			String bezeichner, int countUpBy) {
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
			
		String accessor = "countUp_"+bezeichner;
		// A counter that was never written reads as 0, so the first call with countUpBy 1 stores 1
		// and returns 1.
		final int value = settings.getInt(accessor, 0);
		editor.putInt(accessor, value + countUpBy);
		// commit writes synchronously, so the new total is saved before the method returns.
		editor.commit();

		return value + countUpBy;
	}
	public static int getValueInt(Context ctx, String PREFS_NAME,
			String bezeichner, int countUpBy) {
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
			
		String accessor = "countUp_"+bezeichner;
		final int value = settings.getInt(accessor, 0);

		return value;
	}
	
	public static Long countUpLong(Context ctx, String PREFS_NAME,
			String bezeichner, Long countUpBy) {
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
			
		String accessor = "countUp_"+bezeichner;
		// A null countUpBy would throw NullPointerException when it is unboxed for the addition.
		final Long value = settings.getLong(accessor, 0L);
		editor.putLong(accessor, value + countUpBy);
		editor.commit();

		return value + countUpBy;
	}
	public static Long getValueLong(Context ctx, String PREFS_NAME,
			String bezeichner, Long countUpBy) {
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
			
		String accessor = "countUp_"+bezeichner;
		final Long value = settings.getLong(accessor, 0L);

		return value;
	}
}
