package com.dralenix.yatzyTJ.cfg;

import com.google.ads.AdSize;

/**
 * Static settings of Yatzy TJ. The game flags are the defaults used while a preference key is not
 * stored yet. Ids and keys are placeholders.
 */
public class Cfg {

	// App
	public final static boolean DEBUG_OUTPUT = false;
	public final static String LOG = "YatzyTJ";
	public final static String SD_SAVE_FOLDER = "DiceStudio/YatzyTJ/";
	public final static int SAVE_SCORES = 25;
	/** Server of the custom ads and promotion codes; the system property yatzyTJ.apiUrl overrides it. */
	public static String API_URL = System.getProperty("yatzyTJ.apiUrl", "http://api.dicegame.example/");

	public final static String PREFS_NAME = "YatzyTJPrefs";
	public final static String PREFS_NAME_SEC = "YatzyTJSecure";
	public final static byte[] ShoppingSALT = { 12, -7, 33, 101, -54, 8, 77, -120, 5, 61, -19, 90, 2, -66, 43, 18 };

	// Services
	public final static String POCKET_CHANGE = "pocketchange-app-key";
	public static boolean SHOW_ADS = true;
	public static String adMobID = "a000000000000000";
	public static AdSize adSize = AdSize.BANNER;

	// UI
	public static boolean fixedScreenOrientation = true;
	public static int maxPlayerCount = 4;
	public static int maxFarbCount = 12;
	public static float paddingafterDP = 32;

	// Game defaults
	public static boolean teamplay = false;
	public static boolean sixDices = false;
	public static boolean easy = true;
	public static boolean classic = false;
	public static boolean sound = false;
	public static boolean vibrate = false;
	public static boolean statusbar = true;
	public static boolean missingPoints = false;
	public static boolean shake2dice = false;
	public static boolean forced = false;
	public static boolean megaYatzy = false;
	public static boolean click4next = false;
	public static boolean hideextras = false;
}
