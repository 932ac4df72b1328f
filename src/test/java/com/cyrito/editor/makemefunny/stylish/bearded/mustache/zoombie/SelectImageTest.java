/*
 * Drives SelectImage and CropRotateActivity by hand under Robolectric. The test reads the intent
 * that SelectImage started, writes the picture the external app would have produced, and delivers
 * the result. It then builds the crop screen on the intent that SelectImage asked for and clicks
 * through it. Finally it hands the crop result back, checks that FunnyActivity is started, and
 * reads the temp file to check the picture's size after rotating or cropping.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.photo.common.MenuActivityHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * SelectImage hands a capture or a pick to CropRotateActivity, and its result to
 * FunnyActivity. The test plays the camera and the gallery apps.
 */
public class SelectImageTest extends AppTest {

	private SelectImage select;

	/**
	 * Plays the platform's media provider: Android hands it the file:// capture Uri of an app that
	 * targets below 30, and gives the camera app a content:// Uri of the same file.
	 */
	public static class MediaProvider extends ContentProvider {
		/**
		 * The file named by the last call; openFile serves it for any Uri, so the content Uri that
		 * call returns and the file path reach the same bytes.
		 */
		private File scanned;

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			scanned = new File(path);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build());
			return out;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Opening in the requested mode lets the test write the capture through the content
			// resolver.
			return ParcelFileDescriptor.open(scanned, ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public boolean onCreate() {
			// The rest of the provider isn't exercised, so queries and changes return null or 0.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void openSelectImage() {
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		select = Robolectric.buildActivity(SelectImage.class).setup().get();
	}

	/** Runs the crop screen that SelectImage asked for, as the user drives it, and returns it. */
	private CropRotateActivity crop(Intent intent, int... buttons) {
		// The crop activity is built directly on the requested intent, the way the system would
		// start it.
		CropRotateActivity crop = Robolectric.buildActivity(CropRotateActivity.class, intent).setup().get();
		for (int button : buttons) {
			// Clicks go in order; for example, rotate, cw, cw, ccw leaves one net clockwise turn.
			crop.findViewById(button).performClick();
		}
		return crop;
	}

	/** The crop screen's result goes back to SelectImage, which opens the editor. */
	private void finishCrop(IntentForResult cropRequest, CropRotateActivity crop) {
		assertTrue(crop.isFinishing());
		// receiveResult passes the crop's result code to SelectImage as the answer to the original
		// request.
		shadowOf(select).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), new Intent());
		assertEquals(FunnyActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
	}

	/** The picture that the crop screen wrote to the camera temp file, read once. */
	private static void assertEditedSize(int width, int height) {
		// Decoded from the temp file, so it sees only what the crop screen's save wrote.
		Bitmap edited = BitmapFactory.decodeFile(MenuActivityHelper.getCameraTempFile(RuntimeEnvironment.getApplication()).getPath());
		assertEquals(width, edited.getWidth());
		assertEquals(height, edited.getHeight());
	}

	@Test
	public void cameraCaptureIsRotatedThenEdited() throws Exception {
		select.findViewById(R.id.cameraImg).performClick();
		// getNextStartedActivityForResult removes the recorded start it returns, so each call sees
		// the next one.
		IntentForResult camera = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(200, camera.requestCode);
		writeJpeg(select.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 200, 100, Color.RED);
		Uri output = MenuActivityHelper.getCameraTempFile(select);
		// The camera answers with an empty intent, since the picture is already in the temp file.
		shadowOf(select).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

		IntentForResult cropRequest = shadowOf(select).getNextStartedActivityForResult();
		// 202 is the crop request; its data must be the temp file's Uri, and isCamera marks the
		// capture path.
		assertEquals(202, cropRequest.requestCode);
		assertEquals(output, cropRequest.intent.getData());
		assertTrue(cropRequest.intent.getBooleanExtra("isCamera", false));
		CropRotateActivity crop = crop(cropRequest.intent, R.id.rotate, R.id.rotate_cw, R.id.rotate_cw, R.id.rotate_ccw, R.id.done);
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		// 200 x 100 after one net quarter turn is saved as 100 x 200.
		assertEditedSize(100, 200);
		finishCrop(cropRequest, crop);
	}

	@Test
	public void galleryPickIsCroppedToTheDraggedFrameThenEdited() throws Exception {
		select.findViewById(R.id.galleryImg).performClick();
		IntentForResult gallery = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(201, gallery.requestCode);
		File picked = writeJpeg(new File(select.getCacheDir(), "picked.jpg"), 300, 200, Color.GREEN);
		// A gallery result carries the picked picture's Uri as its data.
		shadowOf(select).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		IntentForResult cropRequest = shadowOf(select).getNextStartedActivityForResult();
		CropRotateActivity crop = crop(cropRequest.intent, R.id.clip);
		// The user drags over the part of the photo from (10, 20) to (110, 70), as it is shown.
		ImageView display = (ImageView) crop.findViewById(R.id.original_display);
		float[] frame = { 10, 20, 110, 70 };
		// mapPoints turns the bitmap points into view coordinates through the same image matrix
		// that crop() inverts, so the drag covers exactly that part of the picture.
		display.getImageMatrix().mapPoints(frame);
		drag(display, frame[0], frame[1], frame[2], frame[3]);
		crop.findViewById(R.id.crop_ok).performClick();
		crop.findViewById(R.id.done).performClick();
		// The frame spans 100 x 50 bitmap pixels, so the saved picture has that size.
		assertEditedSize(100, 50);
		finishCrop(cropRequest, crop);
	}

	@Test
	public void cancelledCropChangesNothing() throws Exception {
		File picked = writeJpeg(new File(select.getCacheDir(), "picked.jpg"), 300, 200, Color.GREEN);
		// Built straight on a file Uri, without going through SelectImage.
		CropRotateActivity crop = crop(new Intent().setData(Uri.fromFile(picked)), R.id.clip);
		ImageView display = (ImageView) crop.findViewById(R.id.original_display);
		// A frame from near the corner to the middle, which Cancel then drops.
		drag(display, 5, 5, display.getWidth() / 2, display.getHeight() / 2);
		crop.findViewById(R.id.crop_cancel).performClick();
		// OK after Cancel finds no frame, so Done saves the pick unchanged at 300 x 200.
		crop.findViewById(R.id.crop_ok).performClick();
		crop.findViewById(R.id.done).performClick();
		assertEditedSize(300, 200);
	}
}
