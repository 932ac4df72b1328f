/*
 * The three temp file methods build the same path afresh on each call, so no state is kept between
 * them. The camera gets that path as EXTRA_OUTPUT, while a gallery pick comes back as its own Uri
 * in the result.
 */
package com.photo.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the camera and gallery apps, and names the one camera temp file: the camera writes the
 * capture into it, CropRotateActivity writes the edited picture back, and FunnyActivity loads it.
 */
public class MenuActivityHelper {

	/** Under external storage, so that clearCameraTempFile finds it without a Context. */
	private static File cameraTempFile() {
		return new File(Environment.getExternalStorageDirectory(), "camera_temp.jpg");
	}

	public static Uri getCameraTempFile(Context context) {
		return Uri.fromFile(cameraTempFile());
	}

	public static void clearCameraTempFile() {
		// Deleting a file that isn't there just returns false, so clearing twice does no harm.
		cameraTempFile().delete();
	}

	/** Request 200, as SelectImage.onActivityResult expects for a capture. */
	public static void callCameraApp(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT asks the camera app to write the full-size capture into the temp file
		// rather than return a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile(activity));
		activity.startActivityForResult(intent, 200);
	}

	/** Request 201, as SelectImage.onActivityResult expects for a pick. */
	public static void callGalleryApp(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 201);
	}
}
