// Stand-in for the ad service's SDK, which no registry serves: an ad service is not rebuilt here.
package com.google.ads;

/** A request for an ad. */
public class AdRequest {
	/** Why no ad came. */
	public enum ErrorCode {
		NO_FILL
	}
}
