// Stand-in for Google Play Games: player look-up (never signed in).
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Players {
	/** The signed-in player; null, since the stand-in never signs in. */
	Player getCurrentPlayer(GoogleApiClient client);
}
