/*
 * Checks which row the robot picks when Mega Yatzy is off, and the row maxima that Posibilities
 * returns.
 */
package com.dralenix.yatzyTJ;

import com.dralenix.yatzyTJ.logic.ComputerLogic;
import com.dralenix.yatzyTJ.logic.Posibilities;
import com.dralenix.yatzyTJ.logic.player.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.*;

/** The robot's choice of a row and the maxima it weighs scores by. */
@RunWith(RobolectricTestRunner.class)
public class ComputerLogicTest {

	@Test
	public void aRobotFillsOneOpenRowAndLeavesTheMegaRowsWithoutMegaYatzy() {
		// Both flags are static and outlive a test, so they are set before the robot plays.
		InGameActivity.megaYatzy = false;
		InGameActivity.forced = false;
		Player robot = new Player(2, "Robot 1", 5, false, 3);
		// Every row except 6, 7, 10 and 17 holds "1"; row 6 is still "" after the turn.
		for (int row = 0; row < 21; row++) {
			if (row != 6 && row != 7 && row != 10 && row != 17) {
				robot.values.set(row, "1");
			}
		}
		new ComputerLogic(robot).doCalculations(false);
		assertEquals("three pairs is a Mega Yatzy row", "", robot.values.get(10));
		// With row 10 closed outside Mega Yatzy, chance is the only row left, and five dice of at
		// least 1 each give at least 5.
		assertTrue(Integer.parseInt(robot.values.get(17)) >= 5);
		assertEquals("", robot.values.get(6));
	}

	@Test
	public void theMaximaLineUpWithTheScoreRows() {
		ArrayList<Integer> max = Posibilities.maximalValue(false, false);
		assertEquals(21, max.size());
		assertEquals("four of a kind", 24 + 15, (int) max.get(13));
		assertEquals("yatzy", 50 + 36, (int) max.get(20));
	}
}
