/*
 * Scores a roll of five or six dice against each Yatzy category, with categories identified by
 * list index. getPossibilities copies the dice into a sorted int array and a digit string, both
 * held in static fields. It then calls calculateValue once for each open slot, and calculateValue
 * finds patterns by substring search on that sorted string. Both public methods call setValues
 * first, because the bonus and multiplier fields are shared static state that depends on the
 * classic flag.
 */
package com.dralenix.yatzyTJ.logic;

import com.dralenix.yatzy.logic.Dice;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Possibilities to gain Yatzy-points
 */
public class Posibilities {
	/**
	 * values
	 */
	private static int onFirstTryMultiplikator = 2;
	/**
	 * first multiplikator
	 */
	private static int calculatedFirstTryMultiplikator;
	/**
	 * onepairBonus
	 */
	private static int onepairBonus = 5;
	/**
	 * twopairBonus
	 */
	private static int twopairBonus = 10;
	/**
	 * threepairBonus
	 */
	private static int threepairBonus = 10;
	/**
	 * castleBonus
	 */
	private static int castleBonus = 15;
	/**
	 * threeofakindBonus
	 */
	private static int threeofakindBonus = 15;
	/**
	 * fourofakindBonus
	 */
	private static int fourofakindBonus = 15;
	/**
	 * streetBonus
	 */
	private static int streetBonus = 20;
	/**
	 * fullHouseBonus
	 */
	private static int fullHouseBonus = 25;
	/**
	 * fullStraightBonus
	 */
	private static int fullStraightBonus = 25;
	/**
	 * towerBonus
	 */
	private static int towerBonus = 25;
	/**
	 * yatzyFixed
	 */
	private static int yatzyFixed = 50;
	/**
	 * dice
	 */
	private static int[] sortedDices;
	/**
	 * dicestring
	 */
	private static String diceString;

	/**
	 * Sets the values of the points depends of the settings
	 * 
	 * @param isClassic
	 */
	private static void setValues(final boolean isClassic) {
		// Classic mode zeroes every bonus and sets the first-throw multiplier to 1, so scores are
		// plain dice sums; yatzyFixed is 50 in both modes.
		if (isClassic) {
			onFirstTryMultiplikator = 1;
			onepairBonus = 0;
			twopairBonus = 0;
			threepairBonus = 0;
			castleBonus = 0;
			threeofakindBonus = 0;
			fourofakindBonus = 0;
			streetBonus = 0;
			fullHouseBonus = 0;
			fullStraightBonus = 0;
			towerBonus = 0;
			yatzyFixed = 50;
		} else {
			onFirstTryMultiplikator = 2;
			onepairBonus = 5;
			twopairBonus = 10;
			threepairBonus = 10;
			castleBonus = 15;
			threeofakindBonus = 15;
			fourofakindBonus = 15;
			streetBonus = 20;
			fullHouseBonus = 25;
			fullStraightBonus = 25;
			towerBonus = 25;
			yatzyFixed = 50;
		}
	}

	/**
	 * Returns all the current maximum-scores
	 * 
	 * @param isClassic
	 * @param sixDices
	 * @return maximalValue
	 */
	public static ArrayList<Integer> maximalValue(final boolean isClassic, final boolean sixDices) {
		setValues(isClassic);

		// Twenty-one entries follow, in the same index order calculateValue uses: 0-5 upper
		// section, 8 pair, 9 two pairs, 10 three pairs, 11 castle, 12 three of a kind, 13 four of
		// a kind, 14-15 straights, 16 full house, 17 chance, 18 full straight, 19 tower, 20 yatzy.
		final ArrayList<Integer> maximalValues = new ArrayList<Integer>(17);
		if (sixDices) {
			// Upper ceilings assume every die shows that face, e.g. six sixes give 6 * 6 = 36.
			maximalValues.add(6);
			maximalValues.add(12);
			maximalValues.add(18);
			maximalValues.add(24);
			maximalValues.add(30);
			maximalValues.add(36);
		} else {
			maximalValues.add(5);
			maximalValues.add(10);
			maximalValues.add(15);
			maximalValues.add(20);
			maximalValues.add(25);
			maximalValues.add(30);
		}
		// Indexes 6 and 7 get -1 because calculateValue has no branch for them.
		maximalValues.add(-1);
		maximalValues.add(-1);
		// Ceilings use the highest faces plus the bonus, e.g. a pair of sixes is 12, plus 5
		// outside classic mode gives 17.
		maximalValues.add(onepairBonus + 12);
		maximalValues.add(twopairBonus + 22);
		maximalValues.add(threepairBonus + 30);
		maximalValues.add(castleBonus + 33);
		maximalValues.add(threeofakindBonus + 18);
		maximalValues.add(fourofakindBonus + 24);
		maximalValues.add(streetBonus + 15);
		maximalValues.add(streetBonus + 20);
		maximalValues.add(fullHouseBonus + 28);
		maximalValues.add(36);
		maximalValues.add(fullStraightBonus + 21);
		maximalValues.add(towerBonus + 34);
		// Six sixes plus the fixed yatzy score gives 50 + 36 = 86; the first-throw multiplier is
		// not included in any ceiling here.
		maximalValues.add(yatzyFixed + 36);

		return maximalValues;
	}

