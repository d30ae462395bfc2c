/*
 * Checks that ImageEntity.load gives a photo far larger than the display a scale above zero and
 * centres it at the given point.
 */
package org.lorlatix.multitouch.controller;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageEntityTest {

	@Test
	public void aPhotoLargerThanTheDisplayStillGetsAScaleAboveZero() {
		Application app = RuntimeEnvironment.getApplication();
		DisplayMetrics display = app.getResources().getDisplayMetrics();
		// The photo's side is four times the display's longer side, so the display-to-photo ratio
		// is 1/4.
		int side = 4 * Math.max(display.widthPixels, display.heightPixels);
		ImageEntity photo = new ImageEntity((Uri) null, app.getResources());
		photo.setImage(Bitmap.createBitmap(side, side / 2, Bitmap.Config.ARGB_8888));
		photo.load(app, 10, 20);
		// The expected 0.8 / 4 = 0.2 is 0.8 times that 1/4 ratio; a ratio cut to 0 by integer
		// division would fail here.
		assertEquals(0.8f / 4, photo.getScaleX(), 0.0001);
		assertEquals(10, photo.getCenterX(), 0);
	}
}
