/*
 * Maps game settings to twelve integer game types, and each type to a maximum score, a display
 * label and a leaderboard ID. getTyp turns the four rule flags of a game into a type; Highscore
 * stores that type and HighscoreStorage groups entries by it. The other lookups compare the given
 * type against each constant in turn and fall back to 0 or an empty string for values that match
 * none of them.
 */
package com.dralenix.yatzyTJ.logic.highscore;

import android.content.Context;

import com.dralenix.yatzyTJ.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Highscorehelper
 *
 */
public class HighscoreHelper {

	// Typen (Yatzy = 5 Würfel; Super = 6 Würfel; Mega = Megayatzy)
	public static int	TYP_NEW_YATZY = 0,
						TYP_NEW_SUPERYATZY = 1,
						TYP_NEW_MEGAYATZY = 2,
						TYP_CLASSIC_YATZY = 3,
						TYP_CLASSIC_SUPERYATZY = 4,
						TYP_CLASSIC_MEGAYATZY = 5,
						TYP_NEW_YATZY_FORCED = 6,
						TYP_NEW_SUPERYATZY_FORCED = 7,
						TYP_NEW_MEGAYATZY_FORCED = 8,
						TYP_CLASSIC_YATZY_FORCED = 9,
						TYP_CLASSIC_SUPERYATZY_FORCED = 10,
						TYP_CLASSIC_MEGAYATZY_FORCED = 11;
	
	/**
	 * Lists the twelve type constants in this order: the new variants, the classic ones, then the
	 * forced versions of each, giving the values 0 to 11 as the constants stand now.
	 */
	public static List<Integer> getTypes() {
		List<Integer> temp_list = new LinkedList<Integer>();
		temp_list.add(TYP_NEW_YATZY);
		temp_list.add(TYP_NEW_SUPERYATZY);
		temp_list.add(TYP_NEW_MEGAYATZY);
		temp_list.add(TYP_CLASSIC_YATZY);
		temp_list.add(TYP_CLASSIC_SUPERYATZY);
		temp_list.add(TYP_CLASSIC_MEGAYATZY);
		temp_list.add(TYP_NEW_YATZY_FORCED);
		temp_list.add(TYP_NEW_SUPERYATZY_FORCED);
		temp_list.add(TYP_NEW_MEGAYATZY_FORCED);
		temp_list.add(TYP_CLASSIC_YATZY_FORCED);
		temp_list.add(TYP_CLASSIC_SUPERYATZY_FORCED);
		temp_list.add(TYP_CLASSIC_MEGAYATZY_FORCED);
		return temp_list;
	}
	
