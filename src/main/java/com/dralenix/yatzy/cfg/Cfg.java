/*
 * Holds app-wide settings as static fields: final constants for names and limits, and mutable
 * statics that other classes read or change at run time. The boolean game options serve as
 * defaults whenever the preferences file lacks a key.
 */
package com.dralenix.yatzy.cfg;

import com.google.android.gms.ads.AdSize;
import com.dralenix.yatzy.R;

public class Cfg {

    // App
    public final static boolean      DEBUG_OUTPUT           = true;
    public final static String       LOG                    = "MegaYatzy";
    public final static String       APP_NAME               = "MegaYatzy";
    public final static String       SD_SAVE_FOLDER         = "DiceStudio/MegaYatzy/";
    public final static int          SAVE_SCORES            = 25;
    public final static String       API_URL                = "http://api.dicegame.example/";

    public static boolean PAID = false;
    public static boolean SHOW_ADS = true;

    // UI
    public static int            accentColor            = R.color.default_accent;
    public static int            backgroundColor        = R.color.activity_bg;

    public static String         adMobID                = "ca-app-pub-0000000000000000/0000000000";
    public static AdSize         adSize                 = AdSize.BANNER;

    public static boolean fixedScreenOrientation = true;

    /**
     * SettingsActivity uses this name both to load and to save options, so changing it leaves
     * previously saved values unread.
     */
    public final static String PREFS_NAME = "YatzyPrefs";
    public static int maxPlayerCount = 4;
    public static int maxFarbCount = 12;

    /**
     * SettingsActivity passes these as the fallback in getBoolean, so they apply only until the
     * player's choice has been saved once.
     */
    public static boolean teamplay = false;
    public static boolean sixDices = true;
    public static boolean easy = true;
    public static boolean classic = false;
    public static boolean sound = false;
    public static boolean vibrate = false;
    public static boolean missingPoints = false;
    public static boolean shake2dice = false;
    public static boolean forced = false;
    public static boolean megaYatzy = false;
    public static boolean click4next = false;
    public static boolean hideextras = false;
    public static boolean extrahard = false;

    public static float paddingafterDP = 32;
    public static long enteredTime = -1;
}
