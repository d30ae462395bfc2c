/*
 * Shows one photo in a collage cell and lets touch move, scale and rotate it. addImg wraps the
 * drawable's bitmap in an ImageEntity and places it at the view's centre if the view already has a
 * width; if not, onSizeChanged places it once the size is known. Each down, pointer-down or
 * pointer-up event picks the one or two pointers to follow and records their midpoint, spread and
 * angle along with the photo's centre, scale and angle. Each move then sets the photo to that
 * record plus the change since, so every move is measured from the gesture's start rather than
 * from the previous move.
 */
package com.garlanix.photo.cameracrack.collage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import org.lorlatix.multitouch.controller.ImageEntity;

/**
 * A cell's photo: one ImageEntity, placed at the view's centre once the view has a size. One finger
 * drags it; two fingers scale it by their spread and turn it by their angle.
 */
public class PhotoSortrView extends View {

	private Uri mUri;
	/**
	 * Null until addImg runs; drawing and touch handling skip the photo until then.
	 */
	private ImageEntity mImage;

	// Pointer ids of the one or two fingers followed; -1 for none
	private int mId0 = -1, mId1 = -1;

	// The fingers' midpoint, spread and angle, and the photo's state, when the gesture began
	private float mStartMidX, mStartMidY, mStartDistance, mStartFingerAngle;
	private float mStartCenterX, mStartCenterY, mStartScaleX, mStartScaleY, mStartAngle;

	public PhotoSortrView(Context context, Uri uri) {
		super(context);
		mUri = uri;
	}

	/**
	 * Shows the drawable's bitmap. The caller passes the flags as false, true; they change nothing
	 * here.
	 */
	public void addImg(Drawable drawable, boolean flag1, boolean flag2) {
		// A new entity on every call, so a later photo replaces the earlier one instead of being
		// added to it.
		mImage = new ImageEntity(mUri, getResources());
		// Precondition: the drawable must be a BitmapDrawable, or this cast throws
		// ClassCastException.
		mImage.setImage(((BitmapDrawable) drawable).getBitmap());
		// Before layout the width is 0, so placing the photo waits for onSizeChanged.
		if (getWidth() > 0) {
			mImage.load(getContext(), getWidth() / 2f, getHeight() / 2f);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mImage != null) {
			// Centres the photo in the new size, which covers a photo that was set before the view
			// was laid out.
			mImage.load(getContext(), w / 2f, h / 2f);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mImage != null) {
			mImage.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mImage == null) {
			// Without a photo the view leaves the touch to View's default handling instead of
			// claiming the gesture.
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			// Any new finger restarts the gesture with every finger now down; with three or more,
			// only the first two indexes are followed.
			startGesture(event, -1);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The fingers left follow on from where the photo is now
			startGesture(event, event.getActionIndex());
			break;
		case MotionEvent.ACTION_MOVE:
			float[] g = fingers(event);
			// With one finger the spread is 0, so scale stays 1 and only the midpoint moves the
			// photo. Example: fingers at (100,100) and (200,100) that move to (150,50) and
			// (150,250) give a scale of 200 / 100 = 2, a midpoint shift of (0, 50) and a turn of
			// π/2.
			float scale = mStartDistance > 0 ? g[2] / mStartDistance : 1;
			mImage.setPos(mStartCenterX + g[0] - mStartMidX, mStartCenterY + g[1] - mStartMidY,
					mStartScaleX * scale, mStartScaleY * scale, mStartAngle + g[3] - mStartFingerAngle);
			invalidate();
			break;
		default:
			break;
		}
		// Returns true for every action once a photo is set, so the view keeps receiving the rest
		// of the gesture.
		return true;
	}

	private void startGesture(MotionEvent event, int skipIndex) {
		// Follows the first two pointers in index order, skipping skipIndex; -1 skips none.
		mId0 = mId1 = -1;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i == skipIndex) {
				continue;
			}
			if (mId0 < 0) {
				mId0 = event.getPointerId(i);
			} else if (mId1 < 0) {
				mId1 = event.getPointerId(i);
			}
		}
		// Finger positions and photo state are recorded together, so the next move measures change
		// from this same moment.
		float[] g = fingers(event);
		mStartMidX = g[0];
		mStartMidY = g[1];
		mStartDistance = g[2];
		mStartFingerAngle = g[3];
		mStartCenterX = mImage.getCenterX();
		mStartCenterY = mImage.getCenterY();
		mStartScaleX = mImage.getScaleX();
		mStartScaleY = mImage.getScaleY();
		mStartAngle = mImage.getAngle();
	}

	/**
	 * Midpoint, spread and angle (radians) of the followed fingers. One finger gives its own point,
	 * spread 0 and angle 0.
	 */
	private float[] fingers(MotionEvent event) {
		int i0 = event.findPointerIndex(mId0);
		// With one finger both ends are the same pointer, which gives that point, spread 0 and
		// atan2(0, 0) = 0.
		int i1 = mId1 < 0 ? i0 : event.findPointerIndex(mId1);
		float x0 = event.getX(i0), y0 = event.getY(i0), x1 = event.getX(i1), y1 = event.getY(i1);
		return new float[] { (x0 + x1) / 2, (y0 + y1) / 2, (float) Math.hypot(x1 - x0, y1 - y0),
				(float) Math.atan2(y1 - y0, x1 - x0) };
	}
}
