// Stand-in for Google Play Games: achievements (never signed in, so nothing is recorded).
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Achievements {
	void incrementImmediate(GoogleApiClient client, String id, int numSteps);

	void unlockImmediate(GoogleApiClient client, String id);
}
