/*
 * Shows the grid of collage frames and opens the collage editor for the tapped one, and surrounds
 * the screen with ads chosen from stored config. onCreate first initialises the StartApp SDK.
 * checkFullAd then picks one full-screen path: an AdMob interstitial if that is enabled, otherwise
 * a StartApp interstitial, otherwise StartApp native ads. initAdview adds a bottom banner, from
 * AdMob when AdMob use is on and otherwise from StartApp. Only then is the grid bound to
 * AdapterCollage, and a tap starts MainCollageActivity with the tapped position in the "position"
 * extra.
 */
package com.garlanix.photo.cameracrack.collage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garlanix.photo.cameracrack.R;
import com.garlanix.photo.cameracrack.adapter.AdapterCollage;
import com.garlanix.photo.cameracrack.object.ItemAdStartApp;
import com.garlanix.photo.cameracrack.object.ItemAdmob;
import com.garlanix.photo.cameracrack.utils.UtilsApp;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.NativeAdPreferences;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import java.util.ArrayList;

public class GrivewCollageActivity extends Activity {

	GridView gridView;
	/**
	 * Both StartApp objects are built at field initialisation with this activity, before onCreate
	 * runs StartAppAd.init.
	 */
	StartAppAd startAppAd = new StartAppAd(this);
	private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
	Banner adViewStartAppBanner;
	AdView adView;

	/**
	 * Assigned only in useAdmobFull, so displayInterstitial requires that method to have run
	 * first.
	 */
	private InterstitialAd interstitial;
	AdapterCollage adapter;

	boolean showAd = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.grivew_collage_activity);

		// Set up start app
		ItemAdStartApp itemStartApp = UtilsApp.getStartAppConfig(getBaseContext());
		// Init runs before checkFullAd and initAdview because both of them may load StartApp ads.
		StartAppAd.init(this, itemStartApp.getAdDevId(), itemStartApp.getAdId());

		// Show full screen ad if configured
		checkFullAd(savedInstanceState);

		// Show banner 
		initAdview();

		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new AdapterCollage(GrivewCollageActivity.this);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Open the collage editor for the selected frame
				Intent mainCollageActivity = new Intent(GrivewCollageActivity.this, MainCollageActivity.class);

				// passing array index
				mainCollageActivity.putExtra("position", position);
				// MainCollageActivity adds 1 to this index to choose layout frame_N, so grid
				// position 0 opens frame_1.
				startActivity(mainCollageActivity);
			}
		});
	}

	public void btnBackGrid(View v) {
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public void displayInterstitial() {
		// The ad is shown only once it has finished loading; otherwise this call does nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	// Use via startapp native ads
	public void showStartAppNative() {
		// Load the native ads with auto bitmap downloading
		NativeAdPreferences nativeAdPreferences = new NativeAdPreferences().setAdsNumber(3)
				.setAutoBitmapDownload(true).setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE150X150);

		// The request asks for up to 3 native ads with 150x150 images downloaded automatically. On
		// receipt they are shown, and a failed load is ignored, so the screen simply has no native
		// ad.
		AdEventListener adListener = new AdEventListener() {
			@Override
			public void onReceiveAd(Ad arg0) {
				startAppNativeAd.show();

				// Iterate over the list of received native ads
				ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
				for (NativeAdDetails ad : ads) {
				}

			}

			@Override
			public void onFailedToReceiveAd(Ad arg0) {
			}
		};
		// Loading is asynchronous, so showing happens later in onReceiveAd rather than here.
		startAppNativeAd.loadAd(nativeAdPreferences, adListener);
	}

	// admob banner
	public void loadBannerAdmob() {
		// The banner is built in code rather than from a layout. Its ad unit id comes from the
		// stored AdMob config, and it is placed bottom-centre in R.id.content.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(UtilsApp.getAdmobConfig(getBaseContext()).getAdId());

		// Set Layout

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adView.setLayoutParams(layoutParams);

		// Add Ad View Into Activity View Group
		RelativeLayout content = (RelativeLayout) findViewById(R.id.content);
		// R.id.content must be a RelativeLayout for this cast to work and for the
		// ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL rules to apply.
		content.addView(adView);

		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(UtilsApp.getDeviceID(getBaseContext())).build();

		// Load ads into Banner Ads
		adView.loadAd(adRequest);

	}

	// Start App Full screen use
	public void useStartAppFull(final Bundle savedInstanceState) {
		// The interstitial is shown as soon as it arrives. If it fails to arrive, nothing is
		// shown.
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

	public void useAdmobFull() {
		// The current device is registered as a test device on this request.
		AdRequest adRequestInterstitial = new AdRequest.Builder().addTestDevice(UtilsApp.getDeviceID(getBaseContext()))
				.build();

		interstitial = new InterstitialAd(getApplicationContext());
		interstitial.setAdUnitId(UtilsApp.getAdmobConfig(getBaseContext()).getAdIdInterstitial());
		showAd = true;
		interstitial.loadAd(adRequestInterstitial);
		// When loading completes, onAdLoaded shows the ad straight away. A failed load only calls
		// the default handler, so nothing is shown.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				interstitial.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

			}
		});
	}

	/**
	 * For example, with the full-ad check passing, AdMob interstitial off, StartApp interstitial
	 * off and StartApp native on, only showStartAppNative is called.
	 */
	public void checkFullAd(Bundle savedInstanceState) {
		AdRequest adRequestInterstitial = new AdRequest.Builder()
				.addTestDevice(UtilsApp.getDeviceID(getBaseContext())).build();

		// When this check is false, no full-screen or native ad is attempted at all.
		if (UtilsApp.checkShowFullAdDetail(getBaseContext())) {
			Log.d("Mydebug", "Start admob Full " + UtilsApp.getAdmobConfig(getBaseContext()).getAdInterstitial());
			if (UtilsApp.getAdmobConfig(getBaseContext()).getAdInterstitial()) {
				useAdmobFull();
			} else {
				Log.d("Mydebug", "Start App Full " + UtilsApp.getStartAppConfig(getBaseContext()).getAdInterstitial());
				Log.d("Mydebug", "Start App Native " + UtilsApp.getStartAppConfig(getBaseContext()).getAdNative());

				if (UtilsApp.getStartAppConfig(getBaseContext()).getAdInterstitial()) {
					useStartAppFull(savedInstanceState);
				} else {

					// Show Start App Native Ad
					if (UtilsApp.getStartAppConfig(getBaseContext()).getAdNative()) {
						showStartAppNative();
					}
				}
			}
		}
	}

	/**
	 * The choice depends on getAdUse. While AdMob use is on, StartApp is never considered, so if
	 * the AdMob banner flag is off in that case, no banner appears.
	 */
	public void initAdview() {
		ItemAdmob item_admob = UtilsApp.getAdmobConfig(getBaseContext());
		if (item_admob.getAdUse() == true) {
			if (item_admob.getAdBanner()) {
				loadBannerAdmob();
			}
		} else {
			ItemAdStartApp itemStartApp = UtilsApp.getStartAppConfig(getBaseContext());
			if (itemStartApp.getAdUse() == true) {
				if (itemStartApp.getAdBanner()) {
					// The StartApp banner spans the full width at the bottom of
					// R.id.layout_container. The AdMob banner instead wraps its width inside
					// R.id.content.
					adViewStartAppBanner = new Banner(this);
					RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

					adViewStartAppBanner.setLayoutParams(bannerParameters);
					RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.layout_container);
					mainLayout.addView(adViewStartAppBanner, bannerParameters);
					adViewStartAppBanner.showBanner();
				}
			}
		}

	}

}
