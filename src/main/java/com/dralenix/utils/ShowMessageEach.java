/*
 * Shows a message dialog every showEach-th call, counting calls in the preference "xStart_" plus
 * bezeichner, starting from startValue. Yes opens url and stores -1, which ends both counting and
 * prompting. No thanks resets the count to 1.
 */
package com.dralenix.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dralenix.yatzyTJ.R;
import com.dralenix.yatzyTJ.cfg.Cfg;

public class ShowMessageEach {

	public static void showIt(final Context ctx, final int showEach, final int startValue, final String bezeichner, String title, String message, final String url) {

		final SharedPreferences settings = ctx.getSharedPreferences(Cfg.PREFS_NAME,0);
		final SharedPreferences.Editor editor = settings.edit();

		// Each bezeichner has its own key, so separate messages count independently.
		final int xStart = settings.getInt("xStart_"+bezeichner, startValue);

		if(xStart != -1) {
			 editor.putInt("xStart_"+bezeichner, xStart +1);
			 editor.commit();
		}

		// -1 marks a message the user accepted, and such a message is never counted or shown
		// again.
		if (xStart != -1 && xStart % showEach == 0) {

			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(title);
		    builder.setMessage(message)
			       .setCancelable(false)
			       .setNegativeButton(ctx.getString(R.string.nothanks), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			           
			        	   editor.putInt("xStart_"+bezeichner, 1);
			        	   editor.commit();
			           }
			       })
			       .setPositiveButton(ctx.getString(R.string.yessure), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			               
			        	   // Stored before the intent starts, so the message stays off even if
			        	   // opening url does not succeed.
			        	   editor.putInt("xStart_"+bezeichner, -1);
			        	   editor.commit();
			        	   
		      		       Intent i = new Intent(Intent.ACTION_VIEW);
		      		       i.setData(Uri.parse(url));
		      		       ctx.startActivity(i);
			           }
			       });
		    AlertDialog alert = builder.create();
		    alert.show();
		}
	}
	
}
