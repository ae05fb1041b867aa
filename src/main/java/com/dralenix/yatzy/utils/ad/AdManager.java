/*
 * Shows a banner ad inside a LinearLayout container, optionally hiding it again after a set time.
 * An init overload stores the container and sometimes a display time, then adloader hides the
 * container and starts an ad load. This class is the ad's listener, so onAdLoaded puts the AdView
 * into the container, makes it visible and may schedule dissmissAfter. showAgain swaps in a fresh
 * AdView and load, and it only acts once init has set a container.
 */
package com.dralenix.yatzy.utils.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dralenix.yatzy.cfg.Cfg;
import com.dralenix.yatzy.utils.Lg;

public class AdManager extends AdListener {

    private AdView adView;
    private LinearLayout adMobView;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the delayed hide runs on
     * that thread.
     */
    final Handler handler = new Handler();
    // Time in ms after which a loaded ad is hidden again; -1 keeps it visible
    private long showMS = -1;

    public AdRequest getAdRequest() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        return adRequest;
    }

    /**
     * The container stays hidden until onAdLoaded reveals it. When show_ads is false, no AdView is
     * made and the container stays hidden. A null container skips everything, and any exception is
     * only logged.
     */
    private void adloader(Activity act, LinearLayout adMobView, boolean show_ads, AdSize adSize, String adMobId) {
        if (adMobView != null)
            try {
                adMobView.setVisibility(View.GONE);
                if (show_ads) {
                    adView = new AdView(act);
                    adView.setAdUnitId(adMobId);
                    adView.setAdListener(this);
                    adView.setAdSize(adSize);
                    adView.loadAd(getAdRequest());
                }
            } catch (Exception ex) {
                Lg.e(ex.toString());
            }
    }

    public void showAgain(Activity act) {
        showAgain(act, Cfg.SHOW_ADS, Cfg.adSize, Cfg.adMobID);
    }

    /**
     * Destroys the previous AdView before creating its replacement. The container is hidden while
     * the new request loads.
     */
    public void showAgain(Activity act, boolean show_ads, AdSize adSize, String adMobId) {
        try {
            if (show_ads) {
                if (adMobView != null) {
                    adMobView.setVisibility(View.GONE);
                    if (adView != null)
                        adView.destroy();
                    adView = new AdView(act);
                    adView.setAdUnitId(adMobId);
                    adView.setAdListener(this);
                    adView.setAdSize(adSize);
                    adView.loadAd(getAdRequest());
                }

            }
        } catch (Exception ex) {
            Lg.e(ex.toString());
        }
    }

    private void showAd() {
        try {
            if (adMobView != null && adView != null) {
                // Clearing the container first keeps a single AdView in it after showAgain has
                // replaced the old one.
                adMobView.removeAllViews();
                adMobView.addView(adView);
                adMobView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Lg.e(ex.toString());
        }
    }

    private void hideAd() {
        try {
            if (adMobView != null)
                adMobView.setVisibility(View.GONE);
            if (adView != null)
                adView.setVisibility(View.GONE);
        } catch (Exception ex) {
            Lg.e(ex.toString());
        }
    }

    public void destroyAd() {
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception ex) {
            Lg.e(ex.toString());
        }
    }

    /**
     * With showMS of 5000, for example, the ad is hidden 5 seconds after each load. hideAd hides
     * both the container and the AdView.
     */
    private void dissmissAfter() {
        handler.postDelayed(new Runnable() {
            public void run() {
                hideAd();
            }
        }, showMS);
    }

    @Override
    public void onAdLoaded() {
        showAd();
        // -1 marks "no timeout", so the ad stays visible until showAgain or another load changes
        // it.
        if (showMS != -1)
            dissmissAfter();
        super.onAdLoaded();
    }

    /**
     * Overloads without showMilliSec leave showMS at its previous value, which is -1 unless an
     * earlier init set it. The overloads that take a layout id find the container with
     * findViewById on the activity.
     */
    public void init(Activity act, int layoutid) {
        LinearLayout adMobView = (LinearLayout) act.findViewById(layoutid);
        this.adMobView = adMobView;
        adloader(act, adMobView, Cfg.SHOW_ADS, Cfg.adSize, Cfg.adMobID);
    }

    public void init(Activity act, LinearLayout adMobView) {
        this.adMobView = adMobView;
        adloader(act, adMobView, Cfg.SHOW_ADS, Cfg.adSize, Cfg.adMobID);
    }

    public void init(Activity act, int layoutid, long showMilliSec) {
        LinearLayout adMobView = (LinearLayout) act.findViewById(layoutid);
        this.adMobView = adMobView;
        showMS = showMilliSec;
        adloader(act, adMobView, Cfg.SHOW_ADS, Cfg.adSize, Cfg.adMobID);
    }

    public void init(Activity act, LinearLayout adMobView, long showMilliSec) {
        this.adMobView = adMobView;
        showMS = showMilliSec;
        adloader(act, adMobView, Cfg.SHOW_ADS, Cfg.adSize, Cfg.adMobID);
    }

    /**
     * Overloads with show_ads, adSize and adMobId use these values in place of the Cfg defaults
     * for the first load only. The one-argument showAgain still reads Cfg.
     */
    public void init(Activity act, int layoutid, boolean show_ads, AdSize adSize, String adMobId) {
        LinearLayout adMobView = (LinearLayout) act.findViewById(layoutid);
        this.adMobView = adMobView;
        adloader(act, adMobView, show_ads, adSize, adMobId);
    }

    public void init(Activity act, LinearLayout adMobView, boolean show_ads, AdSize adSize, String adMobId) {
        this.adMobView = adMobView;
        adloader(act, adMobView, show_ads, adSize, adMobId);
    }

    public void init(Activity act, int layoutid, long showMilliSec, boolean show_ads, AdSize adSize, String adMobId) {
        LinearLayout adMobView = (LinearLayout) act.findViewById(layoutid);
        this.adMobView = adMobView;
        showMS = showMilliSec;
        adloader(act, adMobView, show_ads, adSize, adMobId);
    }

    public void init(Activity act, LinearLayout adMobView, long showMilliSec, boolean show_ads, AdSize adSize, String adMobId) {
        this.adMobView = adMobView;
        showMS = showMilliSec;
        adloader(act, adMobView, show_ads, adSize, adMobId);
    }
}
