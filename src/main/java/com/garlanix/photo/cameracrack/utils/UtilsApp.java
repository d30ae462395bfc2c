/*
 * Holds static helpers for the app. It builds a device ID string, checks for an active network,
 * reads the screen size and converts between dp and pixels. It also keeps ad state in one private
 * SharedPreferences file. Three persisted counters decide when a full-screen or exit ad is due.
 * Two ad-network configurations are saved to and loaded from the same file under fixed keys.
 */
package com.garlanix.photo.cameracrack.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.garlanix.photo.cameracrack.R;
import com.garlanix.photo.cameracrack.object.ItemAdStartApp;
import com.garlanix.photo.cameracrack.object.ItemAdmob;

import java.util.UUID;

public class UtilsApp {

	public static String getDeviceID(Context context) {
		// String concatenation with "" turns a null return into the text "null", so every hashCode
		// call below has a non-null string to work on.
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// The Android ID hash forms the high 64 bits of the UUID. The low 64 bits put the device
		// hash in the upper 32 bits and OR in the SIM serial hash. Equal inputs therefore always
		// give the same UUID string.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}
	
	/**
	 * Returns true whenever any active network is reported, without checking whether it is
	 * actually connected.
	 */
	public static boolean checkInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni==null) {
			return false;
		} else {
			return true;
		}
	}

	public static String fromInt(int number) {
		return String.valueOf(number);
	}

	@SuppressLint("NewApi")
	public static int[] getScreenSize(Activity activity) {
		Point size = new Point();
		WindowManager w = activity.getWindowManager();
		int[] screenSize = new int[2];
		// On API 13 and later the display size is read through Display.getSize. Older releases
		// only have the deprecated getWidth and getHeight.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			w.getDefaultDisplay().getSize(size);
			screenSize[0] = size.x;
			screenSize[1] = size.y;

		}else{
			Display d = w.getDefaultDisplay(); 
			screenSize[0] = d.getWidth();
			screenSize[1] = d.getHeight();
		}
		return screenSize;
	}

	public static float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// 160 dpi is the baseline density. At 480 dpi the factor is 3, so 10 dp becomes 30 px.
		return dp * (metrics.densityDpi / 160f);
	}

	public static float convertPixelsToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// This is the inverse of convertDpToPixel. At 480 dpi, 30 px becomes 10 dp.
		return px / (metrics.densityDpi / 160f);
	}
	
	public static void setAdFullHomeCount(Context context, int count) {
		SharedPreferences prefs = context.getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt(Constant.KEY_AD_FULL_HOME, count);
		// commit writes synchronously, so the value is on disk before the method returns.
		prefsEditor.commit();
	}

	public static int getAdFullHomeCount(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
		// Defaults to 0 when the key has never been written.
		return prefs.getInt(Constant.KEY_AD_FULL_HOME, 0);
	}
	
	public static void setStartAppExitModeBackCount(Context context, int count) {
		SharedPreferences prefs = context.getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt(Constant.KEY_START_APP_EXIT_MODE_BACK_COUNT, count);
		prefsEditor.commit();
	}

	public static int getStartappExitModeBackCount(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getInt(Constant.KEY_START_APP_EXIT_MODE_BACK_COUNT, 0);
	}
	
	/**
	 * Works the same way as checkShowFullAdHome, but on its own counter and with the maximum taken
	 * from its own string resource.
	 */
	public static boolean checkShowStartAppExitModeBack(Context context) {
		int count = getStartappExitModeBackCount(context);
		String maxString = context.getResources().getString(
				R.string.start_app_exit_mode_back_count);
		// The resource must hold an integer, otherwise NumberFormatException is thrown before the
		// counter changes.
		int max = Integer.parseInt(maxString);

		// The incremented value is stored before the comparison, so each call advances the counter
		// even when it returns false.
		setStartAppExitModeBackCount(context, count + 1);
		Log.d("count", "home " + count);

		if (count >= max) {
			count = 0;
			setStartAppExitModeBackCount(context, count);
			return true;
		}

		return false;
	}

	/**
	 * Counts calls and returns true once the stored count reaches the resource maximum, then
	 * resets the count. With max 3 the stored counts seen are 0, 1, 2 and 3. The fourth call
	 * returns true and stores 0, so true comes on every (max + 1)th call.
	 */
	public static boolean checkShowFullAdHome(Context context) {
		int count = getAdFullHomeCount(context);
		String maxString = context.getResources().getString(
				R.string.max_open_app_count);
		int max = Integer.parseInt(maxString);

		setAdFullHomeCount(context, count + 1);
		Log.d("count", "home " + count);

		// Comparing the count read before the increment is what makes the period max + 1 rather
		// than max.
		if (count >= max) {
			count = 0;
			// This overwrites the count + 1 written above, so the cycle starts again from 0.
			setAdFullHomeCount(context, count);
			return true;
		}

		return false;
	}
	
	public static void setAdFullDetailCount(Context context, int count) {
		SharedPreferences prefs = context.getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt(Constant.KEY_AD_FULL_DETAIL, count);
		prefsEditor.commit();
	}

	public static int getAdFullDetailCount(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getInt(Constant.KEY_AD_FULL_DETAIL, 0);
	}

	/**
	 * Uses the same read, increment, compare and reset cycle as checkShowFullAdHome, on the detail
	 * counter.
	 */
	public static boolean checkShowFullAdDetail(Context context) {
		int count = getAdFullDetailCount(context);
		String maxString = context.getResources().getString(
				R.string.max_open_detail_count);
		int max = Integer.parseInt(maxString);

		setAdFullDetailCount(context, count + 1);
		Log.d("count", "detail " + count);

		if (count >= max) {
			count = 0;
			setAdFullDetailCount(context, count);
			return true;
		}

		return false;
	}

	/**
	 * Each missing key falls back to a default. Both IDs default to the admob_app_banner_id string
	 * resource, and all flags default to false, so the ad is off until a config has been saved.
	 */
	public static ItemAdmob getAdmobConfig(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
		String adId = prefs.getString(Constant.KEY_ADMOB_ID, context.getResources().getString(R.string.admob_app_banner_id));
		String adIdInterstitial = prefs.getString(Constant.KEY_ADMOB_ID_INTERSTITIAL, context.getResources().getString(R.string.admob_app_banner_id));
		boolean use = prefs.getBoolean(Constant.KEY_ADMOB_USE, false);
		boolean adBanner = prefs.getBoolean(Constant.KEY_ADMOB_BANNER, false);
		boolean adInterstitial = prefs.getBoolean(Constant.KEY_ADMOB_INTERSTITIAL, false);

		return new ItemAdmob(adId, adIdInterstitial, use, adBanner, adInterstitial);

	}
	
	/**
	 * Writes every field of the given ItemAdmob in one commit, using the keys that getAdmobConfig
	 * reads.
	 */
	public static void setAdmobConfig(Context context, ItemAdmob admob){
		SharedPreferences prefs = context.getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString(Constant.KEY_ADMOB_ID, admob.getAdId());
		prefsEditor.putString(Constant.KEY_ADMOB_ID_INTERSTITIAL, admob.getAdIdInterstitial());
		prefsEditor.putBoolean(Constant.KEY_ADMOB_USE, admob.getAdUse());
		prefsEditor.putBoolean(Constant.KEY_ADMOB_BANNER, admob.getAdBanner());
		prefsEditor.putBoolean(Constant.KEY_ADMOB_INTERSTITIAL, admob.getAdInterstitial());
		prefsEditor.commit();
	}
	
	/**
	 * The IDs default to the start_app string resources and every flag defaults to false. Only the
	 * IDs go through the constructor; the eight flags are applied with setters.
	 */
	public static ItemAdStartApp getStartAppConfig(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
		String adId = prefs.getString(Constant.KEY_STARTAPP_ID, context.getResources().getString(R.string.start_app_app_id));
		String adDevId = prefs.getString(Constant.KEY_STARTAPP_DEV_ID, context.getResources().getString(R.string.start_app_dev_id));
		boolean use = prefs.getBoolean(Constant.KEY_STARTAPP_USE, false);
		boolean adSplash = prefs.getBoolean(Constant.KEY_STARTAPP_SPLASH, false);
		boolean adExitModeBack = prefs.getBoolean(Constant.KEY_STARTAPP_EXIT_MODE_BACK, false);
		boolean adExitModeHome = prefs.getBoolean(Constant.KEY_STARTAPP_EXIT_MODE_HOME, false);
		boolean adInterstitial = prefs.getBoolean(Constant.KEY_STARTAPP_INTERSTITIAL, false);
		boolean adBanner = prefs.getBoolean(Constant.KEY_STARTAPP_BANNER, false);
		boolean adNative = prefs.getBoolean(Constant.KEY_STARTAPP_NATIVE, false);
		boolean adSlider = prefs.getBoolean(Constant.KEY_STARTAPP_SLIDER, false);

		ItemAdStartApp result = new ItemAdStartApp(adId, adDevId);
		result.setAdUse(use);
		result.setAdSplash(adSplash);
		result.setAdExitModeBack(adExitModeBack);
		result.setAdExitModeHome(adExitModeHome);
		result.setAdInterstitial(adInterstitial);
		result.setAdBanner(adBanner);
		result.setAdNative(adNative);
		result.setAdSlider(adSlider);
		
		return result;

	}
	
	/**
	 * Mirrors getStartAppConfig key for key, so a saved object reads back with the same values.
	 */
	public static void setStartAppConfig(Context context, ItemAdStartApp startApp){
		SharedPreferences prefs = context.getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString(Constant.KEY_STARTAPP_ID, startApp.getAdId());
		prefsEditor.putString(Constant.KEY_STARTAPP_DEV_ID, startApp.getAdDevId());
		prefsEditor.putBoolean(Constant.KEY_STARTAPP_USE, startApp.getAdUse());
		prefsEditor.putBoolean(Constant.KEY_STARTAPP_SPLASH, startApp.getAdSplash());
		prefsEditor.putBoolean(Constant.KEY_STARTAPP_EXIT_MODE_BACK, startApp.getAdExitModeBack());
		prefsEditor.putBoolean(Constant.KEY_STARTAPP_EXIT_MODE_HOME, startApp.getAdExitModeHome());
		prefsEditor.putBoolean(Constant.KEY_STARTAPP_INTERSTITIAL, startApp.getAdInterstitial());
		prefsEditor.putBoolean(Constant.KEY_STARTAPP_BANNER, startApp.getAdBanner());
		prefsEditor.putBoolean(Constant.KEY_STARTAPP_NATIVE, startApp.getAdNative());
		prefsEditor.putBoolean(Constant.KEY_STARTAPP_SLIDER, startApp.getAdSlider());
		prefsEditor.commit();
	}

}
