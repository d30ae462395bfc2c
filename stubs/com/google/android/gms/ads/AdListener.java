package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdListener (no ad network is reached): callbacks that the app overrides.
 */
public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
