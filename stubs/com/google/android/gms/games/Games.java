// Stand-in for Google Play Games: never signs in. The calls below are reached only when signed in,
// so they do nothing: no player, no leaderboard intents, scores and achievements are not recorded,
// and score loads never deliver a result.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {

	/** Token passed to GoogleApiClient.Builder.addApi. */
	public static final Object API = new Object();

	public static final Players Players = new Players() {
		@Override
		public Player getCurrentPlayer(GoogleApiClient client) {
			return null;
		}
	};

	public static final Leaderboards Leaderboards = new Leaderboards() {
		@Override
		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return null;
		}

		@Override
		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return null;
		}

		@Override
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		}

		@Override
		public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
				GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
			return new PendingResult<LoadPlayerScoreResult>() {
				@Override
				public void setResultCallback(ResultCallback<LoadPlayerScoreResult> callback) {
				}
			};
		}
	};

	public static final Achievements Achievements = new Achievements() {
		@Override
		public void incrementImmediate(GoogleApiClient client, String id, int numSteps) {
		}

		@Override
		public void unlockImmediate(GoogleApiClient client, String id) {
		}
	};

	private Games() {
	}
}
