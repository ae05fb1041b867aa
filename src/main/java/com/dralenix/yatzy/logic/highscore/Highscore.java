/*
 * Persists one score row per player and game type through ActiveAndroid, in the table Highscore
 * with columns name, score, typ and playerNr. saveOrUpdate is the write path: it replaces an
 * identical row, saves the new one, then trims that type to Cfg.SAVE_SCORES rows by deleting the
 * lowest. The read helpers return rows ordered by score, and toString/backToString give a
 * semicolon text form. migrate copies the entries held by HighscoreStorage into the table once,
 * guarded by a shared-preferences flag.
 */
package com.dralenix.yatzy.logic.highscore;

import android.content.Context;
import android.content.SharedPreferences;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.dralenix.yatzy.cfg.Cfg;
import com.dralenix.yatzy.utils.Lg;

import java.io.Serializable;
import java.util.List;

@Table(name = "Highscore")
public class Highscore extends Model implements Serializable {

	private static final long serialVersionUID = 7437525470235318444L;

	@Column(name = "name")
	public String name = "";

	@Column(name = "score")
	public int score = 0;

	@Column(name = "typ")
	public int typ = 0;

	@Column(name = "playerNr")
	public int playerNr = 1;

	public Highscore() {
	}

	public Highscore(String name, int score, int playerNr, int typ) {
		super();
		this.name = name;
		this.score = score;
		this.playerNr = playerNr;
		this.typ = typ;
	}

	public Highscore(String name, int score, boolean sixDices,
			boolean classic, int playerNr, boolean forced,
			boolean megaYatzy) {
		super();
		this.name = name;
		this.score = score;
		this.playerNr = playerNr;
		this.typ = HighscoreHelper.getTyp(sixDices, classic,
				forced, megaYatzy);
	}

	@Override
	public String toString() {
		return playerNr + ";" + typ + ";" + name + ";" + score;
	}

	/**
	 * Parses the toString form back in its field order; e.g. "1;3;P1;250" gives playerNr 1, typ 3,
	 * name P1 and score 250. The name must not contain ';' and all four fields must be present,
	 * otherwise the indexing or parseInt throws.
	 */
	public static Highscore backToString(String s) {
		String[] temp = s.split(";");
		return new Highscore(temp[2], Integer.parseInt(temp[3]),
				Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
	}

	public static void saveOrUpdate(Highscore h) {

		// überschreiben
		Highscore compareHighscore = new Select()
				.from(Highscore.class)
				.where("name = ? and score = ? and typ = ? and playerNr = ?",
						h.name, h.score, h.typ, h.playerNr).executeSingle();
		// A row equal in all four columns is removed before h is saved, so saving the same result
		// twice leaves a single row.
		if (compareHighscore != null) {
			compareHighscore.delete();
		}

		h.save();

		deleteLowestByTypAfterMaxAmount(h.typ);

	}

	public static List<Highscore> getAll() {
		return new Select().from(Highscore.class).orderBy("score DESC")
				.execute();
	}

	public static List<Highscore> getAllByTyp(int typ) {
		return new Select().from(Highscore.class).where("typ = ?", typ)
				.orderBy("score DESC").execute();
	}

	/**
	 * holt sich das Highscore, welches den geringsten Score hat bei einem
	 * bestimmten typ
	 */
	public static Highscore getLowestByTyp(int typ) {
		return new Select().from(Highscore.class).where("typ = ?", typ)
				.orderBy("score ASC").executeSingle();
	}

	public static void deleteAll() {
		new Delete().from(Highscore.class).execute();
	}

	public static void deleteByTyp(int typ) {
		new Delete().from(Highscore.class).where("typ = ?", typ).execute();
	}

	/** löscht den Datensatz mit dem geringsten Score eines bestimmten typs */
	public static void deleteLowestByTyp(int typ) {
		Highscore tmpHighscore = getLowestByTyp(typ);
		if (tmpHighscore != null) {
			tmpHighscore.delete();
		}
	}

	public static void deleteLowestByTypAfterMaxAmount(int typ) {
		int count = getAllByTyp(typ).size();

		// Each pass deletes the current lowest row of this type; e.g. with a limit of 10 and 12
		// rows, the loop runs twice.
		while (count > Cfg.SAVE_SCORES) {
			deleteLowestByTyp(typ);
			count--;
		}
	}

	public static void migrate(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(Cfg.PREFS_NAME, 0);

		// Runs at most once: the flag is set after the copy even when it failed, so a failed
		// migration is only logged and never retried.
		if (!prefs.getBoolean("migrated", false)) {
			deleteAll();

			try {
				List<Highscore> highscores = HighscoreStorage.getInstance().highscores;

				for (Highscore h : highscores) {
					Highscore.saveOrUpdate(h);
				}
				highscores.clear();
			} catch (Exception e) {
				Lg.e("Exception while migrating data " + e.toString());
			}

			prefs.edit().putBoolean("migrated", true).commit();
		}

	}
}
