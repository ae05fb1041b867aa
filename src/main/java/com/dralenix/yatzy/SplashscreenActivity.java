/*
 * Shows a splash layout for about one second, then opens MainActivity and finishes itself so that
 * Back does not return here. Highscore migration runs synchronously in onCreate on the main
 * thread. The delayed start is posted to a Handler on that same thread, so it can fire only after
 * onCreate, and with it the migration, has returned.
 */
package com.dralenix.yatzy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.dralenix.yatzy.logic.highscore.Highscore;
import com.dralenix.yatzy.utils.Init;
import com.dralenix.yatzy.utils.UIUtils;

public class SplashscreenActivity extends FragmentActivity {

    private final static long SPLASHTIME = 1000;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startGame();
        }
    };

    boolean migrating = false;
    Handler handler;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Init.init(this);

        setContentView(R.layout.activity_splashscreen);

        UIUtils.getInstance().initActivity(this, getResources().getColor(R.color.splashcreen_bg), true, true);

        handler = new Handler();
        // The start is posted before migration begins, so a migration longer than SPLASHTIME makes
        // the main screen open as soon as onCreate returns.
        handler.postDelayed(runnable, SPLASHTIME);

        migrating = true;
        Highscore.migrate(this);
        migrating = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
    }

    public void startGame() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends opens no main screen.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
