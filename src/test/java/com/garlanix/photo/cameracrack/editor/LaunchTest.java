/*
 * Checks the launch path from Splash to the home screen and how Splash stores the ad settings it
 * fetches. serve() writes a reply into a temporary folder, starts an AdConfigServer on it and
 * points the app there. launch() runs Splash, waits until it starts MainActivity and finishes,
 * then idles the looper. The flags helpers flatten stored settings into one string so that a
 * single assertion compares every field.
 */
package com.garlanix.photo.cameracrack.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garlanix.photo.cameracrack.R;
import com.garlanix.photo.cameracrack.Start;
import com.garlanix.photo.cameracrack.collage.GrivewCollageActivity;
import com.garlanix.photo.cameracrack.object.ItemAdStartApp;
import com.garlanix.photo.cameracrack.object.ItemAdmob;
import com.garlanix.photo.cameracrack.utils.UtilsApp;
import com.startapp.android.publish.StartAppSDK;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import adconfig.AdConfigServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by serve(); null when a test runs offline or stops the server itself.
	 */
	private AdConfigServer server;

	@Rule
	public TemporaryFolder settings = new TemporaryFolder();

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Has the ad-config stand-in give this reply for the app, and points the app at it. */
	private void serve(String reply) throws Exception {
		// The reply is stored as the app id plus .json in the folder the server is given.
		Files.write(new File(settings.getRoot(), app.getString(R.string.app_id) + ".json").toPath(), reply.getBytes("UTF-8"));
		server = new AdConfigServer(settings.getRoot());
		Start.pointAppAt(server);
	}

	/** Launches Splash, checks that it opens the home screen and finishes, and returns it. */
	private Splash launch() throws Exception {
		Splash splash = Robolectric.setupActivity(Splash.class);
		Intent next = Start.nextStarted(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		return splash;
	}

	private void goOffline() {
		// Clears the active network info, so a connectivity check sees no network.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private void storeAllOn() {
		// Every switch is on and the ids are "old", so a test can tell whether a launch overwrote
		// them.
		UtilsApp.setAdmobConfig(app, new ItemAdmob("old", "old", true, true, true));
		ItemAdStartApp startApp = new ItemAdStartApp("old", "old");
		startApp.setAdUse(true);
		startApp.setAdBanner(true);
		UtilsApp.setStartAppConfig(app, startApp);
	}

	private static String flags(ItemAdmob a) {
		// Ids separated by spaces, then the switches run together, for example truefalsetrue.
		return a.getAdId() + " " + a.getAdIdInterstitial() + " " + a.getAdUse() + a.getAdBanner() + a.getAdInterstitial();
	}

	private static String flags(ItemAdStartApp s) {
		return s.getAdId() + " " + s.getAdDevId() + " " + s.getAdUse() + s.getAdSplash() + s.getAdExitModeBack()
				+ s.getAdExitModeHome() + s.getAdInterstitial() + s.getAdBanner() + s.getAdNative() + s.getAdSlider();
	}

	private void assertDefaultsStored() {
		String banner = app.getString(R.string.admob_app_banner_id);
		// Defaults: the AdMob banner id resource in both id fields, StartApp's own app and dev id
		// resources, and every switch false.
		assertEquals(banner + " " + banner + " falsefalsefalse", flags(UtilsApp.getAdmobConfig(app)));
		assertEquals(app.getString(R.string.start_app_app_id) + " " + app.getString(R.string.start_app_dev_id)
				+ " falsefalsefalsefalsefalsefalsefalsefalse", flags(UtilsApp.getStartAppConfig(app)));
	}

	@Test
	public void offlineLaunchOpensHomeWhoseButtonOpensThePicker() throws Exception {
		goOffline();
		// An offline launch still ends on home, and the home button then starts the picker.
		MainActivity home = (MainActivity) Start.launch(Start.nextStarted(Robolectric.setupActivity(Splash.class)));
		home.findViewById(R.id.btn_collage).performClick();
		assertEquals(GrivewCollageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onlineLaunchStoresTheServersSettings() throws Exception {
		// Trace: for AdMob, interstitial_mode 1 and banner_mode 0 give interstitial true and
		// banner false, use comes out true, and ad_id fills both id fields. For startup, 1 gives
		// true and 0 and 2 give false, in the order splash, exit back, exit home, interstitial,
		// banner, native, slider.
		serve("{\"admob\": {\"ad_id\": \"banner-1\", \"interstitial_mode\": \"1\", \"banner_mode\": \"0\"},"
				+ " \"startup\": {\"ad_id\": \"app-1\", \"dev_id\": \"dev-1\", \"splash_mode\": \"0\", \"exit_mode_back\": \"1\","
				+ " \"exit_mode_home\": \"0\", \"interstitial_mode\": \"1\", \"banner_mode\": \"0\", \"native_mode\": \"1\","
				+ " \"slider_mode\": \"2\"}}");
		launch();
		assertEquals("banner-1 banner-1 truefalsetrue", flags(UtilsApp.getAdmobConfig(app)));
		assertEquals("app-1 dev-1 truefalsetruefalsetruefalsetruefalse", flags(UtilsApp.getStartAppConfig(app)));
	}

	@Test
	public void aReplyWithoutSectionsStoresTheDefaults() throws Exception {
		storeAllOn();
		// An empty object replaces the stored all-on settings with the defaults, so missing
		// sections switch ads off instead of keeping the old values.
		serve("{}");
		launch();
		assertDefaultsStored();
	}

	@Test
	public void aReplyThatIsNotJsonTurnsAdsOff() throws Exception {
		storeAllOn();
		serve("<html>busy</html>");
		launch();
		assertDefaultsStored();
	}

	@Test
	public void anUnreachableServerStillEndsOnHome() throws Exception {
		// The server is stopped before launch, so the request fails; the stored AdMob settings
		// stay as they were and Splash still reaches home.
		storeAllOn();
		serve("{}");
		server.stop();
		server = null;
		launch();
		assertEquals("old old truetruetrue", flags(UtilsApp.getAdmobConfig(app)));
	}

	@Test
	public void splashAdShowsOnlyWhenStartAppSplashIsOn() throws Exception {
		goOffline();
		ItemAdStartApp startApp = new ItemAdStartApp("app-2", "dev-2");
		startApp.setAdUse(true);
		UtilsApp.setStartAppConfig(app, startApp);
		// StartApp is in use but its splash switch is off, so no splash ad is loaded.
		assertFalse(launch().startAppAd.isLoaded());

		// The same object is stored again with splash on; the SDK then starts with the stored ids
		// and shows the ad.
		startApp.setAdSplash(true);
		UtilsApp.setStartAppConfig(app, startApp);
		Splash splash = launch();
		assertEquals("app-2 dev-2", StartAppSDK.getAppId() + " " + StartAppSDK.getDevId());
		assertTrue(splash.startAppAd.isShown());
	}
}
