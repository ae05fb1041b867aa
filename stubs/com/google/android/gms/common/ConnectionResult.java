// Stand-in for Google Play services: the result of a failed connection (the stand-in never signs in).
package com.google.android.gms.common;

public class ConnectionResult {

	public static final int SIGN_IN_FAILED = 17;

	private final int mErrorCode;

	public ConnectionResult(int errorCode) {
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
