package com.startapp.android.publish.nativead;

/**
 * Stand-in for StartApp's native-ad preferences (no ad network is reached): only the number of ads
 * shapes a load.
 */
public class NativeAdPreferences {

	public enum NativeAdBitmapSize {
		SIZE150X150
	}

	private int adsNumber = 1;

	public NativeAdPreferences setAdsNumber(int adsNumber) {
		this.adsNumber = adsNumber;
		return this;
	}

	public int getAdsNumber() {
		return adsNumber;
	}

	public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
		return this;
	}

	public NativeAdPreferences setImageSize(NativeAdBitmapSize imageSize) {
		return this;
	}
}
