/*
 * Orders players by playerNr from highest to lowest: for playerNr 2 and 5 compare returns 1, so 5
 * comes first.
 */
package com.dralenix.yatzy.logic.sort;

import com.dralenix.yatzy.logic.player.Player;

import java.util.Comparator;

public class SortPlayerFTeam implements Comparator<Player> {

	@Override
	public int compare(Player object1, Player object2) {
		int ojbect1Id = object1.playerNr;
		int ojbect2Id = object2.playerNr;
		return (ojbect1Id < ojbect2Id) ? 1 : (ojbect1Id == ojbect2Id) ? 0 : -1;
	}
}
