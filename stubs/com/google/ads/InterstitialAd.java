// Stand-in for the ad service's SDK, which no registry serves: an ad service is not rebuilt here.
package com.google.ads;

import android.app.Activity;
import android.util.Log;

/**
 * A full-screen ad. There is no ad network here, so no ad ever loads: the listener is never told
 * of one and nothing is shown.
 */
public class InterstitialAd implements Ad {
	private final String adUnitId;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "No ad network: interstitial " + adUnitId + " loads no ad");
	}

	/** No ad ever loads, so there is nothing to tell the listener. */
	public void setAdListener(AdListener listener) {
	}

	public void show() {
	}
}
