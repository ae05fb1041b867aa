package com.dralenix.yatzy.utils;

import android.util.Log;

/**
 * Thin wrappers that log every message under the same "MegaYatzy" tag that PlayerStorage uses.
 */
public class Lg {
	public static void d(String message) {
		Log.d("MegaYatzy", message);
	}

	public static void e(String message) {
		Log.e("MegaYatzy", message);
	}

	public static void i(String message) {
		Log.i("MegaYatzy", message);
	}

	public static void v(String message) {
		Log.v("MegaYatzy", message);
	}

	public static void w(String message) {
		Log.w("MegaYatzy", message);
	}
}
