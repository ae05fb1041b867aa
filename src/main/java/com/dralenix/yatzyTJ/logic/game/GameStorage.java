/*
 * Keeps one instance per process that stores a paused Game and a played flag by serializing the
 * whole storage object to a file named game in a folder on external storage. The first getInstance
 * call builds the instance, which reloads the last saved copy or starts a fresh Game with played
 * true. setGame stores a game, marks it unplayed and saves it; getGame marks it played, saves and
 * returns it. If external storage is not mounted, cacheDir stays null and game stays null.
 */
package com.dralenix.yatzyTJ.logic.game;

import android.os.Environment;
import android.util.Log;

import com.dralenix.yatzyTJ.cfg.Cfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Speicher, wenn Spieler pausieren will
 *
 */
public class GameStorage implements Serializable	{
	
	private static final long serialVersionUID = -1620805591144972054L;
	
	private static GameStorage SINGLETON = null; // Singleton
	public Game game;
	/**
	 * true means there is no game to resume, or the stored game was already handed out through
	 * getGame; only setGame sets it to false.
	 */
	public boolean played = true;
	
	private File cacheDir;

	private GameStorage()	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	cacheDir = new File(Environment.getExternalStorageDirectory(), Cfg.SD_SAVE_FOLDER + "gameStorage");
        } else {
        	Log.v(Cfg.LOG, "GameStorage, no SD Card");
        }
		if (cacheDir != null) { // im Fehlerfall nichts tun
			if (!cacheDir.exists()) { // Wenn Ordner noch nicht existiert dann erstellen
				cacheDir.mkdirs();
			}
			
			// Copies only game and played from the loaded copy; the rest of the deserialized
			// object is discarded.
			GameStorage tempStorage = getObject();
			if (tempStorage == null) {
				this.game = new Game();
				this.played = true;
			} else {
				this.game = tempStorage.game;
				this.played = tempStorage.played;
			}
			
		}
	}
	
	/**
	 * Creates the instance on first use, and that run reads the file; later calls return the same
	 * object without reloading.
	 */
	public static GameStorage getInstance() {
		if (SINGLETON == null) {
			SINGLETON = new GameStorage();
		}
		return SINGLETON;
	}
	
	/**
	 * Overwrites the file with this whole object, so game and played are always written together;
	 * returns false if opening or writing throws.
	 */
	public boolean saveObject() {
	   	boolean saveSuccess = true; 
		File suspend_f = new File(this.cacheDir, "game");
	   	FileOutputStream fos = null;
	   	ObjectOutputStream oos = null;
	   	try {
	   		fos = new FileOutputStream(suspend_f, false); 
	   		oos = new ObjectOutputStream(fos);
	   		oos.writeObject(this);
	   	} catch (Exception e) { 
	   		saveSuccess = false;
	   		Log.v(Cfg.LOG, "Error saveObject: " + e.toString());
	   	} finally { 
	   		try {
	   			if (oos != null) oos.close();
	   			if (fos != null) fos.close(); 
	   			// Deleting a partly written file makes the next getObject fail cleanly, so the
	   			// constructor starts a new Game instead of reading a truncated stream.
	   			if (!saveSuccess) suspend_f.delete(); 
	   		} catch (Exception e) {} 
	   	}
	   	return saveSuccess;
	}
	
	/**
	 * Returns null when the file is missing, unreadable or not a GameStorage; the error is only
	 * logged.
	 */
	private GameStorage getObject() {
		GameStorage gs = null;
		File suspend_f = new File(this.cacheDir, "game");
	   	FileInputStream fis = null;
		ObjectInputStream is = null; 
		try {
			fis = new FileInputStream(suspend_f); 
			is = new ObjectInputStream(fis);
			gs = (GameStorage)is.readObject(); 
		} catch (Exception e) {
			Log.v(Cfg.LOG, "Error getting Object (GameStorage): " + e.getMessage());
		} finally {
			try {
				if (fis != null) fis.close(); 
				if (is != null) is.close();
			} catch (Exception e){}
		} 
		return gs;
	}
	
	/**
	 * Game setzen (pausieren)
	 * @param game
	 */
	public void setGame(Game game) {
		this.game = game;
		// Marking the game unplayed before saving stores the paused game as resumable.
		this.played = false;
		this.saveObject();
	}
	
	/**
	 * Game als gespielt markieren und zurückgeben
	 * @return Game
	 */
	public Game getGame() {
		// The played flag is saved before the game is returned, so a restart will not offer the
		// same game again.
		this.played = true;
		this.saveObject();
		return this.game;
	}
}
