/*
 * Holds the state of a paused round in public serializable fields: the player list, the rule and
 * display flags, and the counters that GameStorage writes to a file and reads back.
 */
package com.dralenix.yatzyTJ.logic.game;

import com.dralenix.yatzyTJ.logic.player.Player;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Spielstand, wenn Spieler mit einer Runde pausiert
 *
 */
public class Game	implements Serializable {
	
	private static final long serialVersionUID = 104088310350527877L;
	
	public List<Player> players = new LinkedList<Player>();
	public boolean	teamplay = false,
					sixDices = true,
					hard = false,
					classic = false,
					sound = false,
					vibrate = false,
					statusbar = false,
					missingPoints = false,
					shake2dice = false,
					forced = false,
					megaYatzy = false,
					click4next = false,
					waitNextPage = false;
	/**
	 * actPlayer starts at -1, which is below any list index, so it points at no player until it is
	 * set.
	 */
	public int		countPlayers = 0,
					actPlayer = -1,
					maxPlayerCount = 4,
					round = 1;
}
