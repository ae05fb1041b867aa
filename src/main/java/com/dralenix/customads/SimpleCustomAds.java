/*
 * Shows an information dialog when the server reports a newer ad expiry date. When a network is
 * available, the constructor reads the last stored "yyyy-MM-dd" date from preferences and starts a
 * background task. The task fetches the server's date through AdDetails.Fetch, stores it and
 * compares it with the old one. onPostExecute then opens a WebView dialog unless the result is
 * "-1".
 */
package com.dralenix.customads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.dralenix.utils.network.CheckNetworkStatus;
import com.dralenix.yatzy.utils.Lg;
import com.dralenix.yatzyTJ.R;
import com.dralenix.yatzyTJ.cfg.Cfg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SimpleCustomAds {
	SharedPreferences settings;
	private Date savedDate = null;
	private Context ctx;
	private String callback;

	public SimpleCustomAds(Context ctx) {
		this.ctx = ctx;
		
		if(CheckNetworkStatus.haveNetworkConnection(ctx)) {
			// settings is assigned only here, on the same branch that starts the task, so
			// doInBackground never sees it null.
			settings = ctx.getSharedPreferences(Cfg.PREFS_NAME,0);

			String lastReset = settings.getString("adExpireDate", "nonews");
			if(lastReset != "nonews") {
					SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd"); 
						try {
						savedDate = (Date)curFormater.parse(lastReset);
					} catch (ParseException e) {
						Lg.e("Error parsing serverresponse");
					}
			}

			ProcessWithServer task = new ProcessWithServer();
			task.execute();
		}
	}
	
	private class ProcessWithServer extends AsyncTask<Void, Void, String> {

		protected String doInBackground(Void... params) {
			callback = AdDetails.Fetch();
			
			if(Cfg.DEBUG_OUTPUT) Lg.v(callback);
			
			// Both "nonews" and an empty reply, which is what Fetch returns on failure, leave the
			// stored date alone and suppress the dialog.
			if(!callback.equals("nonews") && !callback.equals("")) {
				SharedPreferences.Editor editor = settings.edit();

				// The reply is saved before the comparison, so the next launch compares against it
				// and the same date does not trigger the dialog twice.
				editor.putString("adExpireDate", callback);
				editor.commit();

				try {
					Date callbackDate = null;
					SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd"); 
					callbackDate = (Date)curFormater.parse(callback);

					if(savedDate != null) Lg.v(savedDate.toString());
					if(callbackDate != null) Lg.v(callbackDate.toString());

					// Compares the previously stored date with the reply: a saved date a day
					// earlier gives "1" (show), while an equal or later one gives "-1". With no
					// saved date, savedDate is null and this throws, as does an unparsable reply,
					// so the catch returns "1".
					switch(savedDate.compareTo(callbackDate)) {

					case 0:
						return "-1";


					case 1:
						return "-1";

					case -1:
						return "1";
					}
				} catch (Exception e) {
					Lg.e("Error one date was null");
					//Supress the error
					return "1";
				}

			} else {
				return "-1";
			}
			
			//Should never happen;
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			if(!result.equals("-1")) {				
				WebView v = new WebView(ctx);
			
				// Clearing the cache makes the page load fresh each time the dialog appears.
				v.clearCache(true);
				v.loadUrl("http://apps.example/android/megaYatzy/index.html");
				
				new AlertDialog.Builder(ctx)
				.setMessage("Information")
				.setView(v)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				})
				.setNegativeButton(ctx.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
										}
				})
				.show();
			}
		}
	}

}
