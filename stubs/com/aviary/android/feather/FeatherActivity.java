package com.aviary.android.feather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Aviary photo editor: it edits nothing and hands the image Uri it was started
 * with back as its RESULT_OK result.
 */
public class FeatherActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().setData(getIntent().getData()));
		finish();
	}
}
