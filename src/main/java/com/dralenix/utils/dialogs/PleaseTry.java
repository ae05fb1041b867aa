package com.dralenix.utils.dialogs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class PleaseTry {
	public static void showIt(final Context ctx, int showEach,
			int startValue, String PREFS_NAME, final String packageName, String title, String message,
			String positivButton, String negativeButton) {
		// sharedpreferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		final SharedPreferences.Editor editor = settings.edit();

		// Uses its own key, separate from the rating dialog's counter.
		int xStart = settings.getInt("xStartTry", startValue);
		// counts only, if button never clicked
		if (xStart != -1) {
			editor.putInt("xStartTry", xStart + 1);
			editor.commit();
		}

		// The value read before the increment is tested, so startValue 0 and showEach 3 show on
		// calls 1, 4, 7; showEach must not be 0. -1 (positive button pressed) never shows.
		if (xStart != -1 && xStart % showEach == 0) {
			AlertDialog.Builder builder;
			AlertDialog alertDialog;

			builder = new AlertDialog.Builder(ctx);
			builder.setTitle(title);
			builder.setMessage(message)
					.setCancelable(false)
					.setNegativeButton(negativeButton,
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										final int id) {
									// restarts counter if clicked
									editor.putInt("xStartTry", 1);
									// After a reset to 1, the next dialog appears on the
									// showEach-th following call.
									editor.commit();
								}
							}).setPositiveButton(positivButton, new DialogInterface.OnClickListener() {
						public void onClick(
								final DialogInterface dialog,
								final int which) {
							// deactivates show dialog
							editor.putInt("xStartTry", -1);
							editor.commit();

							// Opens the store page of the given packageName, not of this app.
							String url = "market://details?id="
									+ packageName;
							Intent i = new Intent(
									Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							try {
								ctx.startActivity(i);
							} catch (ActivityNotFoundException e) {
								// no app store on this device
							}
						}
					});
			alertDialog = builder.create();
			alertDialog.show();
			
		}
	}
}
