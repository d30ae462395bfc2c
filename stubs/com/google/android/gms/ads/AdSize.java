package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdSize (no ad network is reached): the one size that the app asks for, in dp.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
