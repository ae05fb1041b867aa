/*
 * Keeps a process-wide in-memory list of Highscore entries and mirrors it to a Java-serialized
 * file named highscores in a directory on external storage. getInstance creates the single
 * instance lazily; its constructor loads the earlier file through getObject and adopts that
 * object's list, or starts an empty one. addHighscore and clearHighscore change the list and then
 * rewrite the whole file with saveObject, while getHighscores and getLowestScore filter by type
 * and sort with SortHighscores. Without mounted external storage no directory is set and the list
 * stays null, which the list methods check before use.
 */
package com.dralenix.yatzy.logic.highscore;

import android.os.Environment;
import android.util.Log;

import com.activeandroid.Model;
import com.dralenix.yatzy.cfg.Cfg;
import com.dralenix.yatzy.logic.sort.SortHighscores;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * stellt einen Zwischenspeicher dar für alle Highscores
 * 
 * Singleton
 */
public class HighscoreStorage implements Serializable {

	private static final long serialVersionUID = -3746346038033788842L;

	private static HighscoreStorage singleton = null;

	/**
	 * Class names getObject accepts while reading: the storage itself, its entries and their
	 * superclass Model, the LinkedList holding them and File for cacheDir; any other class stops
	 * the read.
	 */
	private static final List<String> STORED_CLASSES = Arrays.asList(
			HighscoreStorage.class.getName(), Highscore.class.getName(),
			Model.class.getName(), LinkedList.class.getName(),
			File.class.getName());

	public static boolean sdcard = true;

	private File cacheDir;

	private int saveAmount = Cfg.SAVE_SCORES;
	public List<Highscore> highscores;

	private HighscoreStorage() {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// on sd card
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					"Dralenix/MegaYatzy/highscoreStorage");

		} else {
			// NO sd card
			Log.v(Cfg.LOG, "HighscoreStorage, no SD Card");
			sdcard = false;
		}

		if (cacheDir != null) {
			if (!cacheDir.exists())
				cacheDir.mkdirs();
			HighscoreStorage tempStorage = getObject();
			if (tempStorage == null) {
				highscores = new LinkedList<Highscore>();
			} else {
				// Only the list is taken from the loaded object; the new instance keeps its own
				// cacheDir and saveAmount.
				highscores = tempStorage.highscores;
			}
		}

	}

	public static HighscoreStorage getInstance() {
		if (singleton == null)
			singleton = new HighscoreStorage();

		return singleton;
	}

	public int getLowestScore(int typ) {
		int score = 0;
		if (highscores != null && highscores.size() > 0) {
			List<Highscore> tempHighscores = new LinkedList<Highscore>();
			for (Highscore h : highscores) {
				if (h.typ == typ) {
					tempHighscores.add(h);
				}
			}

			Collections.sort(tempHighscores, new SortHighscores());

			// Returns 0 until the type holds at least saveAmount entries; after that it returns
			// the score of the last entry in SortHighscores order.
			if (tempHighscores.size() >= saveAmount) {
				score = tempHighscores.get(tempHighscores.size() - 1).score;
			}

		}
		return score;
	}

	public void addHighscore(Highscore highscore, int typ) {
		if (highscores != null) {
			boolean exist = false;
			// The duplicate check compares name (null-tolerant) and score across all entries
			// regardless of typ, so a match stored under another type also prevents the add.
			for (Highscore h : highscores) {
				boolean sameName = h.name == null ? highscore.name == null
						: h.name.equals(highscore.name);
				if (sameName && h.score == highscore.score) {
					exist = true;
					break;
				}
			}
			if (!exist)
				highscores.add(highscore);

			List<Highscore> tempHighscores = new LinkedList<Highscore>();
			for (Highscore h : highscores) {
				if (h.typ == typ) {
					tempHighscores.add(h);
				}
			}
			Collections.sort(tempHighscores, new SortHighscores());

			// Only one excess entry is removed, the one at index saveAmount after sorting, i.e.
			// the last in SortHighscores order.
			if (tempHighscores.size() == saveAmount + 1) {
				highscores.remove(tempHighscores.get(saveAmount));
			}

			saveObject();
		}

	}

	public boolean saveObject() {
		File storageObjectsFile = new File(cacheDir, "highscores");
		FileOutputStream fos = null;
		ObjectOutputStream os = null;

		boolean success = true;
		try {
			fos = new FileOutputStream(storageObjectsFile, false);

			os = new ObjectOutputStream(fos);
			os.writeObject(this);
		} catch (Exception e) {
			success = false;
			Log.v(Cfg.LOG, "Error saveObject: " + e.toString());
		} finally {
			try {
				if (os != null)
					os.close();
				if (fos != null)
					fos.close();
				// A failed write deletes the file, so the next getObject finds nothing instead of
				// a partial stream and the constructor starts with an empty list.
				if (!success)
					storageObjectsFile.delete();
			} catch (Exception e) {
			}
		}

		return success;
	}

	private HighscoreStorage getObject() {
		// Try to load from the cache
		File storageObjectsFile = new File(cacheDir, "highscores");
		HighscoreStorage object = null;
		ObjectInputStream is = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(storageObjectsFile);
			is = new ObjectInputStream(fis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					if (!STORED_CLASSES.contains(desc.getName())) {
						throw new InvalidClassException(desc.getName(),
								"Unexpected class in highscore storage");
					}
					return super.resolveClass(desc);
				}
			};
			// Any error, including a missing file or a rejected class, is logged and leaves the
			// result null.
			object = (HighscoreStorage) is.readObject();

		} catch (Exception e) {
			Log.v(Cfg.LOG,
					"Error getting Object (HighscoreStorage): "
							+ e.getMessage());
		} finally {
			try {
				if (fis != null)
					fis.close();
				if (is != null)
					is.close();
			} catch (Exception e) {
			}
		}

		return object;
	}

	public List<Highscore> getHighscores(int typ) {
		List<Highscore> tempHighscores = new LinkedList<Highscore>();
		if (highscores != null) {
			for (Highscore h : highscores) {
				if (h.typ == typ) {
					tempHighscores.add(h);
				}
			}

			Collections.sort(tempHighscores, new SortHighscores());
		}

		return tempHighscores;
	}

	/**
	 * löscht alle Highscores eines bestimmten Typs
	 */
	public void clearHighscore(int typ) {
		if (highscores == null)
			return;
		// Iterates over a copy because removing from highscores while iterating it directly would
		// throw ConcurrentModificationException.
		List<Highscore> tempHighscores = new LinkedList<Highscore>(highscores);

		for (Highscore h : tempHighscores) {
			if (h.typ == typ) {
				highscores.remove(h);
			}
		}

		saveObject();

	}
}
