// Stand-in for PocketChange: rewards are never granted, so there is no reward screen to show.
package com.pocketchange.android;

import android.content.Context;
import android.content.Intent;

public class PocketChange {

	public static void initialize(Context context, String appKey) {
	}

	/** The screen for a granted reward, or null: none is ever granted. */
	public static Intent getDisplayRewardIntent() {
		return null;
	}
}
