package com.startapp.android.publish;

/**
 * Stand-in for StartApp's AdEventListener (no ad network is reached).
 */
public interface AdEventListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
