package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdSize (no ad network is reached): the one size that the app asks for.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
