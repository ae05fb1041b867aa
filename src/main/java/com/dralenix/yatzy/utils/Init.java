/*
 * Applies startup settings to an activity: locks it to portrait when Cfg.fixedScreenOrientation is
 * set and parses two string resources as integers into Cfg fields.
 */
package com.dralenix.yatzy.utils;

import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;

import com.dralenix.yatzy.R;
import com.dralenix.yatzy.cfg.Cfg;

public class Init {

	public static void init(FragmentActivity a) {
		if (Cfg.fixedScreenOrientation)
			a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Cfg.maxPlayerCount = Integer.valueOf(a
				.getString(R.string.maxPlayerCount));
		Cfg.paddingafterDP = Integer.valueOf(a
				.getString(R.string.paddingafterDP));
	}
}
