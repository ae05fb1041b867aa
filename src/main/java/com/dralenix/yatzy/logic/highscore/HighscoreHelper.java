/*
 * Maps the four game options (classic or new rules, five or six dice, mega variant, forced) to one
 * of twelve integer type codes, and maps each code to its maximum score, a display label and a
 * leaderboard ID string resource. Codes 0 to 5 are the non-forced variants and 6 to 11 the same
 * variants forced, each forced code being its counterpart plus 6. Every lookup is an if-chain over
 * the constants, and an unknown code falls through to a default of 0, an empty string or null.
 */
package com.dralenix.yatzy.logic.highscore;

import android.content.Context;

import com.dralenix.yatzy.R;

import java.util.LinkedList;
import java.util.List;

/** Klasse um eine Übersicht über alle Typen zu bekommen und deren Grenzen */
public class HighscoreHelper {

	/**
	 * Within the non-forced codes each classic code is its new counterpart plus 3, e.g.
	 * TYP_NEW_MEGAYATZY 2 and TYP_CLASSIC_MEGAYATZY 5.
	 */
	public static final int TYP_NEW_YATZY = 0;
	public static final int TYP_NEW_SUPERYATZY = 1;
	public static final int TYP_NEW_MEGAYATZY = 2;
	public static final int TYP_CLASSIC_YATZY = 3;
	public static final int TYP_CLASSIC_SUPERYATZY = 4;
	public static final int TYP_CLASSIC_MEGAYATZY = 5;

	public static final int TYP_NEW_YATZY_FORCED = 6;
	public static final int TYP_NEW_SUPERYATZY_FORCED = 7;
	public static final int TYP_NEW_MEGAYATZY_FORCED = 8;
	public static final int TYP_CLASSIC_YATZY_FORCED = 9;
	public static final int TYP_CLASSIC_SUPERYATZY_FORCED = 10;
	public static final int TYP_CLASSIC_MEGAYATZY_FORCED = 11;

	/**
	 * Builds a fresh list on each call holding all twelve codes in ascending order 0 to 11, so
	 * callers may change it freely.
	 */
	public static List<Integer> getTypes() {
		List<Integer> tempList = new LinkedList<Integer>();
		tempList.add(TYP_NEW_YATZY);
		tempList.add(TYP_NEW_SUPERYATZY);
		tempList.add(TYP_NEW_MEGAYATZY);
		tempList.add(TYP_CLASSIC_YATZY);
		tempList.add(TYP_CLASSIC_SUPERYATZY);
		tempList.add(TYP_CLASSIC_MEGAYATZY);

		tempList.add(TYP_NEW_YATZY_FORCED);
		tempList.add(TYP_NEW_SUPERYATZY_FORCED);
		tempList.add(TYP_NEW_MEGAYATZY_FORCED);
		tempList.add(TYP_CLASSIC_YATZY_FORCED);
		tempList.add(TYP_CLASSIC_SUPERYATZY_FORCED);
		tempList.add(TYP_CLASSIC_MEGAYATZY_FORCED);

		return tempList;
	}

	/** ermittelt den Typ zu den Typ Informationen */
	public static int getTyp(boolean sixDices, boolean classic,
			boolean forced, boolean megaYatzy) {
		// Stays 0, which is TYP_NEW_YATZY, when no branch matches; that happens whenever megaYatzy
		// is true and sixDices false. Example: sixDices true, classic false, forced false and
		// megaYatzy true give TYP_NEW_MEGAYATZY, 2.
		int typ = 0;

		// nicht erzwungen
		if (classic && sixDices && !megaYatzy && !forced) {
			typ = TYP_CLASSIC_SUPERYATZY;
		} else if (classic && !sixDices && !megaYatzy && !forced) {
			typ = TYP_CLASSIC_YATZY;
		} else if (!classic && sixDices && !megaYatzy && !forced) {
			typ = TYP_NEW_SUPERYATZY;
		} else if (!classic && !sixDices && !megaYatzy && !forced) {
			typ = TYP_NEW_YATZY;
		} else if (!classic && sixDices && megaYatzy && !forced) {
			typ = TYP_NEW_MEGAYATZY;
		} else if (classic && sixDices && megaYatzy && !forced) {
			typ = TYP_CLASSIC_MEGAYATZY;
		}

		// erzwungen
		else if (classic && sixDices && !megaYatzy && forced) {
			typ = TYP_CLASSIC_SUPERYATZY_FORCED;
		} else if (classic && !sixDices && !megaYatzy && forced) {
			typ = TYP_CLASSIC_YATZY_FORCED;
		} else if (!classic && sixDices && !megaYatzy && forced) {
			typ = TYP_NEW_SUPERYATZY_FORCED;
		} else if (!classic && !sixDices && !megaYatzy && forced) {
			typ = TYP_NEW_YATZY_FORCED;
		} else if (!classic && sixDices && megaYatzy && forced) {
			typ = TYP_NEW_MEGAYATZY_FORCED;
		} else if (classic && sixDices && megaYatzy && forced) {
			typ = TYP_CLASSIC_MEGAYATZY_FORCED;
		}
		return typ;
	}

