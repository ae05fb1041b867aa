/*
 * Keeps one shared list of players saved to a file named "player" in a directory on external
 * storage. The constructor reads a previously serialized PlayerStorage and keeps only its players
 * list, or starts empty when nothing can be read. Each addPlayer, addPlayers or setPlayers call
 * rewrites the whole object through saveObject, and loading accepts only the classes in
 * STORED_CLASSES.
 */
package com.dralenix.yatzy.logic.player;

import android.os.Environment;
import android.util.Log;

import com.dralenix.yatzy.cfg.Cfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PlayerStorage implements Serializable {
	private static final long serialVersionUID = -1620805591144972054L;

	private File cacheDir;

	public List<Player> players;

	private static PlayerStorage singleton = null;

	/**
	 * Every class in the stored object graph must be listed here; LinkedList matches the list the
	 * constructor creates and ArrayList the type of Player.values.
	 */
	private static final Set<String> STORED_CLASSES = new HashSet<String>(
			Arrays.asList(PlayerStorage.class.getName(),
					Player.class.getName(), String.class.getName(),
					File.class.getName(), ArrayList.class.getName(),
					LinkedList.class.getName()));

	public static PlayerStorage getInstance() {
		if (singleton == null) {
			singleton = new PlayerStorage();
		}
		return singleton;
	}

	/**
	 * Without mounted external storage, cacheDir and players stay null. getPlayers then returns an
	 * empty list, and addPlayer and addPlayers add nothing.
	 */
	private PlayerStorage() {

		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			this.cacheDir = new File(Environment.getExternalStorageDirectory(),
					"Dralenix/MegaYatzy/playerStorage");
		} else {
			Log.v(Cfg.LOG, "HighscoreStorage, no SD Card");
		}

		if (cacheDir != null) {
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			// Only players is taken from the loaded object; its cacheDir is ignored in favour of
			// the directory just computed.
			PlayerStorage tempStorage = getObject();
			if (tempStorage == null)
				players = new LinkedList<Player>();
			else {
				players = tempStorage.players;
			}
		}
	}

	/**
	 * Add a Player to the List
	 * 
	 * @param player
	 *            Player to add
	 */
	public void addPlayer(Player player) {
		if (this.players == null)
			return;
		this.players.add(player);
		// Saves right after adding; a failed write is only logged and the player stays in memory.
		saveObject();
	}

	/**
	 * Add List<Player> to the player List
	 * 
	 * @param player
	 */
	public void addPlayers(List<Player> player) {
		if (this.players == null)
			return;
		for (Player p : player) {
			this.players.add(p);
		}
		saveObject();
	}

	/**
	 * Saves the Object to SDCard
	 * 
	 * @return success or failure
	 */
	public boolean saveObject() {

		boolean result = true;
		File theFile = new File(cacheDir, "player");

		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			try {
				fos = new FileOutputStream(theFile, false);
				oos = new ObjectOutputStream(fos);
				oos.writeObject(this);
			} catch (Exception ex) {
				Log.v(Cfg.LOG, "Error saveObject: " + ex.toString());
				result = false;
			} finally {
				if (oos != null) {
					oos.close();
				}
				if (fos != null) {
					fos.close();
				}
				// The file is deleted after a failed write, so the next load starts with an empty
				// list instead of reading truncated data.
				if (!result) {
					theFile.delete();
				}
			}
		} catch (Exception ex) {
		}
		// Exceptions from closing the streams are swallowed by the outer catch and leave result
		// unchanged.
		return result;
	}

	/**
	 * Gets the PlayerStorage from SDCard
	 * 
	 * @return the Object
	 */
	private PlayerStorage getObject() {
		File theFile = new File(cacheDir, "player");

		FileInputStream fis = null;
		ObjectInputStream ois = null;
		PlayerStorage result = null;
		try {
			try {
				fis = new FileInputStream(theFile);
				ois = new ObjectInputStream(fis) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						// An unlisted class aborts reading with InvalidClassException, which the
						// catch below turns into a null result.
						if (!STORED_CLASSES.contains(desc.getName())) {
							throw new InvalidClassException(desc.getName(),
									"Unexpected class in player storage");
						}
						return super.resolveClass(desc);
					}
				};
				result = (PlayerStorage) ois.readObject();
			} catch (Exception ex) {
				Log.v(Cfg.LOG,
						"Error getting Object (PlayerStorage): "
								+ ex.getMessage());
				result = null;
			} finally {
				if (fis != null)
					fis.close();
				if (ois != null)
					ois.close();
			}
		} catch (Exception ex) {
		}

		return result;
	}

	public List<Player> getPlayers() {
		// Returns a new list holding the same Player objects, so callers can reorder or remove
		// entries without changing the stored list; empty when players is null.
		List<Player> tempPlayer = new LinkedList<Player>();
		if (this.players != null)
			for (Player p : this.players) {
				tempPlayer.add(p);
			}
		return tempPlayer;
	}

	public void setPlayers(List<Player> players) {
		// Keeps the given list itself, not a copy, so the caller's later changes are written only
		// on the next save.
		this.players = players;
		saveObject();
	}

}
