// Stand-in for the ad service's SDK, which no registry serves: an ad service is not rebuilt here.
package com.google.ads;

/** Anything that shows an ad. */
public interface Ad {
}
