/*
 * Lets a Swarm user who is logged in redeem a promo code. The constructor checks the network and
 * the Swarm login, then opens a text-input dialog. A non-empty code goes to UsePromo.Fetch on a
 * background task. onPostExecute maps the reply to a warning or, for any other non-null value,
 * unlocks everything and reports success.
 */
package com.dralenix.promotion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import com.swarmconnect.Swarm;
import com.dralenix.utils.network.CheckNetworkStatus;
import com.dralenix.yatzy.utils.Lg;
import com.dralenix.yatzyTJ.R;
import com.dralenix.yatzyTJ.cfg.SwarmCfg;

public class SimplePromotionManager {
	private Context ctx;

	public SimplePromotionManager(Context ctx) {
		this.ctx = ctx;

		if(CheckNetworkStatus.haveNetworkConnection(ctx)) {
			if(Swarm.isLoggedIn()) {
				insertPromoCode();	
			} else {
				Toast.makeText(ctx, "You are not logged in to SWARM", Toast.LENGTH_LONG).show();	
			}
		} else {
			showAlertDialogWithMessage(ctx.getString(R.string.warning), ctx.getString(R.string.nointernet));
		}
	}


	public String insertPromoCode() {
		final EditText input = new EditText(ctx);


		new AlertDialog.Builder(ctx)
		.setMessage(ctx.getString(R.string.insertpromo))
		.setView(input)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String promo = input.getText().toString();

				// An empty entry closes the dialog without contacting the server.
				if(!promo.equals("")) {
					ProcessWithServer task = new ProcessWithServer();
					task.execute(promo);
				}
			}
		})
		.setNegativeButton(ctx.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				input.setText("");
			}
		})
		.show();

		// show() returns at once, so this reads the field before the user has typed anything.
		return input.getText().toString();
	}
	
	
	private class ProcessWithServer extends AsyncTask<String, Void, String> {

		protected String doInBackground(String... params) {
			// Only the first argument is used; the Ok handler always passes exactly one code.
			return UsePromo.Fetch(params[0]);
		}

		@Override
		protected void onPostExecute(String what) {
			if(what != null)
				Lg.v(what);

			// A null reply is neither logged nor shown.
			if(what != null) {	
				// "used", "invalid" and "-1" each map to their own warning, and any other text
				// counts as a successful redemption.
				if(what.equals("used"))
					showAlertDialogWithMessage(ctx.getString(R.string.warning), ctx.getString(R.string.alreadyinuse));
				else {
					if(what.equals("invalid"))
						showAlertDialogWithMessage(ctx.getString(R.string.warning), ctx.getString(R.string.invalid));
					else {
						if(what.equals("-1")) {
							showAlertDialogWithMessage(ctx.getString(R.string.warning), ctx.getString(R.string.keynotfound));
						} else {
							unlockEverything();

							showAlertDialogWithMessage(ctx.getString(R.string.succesful), ctx.getString(R.string.nowpremium));
						}
					}
				}
			}
		}
	}
	
	private void showAlertDialogWithMessage(String title, String msg) {
		AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		alertDialog.show();
	}
	
	/**
	 * Records the unlock both in Swarm cloud data and in the static SwarmCfg flag, and does so
	 * only while the user is logged in.
	 */
	private void unlockEverything() {
		if(Swarm.isLoggedIn()) {
			Swarm.user.saveCloudData("everythingunlocked","true");
			SwarmCfg.unlockEveryting = true;
		}
	}
}
