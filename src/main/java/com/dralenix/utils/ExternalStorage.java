/*
 * True only when external storage is mounted writable; read-only media give false.
 */
package com.dralenix.utils;

import android.os.Environment;

public class ExternalStorage {
	public static boolean isExternalStorageAvilable(){
		final String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}
}
