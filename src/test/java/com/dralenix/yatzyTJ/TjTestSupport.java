package com.dralenix.yatzyTJ;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.dralenix.yatzyTJ.cfg.Cfg;
import com.dralenix.yatzyTJ.logic.game.GameStorage;
import com.dralenix.yatzyTJ.logic.highscore.HighscoreStorage;
import com.dralenix.yatzyTJ.logic.player.PlayerStorage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

/** Set-up shared by the Yatzy TJ tests. */
final class TjTestSupport {

	/** New file storages (players, saved game, highscores) on a mounted or a missing SD card. */
	static void freshStorage(boolean mounted) throws Exception {
		ShadowEnvironment.setExternalStorageState(mounted ? Environment.MEDIA_MOUNTED : Environment.MEDIA_REMOVED);
		for (Class<?> c : new Class<?>[] { PlayerStorage.class, GameStorage.class, HighscoreStorage.class }) {
			Field singleton = c.getDeclaredField("SINGLETON");
			singleton.setAccessible(true);
			singleton.set(null, null);
		}
		HighscoreStorage.sdcard = true;
	}

	/** A wifi network, connected or not. */
	static void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	/** An API server on this machine answering path with status and text; Cfg.API_URL points at it. */
	static HttpServer apiServer(String path, Function<HttpExchange, String> answer) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(path, exchange -> {
			String text = answer.apply(exchange);
			byte[] body = (text == null ? "not found" : text).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(text == null ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		Cfg.API_URL = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
		return server;
	}

	static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Taps a button of a dialog; the dialog hands the tap on through the main looper. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The class name of the activity that activity started last (null if none). */
	static String started(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}
}
