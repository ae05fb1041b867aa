/*
 * Orders Highscore entries by score from highest to lowest, returning 1 when the first score is
 * smaller; equal scores give 0.
 */
package com.dralenix.yatzy.logic.sort;

import com.dralenix.yatzy.logic.highscore.Highscore;

import java.util.Comparator;

public class SortHighscores implements Comparator<Highscore> {

	@Override
	public int compare(Highscore object1, Highscore object2) {
		int ojbect1Score = object1.score;
		int ojbect2Score = object2.score;
		return (ojbect1Score < ojbect2Score) ? 1
				: (ojbect1Score == ojbect2Score) ? 0 : -1;
	}
}
