/*
 * Converts dp values to whole pixels using the display density of the given context.
 */
package com.dralenix.utils;

import android.app.Activity;
import android.content.Context;

public class Converter {
	public static int convertFromDPtoPixel(Activity act, float dpvalue) {
		return convertFromDPtoPixel(dpvalue, act);
	}
	
	public static int convertFromDPtoPixel(float dpvalue, Context ctx) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5, so 5.
		return (int) (dpvalue * scale + 0.5f);
	}
}
