// Stand-in for Google Play services: never signs in. connect() reports SIGN_IN_FAILED to the
// OnConnectionFailedListener at once; the client is never connected.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private OnConnectionFailedListener mFailedListener;

		public Builder(Context context) {
		}

		/** Kept for the API; never called, since the stand-in never connects. */
		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			mFailedListener = listener;
			return this;
		}

		public Builder addApi(Object api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(mFailedListener);
		}
	}

	private final OnConnectionFailedListener mFailedListener;

	private GoogleApiClient(OnConnectionFailedListener failedListener) {
		mFailedListener = failedListener;
	}

	public void connect() {
		if (mFailedListener != null) {
			mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_FAILED));
		}
	}

	public boolean isConnected() {
		return false;
	}

	public void disconnect() {
	}
}
