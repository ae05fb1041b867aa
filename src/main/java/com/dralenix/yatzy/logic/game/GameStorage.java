/*
 * Keeps one GameStorage with the current Game and a played flag, and saves the whole object by
 * Java serialization to a file named "game" in a folder on external storage. The first getInstance
 * call builds it and restores game and played from that file, or starts a new Game when none can
 * be read. setGame and getGame each change played and save at once, so every hand-over is written
 * out.
 */
package com.dralenix.yatzy.logic.game;

import android.os.Environment;
import android.util.Log;

import com.dralenix.yatzy.cfg.Cfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class GameStorage implements Serializable {

	private static final long serialVersionUID = -1620805591144972054L;
	public Game game;
	public boolean played = true;
	private File cacheDir;
	private static GameStorage singleton = null;

	private GameStorage() {
		// Without mounted external storage cacheDir stays null and loading is skipped, leaving
		// game null.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory(), "Dralenix/MegaYatzy/gameStorage");
		} else {
			Log.v(Cfg.LOG, "GameStorage, no SD Card");
		}
		if (cacheDir != null) {
			if (!cacheDir.exists())
				cacheDir.mkdirs();
			// Only game and played are copied from the loaded object; this new instance stays the
			// singleton.
			GameStorage s = getObject();
			if (s == null) {
				game = new Game();
				played = true;
			} else {
				game = s.game;
				played = s.played;
			}
		}

	}
	
	public static GameStorage getInstance(){
		if(null == singleton){
			singleton = new GameStorage();
		}
		return singleton;
	}

	/**
	 * Writes this whole object, game included, over any earlier save file; returns false if any
	 * step throws.
	 */
	public boolean saveObject() {
		File suspendF = new File(cacheDir, "game");
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		boolean keep = true;

		try {
			fos = new FileOutputStream(suspendF, false);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(this);
			return keep;
		} catch (Exception e) {
			keep = false;
			Log.v(Cfg.LOG, "Error saveObject: " + e.toString());
			return keep;
		} finally {
			try {
				if (oos != null)
					oos.close();
				if (fos != null)
					fos.close();
				// a failed write must not leave a broken save file behind
				if (!keep)
					suspendF.delete();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Returns null when the file is missing, unreadable or holds another type, because every
	 * exception is caught and only logged.
	 */
	private GameStorage getObject() {
		File suspendF = new File(cacheDir, "game");

		FileInputStream fis = null;
		ObjectInputStream is = null;
		GameStorage simpleClass = null;
		try {
			fis = new FileInputStream(suspendF);
			is = new ObjectInputStream(fis);
			simpleClass = (GameStorage) is.readObject();
		} catch (Exception e) {
			Log.v(Cfg.LOG, "Error getting Object (GameStorage): " + e.getMessage());
		} finally {
			try {
				if (fis != null)
					fis.close();
				if (is != null)
					is.close();
			} catch (Exception e) {
			}
		}
		return simpleClass;
	}

	/**
	 * Storing a game clears played and saves at once.
	 */
	public void setGame(Game game) {
		this.game = game;
		played = false;
		saveObject();
	}

	/**
	 * Handing the game out sets played and saves again before returning it.
	 */
	public Game getGame() {
		played = true;
		saveObject();
		return game;
	}
}
