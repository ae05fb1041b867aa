/*
 * Keeps one list of Highscore entries per process, covering all game types, and stores it by
 * serializing the whole storage object to a file named highscores on external storage. Entries of
 * all types are stored together and filtered by typ when read: getHighscores and getLowestScore
 * sort one type's entries with SortHighscores, and addHighscore trims that type back to
 * Cfg.SAVE_SCORES entries after each insert. Each change is written out at once through
 * saveObject. If external storage is not mounted, sdcard is cleared and highscores stays null, and
 * the list methods check for that.
 */
package com.dralenix.yatzyTJ.logic.highscore;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.yatzyTJ.logic.sort.SortHighscores;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Gehaltene Highscores
 *
 */
public class HighscoreStorage	implements Serializable	{
	
	private static final long serialVersionUID = -3746346038033788842L;
	
	private static HighscoreStorage SINGLETON = null; // Singleton
	/**
	 * This is static; the constructor sets it to false when external storage is not mounted, and
	 * nothing in this class sets it back to true.
	 */
	public static boolean sdcard = true;
	public List<Highscore> highscores;
	private File cacheDir;
	/**
	 * The maximum number of entries kept per game type.
	 */
	private int saveAmount = Cfg.SAVE_SCORES;

	private HighscoreStorage()	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	cacheDir = new File(Environment.getExternalStorageDirectory(), Cfg.SD_SAVE_FOLDER + "highscoreStorage");
        } else {
        	Log.v(Cfg.LOG, "HighscoreStorage, no SD Card");
        	sdcard = false;
        }
		if (cacheDir != null) { // im Fehlerfall nichts tun
			if (!cacheDir.exists()) { // Wenn Ordner noch nicht existiert dann erstellen
				cacheDir.mkdirs();
			}
			
			// Only the highscores list is taken from the loaded copy.
			HighscoreStorage tempStorage = getObject();
			if (tempStorage == null) {
				this.highscores = new LinkedList<Highscore>();
			} else {
				this.highscores = tempStorage.highscores;
			}
			
		}
	}
	
	public static HighscoreStorage getInstance() {
		if (SINGLETON == null) {
			SINGLETON = new HighscoreStorage(); 
		}
		return SINGLETON;
	}
	
	/**
	 * Niedrigster Score für gegebene Spielart des Highscores
	 * @param gametyp
	 * @return score
	 */
	public int getLowestScore(int gametyp) {
		// Returns 0 while the type has fewer than saveAmount entries; otherwise it returns the
		// score of the last entry after sorting. For example, with a limit of 10 and 9 stored
		// entries the result is 0.
		int lowest = 0;
		if (this.highscores != null && this.highscores.size() > 0) {
			List<Highscore> temp_highscores = new LinkedList<Highscore>();
			for(Highscore h : this.highscores) {
				if (h.typ == gametyp) {
					temp_highscores.add(h);
				}
			}
			Collections.sort(temp_highscores, new SortHighscores());
			if (temp_highscores.size() >= this.saveAmount) {
				lowest = temp_highscores.get(temp_highscores.size()-1).score;
			}
		}
		return lowest;
	}
	
	/**
	 * Highscore hinzufügen
	 * @param highscore
	 * @param typ
	 */
	public void addHighscore(Highscore highscore, int typ) {
		if (this.highscores != null) {
			boolean exist = false;
			for(Highscore h : this.highscores) {
				// A duplicate is any entry with the same name and score, whatever its type or
				// player number; a duplicate is not added, but trimming and saving still run.
				if (TextUtils.equals(h.name, highscore.name) && h.score == highscore.score) {
					exist = true;
					break;
				}
			} 
			if (!exist) this.highscores.add(highscore);
			List<Highscore> temp_highscores = new LinkedList<Highscore>();
			for(Highscore h : this.highscores) {
				// Trimming groups entries by the typ argument, not by highscore.typ.
				if (h.typ == typ) {
					temp_highscores.add(h);
				}
			}
			Collections.sort(temp_highscores, new SortHighscores());
			// At most one entry is removed per call, and only when the group has exactly
			// saveAmount+1 entries, i.e. one more than the limit.
			if (temp_highscores.size() == (this.saveAmount+1)) {
				// remove(Object) falls back to Object's identity equality because Highscore does
				// not override equals, so it removes that exact sorted-last object.
				this.highscores.remove(temp_highscores.get(this.saveAmount));
			}
			this.saveObject();
		}
		
	}
	
	/**
	 * Overwrites the file with this whole object; on failure the partial file is deleted and false
	 * is returned.
	 */
	public boolean saveObject() {
	   	boolean saveSuccess = true; 
		File suspend_f = new File(this.cacheDir, "highscores");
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
	   			if (!saveSuccess) suspend_f.delete(); 
	   		} catch (Exception e) {} 
	   	}
	   	return saveSuccess;
	}
	
	/**
	 * Returns null when the file is missing, unreadable or of another class; the error is only
	 * logged.
	 */
	private HighscoreStorage getObject() {
		HighscoreStorage hs = null;
		File suspend_f = new File(this.cacheDir, "highscores");
	   	FileInputStream fis = null;
		ObjectInputStream is = null; 
		try { 
			fis = new FileInputStream(suspend_f);
			is = new ObjectInputStream(fis);
			hs = (HighscoreStorage)is.readObject(); 
		} catch (Exception e) {
			Log.v(Cfg.LOG, "Error getting Object (HighscoreStorage): " + e.getMessage());
		} finally {
			try {
				if (fis != null) fis.close(); 
				if (is != null) is.close();
			} catch (Exception e){}
		} 
		return hs;
	}
	
	public List<Highscore> getHighscores(int typ) {
		// Returns a new list, so callers who reorder or shrink it leave the stored list unchanged;
		// the Highscore objects themselves are shared.
		List<Highscore> temp_highscores = new LinkedList<Highscore>();
		if (this.highscores != null) {
			for(Highscore h : this.highscores) {
				if (h.typ == typ) {
					temp_highscores.add(h);
				}
			}
			Collections.sort(temp_highscores, new SortHighscores());
		}
		return temp_highscores;
	}
	
	/**
	 * Highscore der gegebenen Spielart löschen
	 * @param typ
	 */
	public void clearHighscore(int typ) {
		if (this.highscores == null) return;
		// Iterates over a copy because removing from the LinkedList while a for-each loop walks it
		// would throw ConcurrentModificationException.
		List<Highscore> temp_highscores = new LinkedList<Highscore>(this.highscores);
		for(Highscore h : temp_highscores) {
			if (h.typ == typ) {
				this.highscores.remove(h);
			}
		}
		this.saveObject();
	}
}
