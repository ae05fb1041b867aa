/*
 * Shows the ranking of a just-finished game and records its results. onCreate reads the game
 * settings and the per-player bundles from the launching intent, saves qualifying human scores to
 * the local HighscoreStorage, posts them to Swarm leaderboards and then renders the ranking. The
 * back key or the scores button switches the same container between this game's ranking and the
 * stored list for the same game type, and the static scores flag tracks which one is visible. Both
 * views build their rows through setPlayerColorsHighscore, and leaving from the ranking view
 * returns to YatzyActivity.
 */
package com.dralenix.yatzyTJ;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.pocketchange.android.PocketChange;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmActivity;
import com.swarmconnect.SwarmLeaderboard;
import com.swarmconnect.SwarmLeaderboardScore;
import com.dralenix.adManager.AdManager;
import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.yatzyTJ.cfg.SwarmCfg;
import com.dralenix.utils.animations.Animations;
import com.dralenix.yatzyTJ.logic.InGameFiller;
import com.dralenix.yatzyTJ.logic.highscore.Highscore;
import com.dralenix.yatzyTJ.logic.highscore.HighscoreHelper;
import com.dralenix.yatzyTJ.logic.highscore.HighscoreStorage;
import com.dralenix.yatzyTJ.logic.highscore.OnlineHighscoreStorage;
import com.dralenix.yatzyTJ.logic.player.Player;
import com.dralenix.yatzyTJ.logic.sort.SortPlayerFTeam;
import com.dralenix.yatzyTJ.logic.sort.SortPlayers;
import com.dralenix.yatzyTJ.logic.sort.SortTeam;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HighscoreActivity extends SwarmActivity {

	/**
	 * Game settings from the intent extras. Because they are static, they keep the previous game's
	 * values when the intent carries no extras.
	 */
	private static boolean teamplay, classic, sixDices, forced, megaYatzy = false;
	private static int countPlayers;
	/**
	 * False shows this game's ranking and true shows the saved list. Being static, it is shared
	 * by every instance; onCreate resets it, as a new screen opens on this game's ranking.
	 */
	private static boolean scores = false;
	List<Player> players = new LinkedList<Player>();
	/**
	 * Per-team entries built lazily by fillWithWinnersOfThisGame, where helpvar holds the summed
	 * score and cubes holds the member count.
	 */
	List<Player> team_score = new LinkedList<Player>();
	private static int actMode = 0;
	/**
	 * Game type index from HighscoreHelper.getTyp, used for the local list, the leaderboard lookup
	 * and the percentage shown in each row.
	 */
	private int typ = 0;
	/**
	 * Score of the last human player submitted to a type leaderboard, or 0 if none was submitted;
	 * the callback for leaderboard 56 adds it to the cumulative total.
	 */
	private int swarmScore = 0;
	private AdManager adManager = new AdManager();

	@Override
	public void onDestroy() {
		super.onDestroy();
		adManager.destroyIt();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscore);

		if (Cfg.fixedScreenOrientation) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		if (!Swarm.isLoggedIn() || !Swarm.isOnline()) {
			findViewById(R.id.onlinescores).setVisibility(View.GONE);
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			teamplay = extras.getBoolean("teamPlay");
			classic = extras.getBoolean("classic");
			sixDices = extras.getBoolean("sixDices");
			forced = extras.getBoolean("forced");
			megaYatzy = extras.getBoolean("megaYatzy");
			countPlayers = extras.getInt("countPlayers");
			// Players are read from bundles named player1 to playerN, and missing bundles are
			// skipped, so the list may be shorter than countPlayers.
			for (int i = 1; i <= countPlayers; i++) {
				Bundle b = extras.getBundle("player" + i);
				if (b != null) {
					Player p = new Player(b);
					players.add(p);
				}
			}
			if (teamplay)
				Collections.sort(players, new SortPlayerFTeam());
			else
				Collections.sort(players, new SortPlayers());
		}

		typ = HighscoreHelper.getTyp(sixDices, classic, forced, megaYatzy);

		HighscoreStorage hs = HighscoreStorage.getInstance();
		for (Player p : players) {
			// h stays null for non-human players, so the Swarm submission below happens only for
			// players who are both human and flagged isSwarm.
			Highscore h = null;
			if (p.isHuman) {
				h = new Highscore(p.name, p.getScore(), sixDices, classic, p.playerNr, forced, megaYatzy);
				// The test is strictly greater, so a score equal to the lowest stored one is not
				// added.
				if (h.score > hs.getLowestScore(typ)) {
					// only add if better as lowest score
					hs.addHighscore(h, typ);
				}
			}

			if (p.isSwarm) {

				if (SwarmCfg.leaderboards != null)
					for (SwarmLeaderboard sl : SwarmCfg.leaderboards) {
						if (sl.id == HighscoreHelper.getSwarmLeaderboardID(typ) && h != null) {
							sl.submitScore(h.score);
							swarmScore = h.score;
							break;
						}
					}
			}
		}

		if (Cfg.DEBUG_OUTPUT) {
			Log.v(Cfg.LOG, "SaveOnlineHighscoreStorage");
		}
		OnlineHighscoreStorage.saveObject(hs.highscores);

		scores = false;
		fillWithWinnersOfThisGame();

		// cumulative leaderboards: total score (56) and total time played (76)
		if (Swarm.isLoggedIn()) {
			if (SwarmCfg.leaderboards != null)
				for (final SwarmLeaderboard sl : SwarmCfg.leaderboards) {
					if (sl.id == 56) {
						// When the user's current total arrives, a null score counts as 0; this
						// game's swarmScore is added and the sum is submitted again.
						sl.getScoreForUser(Swarm.user, new SwarmLeaderboard.GotScoreCB() {
							public void gotScore(SwarmLeaderboardScore score) {
								int oldscore = 0;
								if (score != null)
									oldscore = (int) score.score;

								oldscore = oldscore + swarmScore;
								sl.submitScore(oldscore);
							}
						});
						continue;
					}
					if (sl.id == 76) {
						sl.getScoreForUser(Swarm.user, new SwarmLeaderboard.GotScoreCB() {
							public void gotScore(SwarmLeaderboardScore scoretime) {
								long oldtime = 0;
								if (scoretime != null)
									oldtime = (long) scoretime.score;
								// The stored total is in seconds, so it is turned into
								// milliseconds, the time since SwarmCfg.enteredTime is added, and
								// the sum is submitted back in whole seconds: 120 s stored plus
								// 45500 ms elapsed gives 165500 ms, which is submitted as 165.
								oldtime = oldtime * 1000;
								oldtime = oldtime + (System.currentTimeMillis() - SwarmCfg.enteredTime);
								sl.submitScore(oldtime / 1000);
							}
						});
					}
				}
		}
		
		adManager.init(this, R.id.ad_mob);
	}

	@Override
	protected void onStart() {

		PocketChange.initialize(this, Cfg.POCKET_CHANGE);
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean response = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While the saved list is visible, back returns to this game's ranking instead of
			// leaving the screen.
			if (scores)
				on_scoresClick(null);
			else {
				finish();
				Intent intent = new Intent();
				intent.setClass(HighscoreActivity.this, YatzyActivity.class);
				startActivity(intent);
			}
			response = true;
			break;
		default:
			break;
		}
		return response;
	}

	public void fillWithWinnersOfThisGame() {
		LinearLayout highscoreContainer = (LinearLayout) findViewById(R.id.highscoreContainer);
		highscoreContainer.removeAllViews();

		// add for each player name and points in actual order of rank
		if (teamplay) {
			// The teams are built only once, so switching back from the saved list reuses them
			// instead of appending every team a second time.
			if (team_score.size() == 0) {
				int _count = -1, _teamsize = 1, temp_nr = 0;
				Player temp_player = new Player(0, 0);

				// Players with an equal playerNr are merged only when they are consecutive, so
				// this relies on the team sort having placed each team's players next to each
				// other. The first member seeds a new entry under its own name, and each further
				// member adds its score to helpvar, raises cubes and renames the entry to Team
				// plus the number.
				for (Player p : players) {
					if (temp_nr == p.playerNr) {
						_teamsize++;
						temp_player.helpvar = temp_player.helpvar + p.getScore();
						temp_player.name = "Team " + temp_nr;
						team_score.set(_count, temp_player);
						temp_player.cubes = _teamsize;
					} else {
						_teamsize = 1;
						_count++;
						temp_nr = p.playerNr;
						temp_player = new Player(temp_nr, p.name, p.diceCount, true, 1);
						temp_player.helpvar = p.getScore();
						temp_player.cubes = _teamsize;
						team_score.add(temp_player);
					}
				}
				Collections.sort(team_score, new SortTeam());
			}
			int _count = 1;
			for (Player p : team_score) {
				// Teams show their average member score using integer division: members scoring
				// 150 and 201 give helpvar 351 and cubes 2, shown as 175.
				setPlayerColorsHighscore(_count, p.playerNr, p.name, p.helpvar / p.cubes, true, false);
				_count++;
			}
		} else {
			int _count = 1;
			for (Player p : players) {
				setPlayerColorsHighscore(_count, p.playerNr, p.name, p.getScore(), true, false);
				_count++;
			}
		}
	}

	public void fillWithSavedHighscores() {
		LinearLayout highscoreContainer = (LinearLayout) findViewById(R.id.highscoreContainer);
		highscoreContainer.removeAllViews();

		// Computed the same way as typ, so the list matches the finished game's type.
		actMode = HighscoreHelper.getTyp(sixDices, classic, forced, megaYatzy);
		/*
		 * get highschores to show
		 */
		int _count = 1;
		for (Highscore h : HighscoreStorage.getInstance().getHighscores(actMode)) {
			// player numbers start at 1
			if (h.playerNr == 0)
				h.playerNr = 1;
			setPlayerColorsHighscore(_count, h.playerNr, h.name, h.score, false, false);
			_count++;
		}
		// With no rows and no SD card, a single warning row in player 2's colour shows the nosd
		// text instead of an empty list.
		if (_count == 1 && !HighscoreStorage.sdcard)
			setPlayerColorsHighscore(_count, 2, getString(R.string.nosd), 0, false, true);
	}

	public void setPlayerColorsHighscore(int place, int playerNr, String name, int score,
			boolean normal, boolean warning) {

		LinearLayout highscoreContainerContainer = (LinearLayout) findViewById(R.id.highscoreContainerContainer);
		LinearLayout highscoreContainer = (LinearLayout) findViewById(R.id.highscoreContainer);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView winner_line = (TextView) inflater.inflate(R.layout.winner_line, null);
		// The row is added to the container before its layout params are read, because the inflate
		// call passed no parent and the container supplies them.
		highscoreContainer.addView(winner_line);
		LayoutParams lp = (LayoutParams) winner_line.getLayoutParams();
		lp.width = LayoutParams.FILL_PARENT;
		lp.height = InGameFiller.convertFromDPtoPixel(50);
		winner_line.setLayoutParams(lp);

		// Share of the type's maximum score, truncated: a score of 250 out of 375 gives 66.
		int percent = (int) ((double) score / HighscoreHelper.getMaxScore(typ) * 100);
		// Warning rows show only the text; other rows show the place, the name cut to 10
		// characters, the score and the percentage.
		if (warning)
			winner_line.setText(name);
		else
			winner_line.setText(" " + place + ".) "
					+ (name.length() > 10 ? name.substring(0, 10) : name) + "  Score: " + score
					+ "  " + percent + "%");
		winner_line.setBackgroundResource(new InGameFiller(this).playerColorList.get(playerNr - 1));
		highscoreContainerContainer.setAnimation(Animations.inFromTopAnimation(500));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// zurück zum Menu...
	public void on_BackButtonClick(View v) {
		finish();
		Intent intent = new Intent();
		intent.setClass(HighscoreActivity.this, YatzyActivity.class);
		startActivity(intent);
	}

	public void on_scoresClick(View v) {
		// Each call switches the view and flips scores at the end; the back button is hidden and
		// the type title shown only while the saved list is on screen.
		if (scores) {
			fillWithWinnersOfThisGame();
			((Button) findViewById(R.id.button_scores)).setText(getString(R.string.scores));
			((Button) findViewById(R.id.button_scores)).setBackgroundResource(R.drawable.button_vor);

			((Button) findViewById(R.id.button_back)).setAnimation(Animations
					.inFromLeftAnimation(500));
			((Button) findViewById(R.id.button_back)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.highscoreTyp)).setVisibility(View.INVISIBLE);
		} else {
			fillWithSavedHighscores();
			((Button) findViewById(R.id.button_scores)).setText(getString(R.string.back));
			((Button) findViewById(R.id.button_scores)).setBackgroundResource(R.drawable.button_back);

			((Button) findViewById(R.id.button_back)).setAnimation(Animations
					.outToLeftAnimation(500));
			((Button) findViewById(R.id.button_back)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.highscoreTyp)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.highscoreTyp)).setText(HighscoreHelper.getTypString(
					actMode, this));
			((TextView) findViewById(R.id.highscoreTyp)).setAnimation(Animations
					.inFromRightAnimation(500));
		}

		scores = !scores;
	}

	public void on_ShowOnlineScores(View v) {
		if (SwarmCfg.leaderboards != null) {
			for (SwarmLeaderboard sl : SwarmCfg.leaderboards) {
				// Opens only the leaderboard for this game's type. When the leaderboard list is
				// not loaded, a logged-in user gets Swarm's general leaderboard screen instead.
				if (sl.id == HighscoreHelper.getSwarmLeaderboardID(typ)) {
					sl.showLeaderboard();
					break;
				}
			}
		} else {
			if (Swarm.isLoggedIn()) {
				Swarm.showLeaderboards();
			}
		}
	}
}
