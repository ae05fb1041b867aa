/*
 * Sets up a new game by showing one row per player (a type icon, a name field and a team icon),
 * letting the user cycle the icons, and turning the rows into Player objects. Those players are
 * stored in PlayerStorage and passed to InGameActivity along with game options read from shared
 * preferences. The view ids of each row's two icons double as state: the type icon's id encodes
 * human, Swarm or computer level, and the team icon's id holds the farb number. Some player
 * combinations are gated by SettingsActivity.isAllowed checks, which open showBuyDialog instead of
 * starting the game.
 */
package com.dralenix.yatzyTJ;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pocketchange.android.PocketChange;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmActivity;
import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.yatzyTJ.cfg.SwarmCfg;
import com.dralenix.yatzyTJ.logic.InGameFiller;
import com.dralenix.yatzyTJ.logic.game.GameStorage;
import com.dralenix.yatzyTJ.logic.player.Player;
import com.dralenix.yatzyTJ.logic.player.PlayerStorage;

import java.util.LinkedList;
import java.util.List;

public class NewGameActivity extends SwarmActivity {

	/**
	 * Number of player rows created in onCreate; more can be added one at a time with the add
	 * button.
	 */
	public static int maxPlayerCount = Cfg.maxPlayerCount;
	public static int maxFarbCount = Cfg.maxFarbCount;
	InGameFiller inGameFiller;

