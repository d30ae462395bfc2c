package com.startapp.android.publish;

import android.app.Activity;

/**
 * Stand-in for StartApp's SDK entry (no ad network is reached): init keeps the ids it was given.
 */
public class StartAppSDK {
	private static String devId, appId;

	public static void init(Activity activity, String devId, String appId) {
		StartAppSDK.devId = devId;
		StartAppSDK.appId = appId;
	}

	public static String getDevId() {
		return devId;
	}

	public static String getAppId() {
		return appId;
	}
}
