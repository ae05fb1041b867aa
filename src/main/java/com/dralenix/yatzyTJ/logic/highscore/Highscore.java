/*
 * Holds one high score entry made of name, score, player number and game type, and converts it to
 * and from a semicolon-separated text line.
 */
package com.dralenix.yatzyTJ.logic.highscore;

import java.io.Serializable;

/**
 * Highscoreeintrag
 *
 */
public class Highscore implements Serializable {

	private static final long serialVersionUID = 7437525470235318444L;
	
	public String name = "";
	public int score = 0, typ = 0, playerNr = 1;
	
	public Highscore(String name, int score, int playerNr, int typ) {
		this.name = name;
		this.score = score;
		this.playerNr = playerNr;
		this.typ = typ;
	}
	
	public Highscore(String name, int score, boolean sixDices, boolean classic, int playerNr, boolean forced, boolean megaYatzy) {
		this.name = name;
		this.score = score;
		this.playerNr = playerNr;
		// This constructor derives typ from the four game settings instead of taking the type
		// directly.
		this.typ = HighscoreHelper.getTyp(sixDices, classic, forced, megaYatzy);
	}
	
	@Override
	public String toString() {
		// The order is playerNr;typ;name;score, e.g. player 2, typ 3, name A and score 250 give
		// 2;3;A;250.
		return "" + this.playerNr + ";" + this.typ + ";" + this.name + ";" + this.score;
	}
	
	public static Highscore backToString(String string) {
		// Reads the fields back in the order that toString writes them: index 0 is playerNr, 1 is
		// typ, 2 is name and 3 is score.
		String[] values = string.split(";");
		return new Highscore(values[2], Integer.parseInt(values[3]), Integer.parseInt(values[0]), Integer.parseInt(values[1]));
	}
	

}
