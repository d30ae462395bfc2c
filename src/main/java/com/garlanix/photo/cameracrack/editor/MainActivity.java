/*
 * Home screen: opens without a title bar and shows activity_main, whose collage button leads to
 * btnCollage, which starts GrivewCollageActivity, the frame picker.
 */
package com.garlanix.photo.cameracrack.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.garlanix.photo.cameracrack.R;
import com.garlanix.photo.cameracrack.collage.GrivewCollageActivity;

/**
 * Home screen that Splash opens. Its one button leads to the frame picker.
 */
public class MainActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
	}

	public void btnCollage(View v) {
		startActivity(new Intent(this, GrivewCollageActivity.class));
	}
}
