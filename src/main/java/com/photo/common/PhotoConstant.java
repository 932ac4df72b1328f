/*
 * Shows a dismiss-only alert on the given activity; the Ok button has no listener, so it only
 * closes the dialog.
 */
package com.photo.common;

import android.app.Activity;
import android.app.AlertDialog;

public class PhotoConstant {

	/** Tells the user that the picture could not be loaded. */
	public static void errorAlert(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("Error")
				.setMessage("The image could not be loaded.")
				.setPositiveButton("Ok", null).show();
	}
}
