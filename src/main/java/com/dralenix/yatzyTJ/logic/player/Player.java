/*
 * Holds one player's identity, settings and score sheet, and converts them to and from an Android
 * Bundle under matching keys. values has 22 string cells, where an empty string marks an unfilled
 * cell, and getScore totals the filled ones.
 */
package com.dralenix.yatzyTJ.logic.player;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

public class Player implements Serializable
{
	private static final long	serialVersionUID	= 7070738356005118998L;
	
	public String name = "";
	public int playerNr = 0;
	public ArrayList<String> values;	
	public int helpvar; //aux
	public int cubes = 0;
	public boolean isHuman = true;
	public boolean isSwarm = false;
	public int diceCount = 5;
	public int computerHardness=0;

	public Player(int PlayerNr, int DiceCount )
	{
		// Every cell starts as an empty string, so getScore can skip unfilled cells without null
		// checks.
		values=new ArrayList<String>(22);
		for (int i=0;i<22;i++){
			values.add("");
		}
		
		this.playerNr = PlayerNr;
		if (this.name.equals("")) {
			// The default name comes from the number, so player 3 becomes 'Player 3'.
			this.name = "Player " + PlayerNr;
		}
		this.diceCount = DiceCount;
	}
	
	public Player(int PlayerNr, String Name, int DiceCount, boolean isHuman, int computerHardness)
	{
		values=new ArrayList<String>(22);
		for (int i=0;i<22;i++){
			values.add("");
		}
		
		this.name = Name;
		this.diceCount = DiceCount;
		this.playerNr = PlayerNr;
		this.isHuman = isHuman;
		this.computerHardness = computerHardness;
	}
	
	public Player(Bundle b)
	{
		this.name = b.getString("name");
		this.playerNr = b.getInt("playerNr");
		// Bundle getters return null or 0 for missing keys, so a Bundle not built by toBundle can
		// leave values null; getScore then returns 0.
		this.values = b.getStringArrayList("values");
		this.cubes = b.getInt("cubes");
		this.isHuman = b.getBoolean("isHuman");
		this.diceCount = b.getInt("diceCount");
		this.computerHardness = b.getInt("computerHardness");
		this.helpvar = b.getInt("helpvar");
		this.isSwarm = b.getBoolean("isSwarm");
	}
	
	public Bundle toBundle()
	{
		Bundle b = new Bundle();
		b.putString("name", this.name);
		b.putInt("playerNr", this.playerNr);
		b.putStringArrayList("values", this.values);
		b.putInt("cubes", this.cubes);
		b.putBoolean("isHuman", this.isHuman);
		b.putInt("diceCount", this.diceCount);
		b.putInt("computerHardness", this.computerHardness);
		b.putInt("helpvar", this.helpvar);
		b.putBoolean("isSwarm", this.isSwarm);
		
		return b;
	}
	
	public void count_up(){
		cubes++;
	}
	
	public void new_round(){
		cubes=0;
	}
	
	public int getScore()
	{
		int bonus=0;
		int summe=0;
		int endsumme=0;
		if (this.values==null){
			return 0;	
		}
		
		for (int i=0;i<6;i++)
		{
			if (!values.get(i).equals("")){
				// A filled cell must hold an integer, or Integer.valueOf throws
				// NumberFormatException.
				summe+=Integer.valueOf(values.get(i));
			}
		}
		
		// Upper bonus: with 6 dice a sum of at least 84 adds 50; otherwise a sum of at least 63
		// adds 35. For example, 5 dice and a sum of 63 give 98 before the lower cells.
		if (diceCount==6){
			if (summe>=84) bonus = 50;
		}
		else {
			if (summe>=63) bonus = 35;
		}
		
		// Cells 6, 7 and 21 are never added; only cells 0 to 5, the bonus and cells 8 to 20 count.
		for (int i=8;i<21;i++)
		{
			if (!values.get(i).equals("")){
				endsumme+=Integer.valueOf(values.get(i));
			}
		}
		
		return (endsumme+bonus+summe);
	}
	
}