	public static double getMaxScore(int typ) {
		// The result is a double; an unrecognised typ keeps 0, and each forced type shares the
		// value of its non-forced counterpart, e.g. 9 and 3 both give 485.
		double highScore = 0;

		if (TYP_CLASSIC_SUPERYATZY == typ) {
			highScore = 500;
		} else if (TYP_CLASSIC_YATZY == typ) {
			highScore = 485;
		} else if (TYP_CLASSIC_MEGAYATZY == typ) {
			highScore = 605;
		} else if (TYP_NEW_SUPERYATZY == typ) {
			highScore = 635;
		} else if (TYP_NEW_YATZY == typ) {
			highScore = 620;
		} else if (TYP_NEW_MEGAYATZY == typ) {
			highScore = 821;
		}

		else if (TYP_CLASSIC_SUPERYATZY_FORCED == typ) {
			highScore = 500;
		} else if (TYP_CLASSIC_YATZY_FORCED == typ) {
			highScore = 485;
		} else if (TYP_CLASSIC_MEGAYATZY_FORCED == typ) {
			highScore = 605;
		} else if (TYP_NEW_SUPERYATZY_FORCED == typ) {
			highScore = 635;
		} else if (TYP_NEW_YATZY_FORCED == typ) {
			highScore = 620;
		} else if (TYP_NEW_MEGAYATZY_FORCED == typ) {
			highScore = 821;
		}
		return highScore;
	}

	public static String getTypString(int typ, Context context) {
		// The label is the localized classic or new prefix plus " (5)", " (6)" or " (Mega)", with
		// " F" appended for forced types; e.g. TYP_NEW_YATZY_FORCED gives the new prefix followed
		// by " (5) F". Unknown codes return an empty string.
		String tempTyp = "";
		if (TYP_CLASSIC_SUPERYATZY == typ) {
			tempTyp = context.getString(R.string.classic) + " (6)";
		} else if (TYP_CLASSIC_YATZY == typ) {
			tempTyp = context.getString(R.string.classic) + " (5)";
		} else if (TYP_CLASSIC_MEGAYATZY == typ) {
			tempTyp = context.getString(R.string.classic) + " (Mega)";
		} else if (TYP_NEW_SUPERYATZY == typ) {
			tempTyp = context.getString(R.string.neu) + " (6)";
		} else if (TYP_NEW_YATZY == typ) {
			tempTyp = context.getString(R.string.neu) + " (5)";
		} else if (TYP_NEW_MEGAYATZY == typ) {
			tempTyp = context.getString(R.string.neu) + " (Mega)";
		}

		else if (TYP_CLASSIC_SUPERYATZY_FORCED == typ) {
			tempTyp = context.getString(R.string.classic) + " (6) F";
		} else if (TYP_CLASSIC_YATZY_FORCED == typ) {
			tempTyp = context.getString(R.string.classic) + " (5) F";
		} else if (TYP_CLASSIC_MEGAYATZY_FORCED == typ) {
			tempTyp = context.getString(R.string.classic) + " (Mega) F";
		} else if (TYP_NEW_SUPERYATZY_FORCED == typ) {
			tempTyp = context.getString(R.string.neu) + " (6) F";
		} else if (TYP_NEW_YATZY_FORCED == typ) {
			tempTyp = context.getString(R.string.neu) + " (5) F";
		} else if (TYP_NEW_MEGAYATZY_FORCED == typ) {
			tempTyp = context.getString(R.string.neu) + " (Mega) F";
		}
		return tempTyp;
	}

	public static String getGoogleLeaderboardID(Context context, int typ) {
		// Stays null for any code outside 0 to 11, so callers must check the result before using
		// it as an ID.
		String tempGoogleID = null;
		if (TYP_CLASSIC_SUPERYATZY == typ) {
			tempGoogleID = context.getString(R.string.classic6);
		} else if (TYP_CLASSIC_YATZY == typ) {
			tempGoogleID = context.getString(R.string.classic5);
		} else if (TYP_CLASSIC_MEGAYATZY == typ) {
			tempGoogleID = context.getString(R.string.classicmega);
		} else if (TYP_NEW_SUPERYATZY == typ) {
			tempGoogleID = context.getString(R.string.new6);
		} else if (TYP_NEW_YATZY == typ) {
			tempGoogleID = context.getString(R.string.new5);
		} else if (TYP_NEW_MEGAYATZY == typ) {
			tempGoogleID = context.getString(R.string.newmega);
		}

		else if (TYP_CLASSIC_SUPERYATZY_FORCED == typ) {
			tempGoogleID = context.getString(R.string.classic6forced);
		} else if (TYP_CLASSIC_YATZY_FORCED == typ) {
			tempGoogleID = context.getString(R.string.classic5forced);
		} else if (TYP_CLASSIC_MEGAYATZY_FORCED == typ) {
			tempGoogleID = context.getString(R.string.classicmegaforced);
		} else if (TYP_NEW_SUPERYATZY_FORCED == typ) {
			tempGoogleID = context.getString(R.string.new6forced);
		} else if (TYP_NEW_YATZY_FORCED == typ) {
			tempGoogleID = context.getString(R.string.new5forced);
		} else if (TYP_NEW_MEGAYATZY_FORCED == typ) {
			tempGoogleID = context.getString(R.string.newmegaforced);
		}
		return tempGoogleID;
	}

}
