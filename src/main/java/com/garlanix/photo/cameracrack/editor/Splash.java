/*
 * Shows a full-screen splash for two seconds, then fetches remote ad settings before opening
 * MainActivity. A background thread sleeps and posts ACTION_GO_APP to a main-thread Handler, which
 * calls loadAdConfig when UtilsApp reports a connection and goApp otherwise. loadAdConfig parses
 * the JSON reply into ItemAdmob and ItemAdStartApp and stores both through UtilsApp, and both its
 * success and failure paths end in goApp. goApp reads the stored StartApp settings back, may start
 * that SDK and a splash ad, then launches the main screen and finishes. onDestroy cancels the
 * delay so a closed splash launches nothing.
 */
package com.garlanix.photo.cameracrack.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garlanix.photo.cameracrack.R;
import com.garlanix.photo.cameracrack.object.ItemAdStartApp;
import com.garlanix.photo.cameracrack.object.ItemAdmob;
import com.garlanix.photo.cameracrack.utils.Constant;
import com.garlanix.photo.cameracrack.utils.UtilsApp;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {
	public final static int			ACTION_GO_APP		= 1;

	/**
	 * Created with the activity so the onResume and onPause forwards always have an object; goApp
	 * swaps in a fresh instance before loading a splash ad.
	 */
	StartAppAd						startAppAd			= new StartAppAd(this);

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	Handler	handler;
	Thread	delayThread;

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		findViewById(R.id.splash_progress_bar).setVisibility(View.GONE);

		EasyTracker.getInstance().setContext(this);

		// Built in onCreate on the main thread, so handleMessage, and with it loadAdConfig or
		// goApp, runs on the UI thread even though the message is sent from delayThread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case ACTION_GO_APP:
						if (UtilsApp.checkInternet(getBaseContext())) {
							loadAdConfig();
						} else {
							goApp();
						}
						break;

					default:
						break;
				}
			}
		};

		// Wait on the splash screen before continuing
		delayThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Two seconds is the minimum splash time; an interrupt during the sleep skips
					// sending the message entirely.
					Thread.sleep(2000);
					Message msg = new Message();
					msg.what = ACTION_GO_APP;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		delayThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving within the delay cancels the pending start of the home screen.
		delayThread.interrupt();
		// Interrupting only helps while the thread still sleeps; once the message is queued it
		// must be removed here, or the handler would still start the app after destroy.
		handler.removeMessages(ACTION_GO_APP);
	}

	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	public void loadAdConfig() {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = Constant.URL_GET_AD_CONFIG;
		// Fills the APP_ID token in the config URL with this build's app_id string resource.
		url = url.replace("APP_ID", getResources().getString(R.string.app_id));
		client.get(url, new AsyncHttpResponseHandler() {
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.d("Advertise", "success " + content);
				try {
					JSONObject json = new JSONObject(content);

					// Tests the raw body text, not the parsed keys, so any occurrence of admob
					// enters this branch; getJSONObject then throws JSONException if no such
					// object exists, landing in the catch below.
					if (content.contains("admob")) {
						JSONObject jAdmob = json.getJSONObject("admob");
						String adId = jAdmob.getString("ad_id");
						// The interstitial id defaults to the banner id and is replaced only when
						// the body text contains the ad_id_interstital key, spelled as here.
						String adIdInterstitial = adId;
						if (content.contains("ad_id_interstital")) {
							adIdInterstitial = jAdmob.getString("ad_id_interstital");
						}
						String adInterstitial = jAdmob.getString("interstitial_mode");
						String adBanner = jAdmob.getString("banner_mode");
						// Use starts true and both formats off; each turns on only for the exact
						// string "1", so "0", "true" or empty leave it off. Example:
						// interstitial_mode "1" and banner_mode "0" give interstitial on, banner
						// off.
						ItemAdmob admob = new ItemAdmob(adId, adIdInterstitial, true, false, false);
						if ("1".equals(adInterstitial)) {
							admob.setAdInterstitial(true);
						}
						if ("1".equals(adBanner)) {
							admob.setAdBanner(true);
						}
						UtilsApp.setAdmobConfig(Splash.this, admob);
					} else {
						// Without an admob section the bundled banner id fills both ids and every
						// flag is false.
						String adId = getResources().getString(R.string.admob_app_banner_id);
						ItemAdmob admob = new ItemAdmob(adId, adId, false, false, false);
						UtilsApp.setAdmobConfig(Splash.this, admob);
					}

					// All nine fields below are required; one missing key throws and drops to the
					// catch, which also resets the Admob settings already stored above.
					if (content.contains("startup")) {
						JSONObject jStartApp = json.getJSONObject("startup");
						String adId = jStartApp.getString("ad_id");
						String adDevId = jStartApp.getString("dev_id");
						String adSplash = jStartApp.getString("splash_mode");
						String adExitModeBack = jStartApp.getString("exit_mode_back");
						String adExitModeHome = jStartApp.getString("exit_mode_home");
						String adInterstitial = jStartApp.getString("interstitial_mode");
						String adBanner = jStartApp.getString("banner_mode");
						String adNative = jStartApp.getString("native_mode");
						String adSlider = jStartApp.getString("slider_mode");
						ItemAdStartApp startApp = new ItemAdStartApp(adId, adDevId);
						if ("1".equals(adSplash)) {
							startApp.setAdSplash(true);
						}
						if ("1".equals(adExitModeBack)) {
							startApp.setAdExitModeBack(true);
						}
						if ("1".equals(adExitModeHome)) {
							startApp.setAdExitModeHome(true);
						}
						if ("1".equals(adInterstitial)) {
							startApp.setAdInterstitial(true);
						}
						if ("1".equals(adBanner)) {
							startApp.setAdBanner(true);
						}
						if ("1".equals(adNative)) {
							startApp.setAdNative(true);
						}
						if ("1".equals(adSlider)) {
							startApp.setAdSlider(true);
						}
						// Use is set once the section parses, whatever the format flags say.
						startApp.setAdUse(true);
						UtilsApp.setStartAppConfig(Splash.this, startApp);
					} else {
						// With no startup section the bundled ids are stored with use off, so
						// goApp skips the SDK.
						ItemAdStartApp startApp = new ItemAdStartApp(getResources().getString(R.string.start_app_app_id), getResources().getString(R.string.start_app_dev_id));
						startApp.setAdUse(false);
						UtilsApp.setStartAppConfig(Splash.this, startApp);
					}
				} catch (JSONException e) {
					// Any parse error stores bundled defaults for both networks with every flag
					// off, overwriting values saved earlier in this try.
					e.printStackTrace();
					Log.d("Advertise", "empty --> Hủy quảng cáo " + content);
					String adId = getResources().getString(R.string.admob_app_banner_id);
					ItemAdmob admob = new ItemAdmob(adId, adId, false, false, false);
					UtilsApp.setAdmobConfig(Splash.this, admob);
					UtilsApp.setAdmobConfig(Splash.this, admob);
					// Cau hinh start app
					ItemAdStartApp startApp = new ItemAdStartApp(getResources().getString(R.string.start_app_app_id), getResources().getString(R.string.start_app_dev_id));
					startApp.setAdUse(false);
					UtilsApp.setStartAppConfig(Splash.this, startApp);
				}
				goApp();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// On a failed request nothing is stored, so goApp works with whatever StartApp
				// settings UtilsApp already holds.
				super.onFailure(error, content);
				goApp();
			}
		});
	}

	public void goApp() {
		ItemAdStartApp startApp = UtilsApp.getStartAppConfig(getBaseContext());
		// Nothing StartApp-related runs unless use is set; init receives the dev id before the app
		// id.
		if (startApp.getAdUse()) {
			StartAppSDK.init(this, startApp.getAdDevId(), startApp.getAdId());
			if (startApp.getAdSplash()) {
				startAppAd = new StartAppAd(this);
				// The ad shows only once it arrives; a failed load is ignored and the main screen
				// opens regardless.
				startAppAd.loadAd(new AdEventListener() {

					@Override
					public void onReceiveAd(Ad ad) {
						startAppAd.showAd();
					}

					@Override
					public void onFailedToReceiveAd(Ad ad) {

					}
				});
			}
		}
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task instead of stacking
		// another, and finish drops the splash from the back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}
}
