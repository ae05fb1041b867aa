package com.dralenix.yatzyTJ;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmActivity;
import com.dralenix.adManager.AdManager;
import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.yatzyTJ.cfg.SwarmCfg;
import com.dralenix.utils.animations.Animations;
import com.dralenix.yatzyTJ.shopping.ShoppingHelper;

/**
 * settings
 */
public class SettingsActivity extends SwarmActivity 
{
	private AdManager adManager = new AdManager();
	
	@Override
	public void onDestroy() {
     	super.onDestroy();
     	adManager.destroyIt();
    }  
	 

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        
        if (Cfg.fixedScreenOrientation) setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	// setRequestedOrientation in onCreate -> no onConfigurationChaged Event!
        
        LinearLayout content = (LinearLayout) findViewById(R.id.main_container);

		Animation inFromBottom = Animations.inFromBottomAnimation(400);
        content.startAnimation(inFromBottom);
        
        initializeItems();
        adManager.init(this, R.id.ad_mob);
    }

    
    public void initializeItems()
    {
    	SharedPreferences settings = getSharedPreferences(Cfg.PREFS_NAME, 0);

        // numbers are the Swarm item ids of the features that can be unlocked
        ((ToggleButton) findViewById(R.id.toggle_teamplay)).setChecked(settings.getBoolean("teamPlay", Cfg.teamplay));
        if (!isAllowed(94)) ((ToggleButton) findViewById(R.id.toggle_teamplay)).setEnabled(false);

        ((ToggleButton) findViewById(R.id.toggle_5dice)).setChecked(settings.getBoolean("sixDices", Cfg.sixDices));
        if (!isAllowed(96)) ((ToggleButton) findViewById(R.id.toggle_5dice)).setEnabled(false);

        ((ToggleButton) findViewById(R.id.toggle_easy)).setChecked(settings.getBoolean("easy", Cfg.easy));
        if (!isAllowed(97)) ((ToggleButton) findViewById(R.id.toggle_easy)).setEnabled(false);
        
        ((ToggleButton) findViewById(R.id.toggle_newMode)).setChecked(settings.getBoolean("classic", Cfg.classic));
        if (!isAllowed(99)) ((ToggleButton) findViewById(R.id.toggle_newMode)).setEnabled(false);

        ((ToggleButton) findViewById(R.id.toggle_vibrate)).setChecked(settings.getBoolean("vibrate", Cfg.vibrate));

        ((ToggleButton) findViewById(R.id.toggle_sound)).setChecked(settings.getBoolean("sound", Cfg.sound));
        
        ((ToggleButton) findViewById(R.id.toggle_countdown)).setChecked(settings.getBoolean("missingPoints", Cfg.missingPoints));
        
        ((ToggleButton) findViewById(R.id.toggle_statusbar)).setChecked(settings.getBoolean("statusbar", Cfg.statusbar));
               
        ((ToggleButton) findViewById(R.id.toggle_shaketodice)).setChecked(settings.getBoolean("shake2dice", Cfg.shake2dice));
        if (!isAllowed(101)) ((ToggleButton) findViewById(R.id.toggle_shaketodice)).setEnabled(false);
        
        ((ToggleButton) findViewById(R.id.toggle_forced)).setChecked(settings.getBoolean("forced", Cfg.forced));
        if (!isAllowed(98)) ((ToggleButton) findViewById(R.id.toggle_forced)).setEnabled(false);
        
        ((ToggleButton) findViewById(R.id.toggle_megaYatzy)).setChecked(settings.getBoolean("megaYatzy", Cfg.megaYatzy));
        if (!isAllowed(100)) ((ToggleButton) findViewById(R.id.toggle_megaYatzy)).setEnabled(false);

        ((ToggleButton) findViewById(R.id.toggle_click4next)).setChecked(settings.getBoolean("click4next", Cfg.click4next));
        
        ((ToggleButton) findViewById(R.id.toggle_hideextras)).setChecked(settings.getBoolean("hideextras", Cfg.hideextras));
        
        if (isAllowed(94) && isAllowed(96) && isAllowed(97) && isAllowed(99) && isAllowed(101) && isAllowed(98) && isAllowed(100))
        	((LinearLayout) findViewById(R.id.unlockarea)).setVisibility(View.GONE);

        on_diceClick(null);	// used for ekeing out the 6th dice option
        on_modeClick(null);	// used for ekeing out the uniqe mode option
        on_easyClick(null);	// used for ekeing out the easy/hard option
        on_hideExtrasClick(null);	// used for ekeing out the extras
    }
    
    
    /**		isAllowed() checks if it is allowed to use this feature
     * 
     * @return	true if the feature is allowed to be use
     */
    public static boolean isAllowed(int itemID_SWARM) {
    	// everything is unlocked
    	if (SwarmCfg.unlockEveryting) return true;
    	// or we have bought that feature
    	if (ShoppingHelper.isAllowed(itemID_SWARM)) return true;
    	// or the feature is in the inventory of the active user
    	if (SwarmCfg.userInventory != null && SwarmCfg.userInventory.containsItem(itemID_SWARM)) return true;
    	
    	return false;
    }
    
    
    /**	openCart() log in, go to popup and show the cart.
     * 
     * @param v
     */
    public void openCart(View v) {
        if (Swarm.isLoggedIn()){
            Swarm.showStore();
            finish();
        }else if (Swarm.isInitialized()){
            Swarm.showLogin();
        }else{
            Toast.makeText(this, "You have to login to Swarm first!", 3000).show();
        }
    }
    
    
    /** 
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)	
    {
        // ignore orientation/keyboard change
    	super.onConfigurationChanged(newConfig);       
    }
	



    @Override
	protected void onStop() 
	{
		super.onStop();

		// We need an Editor object to make preference changes.
		SharedPreferences settings = getSharedPreferences(Cfg.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("teamPlay", ((ToggleButton) findViewById(R.id.toggle_teamplay)).isChecked());
		editor.putBoolean("sixDices", ((ToggleButton) findViewById(R.id.toggle_5dice)).isChecked());
		editor.putBoolean("easy", ((ToggleButton) findViewById(R.id.toggle_easy)).isChecked());
		editor.putBoolean("classic", ((ToggleButton) findViewById(R.id.toggle_newMode)).isChecked());
		editor.putBoolean("sound", ((ToggleButton) findViewById(R.id.toggle_sound)).isChecked());
		editor.putBoolean("vibrate", ((ToggleButton) findViewById(R.id.toggle_vibrate)).isChecked());
		editor.putBoolean("statusbar", ((ToggleButton) findViewById(R.id.toggle_statusbar)).isChecked());
		editor.putBoolean("missingPoints", ((ToggleButton) findViewById(R.id.toggle_countdown)).isChecked());
		editor.putBoolean("shake2dice", ((ToggleButton) findViewById(R.id.toggle_shaketodice)).isChecked());
		editor.putBoolean("forced", ((ToggleButton) findViewById(R.id.toggle_forced)).isChecked());
		editor.putBoolean("click4next", ((ToggleButton) findViewById(R.id.toggle_click4next)).isChecked());
		editor.putBoolean("hideextras", ((ToggleButton) findViewById(R.id.toggle_hideextras)).isChecked());
		
		if (((ToggleButton) findViewById(R.id.toggle_5dice)).isChecked()) editor.putBoolean("megaYatzy", ((ToggleButton) findViewById(R.id.toggle_megaYatzy)).isChecked());
		else editor.putBoolean("megaYatzy", false);
	
		// Commit the edits!
		editor.commit();
	}




	/**	on_BackButtonClick() handles the back button of the layout
     * 
     * @param v
     */
    public void on_BackButtonClick(View v) 
    {
    	animatedExit();
    }
    

    /** onKeyDown() called when the user has pressed a hardware key
     * 
     * 
     */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    switch(keyCode)
	    {
	    case KeyEvent.KEYCODE_BACK:
	    {
	    	animatedExit();
	    	return true;
	    }
	    }

	    return false;
	}
    
    /**
     * This method is used when clicking Back to play an animation when leaving the activity
     */
    public void animatedExit() {
		final LinearLayout content = (LinearLayout) findViewById(R.id.main_container);
		
        // Gewachsene Ansicht schrumpft nach unten
        Animation outToBottom = Animations.outToBottomAnimation(400);
        
        final Activity activity = this;
        outToBottom.setAnimationListener(new Animation.AnimationListener() 
        {
        	@Override
			// Animation abgeschlossen, Zusatzaktionen folgen 
			public void onAnimationEnd(Animation animation) {
				// bye bye 
				activity.finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			// Animation gerade gestartet, evtl. Zusatzaktionen am Start
			public void onAnimationStart(Animation animation) {
			}

        });
        
        content.startAnimation(outToBottom);

    }
    
    /**************************************************************************************************************/
    /**
     * this code is only used for eiking out the 5 Dices/ 6 Dices
     */
    public void on_diceClick(View v)
    {
    	if (((ToggleButton) findViewById(R.id.toggle_5dice)).isChecked()) {
    		if (isAllowed(100)) ((ToggleButton) findViewById(R.id.toggle_megaYatzy)).setEnabled(true);
    		((TextView) findViewById(R.id.textView_sixDices)).setText(getString(R.string.dice6));
    	} else {
    		((ToggleButton) findViewById(R.id.toggle_megaYatzy)).setEnabled(false);
    		((TextView) findViewById(R.id.textView_sixDices)).setText(getString(R.string.dice5));
    	}
    }

    /**
     * this code is only used for eiking out the classic - unique mode
     */
    public void on_modeClick(View v)
    {
    	if (((ToggleButton) findViewById(R.id.toggle_newMode)).isChecked()) {
    		((TextView) findViewById(R.id.textView_mode)).setText(getString(R.string.modeClassic));
    	} else {
    		((TextView) findViewById(R.id.textView_mode)).setText(getString(R.string.modeNew));
    	}
    }


    /**
     * this code is only used for eiking out the mode text
     */
    public void on_easyClick(View v)
    {
    	if (((ToggleButton) findViewById(R.id.toggle_easy)).isChecked()) {
    		((TextView) findViewById(R.id.textView_easy)).setText(getString(R.string.easy));
    	} else {
    		((TextView) findViewById(R.id.textView_easy)).setText(getString(R.string.hard));
    	}
    }

    /**
     * this code is only used for eiking out the extra features text
     */
    public void on_hideExtrasClick(View v)
    {
    	if (((ToggleButton) findViewById(R.id.toggle_hideextras)).isChecked()) {
    		findViewById(R.id.container_click4next).setVisibility(View.GONE);
        	findViewById(R.id.container_teamplay).setVisibility(View.GONE);
    		
    	} else {
    		findViewById(R.id.container_click4next).setVisibility(View.VISIBLE);
        	findViewById(R.id.container_teamplay).setVisibility(View.VISIBLE);
    	}
    }
    
    
    
	/**	on_helpButtonClick() opens the info screen
     * 
     * @param v
     */
    public void on_helpButtonClick(View v) 
    {
        Intent intent = new Intent();
        intent.setClass(this, InfoActivity.class);
        startActivity(intent);
    }
    
	
	
}
