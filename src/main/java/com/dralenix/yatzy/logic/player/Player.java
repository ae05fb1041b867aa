package com.dralenix.yatzy.logic.player;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

public class Player implements Serializable {
	private static final long serialVersionUID = 7070738356005118998L;

	/**
	 * Name des Spielers
	 */
	public String name = "";
	
	/**
	 * Position in der Liste
	 */
	public int playerNr = 0;

	/**
	 * Ergebnisse des Spielers (ArrayListe mit fester Länge (22))
	 */
	public ArrayList<String> values;
	
	/**
	 * Wie oft der Spieler gewürfelt hat
	 */
	public int cubes = 0;

	/**
	 * Ist der Spieler ein Mensch
	 */
	public boolean isHuman = true;
	
	public boolean isGoogle = false;
	
	/**
	 * Wieviele Würfel hat der Spieler
	 */
	public int diceCount = 5;
	
	/**
	 * Wie intelligent der Computer ist
	 */
	public int computerHardness = 0;

	public int helpvar;

	/**
	 * Fills values with 22 empty strings so every index 0 to 21 can be read or set straight away;
	 * getScore reads indices up to 20 and treats "" as unscored.
	 */
	public Player(int playerNr, int dicecounte) {
		values = new ArrayList<String>(22);

		// Listen fuellen um die von 0 - 21 belegen zu können
		for (int i = 0; i < 22; i++) {
			values.add("");
		}

		this.playerNr = playerNr;

		// Wenn der Name nicht gesetzt wurde, benutze Standard Namen
		if (name.equals("")) {
			name = "Player " + playerNr;
		}

		diceCount = dicecounte;
	}

	public Player(int playerNr, String name, int diceCount, boolean isHuman,
			int computerLevel) {
		values = new ArrayList<String>(22);

		// Listen fuellen um die von 0 - 21 belegen zu können
		for (int i = 0; i < 22; i++) {
			values.add("");
		}

		this.name = name;

		this.diceCount = diceCount;

		this.playerNr = playerNr;

		this.isHuman = isHuman;

		this.computerHardness = computerLevel;
	}

	/**
	 * Reads back what toBundle writes. A missing "values" key leaves values null, and getScore
	 * then returns 0.
	 */
	public Player(Bundle data) {
		name = data.getString("name");
		playerNr = data.getInt("playerNr");
		values = data.getStringArrayList("values");
		cubes = data.getInt("cubes");
		isHuman = data.getBoolean("isHuman");
		diceCount = data.getInt("diceCount");
		computerHardness = data.getInt("computerHardness");
		helpvar = data.getInt("helpvar");
		isGoogle = data.getBoolean("isGoogle");
	}

	public Bundle toBundle() {
		Bundle data = new Bundle();
		data.putString("name", name);
		data.putInt("playerNr", playerNr);
		data.putStringArrayList("values", values);
		data.putInt("cubes", cubes);
		data.putBoolean("isHuman", isHuman);
		data.putInt("diceCount", diceCount);
		data.putInt("computerHardness", computerHardness);
		data.putInt("helpvar", helpvar);
		data.putBoolean("isGoogle", isGoogle);

		return data;
	}

	public void countUp() {
		cubes++;
	}

	public void newRound() {
		cubes = 0;
	}

	/**
	 * Sums the upper block (0 to 5), adds its bonus, then adds indices 8 to 20. Indices 6, 7 and
	 * 21 are never counted. A non-empty entry that is not an integer throws NumberFormatException.
	 * Example: with 5 dice an upper block of 63 gets +35, giving 98.
	 */
	public int getScore() {
		if (values == null) {
			return 0;
		}

		// Boni Punkte
		int addBoni = 0;
		int score = 0;

		// Oberer Block ( 0 - 5)
		int upperBlock = 0;

		int boniPoints = 0;

		// Alle Ergebnisse von Einer bis Sechser
		for (int i = 0; i < 6; i++) {
			if (!values.get(i).equals("")) {
				upperBlock += Integer.valueOf(values.get(i));
			}
		}

		// Six dice raise the bonus threshold to 84 and the bonus to 50.
		if (diceCount == 6) {
			boniPoints = 84;
			addBoni = 50;
		} else {
			boniPoints = 63;
			addBoni = 35;
		}

		// Ab 63 Punkten oder 84 Punkten (wenn 6 Wuerfel)
		// gibt es Bonus Punkte als Belohnung
		if (upperBlock >= boniPoints) {
			upperBlock += addBoni;
		}

		for (int i = 8; i < 21; i++) {
			if (!values.get(i).equals("")) {
				score += Integer.valueOf(values.get(i));
			}
		}

		// Gesammt Punkte
		score += upperBlock;

		return score;
	}
}
