// Stand-in for Google Play Games: leaderboards (never signed in).
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface Leaderboards {

	/**
	 * Unlike the Play Games result, which also gives a status through getStatus, this stub holds
	 * only the score.
	 */
	interface LoadPlayerScoreResult {
		LeaderboardScore getScore();
	}

	Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId);

	Intent getAllLeaderboardsIntent(GoogleApiClient client);

	void submitScore(GoogleApiClient client, String leaderboardId, long score);

	PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
			String leaderboardId, int span, int leaderboardCollection);
}
