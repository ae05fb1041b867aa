/*
 * Shared helpers for the Robolectric tests in this package. freshDevice resets the environment
 * before a test builds its activities, setStatic writes private static fields through reflection,
 * and shows searches the visible view tree for a text.
 */
package com.dralenix.yatzy;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralenix.yatzy.logic.game.GameStorage;
import com.dralenix.yatzy.logic.highscore.HighscoreStorage;
import com.dralenix.yatzy.logic.player.PlayerStorage;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * A phone with mounted storage, and none of the file-based singletons or Croutons of an earlier
 * test left over.
 */
class YatzyTestSupport {

    /**
     * Call this before creating activities: external storage is reported as mounted, the three
     * storage singletons are cleared so their next getInstance builds new ones, and pending
     * Croutons are cancelled.
     */
    static void freshDevice() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        setStatic(GameStorage.class, "singleton", null);
        setStatic(PlayerStorage.class, "singleton", null);
        setStatic(HighscoreStorage.class, "singleton", null);
        Crouton.cancelAllCroutons();
    }

    /**
     * Sets a static field of type, private ones included; a missing field or refused access ends
     * the test with an IllegalStateException that wraps the cause.
     */
    static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when a visible view on the activity's window shows the text (Croutons included). */
    static boolean shows(Activity activity, String text) {
        // Pending main-looper work runs first, so views and Croutons posted through a Handler are
        // already in the tree.
        ShadowLooper.idleMainLooper();
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * A depth-first search that stops at the first match; a view that is not VISIBLE is skipped
     * along with all of its children.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares the characters of any CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
