package com.dralenix.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Prüft auf vorhandenes Wlan oder mobiles Netzwerk und benötigt
 * die Permission android.permission.ACCESS_NETWORK_STATE
 */

public class CheckNetworkStatus {
    /**
     * Prüft auf vorhandenes Wlan oder mobiles Netzwerk
     * @param ctx Context
     * @return Wahr, wenn Verbindung besteht, sonst False
     */
	public static boolean haveNetworkConnection(final Context ctx) {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Needs the ACCESS_NETWORK_STATE permission.
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			// Only wifi and mobile type names count, so another network type alone returns false.
			if ("WIFI".equals(ni.getTypeName()))
				if (ni.isConnected())
					haveConnectedWifi = true;
			// Both spellings of the mobile type name are accepted.
			if ("mobile".equals(ni.getTypeName())
					|| "MOBILE".equals(ni.getTypeName()))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}
}
