/*
 * Checks the promotion-code flow against a local HTTP server made by apiServer, which points
 * Cfg.API_URL at it. tearDown stops the server and restores the saved URL so later tests see the
 * original value. Offline, building a SimplePromotionManager should show the no-internet dialog;
 * online but logged out, it shows a toast. UsePromo.Fetch should return the body of a 200 answer,
 * and null for a 404 or when no server listens.
 */
package com.dralenix.yatzyTJ;

import com.dralenix.promotion.SimplePromotionManager;
import com.dralenix.promotion.UsePromo;
import com.dralenix.yatzyTJ.cfg.Cfg;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dralenix.yatzyTJ.TjTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Promotion codes. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

	private final String placeholder = Cfg.API_URL;
	private HttpServer server;

	@After
	public void tearDown() {
		server.stop(0);
		Cfg.API_URL = placeholder;
	}

	@Test
	public void codesNeedTheNetworkAndSwarmAndTheServerAnswers() throws Exception {
		server = apiServer("/promo.html", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			// The raw query carries the space of the code as '+'. Any other query returns null,
			// which apiServer turns into a 404.
			return query.equals("code=SUMMER+24") ? "used" : null;
		});
		YatzyActivity screen = start(YatzyActivity.class, null);
		network(false);
		new SimplePromotionManager(screen);
		assertEquals(screen.getString(R.string.nointernet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		network(true);
		new SimplePromotionManager(screen);
		assertEquals("You are not logged in to SWARM", ShadowToast.getTextOfLatestToast());

		assertEquals("used", UsePromo.Fetch("SUMMER 24"));
		assertNull("an error page is no answer", UsePromo.Fetch("WINTER"));
		server.stop(0);
		assertNull("no server, no answer", UsePromo.Fetch("SUMMER 24"));
	}
}
