package com.startapp.android.publish.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;

import java.util.ArrayList;

/**
 * Stand-in for StartApp's native ads (no ad network is reached): a load gives as many empty ads
 * as the preferences ask for, on the main thread's next turn; showing only marks it shown.
 */
public class StartAppNativeAd extends Ad {
	private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<NativeAdDetails>();
	private boolean shown;

	public StartAppNativeAd(Context context) {
	}

	public void loadAd(final NativeAdPreferences preferences, final AdEventListener listener) {
		// The load always succeeds with empty ads, so onFailedToReceiveAd is never called here,
		// unlike StartApp.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				nativeAds.clear();
				for (int i = 0; i < preferences.getAdsNumber(); i++) {
					nativeAds.add(new NativeAdDetails());
				}
				listener.onReceiveAd(StartAppNativeAd.this);
			}
		});
	}

	public ArrayList<NativeAdDetails> getNativeAds() {
		return nativeAds;
	}

	public void show() {
		shown = true;
	}

	public boolean isShown() {
		return shown;
	}
}
