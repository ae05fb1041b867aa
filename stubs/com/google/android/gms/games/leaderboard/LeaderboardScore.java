// Stand-in for Google Play Games: one leaderboard score.
package com.google.android.gms.games.leaderboard;

public interface LeaderboardScore {
	long getRawScore();
}
