// Stand-in for Swarm: leaderboards. Without a login there are none and no score is kept: the list
// and a user's score come back empty, submitted scores are dropped, showing one asks for a login.
package com.swarmconnect;

import java.util.List;

public class SwarmLeaderboard {

	public int id;

	public interface GotLeaderboardsListCB {
		void gotList(List<SwarmLeaderboard> leaderboards);
	}

	public interface GotScoreCB {
		void gotScore(SwarmLeaderboardScore score);
	}

	public static void getLeaderboardsList(GotLeaderboardsListCB callback) {
		callback.gotList(null);
	}

	public void submitScore(float score) {
	}

	public void getScoreForUser(SwarmActiveUser user, GotScoreCB callback) {
		callback.gotScore(null);
	}

	public void showLeaderboard() {
		Swarm.showLeaderboards();
	}
}
