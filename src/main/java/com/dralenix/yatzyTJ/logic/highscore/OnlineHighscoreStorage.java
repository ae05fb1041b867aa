/*
 * Loads and saves highscores in Swarm cloud storage under twelve keys, scores_0 to scores_11, one
 * per highscore typ. Creating the singleton requests all twelve keys when a user is logged in, and
 * every reply goes to one shared callback that parses it into the highscores list. The twelfth
 * reply hands every collected entry to HighscoreStorage. Saving is static and does not use the
 * instance: it groups the given list by typ, sorts each group and writes it as one '#'-joined
 * string per key.
 */
package com.dralenix.yatzyTJ.logic.highscore;

import android.util.Log;

import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmActiveUser;
import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.yatzyTJ.logic.sort.SortHighscores;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OnlineHighscoreStorage
{
	public List<Highscore>								highscores					= new LinkedList<Highscore>();
	/**
	 * Counts replies from all keys, empty ones included, and is never reset; the hand-off waits
	 * for the twelfth reply whichever key it came from.
	 */
	int													numberOfCallbacks			= 0;
	
	private static OnlineHighscoreStorage				SINGLETON					= null;
	
	private OnlineHighscoreStorage()
	{
		// Requests go out only while logged in; otherwise the list stays empty and nothing reaches
		// HighscoreStorage.
		getObject();
		// 12 HighcoreListen aus Cloud holen!
	}
	
	public static OnlineHighscoreStorage getInstance()
	{
		if(SINGLETON == null)
		{
			SINGLETON = new OnlineHighscoreStorage();
		}
		return SINGLETON;
	}
	
	SwarmActiveUser.GotCloudDataCB	callback	= new SwarmActiveUser.GotCloudDataCB()
										{
											@Override
											public void gotData(String data)
											{
												numberOfCallbacks++;
												if(data == null || data.length() == 0)
												{
													if(Cfg.DEBUG_OUTPUT)Log.v(Cfg.LOG, "NoCloudData Callback: " + (numberOfCallbacks));
													// An empty reply still counts, so the hand-off
													// happens even when the last reply held no scores.
													if(numberOfCallbacks == 12)
													{
														if(highscores != null)
														{
															for(Highscore h : highscores)
															{
																HighscoreStorage.getInstance().addHighscore(h, h.typ);
															}
														}
													}
												}
												else
												{
													synchronized(highscores)
													{
														
														for(Highscore h : parseHighscoreString(data))
														{
															highscores.add(h);
														}
													}
													if(Cfg.DEBUG_OUTPUT)Log.v(Cfg.LOG, "CloudData Callback: " + (numberOfCallbacks) + " Highscores found: " + highscores.size());
													if(numberOfCallbacks == 12)
													{
														if(highscores != null)
														{
															for(Highscore h : highscores)
															{
																HighscoreStorage.getInstance().addHighscore(h, h.typ);
															}
														}
													}
												}
											}
										};
	
	private void getObject()
	{
		if(Swarm.isLoggedIn())
		{
			for(int i = 0; i < 12; i++)
			{
				// The key index is the typ that saveObject grouped under the same key.
				Swarm.user.getCloudData("scores_" + i, callback);
			}
		}
	}
	
	public List<Highscore> parseHighscoreString(String highscoreString)
	{
		List<Highscore> parsedHighscores = new LinkedList<Highscore>();
		// A Highscore's toString form must contain no '#', since getHighscoreString uses '#' as
		// the separator.
		for(String s : highscoreString.split("#"))
		{
			parsedHighscores.add(Highscore.backToString(s));
		}
		return parsedHighscores;
	}
	
	public static boolean saveObject(List<Highscore> saveHighscores)
	{
		boolean saveSuccessfull = false;
		if(Cfg.DEBUG_OUTPUT)Log.v(Cfg.LOG, "List of Highscores to save!!: " + saveHighscores.size());
		if(Swarm.isLoggedIn())
		{
			for(int i = 0; i < 12; i++)
			{
				if(Cfg.DEBUG_OUTPUT)Log.v(Cfg.LOG, "LoggedIn SaveCloudData: " + i);
				Swarm.user.saveCloudData("scores_" + i, getHighscoreString(i, saveHighscores));
			}
			// True only means the twelve writes were issued while logged in, not that they
			// succeeded.
			saveSuccessfull = true;
		}
		return saveSuccessfull;
	}
	
	private static String getHighscoreString(int typ, List<Highscore> highscores_local)
	{
		String highscoreString = "";
		List<Highscore> scorestowork = getHighscores(typ, highscores_local);
		for(Highscore h : scorestowork)
		{
			highscoreString = highscoreString + h.toString() + "#";
		}
		// Drops the trailing separator: entries a and b give 'a#b#', which becomes 'a#b'; with no
		// entries the string stays empty.
		if(highscoreString.length() > 1)
		{
			highscoreString = highscoreString.substring(0, highscoreString.length() - 1);
		}
		if(Cfg.DEBUG_OUTPUT)
		{
			
			if(highscores_local != null)
			{
				Log.v(Cfg.LOG, "HighscoreString typ: " + typ + " highscoreListSize: " + highscores_local.size() + " String: " + highscoreString);
			}
			else
			{
				Log.v(Cfg.LOG, "HighscoreString typ: " + typ + " String: " + highscoreString);
			}
			
		}
		return highscoreString;
	}
	
	private static List<Highscore> getHighscores(int typ, List<Highscore> highscores_local)
	{
		List<Highscore> temp_highscores = new LinkedList<Highscore>();
		if(highscores_local != null)
		{
			for(Highscore h : highscores_local)
			{
				if(h.typ == typ)
				{
					temp_highscores.add(h);
				}
			}
			// Each key stores its typ's entries in SortHighscores order.
			Collections.sort(temp_highscores, new SortHighscores());
		}
		
		return temp_highscores;
	}
}
