/*
 * Runs the app as the launcher would under Robolectric and saves a picture of the screen it
 * reaches. The static helpers pointAppAt, launch and nextStarted are shared with LaunchTest: one
 * redirects the app's ad-config request, one builds and shows an activity from an intent, and one
 * idles the main looper until an activity starts another.
 */
package com.garlanix.photo.cameracrack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.garlanix.photo.cameracrack.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import adconfig.AdConfigServer;

/**
 * The launcher's part: starts the ad-config stand-in, launches the app as the launcher would,
 * follows what Splash starts, prints the screen that shows and saves it as target/home.png. The
 * plain test run leaves it out; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		AdConfigServer server = new AdConfigServer(new File("stubs/adconfig"));
		pointAppAt(server);
		Activity screen = launch(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
		screen = launch(nextStarted(screen));
		server.stop();

		View root = screen.getWindow().getDecorView();
		// Uses the decor view's laid-out size; a zero width or height would make createBitmap
		// throw.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The target directory must already exist, because FileOutputStream does not create
		// directories.
		FileOutputStream out = new FileOutputStream("target/home.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Showing: " + screen.getClass().getName() + " (picture: target/home.png)");
	}

	/** Has the app ask the ad-config stand-in, whatever address it asked before. */
	public static void pointAppAt(AdConfigServer server) {
		Constant.URL_GET_AD_CONFIG = Constant.URL_GET_AD_CONFIG.replaceFirst("^http://[^?]*", server.url());
	}

	/** Starts the activity that the intent names, and shows it. */
	public static Activity launch(Intent intent) throws ClassNotFoundException {
		// Needs an explicit component; an intent without one throws NullPointerException here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, resume and visible, so the activity is laid out and can be
		// drawn.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Turns the main looper until the activity has started another, for 20 s at most. */
	public static Intent nextStarted(Activity activity) throws InterruptedException {
		Intent next = null;
		// Polls every 20 ms and idles the main looper so posted work runs; returns null if nothing
		// has started within 20 seconds.
		for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}
}
