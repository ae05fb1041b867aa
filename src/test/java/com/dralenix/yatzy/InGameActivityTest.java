/*
 * Tests the game screen: throwing and holding dice, picking a row to end a turn, robot turns and
 * the last round. It also covers saving and restoring, the back dialog, and the options for sound,
 * vibration, shaking, hidden values, text size and the six-dice and Mega layouts. The static
 * helpers build the launch intent from player bundles, start the activity, throw with a one-second
 * looper idle, and read the button label and table cells. HighscoreActivityTest and AdManagerTest
 * reuse these helpers. Row 17 is chance throughout, and column 1 of the table belongs to the first
 * player.
 */
package com.dralenix.yatzy;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralenix.yatzy.logic.game.Game;
import com.dralenix.yatzy.logic.game.GameStorage;
import com.dralenix.yatzy.logic.player.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InGameActivityTest {

    @Before
    public void setUp() {
        YatzyTestSupport.freshDevice();
    }

    static Intent game(Player... players) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InGameActivity.class);
        intent.putExtra("countPlayers", players.length);
        for (int i = 0; i < players.length; i++) {
            intent.putExtra("player" + (i + 1), players[i].toBundle());
        }
        return intent;
    }

    static Player human(String name) {
        // Team 1, five dice, human, hardness 0.
        return new Player(1, name, 5, true, 0);
    }

    static InGameActivity start(Intent intent) {
        return Robolectric.buildActivity(InGameActivity.class, intent).setup().get();
    }

    static void throwDice(InGameActivity activity) {
        // The idle lets any work the throw queued on the main looper finish before the test reads
        // the dice.
        activity.findViewById(R.id.button_throw).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static String label(InGameActivity activity) {
        return ((Button) activity.findViewById(R.id.button_throw)).getText().toString();
    }

    static String cell(InGameActivity activity, int row, int column) {
        // Column 0 holds the row's label and column 1 the first player's values, which is how the
        // tests below use it.
        return ((TextView) activity.inGameFiller.tableRows.get(row).getChildAt(column)).getText().toString();
    }

    @Test
    public void throwShowsPossibilitiesAndAPickPassesTheTurn() {
        InGameActivity activity = start(game(human("Anna"), human("Ben")));
        assertEquals("Anna", activity.getSupportActionBar().getTitle());
        assertEquals(activity.getString(R.string.throwdice) + " (3)", label(activity));

        throwDice(activity);
        assertEquals(activity.getString(R.string.throwdice) + " (2)", label(activity));
        assertEquals(View.VISIBLE, activity.inGameFiller.tableLayout.getVisibility());
        // Chance scores the sum of the dice, so the offered value must equal the five dice added;
        // for example, 1, 3, 3, 5 and 6 offer 18.
        String chance = activity.posibleValues.get(17);
        int sum = 0;
        for (int i = 0; i < 5; i++) {
            sum += activity.dices.get(i).value;
        }
        assertEquals(String.valueOf(sum), chance);
        assertEquals(chance, ((TextView) activity.findViewById(R.id.overlay_chance)).getText().toString());

        throwDice(activity);
        // After three throws cubes is 3, and a fourth throw leaves it at 3, so a turn allows at
        // most three throws.
        throwDice(activity);
        assertEquals(3, activity.players.get(0).cubes);
        throwDice(activity);
        assertEquals(3, activity.players.get(0).cubes);

        // Picking chance stores the offered value in row 17 and in row 21, which shows the same
        // number while only chance is filled. The turn then passes to Ben with a fresh count of
        // three.
        activity.findViewById(R.id.overlay_chance).performClick();
        assertEquals(activity.posibleValues.get(17), activity.players.get(0).values.get(17));
        assertEquals(activity.posibleValues.get(17), cell(activity, 17, 1));
        assertEquals(activity.posibleValues.get(17), cell(activity, 21, 1));
        assertEquals("Ben", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, activity.inGameFiller.tableLayout.getVisibility());
        assertEquals(activity.getString(R.string.throwdice) + " (3)", label(activity));
    }

    @Test
    public void tappingADieHoldsItAndHardModeKeepsItHeld() {
        InGameActivity activity = start(game(human("Anna")));
        throwDice(activity);
        int value = activity.dices.get(0).value;
        activity.onDice1(null);
        assertTrue(activity.dices.get(0).fixed);
        // A held die's drawable level is its value plus five; for a held 4 the level is 9.
        assertEquals(value - 1 + 6, ((android.widget.ImageView) activity.findViewById(R.id.dice1)).getDrawable().getLevel());
        // The held die keeps its value across the next throw.
        throwDice(activity);
        assertEquals(value, activity.dices.get(0).value);
        activity.onDice1(null);
        assertFalse(activity.dices.get(0).fixed);

        Intent hard = game(human("Anna"));
        hard.putExtra("hard", true);
        InGameActivity hardGame = start(hard);
        throwDice(hardGame);
        // In hard mode a second tap does not release the die.
        hardGame.onDice2(null);
        hardGame.onDice2(null);
        assertTrue(hardGame.dices.get(1).fixed);
    }

    @Test
    public void robotsPlayAtOnceAndPagesWaitForNext() {
        // Anna plays with four robots of hardness 1, 2, 3 and 1. click4next makes the screen wait
        // for a press of next between pages.
        Intent intent = game(human("Anna"), new Player(2, "Robot 1", 5, false, 1), new Player(3, "Robot 2", 5, false, 2),
                new Player(4, "Robot 3", 5, false, 3), new Player(5, "Robot 4", 5, false, 1));
        intent.putExtra("click4next", true);
        InGameActivity activity = start(intent);
        throwDice(activity);
        activity.findViewById(R.id.overlay_chance).performClick();

        // Robots 1 to 3 have each filled exactly one row straight after Anna's pick, with no
        // further input.
        for (int robot = 1; robot < 4; robot++) {
            assertEquals(1, filledRows(activity.players.get(robot)));
        }
        assertEquals(activity.getString(R.string.next), label(activity));
        // The first press of next lets Robot 4 play. The second returns the turn to Anna, whose
        // chance value is still in her column.
        activity.onThrowDices(null);
        assertEquals(1, filledRows(activity.players.get(4)));
        assertNotEquals("", cell(activity, 21, 1));
        assertEquals(activity.getString(R.string.next), label(activity));
        activity.onThrowDices(null);
        assertEquals("Anna", activity.getSupportActionBar().getTitle());
        assertEquals(activity.players.get(0).values.get(17), cell(activity, 17, 1));
    }

    /**
     * Counts the rows that are not the empty string; a player with no picks gives 0.
     */
    private static int filledRows(Player player) {
        int filled = 0;
        for (String value : player.values) {
            if (!value.equals("")) {
                filled++;
            }
        }
        return filled;
    }

    @Test
    public void lastRoundEndsWithWeiterAndOpensTheResult() {
        // A stored game in round 15 where only Anna's chance row is left open. actPlayer 1 makes
        // Anna, the second player, the one to move.
        Game saved = new Game();
        saved.sixDices = false;
        saved.countPlayers = 2;
        saved.actPlayer = 1;
        saved.round = 15;
        Player robot = new Player(2, "Robot 1", 5, false, 1);
        Player anna = human("Anna");
        // Rows 6 and 7 are skipped for both players. Anna also keeps row 17 open, while the robot
        // has every other row filled.
        for (int row = 0; row < 21; row++) {
            if (row != 6 && row != 7) {
                robot.values.set(row, "3");
                if (row != 17) {
                    anna.values.set(row, "0");
                }
            }
        }
        saved.players.add(robot);
        saved.players.add(anna);
        GameStorage.getInstance().setGame(saved);
        // The restored extra makes the screen load the game from GameStorage instead of from
        // player extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InGameActivity.class).putExtra("restored", true);
        InGameActivity activity = start(intent);

        throwDice(activity);
        activity.findViewById(R.id.overlay_chance).performClick();
        // Once the last open row is filled, the button reads weiter instead of offering another
        // throw.
        assertEquals(activity.getString(R.string.weiter), label(activity));
        // The robot on line 1 has no open row left and does not move after the game's last pick.
        assertEquals("3", activity.players.get(0).values.get(0));

        // Pressing the button now opens the result screen and closes the game. Anna is player2
        // there, in the same order as in the stored game.
        activity.findViewById(R.id.button_throw).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(HighscoreActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(anna.values.get(17), new Player(result.getBundleExtra("player2")).values.get(17));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveAndExitStoresTheGame() {
        InGameActivity activity = start(game(human("Anna"), human("Ben")));
        throwDice(activity);
        activity.findViewById(R.id.overlay_chance).performClick();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_saveexit));

        // Save and exit leaves played false and the stored game set with Ben, index 1, to move.
        assertFalse(GameStorage.getInstance().played);
        assertEquals(1, GameStorage.getInstance().game.actPlayer);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Drops the GameStorage instance so the restore below cannot use the one kept in memory.
        YatzyTestSupport.setStatic(GameStorage.class, "singleton", null);
        Intent restore = new Intent(RuntimeEnvironment.getApplication(), InGameActivity.class).putExtra("restored", true);
        InGameActivity restored = start(restore);
        // The restored screen resumes with Ben and still shows Anna's chance value.
        assertEquals("Ben", restored.getSupportActionBar().getTitle());
        assertEquals(activity.players.get(0).values.get(17), cell(restored, 17, 1));

        GameStorage.getInstance().game = null; // no saved game: the screen closes
        assertTrue(start(restore).isFinishing());
    }

    @Test
    public void backAsksAndEndsTheGame() {
        InGameActivity activity = start(game(human("Anna")));
        // Back opens a dialog instead of leaving at once. The negative button only closes the
        // dialog; the neutral button ends the game and opens the main screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soundVibrateAndShakeOptionsTakeEffect() {
        Intent intent = game(human("Anna"));
        intent.putExtra("sound", true).putExtra("vibrate", true).putExtra("shake2dice", true);
        // The accelerometer is added before the activity starts, so it is there when the activity
        // begins listening.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        InGameActivity activity = start(intent);

        sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        // Resting values, with gravity on z alone, do not count as a shake, so no throw happens.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 0, 9.81f}).build());
        assertEquals(0, activity.players.get(0).cubes);
        // A jolt of 30 on x counts as a shake and throws once.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{30, 0, 9.81f}).build());
        assertEquals(1, activity.players.get(0).cubes);

        assertTrue(shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.dicesound));
    }

    /**
     * Reads Sound's static SoundPool field by reflection. A missing field or denied access becomes
     * an IllegalStateException, which fails the test.
     */
    private static android.media.SoundPool soundPool() {
        try {
            java.lang.reflect.Field field = com.dralenix.utils.Sound.class.getDeclaredField("sounds");
            field.setAccessible(true);
            return (android.media.SoundPool) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void missingPointsExtraHardAndTextSizeOptionsTakeEffect() {
        Intent intent = game(human("Anna"), human("Ben"));
        intent.putExtra("missingPoints", true);
        InGameActivity activity = start(intent);
        // The text size of column 1 in row 0 at the default setting, kept to compare with the
        // larger setting below.
        float normal = ((TextView) activity.inGameFiller.tableRows.get(0).getChildAt(1)).getTextSize();
        throwDice(activity);
        activity.findViewById(R.id.overlay_chance).performClick();
        // With missingPoints on, row 7 of Anna's column shows -63 once she has picked only chance.
        assertEquals("-63", cell(activity, 7, 1));

        // The preferences are written after the first game has started, so only the second game
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("YatzyPrefs", 0).edit()
                .putBoolean("extrahard", true).putInt("choosetextsize", 4).commit();
        InGameActivity hidden = start(game(human("Anna")));
        assertTrue(((TextView) hidden.inGameFiller.tableRows.get(0).getChildAt(1)).getTextSize() > normal);
        throwDice(hidden);
        // In extra-hard mode the chance overlay stays visible but empty, so the offered value is
        // hidden.
        assertEquals("", ((TextView) hidden.findViewById(R.id.overlay_chance)).getText().toString());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.overlay_chance).getVisibility());
    }

    @Test
    public void sixDiceAndMegaYatzyShowTheirRows() {
        InGameActivity five = start(game(human("Anna")));
        // A five-dice game hides the sixth die, overlay row 6 and table row 18.
        assertEquals(View.GONE, five.findViewById(R.id.sixth_dice).getVisibility());
        assertEquals(View.GONE, five.findViewById(R.id.overlay_row_6).getVisibility());
        assertEquals(View.GONE, five.inGameFiller.tableRows.get(18).getVisibility());

        Intent intent = game(new Player(1, "Anna", 6, true, 0));
        intent.putExtra("sixDices", true).putExtra("megaYatzy", true);
        // Six dice with megaYatzy show those views. Row 6 is then labelled with the six-dice sum
        // text.
        InGameActivity mega = start(intent);
        assertEquals(View.VISIBLE, mega.findViewById(R.id.sixth_dice).getVisibility());
        assertEquals(View.VISIBLE, mega.findViewById(R.id.overlay_row_10).getVisibility());
        assertEquals(View.VISIBLE, mega.inGameFiller.tableRows.get(18).getVisibility());
        assertEquals(mega.getString(R.string.sum6), cell(mega, 6, 0));
        throwDice(mega);
        assertEquals(6, mega.dices.size());
        assertEquals(View.VISIBLE, mega.findViewById(R.id.dice6).getVisibility());
    }
}
