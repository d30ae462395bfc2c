/*
 * Mutable holder for AdMob settings: a banner id, an interstitial id and three flags, all set by
 * the constructor in the order id, interstitial id, use, banner, interstitial. Splash passes use
 * true with both format flags false when the config carries the section, and the bundled id for
 * both ids otherwise.
 */
package com.garlanix.photo.cameracrack.object;

public class ItemAdmob {
	String	adId;
	String adIdInterstitial;
	boolean use;
	boolean adBanner;
	boolean adInterstitial;

	public ItemAdmob (String id, String idInterstitial, boolean use, boolean banner, boolean interstitial) {
		adId = id;
		adIdInterstitial = idInterstitial;
		this.use = use;
		adBanner = banner;
		adInterstitial = interstitial;
	}

	public void setAdId (String id) {
		adId = id;
	}

	public String getAdId () {
		return adId;
	}

	public void setAdIdInterstitial (String id) {
		adIdInterstitial = id;
	}

	public String getAdIdInterstitial () {
		return adIdInterstitial;
	}

	// USE
	public void setAdUse (boolean value) {
		use = value;
	}

	public boolean getAdUse () {
		return use;
	}

	// BANNER
	public void setAdBanner (boolean value) {
		adBanner = value;
	}

	public boolean getAdBanner () {
		return adBanner;
	}

	// INTERSTITIAL
	public void setAdInterstitial (boolean value) {
		adInterstitial = value;
	}

	public boolean getAdInterstitial () {
		return adInterstitial;
	}
}
