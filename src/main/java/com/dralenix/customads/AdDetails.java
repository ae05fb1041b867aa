/*
 * Downloads config.html from Cfg.API_URL with one blocking GET and returns the body as a single
 * string, or the empty string when anything fails.
 */
package com.dralenix.customads;

import android.util.Log;

import com.dralenix.yatzyTJ.cfg.Cfg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class AdDetails {

	public static String Fetch() {
		String result = "";
		InputStream instream = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();

			HttpUriRequest request = new HttpGet(Cfg.API_URL+"config.html");
			HttpResponse response = httpclient.execute(request);

			HttpEntity entity = response.getEntity();
			instream = entity.getContent();

		} catch (IOException e1) {
			e1.printStackTrace();
		}



		// convert response to string
		try 
		{		
			BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
			StringBuilder sb = new StringBuilder();
			String line = null;
			// readLine drops the line breaks, so a multi-line body comes back joined with no
			// separators.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();

			return sb.toString();
		} catch (Exception e) {
			Log.e(Cfg.LOG, "Error converting result "+e.toString());
		}
		return result;

	}

}
