/*
 * Asks the user, every showEach-th call, to open an app's page in the market app, counting calls
 * in the preference "xStartTry". The counter starts at startValue and grows by one per call. "No
 * thanks" resets it to 1, and "Yes" sets it to -1, which stops both counting and asking.
 */
package com.dralenix.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dralenix.yatzyTJ.R;
import com.dralenix.yatzyTJ.cfg.Cfg;

public class PleaseTry {

	public static void showIt(final Context ctx, final int showEach, final int startValue, String title, String message, final String packageName) {

		final SharedPreferences settings = ctx.getSharedPreferences(Cfg.PREFS_NAME,0);
		final SharedPreferences.Editor editor = settings.edit();

		final int xStart = settings.getInt("xStartTry", startValue);

		if(xStart != -1) {
			 editor.putInt("xStartTry", xStart +1);
			 editor.commit();
		}

		// For example, with startValue 1 and showEach 3, calls read 1, 2, 3 and the third call
		// asks. showEach must not be zero, or the modulo throws ArithmeticException.
		if (xStart != -1 && xStart % showEach == 0) {

			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(title);
		    builder.setMessage(message)
			       .setCancelable(false)
			       .setNegativeButton(ctx.getString(R.string.nothanks), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			           
			        	   // Overwrites the value stored earlier in this call, so counting
			        	   // restarts at 1 and the next prompt comes when the counter reaches
			        	   // showEach again.
			        	   editor.putInt("xStartTry", 1);
			        	   editor.commit();
			           }
			       })
			       .setPositiveButton(ctx.getString(R.string.yessure), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			               
			        	   editor.putInt("xStartTry", -1);
			        	   editor.commit();
			        	   
			        	   String url = "market://details?id=" + packageName;
		      		       Intent i = new Intent(Intent.ACTION_VIEW);
		      		       i.setData(Uri.parse(url));
		      		       // Without a handler for market: links, startActivity throws
		      		       // ActivityNotFoundException; the counter is already -1, so the user is
		      		       // not asked again.
		      		       try {
		      		    	   ctx.startActivity(i);
		      		       } catch (ActivityNotFoundException e) {
		      		    	   // no app store on this device
		      		       }
			           }
			       });
		    AlertDialog alert = builder.create();
		    alert.show();
		}
	}
	
}
