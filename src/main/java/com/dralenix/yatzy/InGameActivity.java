/*
 * Runs one game of dice on screen. It reads the settings and players from the launching intent, or
 * from the stored game, and then loops through turns. A throw posts a chain of delayed messages to
 * DiceRollHandler, which re-rolls the unkept dice eight times, then asks Posibilities for the
 * score options and shows them as an overlay. Picking an overlay entry writes that score into the
 * current player, and updateReferences passes the turn on, wrapping to a new round.
 * updatePlayerReferences then ends the game after the last round and lets computer players move at
 * once. actPlayer, round, dices, players and the flags isThrowing, waitNextPage and gameFinished
 * are the state all these steps share.
 */
package com.dralenix.yatzy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.dralenix.utils.ShakeEventListener;
import com.dralenix.utils.Sound;
import com.dralenix.yatzy.cfg.Cfg;
import com.dralenix.yatzy.logic.ComputerLogic;
import com.dralenix.yatzy.logic.Dice;
import com.dralenix.yatzy.logic.InGameFiller;
import com.dralenix.yatzy.logic.Posibilities;
import com.dralenix.yatzy.logic.game.Game;
import com.dralenix.yatzy.logic.game.GameStorage;
import com.dralenix.yatzy.logic.player.Player;
import com.dralenix.yatzy.utils.Init;
import com.dralenix.yatzy.utils.ad.AdManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class InGameActivity extends AppCompatActivity {

    /**
     * These two are public static, so the values that onCreate or restoreGame write into them live
     * at class level rather than per activity instance. The instance settings below start from Cfg
     * and are overwritten the same way.
     */
    public static boolean forced = Cfg.forced;
    public static boolean megaYatzy = Cfg.megaYatzy;
    InGameFiller inGameFiller;
    ArrayList<Dice> dices;
    /**
     * Score options from the last finished roll, one per score row. The overlay button's tag picks
     * an entry by its 1-based position.
     */
    ArrayList<String> posibleValues;
    private AdManager adManager = new AdManager();
    private ActionBar ab = null;
    List<Player> players = new LinkedList<>();
    /**
     * Starts at 1 and goes up by one each time the turn wraps from the last player back to index
     * 0. The game ends when it reaches 16, or 20 with megaYatzy.
     */
    private int round = 1;
    private boolean teamplay = Cfg.teamplay;
    private boolean sixDices = Cfg.sixDices;
    private int countPlayers = 0;
    private boolean hard = !Cfg.easy;
    private boolean vibrate = Cfg.vibrate;
    private boolean sound = Cfg.sound;
    private boolean missingPoints = Cfg.missingPoints;
    private boolean classic = Cfg.classic;
    private boolean shake2dice = Cfg.shake2dice;
    private boolean click4next = Cfg.click4next;
    /**
     * Index into players of whose turn it is. It starts at -1 so that the first updateReferences
     * call moves it to 0 without starting a new round; -1 also marks that call as the first one.
     */
    private int actPlayer = -1;
    /**
     * Page size for the click4next logic: a turn that lands on a multiple of it starts a new page.
     */
    private int maxPlayerCount = Cfg.maxPlayerCount;
    private boolean gameFinished = false;
    /**
     * Set while the previous player's page is shown, so the next press of the throw button only
     * turns the page and does not throw.
     */
    private boolean waitNextPage = false;
    /**
     * True from a throw press until the roll animation ends or a score is picked; shakes and
     * presses are ignored meanwhile.
     */
    private boolean isThrowing = false;
    private ShakeEventListener mSensorListener;
    private SensorManager mSensorManager;
    private FrameLayout mainContainer;
    private Random random;
    private DiceRollHandler handler = new DiceRollHandler();
    /**
     * Handles a tap on a score in the overlay. It hides the table, stores the chosen option in the
     * current player and passes the turn on through updateReferences. That call is also where
     * gameFinished gets set, so the label check below must come after it.
     */
    public View.OnClickListener overLayButton = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            isThrowing = false;

            inGameFiller.tableLayout.setVisibility(View.GONE);

            // The tag is the 1-based row as text: tag "3" gives 2, so posibleValues.get(2) is
            // written to values index 2.
            final int pressedOverlay = Integer.valueOf((String) v.getTag()) - 1;

            Player actualPlayer = players.get(actPlayer);
            actualPlayer.values.set(pressedOverlay, posibleValues.get(pressedOverlay));

            players.set(actPlayer, actualPlayer);

            updateReferences();

            // After the last pick the button reads "weiter"; its next press leaves for the
            // highscore. While a page change waits, the button keeps its "next" label.
            if (gameFinished) {
                if (adManager != null) {
                    adManager.showAgain(InGameActivity.this);
                }
                ((Button) findViewById(R.id.button_throw)).setText(getString(R.string.weiter));
            } else if (!waitNextPage) {
                ((Button) findViewById(R.id.button_throw)).setText(getString(R.string.throwdice) + " (3)");
            }
        }
    };

    /**
     * Sets up the screen and state, then starts the first turn. When the extra "restored" is true,
     * the settings come from restoreGame; otherwise they are read from the extras one by one, with
     * players taken from bundles named player1 to playerN.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gameFinished = false;
        Init.init(this);

        setContentView(R.layout.activity_ingame);

        mainContainer = (FrameLayout) findViewById(R.id.main_container);

        initActionbar();

        adManager.init(this, R.id.ad_mob, 5000L);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            boolean restored = extras.getBoolean("restored");

            if (restored) {
                restoreGame();
                // Without a saved game restoreGame has closed the screen.
                if (isFinishing()) return;
            } else {
                teamplay = extras.getBoolean("teamPlay");

                sixDices = extras.getBoolean("sixDices");

                hard = extras.getBoolean("hard");

                classic = extras.getBoolean("classic");

                vibrate = extras.getBoolean("vibrate");

                sound = extras.getBoolean("sound");

                missingPoints = extras.getBoolean("missingPoints");

                shake2dice = extras.getBoolean("shake2dice");

                forced = extras.getBoolean("forced");

                megaYatzy = extras.getBoolean("megaYatzy");

                countPlayers = extras.getInt("countPlayers");

                click4next = extras.getBoolean("click4next");

                for (int i = 1; i <= countPlayers; i++) {

                    // A missing player bundle is skipped, so players can hold fewer entries than
                    // countPlayers.
                    Bundle b = extras.getBundle("player" + i);
                    if (b != null) {
                        players.add(new Player(b));

                    }
                }

                if (!sixDices) {
                    ((LinearLayout) findViewById(R.id.sixth_dice)).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) findViewById(R.id.sixth_dice)).setVisibility(View.VISIBLE);
                }

                // The filler is built here only for a new game; for a restored game restoreGame
                // builds it.
                inGameFiller = new InGameFiller(this, this, megaYatzy);
            }
        }

        random = new Random();
        // While in the game, the hardware volume keys adjust the music stream. Each exit path
        // resets this to the default before leaving.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        Sound.loadSound(this, R.raw.dicesound);

        // The dice start unkept and show faces 1 to 5 (or 1 to 6) until the first throw.
        if (sixDices) {
            dices = new ArrayList<>(6);
            ((LinearLayout) findViewById(R.id.sixth_dice)).setVisibility(View.VISIBLE);
            for (int i = 0; i < 6; i++) {
                dices.add(new Dice(false, (i + 1)));
            }
        } else {
            dices = new ArrayList<>(5);
            ((LinearLayout) findViewById(R.id.sixth_dice)).setVisibility(View.GONE);
            for (int i = 0; i < 5; i++) {
                dices.add(new Dice(false, (i + 1)));
            }
        }

        // Starts the first turn. actPlayer goes from -1 to 0, or back to the saved player after a
        // restore. That player's column is then filled, and a computer player moves at once.
        updateReferences();

        // Row 6 of the table holds the sum label, which gets the six-dice text.
        if (sixDices) {
            ((TextView) inGameFiller.tableRows.get(6).getChildAt(0))
                    .setText(getString(R.string.sum6));
        }

        // The shake listener is registered here and again in onResume, and removed in onStop. A
        // shake throws only when no roll is running.
        if (shake2dice) {
            mSensorListener = new ShakeEventListener();
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mSensorManager.registerListener(mSensorListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);

            mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {

                @Override
                public void onShake() {
                    if (!isThrowing) {
                        onThrowDices(null);
                    }
                }
            });
        }

        // Stores in the shared Cfg the time that play started.
        Cfg.enteredTime = System.currentTimeMillis();

        ((Button) findViewById(R.id.button_throw)).setText(getString(R.string.throwdice) + " (3)");

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Enables the title and the up arrow. updatePlayerReferences later sets the title to the
     * current player's name.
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
        if (shake2dice) {
            mSensorManager.registerListener(mSensorListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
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
    protected void onStop() {
        // Stops shake detection while the screen is not visible, so a shake in the background
        // cannot throw.
        if (shake2dice) {
            mSensorManager.unregisterListener(mSensorListener);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Any exception during teardown, including one from super.onDestroy, is caught and
        // dropped.
        try {
            if (adManager != null) adManager.destroyAd();
            Crouton.cancelAllCroutons();
            super.onDestroy();
        } catch (Exception ignored) {
        }
    }

    /**
     * The back key opens the exit dialog through exitGame instead of closing the screen. Every
     * other key returns false without reaching super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                exitGame();
                break;

            default:
                ret = false;
                break;
        }
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.acb_ingame, menu);

        menu.findItem(R.id.item_saveexit).setIcon(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_save)
                .colorRes(R.color.actionbar_text).actionBar());
        menu.findItem(R.id.item_help).setIcon(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_help)
                .colorRes(R.color.actionbar_text).actionBar());

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Up opens the exit dialog, while the save item saves and leaves without asking. Help opens
     * InfoActivity on top of the game.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        Intent intent = new Intent();

        switch (item.getItemId()) {

            case android.R.id.home:
                exitGame();
                break;
            case R.id.item_saveexit:
                saveGame(true);
                break;
            case R.id.item_help:
                intent.setClass(this, InfoActivity.class);
                startActivity(intent);
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * Asks how to leave: save and leave, leave without saving (the yes button), or stay. Both
     * leaving choices close this activity and start MainActivity, after first switching the volume
     * keys back to the default stream.
     */
    public void exitGame() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.endthegame))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.savegame), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
                        saveGame(true);
                    }
                })
                .setNeutralButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
                        finish();
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Copies the settings, the turn and the players into a Game and hands it to the GameStorage
     * singleton, the same store restoreGame reads. The players list itself is stored, not a copy.
     * With exit true it also closes the screen and opens MainActivity; with false only the store
     * changes.
     */
    public void saveGame(boolean exit) {
        Game game = new Game();
        game.teamplay = teamplay;
        game.sixDices = sixDices;
        game.hard = hard;
        game.classic = classic;
        game.vibrate = vibrate;
        game.sound = sound;
        game.missingPoints = missingPoints;
        game.shake2dice = shake2dice;
        game.forced = forced;
        game.megaYatzy = megaYatzy;
        game.countPlayers = countPlayers;
        game.actPlayer = actPlayer;
        game.round = round;
        game.players = players;
        game.click4next = click4next;

        GameStorage.getInstance().setGame(game);

        if (exit) {
            finish();
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Loads the stored Game into the fields and fills every player's column from the saved values.
     * Without a stored game it shows an error crouton and finishes.
     */
    public void restoreGame() {
        Game game = GameStorage.getInstance().getGame();
        if (game != null) {

            teamplay = game.teamplay;
            sixDices = game.sixDices;
            hard = game.hard;
            classic = game.classic;
            vibrate = game.vibrate;
            sound = game.sound;
            missingPoints = game.missingPoints;
            shake2dice = game.shake2dice;
            forced = game.forced;
            megaYatzy = game.megaYatzy;
            countPlayers = game.countPlayers;
            actPlayer = game.actPlayer;
            players = game.players;
            round = game.round;
            click4next = game.click4next;

            // The current player's throw count is reset to 0, so a turn saved mid-throw restarts
            // with all three throws.
            Player p = players.get(actPlayer);
            p.cubes = 0;
            players.set(actPlayer, p);

            if (inGameFiller == null) {
                inGameFiller = new InGameFiller(this, this, megaYatzy);
            }

            int dicecount = 5;
            if (sixDices) {
                dicecount = 6;
            }

            for (int i = 0; i < players.size(); i++) {
                inGameFiller.fillPlayer(i, players, dicecount, missingPoints, false);
            }

            // Steps back one so that the updateReferences call in onCreate lands on the saved
            // player again: a saved 2 becomes 1, then 2. A saved 0 becomes -1, which that call
            // treats as the first turn, so there is no page wait and no round increment.
            actPlayer--;

        } else {
            Crouton.makeText(this, R.string.error, Style.ALERT).show();
            finish();
        }
    }

    /**
     * Toggles whether die 1 is kept out of the next roll. The die is replaced by a new Dice with
     * the flag flipped and its value kept, and all dice are redrawn. In hard mode only a die that
     * is not yet kept can be toggled, so a kept die stays kept until the turn ends.
     */
    public void onDice1(View v) {
        if (!hard || !dices.get(0).fixed) {
            dices.set(0, new Dice(!dices.get(0).fixed, dices.get(0).value));
            inGameFiller.fillDices(dices);
        }
    }

    /**
     * Same rule as onDice1 for die 2; the handlers for dice 3 to 6 differ only in the index.
     */
    public void onDice2(View v) {
        if (!hard || !dices.get(1).fixed) {
            dices.set(1, new Dice(!dices.get(1).fixed, dices.get(1).value));
            inGameFiller.fillDices(dices);
        }
    }

    public void onDice3(View v) {
        if (!hard || !dices.get(2).fixed) {
            dices.set(2, new Dice(!dices.get(2).fixed, dices.get(2).value));
            inGameFiller.fillDices(dices);
        }
    }

    public void onDice4(View v) {
        if (!hard || !dices.get(3).fixed) {
            dices.set(3, new Dice(!dices.get(3).fixed, dices.get(3).value));
            inGameFiller.fillDices(dices);
        }
    }

    public void onDice5(View v) {
        if (!hard || !dices.get(4).fixed) {
            dices.set(4, new Dice(!dices.get(4).fixed, dices.get(4).value));
            inGameFiller.fillDices(dices);
        }
    }

    public void onDice6(View v) {
        if (!hard || !dices.get(5).fixed) {
            dices.set(5, new Dice(!dices.get(5).fixed, dices.get(5).value));
            inGameFiller.fillDices(dices);
        }
    }

    /**
     * Handles the throw button and shakes in one of three ways: turn the page when waitNextPage is
     * set, go to the highscore when the game is finished, or start a roll.
     */
    public void onThrowDices(View v) {

        if (waitNextPage) {

            waitNextPage = false;
            inGameFiller.fillPlayer(actPlayer, players, dices.size(), missingPoints, false);
            updatePlayerReferences();
        } else if (!isThrowing) {
            // A press while the dice still roll is ignored.
            isThrowing = true;
            if (gameFinished) {

                setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);

                Intent intent = new Intent();
                // Each player is sent as a bundle under player1, player2 and so on, the same keys
                // onCreate reads, together with the settings the highscore needs.
                int count = 1;
                for (Player p : players) {
                    intent.putExtra("player" + count, p.toBundle());
                    count++;
                }

                intent.putExtra("teamPlay", teamplay);
                intent.putExtra("countPlayers", countPlayers);
                intent.putExtra("sixDices", sixDices);
                intent.putExtra("classic", classic);
                intent.putExtra("forced", forced);
                intent.putExtra("megaYatzy", megaYatzy);
                // NO_HISTORY keeps the highscore screen off the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                intent.setClass(this, HighscoreActivity.class);
                startActivity(intent);
                finish();

            } else {

                // The label shows the throws left after this one, read before countUp: with cubes
                // 0 it reads (2), and with cubes 2 it reads (0).
                if (players.get(actPlayer).cubes < 3) {
                    ((Button) findViewById(R.id.button_throw))
                            .setText(getString(R.string.throwdice) + " (" + (2 - players.get(actPlayer).cubes) + ")");
                }

                // After three throws nothing rolls, and isThrowing stays set until a score is
                // picked in the overlay.
                if (players.get(actPlayer).cubes < 3) {

                    if (vibrate) {
                        vibrate();
                    }

                    if (sound) {
                        Sound.playDiceSound();
                    }

                    Player p = players.get(actPlayer);
                    p.countUp();
                    players.set(actPlayer, p);

                    inGameFiller.tableLayout.setVisibility(View.GONE);
                    inGameFiller.setDiceShakes();

                    // Starts the roll animation. The message's obj value 7 counts down to 0 in
                    // DiceRollHandler, which gives eight re-rolls 50 ms apart before the scores
                    // show.
                    handler.sendMessageDelayed(Message.obtain(handler, 0, 7), 50);
                }
            }
        }
    }

    /**
     * Gives each unkept die a new value from 1 to 6, while kept dice keep theirs. If the first
     * draw equals the current face, one more draw is taken and used as is, so a face mostly
     * changes between animation steps but may stay the same.
     */
    public void cubeDices() {
        int count = 0;
        for (Dice d : dices) {
            if (!d.fixed) {
                int value = random.nextInt(6) + 1;
                if (value == d.value) {
                    d.value = random.nextInt(6) + 1;
                } else {
                    d.value = value;
                }
                dices.set(count, d);
            }
            count++;
        }
    }

    /**
     * Ends the current turn. It clears the hover highlight, releases the dice and moves actPlayer
     * on, adding one to round on a wrap to 0. It then either waits for a page change or fills the
     * new player's column and continues in updatePlayerReferences.
     */
    public void updateReferences() {
        int previousPlayer = actPlayer;
        inGameFiller.clearHoveredBackground();
        int count = 0;
        for (Dice d : dices) {
            // Dice kept by the previous player are released, so every turn starts with all dice
            // rolling.
            d.fixed = false;
            dices.set(count, d);
            count++;
        }

        if (actPlayer + 1 < countPlayers) {
            actPlayer++;
        } else {
            actPlayer = 0;
            round++;
        }

        inGameFiller.clearDices();

        // With click4next and more players than fit on one page, a turn that lands on a page start
        // (a multiple of maxPlayerCount) first shows the previous player's page and waits for a
        // press of "next". A value of -1 in previousPlayer marks the first call, which never
        // waits.
        if (click4next && ((actPlayer % maxPlayerCount == 0 && previousPlayer != -1)
                || (actPlayer == 0 && previousPlayer != -1)) && maxPlayerCount < countPlayers) {
            // Example with maxPlayerCount 4 and six players: a move from index 3 to 4 waits with
            // player 3's page shown, and so does the wrap from 5 to 0, while a move from 4 to 5
            // fills directly.
            waitNextPage = true;
            inGameFiller.fillPlayer(previousPlayer, players, dices.size(), missingPoints, true);
            ((Button) findViewById(R.id.button_throw)).setText(R.string.next);
        } else {
            inGameFiller.fillPlayer(actPlayer, players, dices.size(), missingPoints, false);
            updatePlayerReferences();
        }
    }

    /**
     * Sets up the new current player's turn. It moves the overlay to them while round is below the
     * limit, or else marks the game finished. It then calls newRound, shows their name as the
     * title and colors their column. With a limit of 16, rounds 1 to 15 are played, and the wrap
     * into round 16 ends the game.
     */
    public void updatePlayerReferences() {
        int maxRound = 16;
        if (megaYatzy) maxRound = 20;
        if (round < maxRound) {

            inGameFiller.moveOverLayToPlayer(actPlayer);
        } else {
            gameFinished = true;
        }

        players.get(actPlayer).newRound();

        String name = players.get(actPlayer).name;

        ab.setTitle(name);

        inGameFiller.setActualPlayerColors(actPlayer, players.get(actPlayer).playerNr);

        // Computer players take their turn at once and updateReferences passes on the turn. A run
        // of computer players nests these calls one per player. Once the game is finished, no
        // computer player moves.
        if (!players.get(actPlayer).isHuman && !gameFinished) {
            // The Player returned by doCalculations, given the classic flag, replaces the entry
            // before the turn passes on.
            ComputerLogic cl = new ComputerLogic(players.get(actPlayer));
            Player p = cl.doCalculations(classic);
            players.set(actPlayer, p);
            updateReferences();
        }
    }

    /**
     * Plays the pattern once, as -1 means no repeat. Android reads the first entry as a delay, so
     * this waits 200 ms, vibrates 100 ms, then pauses 200 ms.
     */
    public void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        int dot = 100;
        int dash = 200;

        long[] pattern = {dash, dot, dash};

        v.vibrate(pattern, -1);
    }

    /**
     * Runs the roll animation on the main thread. Each message re-rolls the unkept dice and
     * redraws them.
     */
    @SuppressLint("HandlerLeak")
    private class DiceRollHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            cubeDices();
            inGameFiller.fillDices(dices);

            // msg.obj holds how many more re-rolls follow; each step posts the next one with one
            // less until it reaches 0.
            Integer rollsLeft = (Integer) msg.obj;
            if (rollsLeft > 0) {
                handler.sendMessageDelayed(Message.obtain(handler, 0, rollsLeft - 1), 50);
            } else {

                // At the last step the score options are computed from the player's filled values,
                // the final dice and the throw count. They are shown as the overlay, and throws
                // are allowed again.
                posibleValues = Posibilities.getPossibilities(
                        players.get(actPlayer).values, dices, players.get(actPlayer).cubes,
                        classic, megaYatzy, forced);

                inGameFiller.fillOverlay(posibleValues, actPlayer);

                inGameFiller.tableLayout.setVisibility(View.VISIBLE);

                isThrowing = false;
            }
        }
    }
}
