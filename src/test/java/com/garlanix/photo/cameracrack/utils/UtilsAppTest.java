/*
 * Checks the show-ad counters in UtilsApp by calling each one eight times from a fresh state and
 * recording which calls return true.
 */
package com.garlanix.photo.cameracrack.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsAppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void countersLetOneCallThroughAfterMaxRefusals() {
		String detail = "", home = "", exitBack = "";
		// All three counters are called once per round; their patterns differ, so each keeps its
		// own count.
		for (int i = 0; i < 8; i++) {
			detail += UtilsApp.checkShowFullAdDetail(app) ? "T" : "F";
			home += UtilsApp.checkShowFullAdHome(app) ? "T" : "F";
			exitBack += UtilsApp.checkShowStartAppExitModeBack(app) ? "T" : "F";
		}
		// max_open_detail_count and start_app_exit_mode_back_count are 2, max_open_app_count 3
		assertEquals("FFTFFTFF", detail);
		// A limit of 3 gives three refusals before each pass, so FFFT twice in eight calls.
		assertEquals("FFFTFFFT", home);
		assertEquals("FFTFFTFF", exitBack);
	}
}