	/**
	 * If something is contained in saved then nothing is calculated
	 * 
	 * @param saved
	 * @param dices
	 * @param isClassic
	 * @param wurf
	 * @param megaYatzy
	 * @param forced
	 * @return possibilities
	 */
	public static ArrayList<String> getPossibilities(final ArrayList<String> saved,
			final ArrayList<Dice> dices, final int wurf, final boolean isClassic,
			final boolean megaYatzy, final boolean forced) {
		// Must run before calculateValue so the bonus fields match the requested mode.
		setValues(isClassic);
		int dicesize = 0;
		// Reset the dice string
		diceString = "";

		// Write all dice in a simple int array
		if (dices.size() == 5) {
			sortedDices = new int[5];
		} else {
			sortedDices = new int[6];
		}
		for (final Dice d : dices) {
			sortedDices[dicesize] = d.value;
			dicesize++;
		}

		// Sorting places equal faces next to each other, so a run such as "666" in the string
		// means three sixes; dice 3,6,1,6,6 become "13666".
		Arrays.sort(sortedDices);
		for (final int number : sortedDices) {
			diceString += String.valueOf(number);
		}

		final ArrayList<String> values = new ArrayList<String>(22);
		dicesize = 0;
		boolean forcedOnce = false;
		// A slot's position in saved is its category index; a non-empty entry marks a used
		// category and gets "".
		for (final String s : saved) {
			String value = "";
			// In forced mode only the first open category that can score is calculated, and every
			// later slot gets "". Indexes 6 and 7 never stop the search. Without megaYatzy, 10,
			// 11, 18 and 19 are also skipped, since they always return "".
			if (s.equals("") && !forcedOnce) {
				value = calculateValue(dicesize, wurf, isClassic, megaYatzy);
				// "0" marks an open category that would score nothing, unlike "" for a used or
				// skipped slot.
				if (value.equals("")) {
					value = "0";
				}
				if (forced && (dicesize != 6) && (dicesize != 7) &&
						(megaYatzy || ((dicesize != 10) && (dicesize != 11) &&
								(dicesize != 18) && (dicesize != 19)))) {
					forcedOnce = true;
				}
			}
			values.add(value);

			dicesize++;
		}
		return values;
	}

