/*
 * Builds the player list for a new game. It also offers to continue a stored game or to replay
 * with the previous players. Each player row is an inflated line whose three children are used by
 * index. The row's image view IDs double as state: on the type icon, 1 means the Google-signed-in
 * human and 2 to 4 mean robots; on the team icon, the ID is the team/color number. The sign-in
 * callbacks rebuild maxPlayerCount rows, and the start buttons read them back. restorePrefs
 * reloads the game options from shared preferences, and startGame stores the players and passes
 * options and player bundles to the in-game screen.
 */
package com.dralenix.yatzy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.dralenix.yatzy.basegameutils.BaseGameFragmentActivity;
import com.dralenix.yatzy.cfg.Cfg;
import com.dralenix.yatzy.logic.game.GameStorage;
import com.dralenix.yatzy.logic.player.Player;
import com.dralenix.yatzy.logic.player.PlayerStorage;
import com.dralenix.yatzy.utils.ColorUtil;
import com.dralenix.yatzy.utils.Init;
import com.dralenix.yatzy.utils.ad.AdManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.LinkedList;
import java.util.List;

public class NewGameActivity extends BaseGameFragmentActivity {
    /**
     * Static copies of the Cfg limits. maxPlayerCount sets how many rows the sign-in callbacks
     * build, and maxFarbCount is where the team color cycle wraps.
     */
    public static int maxPlayerCount = Cfg.maxPlayerCount;
    public static int maxFarbCount = Cfg.maxFarbCount;
    private LinearLayout mainContainer;
    private AdManager adManager = new AdManager();

    /**
     * Defaults from Cfg. restorePrefs overwrites all of these except hideextras, which onCreate
     * reads on its own.
     */
    public boolean teamplay = Cfg.teamplay, sixDices = Cfg.sixDices, easy = Cfg.easy, classic = Cfg.classic, sound = Cfg.sound, vibrate = Cfg.vibrate, missingPoints = Cfg.missingPoints, shake2dice = Cfg.shake2dice, forced = Cfg.forced, megaYatzy = Cfg.megaYatzy, click4next = Cfg.click4next, hideextras = Cfg.hideextras;

    /**
     * isGoogle marks that one row already holds the Google player, so onButtonHumanClick won't
     * assign it twice. googleEnabled becomes true only after sign-in succeeds.
     */
    public boolean isGoogle = false, googleEnabled = false;
    /**
     * Number of rows inflated since the last rebuild; setPlayerLine increments it.
     */
    public int addedLines = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init Helpers
        Init.init(this);

        setContentView(R.layout.activity_newgame);

        adManager.init(this, R.id.ad_mob);

        mainContainer = (LinearLayout) findViewById(R.id.main_container);

        // Replay needs a stored player list, so its button is hidden when that list is null or
        // empty.
        if ((PlayerStorage.getInstance().getPlayers() == null) || (PlayerStorage.getInstance().getPlayers().size() == 0)) {
            Button playagainbutton = (Button) findViewById(R.id.playagainbutton);
            playagainbutton.setVisibility(View.GONE);
        }

        // Continue is offered only when a game is stored and its played flag is false.
        if ((GameStorage.getInstance().played) || (GameStorage.getInstance().game == null)) {
            Button continueButton = (Button) findViewById(R.id.continuegame);
            continueButton.setVisibility(View.GONE);
        }

        // Set Preferences
        SharedPreferences settings = getSharedPreferences(Cfg.PREFS_NAME, MODE_PRIVATE);

        // Controls whether setPlayerLine hides each row's team icon; it defaults to false when the
        // key is absent.
        hideextras = settings.getBoolean("hideextras", false);

