package com.dralenix.yatzy.basegameutils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that tries the Play Games sign-in on every start; the outcome arrives in
 * onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameFragmentActivity extends AppCompatActivity implements GameHelper.GameHelperListener {

    protected GameHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new GameHelper(this);
        mHelper.setup(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHelper.onStop();
    }
}
