package com.dralenix.yatzy.utils;

import android.util.Log;

import com.dralenix.yatzy.cfg.Cfg;

/**
 * Thin wrappers that log every message under the Cfg.LOG tag that the storage classes use.
 */
public class Lg {
	public static void d(String message) {
		Log.d(Cfg.LOG, message);
	}

	public static void e(String message) {
		Log.e(Cfg.LOG, message);
	}

	public static void i(String message) {
		Log.i(Cfg.LOG, message);
	}

	public static void v(String message) {
		Log.v(Cfg.LOG, message);
	}

	public static void w(String message) {
		Log.w(Cfg.LOG, message);
	}
}
