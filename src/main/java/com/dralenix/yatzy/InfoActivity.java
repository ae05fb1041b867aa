/*
 * Shows a paged in-app help screen with five sections: gameplay, settings, scoring, functions and
 * extras. countUp moves a 1-to-5 counter with wrap-around and loads that section's title and
 * HTML-formatted text into fields. fillWithText then slides the old text out, and only when that
 * animation ends does it put the stored title on the action bar and the text in the view. The
 * previous and next menu items call these two methods in that order. An ad view is set up on
 * create and released on destroy.
 */
package com.dralenix.yatzy;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.dralenix.utils.animations.Animations;
import com.dralenix.yatzy.utils.Init;
import com.dralenix.yatzy.utils.ad.AdManager;

public class InfoActivity extends AppCompatActivity {
    /**
     * Set up against the ad_mob view in onCreate and torn down in onDestroy.
     */
    private AdManager adManager = new AdManager();

    /**
     * Stays null until initActionbar runs; the fade-out listener in fillWithText reads it to set
     * the page title.
     */
    private ActionBar ab = null;

    private LinearLayout mainContainer;

    /**
     * Text and title of the current page, written by countUp and read later by fillWithText's
     * animation listener.
     */
    private Spanned actInfoString;
    private String titleString = "";
    /**
     * Current page, 1 to 5; it starts at 0 so the first countUp(true) in onCreate lands on page 1.
     */
    private int counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init Helpers
        Init.init(this);

        setContentView(R.layout.activity_info);

        mainContainer = (LinearLayout) findViewById(R.id.main_container);

        // Loads page 1 and starts the swap animation. initActionbar can run after this because the
        // title is set only when the 400 ms fade-out ends, after onCreate returns.
        countUp(true);
        fillWithText();

        initActionbar();

        adManager.init(this, R.id.ad_mob);
    }



    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    /**
     * Moves one page forward (true) or back (false) and loads that page's strings without touching
     * the views. Example: from page 1 going back, counter becomes 0 and wraps to 5 (extras); from
     * page 5 going forward, it becomes 6 and wraps to 1 (gameplay).
     */
    public void countUp(boolean countUp) {
        if (countUp) {
            counter++;
        } else {
            counter--;
        }

        // Counter moves by one per call, so only 0 and 6 can fall outside 1..5.
        if (counter == 0) {
            counter = 5;
        } else if (counter == 6) {
            counter = 1;
        }
        // Each page's body is a string resource parsed as HTML, so the resource markup is shown as
        // styled text.
        if (counter == 1) {
            titleString = getResources().getString(R.string.gameplay);
            actInfoString = Html.fromHtml(getResources().getString(R.string.gameplay_info));
        } else if (counter == 2) {
            titleString = getResources().getString(R.string.settings);
            actInfoString = Html.fromHtml(getResources().getString(R.string.settings_info));
        } else if (counter == 3) {
            titleString = getResources().getString(R.string.scoring);
            actInfoString = Html.fromHtml(getResources().getString(R.string.scoring_info));
        } else if (counter == 4) {
            titleString = getResources().getString(R.string.functions);
            actInfoString = Html.fromHtml(getResources().getString(R.string.functions_info));
        } else if (counter == 5) {
            titleString = getResources().getString(R.string.extras);
            actInfoString = Html.fromHtml(getResources().getString(R.string.extras_info));
        }
    }

    /**
     * Starts the page swap: an outgoing 400 ms animation, then a listener that changes title and
     * text, then an incoming 400 ms animation. Call countUp first so the fields hold the new page.
     */
    public void fillWithText() {
        final TextView textViewInfo = (TextView) findViewById(R.id.textViewInfo);

        // Fade out old text, change to new text, fade in the new text
        Animation outToBottom = Animations.outToBottomAnimation(400);
        outToBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The new title and text are applied only once the old text has left the screen,
                // so the change happens off-screen.
                ab.setTitle(titleString);

                TextView textViewInfo = (TextView) findViewById(R.id.textViewInfo);
                textViewInfo.setText(actInfoString);

                Animation inAnimation = Animations.inFromTopAnimation(400);
                textViewInfo.startAnimation(inAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textViewInfo.startAnimation(outToBottom);
    }

    /**
     * Shows the title, the logo and the up arrow; android.R.id.home in onOptionsItemSelected
     * handles the up arrow.
     */
    public void initActionbar() {
        ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayUseLogoEnabled(true);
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

    @Override
    protected void onDestroy() {
        // The ad is released before super.onDestroy; any exception from either call is caught and
        // dropped.
        try {
            if (adManager != null) {
                adManager.destroyAd();
            }
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly; every other key returns false without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.acb_info, menu);

        // Replaces the menu icons with left and right angle glyphs tinted with the action bar text
        // color.
        menu.findItem(R.id.item_prev).setIcon(
            new IconicsDrawable(this, FontAwesome.Icon.faw_angle_left)
                .colorRes(R.color.actionbar_text).actionBar());

        menu.findItem(R.id.item_next).setIcon(
            new IconicsDrawable(this, FontAwesome.Icon.faw_angle_right)
                .colorRes(R.color.actionbar_text).actionBar());

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            // Paging steps the counter first, then animates, so the listener picks up the new
            // page's strings.
            case R.id.item_prev:
                // Count down
                countUp(false);
                fillWithText();
                return true;

            case R.id.item_next:
                // Count up
                countUp(true);
                fillWithText();
                return true;

            // Opens the about screen on top of this one without finishing it.
            case R.id.item_about:
                Intent intent = new Intent();
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                return true;
        }
        return false;
    }
}
