/*
 * Scores a throw of five or six dice against each category of a Yatzy score sheet, and builds a
 * fixed table of reference values per category from the same bonus settings. Both public methods
 * first call setValues, which resets the shared static bonus fields to the classic set (no
 * bonuses, no first-throw factor) or to the extended set. getPossibilities then builds the shared
 * sorted dice array and digit string, and calls calculateValue once per open sheet slot.
 * calculateValue reads that shared state, so it only gives results for the current throw after
 * getPossibilities has filled it. Both lists use the same indices: 0–5 single numbers, 6 and 7
 * unscored, 8 to 20 the combinations.
 */
package com.dralenix.yatzy.logic;

import java.util.ArrayList;
import java.util.Arrays;

public class Posibilities {
	/**
	 * Factor used by big street, full house, full straight, tower and Yatzy when the throw is the
	 * first of the turn; setValues sets it to 1 in classic mode and 2 otherwise.
	 */
	private static int onFirstTryMultiplikator = 2;
	private static int onepairBonus = 5;
	private static int twopairBonus = 10;
	private static int threepairBonus = 10;
	private static int castleBonus = 15;
	private static int threeofakindBonus = 15;
	private static int fourofakindBonus = 15;
	private static int streetBonus = 20;
	private static int fullHouseBonus = 25;
	private static int fullStraightBonus = 25;
	private static int towerBonus = 25;
	private static int yatzyFixed = 50;

	/**
	 * Filled by getPossibilities and read by calculateValue: the dice values sorted ascending and
	 * as a digit string, so equal values sit next to each other and a run such as "333" can be
	 * found with contains.
	 */
	private static String diceString;
	private static int[] sortedDices;
	private static int calculatedFirstTryMultiplikator;

