/*
 * Application subclass whose onCreate adds nothing beyond the superclass call.
 */
package com.garlanix.photo.cameracrack.editor;

import android.app.Application;

public class MainApplication extends Application{
	public void onCreate() {
		super.onCreate();
	}
}
