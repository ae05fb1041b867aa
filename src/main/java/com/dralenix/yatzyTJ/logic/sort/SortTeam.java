/*
 * Orders players by helpvar divided by cubes in descending order, so the highest per-cube average
 * sorts first.
 */
package com.dralenix.yatzyTJ.logic.sort;

import com.dralenix.yatzyTJ.logic.player.Player;

import java.util.Comparator;

public class SortTeam implements Comparator<Player> {

    public SortTeam() {
        super();
    }

    @Override
    public int compare(Player object1, Player object2) {
        // Integer division truncates, so 25/4 and 24/4 both give 6 and compare equal; a cubes
        // value of 0 throws ArithmeticException.
        int score1 = object1.helpvar / object1.cubes;
        int score2 = object2.helpvar / object2.cubes;
        if (score1 < score2)
            return 1;
        else if (score1 == score2)
            return 0;
        else
            return -1;

    }
}