	/**
	 * Overwrites every bonus field; the extended values equal the field initialisers, so those
	 * defaults only matter before the first call.
	 */
	private static void setValues(boolean classicYatzy) {
		if (classicYatzy) {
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
	 * Returns 21 entries, with indices matching calculateValue's method numbers: six single-number
	 * values scaled by dice count (36 for sixes with six dice), -1 for the unscored slots 6 and 7,
	 * then fixed base values plus the current bonuses. The capacity 17 is only a starting size.
	 */
	public static ArrayList<Integer> maximalValue(boolean classicYatzy, boolean sixDices) {

		setValues(classicYatzy);
		ArrayList<Integer> maximalValues = new ArrayList<Integer>(17);

		if (sixDices) {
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
		maximalValues.add(-1);
		maximalValues.add(-1);

		maximalValues.add(12 + onepairBonus);
		maximalValues.add(22 + twopairBonus);
		maximalValues.add(30 + threepairBonus);
		maximalValues.add(33 + castleBonus);
		maximalValues.add(18 + threeofakindBonus);
		maximalValues.add(24 + fourofakindBonus);
		maximalValues.add(15 + streetBonus);
		maximalValues.add(20 + streetBonus);
		maximalValues.add(28 + fullHouseBonus);
		maximalValues.add(36);

		maximalValues.add(21 + fullStraightBonus);
		maximalValues.add(34 + towerBonus);

		maximalValues.add(36 + yatzyFixed);

		return maximalValues;
	}

	/**
	 * Returns one string per entry of saved: "" where the saved entry is non-empty, otherwise the
	 * score this throw gives, with "0" when the combination is absent. wurf is the throw number in
	 * the turn. The array is sized 5 for exactly five dice and 6 for any other count.
	 */
	public static ArrayList<String> getPossibilities(ArrayList<String> saved, ArrayList<Dice> dices, int wurf, boolean classicYatzy, boolean megaYatzy, boolean forced) {
		setValues(classicYatzy);
		int count = 0;
		diceString = "";
		if (dices.size() == 5) {
			sortedDices = new int[5];
		} else {
			sortedDices = new int[6];
		}
		for (Dice d : dices) {
			sortedDices[count] = d.value;
			count++;
		}
		// Sorting puts equal values together, which the substring tests in calculateValue depend
		// on; dice 5,2,6,2,2 become "22256".
		Arrays.sort(sortedDices);
		for (int number : sortedDices) {
			diceString += String.valueOf(number);
		}

		ArrayList<String> values = new ArrayList<String>(22);
		count = 0;
		boolean forcedOnce = false;
		for (String s : saved) {
			String value = "";

			if (s.equals("") && !forcedOnce) {
				value = calculateValue(count, wurf, classicYatzy, megaYatzy);
				if (value.equals("")) {
					value = "0";
				}
				// In forced mode only the first open slot gets a score and every later slot gets
				// "". Open slots 6 and 7, and outside mega mode 10, 11, 18 and 19 (which then
				// score "0"), are scored without using up that single choice.
				if (forced && count != 6 && count != 7 && (megaYatzy || (count != 10 && count != 11 && count != 18 && count != 19))) {
					forcedOnce = true;
				}
			}
			values.add(value);
			count++;
		}
		return values;
	}

	/**
	 * Computes the score of one category from diceString and sortedDices. Returns "" when the
	 * combination is absent, when a mega-only category is asked for without megaYatzy, and for 6,
	 * 7 or any index outside 0–20.
	 */
	private static String calculateValue(int method, int wurf, boolean classicYatzy, boolean megaYatzy) {
		// Only the first throw (wurf 1) gets the mode's factor; later throws use 1.
		if (wurf == 1) {
			calculatedFirstTryMultiplikator = onFirstTryMultiplikator;
		} else {
			calculatedFirstTryMultiplikator = 1;
		}
		if (method > -1 && method < 6) {
			int number = method + 1;
			if (diceString.contains(String.valueOf(number))) {
				// The count of a number is the length lost by removing it: "22256" without "2" is
				// "56", so 5 - 2 = 3 twos score 6.
				int length = diceString.replace(String.valueOf(number), "").length();
				if (length != sortedDices.length) {
					int summe = (sortedDices.length - length) * number;
					return String.valueOf(summe);
				}
			}
		} else if (method == 8) {
			// Searching from 6 downward returns the highest pair: "22556" gives 5 + 5 plus the
			// pair bonus.
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare += i;
				compare += i;
				if (diceString.contains(compare)) {

					return String.valueOf(i + i + onepairBonus);
				}
			}
		} else if (method == 9) {
			// Each value matches at most once, so the pairs must differ and four equal dice count
			// as one pair; the two highest are summed, e.g. "224466" gives 12 + 8 + 10 = 30 in
			// extended mode.
			int count = 0;
			int sum = 0;
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare += i;
				compare += i;
				if (diceString.contains(compare) && count < 2) {
					sum += i + i;
					count++;
				}
			}
			if (count == 2) {
				return String.valueOf(twopairBonus + sum);
			}
		} else if (method == 10) {
			if (!megaYatzy) {
				return "";
			}
			// Three pairs of different values, mega mode only.
			int count = 0;
			int sum = 0;
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare += i;
				compare += i;
				if (diceString.contains(compare) && count < 3) {
					sum += i + i;
					count++;
				}
			}
			if (count == 3) {
				return String.valueOf(threepairBonus + sum);
			}
		} else if (method == 11) {
			if (!megaYatzy) {
				return "";
			}
			// Castle: two triples of different values, which only six dice can hold.
			int count = 0;
			int sum = 0;
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare += i;
				compare += i;
				compare += i;
				if (diceString.contains(compare) && count < 2) {
					sum += i + i + i;
					count++;
				}
			}
			if (count == 2) {
				return String.valueOf(castleBonus + sum);
			}
		} else if (method == 12) {
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare += i;
				compare += i;
				compare += i;
				if (diceString.contains(compare)) {
					return String.valueOf(i + i + i + threeofakindBonus);
				}
			}
		} else if (method == 13) {
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare += i;
				compare += i;
				compare += i;
				compare += i;
				if (diceString.contains(compare)) {
					return String.valueOf(i + i + i + i + fourofakindBonus);
				}
			}
		} else if (method == 14) {
			if (classicYatzy) {
				// Classic small street needs 1 to 5 and scores 15, as streetBonus is 0 in this
				// mode.
				String[] street = new String[] { "5", "2", "3", "4", "1" };
				boolean failed = false;
				for (String s : street) {
					if (!diceString.contains(s)) {
						failed = true;
						break;
					}
				}
				if (!failed) {
					return String.valueOf(15+streetBonus);
				} else {
					return "";
				}
			} else {
				// Extended small street tries the runs 1–4, 2–5 and 3–6 in that order, so the last
				// match has the highest sum; "123456" matches all three and scores 18 + 20 = 38.
				int highestSum = 0;
				for (int i = 0; i < 3; i++) {
					int sum = 0;
					boolean failed = false;
					for (int ii = i + 1; ii < i + 5; ii++) {
						if (!diceString.contains(String.valueOf(ii))) {
							failed = true;
							break;
						} else {
							sum += ii;
						}
					}
					if (!failed) {
						highestSum = sum;
					}
				}
				if (highestSum > 0) {
					return String.valueOf(streetBonus + highestSum);
				}
			}
		} else if (method == 15) {
			if (classicYatzy) {
				String[] street = new String[] { "5", "6", "3", "4", "2" };
				boolean failed = false;
				for (String s : street) {
					if (!diceString.contains(s)) {
						failed = true;
						break;
					}
				}
				if (!failed) {
					// Classic big street needs 2 to 6; the factor is 1 in classic mode, so it
					// scores 20.
					return String.valueOf(20 * calculatedFirstTryMultiplikator + streetBonus);
				} else {
					return "";
				}
			} else {
				// Extended big street tries 1–5 (sum 15) and 2–6 (sum 20); "123456" on the first
				// throw scores 20 * 2 + 20 = 60.
				int highestSum = 0;
				for (int i = 0; i < 2; i++) {
					int sum = 0;
					boolean failed = false;
					for (int ii = i + 1; ii < i + 6; ii++) {
						if (!diceString.contains(String.valueOf(ii))) {
							failed = true;
							break;
						} else {
							sum += ii;
						}
					}
					if (!failed) {
						highestSum = sum;
					}
				}
				if (highestSum > 0) {
					return String.valueOf(highestSum * calculatedFirstTryMultiplikator + streetBonus);
				}
			}
		} else if (method == 16) {
			// Full house takes the highest triple, then the highest pair of another value; the
			// triple's value also passes the pair test and is skipped. "22255" on the first
			// extended throw gives (6 + 10) * 2 + 25 = 57.
			int usedNr = 0;
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare += i;
				compare += i;
				compare += i;
				if (diceString.contains(compare)) {
					usedNr = i;
					break;
				}
			}
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare += i;
				compare += i;
				if (diceString.contains(compare)) {
					if (i != usedNr && usedNr != 0) {
						return String.valueOf((usedNr * 3 + i * 2) * calculatedFirstTryMultiplikator + fullHouseBonus);
					}
				}
			}
		} else if (method == 17) {
			// Chance: the plain sum of all dice, with no bonus or factor.
			int sum = 0;
			for (int i : sortedDices) {
				sum += i;
			}
			return String.valueOf(sum);

		} else if (method == 18) {
			if (!megaYatzy) {
				return "";
			}
			boolean failed = false;
			int sum = 0;
			// Needs every value 1 to 6, so the sum before factor and bonus is 21.
			for (int ii = 1; ii < 7; ii++) {
				if (!diceString.contains(String.valueOf(ii))) {
					failed = true;
					break;
				} else {
					sum += ii;
				}
			}
			if (!failed) {
				return String.valueOf(sum * calculatedFirstTryMultiplikator + fullStraightBonus);
			}
		} else if (method == 19) {
			if (!megaYatzy) {
				return "";
			}
			// Tower works like full house with four of a kind in place of the triple; "222255"
			// gives 8 + 10 = 18 before factor and bonus.
			int usedNr = 0;
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare += i;
				compare += i;
				compare += i;
				compare += i;
				if (diceString.contains(compare)) {
					usedNr = i;
					break;
				}
			}
			for (int i = 6; i > 0; i--) {
				String compare = "";
				compare += i;
				compare += i;
				if (diceString.contains(compare)) {
					if (i != usedNr && usedNr != 0) {
						return String.valueOf((usedNr * 4 + i * 2) * calculatedFirstTryMultiplikator + towerBonus);
					}
				}
			}
		} else if (method == 20) {
			// All dice must be equal, matched by a string as long as the dice count; the score is
			// 50 plus the dice total times the factor, so six sixes on the first extended throw
			// give 50 + 36 * 2 = 122.
			for (int i = 6; i > 0; i--) {
				String compare = "";
				if (sortedDices.length == 6) {
					compare += "" + i + i + i + i + i + i;

				} else if (sortedDices.length == 5) {
					compare += "" + i + i + i + i + i;
				}
				if (diceString.contains(compare)) {
					return String.valueOf(yatzyFixed + sortedDices.length * i * calculatedFirstTryMultiplikator);
				}
			}
		}
		// Reached when no branch returned, including 6 and 7, which have no rule here.
		return "";
	}
}
