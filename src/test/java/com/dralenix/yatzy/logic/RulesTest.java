/*
 * Scores are the strings in a player's values list, where "" means nothing is written. The helpers
 * build dice lists and an empty score sheet and pass them straight to Posibilities, Player,
 * HighscoreHelper, Highscore and ComputerLogic, whose results are checked row by row.
 */
package com.dralenix.yatzy.logic;

import com.dralenix.yatzy.logic.highscore.Highscore;
import com.dralenix.yatzy.logic.highscore.HighscoreHelper;
import com.dralenix.yatzy.logic.player.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The scoring, bonus, mode and highscore rules the game screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Builds one Dice per value, in the given order, each with false as its first argument.
     */
    private static ArrayList<Dice> dice(int... values) {
        ArrayList<Dice> dice = new ArrayList<Dice>();
        for (int v : values) {
            dice.add(new Dice(false, v));
        }
        return dice;
    }

    /**
     * The values list of a new five-dice player; the robot test shows that all its rows start as
     * "".
     */
    private static ArrayList<String> open() {
        return new Player(1, 5).values;
    }

    @Test
    public void possibilitiesScoreEachRow() {
        // Classic scoring, second throw: a full house of threes over twos.
        List<String> classic = Posibilities.getPossibilities(open(), dice(3, 2, 3, 2, 3), 2, true, false, false);
        // Rows 0 to 5 sum the matching faces: the two twos give 4 and the three threes give 9.
        assertEquals(Arrays.asList("0", "4", "9", "0", "0", "0"), classic.subList(0, 6));
        // 6 is the pair of threes, 3+3.
        assertEquals("6", classic.get(8));
        // 10 takes both pairs, 3+3+2+2.
        assertEquals("10", classic.get(9));
        // Row 10, which ComputerLogicTest names as three pairs, scores 0 with only two pairs.
        assertEquals("0", classic.get(10));
        assertEquals("9", classic.get(12));
        // The full house scores 3×3 + 2×2 = 13, the same as the chance sum in row 17.
        assertEquals("13", classic.get(16));
        assertEquals("13", classic.get(17));

        // New scoring doubles a first-throw full house and adds its bonus; a yatzy on six dice.
        assertEquals("51", Posibilities.getPossibilities(open(), dice(3, 2, 3, 2, 3), 1, false, false, false).get(16));
        // Six sixes on a six-dice sheet give 36 + 50 = 86 in row 20.
        assertEquals("86", Posibilities.getPossibilities(new Player(1, 6).values, dice(6, 6, 6, 6, 6, 6), 2, false, true, false).get(20));
    }

    @Test
    public void forcedOrderOffersOnlyTheFirstOpenRowAndFilledRowsStayClosed() {
        ArrayList<String> saved = open();
        saved.set(0, "3");
        // Row 0 already holds "3", so row 1 is the first open row and its single two scores "2";
        // rows 0, 2 and the chance row 17 are offered as "".
        List<String> forced = Posibilities.getPossibilities(saved, dice(1, 1, 2, 4, 5), 2, false, false, true);
        assertEquals("", forced.get(0));
        assertEquals("2", forced.get(1));
        assertEquals("", forced.get(2));
        assertEquals("", forced.get(17));
    }

    @Test
    public void maximaLineUpWithTheRows() {
        // One maximum per row: row 13 is four sixes plus 15, row 17 is six sixes, and row 20
        // matches the 86 of the six-sixes yatzy above.
        ArrayList<Integer> max = Posibilities.maximalValue(false, true);
        assertEquals(21, max.size());
        assertEquals(Integer.valueOf(24 + 15), max.get(13));
        assertEquals(Integer.valueOf(36), max.get(17));
        assertEquals(Integer.valueOf(36 + 50), max.get(20));
    }

    @Test
    public void upperBonusDependsOnTheDiceCount() {
        Player five = new Player(1, 5);
        Player six = new Player(1, 6);
        // Three of each face fills rows 0 to 5 with 3, 6, 9, 12, 15 and 18, a sum of 63.
        for (int row = 0; row < 6; row++) {
            five.values.set(row, String.valueOf(3 * (row + 1)));
            six.values.set(row, String.valueOf(3 * (row + 1)));
        }
        // 63 earns the five-dice bonus of 35, while six dice get no bonus at 63.
        assertEquals(63 + 35, five.getScore());
        assertEquals(63, six.getScore());
        // Raising the sixes row to 24 lifts the upper sum to 69, still without a bonus on six
        // dice, and the yatzy of 86 brings the total to 155.
        six.values.set(5, "24");
        six.values.set(20, "86");
        assertEquals(69 + 86, six.getScore());
    }

    @Test
    public void modesAndTheTwentyFiveBestPerMode() {
        // Each combination of the four flags maps to one mode constant; all four true give the
        // forced classic Mega Yatzy mode.
        assertEquals(HighscoreHelper.TYP_CLASSIC_MEGAYATZY_FORCED, HighscoreHelper.getTyp(true, true, true, true));
        assertEquals(HighscoreHelper.TYP_NEW_YATZY, HighscoreHelper.getTyp(false, false, false, true));

        for (int score = 1; score <= 27; score++) {
            Highscore.saveOrUpdate(new Highscore("P" + score, score, 1, HighscoreHelper.TYP_NEW_MEGAYATZY));
        }
        Highscore.saveOrUpdate(new Highscore("P27", 27, 1, HighscoreHelper.TYP_NEW_MEGAYATZY));
        Highscore.saveOrUpdate(new Highscore("Other", 1, 1, HighscoreHelper.TYP_NEW_YATZY));
        List<Highscore> kept = Highscore.getAllByTyp(HighscoreHelper.TYP_NEW_MEGAYATZY);
        // Only the 25 best are kept, best first. Index 24 is 3, so 1 and 2 were dropped, and the
        // repeated P27 did not take a second place, which would have moved index 24 to 4.
        assertEquals(25, kept.size());
        assertEquals(27, kept.get(0).score);
        assertEquals(3, kept.get(24).score);
        assertEquals(1, Highscore.getAllByTyp(HighscoreHelper.TYP_NEW_YATZY).size());
    }

    @Test
    public void robotsFillExactlyOneOpenRow() {
        Player robot = new Player(1, "Robot 1", 5, false, 3);
        // One row is filled in advance; after one turn exactly one more row is written and the
        // prefilled row is untouched.
        robot.values.set(17, "20");
        new ComputerLogic(robot).doCalculations(false);
        int filled = 0;
        for (String value : robot.values) {
            if (!value.equals("")) {
                filled++;
            }
        }
        assertEquals(2, filled);
        assertEquals("20", robot.values.get(17));
    }
}
