// Stand-in for Swarm: never logs in. init only marks it initialised; a login attempt is cancelled,
// and the dashboard, store and leaderboards need a login, so they start that attempt.
package com.swarmconnect;

import android.content.Context;

import com.swarmconnect.delegates.SwarmLoginListener;

public class Swarm {

	/** The logged-in user: none. */
	public static SwarmActiveUser user = null;

	private static boolean initialized = false;
	private static SwarmLoginListener loginListener;

	/** Whether the user ever turned Swarm on: never, as no login ever succeeds. */
	public static boolean isSwarmEnabled() {
		return user != null;
	}

	public static void init(Context context, int appId, String appKey, SwarmLoginListener listener) {
		initialized = true;
		loginListener = listener;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isLoggedIn() {
		return user != null;
	}

	public static boolean isOnline() {
		return user != null;
	}

	public static void showLogin() {
		if (loginListener != null) {
			loginListener.loginStarted();
			loginListener.loginCanceled();
		}
	}

	public static void showDashboard() {
		showLogin();
	}

	public static void showStore() {
		showLogin();
	}

	public static void showLeaderboards() {
		showLogin();
	}
}
