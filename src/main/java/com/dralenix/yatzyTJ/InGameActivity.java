/*
 * Runs one Yatzy game on screen. onCreate takes the settings and players either from the launching
 * intent's extras or from the game held in GameStorage, then starts the first turn. A throw starts
 * a short animation in DiceRollHandler, which rerolls the unfixed dice at 50 ms steps and then
 * shows the scoring choices. Picking one through overLay_Button writes the score and calls
 * updateReferences, which moves to the next player or round, and through updatePlayerReferences
 * lets computer players play at once. InGameFiller draws the table, dice and overlay from the
 * shared players, dices and posibleValues fields.
 */
package com.dralenix.yatzyTJ;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pocketchange.android.PocketChange;
import com.swarmconnect.SwarmActivity;
import com.dralenix.adManager.AdManager;
import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.yatzyTJ.cfg.SwarmCfg;
import com.dralenix.yatzyTJ.logic.ComputerLogic;
import com.dralenix.yatzy.logic.Dice;
import com.dralenix.yatzyTJ.logic.InGameFiller;
import com.dralenix.yatzyTJ.logic.Posibilities;
import com.dralenix.utils.ShakeEventListener;
import com.dralenix.yatzyTJ.logic.Sound;
import com.dralenix.yatzyTJ.logic.game.Game;
import com.dralenix.yatzyTJ.logic.game.GameStorage;
import com.dralenix.yatzyTJ.logic.player.Player;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class InGameActivity extends SwarmActivity{

	/**
	 * These two flags are static, so they belong to the class rather than to one activity, and
	 * onCreate overwrites them from the extras or from a restored game.
	 */
	public static boolean forced = Cfg.forced;
	public static boolean megaYatzy = Cfg.megaYatzy;
	List<Player> players = new LinkedList<Player>();
	private int round = 1;
	private boolean teamplay = Cfg.teamplay;
	private boolean sixDices = Cfg.sixDices;
	private int countPlayers = 0;
	private boolean hard = !Cfg.easy;
	private boolean vibrate = Cfg.vibrate;
	private boolean sound = Cfg.sound;
	private boolean missingPoints = Cfg.missingPoints;
	private boolean statusbar = Cfg.statusbar;
	private boolean classic = Cfg.classic;
	private boolean shake2dice = Cfg.shake2dice;
	private boolean click4next = Cfg.click4next;
	/**
	 * Starting at -1 lets the first updateReferences call advance to player 0 without counting a
	 * new round, and it keeps that call from triggering a page break.
	 */
	private int actPlayer = -1;
	private int maxPlayerCount = Cfg.maxPlayerCount;	
	private boolean gameFinished = false;
	/**
	 * Set when click4next puts the next player on a new page; the next tap on the throw button
	 * then only shows that page instead of throwing.
	 */
	private boolean waitNextPage = false;
	/** Ist gerade am würfeln */
	private boolean isThrowing = false;
	private AdManager adManager = new AdManager();
	
	private SensorManager mSensorManager;
    private ShakeEventListener mSensorListener;

	InGameFiller inGameFiller;
	ArrayList<Dice> dices;
	ArrayList<String> posibleValues;
	private Random random;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		adManager.destroyIt();		
	};
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * The back key opens a dialog with three choices. "Save" stores a Game snapshot in GameStorage
	 * and returns to YatzyActivity, "yes" returns without saving, and "no" closes the dialog.
	 * Returning true consumes the back key; every other key returns false so it is handled
	 * normally.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        	builder.setMessage(getString(R.string.endthegame))
	                   .setCancelable(false)
	                   .setPositiveButton(getString(R.string.savegame), new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Game game = new Game();
								game.teamplay = teamplay;
								game.sixDices = sixDices;
								game.hard = hard;
								game.classic = classic;
								game.vibrate = vibrate;
								game.sound = sound;
								game.missingPoints = missingPoints;
								game.shake2dice = shake2dice;
								game.forced = forced;
								game.megaYatzy = megaYatzy;
								game.countPlayers = countPlayers;
								game.actPlayer = actPlayer;
								game.round = round;
								// The snapshot keeps a reference to this players list, so the
								// restored game continues with these same Player objects.
								game.players = players;
								game.click4next = click4next;
								GameStorage.getInstance().setGame(game);
								
								finish();
		               			Intent intent = new Intent();
		               			intent.setClass(getApplicationContext(), YatzyActivity.class);
		               			startActivity(intent);
							}
						})
	                   .setNeutralButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
	                       public void onClick(DialogInterface dialog, int id) {
	                    	   finish();
	               			   Intent intent = new Intent();
	               			   intent.setClass(getApplicationContext(), YatzyActivity.class);
	               			   startActivity(intent);
	                       }
	                   })
	                   .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
	                       public void onClick(DialogInterface dialog, int id) {
	                            dialog.cancel();
	                       }
	                   });
	        	AlertDialog alert = builder.create();
	        	alert.show();
	            return true;
	    }
	    return false;
	}
	
	@Override
	protected void onStart() {
		PocketChange.initialize(this, Cfg.POCKET_CHANGE);
		super.onStart();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameFinished = false;
		
		Bundle extras = getIntent().getExtras();
		
		if (extras != null) {
			statusbar = extras.getBoolean("statusbar");
			
			if (!statusbar) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			            WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
		
		setContentView(R.layout.ingame);
		if (Cfg.fixedScreenOrientation) {
			setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
				
		// The restored flag decides whether the settings come from GameStorage or from the other
		// extras.
		boolean restored = extras.getBoolean("restored");
		
		
		if (restored) {
			Game game = GameStorage.getInstance().getGame();
			if (game != null) {				
				teamplay = game.teamplay;
				sixDices = game.sixDices;
				hard = game.hard;
				classic = game.classic;
				vibrate = game.vibrate;
				sound = game.sound;
				missingPoints = game.missingPoints;
				shake2dice = game.shake2dice;
				forced = game.forced;
				megaYatzy = game.megaYatzy;
				countPlayers = game.countPlayers;
				actPlayer = game.actPlayer;
				players = game.players;
				round = game.round;
				click4next = game.click4next;
				
				// After a restore the current player's throw count is reset, so that player gets
				// three fresh throws. Each column is redrawn, and actPlayer is stepped back so
				// that updateReferences below advances to the same player. For example, index 2
				// becomes 1 and then 2 again; index 0 becomes -1 and then 0 with no round
				// increment.
				Player p = players.get(actPlayer);
				p.cubes = 0;
				players.set(actPlayer, p);
				
				inGameFiller = new InGameFiller(this, this, megaYatzy);
				
				int dicecount = 5;
				if (sixDices) {
					dicecount = 6;
				}
				for (int i=0; i<players.size(); i++) {
					inGameFiller.fillPlayer(i, players, dicecount, missingPoints, false);
				}
				actPlayer--;
			} else {
				Toast.makeText(getApplicationContext(), "There was an error", 2500).show();
				finish();
				return;
			}
			
		} else {
			if (extras != null) {
				teamplay = extras.getBoolean("teamPlay");
				sixDices = extras.getBoolean("sixDices");
				hard = extras.getBoolean("hard");
				classic = extras.getBoolean("classic");
				vibrate = extras.getBoolean("vibrate");
				sound = extras.getBoolean("sound");
				missingPoints = extras.getBoolean("missingPoints");
				shake2dice = extras.getBoolean("shake2dice");
				forced = extras.getBoolean("forced");
				megaYatzy = extras.getBoolean("megaYatzy");
				countPlayers = extras.getInt("countPlayers");
				click4next = extras.getBoolean("click4next");
				
				// Players are read from the bundles "player1" to "playerN"; a missing bundle is
				// skipped.
				for (int i=1; i<=countPlayers; i++) {
					Bundle b = extras.getBundle("player"+i);
					if (b != null)
						players.add(new Player(b));
				}
				
				if (!sixDices) {
					((LinearLayout)findViewById(R.id.sixth_dice)).setVisibility(View.GONE);
				} else {
					((LinearLayout)findViewById(R.id.sixth_dice)).setVisibility(View.VISIBLE);
				}
				
				inGameFiller = new InGameFiller(this, this, megaYatzy);
			}
		}
		random = new Random();
		
		
		Sound.loadSound(this);
		
		// The dice start unfixed, with values 1 to 5 (or 1 to 6), and the sixth die's view is
		// shown only in six-dice mode.
		if (sixDices) {
			dices = new ArrayList<Dice>(6);
			((LinearLayout)findViewById(R.id.sixth_dice)).setVisibility(View.VISIBLE);
			for (int i=0; i<6; i++) {
				dices.add(new Dice(false, i+1));
			}
		} else {
			dices = new ArrayList<Dice>(5);
			((LinearLayout)findViewById(R.id.sixth_dice)).setVisibility(View.GONE);
			for (int i=0; i<5; i++) {
				dices.add(new Dice(false, i+1));
			}
		}
		// Starts the first turn, or resumes the restored one, through the normal turn-advance
		// path.
		updateReferences();
		
		// In six-dice mode the label of table row 6 is replaced with the six-dice sum text.
		if (sixDices) {
			((TextView) inGameFiller.tableRows.get(6).getChildAt(0)).setText(getString(R.string.sum6));
		}
		
		if (shake2dice) {
			mSensorListener = new ShakeEventListener();
			mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			mSensorManager.registerListener(mSensorListener, 
					mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
			// A shake acts like a tap on the throw button but is ignored while the dice are still
			// rolling.
			mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
				@Override
				public void onShake() {
					if (!isThrowing)
						on_throwDices(null);
				}
			});
		}
		
		SwarmCfg.enteredTime = System.currentTimeMillis();
		
		((Button)findViewById(R.id.button_throw)).setText(getString(R.string.throwdice) +" (3)");
		adManager.init(this, R.id.ad_mob, 5000L);
	}        

	@Override
	public void onResume() {
		super.onResume();
		// Registers the shake listener again after onStop removed it.
		if (shake2dice)
			mSensorManager.registerListener(mSensorListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}
    @Override
    protected void onStop() {
            if (shake2dice)
                    mSensorManager.unregisterListener(mSensorListener);
            super.onStop();
    }

	/**
	 * Each die handler toggles the die's fixed flag by replacing it with a new Dice that has the
	 * same value, then redraws the dice. In hard mode a fixed die cannot be released.
	 */
	public void on_dice1(View v) {
		if (!hard || !dices.get(0).fixed) {			
			dices.set(0, new Dice(!dices.get(0).fixed, dices.get(0).value));			
			inGameFiller.fillDices(dices);
		}
	}
	public void on_dice2(View v) {
		if (!hard || !dices.get(1).fixed) {
			dices.set(1, new Dice(!dices.get(1).fixed, dices.get(1).value));			
			inGameFiller.fillDices(dices);
		}
	}
	public void on_dice3(View v) {
		if (!hard || !dices.get(2).fixed) {
			dices.set(2, new Dice(!dices.get(2).fixed, dices.get(2).value));			
			inGameFiller.fillDices(dices);
		}
	}
	public void on_dice4(View v) {
		if (!hard || !dices.get(3).fixed) {
			dices.set(3, new Dice(!dices.get(3).fixed, dices.get(3).value));			
			inGameFiller.fillDices(dices);
		}
	}
	public void on_dice5(View v) {
		if (!hard || !dices.get(4).fixed) {
			dices.set(4, new Dice(!dices.get(4).fixed, dices.get(4).value));			
			inGameFiller.fillDices(dices);
		}
	}
	public void on_dice6(View v) {
		if (!hard || !dices.get(5).fixed) {
			dices.set(5, new Dice(!dices.get(5).fixed, dices.get(5).value));			
			inGameFiller.fillDices(dices);
		}
	}
	public void on_throwDices(View v) {
		
		//Multiple player per page
		if (waitNextPage) {
			waitNextPage = false;
			inGameFiller.fillPlayer(actPlayer, players, dices.size(), missingPoints, false);
			updatePlayerReferences();
		} 
		
		// a tap while the dice still roll is ignored
		else if (!isThrowing) {
			isThrowing = true;
			// Once the game is finished, the throw button leads to HighscoreActivity, with each
			// player's bundle and the rule flags passed along. NO_HISTORY keeps the highscore
			// screen out of the back stack.
			if (gameFinished) {	    		
	    		Intent intent = new Intent();
	    		int playerNumber = 1;
	    		for (Player p : players) {
	    			intent.putExtra("player"+playerNumber, p.toBundle());
	    			playerNumber++;
	    		}
	    		intent.putExtra("teamPlay", teamplay);
	    		intent.putExtra("countPlayers", countPlayers);
	    		intent.putExtra("sixDices", sixDices);
	    		intent.putExtra("classic", classic);
	    		intent.putExtra("forced", forced);
	    		intent.putExtra("megaYatzy", megaYatzy);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	    		intent.setClass(this, HighscoreActivity.class);
	    		startActivity(intent);
	    		
	    		finish();
	    	} else {
	    		// Setze Title des Wurfbuttons
	    		if (players.get(actPlayer).cubes < 3) {
	    			((Button)findViewById(R.id.button_throw)).setText(getString(R.string.throwdice) +" (" + (2 - players.get(actPlayer).cubes) + ")");
	    		}
				// The label is set before count_up and shows 2 minus the throws already made. A
				// first throw (cubes 0) shows "(2)" and a third throw (cubes 2) shows "(0)". At 3
				// throws nothing is rolled, and isThrowing stays true until overLay_Button clears
				// it.
				if (players.get(actPlayer).cubes < 3) {
					if (vibrate) {
						vibrate();
					}
					if (sound) {
						Sound.playDiceSound();
					}
					Player p = players.get(actPlayer);
					p.count_up();
					players.set(actPlayer, p);
					// The score table is hidden during the roll. The message object 7 makes
					// DiceRollHandler roll eight times, with counts 7 down to 0, 50 ms apart.
					inGameFiller.tableLayout.setVisibility(View.GONE);
					inGameFiller.setDiceShakes();
					handler.sendMessageDelayed(Message.obtain(handler, 0, 7), 50);
				}
	    	}
		}
    }
    
	/**
	 * Each unfixed die gets a value from 1 to 6. If the draw equals the die's current value, one
	 * more draw is taken, and that draw is kept even if it matches again. count follows the list
	 * index, including fixed dice, so each die is stored back at its own position.
	 */
	public void cubeDices() {
		int value;
		int count = 0;
		for (Dice d : dices) {
			if (!d.fixed) {
				value = random.nextInt(6)+1;
				// Wenn zwei mal der gleich Wert, nochmal auswuerfeln!
				if (value == d.value) {
					d.value = random.nextInt(6)+1;
				} else {
					d.value = value;					
				}
				dices.set(count, d);
			}
			count++;
		}
	}
	
	/**
	 * Ends a turn. It clears the hover background, unfixes all dice and advances actPlayer. After
	 * the last player it wraps to 0 and increments round.
	 */
	public void updateReferences() {
		inGameFiller.clearHoveredBackground();
		int count = 0;
		for (Dice d : dices) {
			d.fixed = false;
			dices.set(count, d);
			count++;
		}
		int previousPlayer = actPlayer;
		if (actPlayer+1 < countPlayers) {
			actPlayer++;
		} else {
			actPlayer = 0;
			round++;
		}
		inGameFiller.clearDices();

		// ESTABLISH NEXT PAGE FOR SHOWING ONLY MAXPLAYERCOUNT PLAYERS AT A TIME
		if (click4next) {
			// actPlayer % maxPlayerCount == 0 --> actPlayer is the first player of a new page
			if ( (( (actPlayer % maxPlayerCount == 0 && previousPlayer != -1) ||
				 (actPlayer == 0 && previousPlayer != -1) )
						 && maxPlayerCount < countPlayers)) {
				waitNextPage = true;
				inGameFiller.fillPlayer(previousPlayer, players, dices.size(), missingPoints, true);

				((Button)findViewById(R.id.button_throw)).setText(R.string.next);

				return;
			}
		}

		inGameFiller.fillPlayer(actPlayer, players, dices.size(), missingPoints, false);
		updatePlayerReferences();
	}

	public void updatePlayerReferences() {
		// Round starts at 1 and grows once per full cycle of players, so the game ends after 15
		// turns per player, or 19 with megaYatzy.
		int maxRound = 16;
		if (megaYatzy) {
			maxRound = 20;
		}
		if (round < maxRound) {
			inGameFiller.moveOverLayToPlayer(actPlayer);
		} else {
			gameFinished = true;
		}
		
		players.get(actPlayer).new_round();
		
		String name = players.get(actPlayer).name;
		// Names longer than 10 characters are cut to their first 10 for the current-player label.
		if (name.length() > 10) {
			name = name.substring(0, 10);
		}
		inGameFiller.actualPlayer.setText(name);
		inGameFiller.setActualPlayerColors(actPlayer, players.get(actPlayer).playerNr);
		// A computer turn finishes at once and calls updateReferences, which calls back into this
		// method. Consecutive computer players are therefore handled by recursion until a human
		// player, a page break or the end of the game stops it.
		if (!players.get(actPlayer).isHuman && !gameFinished) {
			// Call Computer-Logic
			ComputerLogic cl = new ComputerLogic(players.get(actPlayer));
			// The computer player's turn is computed in one step, and the returned Player replaces
			// the stored one.
			Player p = cl.doCalculations(classic);
			players.set(actPlayer, p);
			updateReferences();
		}
	}
	
	public void vibrate() {
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    	// 1. Parameter Pause
    	// 2. Parameter Vibrate
    	// 3. Parameter Pause
    	int dot = 100;
    	int dash = 200;
    	// The pattern is wait 200 ms, vibrate 100 ms, wait 200 ms; a repeat index of -1 plays it
    	// once.
    	long[] pattern = {dash,dot,dash};
    	v.vibrate(pattern, -1); 
	}
	
	/** Handler, um delayed Messages zu versenden */
	DiceRollHandler handler = new DiceRollHandler();
	
	/**
	 * Each message rerolls and redraws the dice; msg.obj holds the number of rolls still to
	 * follow. When it reaches 0, the scoring options are computed from the player's scores, the
	 * dice, the throw count and the rule flags. They are shown in the overlay, and throwing is
	 * enabled again.
	 */
	class DiceRollHandler extends Handler {
		
        @Override
        public void handleMessage(Message msg) {
			cubeDices();
			inGameFiller.fillDices(dices);
			Integer rollsLeft = (Integer) msg.obj;
			if (rollsLeft > 0) {
				handler.sendMessageDelayed(Message.obtain(handler, 0, rollsLeft-1), 50);
			} else {
				posibleValues = Posibilities.getPossibilities(players.get(actPlayer).values, dices, players.get(actPlayer).cubes, classic, megaYatzy, forced);
				inGameFiller.fillOverlay(posibleValues, actPlayer);
				inGameFiller.tableLayout.setVisibility(View.VISIBLE);
				isThrowing = false;
			}
        }
    };
	
	public View.OnClickListener overLay_Button = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			isThrowing = false;
			
			inGameFiller.tableLayout.setVisibility(View.GONE);
			// The clicked view's tag is a 1-based row number as a string. For example, tag "3"
			// selects index 2 in both the player's values and posibleValues.
			int pressedOverlay = Integer.valueOf((String)v.getTag()) - 1;
			Player actualPlayer = players.get(actPlayer);
			actualPlayer.values.set(pressedOverlay, posibleValues.get(pressedOverlay));
			players.set(actPlayer, actualPlayer);
			updateReferences();
    		// The button label is reset only when no page break is pending, because
    		// updateReferences has already set it to "next" in that case.
    		if (gameFinished) {
    			((Button)findViewById(R.id.button_throw)).setText(getString(R.string.weiter));
    		} else if (!waitNextPage) {
    			((Button)findViewById(R.id.button_throw)).setText(getString(R.string.throwdice) +" (3)");
    		}
		}
    };
}
