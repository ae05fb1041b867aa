/*
 * Holds the players, rule and display switches, player count, current player and round of one game
 * as a serializable object, which GameStorage writes to a file and reads back as part of itself.
 */
package com.dralenix.yatzy.logic.game;

import com.dralenix.yatzy.logic.player.Player;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Game implements Serializable {
	private static final long serialVersionUID = 104088310350527877L;
	public List<Player> players = new LinkedList<Player>();
	public boolean teamplay = false;
	public boolean sixDices = true;
	public boolean hard = false;
	public boolean classic = false;
	public boolean sound = false;
	public boolean vibrate = false;
	public boolean statusbar = false;
	public boolean missingPoints = false;
	public boolean shake2dice = false;
	public boolean forced = false;
	public boolean megaYatzy = false;
	public boolean click4next = false;
	public boolean waitNextPage = false;
	public int countPlayers = 0;
	/**
	 * Starts at -1, which is not a valid list index; round counts from 1.
	 */
	public int actPlayer = -1;
	public int maxPlayerCount = 4;
	public int round = 1;
}
