/*
 * Base class that holds the placement of something touch can move, scale and rotate: its intrinsic
 * size, centre, per-axis scale, angle and the unrotated bounds these give. The constructor reads
 * the display size from the resources for subclasses to use. setPos is where the placement
 * changes, and it recomputes the bounds from the new values; the getters let a controller record
 * the placement before a gesture begins.
 */
package org.lorlatix.multitouch.controller;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Something placed on a view that fingers move, scale and turn: its size, its centre, scale and
 * angle, and the bounds these give.
 */
public abstract class MultiTouchEntity {

	protected boolean mFirstLoad = true;

	// Intrinsic size of the content, before scaling
	protected int mWidth, mHeight;

	// Floats, so that a display side divided by a larger content side keeps its fraction
	protected float mDisplayWidth, mDisplayHeight;

	/**
	 * Scale starts at 1, which means the intrinsic size.
	 */
	protected float mCenterX, mCenterY, mScaleX = 1, mScaleY = 1;

	// In radians
	protected float mAngle;

	// Bounds of the scaled content around its centre, before rotation
	protected float mMinX, mMaxX, mMinY, mMaxY;

	// Where the entity was first placed
	protected float mStartMidX, mStartMidY;

	public MultiTouchEntity(Resources res) {
		getMetrics(res);
	}

	protected void getMetrics(Resources res) {
		DisplayMetrics metrics = res.getDisplayMetrics();
		mDisplayWidth = metrics.widthPixels;
		mDisplayHeight = metrics.heightPixels;
	}

	/**
	 * Moves the centre to (centerX, centerY), applies the scales and angle, and updates the bounds.
	 */
	public void setPos(float centerX, float centerY, float scaleX, float scaleY, float angle) {
		// Example: a 400 x 300 image at scale 0.5 centred at (100, 100) has half sizes 100 and 75,
		// so its bounds are x 0 to 200 and y 25 to 175.
		float halfWidth = mWidth * scaleX / 2, halfHeight = mHeight * scaleY / 2;
		mCenterX = centerX;
		mCenterY = centerY;
		mScaleX = scaleX;
		mScaleY = scaleY;
		mAngle = angle;
		mMinX = centerX - halfWidth;
		mMaxX = centerX + halfWidth;
		mMinY = centerY - halfHeight;
		mMaxY = centerY + halfHeight;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public float getAngle() {
		return mAngle;
	}
}
