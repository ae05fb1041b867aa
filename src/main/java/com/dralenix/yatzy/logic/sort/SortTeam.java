/*
 * Orders players from highest to lowest by helpvar divided by cubes in integer division, so
 * helpvar 25 with cubes 2 ranks as 12; cubes must be nonzero.
 */
package com.dralenix.yatzy.logic.sort;

import com.dralenix.yatzy.logic.player.Player;

import java.util.Comparator;

public class SortTeam implements Comparator<Player> {

	@Override
	public int compare(Player object1, Player object2) {
		int ojbect1Score = object1.helpvar / object1.cubes;
		int ojbect2Score = object2.helpvar / object2.cubes;
		return (ojbect1Score < ojbect2Score) ? 1 : (ojbect1Score == ojbect2Score) ? 0 : -1;
	}
}
