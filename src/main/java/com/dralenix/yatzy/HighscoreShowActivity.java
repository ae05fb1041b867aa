/*
 * Shows the locally saved highscores for one game type at a time as a list of colored rows, and
 * lets the user page through types, clear the current type or open the online leaderboards.
 * onCreate loads the list of types and builds the first page. The prev and next menu items move
 * counter through that list via changeBools, then call fillWithSavedHighscores. That method slides
 * the old rows out, rebuilds them from Highscore.getAllByTyp(actmode) through
 * setPlayerColorsHighscore in the animation's end callback, sets the action bar title and slides
 * the rows back in. The fields counter and actmode hold the paging state read by every redraw and
 * by the delete action.
 */
package com.dralenix.yatzy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.dralenix.utils.animations.Animations;
import com.dralenix.yatzy.basegameutils.BaseGameFragmentActivity;
import com.dralenix.yatzy.cfg.Cfg;
import com.dralenix.yatzy.logic.highscore.Highscore;
import com.dralenix.yatzy.logic.highscore.HighscoreHelper;
import com.dralenix.yatzy.utils.ColorUtil;
import com.dralenix.yatzy.utils.Init;
import com.dralenix.yatzy.utils.ad.AdManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.List;

public class HighscoreShowActivity extends BaseGameFragmentActivity {
    private LinearLayout mainContainer;
    private ActionBar ab = null;
    /**
     * Game types returned by HighscoreHelper.getTypes(); counter indexes into this list.
     */
    private List<Integer> modes;
    private AdManager adManager = new AdManager();
    /**
     * Position in modes; changeBools keeps it between 0 and 11.
     */
    private int counter = 0;
    /**
     * Type whose scores are shown and deleted; it stays 0 until changeBools first assigns it from
     * modes.
     */
    private int actmode = 0;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Init.init(this);
        // The layout must be set before any view lookup and before adManager.init receives the ad
        // view id.
        setContentView(R.layout.activity_showhighscores);
        mainContainer = (LinearLayout) findViewById(R.id.main_container);
        modes = HighscoreHelper.getTypes();
        // This only starts the out animation; the rows and title are filled in its end callback,
        // which runs after initActionbar below has assigned ab.
        fillWithSavedHighscores();
        this.initActionbar();
        adManager.init(this, R.id.ad_mob);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    /**
     * Must run before the first fill animation ends, because that animation's end callback sets
     * the title on ab.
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
        try {
            // The ad is released before super.onDestroy tears down the activity.
            if (adManager != null) {
                adManager.destroyAd();
            }
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the back key is consumed, by closing the screen; for other keys the method returns
        // false without calling super.
        boolean keyHandled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                keyHandled = true;
                break;
            default:
                break;
        }
        return keyHandled;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.acb_highscorelocal, menu);

        // The prev and next items get font-based arrow icons tinted with the action bar text
        // color.
        menu.findItem(R.id.item_prev).setIcon(
                new IconicsDrawable(this, FontAwesome.Icon.faw_angle_left).colorRes(R.color.actionbar_text).actionBar());
        menu.findItem(R.id.item_next).setIcon(
                new IconicsDrawable(this, FontAwesome.Icon.faw_angle_right).colorRes(R.color.actionbar_text).actionBar());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                handled = true;
                break;
            case R.id.item_onlinescores:
                // Leaderboards open only while the games helper is signed in; otherwise a short
                // info message is shown and nothing else happens.
                if (mHelper != null && mHelper.isSignedIn()) {
                    final Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient());
                    if (intent != null) {
                        startActivityForResult(intent, 345);
                    }
                } else {
                    Crouton.makeText(this, getString(R.string.googleplayservicesnotconnected), Style.INFO).show();
                }
                handled = true;
                break;
            case R.id.item_deletescores:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.clearhighscores))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                // delete the highscores
                                Highscore.deleteByTyp(actmode);
                                // Only entries of actmode were removed, so redrawing the same type
                                // shows its now empty list.
                                fillWithSavedHighscores();
                            }
                        })
                        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                // nothing
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                handled = true;
                break;
            case R.id.item_prev:
                // Steps back one type with wrap-around, then redraws.
                changeBools(false);
                fillWithSavedHighscores();
                handled = true;
                break;
            case R.id.item_next:
                changeBools(true);
                fillWithSavedHighscores();
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Moves counter one step with wrap-around over 0 to 11 and copies modes.get(counter) into
     * actmode. Going down from 0 gives -1, which becomes 11; going up from 11 gives 12, which
     * becomes 0. modes must therefore hold at least 12 entries, or get throws.
     */
    public void changeBools(boolean up) {
        if (up) {
            counter++;
        } else {
            counter--;
        }

        if (counter == -1) {
            counter = 11;
        } else if (counter == 12) {
            counter = 0;
        }
        actmode = modes.get(counter);
    }

