/*
 * Tests the help screen's pages and the about screen it opens. The pages form a ring that the menu
 * can step through in either direction. After each page change the main looper idles a second, so
 * the title and text are read after the change has been applied.
 */
package com.dralenix.yatzy;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void helpPagesFormARingAndAboutShowsTheVersion() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.gameplay), activity.getSupportActionBar().getTitle());

        // Stepping back from the first page, gameplay, wraps to extras. Two steps forward from
        // there pass gameplay and land on settings.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_prev));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.extras), activity.getSupportActionBar().getTitle());
        for (int i = 0; i < 2; i++) {
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_next));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.settings), activity.getSupportActionBar().getTitle());
        // The page text is the settings_info string rendered from HTML and compared as plain text.
        assertEquals(android.text.Html.fromHtml(activity.getString(R.string.settings_info)).toString(),
                ((TextView) activity.findViewById(R.id.textViewInfo)).getText().toString());

        // About is checked only through the intent it starts, which is then used to build the
        // about screen.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_about));
        Intent about = shadowOf(activity).getNextStartedActivity();
        Activity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("MegaYatzy 1.0", ((TextView) aboutScreen.findViewById(R.id.about_text)).getText().toString());
    }
}
