/*
 * Orders players by playerNr in descending order, so the highest player number sorts first.
 */
package com.dralenix.yatzyTJ.logic.sort;

import com.dralenix.yatzyTJ.logic.player.Player;

import java.util.Comparator;

public class SortPlayerFTeam implements Comparator<Player> {

    public SortPlayerFTeam() {
        super();
    }

    @Override
    public int compare(Player object1, Player object2) {
        int id1 = object1.playerNr;
        int id2 = object2.playerNr;
        // Comparing with < and == avoids the overflow that subtracting large ints could cause, and
        // equal numbers return 0.
        if (id1 < id2)
            return 1;
        else if (id1 == id2)
            return 0;
        else
            return -1;

    }
}
