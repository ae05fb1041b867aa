/*
 * Creates the menu screen: it runs Init, inflates the layout, then starts the ad in the ad_mob
 * view. The click handlers each open one activity with an explicit Intent.
 */
package com.dralenix.yatzy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dralenix.yatzy.utils.Init;
import com.dralenix.yatzy.utils.ad.AdManager;

/**
 * Main menu: starts a new game or shows the saved highscores.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Created with the activity, set up in onCreate, and released in onDestroy through destroyAd.
     */
    private AdManager adManager = new AdManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Init.init(this);
        setContentView(R.layout.activity_main);
        adManager.init(this, R.id.ad_mob);
    }

    @Override
    protected void onDestroy() {
        adManager.destroyAd();
        super.onDestroy();
    }

    public void onNewGameClick(View v) {
        startActivity(new Intent(this, NewGameActivity.class));
    }

    public void onHighscoresClick(View v) {
        startActivity(new Intent(this, HighscoreShowActivity.class));
    }
}
