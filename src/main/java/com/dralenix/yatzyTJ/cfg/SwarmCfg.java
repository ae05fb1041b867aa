package com.dralenix.yatzyTJ.cfg;

import com.swarmconnect.SwarmActiveUser;
import com.swarmconnect.SwarmLeaderboard;
import com.swarmconnect.SwarmUserInventory;

import java.util.List;

/**
 * Swarm settings (placeholder app id and key) and what a Swarm login brought: the user, the
 * leaderboards, the inventory and the unlock state. Nothing is unlocked by default.
 */
public class SwarmCfg {

	public final static int SWARM_APP_ID = 0;
	public final static String SWARM_APP_KEY = "swarm-app-key";

	public static SwarmActiveUser activeUser = null;
	public static List<SwarmLeaderboard> leaderboards = null;
	public static SwarmUserInventory userInventory = null;
	public static boolean unlockEveryting = false;
	/** Bought items of the old shop, ";"-separated, each stored as the Swarm item id less 91. */
	public static String unlockeditemsOLD = "";

	public static long enteredTime = -1;
}
