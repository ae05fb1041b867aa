package com.dralenix.promotion;

import android.util.Log;

import com.dralenix.yatzyTJ.cfg.Cfg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Asks the API server about a promotion code. Its answer is "used", "invalid", "-1" (no such
 * code) or anything else for a code that is taken now.
 */
public class UsePromo {

	/** The server's answer, or null when there is none (no connection, or not status 200). */
	public static String Fetch(String code) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(new HttpGet(Cfg.API_URL + "promo.html?code=" + URLEncoder.encode(code, "UTF-8")));
			// an error page is no answer
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}

			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (Exception e) {
			Log.e(Cfg.LOG, "Error asking for the promotion code " + e.toString());
		}
		return null;
	}
}
