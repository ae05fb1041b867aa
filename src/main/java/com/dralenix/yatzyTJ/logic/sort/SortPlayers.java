/*
 * Orders players by getScore() in descending order, so the highest-scoring player sorts first.
 */
package com.dralenix.yatzyTJ.logic.sort;

import com.dralenix.yatzyTJ.logic.player.Player;

import java.util.Comparator;

public class SortPlayers implements Comparator<Player> {

    public SortPlayers() {
        super();
    }

    @Override
    public int compare(Player object1, Player object2) {
        int score1 = object1.getScore();
        int score2 = object2.getScore();
        // A smaller first score returns 1, which moves it later, so scores 120 and 200 sort as
        // 200, 120.
        if (score1 < score2)
            return 1;
        else if (score1 == score2)
            return 0;
        else
            return -1;

    }
}
