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
			// Only wifi and mobile types count, so another network type alone returns false.
			if (ni.getType() == ConnectivityManager.TYPE_WIFI)
				if (ni.isConnected())
					haveConnectedWifi = true;
			// By type, not type name: Robolectric's networks have no name.
			if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}
}