	/**
	 * Über verschiedene Spieleinstellungen Spieltypen zurückgeben
	 * @param sixDices
	 * @param classic
	 * @param forced
	 * @param megaYatzy
	 * @return
	 */
	public static int getTyp(boolean sixDices, boolean classic, boolean forced, boolean megaYatzy) {
		// The start value 0 equals TYP_NEW_YATZY, so a combination that no branch matches is
		// reported as that type; e.g. classic true, sixDices false, megaYatzy true, forced false
		// matches nothing and returns 0.
		int typ = 0;
		// Each branch tests all four flags, so at most one branch matches; megaYatzy is only
		// accepted together with sixDices. For example, classic, sixDices and forced true with
		// megaYatzy false lands on TYP_CLASSIC_SUPERYATZY_FORCED, which is 10.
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
		} else if (classic && sixDices && !megaYatzy && forced) {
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
	
	/**
	 * Maximal mögliches Ergebnis für gegebene Spielart 
	 * @param typ
	 * @return
	 */
	public static double getMaxScore(int typ) {
		// A forced type returns the same maximum as its unforced counterpart, e.g. both 7 and 1
		// give 635; unknown types give 0.
		double maxScore= 0;
		if (TYP_CLASSIC_SUPERYATZY == typ) 			maxScore= 500;
		else if (TYP_CLASSIC_YATZY == typ)			maxScore= 485;
		else if (TYP_CLASSIC_MEGAYATZY == typ)		maxScore= 605;
		else if (TYP_NEW_SUPERYATZY == typ)			maxScore= 635;
		else if (TYP_NEW_YATZY == typ)				maxScore= 620;
		else if (TYP_NEW_MEGAYATZY == typ)			maxScore= 821;
		else if (TYP_CLASSIC_SUPERYATZY_FORCED == typ)		maxScore= 500;
		else if (TYP_CLASSIC_YATZY_FORCED == typ)			maxScore= 485;
		else if (TYP_CLASSIC_MEGAYATZY_FORCED == typ)		maxScore= 605;
		else if (TYP_NEW_SUPERYATZY_FORCED == typ)			maxScore= 635;
		else if (TYP_NEW_YATZY_FORCED == typ)				maxScore= 620;
		else if (TYP_NEW_MEGAYATZY_FORCED == typ)			maxScore= 821;
		return maxScore;	        
	}
	
	/** 
	 * String für gegebene Spieltyp
	 * @param typ
	 * @param ctx
	 * @return
	 */
	public static String getTypString(int typ, Context ctx) {
			
		// Builds the label from a localized classic or new prefix, then the dice marker (5), (6)
		// or (Mega), with F appended for forced types; e.g. typ 10 gives the classic text followed
		// by (6) F.
		if (TYP_CLASSIC_SUPERYATZY == typ) 			return ctx.getString(R.string.classic) + " (6)";
		else if (TYP_CLASSIC_YATZY == typ)			return ctx.getString(R.string.classic) + " (5)";
		else if (TYP_CLASSIC_MEGAYATZY == typ) 		return ctx.getString(R.string.classic) + " (Mega)";
		else if (TYP_NEW_SUPERYATZY == typ) 		return ctx.getString(R.string.neu) + " (6)";
		else if (TYP_NEW_YATZY == typ)				return ctx.getString(R.string.neu) + " (5)";
		else if (TYP_NEW_MEGAYATZY == typ)			return ctx.getString(R.string.neu) + " (Mega)";
		else if (TYP_CLASSIC_SUPERYATZY_FORCED == typ)			return ctx.getString(R.string.classic) + " (6) F";
		else if (TYP_CLASSIC_YATZY_FORCED == typ)				return ctx.getString(R.string.classic) + " (5) F";
		else if (TYP_CLASSIC_MEGAYATZY_FORCED == typ) 		return ctx.getString(R.string.classic) + " (Mega) F";
		else if (TYP_NEW_SUPERYATZY_FORCED == typ) 			return ctx.getString(R.string.neu) + " (6) F";
		else if (TYP_NEW_YATZY_FORCED == typ)				return ctx.getString(R.string.neu) + " (5) F";
		else if (TYP_NEW_MEGAYATZY_FORCED == typ)			return ctx.getString(R.string.neu) + " (Mega) F";
		else
			return "";
	}
	
	/**
	 * LeaderboardID in Swarm für gegebene Spieltyp
	 * @param typ
	 * @return LeaderboardID
	 */
	public static double getSwarmLeaderboardID(int typ) {
		// Returns a fixed ID per type as a double: forced types use 50 to 55, the others lie
		// between 42 and 49, and unknown types give 0.
		if (TYP_CLASSIC_SUPERYATZY == typ) 			return 48;
		else if (TYP_CLASSIC_YATZY == typ)			return 47;
		else if (TYP_CLASSIC_MEGAYATZY == typ) 		return 49;
		else if (TYP_NEW_SUPERYATZY == typ) 		return 45;
		else if (TYP_NEW_YATZY == typ)				return 42;
		else if (TYP_NEW_MEGAYATZY == typ)			return 46;
		else if (TYP_CLASSIC_SUPERYATZY_FORCED == typ) 			return 54;
		else if (TYP_CLASSIC_YATZY_FORCED == typ)				return 53;
		else if (TYP_CLASSIC_MEGAYATZY_FORCED == typ) 			return 55;
		else if (TYP_NEW_SUPERYATZY_FORCED == typ) 				return 51;
		else if (TYP_NEW_YATZY_FORCED == typ)					return 50;
		else if (TYP_NEW_MEGAYATZY_FORCED == typ)				return 52;
		else
			return 0;
	}

	
}
