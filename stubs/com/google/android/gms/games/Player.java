// Stand-in for Google Play Games: a signed-in player (never exists, since the stand-in never signs in).
package com.google.android.gms.games;

public interface Player {
	String getDisplayName();
}