    public void fillWithSavedHighscores() {
        final LinearLayout highscoreContainerContainer = (LinearLayout) findViewById(R.id.highscoreContainerContainer);

        // The outer container slides out over 400 ms, and the inner list is swapped only when that
        // ends, so the old rows stay visible during the exit.
        final Animation ani = Animations.outToBottomAnimation(400);
        ani.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                final LinearLayout highscoreContainer = (LinearLayout) findViewById(R.id.highscoreContainer);
                highscoreContainer.removeAllViews();
                // count is the 1-based place shown in each row, following the order getAllByTyp
                // returns.
                int count = 1;
                for (final Highscore h : Highscore.getAllByTyp(actmode)) {
                    // A player number of 0 is treated as player 1, so the color index computed for
                    // the row starts at 1 instead of 0.
                    if (h.playerNr == 0) {
                        h.playerNr = 1;
                    }
                    setPlayerColorsHighscore(count, h.playerNr, h.name, h.score, false, false);
                    count++;
                }
                ab.setTitle(HighscoreHelper.getTypString(actmode, getApplicationContext()));
                highscoreContainer.startAnimation(Animations.inFromTopAnimation(400));
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }

        });

        highscoreContainerContainer.startAnimation(ani);
    }

    /**
     * Scales dp by the display density and adds 0.5 before the int cast to round to the nearest
     * pixel: 50 dp at density 1.5 gives 75.5, cast to 75; at 2.625 it gives 131.75, cast to 131.
     */
    public int convertFromDPtoPixel(final float dp) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Appends one row for a score to the inner list; warning shows the name alone instead of the
     * formatted place, score and percent line.
     */
    public void setPlayerColorsHighscore(final int place, final int playerNr, final String name, final int score, final boolean normal, final boolean warning) {
        final LinearLayout highscoreContainer = (LinearLayout) findViewById(R.id.highscoreContainer);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated without a parent, so it has no layout params until addView assigns
        // the container's defaults; the cast after addView relies on that order.
        final TextView winnerLine = (TextView) inflater.inflate(R.layout.layout_winnerline, null);
        highscoreContainer.addView(winnerLine);
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) winnerLine.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.FILL_PARENT;
        // Fixed row height of 50 dp, converted to pixels for this screen.
        lp.height = this.convertFromDPtoPixel(50);
        winnerLine.setLayoutParams(lp);

        // calc percent
        // Double division, truncated toward zero: a score of 150 with a max of 300 shows 50%, and
        // 299 of 300 shows 99%.
        int percent = (int) ((score / HighscoreHelper.getMaxScore(actmode)) * 100);

        if (warning) {
            winnerLine.setText(name);
        } else {
            // Names longer than 10 characters are cut to their first 10, so place 1, name
            // Alexandrina, score 250 and 83 percent gives " 1.) Alexandrin  Score: 250  83%".
            winnerLine.setText(" " + place + ".) " + (name.length() > 10 ? name.substring(0, 10) : name) + "  Score: " + score + "  " + percent + "%");
        }
        // Player numbers cycle through colors 1 to Cfg.maxFarbCount; with a count of 4, player 5
        // gives ((5 - 1) % 4) + 1 = 1, the same color as player 1.
        final int colorNumber = ((playerNr - 1) % Cfg.maxFarbCount) + 1;
        winnerLine.setBackgroundColor(ColorUtil.getInstance().getColor(colorNumber));
    }
}
