package com.startapp.android.publish.nativead;

/**
 * Stand-in for one StartApp native ad (no ad network is reached, so it has no content).
 */
public class NativeAdDetails {
}
