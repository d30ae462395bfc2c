package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Analytics' EasyTracker: it sends nothing.
 */
public class EasyTracker {
	private static EasyTracker instance;

	public static EasyTracker getInstance() {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void setContext(Context context) {
	}

	/**
	 * Does nothing here, unlike Google's EasyTracker, which sends a screen view when an activity
	 * starts.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
