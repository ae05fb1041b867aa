/*
 * Shows five help pages (gameplay, settings, scoring, functions and extras), which the previous
 * and next buttons cycle through. countUp picks the page's title and HTML text, and fillWithText
 * swaps them into the views with a slide-out and slide-in animation. An ad banner is set up in
 * onCreate and released in onDestroy.
 */
package com.dralenix.yatzyTJ;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.TextView;

import com.swarmconnect.SwarmActivity;
import com.dralenix.adManager.AdManager;
import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.utils.animations.Animations;

public class InfoActivity extends SwarmActivity{

	private String titleString = "";
	private Spanned actInfoString;
	/**
	 * Starts at 0 so that the countUp(true) call in onCreate shows page 1.
	 */
	private int counter = 0;
	
	private AdManager adManager = new AdManager();
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		adManager.destroyIt();		
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info);
		if (Cfg.fixedScreenOrientation) {
		    setRequestedOrientation(
		    		ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		countUp(true);
		
		fillWithText();
		adManager.init(this, R.id.ad_mob);
	}
	
	/**
	 * Steps through the pages with wrap-around: "next" on page 5 goes to 6, which becomes 1, and
	 * "previous" on page 1 goes to 0, which becomes 5. The chosen page's title and parsed HTML are
	 * kept in fields until fillWithText shows them.
	 */
	public void countUp(boolean countUp) {
		// 1 -> 5, 5 -> 1 (number of different infos)
		if (countUp) {
			counter++;
		} else {
			counter--;
		}
		if (counter == 0) {
			counter = 5;
		} else if (counter == 6) {
			counter = 1;
		}
		
		if (counter == 1) {
			titleString = getResources().getString(R.string.gameplay);
			actInfoString = Html.fromHtml(getResources().getString(R.string.gameplay_info));
		} else if (counter == 2) {
			titleString = getResources().getString(R.string.settings);
			actInfoString = Html.fromHtml(getResources().getString(R.string.settings_info));
		} else if (counter == 3) {
			titleString = getResources().getString(R.string.scoring);
			actInfoString = Html.fromHtml(getResources().getString(R.string.scoring_info));
		} else if (counter == 4) {
			titleString = getResources().getString(R.string.functions);
			actInfoString = Html.fromHtml(getResources().getString(R.string.functions_info));
		} else if (counter == 5) {
			titleString = getResources().getString(R.string.extras);
			actInfoString = Html.fromHtml(getResources().getString(R.string.extras_info));
		}
	}
	
	public void fillWithText() {	
		
		final TextView textViewInfo = (TextView) findViewById(R.id.textViewInfo);
		// The old text slides out over 400 ms; the title and text are replaced only when that
		// animation ends, and the new text then slides in.
		Animation out = Animations.outToBottomAnimation(400);
		out.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				((TextView) findViewById(R.id.infoTitle)).setText(titleString);
				((TextView) findViewById(R.id.textViewInfo)).setText(actInfoString);
				textViewInfo.startAnimation(Animations.inFromTopAnimation(400));
			}
		});
		textViewInfo.startAnimation(out);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	public void on_BackButtonClick(View v) {
		finish();
	}
	
	public void on_BackButtonPrev(View v) {
		countUp(false);
		fillWithText();
	}
	
	public void on_BackButtonNext(View v) {
		countUp(true);
		fillWithText();
	}
}