        initActionbar();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public void initActionbar() {
        ActionBar ab = getSupportActionBar();

        ab.setDisplayShowTitleEnabled(false);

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
            if (adManager != null) {
                adManager.destroyAd();
            }
            Crouton.cancelAllCroutons();
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike InfoActivity, back here closes this screen and explicitly starts MainActivity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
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
        getMenuInflater().inflate(R.menu.acb_newgame, menu);

        menu.findItem(R.id.item_addplayer).setIcon(
                new IconicsDrawable(this, GoogleMaterial.Icon.gmd_add)
                        .colorRes(R.color.actionbar_text).actionBar());

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One Intent is shared by the branches; each sets its own target class before starting.
        Intent intent = new Intent();

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                return true;
            case R.id.item_help:
                intent.setClass(this, InfoActivity.class);
                startActivity(intent);
                return true;
            case R.id.item_addplayer:
                // The new line is numbered after the lines shown; the sign-in callbacks rebuild
                // them from 1.
                setPlayerLine(addedLines + 1);
                return true;
            case R.id.item_settings:
                intent.setClass(this, SettingsActivity.class);
                startActivity(intent);
                return true;
        }
        return false;
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest pixel by adding 0.5
     * before truncating. Example: 50 dp at density 1.5 gives 75.5, which becomes 75; at density
     * 2.0 it gives 100.5, which becomes 100.
     */
    public int convertFromDPtoPixel(float dpvalue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpvalue * scale + 0.5f);
    }

    /**
     * Inflates one player row numbered playerNr and appends it to the player container. It colors
     * the row by team number, sets the name hint, and stores the team number in the team icon's
     * ID. Row 1 becomes the Google player when the game helper is signed in.
     */
    public void setPlayerLine(int playerNr) {
        addedLines++;
        LinearLayout playerContainer = (LinearLayout) findViewById(R.id.playercontainer);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the row gets container-supplied layout params only
        // through addView. That is why getLayoutParams below is read after addView and can be cast
        // to LinearLayout.LayoutParams.
        LinearLayout playerLine = (LinearLayout) inflater.inflate(R.layout.layout_playerline, null);
        playerContainer.addView(playerLine);

        // Maps playerNr onto 1..maxFarbCount. Example with a limit of 4: player 4 gives 0, which
        // becomes 4; player 5 gives 1.
        int farbNumber = playerNr % maxFarbCount;
        if (farbNumber == 0) {
            farbNumber = maxFarbCount;
        }

        // Gives the same 1..maxFarbCount number as farbNumber, written as (n-1) mod max + 1. With
        // a limit of 4, player 5 gives (4 % 4) + 1 = 1.
        int colorNumber = ((playerNr - 1) % Cfg.maxFarbCount) + 1;
        playerLine.setBackgroundColor(ColorUtil.getInstance().getColor(colorNumber));

        // Prüfe ob Extras sichtbar sind
        if (hideextras) {
            playerLine.getChildAt(2).setVisibility(View.INVISIBLE);
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playerLine.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = convertFromDPtoPixel(50);
        playerLine.setLayoutParams(lp);

        EditText editText = (EditText) playerLine.getChildAt(1);
        editText.setHint(getString(R.string.playername) + " " + playerNr);

        ImageView playerTeamImageView = (ImageView) playerLine.getChildAt(2);
        // The team number is kept as the view ID; onButtonColorClick and onStartButtonClick read
        // it back from there.
        playerTeamImageView.setId(farbNumber);

        ImageView playerImageView = (ImageView) playerLine.getChildAt(0);
        // Only row 1 can become the Google player, and the check reads the helper's sign-in state,
        // not googleEnabled. Its icon ID is set to 1, which onStartButtonClick reads as a human
        // Google player.
        if ((mHelper != null) && (mHelper.isSignedIn()) && (playerNr == 1)) {
            playerImageView.setId(1);
            playerImageView.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_android)
                    .colorRes(R.color.actionbar_text).sizeDp(40));
            isGoogle = true;
            // Pre-fills the name with the signed-in account's display name from the Games API.
            editText.setText(Games.Players.getCurrentPlayer(mHelper.getApiClient()).getDisplayName());
        } else {
            playerImageView.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_person)
                    .colorRes(R.color.actionbar_text).sizeDp(40));
        }
    }

    /**
     * Cycles a row's type icon through its states by rewriting the view ID. -1 or 0 (plain human)
     * goes to 1 (Google human) if sign-in succeeded and no row holds Google yet, otherwise to 2.
     * Then 1 goes to 2, freeing isGoogle; 2 goes to 3; 3 goes to 4; anything else goes back to 0.
     */
    public void onButtonHumanClick(View v) {
        // Cycle between human player and robot players
        ImageView iv = (ImageView) v;
        if ((v.getId() == -1) || (v.getId() == 0)) {
            if ((!isGoogle) && (googleEnabled)) {
                v.setId(1);
                iv.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_android)
                        .colorRes(R.color.actionbar_text).sizeDp(40));
                isGoogle = true;
            } else {
                v.setId(2);
                iv.setImageDrawable(new IconicsDrawable(this, FontAwesome.Icon.faw_circle_o)
                        .colorRes(R.color.actionbar_text).sizeDp(40));
            }
        } else if (v.getId() == 1) {
            isGoogle = false;
            v.setId(2);
            iv.setImageDrawable(new IconicsDrawable(this, FontAwesome.Icon.faw_circle_o)
                    .colorRes(R.color.actionbar_text).sizeDp(40));
        } else if (v.getId() == 2) {
            v.setId(3);
            iv.setImageDrawable(new IconicsDrawable(this, FontAwesome.Icon.faw_dot_circle_o)
                    .colorRes(R.color.actionbar_text).sizeDp(40));
        } else if (v.getId() == 3) {
            v.setId(4);
            iv.setImageDrawable(new IconicsDrawable(this, FontAwesome.Icon.faw_circle)
                            .colorRes(R.color.actionbar_text).sizeDp(40)
            );
        } else {
            v.setId(0);
            iv.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_person)
                    .colorRes(R.color.actionbar_text).sizeDp(40));
        }
    }

    public void onButtonColorClick(View v) {
        // Cycle between colors
        ImageView iv = (ImageView) v;
        // An unset ID (-1) is treated as team 1, so the first tap moves to team 2. The top team
        // wraps to 1, and all others step up by one.
        if (iv.getId() == -1) {
            iv.setId(2);
        } else if (iv.getId() == maxFarbCount) {
            iv.setId(1);
        } else {
            iv.setId(iv.getId() + 1);
        }

        LinearLayout playerLine = (LinearLayout) iv.getParent();
        // The row background follows the new team number, using the same formula as setPlayerLine.
        int colorNumber = ((iv.getId() - 1) % Cfg.maxFarbCount) + 1;
        playerLine.setBackgroundColor(ColorUtil.getInstance().getColor(colorNumber));
    }

    public void onRestoreButtonClick(View v) {
        if (GameStorage.getInstance().getGame() != null) {
            Intent intent = new Intent();
            // The in-game screen is told to resume the stored game; no player or option extras are
            // sent.
            intent.putExtra("restored", true);
            intent.setClass(this, InGameActivity.class);
            startActivity(intent);
        } else {
            Crouton.makeText(this, R.string.error, Style.ALERT).show();
        }
    }

    /**
     * OnClick Listener for the start again button
     *
     * @param v
     */
    public void onStartAgainButtonClick(View v) {
        // Replays with the stored player list. It recounts humans and robots and updates each
        // player's dice count to the current preference, then passes the same list to startGame.
        List<Player> playersTemp = PlayerStorage.getInstance().getPlayers();

        int humans = 0;
        int robots = 0;

        restorePrefs();

        // Every player gets 6 dice when the sixDices preference is on, otherwise 5.
        int diceCount = 5;
        if (sixDices) {
            diceCount = 6;
        }

        for (Player p : playersTemp) {
            if (p.isHuman) {
                humans++;
            } else {
                robots++;
            }
            if (p.diceCount != diceCount) {
                int index = playersTemp.indexOf(p);
                p.diceCount = diceCount;
                playersTemp.set(index, p);
            }
        }

        startGame(playersTemp, humans, robots);
    }

    /**
     * OnClick Listener for the start game button
     *
     * @param v
     */
    public void onStartButtonClick(View v) {
        // Read Player Container
        LinearLayout playerContainer = (LinearLayout) findViewById(R.id.playercontainer);

        // Player List
        List<Player> playersTemp = new LinkedList<Player>();

        int humans = 0;
        int robots = 0;

        // Loads preferences first so the dice count below reflects the saved settings.
        restorePrefs();

        int diceCount = 5;
        if (sixDices) {
            diceCount = 6;
        }

        // Rows go into the list in on-screen order, which becomes the player order in the game.
        for (int i = 0; i < playerContainer.getChildCount(); i++) {
            LinearLayout playerElemContainer = (LinearLayout) playerContainer.getChildAt(i);
            if (playerElemContainer != null) {
                ImageView playerImageView = (ImageView) playerElemContainer.getChildAt(0);
                TextView playerTextView = (TextView) playerElemContainer.getChildAt(1);
                ImageView playerTeamImageView = (ImageView) playerElemContainer.getChildAt(2);

                boolean isHuman, isLocalGoogle;
                // Icon ID -1, 0 or 1 counts as human, and 1 also marks the Google player. IDs 2 to
                // 4 are robots.
                isHuman = playerImageView.getId() <= 1;
                isLocalGoogle = playerImageView.getId() == 1;

                // Set first team when empty
                if (playerTeamImageView.getId() == -1) {
                    playerTeamImageView.setId(1);
                }

                // A human row with an empty name is left out, while a robot row is always added.
                // Robots are numbered by their own count, so the first robot is "Robot 1" even in
                // row 3.
                if ((!playerTextView.getText().toString().equals("")) && (isHuman)) {
                    Player p = new Player(playerTeamImageView.getId(), playerTextView.getText().toString(), diceCount, true, 0);
                    p.isGoogle = isLocalGoogle;
                    playersTemp.add(p);
                    humans++;
                } else if (!isHuman) {
                    // The last argument is the icon ID minus one, giving 1, 2 or 3 for the three
                    // robot icons.
                    playersTemp.add(new Player(playerTeamImageView.getId(), "Robot " + (robots + 1), diceCount, false, playerImageView.getId() - 1));
                    robots++;
                }
            }
        }

        // Start the game
        startGame(playersTemp, humans, robots);
    }

    /**
     * Starts a new game with @playersTemp as player list
     *
     * @param playersTemp PlayerList
     * @param humans      human player count
     * @param robots      robot player count
     */
    public void startGame(List<Player> playersTemp, int humans, int robots) {
        // Start Game Activity
        if ((playersTemp.size() >= 1) && (humans > 0)) {
            // reset PlayerStorage
            PlayerStorage.getInstance().setPlayers(new LinkedList<Player>());
            // The player store is emptied first and then filled from playersTemp, so any earlier
            // players are discarded.
            PlayerStorage.getInstance().addPlayers(playersTemp);

            restorePrefs();

            Intent intent = new Intent();
            intent.putExtra("sixDices", sixDices);
            // The in-game screen receives "hard" as the inverse of the easy preference.
            intent.putExtra("hard", !easy);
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

            // Each player goes in as a Bundle under "player1" to "playerN", matching the
            // countPlayers extra.
            int count = 1;
            // add all players to Intent
            for (Player p : playersTemp) {
                intent.putExtra("player" + count, p.toBundle());
                count++;
            }

            intent.setClass(this, InGameActivity.class);
            startActivity(intent);

        } else {
            if (playersTemp.size() > 0) {
                Crouton.makeText(this, R.string.atleastonehumanplayer, Style.ALERT).show();
            } else {
                Crouton.makeText(this, R.string.atleastoneplayer, Style.ALERT).show();
            }
        }
    }

    /**
     * Loads all available Preferences
     */
    public void restorePrefs() {
        // Set Config Preferences
        SharedPreferences settings = getSharedPreferences(Cfg.PREFS_NAME, MODE_PRIVATE);

        // The preference key is "teamPlay" while the field is teamplay. Every key falls back to
        // its Cfg default when absent.
        teamplay = settings.getBoolean("teamPlay", Cfg.teamplay);
        sixDices = settings.getBoolean("sixDices", Cfg.sixDices);
        easy = settings.getBoolean("easy", Cfg.easy);
        classic = settings.getBoolean("classic", Cfg.classic);

        sound = settings.getBoolean("sound", Cfg.sound);
        vibrate = settings.getBoolean("vibrate", Cfg.vibrate);

        missingPoints = settings.getBoolean("missingPoints", Cfg.missingPoints);
        shake2dice = settings.getBoolean("shake2dice", Cfg.shake2dice);
        forced = settings.getBoolean("forced", Cfg.forced);
        megaYatzy = settings.getBoolean("megaYatzy", Cfg.megaYatzy);

        click4next = settings.getBoolean("click4next", Cfg.click4next);
    }

    /**
     * Rebuilds the player rows from scratch, numbered 1 to maxPlayerCount. Because sign-in failed,
     * row 1 stays a plain human.
     */
    @Override
    public void onSignInFailed() {
        LinearLayout playerContainer = (LinearLayout) findViewById(R.id.playercontainer);

        playerContainer.removeAllViews();
        addedLines = 0;

        for (int i = 1; i <= maxPlayerCount; i++) {
            setPlayerLine(i);
        }

    }

    @Override
    public void onSignInSucceeded() {
        // Set before rebuilding, so onButtonHumanClick can offer the Google state again. Row 1
        // becomes the Google player through setPlayerLine's sign-in check.
        googleEnabled = true;
        LinearLayout playerContainer = (LinearLayout) findViewById(R.id.playercontainer);

        playerContainer.removeAllViews();
        addedLines = 0;

        for (int i = 1; i <= maxPlayerCount; i++) {
            setPlayerLine(i);
        }
    }



}
