/*
 * Mutable holder for StartApp ad settings: two identifier strings, a use flag and seven per-format
 * switches. The constructor sets only the ids and clears every flag, so callers turn formats on
 * one setter at a time; Splash fills it from the remote config, where a field equal to "1" sets
 * the matching flag, then stores it.
 */
package com.garlanix.photo.cameracrack.object;

public class ItemAdStartApp {
	String	adId;
	String adDevId;
	/**
	 * Gates all StartApp work in Splash.goApp; the format flags are ignored there while this is
	 * false.
	 */
	boolean use;
	/**
	 * Read in goApp only after use is true; when set, a StartApp ad is loaded and shown as the app
	 * opens.
	 */
	boolean adSplash;
	boolean adExitModeBack;
	boolean	adExitModeHome;
	boolean	adInterstitial;
	boolean	adBanner;
	boolean	adNative;
	boolean	adSlider;

	public ItemAdStartApp (String id, String devId) {
		adId = id;
		adDevId = devId;
		use = false;
		adSplash = false;
		adExitModeBack = false;
		adExitModeHome = false;
		adInterstitial= false;
		adBanner = false;
		adNative = false;
		adSlider = false;
	}

	// AD ID
	public void setAdId (String id) {
		adId = id;
	}

	public String getAdId () {
		return adId;
	}

	// DEV ID
	public void setAdDevId (String id) {
		adDevId = id;
	}

	public String getAdDevId () {
		return adDevId;
	}

	// USE
	public void setAdUse (boolean value) {
		use = value;
	}

	public boolean getAdUse () {
		return use;
	}

	// SPLASH
	public void setAdSplash (boolean value) {
		adSplash = value;
	}

	public boolean getAdSplash () {
		return adSplash;
	}

	// EXIT MODE BACK
	public void setAdExitModeBack (boolean value) {
		adExitModeBack = value;
	}

	public boolean getAdExitModeBack () {
		return adExitModeBack;
	}

	// EXIT MODE HOME
	public void setAdExitModeHome (boolean value) {
		adExitModeHome= value;
	}

	public boolean getAdExitModeHome () {
		return adExitModeHome;
	}

	// INTERSTITIAL
	public void setAdInterstitial (boolean value) {
		adInterstitial= value;
	}

	public boolean getAdInterstitial () {
		return adInterstitial;
	}

	// BANNER
	public void setAdBanner (boolean value) {
		adBanner = value;
	}

	public boolean getAdBanner () {
		return adBanner;
	}

	// NATIVE
	public void setAdNative (boolean value) {
		adNative = value;
	}

	public boolean getAdNative () {
		return adNative;
	}

	// SLIDER
	public void setAdSlider (boolean value) {
		adSlider = value;
	}

	public boolean getAdSlider () {
		return adSlider;
	}
}
