// Stand-in for HeyZap: there is no HeyZap app to check in with, so nothing happens.
package com.heyzap.sdk;

import android.content.Context;

public class HeyzapLib {

	public static void setFlags(int flags) {
	}

	public static void load(Context context, boolean showNotification) {
	}

	public static void checkin(Context context) {
	}
}
