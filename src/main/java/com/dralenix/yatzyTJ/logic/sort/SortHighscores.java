/*
 * Orders highscores by their score field in descending order, so the highest score sorts first.
 */
package com.dralenix.yatzyTJ.logic.sort;

import com.dralenix.yatzyTJ.logic.highscore.Highscore;

import java.util.Comparator;

public class SortHighscores implements Comparator<Highscore> {

    public SortHighscores() {
        super();
    }

    @Override
    public int compare(Highscore object1, Highscore object2) {
        int score1 = object1.score;
        int score2 = object2.score;

        // The result is reversed: a lower first score returns 1, so scores 50 and 80 sort as 80,
        // 50, and equal scores return 0.
        if (score1 < score2)
            return 1;
        else if (score1 == score2)
            return 0;
        else
            return -1;
    }

}
