/*
 * Main menu screen. onCreate sets the layout and optional portrait lock, starts Swarm with a login
 * listener, updates the launch counter behind the rating prompt, may promote another app and
 * starts Heyzap in the background. The buttons open new-game, info, share, highscore, store and
 * dashboard screens, and every Swarm screen is gated by initSwarm. The login listener fills the
 * static fields of SwarmCfg (active user, leaderboards, inventory, unlockEveryting), which
 * SettingsActivity.isAllowed reads, and can reset the stored settings to the Cfg defaults once.
 */
package com.dralenix.yatzyTJ;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.heyzap.sdk.HeyzapLib;
import com.pocketchange.android.PocketChange;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmActiveUser;
import com.swarmconnect.SwarmActivity;
import com.swarmconnect.SwarmLeaderboard;
import com.swarmconnect.SwarmUserInventory;
import com.swarmconnect.delegates.SwarmLoginListener;
import com.dralenix.promotion.SimplePromotionManager;
import com.dralenix.utils.PleaseTry;
import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.yatzyTJ.cfg.SwarmCfg;

import java.util.List;

/**
 * This Class is the MainActivity
 */
public class YatzyActivity extends SwarmActivity 
{
	private Handler doubleClickHandler = new Handler();
	/**
	 * Header taps counted within one delayTimer window (300 ms); the posted runnable reads it and
	 * sets it back to 0.
	 */
	private int countClick = 0;
	private int delayTimer = 300;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        if (Cfg.fixedScreenOrientation) setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	// setRequestedOrientation in onCreate -> no onConfigurationChaged Event!
        
       
        Button b = (Button) findViewById(R.id.newgamebutton);
        
        b.setBackgroundResource(R.drawable.button_main);	// styling this button
        b.setText(getString(R.string.newgame));

		// Swarm initialisieren
		if (Swarm.isSwarmEnabled()) Swarm.init(this, SwarmCfg.SWARM_APP_ID, SwarmCfg.SWARM_APP_KEY, mySwarmLoginListener);

        
        // check if we need to ask the user to rate us
        pleaseRate(15, 10);
        
        // check if we promote another app
		PleaseTry.showIt(this, 25, 24, getString(R.string.show_zuzzle), getString(R.string.show_zuzzledescr), "com.dralenix.zuzzle");
        		
