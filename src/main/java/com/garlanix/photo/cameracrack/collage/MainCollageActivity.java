/*
 * Builds a photo collage inside one of the frame layouts and saves it as a JPEG. initView inflates
 * layout frame_N, where N is the "position" extra plus one, wires a click handler on each present
 * cell from ll1 to ll9, and creates nine PhotoSortrView holders. Tapping a cell records its number
 * in postSortImg and opens the gallery. onActivityResult sends the picked image through the
 * FeatherActivity editor and decodes the result into the bitmap field, and CreatePhoto then places
 * it in the recorded cell. btnSaveCollage draws main_collage into a bitmap, writes it to external
 * storage, asks the media scanner to index it and opens it in a viewer.
 */
package com.garlanix.photo.cameracrack.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aviary.android.feather.FeatherActivity;
import com.garlanix.photo.cameracrack.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class MainCollageActivity extends Activity {

	// System
	Context mContext;

	// Collage String
	String mImagename;

	// Collage View & Layout
	LinearLayout main_collage;
	View addView;
	/**
	 * Holds the inflated frame layout. It stays null when no matching layout resource exists, and
	 * then the lookups in initView fail inside its try, so no cell is wired.
	 */
	View selectedView = null;
	/**
	 * These are the cell containers ll1 to ll9. A frame layout may have fewer cells, in which case
	 * the extra fields stay null.
	 */
	LinearLayout mLLayout1, mLLayout2, mLLayout3, mLLayout4, mLLayout5,
			mLLayout6, mLLayout7, mLLayout8, mLLayout9;
	FrameLayout csRctangleLinLay;
	RelativeLayout.LayoutParams lpa;

	// Current image sort
	int postSortImg;

	// Collage Image Value
	Uri mUri;
	/**
	 * One image holder per cell, numbered like the LinearLayouts. All are built with the same null
	 * Uri, and each is attached to its cell only when that cell first gets an image.
	 */
	PhotoSortrView mImgView1, mImgView2, mImgView3, mImgView4, mImgView5,
			mImgView6, mImgView7, mImgView8, mImgView9;

	/**
	 * These are request codes for startActivityForResult, and onActivityResult branches on them.
	 */
	private static final int PICK_FROM_CAMERA = 0;
	private static final int PICK_FROM_FILE = 1;
	/**
	 * Request code for the editor round trip that follows a gallery pick.
	 */
	private static final int RESULT_INVOKE_EDITOR = 32;
	/**
	 * Holds the last Uri returned by the camera or the gallery.
	 */
	private Uri mImageCaptureUri;


	private PhotoSortrView itemsContainer;


	// image
	Bitmap bitmap;
	File file;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_collage_activity);

		this.mContext = this;
		initView();
	}

	private void initView() {

		// Layout index is the selected position + 1
		Bundle extras = getIntent().getExtras();
		// Stays 0 without extras. If no frame_0 layout exists, getIdentifier returns 0 and the
		// check below skips inflation.
		int rectMode_position = 0;
		if (extras != null) {
			rectMode_position = extras.getInt("position") + 1;
		}

		// load collage layout
		String layoutFileName = "frame_" + rectMode_position;
		// The layout is looked up by name at run time, so position 4 gives frame_5. getIdentifier
		// returns 0 when no layout has that name.
		int layoutResourceId = getResources().getIdentifier(layoutFileName,
				"layout", getPackageName());
		ViewGroup containerView = (ViewGroup) findViewById(R.id.mainLayout);

		if (layoutResourceId > 0) {
			// Inflated with a null parent, so it gets no parent LayoutParams, and is then added to
			// mainLayout.
			selectedView = LayoutInflater.from(this).inflate(layoutResourceId,
					null);
			containerView.addView(selectedView);
		}

		try {
			main_collage = (LinearLayout) selectedView
					.findViewById(R.id.main_collage);

			mLLayout1 = null;

			mLLayout1 = (LinearLayout) selectedView.findViewById(R.id.ll1);
			mLLayout2 = (LinearLayout) selectedView.findViewById(R.id.ll2);
			mLLayout3 = (LinearLayout) selectedView.findViewById(R.id.ll3);
			mLLayout4 = (LinearLayout) selectedView.findViewById(R.id.ll4);
			mLLayout5 = (LinearLayout) selectedView.findViewById(R.id.ll5);
			mLLayout6 = (LinearLayout) selectedView.findViewById(R.id.ll6);
			mLLayout7 = (LinearLayout) selectedView.findViewById(R.id.ll7);
			mLLayout8 = (LinearLayout) selectedView.findViewById(R.id.ll8);
			mLLayout9 = (LinearLayout) selectedView.findViewById(R.id.ll9);

			mUri = null;
			mImgView1 = new PhotoSortrView(MainCollageActivity.this, mUri);
			mImgView2 = new PhotoSortrView(MainCollageActivity.this, mUri);
			mImgView3 = new PhotoSortrView(MainCollageActivity.this, mUri);
			mImgView4 = new PhotoSortrView(MainCollageActivity.this, mUri);
			mImgView5 = new PhotoSortrView(MainCollageActivity.this, mUri);
			mImgView6 = new PhotoSortrView(MainCollageActivity.this, mUri);
			mImgView7 = new PhotoSortrView(MainCollageActivity.this, mUri);
			mImgView8 = new PhotoSortrView(MainCollageActivity.this, mUri);
			mImgView9 = new PhotoSortrView(MainCollageActivity.this, mUri);

			// These null checks let layouts with fewer than nine cells leave the missing ones
			// unwired.
			if (mLLayout1 != null) {
				mLLayout1.setOnClickListener(handlerOnclick);
			}
			if (mLLayout2 != null) {
				mLLayout2.setOnClickListener(handlerOnclick);
			}
			if (mLLayout3 != null) {
				mLLayout3.setOnClickListener(handlerOnclick);
			}
			if (mLLayout4 != null) {
				mLLayout4.setOnClickListener(handlerOnclick);
			}
			if (mLLayout5 != null) {
				mLLayout5.setOnClickListener(handlerOnclick);
			}
			if (mLLayout6 != null) {
				mLLayout6.setOnClickListener(handlerOnclick);
			}
			if (mLLayout7 != null) {
				mLLayout7.setOnClickListener(handlerOnclick);
			}
			if (mLLayout8 != null) {
				mLLayout8.setOnClickListener(handlerOnclick);
			}
			if (mLLayout9 != null) {
				mLLayout9.setOnClickListener(handlerOnclick);
			}
		} catch (Exception e) {

		}

	}



	// Get image gallery
	private void PickImageGallery() {
		// ACTION_PICK on external image media. The reply comes back to onActivityResult under
		// PICK_FROM_FILE.
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, PICK_FROM_FILE);
	}

	// get Image From camera
	private void PickImageCamera() {
		// The reply comes back under PICK_FROM_CAMERA and is decoded directly, without the editor
		// step.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, PICK_FROM_CAMERA);
	}

	// Pick a gallery image for the clicked cell
	View.OnClickListener handlerOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each cell id maps to its number 1 to 9, and clicks on any other view change nothing.
			// postSortImg is set before any result can arrive, because onActivityResult runs in a
			// later callback on the main thread.
			switch (v.getId()) {
			case R.id.ll1:
				PickImageGallery();
				postSortImg = 1;
				break;
			case R.id.ll2:
				PickImageGallery();
				postSortImg = 2;
				break;
			case R.id.ll3:
				PickImageGallery();
				postSortImg = 3;
				break;
			case R.id.ll4:
				PickImageGallery();
				postSortImg = 4;
				break;
			case R.id.ll5:
				PickImageGallery();
				postSortImg = 5;
				break;
			case R.id.ll6:
				PickImageGallery();
				postSortImg = 6;
				break;
			case R.id.ll7:
				PickImageGallery();
				postSortImg = 7;
				break;
			case R.id.ll8:
				PickImageGallery();
				postSortImg = 8;
				break;
			case R.id.ll9:
				PickImageGallery();
				postSortImg = 9;
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v("Mydebug", "onActivityResult");
		// A camera result is decoded directly. A gallery pick first goes through FeatherActivity
		// and comes back as RESULT_INVOKE_EDITOR, where the edited image is decoded.
		if (requestCode == PICK_FROM_CAMERA) {
			if (resultCode == RESULT_OK) {
				// data.getData() is read without a null check, so the camera app must return the
				// image Uri in the Intent.
				mImageCaptureUri = data.getData();
				try {
					bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), mImageCaptureUri);
				} catch (Exception e) {
					// A decode failure leaves the field null, so CreatePhoto fails inside its try
					// and only logs.
					bitmap = null;
				}
				CreatePhoto(bitmap);
			}
		} else if (requestCode == PICK_FROM_FILE) {
			if (resultCode == RESULT_OK) {
				mImageCaptureUri = data.getData();
				Intent newIntent = new Intent(this, FeatherActivity.class);
				newIntent.setData(mImageCaptureUri);
				newIntent.putExtra("extra-api-key-secret",
						"YOUR_AVIARY_API_SECRET");

				startActivityForResult(newIntent, RESULT_INVOKE_EDITOR);

			}
		}
		// This is a separate if rather than an else-if, but the request codes differ, so only one
		// branch runs per result.
		if (requestCode == RESULT_INVOKE_EDITOR) {
			if (resultCode == RESULT_OK) {
				Uri imageUri = data.getData();
				// If decoding fails, the bitmap field is cleared, so CreatePhoto's catch logs the
				// error and places no earlier image.
				try {
					bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), imageUri);
				} catch (Exception e) {
					bitmap = null;
				}

				CreatePhoto(bitmap);
			}

		}
	}

	/**
	 * An identity matrix, so the createBitmap call in CreatePhoto copies the image without
	 * rotating or scaling it.
	 */
	private Matrix matrix = new Matrix();

	/**
	 * Rounds the ratio down to an int and keeps its highest set bit, so 5.7 becomes 5 and then 4.
	 * Ratios below 1 give 0, and the method returns 1 instead.
	 */
	private static int getPowerOfTwoForSampleRatio(double ratio) {
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		if (k == 0)
			return 1;
		else
			return k;
	}

	float fRecSize = 0;

	// Create photo from camera & galery
	private void CreatePhoto(Bitmap tmp) {

		try {

			// Reads the bitmap field rather than the tmp argument. Both callers pass that same
			// field, so the two are the same bitmap.
			Bitmap bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(),
					this.bitmap.getHeight(), matrix, true);
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// Scaling to the bitmap's own width and height keeps its size, so 800x600 stays
			// 800x600.
			Bitmap b = Bitmap.createScaledBitmap(bitmap, w, h, true);

			// The target cell is chosen by postSortImg as set by the last click. A cell's view is
			// attached on its first pick; a later pick replaces the image in it.
			if (postSortImg == 1) {
				// addView throws IllegalStateException for a child that already has a parent, so
				// this check is needed on every repeat pick.
				if (mImgView1.getParent() == null) mLLayout1.addView(mImgView1);
				mImgView1.addImg(new BitmapDrawable(b), false, true);
			} else if (postSortImg == 2) {
				if (mImgView2.getParent() == null) mLLayout2.addView(mImgView2);
				mImgView2.addImg(new BitmapDrawable(b), false, true);
			} else if (postSortImg == 3) {
				if (mImgView3.getParent() == null) mLLayout3.addView(mImgView3);
				mImgView3.addImg(new BitmapDrawable(b), false, true);
			} else if (postSortImg == 4) {
				if (mImgView4.getParent() == null) mLLayout4.addView(mImgView4);
				mImgView4.addImg(new BitmapDrawable(b), false, true);
			} else if (postSortImg == 5) {
				if (mImgView5.getParent() == null) mLLayout5.addView(mImgView5);
				mImgView5.addImg(new BitmapDrawable(b), false, true);
			} else if (postSortImg == 6) {
				if (mImgView6.getParent() == null) mLLayout6.addView(mImgView6);
				mImgView6.addImg(new BitmapDrawable(b), false, true);
			} else if (postSortImg == 7) {
				if (mImgView7.getParent() == null) mLLayout7.addView(mImgView7);
				mImgView7.addImg(new BitmapDrawable(b), false, true);
			} else if (postSortImg == 8) {
				if (mImgView8.getParent() == null) mLLayout8.addView(mImgView8);
				mImgView8.addImg(new BitmapDrawable(b), false, true);
			} else if (postSortImg == 9) {
				if (mImgView9.getParent() == null) mLLayout9.addView(mImgView9);
				mImgView9.addImg(new BitmapDrawable(b), false, true);
			}

		} catch (Exception e) {
			Log.v("Mydebug", "Error create image:" + e);
		}

	}

	public void btnBackCollage(View v) {
		finish();
	}

	/**
	 * SaveImageCollage must run first, because it assigns file, which Uri.fromFile reads.
	 */
	public void btnSaveCollage(View v) {
		Toast.makeText(mContext, "Start saving, wait for a minute !",
				Toast.LENGTH_SHORT).show();
		if (SaveImageCollage() == null) {
			return;
		}
		Uri uri = Uri.fromFile(file);
		// Ask the media scanner to index the saved image
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
		sendBroadcast(intent);

		// Open image with android view file
		String urlSave = uri.toString();
		if (urlSave != null || urlSave != "") {
			try {
				Intent mIntent = new Intent();
				mIntent.setAction(Intent.ACTION_VIEW);
				// The file Uri is opened with a generic image type. If no app can view it, the
				// exception is caught and printed.
				mIntent.setDataAndType(Uri.parse(urlSave), "image/*");
				startActivity(mIntent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	// Save image to sdcard
	private String SaveImageCollage() {
		Calendar c = Calendar.getInstance();
		// The snapshot takes main_collage's current size, so the view must already be laid out. A
		// width or height of zero makes createBitmap throw.
		Bitmap screenShot = Bitmap.createBitmap(main_collage.getWidth(),
				main_collage.getHeight(), Bitmap.Config.ARGB_8888);
		screenShot = ThumbnailUtils.extractThumbnail(screenShot,
				main_collage.getWidth(), main_collage.getHeight());
		Canvas c1 = new Canvas(screenShot);
		// Drawing the view tree onto this canvas captures the frame and every placed image as they
		// appear on screen.
		main_collage.draw(c1);
		String fileName = getResources().getString(R.string.app_name);
		File sdCard = Environment.getExternalStorageDirectory();
		// The image is saved in a folder named after the app in the external storage root. If the
		// folder cannot be created, opening the stream below fails and the catch handles it.
		File dir = new File(sdCard, fileName);
		dir.mkdirs();
		// A millisecond timestamp gives names of the form image<millis>.jpg, which differ for
		// saves made in different milliseconds.
		mImagename = "image" + c.getTimeInMillis() + ".jpg";
		file = new File(dir, mImagename);
		// A failed write is reported and gives null, so nothing is scanned or opened.
		try (OutputStream output = new FileOutputStream(file)) {

			// Quality 100 is the highest JPEG setting. try-with-resources closes the stream even
			// if compress or flush throws.
			screenShot.compress(Bitmap.CompressFormat.JPEG, 100, output);
			output.flush();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT)
					.show();
			return null;
		}
		Toast.makeText(this, "Image Saved to SD Card", Toast.LENGTH_SHORT)
				.show();
		// Returns the file name. The caller only tests it for null and takes the path from the
		// file field.
		return mImagename;
	}
}