	public boolean teamplay = Cfg.teamplay;
	public boolean sixDices = Cfg.sixDices;
	public boolean easy = Cfg.easy;
	public boolean classic = Cfg.classic;
	public boolean sound = Cfg.sound;
	public boolean vibrate = Cfg.vibrate;
	public boolean statusbar = Cfg.statusbar;
	public boolean missingPoints = Cfg.missingPoints;
	public boolean shake2dice = Cfg.shake2dice;
	public boolean forced = Cfg.forced;
	public boolean megaYatzy = Cfg.megaYatzy;
	public boolean click4next = Cfg.click4next;
	public boolean hideextras = Cfg.hideextras;
	/**
	 * True while some row's type icon has id 1, so on_buttonHumanClick never turns a second row
	 * into the Swarm player.
	 */
	public boolean isSwarm = false;
	public boolean swarmEnabled = false;
	/**
	 * Count of rows added so far; it is the next row's player number minus one and the loop bound
	 * when reading rows in on_startButtonClick.
	 */
	public int addedLines = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.newgame);
        
        if (Cfg.fixedScreenOrientation)
        	setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        // Quick start replays the stored player list, so it is hidden when there is nothing to
        // replay.
        if(PlayerStorage.getInstance().getPlayers() == null || PlayerStorage.getInstance().getPlayers().size() == 0)
        {
        	Button quickStart = (Button) findViewById(R.id.playagainbutton);
        	quickStart.setVisibility(View.GONE);
        }
        
        // Resume is offered only for a stored game that is not marked as played.
        if(GameStorage.getInstance().played || GameStorage.getInstance().game == null)
        {
        	Button restore = (Button) findViewById(R.id.continuegame);
        	restore.setVisibility(View.GONE);
        }
        
        inGameFiller = new InGameFiller(this);
        
        // get preferences
        SharedPreferences settings = getSharedPreferences(Cfg.PREFS_NAME, 0);
        // Must be read before the row loop below, because setPlayerLine hides each row's team icon
        // based on this flag.
        hideextras = settings.getBoolean("hideextras", false);
        
        for (int i = 1; i <= maxPlayerCount; i++)
        {
        	setPlayerLine(i);
        }
        
        if (hideextras)
        	findViewById(R.id.button_addplayer).setVisibility(View.INVISIBLE);
        else
        	findViewById(R.id.button_addplayer).setVisibility(View.VISIBLE);
        
        // Lets on_buttonHumanClick offer the Swarm state; the first row's autofill in
        // setPlayerLine checks the login directly instead.
        if (Swarm.isLoggedIn())
        	swarmEnabled = true;
    }
    
    @Override
	protected void onStart()
	{
		PocketChange.initialize(this, Cfg.POCKET_CHANGE);

		super.onStart();
	}
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rc = false;
        switch (keyCode) {
        // Back leaves this screen and explicitly starts YatzyActivity; any other key returns false
        // without being handled here.
        case KeyEvent.KEYCODE_BACK: {
            finish();
            Intent intent = new Intent();
            intent.setClass(this, YatzyActivity.class);
            startActivity(intent);
            rc = true;
            break;
        }
        }
        return rc;
    }
	
	public int convertFromDPtoPixel (float dpvalue)
	{
		final float scale = getResources().getDisplayMetrics().density;
		// The 0.5 rounds to the nearest pixel, e.g. 50 dp at density 1.5 gives 75.5, cast to 75.
		return (int) (dpvalue * scale + 0.5f);
	}
    
	// adds a new player row
	public void setPlayerLine(int playerNr)
	{
		addedLines++;
		LinearLayout playerContainer = (LinearLayout) findViewById(R.id.playercontainer);
		
		
		// Since not all view objects can be created by inflation the LayoutInflater
		// is used to inflate the view object from the layout file instead of instantiating
		// the new instance directly
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getSystemService(inflater);
		
		// The row is inflated with no parent, so it has no layout params until addView gives it
		// the container's default LinearLayout params.
		LinearLayout player_line = (LinearLayout) li.inflate(R.layout.player_line, null);
		playerContainer.addView(player_line);
		
		// Wraps player numbers onto farb numbers 1..maxFarbCount; if maxFarbCount were 4, player 4
		// gives 0 and becomes 4, and player 5 gives 1.
		int farbNumber = playerNr % maxFarbCount;
		if (farbNumber == 0)
			farbNumber = maxFarbCount;
		
		
		
		// playerColorList is indexed from zero, hence farbNumber - 1.
		player_line.setBackgroundResource(inGameFiller.playerColorList.get(farbNumber-1));
		if (hideextras)
			player_line.getChildAt(2).setVisibility(View.INVISIBLE);
		
		// This cast works only because addView above has already assigned LinearLayout params.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) player_line.getLayoutParams();
		
		lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lp.height = convertFromDPtoPixel(50);
		player_line.setLayoutParams(lp);
		
		// Row children by position: 0 is the type icon, 1 the name field, 2 the team icon; the
		// start and click handlers rely on this order.
		EditText editText = (EditText) player_line.getChildAt(1);
		editText.setHint(getString(R.string.playername) + " " + playerNr);
		
		ImageView playerTeamImageView = (ImageView) player_line.getChildAt(2);
		// The team icon's id stores its farb number, which on_buttonColorClick cycles and
		// on_startButtonClick reads as the player's team.
		playerTeamImageView.setId(farbNumber);
		
		// check if user is logged into swarm already and the first player -> autofill name
		if (Swarm.isLoggedIn() && playerNr == 1)
		{
			// Id 1 marks the type icon as the Swarm player for on_buttonHumanClick and
			// on_startButtonClick.
			ImageView playerImageView = (ImageView) player_line.getChildAt(0);
			playerImageView.setId(1);
			playerImageView.setImageResource(R.drawable.swarm);
			isSwarm = true;
			editText.setText(SwarmCfg.activeUser.username);
		}
	}	
	
	public void on_addPlayerButtonClick(View v) {
		// The new row's player number is one past the rows already added, which also sets its hint
		// and farb.
		setPlayerLine(addedLines+1);
	}
	
	public void on_BackButtonClick(View v) {
		finish();
		Intent intent = new Intent();
   		intent.setClass(this, YatzyActivity.class);
   		startActivity(intent);
	}
	
	public void on_moreButtonClick(View v) {
		Intent intent = new Intent();
   		intent.setClass(this, SettingsActivity.class);
   		startActivity(intent);
	}
	
	public void on_buttonHumanClick(View v) {
		ImageView iv = (ImageView) v;
		
		// Cycle order: human goes to Swarm (only if no row is Swarm yet and Swarm was logged in at
		// creation), otherwise to easy; Swarm goes to easy; easy goes to medium; medium goes to
		// hard; hard goes back to human.
		if (v.getId() == -1 || v.getId() == 0) 	// -1/0 - human, 1 - swarm, 2-4 - computer
		{
			if (!isSwarm && swarmEnabled)
			{
				v.setId(1);
				iv.setImageResource(R.drawable.swarm);
				isSwarm = true;
			}
			else
			{
				v.setId(2);
				iv.setImageResource(R.drawable.android_easy);
			}
		}
		else if (v.getId() == 1)
		{
			// Leaving the Swarm state frees the flag so another row can take it.
			isSwarm = false;
			v.setId(2);
			iv.setImageResource(R.drawable.android_easy);
		}
		else if (v.getId() == 2)
		{
			// If the medium level is not allowed, the icon falls back to human and the dialog
			// opens instead.
			if (SettingsActivity.isAllowed(102))
			{
				v.setId(3);
				iv.setImageResource(R.drawable.android_medium);
			}
			else
			{
				v.setId(0);
				iv.setImageResource(R.drawable.human);
				showBuyDialog("Medium Computer");
			}
		}
		else if (v.getId() == 3)
		{
			if (SettingsActivity.isAllowed(103))
			{
				v.setId(4);
				iv.setImageResource(R.drawable.android_hard);
			}
			else
			{
				v.setId(0);
				iv.setImageResource(R.drawable.human);
				showBuyDialog("Hard Computer");
			}
		}
		else 
		{
			v.setId(0);
			iv.setImageResource(R.drawable.human);
		}
	}

	public void on_buttonColorClick(View v) {
		ImageView iv = (ImageView) v;
		
		// An id of -1 is read as farb 1 (as on_startButtonClick does), so the first click moves to
		// 2; maxFarbCount wraps to 1.
		if (iv.getId() == -1) // visible but not existent
			iv.setId(2);
		else
			if (iv.getId() == maxFarbCount)
				iv.setId(1);
			else
				iv.setId(iv.getId()+1);
	
		
		LinearLayout player_line = (LinearLayout) iv.getParent();
		// get the int for the current farb- & player-background
		player_line.setBackgroundResource(inGameFiller.playerColorList.get(iv.getId() -1));
		}
	
	
	public void on_restoreButtonClick(View v)
	{
		// The continue button is already hidden when no game is stored, but the null case still
		// reports "Error".
		if (GameStorage.getInstance().getGame() != null)
		{
			Intent intent = new Intent();

			intent.putExtra("restored", true);
			// Only statusbar is passed on; the restored game keeps the rest of its own state.
			restorePrefs();
			intent.putExtra("statusbar", statusbar);

			intent.setClass(this, InGameActivity.class);
			// Launch the InGameActivity
			startActivity(intent);
		}
		else
		{
			Toast toastExceeded = Toast.makeText( NewGameActivity.this , "Error", 2500);
			toastExceeded.show();
		}
		
	}
	
	public void on_startAgainButtonClick(View v)
	{
		// Reuses the last started list, so the quick start button is only shown when this list is
		// non-empty.
		List<Player> players_temp = PlayerStorage.getInstance().getPlayers();
		int humans = 0;
		int robots = 0;
		
		restorePrefs();
		int diceCount = 5;
		if (sixDices) diceCount = 6;
		
		for (Player p : players_temp)
		{
			if (p.isHuman) {humans++;}
			else robots++;
			
			// Realigns each stored player's dice count with the current sixDices preference, e.g.
			// 5 becomes 6 after six dice was switched on.
			if (p.diceCount != diceCount)
			{
				int index = players_temp.indexOf(p);
				p.diceCount = diceCount;
				players_temp.set(index, p);
			}
		}
		
		startGame(players_temp, humans, robots);
	}
	
	public void on_startButtonClick(View v)
	{
		LinearLayout playerContainer = (LinearLayout) findViewById(R.id.playercontainer);
		List<Player> players_temp = new LinkedList<Player>();
		
		int humans = 0;
		int robots = 0;
		
		// get preferences
		restorePrefs(); // refresh preferences in case they have changed in the preferenceactivity
		
		int diceCount = 5;
		if (sixDices) diceCount = 6;

		// Assumes the container holds only rows added by setPlayerLine, in order.
		for (int i = 0; i < addedLines; i++)	// loop through all child views
		{
			LinearLayout playerElemContainer = (LinearLayout) playerContainer.getChildAt(i);
			ImageView playerImageView = (ImageView) playerElemContainer.getChildAt(0);
			TextView playerTextView = (TextView) playerElemContainer.getChildAt(1);
			ImageView playerTeamImageView = (ImageView) playerElemContainer.getChildAt(2);
			
			boolean isHuman = true;
			// Ids -1, 0 and 1 are human (1 being the Swarm human); 2 to 4 are computers.
			if (playerImageView.getId() > 1) isHuman = false;
			
			boolean isLocalSwarm = true;
			if (playerImageView.getId() == 1) isLocalSwarm = true;
			else isLocalSwarm = false;
			
			// A team icon still at -1 is treated as farb 1.
			if (playerTeamImageView.getId() == -1)
				playerTeamImageView.setId(1);
	
			// Human rows with an empty name are skipped entirely, so a blank row adds no player.
			if (!playerTextView.getText().toString().equals("") && (isHuman)) // 1 is swarm
			{
				Player p = new Player(playerTeamImageView.getId(), playerTextView.getText().toString(), diceCount, true, 0);
				p.isSwarm = isLocalSwarm;
				players_temp.add(p);
				humans++;
			}
			else
				if(!isHuman)
				{
					// Computer level is the icon id minus one, giving 1 for easy up to 3 for hard;
					// robots are numbered in the order they appear.
					players_temp.add(new Player(playerTeamImageView.getId(), "Robot "+(robots+1), diceCount, false, playerImageView.getId() -1));
					robots++;					
				}
		}
		
		Log.v(Cfg.LOG, "Humans: "+humans+" Robots: "+robots+" 92 " + SettingsActivity.isAllowed(92) + " 93 " + SettingsActivity.isAllowed(93));
		

		// Check that at least one player exists
		if (players_temp.size() == 0)
		{
			Toast toastExceeded = Toast.makeText( NewGameActivity.this , getString(R.string.atleastoneplayer), 2500);
			toastExceeded.show();
		}
		else
			if (humans == 0) // Check that at least one human player exists
			{
				Toast toastExceeded = Toast.makeText( NewGameActivity.this , getString(R.string.atleastonehumanplayer), 2500);
				toastExceeded.show();
			}
			else if (humans > 2 && SettingsActivity.isAllowed(93) && !SettingsActivity.isAllowed(92))
				showBuyDialog("Multiplayer");
				else
					if (humans != 2 && humans <= 2 || SettingsActivity.isAllowed(92))
					{
						// Two or more robots need check 95; e.g. one human and one robot start
						// straight away.
						if (!(robots >= 2) || SettingsActivity.isAllowed(95)) // Start game
							startGame(players_temp, humans, robots);
						else
							showBuyDialog("Play against >2 Computer");
					}
					else
						showBuyDialog("Multiplayer-2");
	}
	
	public void startGame(List<Player> players_temp, int humans, int robots)
	{	
		if (players_temp.size() >= 1 && humans > 0)
		{
			// Replaces the stored list rather than appending, so a later quick start replays
			// exactly these players.
			PlayerStorage.getInstance().setPlayers(new LinkedList<Player>());
			PlayerStorage.getInstance().addPlayers(players_temp);
			
			// Put game options / gamecfg into the intent
			Intent intent = new Intent();

			restorePrefs();
			intent.putExtra("sixDices", sixDices);
			// The game receives difficulty as "hard", the inverse of the easy preference.
			intent.putExtra("hard", !easy);
			intent.putExtra("countPlayers", players_temp.size());
			intent.putExtra("teamPlay", teamplay);
			intent.putExtra("classic", classic);
			intent.putExtra("vibrate", vibrate);
			intent.putExtra("sound", sound);
			intent.putExtra("missingPoints", missingPoints);
			intent.putExtra("statusbar", statusbar);
			intent.putExtra("shake2dice", shake2dice);
			intent.putExtra("forced", forced);
			intent.putExtra("megaYatzy", megaYatzy);
			intent.putExtra("restored", false);
			intent.putExtra("click4next", click4next);
			
			int playerIndex = 1;

			// Players are passed as numbered extras "player1" to "playerN", where N is the
			// countPlayers extra.
			for (Player p : players_temp)
			{
				intent.putExtra("player" + playerIndex, p.toBundle());
				playerIndex++;
			}

			intent.setClass(this, InGameActivity.class);
			// Launch a new Activity
			startActivity(intent);
		}
		else if(humans == 0)
		{
			Toast toastExceeded = Toast.makeText( NewGameActivity.this , getString(R.string.atleastonehumanplayer), 5000);
			toastExceeded.show();
		}
		else
		{
			Toast toastExceeded = Toast.makeText( NewGameActivity.this , getString(R.string.atleastoneplayer), 5000);
			toastExceeded.show();					
		}
	}
	
	public void restorePrefs()
	{
		// get preferences
		SharedPreferences settings = getSharedPreferences(Cfg.PREFS_NAME, 0);
		// Each flag falls back to its Cfg default when the preference was never saved; this runs
		// before every start so changes made in SettingsActivity apply.
		teamplay = settings.getBoolean("teamPlay", Cfg.teamplay);
		sixDices = settings.getBoolean("sixDices", Cfg.sixDices);
		easy = settings.getBoolean("easy", Cfg.easy); 
		classic = settings.getBoolean("classic", Cfg.classic); 
		sound = settings.getBoolean("sound", Cfg.sound);
		vibrate = settings.getBoolean("vibrate", Cfg.vibrate);
		statusbar = settings.getBoolean("statusbar", Cfg.statusbar);
		missingPoints = settings.getBoolean("missingPoints", Cfg.missingPoints);
		shake2dice = settings.getBoolean("shake2dice", Cfg.shake2dice);
		forced = settings.getBoolean("forced", Cfg.forced);
		megaYatzy = settings.getBoolean("megaYatzy", Cfg.megaYatzy);
		click4next = settings.getBoolean("click4next", Cfg.click4next);
	}
	
	public void showBuyDialog(String whatFunctions)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The positive slot carries the cancel label and does nothing; the negative slot carries
		// the yes label and opens the store or the login.
		builder.setMessage(getString(R.string.notunlocked) + " ("+whatFunctions+")")
		.setCancelable(false)
		.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				//DO NOTHING
			}
		})
		.setNegativeButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Opening the store also finishes this screen; without a login, the Swarm login is
				// shown if Swarm is initialized, and otherwise a message asks the user to log in
				// first.
				if (Swarm.isLoggedIn())
				{
					Swarm.showStore();
					NewGameActivity.this.finish();
				}
				else
					if (Swarm.isInitialized()) Swarm.showLogin();
					else Toast.makeText(NewGameActivity.this, "You have to login to Swarm first!", 3000).show();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
