// Stand-in for the analytics SDK, which no registry serves: it logs each hit and sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/** The one tracker of the application. */
public class EasyTracker {
	static final String LOGTAG = "EasyTracker";
	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.i(LOGTAG, "activityStart " + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Log.i(LOGTAG, "activityStop " + activity.getClass().getName());
	}

	public void send(Map<String, String> hit) {
		Log.i(LOGTAG, "send " + hit);
	}
}
