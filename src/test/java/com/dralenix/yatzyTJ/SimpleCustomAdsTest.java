/*
 * Checks the custom-ads information dialog against a local server that answers /config.html with
 * whatever the date field holds at that moment. The dialog should appear only when the server's
 * date differs from the one stored as adExpireDate, and the stored date should then be updated.
 * Offline, no request is made and the stored date stays.
 */
package com.dralenix.yatzyTJ;

import android.app.AlertDialog;

import com.dralenix.customads.SimpleCustomAds;
import com.dralenix.yatzyTJ.cfg.Cfg;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static com.dralenix.yatzyTJ.TjTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The custom ads' information dialog. */
@RunWith(RobolectricTestRunner.class)
public class SimpleCustomAdsTest {

	private final String placeholder = Cfg.API_URL;
	private HttpServer server;
	private String date;

	@After
	public void tearDown() {
		server.stop(0);
		Cfg.API_URL = placeholder;
	}

	private AlertDialog fetch(YatzyActivity screen) {
		// Resetting first means a null result shows that this call opened no dialog.
		ShadowAlertDialog.reset();
		new SimpleCustomAds(screen);
		// Runs the result posted to the main looper; the background part has already run in the
		// calling thread.
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void showsTheInformationWhenTheServersDateIsNewer() throws Exception {
		// AsyncTasks run at once on the calling thread, so each fetch finishes inside fetch().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The handler reads date at request time, so changing the field between fetches changes
		// the server's answer.
		server = apiServer("/config.html", exchange -> date);
		YatzyActivity screen = start(YatzyActivity.class, null);
		network(true);

		date = "2024-05-01";
		AlertDialog first = fetch(screen);
		assertEquals("Information", shadowOf(first).getMessage());
		assertEquals(date, screen.getSharedPreferences(Cfg.PREFS_NAME, 0).getString("adExpireDate", ""));
		assertNull("same date: nothing new", fetch(screen));
		date = "2024-06-01";
		assertNotNull(fetch(screen));
		assertEquals(date, screen.getSharedPreferences(Cfg.PREFS_NAME, 0).getString("adExpireDate", ""));

		network(false);
		date = "2024-07-01";
		assertNull("no network: no request", fetch(screen));
		assertEquals("2024-06-01", screen.getSharedPreferences(Cfg.PREFS_NAME, 0).getString("adExpireDate", ""));
	}
}
