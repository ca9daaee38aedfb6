/*
 * Counts game launches in the "apprater" preferences and, once there have been enough launches and
 * enough days since the first, shows a three-button rating dialog. app_launched updates and
 * commits the counters before it calls showRateDialog. That dialog's Yes and No buttons set a
 * permanent opt-out, while Later clears both counters so the wait starts over.
 */
package com.welvivel.commonbopper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

/**
 * Asks the player to rate the game once it has been launched LAUNCHES_UNTIL_PROMPT times and
 * DAYS_UNTIL_PROMPT days have passed since its first launch.
 */
public class AppRater {
	private final static int DAYS_UNTIL_PROMPT = 3;
	private final static int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
		if (prefs.getBoolean("dontshowagain", false)) { return; }

		SharedPreferences.Editor editor = prefs.edit();
		// The count includes this launch, so with a limit of 7 the seventh launch is the first
		// that can prompt.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means no first launch is recorded yet, so this launch's time becomes the
		// start of the wait.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		editor.commit();

		// With the first launch at time T, the prompt needs now to be at least T + 3 × 86,400,000
		// = T + 259,200,000 ms; the 24L keeps the product in long arithmetic.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			showRateDialog(mContext, prefs);
		}
	}

	private static void showRateDialog(final Context mContext, final SharedPreferences prefs) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.apprater);
		((Button) dialog.findViewById(R.id.yes)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + mContext.getPackageName())));
				prefs.edit().putBoolean("dontshowagain", true).commit();
				dialog.dismiss();
			}
		});
		((Button) dialog.findViewById(R.id.later)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Removing both keys makes the next launch count as 1 and record a new
				// first-launch time, so another 7 launches and 3 days must pass.
				prefs.edit().remove("launch_count").remove("date_firstlaunch").commit();
				dialog.dismiss();
			}
		});
		((Button) dialog.findViewById(R.id.no)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				prefs.edit().putBoolean("dontshowagain", true).commit();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
