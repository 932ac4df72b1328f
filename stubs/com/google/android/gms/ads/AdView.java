/*
 * Stand-in for the ad service's banner view (Google Mobile Ads), which is not rebuilt here: an
 * empty view that shows no ad and asks no network, so the screens that hold a banner run
 * without the service.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * The size and unit id are ignored here, while the real view keeps them for its request.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * This loadAd makes no network request and never shows an ad or calls a listener, unlike the
	 * real view.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
