package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for StartApp's full-screen ad (no ad network is reached): a load succeeds on the main
 * thread's next turn, and showing it only marks it shown.
 */
public class StartAppAd extends Ad {
	private boolean loaded, shown;

	public StartAppAd(Context context) {
	}

	public static void init(Activity activity, String devId, String appId) {
		StartAppSDK.init(activity, devId, appId);
	}

	public void loadAd(final AdEventListener listener) {
		// The load always succeeds, so onFailedToReceiveAd is never called here, unlike StartApp,
		// which calls it when a load fails.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				listener.onReceiveAd(StartAppAd.this);
			}
		});
	}

	public boolean showAd() {
		if (loaded) {
			shown = true;
		}
		return shown;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isShown() {
		return shown;
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
