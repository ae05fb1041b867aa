/*
 * Orders players by getScore from highest to lowest, computing both totals again on every
 * comparison; equal totals give 0.
 */
package com.dralenix.yatzy.logic.sort;

import com.dralenix.yatzy.logic.player.Player;

import java.util.Comparator;

public class SortPlayers implements Comparator<Player> {

	@Override
	public int compare(Player object1, Player object2) {
		int ojbect1Score = object1.getScore();
		int ojbect2Score = object2.getScore();
		return (ojbect1Score < ojbect2Score) ? 1
				: (ojbect1Score == ojbect2Score) ? 0 : -1;
	}
}
