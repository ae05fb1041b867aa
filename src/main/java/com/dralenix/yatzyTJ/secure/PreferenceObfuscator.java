package com.dralenix.yatzyTJ.secure;

import android.content.SharedPreferences;

/**
 * Reads values that an Obfuscator hid in SharedPreferences.
 */
public class PreferenceObfuscator {

	private final SharedPreferences preferences;
	private final Obfuscator obfuscator;

	public PreferenceObfuscator(SharedPreferences preferences, Obfuscator obfuscator) {
		this.preferences = preferences;
		this.obfuscator = obfuscator;
	}

	/** The plain value of key, or defValue when the key is missing or its value does not read back. */
	public String getString(String key, String defValue) {
		String value = preferences.getString(key, null);
		if (value == null) {
			return defValue;
		}
		try {
			return obfuscator.unobfuscate(value);
		} catch (ValidationException e) {
			return defValue;
		}
	}
}
