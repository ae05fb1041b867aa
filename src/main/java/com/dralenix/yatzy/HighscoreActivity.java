/*
 * Shows the ranking at the end of a game, lets the user switch to the stored highscores for the
 * same game mode, and offers a replay or the online leaderboard. onCreate reads the mode flags and
 * player bundles from the launching intent, sorts the players, saves each human result locally,
 * then fills the table with this game's ranking. Rows are built by setPlayerColorsHighscore, which
 * both fill methods call, and the static scores flag records which view is visible so back, up and
 * the scores item can toggle between them. Once Play Games sign-in succeeds, scores, total score,
 * playing time and achievements are submitted.
 */
package com.dralenix.yatzy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.dralenix.utils.animations.Animations;
import com.dralenix.yatzy.basegameutils.BaseGameFragmentActivity;
import com.dralenix.yatzy.cfg.Cfg;
import com.dralenix.yatzy.logic.InGameFiller;
import com.dralenix.yatzy.logic.highscore.Highscore;
import com.dralenix.yatzy.logic.highscore.HighscoreHelper;
import com.dralenix.yatzy.logic.player.Player;
import com.dralenix.yatzy.logic.player.PlayerStorage;
import com.dralenix.yatzy.logic.sort.SortPlayerFTeam;
import com.dralenix.yatzy.logic.sort.SortPlayers;
import com.dralenix.yatzy.logic.sort.SortTeam;
import com.dralenix.yatzy.utils.ColorUtil;
import com.dralenix.yatzy.utils.Init;
import com.dralenix.yatzy.utils.ad.AdManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HighscoreActivity extends BaseGameFragmentActivity {

    /**
     * Outer layout of the screen, looked up once in onCreate.
     */
    private LinearLayout mainContainer;

    /**
     * Static, so the value is shared by every instance; onCreate resets it, as a new screen opens
     * on this game's ranking. True while the saved highscores are showing.
     */
    private static boolean scores = false;
    /**
     * Mode code derived from the four rule flags in onCreate; it selects the local highscore list,
     * the leaderboard, the title text and the maximum score used for percentages.
     */
    private static int actMode = 0;

    private ActionBar ab = null;
    private AdManager adManager = new AdManager();

    /**
     * This game's players, in the order set by the sort chosen in onCreate; the table's places
     * follow this order.
     */
    List<Player> players = new LinkedList<Player>();
    /**
     * One aggregated entry per team, built lazily the first time the team table is shown and then
     * reused.
     */
    List<Player> teamScore = new LinkedList<Player>();

    /**
     * Static rule flags; they are overwritten only when the intent carries extras, so without
     * extras the values from an earlier screen stay in effect.
     */
    private static boolean teamplay;
    private static boolean sixDices;
    private static boolean megaYatzy;
    private static boolean classic;
    private static boolean forced;

    private static int countPlayers;
    /**
     * Score last submitted to the mode leaderboard in onSignInSucceeded; the total-score callback
     * adds it to the stored total.
     */
    private int googleScore = 0;

    /**
     * Counted in onSignInSucceeded and used to pick a play-with-friends achievement.
     */
    private int humanPlayers = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Init.init(this);
        setContentView(R.layout.activity_highscore);
        mainContainer = (LinearLayout) findViewById(R.id.main_container);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            teamplay = extras.getBoolean("teamPlay");
            classic = extras.getBoolean("classic");
            sixDices = extras.getBoolean("sixDices");
            forced = extras.getBoolean("forced");
            megaYatzy = extras.getBoolean("megaYatzy");
            countPlayers = extras.getInt("countPlayers");

            // Players are read from bundles keyed "player1" to "playerN"; a missing key is
            // skipped, so fewer than countPlayers players may be loaded.
            for (int i = 1; i <= countPlayers; i++) {
                Bundle b = extras.getBundle("player" + i);
                if (b != null) {
                    Player p = new Player(b);
                    players.add(p);
                }
            }

            // Team play needs a sort that keeps each team's members next to each other, because
            // fillWithWinnersOfThisGame merges consecutive players with the same playerNr.
            if (teamplay) {
                Collections.sort(players, new SortPlayerFTeam());
            } else {
                Collections.sort(players, new SortPlayers());
            }
        }

        actMode = HighscoreHelper.getTyp(sixDices, classic, forced, megaYatzy);


        // Only human results go to the local highscore table; saveOrUpdate runs once per screen
        // creation.
        for (Player p : players) {
            if (p.isHuman) {
                Highscore highscore = new Highscore(p.name, p.getScore(), sixDices, classic, p.playerNr, forced, megaYatzy);
                Highscore.saveOrUpdate(highscore);
            }
        }

        // Reset so a new screen starts on this game's ranking rather than the saved list left over
        // from a previous instance.
        scores = false;
        fillWithWinnersOfThisGame();
        initActionbar();
        // ab is only set by initActionbar, so that call has to come before this line.
        ab.setTitle("ACT: " + HighscoreHelper.getTypString(actMode, getApplicationContext()));
        adManager.init(this, R.id.ad_mob);

    }

    public void initActionbar() {
        this.ab = getSupportActionBar();
        this.ab.setDisplayShowTitleEnabled(true);
        this.ab.setDisplayHomeAsUpEnabled(true);
        this.ab.setDisplayUseLogoEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();

    }

    protected void onStart() {
        super.onStart();
    }

    protected void onDestroy() {
        // Any exception from the ad teardown or super.onDestroy is caught and ignored.
        try {
            if (adManager != null) adManager.destroyAd();
            super.onDestroy();
        } catch (Exception e) {

        }
    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        boolean result = true;
        switch (keyCode) {

            // Back first leaves the saved-highscores view; only when this game's ranking is shown
            // does it close the screen and open MainActivity.
            case KeyEvent.KEYCODE_BACK:
                if (scores)
                    onScoresClick();
                else {
                    finish();
                    final Intent intent = new Intent();
                    intent.setClass(HighscoreActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                // Returning false lets other keys get their default handling.
                result = false;
                break;
        }

        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.acb_showhighscore, menu);
        // The replay icon is drawn at runtime in the action bar text color instead of coming from
        // a drawable resource.
        menu.findItem(R.id.item_playagain)
                .setIcon(
                        new IconicsDrawable(this,
                                GoogleMaterial.Icon.gmd_repeat).colorRes(R.color.actionbar_text).actionBar());
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.item_scores:
                onScoresClick();
                result = true;
                break;
            // Up behaves like the back key: it leaves the saved-highscores view first, otherwise
            // returns to MainActivity.
            case android.R.id.home:
                if (scores)
                    onScoresClick();
                else {
                    finish();
                    final Intent intent = new Intent();
                    intent.setClass(HighscoreActivity.this, MainActivity.class);
                    startActivity(intent);
                }

                result = true;
                break;
            case R.id.item_onlinescores:

                if (mHelper != null && mHelper.isSignedIn()) {
                    // Leaderboard chosen by the game's mode; 345 is the request code for the result.
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mHelper.getApiClient(),
                            HighscoreHelper.getGoogleLeaderboardID(this, actMode)), 345);
                } else {
                    // Without a signed-in Play Games client the leaderboard cannot open, so only a
                    // short notice is shown.
                    Crouton.makeText(this, getString(R.string.googleplayservicesnotconnected), Style.INFO).show();
                }
                result = true;
                break;
            case R.id.item_playagain:
                onPlayAgain();
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * TABLE
     */

    public void fillWithWinnersOfThisGame() {
        LinearLayout highscoreContainer;

        highscoreContainer = (LinearLayout) findViewById(R.id.highscoreContainer);
        // Cleared first because setPlayerColorsHighscore appends rows.
        highscoreContainer.removeAllViews();

        if (teamplay) {

            // Team entries are built only once; later calls reuse them.
            if (teamScore.size() == 0) {
                // Players with the same playerNr that sit next to each other form one team:
                // helpvar holds the summed score, cubes the member count, and count indexes the
                // current entry in teamScore.
                int tempNr = 0, count = -1, teamsize = 1;

                Player tempPlayer = new Player(0, 0);
                for (Player p : this.players) {
                    // Another member of the current team: add its score, bump the size and rename
                    // the entry "Team N". A team with one member keeps that player's name.
                    if (tempNr == p.playerNr) {
                        teamsize++;
                        tempPlayer.helpvar += p.getScore();
                        tempPlayer.name = "Team " + tempNr;
                        teamScore.set(count, tempPlayer);
                        tempPlayer.cubes = teamsize;
                    } else {
                        teamsize = 1;
                        count++;
                        tempNr = p.playerNr;
                        tempPlayer = new Player(tempNr, p.name, p.diceCount, true, 1);
                        tempPlayer.helpvar = p.getScore();
                        tempPlayer.cubes = teamsize;
                        teamScore.add(tempPlayer);
                    }
                }

                // Teams are ranked after all sums are complete.
                Collections.sort(this.teamScore, new SortTeam());

            }

            int count = 1;

            for (Player t : this.teamScore) {
                // The displayed score is the team average with integer division; for example
                // members scoring 200 and 151 give helpvar 351, cubes 2, shown as 175.
                setPlayerColorsHighscore(count, t.playerNr, t.name, t.helpvar / t.cubes, true, false);
                count++;
            }

        } else {
            int count = 1;

            for (Player p : this.players) {
                setPlayerColorsHighscore(count, p.playerNr, p.name, p.getScore(), true, false);
                count++;
            }
        }
    }

    public void fillWithSavedHighscores() {
        LinearLayout highscoreContainer;

        highscoreContainer = (LinearLayout) findViewById(R.id.highscoreContainer);
        highscoreContainer.removeAllViews();
        int count = 1;


        // Saved results for the current mode only, placed in the order getAllByTyp returns them.
        for (Highscore h : Highscore.getAllByTyp(actMode)) {
            // Number 0 would give color index ((0 - 1) % 12) + 1 = 0, because Java's -1 % 12 is -1.
            // Mapping it to 1 gives color 1.
            if (h.playerNr == 0) h.playerNr = 1;

            setPlayerColorsHighscore(count, h.playerNr, h.name, h.score, false, false);
            count++;
        }
    }

    /**
     * Appends one colored row for a place to the table; when warning is true the row shows only
     * the given text.
     */
    public void setPlayerColorsHighscore(final int place, final int playerNr, final String name, final int score, final boolean normal, final boolean warning) {
        LinearLayout highscoreContainerContainer;
        LinearLayout highscoreContainer;

        final TextView winnerLine;
        final LinearLayout.LayoutParams lp;
        final LayoutInflater li;

        highscoreContainerContainer = (LinearLayout) findViewById(R.id.highscoreContainerContainer);
        highscoreContainer = (LinearLayout) findViewById(R.id.highscoreContainer);

        // add winnerline
        li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so its layout params come from addView on the next line and
        // are then overwritten with full width and a height of 50 dp.
        winnerLine = (TextView) li.inflate(R.layout.layout_winnerline, null);
        highscoreContainer.addView(winnerLine);
        lp = (LinearLayout.LayoutParams) winnerLine.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = InGameFiller.convertFromDPtoPixel(50.0F);
        winnerLine.setLayoutParams(lp);
        // Share of the mode's maximum score; the int cast truncates, so for example 0.876 gives
        // 87.
        int percent = (int) ((score / HighscoreHelper.getMaxScore(actMode)) * 100.0);
        if (warning)
            winnerLine.setText(name);
        else
            winnerLine
                    .setText(" " + place + ".) " + (name.length() > 10 ? name.substring(0, 10) : name) + "  Score: " + score + "  " + percent + "%");
        // Colors cycle through 1 to Cfg.maxFarbCount (12). For example, playerNr 13 gives color 1.
        int colorNumber = ((playerNr - 1) % Cfg.maxFarbCount) + 1;
        winnerLine.setBackgroundColor(ColorUtil.getInstance().getColor(colorNumber));
        // Set on the outer container, so every added row replaces the same slide-in animation of
        // 500 ms.
        highscoreContainerContainer.setAnimation(Animations.inFromTopAnimation(500));
    }

    /**
     * Buttons Navi
     */
    public void onScoresClick() {
        // Toggles between this game's ranking and the saved list for the mode, updating the title
        // to match, then flips the flag.
        if (scores) {
            fillWithWinnersOfThisGame();
            ab.setTitle("ACT: " + getString(R.string.scores));
        } else {
            fillWithSavedHighscores();
            ab.setTitle("ALL: " + HighscoreHelper.getTypString(actMode, this));
        }

        scores = !scores;
    }

    public void onPlayAgain() {
        // Starts a new game with the stored player list and the current preferences rather than
        // the flags this screen was opened with.
        List<Player> playersTemp = PlayerStorage.getInstance().getPlayers();
        final SharedPreferences settings = this.getSharedPreferences(Cfg.PREFS_NAME, 0);

        boolean teamplay = settings.getBoolean("teamPlay", Cfg.teamplay);
        boolean sixDices = settings.getBoolean("sixDices", Cfg.sixDices);
        boolean easy = settings.getBoolean("easy", Cfg.easy);
        boolean classic = settings.getBoolean("classic", Cfg.classic);
        boolean sound = settings.getBoolean("sound", Cfg.sound);
        boolean vibrate = settings.getBoolean("vibrate", Cfg.vibrate);
        boolean missingPoints = settings.getBoolean("missingPoints", Cfg.missingPoints);
        boolean shake2dice = settings.getBoolean("shake2dice", Cfg.shake2dice);
        boolean forced = settings.getBoolean("forced", Cfg.forced);
        boolean megaYatzy = settings.getBoolean("megaYatzy", Cfg.megaYatzy);
        boolean click4next = settings.getBoolean("click4next", Cfg.click4next);

        int humans = 0;
        int robots = 0;

        // Every player's dice count is forced to match the sixDices preference: 6 when set,
        // otherwise 5.
        int diceCount = 5;
        if (sixDices)
            diceCount = 6;

        for (final Player p : playersTemp) {
            if (p.isHuman)
                humans++;
            else
                robots++;

            if (p.diceCount != diceCount) {
                final int index = playersTemp.indexOf(p);
                p.diceCount = diceCount;
                playersTemp.set(index, p);
            }
        }

        final Intent intent = new Intent();
        intent.putExtra("sixDices", sixDices);
        // The preference stores "easy", while the game screen is given its inverse as "hard".
        intent.putExtra("hard", !easy);

        // Players are sent in bundles "player1" to "playerN" with a count, matching how onCreate
        // reads them back.
        intent.putExtra("countPlayers", playersTemp.size());
        intent.putExtra("teamPlay", teamplay);
        intent.putExtra("classic", classic);
        intent.putExtra("vibrate", vibrate);
        intent.putExtra("sound", sound);
        intent.putExtra("missingPoints", missingPoints);
        intent.putExtra("shake2dice", shake2dice);
        intent.putExtra("forced", forced);
        intent.putExtra("megaYatzy", megaYatzy);
        intent.putExtra("restored", false);
        intent.putExtra("click4next", click4next);

        int count = 1;
        for (final Player p : playersTemp) {
            intent.putExtra("player" + count, p.toBundle());
            count++;
        }

        intent.setClass(HighscoreActivity.this, InGameActivity.class);
        startActivity(intent);
        // finish comes after startActivity so this screen is not left on the back stack.
        finish();

    }


    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {

        for (final Player p : this.players) {
            // Each human signed in with Google submits their score to the leaderboard for this
            // mode; googleScore keeps the last one submitted.
            if (p.isHuman && p.isGoogle) {
                if (mHelper != null && mHelper.isSignedIn()) {
                    Highscore highscore = new Highscore(p.name, p.getScore(), sixDices, classic, p.playerNr, forced, megaYatzy);
                    Games.Leaderboards.submitScore(mHelper.getApiClient(),
                            HighscoreHelper.getGoogleLeaderboardID(this, actMode), highscore.score);
                    googleScore = highscore.score;
                }
            }

            if (p.isHuman)
                humanPlayers++;

        }

        if (mHelper != null && mHelper.isSignedIn()) {

            //TOTAL SCORE
            PendingResult<Leaderboards.LoadPlayerScoreResult> score;
            // Reads the player's stored all-time public total so this game's score can be added to
            // it.
            score = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mHelper.getApiClient(), getString(R.string.leaderboard_total_score), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);

            score.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult response) {

                    // No stored score means a total of 0; for example a stored 1200 plus
                    // googleScore 250 submits 1450.
                    long score = 0;
                    if (response.getScore() != null)
                        score = response.getScore().getRawScore();

                    score += googleScore;

                    // The callback runs later, so sign-in is checked again before submitting.
                    if (mHelper != null && mHelper.isSignedIn()) {
                        Games.Leaderboards.submitScore(mHelper.getApiClient(),
                                getString(R.string.leaderboard_total_score), score);
                    }
                }
            });

            //TOTAL PLAYING TIME
            PendingResult<Leaderboards.LoadPlayerScoreResult> time;
            time = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mHelper.getApiClient(), getString(R.string.leaderboard_total_playing_time), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);

            time.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(Leaderboards.LoadPlayerScoreResult response) {

                    // Adds the time since Cfg.enteredTime to the stored playing time; both come
                    // from System.currentTimeMillis, so the unit is milliseconds.
                    long time = 0;
                    if (response.getScore() != null)
                        time = response.getScore().getRawScore();

                    long start = System.currentTimeMillis();
                    time += start - Cfg.enteredTime;

                    if (mHelper != null && mHelper.isSignedIn()) {
                        Games.Leaderboards.submitScore(mHelper.getApiClient(),
                                getString(R.string.leaderboard_total_playing_time), time);
                    }
                }
            });

            //10 - 50 - 100 Games

            Games.Achievements.incrementImmediate(mHelper.getApiClient(), getString(R.string.play10games), 1);

            // Each incremental achievement advances by one finished game.
            Games.Achievements.incrementImmediate(mHelper.getApiClient(), getString(R.string.play50games), 1);

            Games.Achievements.incrementImmediate(mHelper.getApiClient(), getString(R.string.play100games), 1);

            // Exactly two humans unlock the one-friend achievement, exactly four the three-friends
            // one, and more than four the more-friends one; one or three humans unlock none.
            if (humanPlayers > 1 && humanPlayers < 3)
                Games.Achievements.unlockImmediate(mHelper.getApiClient(), getString(R.string.playwith1friend));

            else if (humanPlayers == 4)
                Games.Achievements.unlockImmediate(mHelper.getApiClient(), getString(R.string.playwith3friends));

            else if (humanPlayers > 4)
                Games.Achievements.unlockImmediate(mHelper.getApiClient(), getString(R.string.playwithmorefriends));

        }

    }
}
