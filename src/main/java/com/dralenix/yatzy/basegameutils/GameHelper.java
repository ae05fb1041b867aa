/*
 * Wraps one GoogleApiClient for the Games API, with this object as both its connection and failure
 * callback. BaseGameFragmentActivity passes itself to setup and calls onStart and onStop from its
 * own lifecycle. Connect results arrive in onConnected or onConnectionFailed and go on to the
 * listener.
 */
package com.dralenix.yatzy.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Connects to the Play Games services on start and tells the listener whether the sign-in
 * worked.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient mGoogleApiClient;
    private GameHelperListener mListener;

    public GameHelper(Activity activity) {
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .build();
    }

    public void setup(GameHelperListener listener) {
        // setup has to run before the client connects, because the callbacks call mListener
        // without a null check.
        mListener = listener;
    }

    public void onStart() {
        mGoogleApiClient.connect();
    }

    public void onStop() {
        // Only a connected client is disconnected.
        if (isSignedIn()) {
            mGoogleApiClient.disconnect();
        }
    }

    public boolean isSignedIn() {
        return mGoogleApiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // A suspended connection reconnects at once, and a later onConnected reports success to
        // the listener again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        mListener.onSignInFailed();
    }
}
