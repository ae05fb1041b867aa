/*
 * Lets the user page through the stored highscore lists one game type at a time. The prev and next
 * buttons move counter through the type list from HighscoreHelper.getTypes, wrapping at both ends.
 * fillWithSavedHighscores animates the list out, rebuilds its rows and title for actmode when that
 * animation ends, then animates it back in. The clear button is hidden when the hideextras
 * preference is set; otherwise it empties the current type's list after a confirmation dialog.
 */
package com.dralenix.yatzyTJ;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.pocketchange.android.PocketChange;
import com.swarmconnect.SwarmActivity;
import com.dralenix.adManager.AdManager;
import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.utils.animations.Animations;
import com.dralenix.yatzyTJ.logic.InGameFiller;
import com.dralenix.yatzyTJ.logic.highscore.Highscore;
import com.dralenix.yatzyTJ.logic.highscore.HighscoreHelper;
import com.dralenix.yatzyTJ.logic.highscore.HighscoreStorage;

import java.util.List;

public class HighscoreShowActivity extends SwarmActivity {

	private List<Integer> modes;
	/**
	 * Position in modes. actmode holds the type on screen and starts at 0 until the first prev or
	 * next sets it from modes.
	 */
	private int counter = 0;
	private int actmode = 0;
	private AdManager adManager = new AdManager();

	@Override
	public void onDestroy() {
		super.onDestroy();
		adManager.destroyIt();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_highscores);

		if (Cfg.fixedScreenOrientation) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		modes = HighscoreHelper.getTypes();
		fillWithSavedHighscores();

		boolean hideextras = getSharedPreferences(Cfg.PREFS_NAME, 0).getBoolean("hideextras", false);

		if (hideextras) {
			findViewById(R.id.button_clear).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.button_clear).setVisibility(View.VISIBLE);
		}

		adManager.init(this, R.id.ad_mob);
	}

	@Override
	protected void onStart() {
		// Prepare pocketChange
		PocketChange.initialize(this, Cfg.POCKET_CHANGE);
		super.onStart();
	}

	/**
	 * Steps counter by one and wraps it within 0 to 11, so modes must hold at least 12 entries:
	 * back from 0 gives 11 and next from 11 gives 0.
	 */
	public void changeBools(boolean countUp) {
		if (countUp)
			counter++;
		else
			counter--;

		if (counter == -1)
			counter = 11;
		else if (counter == 12)
			counter = 0;

		actmode = modes.get(counter);
	}

	public void fillWithSavedHighscores() {
		LinearLayout highscoreContainerContainer = (LinearLayout) findViewById(R.id.highscoreContainerContainer);
		Animation out = Animations.outToBottomAnimation(400);

		// The rows are rebuilt only when the out animation ends, so actmode is read at that moment
		// and the old list stays visible while it slides out.
		out.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {

				LinearLayout highscoreContainer = (LinearLayout) findViewById(R.id.highscoreContainer);
				highscoreContainer.removeAllViews();
				/*
				 * get highschores to show
				 */
				int _count = 1;
				for (Highscore h : HighscoreStorage.getInstance().getHighscores(actmode)) {
					// player numbers start at 1
					if (h.playerNr == 0)
						h.playerNr = 1;
					setPlayerColorsHighscore(_count, h.playerNr, h.name, h.score, false, false);
					_count++;
				}
				// With no rows and no SD card, a warning row in player 2's colour shows the nosd
				// text.
				if (_count == 1 && !HighscoreStorage.sdcard)
					setPlayerColorsHighscore(_count, 2, getString(R.string.nosd), 0, false, true);

				((TextView) findViewById(R.id.highscoreTyp)).setText(HighscoreHelper.getTypString(
						actmode, getApplicationContext()));

				highscoreContainer.startAnimation(Animations.inFromTopAnimation(400));
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});

		highscoreContainerContainer.startAnimation(out);

	}

	public int convertFromDPtoPixel(float dpvalue) {
		// get actual density of surface
		float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 50 dp at density 0.75 is 37.5,
		// which gives 38.
		return (int) (dpvalue * scale + 0.5f);
	}

	public void setPlayerColorsHighscore(int place, int playerNr, String name, int score,
			boolean normal, boolean warning) {

		LinearLayout highscoreContainer = (LinearLayout) findViewById(R.id.highscoreContainer);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView winner_line = (TextView) inflater.inflate(R.layout.winner_line, null);
		highscoreContainer.addView(winner_line);
		LayoutParams lp = (LayoutParams) winner_line.getLayoutParams();
		lp.width = LayoutParams.FILL_PARENT;
		lp.height = convertFromDPtoPixel(50);
		winner_line.setLayoutParams(lp);

		// Percentage of the maximum for actmode, the type on screen, truncated toward zero.
		int percent = (int) ((double) score / HighscoreHelper.getMaxScore(actmode) * 100);
		if (warning)
			winner_line.setText(name);
		else
			winner_line.setText(" " + place + ".) "
					+ (name.length() > 10 ? name.substring(0, 10) : name) + "  Score: " + score
					+ "  " + percent + "%");
		// Colours are looked up at index playerNr - 1, which is why stored 0 values are moved to 1
		// before this call.
		winner_line.setBackgroundResource(new InGameFiller(this).playerColorList.get(playerNr - 1));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void on_clearButtonClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.clearhighscores))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Clears only the list of the type on screen, then replays the out and in
						// animation to show the emptied list.
						HighscoreStorage.getInstance().clearHighscore(actmode);
						fillWithSavedHighscores();
					}
				}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	// zurück zum Menu...
	public void on_BackButtonClick(View v) {
		finish();
		Intent intent = new Intent();
		intent.setClass(HighscoreShowActivity.this, YatzyActivity.class);
		startActivity(intent);
	}

	// change to prev...
	public void on_BackButtonPrev(View v) {
		// Steps first, so that fillWithSavedHighscores reads the new actmode.
		changeBools(false);
		fillWithSavedHighscores();
	}

	// change to next...
	public void on_BackButtonNext(View v) {
		changeBools(true);
		fillWithSavedHighscores();
	}
}
