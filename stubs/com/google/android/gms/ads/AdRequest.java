package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdRequest (no ad network is reached): a request carries nothing.
 */
public class AdRequest {

	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
