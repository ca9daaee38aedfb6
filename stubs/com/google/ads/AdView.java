// Stand-in for the ad service's SDK, which no registry serves: an ad service is not rebuilt here.
package com.google.ads;

/** A banner ad; this stand-in holds nothing to free. */
public class AdView implements Ad {
	public void destroy() {
	}
}
