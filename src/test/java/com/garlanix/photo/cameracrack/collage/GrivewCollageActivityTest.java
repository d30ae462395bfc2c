/*
 * Checks the frame picker under Robolectric: the 21 grid entries with their names and distinct
 * thumbnails, the intent a tap sends, the back button, and which full-screen and banner ads appear
 * for the stored ad settings. Settings are written through UtilsApp before open(), because each
 * open builds a fresh activity that reads them.
 */
package com.garlanix.photo.cameracrack.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garlanix.photo.cameracrack.R;
import com.garlanix.photo.cameracrack.object.ItemAdStartApp;
import com.garlanix.photo.cameracrack.object.ItemAdmob;
import com.garlanix.photo.cameracrack.utils.UtilsApp;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GrivewCollageActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private GrivewCollageActivity open() {
		GrivewCollageActivity picker = Robolectric.setupActivity(GrivewCollageActivity.class);
		// Idling runs work posted during setup, such as ad loading, before the assertions look at
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		return picker;
	}

	/** Stores StartApp in use with the given interstitial, native and banner switches. */
	private void storeStartApp(boolean interstitial, boolean nativeAd, boolean banner) {
		ItemAdStartApp startApp = new ItemAdStartApp("app-1", "dev-1");
		startApp.setAdUse(true);
		startApp.setAdInterstitial(interstitial);
		startApp.setAdNative(nativeAd);
		startApp.setAdBanner(banner);
		UtilsApp.setStartAppConfig(app, startApp);
	}

	/**
	 * Returns the first direct child of the given type, or null; it looks one level down only and
	 * needs the parent to be a ViewGroup.
	 */
	private static <T> T childOf(View parent, Class<T> type) {
		ViewGroup group = (ViewGroup) parent;
		for (int i = 0; i < group.getChildCount(); i++) {
			if (type.isInstance(group.getChildAt(i))) {
				return type.cast(group.getChildAt(i));
			}
		}
		return null;
	}

	@Test
	public void pickerShowsTheFramesOpensTheTappedOneAndBackCloses() {
		GrivewCollageActivity picker = open();
		GridView grid = (GridView) picker.findViewById(R.id.gridview);
		ListAdapter adapter = grid.getAdapter();
		assertEquals(21, adapter.getCount());
		String names = "";
		Set<Integer> colours = new HashSet<Integer>();
		for (int i = 0; i < 21; i++) {
			View row = adapter.getView(i, null, grid);
			names += ((TextView) row.findViewById(R.id.tv_name)).getText() + ",";
			ImageView picture = (ImageView) row.findViewById(R.id.picture);
			colours.add(((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
		}
		// new char[4] is four NUL characters, each replaced by the five-name run, so the expected
		// list is Image 1 to Image 5 four times (20 names) and then Image 5 once more for the 21st
		// frame.
		assertEquals(new String(new char[4]).replace("\0", "Image 1,Image 2,Image 3,Image 4,Image 5,") + "Image 5,", names);
		// Pixel (0,0) differs on every thumbnail, which shows each frame has its own drawable.
		assertEquals(21, colours.size());
		// The click below needs laid-out children.
		assertTrue(grid.getChildCount() > 0);

		grid.performItemClick(grid.getChildAt(7), 7, adapter.getItemId(7));
		Intent editor = shadowOf(picker).getNextStartedActivity();
		assertEquals(MainCollageActivity.class.getName(), editor.getComponent().getClassName());
		// The tapped index, 7, must reach the editor as its position extra.
		assertEquals(7, editor.getIntExtra("position", -1));

		picker.findViewById(R.id.btn_back).performClick();
		assertTrue(picker.isFinishing());
	}

	@Test
	public void fullScreenAdFollowsTheCounterAndPriority() {
		// The ItemAdmob switches after the two ids are use, banner and interstitial, as the cases
		// here and in the banner test show.
		UtilsApp.setAdmobConfig(app, new ItemAdmob("banner-1", "inter-1", true, false, true));
		storeStartApp(true, true, false);
		GrivewCollageActivity picker = open();
		// The first open finds the counter below its limit, so neither interstitial is made.
		assertNull(ReflectionHelpers.getField(picker, "interstitial"));
		assertFalse(picker.startAppAd.isLoaded());

		// Storing 2 puts the counter where the next check lets an ad through, matching the FFT
		// pattern in UtilsAppTest.
		UtilsApp.setAdFullDetailCount(app, 2);
		picker = open();
		InterstitialAd interstitial = ReflectionHelpers.getField(picker, "interstitial");
		assertEquals("inter-1", interstitial.getAdUnitId());
		// The AdMob interstitial is shown and StartApp's stays unloaded, even though StartApp's
		// interstitial switch is on too.
		assertTrue(interstitial.isShown());
		assertFalse(picker.startAppAd.isLoaded());

		UtilsApp.setAdmobConfig(app, new ItemAdmob("banner-1", "inter-1", true, false, false));
		// The counter is stored again before each open because a passing check starts the count
		// over.
		UtilsApp.setAdFullDetailCount(app, 2);
		picker = open();
		// With AdMob's interstitial off, StartApp's interstitial is shown and its native ad is
		// not, though both switches are on.
		assertTrue(picker.startAppAd.isShown());
		assertFalse(((StartAppNativeAd) ReflectionHelpers.getField(picker, "startAppNativeAd")).isShown());

		storeStartApp(false, true, false);
		UtilsApp.setAdFullDetailCount(app, 2);
		picker = open();
		assertFalse(picker.startAppAd.isLoaded());
		StartAppNativeAd nativeAd = ReflectionHelpers.getField(picker, "startAppNativeAd");
		// With only StartApp's native switch on, the native ad is shown in place of the
		// interstitial.
		assertTrue(nativeAd.isShown());
	}

	@Test
	public void bannerFollowsTheStoredSettings() {
		UtilsApp.setAdmobConfig(app, new ItemAdmob("banner-1", "inter-1", true, true, false));
		storeStartApp(false, false, true);
		GrivewCollageActivity picker = open();
		AdView adView = childOf(picker.findViewById(R.id.content), AdView.class);
		assertEquals("banner-1", adView.getAdUnitId());
		// The banner's bottom equals the content's height, so it sits at the bottom edge.
		assertEquals(picker.findViewById(R.id.content).getHeight(), adView.getBottom());
		// StartApp's banner is not added while the AdMob banner shows, although its switch is on.
		assertNull(childOf(picker.findViewById(R.id.layout_container), Banner.class));

		UtilsApp.setAdmobConfig(app, new ItemAdmob("banner-1", "inter-1", false, true, false));
		picker = open();
		assertNull(childOf(picker.findViewById(R.id.content), AdView.class));
		// With AdMob not in use, the StartApp banner goes into layout_container, again at the
		// bottom.
		Banner banner = childOf(picker.findViewById(R.id.layout_container), Banner.class);
		assertTrue(banner.isBannerShown());
		assertEquals(picker.findViewById(R.id.layout_container).getHeight(), banner.getBottom());

		UtilsApp.setAdmobConfig(app, new ItemAdmob("banner-1", "inter-1", true, false, false));
		picker = open();
		// AdMob in use with its banner off gives no banner of either kind, so StartApp's banner
		// does not step in for it here.
		assertNull(childOf(picker.findViewById(R.id.content), AdView.class));
		assertNull(childOf(picker.findViewById(R.id.layout_container), Banner.class));
	}
}
