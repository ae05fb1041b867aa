/*
 * Holds one lazily created instance whose only method colours an activity's status bar and
 * navigation bar.
 */
package com.dralenix.yatzy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;

public class UIUtils {

    private static UIUtils SINGLETON = null;

    /**
     * The first call creates the instance, and each later call returns that same one.
     */
    public static UIUtils getInstance() {
        if (SINGLETON == null) {
            SINGLETON = new UIUtils();
        }
        return SINGLETON;
    }

    private UIUtils() {

    }

    /**
     * Colours the status bar and the navigation bar of the activity; the bar colours exist from
     * API 21.
     */
    @SuppressLint("NewApi")
    public void initActivity(Activity activity, int color, boolean statusBar, boolean navigationBar) {
        // Below LOLLIPOP the method returns without touching the window, whatever the two flags
        // say.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusBar) {
                activity.getWindow().setStatusBarColor(color);
            }
            if (navigationBar) {
                activity.getWindow().setNavigationBarColor(color);
            }
        }
    }
}
