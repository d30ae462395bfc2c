/*
 * Draws one image that can be moved, scaled and rotated, using position, scale and angle fields
 * kept by MultiTouchEntity. A bitmap given to setImage becomes a drawable on load. On the first
 * load the image is centred at the given midpoint and scaled to the display. Later loads reuse the
 * stored centre and scale. draw rotates the drawable about the centre of its bounds. unload drops
 * only the drawable, so the next load can rebuild it from the kept bitmap. Static helpers decode a
 * file downsampled from its measured width.
 */
package org.lorlatix.multitouch.controller;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class ImageEntity extends MultiTouchEntity {

	/**
	 * Marked transient, so Java serialization leaves it out; load recreates it from mOrgBitmap.
	 */
	private transient Drawable mDrawable;
	private Uri mResourceUri;
	private Bitmap mOrgBitmap;
	/**
	 * Scale applied on first load, so the image's longer side spans 80% of the display's longer
	 * side.
	 */
	private static final double INITIAL_SCALE_FACTOR = 0.8;

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// Only the width ratio decides the sample size
			inSampleSize = Math.round(width / reqWidth);
		}

		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmapFromResource(String imagePath, int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// decodeFile returns null when the file cannot be decoded.
		return BitmapFactory.decodeFile(imagePath, options);
	}

	private String getRealPathFromURI(Uri contentUri, Context context) {
		Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
		String path;
		// Reads the "_data" column of the first row. When the query returns no cursor, no row or
		// no such column, the URI's own path is used.
		int column_index = cursor != null ? cursor.getColumnIndex("_data") : -1;
		if (column_index >= 0 && cursor.moveToFirst())
		{
			path = cursor.getString(column_index);
		}else{
			path = contentUri.getPath();
		}
		if (cursor != null) {
			cursor.close();
		}
		return path;
	}

	public ImageEntity(Uri resourceUri, Resources res) {
		super(res);
		this.mResourceUri = resourceUri;
	}

	/**
	 * Copies the drawable reference, URI, scale, centre and angle, but not the bitmap. Loading the
	 * copy therefore reuses the shared drawable.
	 */
	public ImageEntity(ImageEntity img, Resources res) {
		super(res);
		this.mDrawable = img.mDrawable;
		this.mResourceUri = img.mResourceUri;
		this.mScaleX = img.mScaleX;
		this.mScaleY = img.mScaleY;
		this.mCenterX = img.mCenterX;
		this.mCenterY = img.mCenterY;
		this.mAngle = img.mAngle;
	}

	public void draw(Canvas canvas) {
		// save and restore keep the rotation from affecting later drawing on the canvas.
		canvas.save();
		if (mDrawable != null) {
			final float cx = (mMaxX + mMinX) / 2;
			final float cy = (mMaxY + mMinY) / 2;
			mDrawable.setBounds((int) mMinX, (int) mMinY, (int) mMaxX, (int) mMaxY);
			canvas.translate(cx, cy);
			// The angle is stored in radians and the canvas expects degrees.
			canvas.rotate(mAngle * 180 / (float)Math.PI);
			canvas.translate(-cx, -cy);
			mDrawable.draw(canvas);
		}
		canvas.restore();
	}

	public void load(Context context, float startMidX, float startMidY) {
		Resources res = context.getResources();
		getMetrics(res);
		mStartMidX = startMidX;
		mStartMidY = startMidY;
		float cx, cy, scaleX, scaleY;
		if (mOrgBitmap != null) {
			// A new drawable is built on each load while a bitmap is set.
			mDrawable = new BitmapDrawable(res, mOrgBitmap);
		}
		if (mDrawable != null) {
			mWidth = mDrawable.getIntrinsicWidth();
			mHeight = mDrawable.getIntrinsicHeight();
			if (mFirstLoad) {
				cx = startMidX;
				cy = startMidY;				
				// Example: a 1920 display side and a 960 image side give 0.8 × 2 = 1.6.
				scaleX = scaleY = (float) (INITIAL_SCALE_FACTOR * (Math.max(mDisplayWidth, mDisplayHeight) / Math.max(mWidth, mHeight)));
				mFirstLoad = false;
			} else {
				cx = mCenterX;
				cy = mCenterY;
				scaleX = mScaleX;
				scaleY = mScaleY;
			}
			setPos(cx, cy, scaleX, scaleY, mAngle);
		}
	}

	public void setImage(Bitmap image) {
		this.mOrgBitmap = image;
	}

	public void unload() {
		// Save some memory
		this.mDrawable = null;
	}

}
