package com.startapp.android.publish.nativead;

/**
 * Stand-in for StartApp's native-ad preferences (no ad network is reached): keeps what the app
 * asks for.
 */
public class NativeAdPreferences {

	public enum NativeAdBitmapSize {
		SIZE150X150
	}

	private int adsNumber = 1;
	private boolean autoBitmapDownload;
	private NativeAdBitmapSize imageSize;

	public NativeAdPreferences setAdsNumber(int adsNumber) {
		this.adsNumber = adsNumber;
		return this;
	}

	public int getAdsNumber() {
		return adsNumber;
	}

	public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
		this.autoBitmapDownload = autoBitmapDownload;
		return this;
	}

	public NativeAdPreferences setImageSize(NativeAdBitmapSize imageSize) {
		this.imageSize = imageSize;
		return this;
	}
}
