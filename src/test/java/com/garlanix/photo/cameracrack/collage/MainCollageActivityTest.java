/*
 * Drives the collage editor under Robolectric: opening every frame position, picking photos into
 * cells, dragging, pinching and turning a photo, and saving the collage. DecodingMedia makes a
 * picked file decode to its real pixels. place() chains the cell tap, the gallery pick result and
 * the FeatherActivity result, then returns the PhotoSortrView the cell now holds. touch() builds
 * multi-pointer MotionEvents in window coordinates and sends them through the activity, so they
 * reach the view the way real touches do.
 */
package com.garlanix.photo.cameracrack.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.aviary.android.feather.FeatherActivity;
import com.garlanix.photo.cameracrack.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorlatix.multitouch.controller.ImageEntity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainCollageActivityTest.DecodingMedia.class)
public class MainCollageActivityTest {

	/** Decodes the picked image as the platform does; Robolectric's own shadow gives a blank one. */
	@Implements(MediaStore.Images.Media.class)
	public static class DecodingMedia {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
			InputStream in = resolver.openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		}
	}
	/**
	 * Cell ids in order; a frame with K cells uses ll1 to llK.
	 */
	private static final int[] CELLS = { R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7,
			R.id.ll8, R.id.ll9 };

	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens the editor for a grid position as the picker does. */
	private MainCollageActivity open(int position) {
		// The extra key position is the one the picker sends, as GrivewCollageActivityTest checks.
		Intent intent = new Intent(app, MainCollageActivity.class).putExtra("position", position);
		MainCollageActivity editor = Robolectric.buildActivity(MainCollageActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	/** Taps the cell, picks a photo of one colour from the gallery and passes it through the photo editor. */
	private PhotoSortrView place(MainCollageActivity editor, int cell, int colour) throws Exception {
		editor.findViewById(cell).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A 400 x 300 single-colour PNG in the cache dir; the colour in the file name keeps each
		// pick in its own file.
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(colour);
		File file = new File(app.getCacheDir(), "photo" + colour + ".png");
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Returns the file uri as a gallery pick would.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

		Intent edit = shadowOf(editor).getNextStartedActivityForResult().intent;
		FeatherActivity feather = Robolectric.buildActivity(FeatherActivity.class, edit).setup().get();
		// Runs the real FeatherActivity and feeds its result code and intent back, so the cell
		// gets whatever it returns.
		shadowOf(editor).receiveResult(edit, shadowOf(feather).getResultCode(), shadowOf(feather).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// The photo view is the cell's first child; a second pick replaces it at index 0.
		return (PhotoSortrView) ((ViewGroup) editor.findViewById(cell)).getChildAt(0);
	}

	/** Centre of a view in the collage's coordinates. */
	private static int[] centreIn(ViewGroup collage, View view) {
		Rect r = new Rect(0, 0, view.getWidth(), view.getHeight());
		// Adds up the offsets of every parent between the view and the collage; the view must be a
		// descendant of the collage, or this throws.
		collage.offsetDescendantRectToMyCoords(view, r);
		return new int[] { r.centerX(), r.centerY() };
	}

	/** Sends a touch to the editor's window at the given points of the view, one pair per finger. */
	private static void touch(Activity activity, View view, int action, float... xy) {
		int[] at = new int[2];
		// Points are given in the view's own coordinates and shifted by its window position,
		// because the activity dispatches from the window's root.
		view.getLocationInWindow(at);
		int fingers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal their indexes, 0 and 1, which PhotoSortrView looks up with
			// findPointerIndex.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = at[0] + xy[2 * i];
			coords[i].y = at[1] + xy[2 * i + 1];
		}
		// Down and event times are 0; the action keeps any pointer index the caller shifted into
		// it.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void everyPositionOpensItsFrameWithTappableCells() {
		for (int position = 0; position < 21; position++) {
			MainCollageActivity editor = open(position);
			View collage = editor.findViewById(R.id.main_collage);
			View container = editor.findViewById(R.id.mainLayout);
			// Compared as one string so that a failure shows both sizes.
			assertEquals(container.getWidth() + "x" + container.getHeight(), collage.getWidth() + "x" + collage.getHeight());
			// The grid names frame N "Image K" for its K cells
			int cells = position == 20 ? 5 : position % 5 + 1;
			for (int i = 0; i < CELLS.length; i++) {
				View cell = editor.findViewById(CELLS[i]);
				// Frame names count from 1. Example: position 7 is frame_8 with 7 % 5 + 1 = 3
				// cells, so ll1 to ll3 must exist and ll4 to ll9 must not; position 20 gives 5.
				assertEquals("frame_" + (position + 1) + " ll" + (i + 1), i < cells, cell != null);
				if (cell != null) {
					// Every cell that exists must be laid out with a size and have a click
					// listener for picking.
					assertTrue(cell.hasOnClickListeners() && cell.getWidth() > 0 && cell.getHeight() > 0);
				}
			}
		}
	}

	@Test
	public void pickedImagesShowInTheirOwnCells() throws Exception {
		MainCollageActivity editor = open(1);
		PhotoSortrView first = place(editor, R.id.ll1, Color.RED);
		PhotoSortrView second = place(editor, R.id.ll2, Color.BLUE);
		// The centre pixel of each view's own drawing shows that each photo landed in the cell
		// that was tapped.
		assertEquals(Color.RED, pixelAtCentre(first));
		assertEquals(Color.BLUE, pixelAtCentre(second));
		// A second pick for a filled cell takes the first one's place
		assertEquals(Color.GREEN, pixelAtCentre(place(editor, R.id.ll1, Color.GREEN)));
	}

	private static int pixelAtCentre(View view) {
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(shown));
		return shown.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	@Test
	public void oneFingerDragsAndTwoFingersScaleAndTurnThePhoto() throws Exception {
		MainCollageActivity editor = open(0);
		PhotoSortrView view = place(editor, R.id.ll1, Color.RED);
		ImageEntity photo = ReflectionHelpers.getField(view, "mImage");
		// The placement after loading, which every expected value below is measured from.
		float x = photo.getCenterX(), y = photo.getCenterY(), scale = photo.getScaleX();

		touch(editor, view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(editor, view, MotionEvent.ACTION_MOVE, 130, 90);
		// Down at (100,100) and a move to (130,90) shift the centre by (+30, -10); the up changes
		// nothing.
		touch(editor, view, MotionEvent.ACTION_UP, 130, 90);
		assertEquals(x + 30, photo.getCenterX(), 0.01);
		assertEquals(y - 10, photo.getCenterY(), 0.01);

		touch(editor, view, MotionEvent.ACTION_DOWN, 100, 100);
		// The second finger goes down at index 1 and the gesture restarts with both: midpoint
		// (150,100), spread 100, angle 0.
		touch(editor, view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		touch(editor, view, MotionEvent.ACTION_MOVE, 150, 50, 150, 250);
		// The move to (150,50) and (150,250) gives midpoint (150,150), spread 200 and angle π/2,
		// so the scale doubles, the photo turns π/2, and y moves by +50 from y - 10 to y + 40.
		assertEquals(scale * 2, photo.getScaleX(), 0.001);
		assertEquals(scale * 2, photo.getScaleY(), 0.001);
		assertEquals(Math.PI / 2, photo.getAngle(), 0.001);
		assertEquals(x + 30, photo.getCenterX(), 0.01);
		assertEquals(y + 40, photo.getCenterY(), 0.01);

		// The finger left drags on from where the photo is
		touch(editor, view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 50, 150, 250);
		// The pointer-up restarts from finger 0 at (150,50), so moving it to (160,50) adds 10 to
		// x, giving x + 40; one finger gives scale 1, so the doubled scale stays.
		touch(editor, view, MotionEvent.ACTION_MOVE, 160, 50);
		assertEquals(x + 40, photo.getCenterX(), 0.01);
		assertEquals(scale * 2, photo.getScaleX(), 0.001);
	}

	@Test
	public void saveWritesTheCollageAsJpegAndOpensItThenBackCloses() throws Exception {
		MainCollageActivity editor = open(1);
		place(editor, R.id.ll1, Color.RED);
		// Only ll1 holds a photo, so ll2's centre shows the empty cell colour below.
		editor.findViewById(R.id.btn_save).performClick();

		Intent viewer = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("image/*", viewer.getType());
		File file = new File(viewer.getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)), file.getParentFile());
		// Saved under external storage in a folder named after the app, as image followed by
		// digits and .jpg.
		assertTrue(file.getName().matches("image\\d+\\.jpg"));
		// get(0) expects the media-scan broadcast to be the first one the app sent; it must carry
		// the same uri the viewer gets.
		Intent scan = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(viewer.getData(), scan.getData());

		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap saved = BitmapFactory.decodeFile(file.getPath(), options);
		// outMimeType reports the encoded format, so this checks for JPEG whatever the file name
		// says.
		assertEquals("image/jpeg", options.outMimeType);
		ViewGroup collage = (ViewGroup) editor.findViewById(R.id.main_collage);
		assertEquals(collage.getWidth() + "x" + collage.getHeight(), saved.getWidth() + "x" + saved.getHeight());
		// Cell centres in collage coordinates, which are also the saved bitmap's pixel
		// coordinates.
		int[] photo = centreIn(collage, editor.findViewById(R.id.ll1));
		int[] empty = centreIn(collage, editor.findViewById(R.id.ll2));
		int red = saved.getPixel(photo[0], photo[1]);
		// JPEG is lossy, so red is checked within a margin instead of exactly.
		assertTrue(Color.red(red) > 230 && Color.green(red) < 30 && Color.blue(red) < 30);
		// The mask keeps the top four bits of each colour channel and drops alpha, so 0x3A and
		// 0x3F both become 0x30 and small JPEG shifts in the empty cell's colour still compare
		// equal.
		assertEquals(app.getColor(R.color.cell) & 0xF0F0F0, saved.getPixel(empty[0], empty[1]) & 0xF0F0F0);

		editor.findViewById(R.id.btn_back).performClick();
		assertTrue(editor.isFinishing());
	}
}