		/**  heyzap  **/
		new InitializeHeyZap().execute();
	    /************************************/
   }
    
    @Override
    protected void onStart()
    {
		PocketChange.initialize(this,Cfg.POCKET_CHANGE);	// Initialize the library
		Intent pocket_intent = PocketChange.getDisplayRewardIntent();	// Check for active rewards
		// A null intent means there is no reward to show; the flags let the reward activity start
		// as its own task or reuse an existing instance.
		if (pocket_intent != null)
		{
			// Start the reward activity
			pocket_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(pocket_intent);
		}
    	super.onStart();
    }
    
    
    /**********************************************************************
     *  Rating dialog
     ********************************************************************/
    private void pleaseRate(final int showEach, final int startValue) {
		// check if we need to show a rating dialog
		SharedPreferences settings = getSharedPreferences(Cfg.PREFS_NAME, 0);
		final SharedPreferences.Editor editor = settings.edit();
		
		// Launch counter: it starts at startValue and is raised once per launch unless it holds
		// -1. With pleaseRate(15, 10), launches read 10, 11, ..., 15, so the dialog first appears
		// on the sixth launch and then every 15 launches (30, 45, ...).
		int xStart = settings.getInt("xStart", startValue);
		if (xStart != -1) {
			editor.putInt("xStart", xStart+1); editor.commit();
		}
		// The value 16 has already been committed when this dialog shows. After "rate" the counter
		// is -1, and -1 % 15 is -1 in Java, so the dialog never returns. After "no thanks" it
		// restarts at 1, so the next dialog comes 14 launches later.
		if ((xStart%showEach) == 0) {
			// define the alert 
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.ratefive));
			builder.setMessage(getString(R.string.rateus))
				   .setCancelable(false)
				   .setNegativeButton(getString(R.string.nothanks), new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) {
						   editor.putInt("xStart", 1);	// restart the counter
						   editor.commit();
					   }
				   })
				   .setPositiveButton(getString(R.string.yessure), new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) 
					   {
						   	editor.putInt("xStart", -1);	// we rate, so never shown again
							editor.commit();
							// now lets start the Android Market
							final String appPackageName = getPackageName();
							// The market scheme is handled by the store app; if no app can handle
							// it, the exception is caught and the click does nothing.
							String url = "market://details?id=" + appPackageName;
						    Intent i = new Intent(Intent.ACTION_VIEW); 
						    i.setData(Uri.parse(url));
						    try {
						    	startActivity(i);
						    } catch (ActivityNotFoundException e) {
						    	// no app store on this device
						    }
						}
				   }
			);
			AlertDialog alert = builder.create();
			alert.show();
						
		}
    }    
    
    
 	@Override
	protected void onDestroy() 	
	{
		super.onDestroy();
	}

	
	
    
    /**
     *  Wir lauschen auf onConfigurationChanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)	
    {
        super.onConfigurationChanged(newConfig);
    }

    
    

    /**
     * Actions on clicking onNewGameButton
     */
    public void on_newGameButtonClick(View v) {
		Intent intent = new Intent();
        intent.setClass(this, NewGameActivity.class);
        startActivity(intent);
    }    
    
    
    /**
     * Actions on clicking the header: a single click opens the info screen, more clicks the promotion
     */
    public void on_HeaderClick(View v) {
    	// Only the first tap of a burst posts the runnable, and later taps within 300 ms just
    	// raise countClick. Example: two taps 100 ms apart leave countClick at 2 when the runnable
    	// fires, so the promotion opens instead of the info screen.
    	if (countClick == 0) {
    		// count the clicks for a short time, then decide
    		doubleClickHandler.postDelayed(new Runnable() {
            	@Override
            	public void run() {
            		if (countClick == 1) {
    					Intent intent = new Intent();
    		            intent.setClass(YatzyActivity.this, InfoActivity.class);
    		            startActivity(intent);
    		        }
            		else if (countClick > 1) {
            			// The manager is built for what its constructor does; the reference is not
            			// kept.
            			@SuppressWarnings("unused")
						SimplePromotionManager promo = new SimplePromotionManager(YatzyActivity.this);	
            		}
            		countClick = 0;
            	}
            }, delayTimer);
    	}
    	countClick++;
    }

   
    /**
     * The store opens only if the user is already logged in; otherwise initSwarm starts the login
     * flow and the user must tap again.
     */
    public void openCart(View v) {
    	if (initSwarm()) Swarm.showStore();	 
    }   
    
    
    /**
     * Returns true only for a logged-in user. Otherwise it shows the login screen, or first
     * initializes Swarm with the same listener and opens the dashboard, and returns false. Callers
     * must open their Swarm screen only on true.
     */
    public boolean initSwarm() {
    	if (Swarm.isLoggedIn()){
    		return true;
    	}else if (Swarm.isInitialized()){
    		Swarm.showLogin();
    	}else{
    		Swarm.init(YatzyActivity.this, SwarmCfg.SWARM_APP_ID, SwarmCfg.SWARM_APP_KEY, mySwarmLoginListener);	// swarm was not initialised yet
    		Swarm.showDashboard();
    	}
    	return false;
    }
    

    public void openShareIntent(View v) {
        // Share a link to the app
        Intent shareIntent = new Intent(Intent.ACTION_SEND); 
        shareIntent.setType("text/plain"); 
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "MegaYatzy"); 
        shareIntent.putExtra(Intent.EXTRA_TEXT, 
        		getString(R.string.shareyatzy) + "https://play.google.com/store/apps/details?id=" + getPackageName()); 
        startActivity(Intent.createChooser(shareIntent, "Share MegaYatzy")); 
    }
    
	public void openHighscores(View v) {
	   	
		new AlertDialog.Builder(this)
		.setMessage("Highscore")
		.setPositiveButton("Online", new DialogInterface.OnClickListener(){
		 // Online leaderboards need a logged-in Swarm user; the local list needs no login.
		 public void onClick(DialogInterface dialog, int whichButton){
			 // initSwarm asks a logged-out user to log in
			 if (initSwarm()) Swarm.showLeaderboards();
		 }
		 })
		 .setNegativeButton("Local", new DialogInterface.OnClickListener(){
		  public void onClick(DialogInterface dialog, int whichButton){
		    /* show the local highscores */
			   	Intent intent = new Intent();
		        intent.setClass(YatzyActivity.this, HighscoreShowActivity.class);
		        startActivity(intent);
			 }
		 }).show();
	}

    /**
     * Same gate as openCart: the dashboard opens here only when initSwarm reports a logged-in
     * user.
     */
    public void openSwarm(View v) {
    	if (initSwarm()) Swarm.showDashboard();	 
    }   
    
    /********************************************************************************************
     * When the user logs in, we load the leaderboards, the inventory and the unlock state
     */
	private SwarmLoginListener mySwarmLoginListener = new SwarmLoginListener() {
		@Override
		public void loginStarted() {
		}

		@Override
		public void loginCanceled() {
		}

		@Override
		public void userLoggedIn(SwarmActiveUser user) {
			// All results go into static SwarmCfg fields. The leaderboard, inventory and
			// cloud-data callbacks are asynchronous, so these fields keep their previous values
			// until each callback arrives, and isAllowed tolerates a null inventory.
			SwarmCfg.activeUser = user;
			SwarmLeaderboard.getLeaderboardsList(
					new SwarmLeaderboard.GotLeaderboardsListCB() {
						@Override
						public void gotList(List<SwarmLeaderboard> leaderboards) {
							SwarmCfg.leaderboards = leaderboards;
						}
					});
			Swarm.user.getInventory(new SwarmActiveUser.GotInventoryCB() {

				@Override
				public void gotInventory(SwarmUserInventory userInventory) {
				    if (Cfg.DEBUG_OUTPUT) Log.v(Cfg.LOG, "GotInventory");
					SwarmCfg.userInventory = userInventory;
				}
			});
			// count the logins: everything is unlocked for the first ones, afterwards the settings are reset once
			Swarm.user.getCloudData("swarmpromotion", new SwarmActiveUser.GotCloudDataCB() {
				@Override
				public void gotData(String data) {
					// An empty value counts as 0. Counts 0 through 5 unlock everything and store
					// count+1, so the first six logins are unlocked. At 6 the stored count becomes
					// 7 and the settings are reset once. From 7 on nothing changes here.
					int count = Integer
							.valueOf(TextUtils.isEmpty(data) ? "0" : data);
					if (count <= 5) {
						SwarmCfg.unlockEveryting = true;
						Swarm.user.saveCloudData("swarmpromotion",
								String.valueOf(count + 1));
					} else if (count == 6) {
						Swarm.user.saveCloudData("swarmpromotion",
								String.valueOf(count + 1));
						// reset unlocked features, so normal users do not
						// have access
						SharedPreferences settings = getSharedPreferences(Cfg.PREFS_NAME, 0);
						final SharedPreferences.Editor editor = settings.edit();

						// The same keys that SettingsActivity reads in initializeItems and writes
						// in onStop, each set back to its Cfg default so unlocked options no
						// longer stay on.
						editor.putBoolean("teamPlay", Cfg.teamplay);	// put back personal settings from Cfg.
						editor.putBoolean("sixDices", Cfg.sixDices);
						editor.putBoolean("easy", Cfg.easy);
						editor.putBoolean("classic", Cfg.classic);
						editor.putBoolean("sound", Cfg.sound);
						editor.putBoolean("vibrate", Cfg.vibrate);
						editor.putBoolean("statusbar", Cfg.statusbar);
						editor.putBoolean("missingPoints", Cfg.missingPoints);
						editor.putBoolean("shake2dice", Cfg.shake2dice);
						editor.putBoolean("forced", Cfg.forced);
						editor.putBoolean("click4next", Cfg.click4next);
						editor.putBoolean("hideextras", Cfg.hideextras);
					
						editor.putBoolean("megaYatzy", Cfg.megaYatzy);

						// Commit the edits!
						editor.commit();
					}
				}
			});

			Swarm.user.getCloudData("everythingunlocked",
					new SwarmActiveUser.GotCloudDataCB() {
						@Override
						public void gotData(String data) {
							// A missing value is stored as "false". Otherwise the stored flag can
							// only turn unlocking on, because an unlock already granted by the
							// login count is never cleared here. Boolean.parseBoolean is true only
							// for "true", ignoring case.
							if (TextUtils.isEmpty(data)) { // never set it before
															// , so false
								Swarm.user.saveCloudData("everythingunlocked",
										"false");
							} else {
								if (!SwarmCfg.unlockEveryting) {
									SwarmCfg.unlockEveryting = Boolean
											.parseBoolean(data);
								}
							}
						}
					});
		}

		@Override
		public void userLoggedOut() {
		}
	};
	    
	/**************************************************
	 * HeyZap
	 ***************************************************/
	private class InitializeHeyZap extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Runs on the AsyncTask background thread so Heyzap loading does not block the main thread
		 * while onCreate finishes.
		 */
		@Override
		protected Void doInBackground(Void... nothing)
		{
		    HeyzapLib.setFlags(8388608);
		    HeyzapLib.load(YatzyActivity.this, false);

			return null;
		}

		@Override
		protected void onPostExecute(Void nothing)
		{
			// put init code here if required
		}
	}
	
	public void openHeyZap(View v) {
		// The check-in is handled entirely by the Heyzap library and needs no local state.
		HeyzapLib.checkin(this);
	}

	
}
