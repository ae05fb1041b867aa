/*
 * Places an AdMob banner in a LinearLayout and can hide it again after a delay. An init overload
 * stores the container and, optionally, the delay. adloader then hides the container; when
 * Cfg.SHOW_ADS is on, it adds, loads and shows a new AdView. showAgain later swaps in a fresh
 * AdView, and destroyIt cancels any pending hide and destroys the ad. All delayed hides and their
 * cancels go through the one shared Handler.
 */
package com.dralenix.adManager;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.dralenix.yatzyTJ.cfg.Cfg;

public class AdManager {
	/**
	 * Delay in milliseconds before the banner is hidden; -1 means the banner stays.
	 */
	private long showMS = -1;
	private LinearLayout adMobView;
	private AdView adView;

	/**
	 * Built with the Looper of the constructing thread, so the object must be created on a thread
	 * that has one, usually the UI thread.
	 */
	final Handler handler = new Handler();

	public void init(Activity act, int layoutid) {
		adMobView  = (LinearLayout) act.findViewById(layoutid);
		
		adloader(act, adMobView);
	}

	public void init(Activity act, LinearLayout layout) {
		adMobView  = layout;
		
		adloader(act, layout);
	}
	
	public void init(Activity act, int layoutid, long showMS) {
		adMobView  = (LinearLayout)act.findViewById(layoutid);
		// Set before adloader runs, because adloader reads showMS to decide whether to schedule
		// the hide.
		this.showMS = showMS;
		
		adloader(act, adMobView);
	}

	public void init(Activity act, LinearLayout layout, long showMS) {
		adMobView  = layout;
		this.showMS = showMS;
		
		adloader(act, layout);
	}

	private void adloader(Activity act, LinearLayout adMobView) {
		if(adMobView != null) {
			adMobView.setVisibility(View.GONE);
			
			if (Cfg.SHOW_ADS) {
				adView = new AdView(act, Cfg.adSize, Cfg.adMobID);
				adMobView.addView(adView);
				adView.loadAd(new AdRequest());

				adMobView.setVisibility(View.VISIBLE);
				
				if(showMS != -1) {
					dissmissAfter();
				}
			}
		}
	}

	public void showAgain(Activity act) {
		if (Cfg.SHOW_ADS && adMobView != null) {
			if(adView != null) {
				adView.destroy();
			}
			adMobView.removeAllViews();
			
			adView = new AdView(act, Cfg.adSize, Cfg.adMobID);
			adMobView.addView(adView);
			adView.loadAd(new AdRequest());

			adMobView.setVisibility(View.VISIBLE);
			
			if(showMS != -1) {
				// an earlier timer must not hide this new ad
				handler.removeCallbacksAndMessages(null);
				dissmissAfter();
			}
		}
	}

	/**
	 * After showMS milliseconds, destroys the ad and hides the container;
	 * removeCallbacksAndMessages(null) in showAgain and destroyIt cancels a pending run.
	 */
	private void dissmissAfter() {
		handler.postDelayed(new Runnable() {
			public void run() {
				if(adView != null) {
					adView.destroy();
				}
								
				if(adMobView != null) { 
					adMobView.setVisibility(View.GONE);
				}
			}
		}, showMS);
	}

	public void destroyIt() {
		handler.removeCallbacksAndMessages(null);
		if(adView != null) {
			adView.destroy();	
		}
	}
}
