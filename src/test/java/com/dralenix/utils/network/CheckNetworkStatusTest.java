/*
 * Checks CheckNetworkStatus.haveNetworkConnection under Robolectric: it returns false when the
 * only connected network is Ethernet and mobile is still connecting, and true once Wi-Fi or mobile
 * is connected. The helper builds shadow NetworkInfo objects of a given type and state. The single
 * test installs them in the shadow ConnectivityManager, changes one network at a time and asks the
 * check again after each change.
 */
package com.dralenix.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckNetworkStatusTest {

    /** A network as a device reports it, with its type name (Robolectric's own networks have none). */
    private static NetworkInfo network(int type, NetworkInfo.State state) {
        // Only CONNECTED maps to DetailedState.CONNECTED. A CONNECTING network gets
        // DetailedState.DISCONNECTED while its coarse state stays CONNECTING.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // The subtype is 0 and availability is true in every case, so only the type and the state
        // vary between networks.
        NetworkInfo info = ShadowNetworkInfo.newInstance(detailed, type, 0, true, state);
        // Any type other than Wi-Fi or mobile is named "ETHERNET", which is the only other type
        // the test uses.
        ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI"
                : type == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : "ETHERNET");
        return info;
    }

    @Test
    public void trueOnlyWithAConnectedWifiOrMobileNetwork() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Removes the networks Robolectric installs by default, so the check sees only the three
        // installed below.
        cm.clearAllNetworks();
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTING));
        cm.setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, network(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED));
        // A connected Ethernet network and a still-connecting mobile network both count for
        // nothing here, so the result is false.
        assertFalse(CheckNetworkStatus.haveNetworkConnection(ctx));

        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        assertTrue(CheckNetworkStatus.haveNetworkConnection(ctx));

        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        // Wi-Fi is down again, so this true comes from the mobile network alone.
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        assertTrue(CheckNetworkStatus.haveNetworkConnection(ctx));
    }
}
