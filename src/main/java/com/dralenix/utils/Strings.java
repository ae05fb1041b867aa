/*
 * Treats null and the empty string alike as empty; whitespace counts as content.
 */
package com.dralenix.utils;

public class Strings {
	public static boolean isNullOrEmpty(final String string) {
		return (string == null || string.equals(""));
	}
}
