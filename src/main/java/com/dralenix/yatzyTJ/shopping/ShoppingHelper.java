package com.dralenix.yatzyTJ.shopping;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.yatzyTJ.cfg.SwarmCfg;
import com.dralenix.yatzyTJ.secure.AESObfuscator;
import com.dralenix.yatzyTJ.secure.PreferenceObfuscator;

public class ShoppingHelper {

    /**
     * Checks the old list of unlocked items.
     *
     * @param id the item to check
     * @return true if item is bought, otherwise false
     */
    public static boolean isAllowed(int id) {

        boolean allowed = false;
        // An empty list splits to one empty entry, which never equals a number, so no id matches.
        String[] splited_elements = SwarmCfg.unlockeditemsOLD.split(";");
        for (String element : splited_elements) {
            // Entries are stored offset by 91, so id 95 matches entry "4". The match is exact
            // text, so "04" does not match.
            if (element.equals(String.valueOf(id - 91))) {
                allowed = true;
                break;
            }
        }
        return allowed;
    }


    /**
     * Get a string from prefs that holds info of bought and non bought elements in the shop.
     *
     * @param ctx The context
     * @return the string
     */
    public static String addBoughtElements(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(Cfg.PREFS_NAME_SEC, 0);
        PreferenceObfuscator obfuprefs = new PreferenceObfuscator(prefs, new AESObfuscator(Cfg.ShoppingSALT, ctx.getPackageName(), "android_idyatzysecret"));
        // "-1" is passed as the default for a missing "values" entry.
        String boughtelements = obfuprefs.getString("values", "-1");
        return boughtelements;
    }
}
