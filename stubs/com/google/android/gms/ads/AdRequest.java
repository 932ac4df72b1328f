/*
 * Stand-in for the ad service's request (Google Mobile Ads), which is not rebuilt here: it
 * carries nothing, as the stand-in AdView loads no ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		/**
		 * The real Builder also takes keywords and test devices; this one only builds a request
		 * that carries nothing.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
