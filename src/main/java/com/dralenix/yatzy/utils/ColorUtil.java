package com.dralenix.yatzy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.View;

import com.dralenix.yatzy.CustomApplication;

import java.util.HashMap;

public class ColorUtil {

    public static final String COLOR_DESIGNMODOD = "dmd";
    public static final String COLOR_DESIGNMODOL = "dml";
    public static final String COLOR_NORMAL = "l";
    public static final String COLOR_DARKER = "n";
    public static final String COLOR_BLACKWHITE = "bw";

    private final static int themeDiff = 4;


    private static ColorUtil SINGLETON = null;

    public static ColorUtil getInstance() {
        if (SINGLETON == null) {
            SINGLETON = new ColorUtil();
        }
        return SINGLETON;
    }

    private HashMap<String, Integer> colorList = new HashMap<String, Integer>();
    private HashMap<String, TransitionDrawable> colorDrawableList = new HashMap<String, TransitionDrawable>();

    private ColorUtil() {

    }

    /**
     * Get a dynamic Color out of the color resource playercolor_nr,
     * negative numbers use playercolor_1
     *
     * @param nr int the Color Number
     * @return color int the Android Color
     */
    public int getColor(int nr) {

        Context ctx = CustomApplication.getContext();

        // Every negative nr maps to 1; 0 and positive numbers are used unchanged.
        int id = nr <= -1 ? 1 : nr;

        int resId = ctx.getResources().getIdentifier(
                "playercolor_" + id, "color", ctx.getPackageName());

        return Color.parseColor(ctx.getString(resId));
    }

    /**
     * Set darken an color
     *
     * @param color  int of a standard android color
     * @param amount float of percent, todarken <1
     * @returns color int the Android Color
     */
    public static int darkenColor(int color, float amount) {

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= amount;
        color = Color.HSVToColor(hsv);

        return color;
    }

    /**
     * Light up an color
     *
     * @param color  int of a standard android color
     * @param amount float of percent, to light up <1
     * @returns color int the Android Color
     */
    public static int lightUpnColor(int color, float amount) {

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = 1 - ((1 - hsv[2]) * amount);
        color = Color.HSVToColor(hsv);

        return color;
    }

    /**
     * Returns the right contrast for an Android Color
     *
     * @param color
     * @return true if the color is light
     */
    public static boolean textContrast(int color) {
        int r = (color & 0x00ff0000) >> 16;
        int g = (color & 0x0000ff00) >> 8;
        int b = color & 0x000000ff;
        byte a = (byte) ((color & 0xff000000) >> 24);

        double y = 0.299 * r + 0.587 * g + 0.114 * b;

        return (y > 186.0);
    }

    /**
     * View.setBackground only exists from API 16, so older devices need the deprecated call.
     */
    @SuppressLint("NewApi")
    public static void setBackground(View v, Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(drawable);
        } else {
            v.setBackground(drawable);
        }
    }
}
