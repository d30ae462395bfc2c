package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdMob's interstitial (no ad network is reached): a load succeeds on the main
 * thread's next turn, as the real SDK answers later, and showing it only marks it shown.
 */
public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded, shown;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		// The load always succeeds, so onAdFailedToLoad is never called here, unlike AdMob, which
		// calls it when a load fails.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			shown = true;
		}
	}

	public boolean isShown() {
		return shown;
	}
}
