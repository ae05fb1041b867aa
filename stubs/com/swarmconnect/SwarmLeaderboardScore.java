// Stand-in for Swarm: one leaderboard score.
package com.swarmconnect;

public class SwarmLeaderboardScore {

	public float score;
}
