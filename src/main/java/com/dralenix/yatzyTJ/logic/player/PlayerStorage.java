/*
 * Keeps the list of saved players in a singleton that is stored with Java serialization in a file
 * named player, in a folder on external storage. The constructor creates the folder if needed and
 * adopts the players list from the stored object. It starts with an empty list when nothing can be
 * read. Every method that changes the list rewrites the whole file through saveObject, and reading
 * back accepts only an allowlist of classes.
 */
package com.dralenix.yatzyTJ.logic.player;

import android.os.Environment;
import android.util.Log;

import com.dralenix.yatzyTJ.cfg.Cfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PlayerStorage implements Serializable
{
	private static final long	serialVersionUID		= -1620805591144972054L;
	public List<Player>			players;
	
	private static PlayerStorage		SINGLETON				= null;
	
	public static PlayerStorage getInstance()
	{
		if(SINGLETON == null)
		{
			SINGLETON = new PlayerStorage();
		}
		return SINGLETON;
	}
	
	/**
	 * It is not transient, so it is written with the object; after loading, only the loaded
	 * players list is used.
	 */
	private File				cacheDir;						// SD
	
	private PlayerStorage()
	{
		String state = Environment.getExternalStorageState();
		// Without mounted storage, cacheDir and players stay null, and getPlayers then returns an
		// empty list while addPlayer and addPlayers add nothing.
		if(Environment.MEDIA_MOUNTED.equals(state))
		{
			cacheDir = new File(Environment.getExternalStorageDirectory(), Cfg.SD_SAVE_FOLDER + "playerStorage");
		}
		else
		{
			Log.v(Cfg.LOG, "HighscoreStorage, no SD Card");
		}
		
		if(cacheDir != null)
		{
			if(!cacheDir.exists())
			{
				cacheDir.mkdirs();
			}
			PlayerStorage temp = getObject();
			if(temp == null)
			{
				players = new LinkedList<Player>();
			}
			else
			{
				players = temp.players;
			}
			
		}
		
	}
	
	public void addPlayer(Player player)
	{
		if(players == null) return;
		players.add(player);
		saveObject();
	}
	
	public void addPlayers(List<Player> Players)
	{
		if(players == null) return;
		for(Player player : Players)
		{
			players.add(player);
		}
		saveObject();
		
	}
	
	public boolean saveObject()
	{
		FileOutputStream file = null;
		ObjectOutputStream objFile = null;
		File history = new File(cacheDir, "player");
		
		boolean saveSuccessfull = true;
		try
		{
			// Passing false truncates the file, so each save replaces it with the full current
			// state.
			file = new FileOutputStream(history, false);
			objFile = new ObjectOutputStream(file);
			objFile.writeObject(this);
		}
		catch(Exception e)
		{
			saveSuccessfull = false;
			Log.v(Cfg.LOG, "Error saveObject: " + e.toString());
		}
		finally
		{
			try
			{
				if(objFile != null) objFile.close();
				if(file != null) file.close();
				// A failed write can leave a partial file, so it is deleted rather than kept for
				// the next load.
				if(!saveSuccessfull) history.delete();
			}
			catch(Exception e)
			{}
		}
		return saveSuccessfull;
	}
	
	private PlayerStorage getObject()
	{
		File playerTemp = new File(cacheDir, "player");
		FileInputStream file = null;
		ObjectInputStream objFile = null;
		
		PlayerStorage tempPlayers = null;
		
		try
		{
			file = new FileInputStream(playerTemp);
			objFile = new ObjectInputStream(file)
			{
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					// Any class outside isStoredClass stops reading with InvalidClassException,
					// which the catch logs, and the method then returns null.
					if(!isStoredClass(desc.getName()))
					{
						throw new InvalidClassException(desc.getName(), "Unexpected class in player storage");
					}
					return super.resolveClass(desc);
				}
			};
			tempPlayers = (PlayerStorage) objFile.readObject();
			
		}
		catch(Exception e)
		{
			Log.v(Cfg.LOG, "Error getting Object (PlayerStorage): " + e.getMessage());
		}
		finally
		{
			try
			{
				if(file != null) file.close();
				if(objFile != null) objFile.close();
			}
			catch(Exception e)
			{}
		}
		return tempPlayers;
	}
	
	private static boolean isStoredClass(String name)
	{
		// Lists every class the stored object graph may contain. A new serializable field type in
		// Player or PlayerStorage must be added here, or loading fails.
		return name.equals(PlayerStorage.class.getName())
				|| name.equals(Player.class.getName())
				|| name.equals(LinkedList.class.getName())
				|| name.equals(ArrayList.class.getName())
				|| name.equals(String.class.getName())
				|| name.equals(File.class.getName());
	}
	
	public List<Player> getPlayers()
	{
		// Returns a new list holding the same Player objects: callers can reorder it freely, but
		// edits to a Player change the stored one.
		List<Player> temp_player = new LinkedList<Player>();
		if(players != null)
		{
			for(Player player : players)
			{
				temp_player.add(player);
			}
		}
		return temp_player;
	}
	
	public void setPlayers(List<Player> players)
	{
		// Keeps the caller's list itself, so later changes to that list also change what
		// saveObject writes.
		this.players = players;
		saveObject();
	}
	
}