	/**
	 * Calculates the value of the given category for the current dice
	 * 
	 * @param method
	 * @param wurf
	 * @param isClassic
	 * @param megaYatzy
	 * @return calculateValue
	 */
	private static String calculateValue(final int method, final int wurf, final boolean isClassic,
			final boolean megaYatzy) {
		// The bonus multiplier only applies on the first throw; large straight, full house, full
		// straight, tower and yatzy use it.
		if (wurf == 1) {
			calculatedFirstTryMultiplikator = onFirstTryMultiplikator;
		} else {
			calculatedFirstTryMultiplikator = 1;
		}

		if ((method > -1) && (method < 6)) {
			final int number = method + 1;
			if (diceString.contains(String.valueOf(number))) {
				// The count comes from removing that digit: "13666" without "6" is "13", so 5 - 2
				// = 3 sixes, giving 18.
				final int anz = diceString.replace(String.valueOf(number), "").length();
				if (anz != sortedDices.length) {
					return String.valueOf(((sortedDices.length - anz) * number));
				}
			}
		} else if (method == 8) {
			// Searching from six downwards picks the highest pair; "13666" matches "66" first,
			// giving 12 plus the bonus.
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare = compare + i + i;
				if (diceString.contains(compare)) {
					return String.valueOf((i + i) + onepairBonus);
				}
			}
		} else if (method == 9) {
			// Each face is tested once, so a triple or quad counts as one pair; "22556" gives 10 +
			// 4 = 14 plus the bonus.
			int done = 0;
			int value = 0;
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare = compare + i + i;
				if (diceString.contains(compare)) {
					if (done < 2) {
						value += i + i;
						done++;
					}
				}
			}
			if (done == 2) {
				return String.valueOf(twopairBonus + value);
			}
		} else if (method == 10) {
			if (!megaYatzy) {
				return "";
			}

			int done = 0;
			int value = 0;
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare = compare + i + i;
				if (diceString.contains(compare)) {
					if (done < 3) {
						value += i + i;
						done++;
					}
				}
			}
			if (done == 3) {
				return String.valueOf(threepairBonus + value);
			}
		} else if (method == 11) {
			if (!megaYatzy) {
				return "";
			}

			// Two different faces must each appear three times, which only six dice allow.
			int done = 0;
			int value = 0;
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare = compare + i + i + i;
				if (diceString.contains(compare)) {
					if (done < 2) {
						value += i + i + i;
						done++;
					}
				}
			}
			if (done == 2) {
				return String.valueOf(castleBonus + value);
			}
		} else if (method == 12) {
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare = compare + i + i + i;
				if (diceString.contains(compare)) {
					return String.valueOf((i + i + i) + threeofakindBonus);
				}
			}
		} else if (method == 13) {
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare = compare + i + i + i + i;
				if (diceString.contains(compare)) {
					return String.valueOf((i + i + i + i) + fourofakindBonus);
				}
			}
		} else if (method == 14) {
			// Classic small straight needs faces 1 through 5 and scores a flat 15.
			if (isClassic) {
				final String[] streets = { "5", "2", "3", "4", "1" };
				boolean failed = false;
				for (final String s : streets) {
					if (!diceString.contains(s)) {
						failed = true;
						break;
					}
				}

				if (!failed) {
					return String.valueOf(streetBonus + 15);
				}
			} else {
				// Windows 1-4, 2-5 and 3-6 are tried in ascending order, so the lowest complete
				// window wins: "12345" matches 1-4 first and scores 10 plus the bonus.
				for (int i = 0; i < 3; i++) {
					boolean failed = false;
					int value = 0;

					for (int ii = i + 1; ii < (i + 5); ii++) {
						if (!diceString.contains(String.valueOf(ii))) {
							failed = true;
							break;
						} else {
							value += ii;
						}
					}

					if (!failed) {
						return String.valueOf(streetBonus + value);
					}
				}
			}
		} else if (method == 15) {
			if (isClassic) {
				// Classic large straight needs faces 2 through 6, scoring 20 times the first-throw
				// multiplier.
				final String[] streets = { "5", "6", "3", "4", "2" };
				boolean failed = false;
				for (final String s : streets) {
					if (!diceString.contains(s)) {
						failed = true;
						break;
					}
				}

				if (!failed) {
					return String.valueOf(((calculatedFirstTryMultiplikator * 20) + streetBonus));
				}
			} else {
				// Windows 1-5 (sum 15) and 2-6 (sum 20) are tried in that order.
				for (int i = 0; i < 2; i++) {
					boolean failed = false;
					int value = 0;

					for (int ii = i + 1; ii < (i + 6); ii++) {
						if (!diceString.contains(String.valueOf(ii))) {
							failed = true;
							break;
						} else {
							value += ii;
						}
					}

					if (!failed) {
						return String.valueOf(((calculatedFirstTryMultiplikator * value) + streetBonus));
					}
				}
			}
		} else if (method == 16) {
			// The highest triple is found first; the pair search must skip that face because "666"
			// also contains "66". For "33666" the result is (18 + 6) * multiplier + bonus.
			int selected = 0;
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare = compare + i + i + i;
				if (diceString.contains(compare)) {
					selected = i;
					break;
				}
			}

			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare = compare + i + i;
				if (diceString.contains(compare)) {
					if ((i != selected) && (selected != 0)) {
						return String.valueOf(((((selected * 3) + (i * 2)) * calculatedFirstTryMultiplikator) + fullHouseBonus));
					}
				}
			}
		} else if (method == 17) {
			// Chance is the plain sum of all dice, with no bonus or multiplier.
			int value = 0;
			for (final int i : sortedDices) {
				value += i;
			}
			return String.valueOf(value);
		} else if (method == 18) {
			if (!megaYatzy) {
				return "";
			}

			boolean failed = false;
			int value = 0;

			// All six faces must be present, summing to 21.
			for (int ii = 1; ii < 7; ii++) {
				if (!diceString.contains(String.valueOf(ii))) {
					failed = true;
					break;
				} else {
					value += ii;
				}
			}

			if (!failed) {
				return String.valueOf(((calculatedFirstTryMultiplikator * value) + fullStraightBonus));
			}
		} else if (method == 19) {
			if (!megaYatzy) {
				return "";
			}

			// Same two-step search as the full house, but with four of a kind plus a different
			// pair.
			int selected = 0;
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare = compare + i + i + i + i;
				if (diceString.contains(compare)) {
					selected = i;
					break;
				}
			}

			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare = compare + i + i;
				if (diceString.contains(compare)) {
					if ((i != selected) && (selected != 0)) {
						return String.valueOf((((selected * 4) + (i * 2)) * calculatedFirstTryMultiplikator) + towerBonus);
					}
				}
			}
		} else if (method == 20) {
			for (int i = 6; i > 0; i--) {
				String compare = "";
				// The pattern length equals the dice count, so every die must match; five sixes
				// give 50 + 30 * multiplier.
				if (sortedDices.length == 6) {
					compare = compare + i + i + i + i + i + i;
				} else if (sortedDices.length == 5) {
					compare = compare + i + i + i + i + i;
				}
				if (diceString.contains(compare)) {
					return String.valueOf(yatzyFixed + (sortedDices.length * i * calculatedFirstTryMultiplikator));
				}
			}
		}

		// Reached when no pattern matched or when the index has no branch, as for 6, 7 or anything
		// above 20.
		return "";
	}
}
