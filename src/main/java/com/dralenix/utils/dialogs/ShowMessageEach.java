package com.dralenix.utils.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class ShowMessageEach {
	public static void showIt(final Context ctx, int showEach,
			int startValue, String PREFS_NAME, final String bezeichner, String title, String message,
			String positiveButton, String negativeButton, final String url) {
		// sharedpreferences
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
		final SharedPreferences.Editor editor = settings.edit();

		// Each bezeichner keeps its own counter, so several messages can cycle independently.
		int xStart = settings.getInt("xStart_"+bezeichner, startValue);
		// counts only, if button never clicked
		if (xStart != -1) {
			editor.putInt("xStart_"+bezeichner, xStart + 1);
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
									editor.putInt("xStart_"+bezeichner, 1);
									// After a reset to 1, the next dialog appears on the
									// showEach-th following call.
									editor.commit();
								}
							}).setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
						public void onClick(
								final DialogInterface dialog,
								final int which) {
							// deactivates show dialog
							editor.putInt("xStart_"+bezeichner, -1);
							editor.commit();

							Intent i = new Intent(
									Intent.ACTION_VIEW);
							// The caller's url is opened as given with ACTION_VIEW.
							i.setData(Uri.parse(url));
							ctx.startActivity(i);
						}
					});
			alertDialog = builder.create();
			alertDialog.show();
			
		}
	}
}
