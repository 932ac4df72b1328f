/*
 * Loads the picture named by the intent's data Uri, then lets the user rotate and crop it any
 * number of times before Done. Every rotate and every crop replaces the bitmap field with a new
 * bitmap and shows it, so each step works on the result of the last. The frame lives in cropRect
 * in view coordinates: onTouch fills it only while cropList is visible, and crop() maps it back to
 * bitmap pixels. Done writes the current bitmap as JPEG, sets RESULT_OK only when the write
 * succeeds, and finishes in either case.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.photo.common.MenuActivityHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crop and rotate step between the camera or gallery and the editor. It shows the picture of the
 * intent's Uri, turns it by 90 degrees either way, and crops it to the frame that the user drags
 * over it. Done writes it to the camera temp file, which FunnyActivity loads.
 */
public class CropRotateActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

	private ImageView originalDisplay;
	/**
	 * cropList and rotateList are the two button rows, and onClick never leaves both showing;
	 * cropList's visibility is also what switches onTouch on.
	 */
	private View cropDisplay, cropList, rotateList;
	private Bitmap bitmap;
	/** The dragged frame, in the coordinates of originalDisplay. */
	private final RectF cropRect = new RectF();
	/**
	 * Where the finger came down; every later event of the same gesture spans the frame between
	 * this point and its own.
	 */
	private float startX, startY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_crop_rotate);
		originalDisplay = findViewById(R.id.original_display);
		cropDisplay = findViewById(R.id.crop_display);
		cropList = findViewById(R.id.crop_list);
		rotateList = findViewById(R.id.rotate_list);
		int[] buttons = { R.id.clip, R.id.rotate, R.id.done, R.id.crop_cancel, R.id.crop_ok, R.id.rotate_ccw, R.id.rotate_cw };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		originalDisplay.setOnTouchListener(this);
		try {
			InputStream in = getContentResolver().openInputStream(getIntent().getData());
			// decodeStream returns null instead of throwing when the data is not a picture, which
			// the check below catches.
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A picture that can't be read ends this step as cancelled.
		if (bitmap == null) {
			finish();
			return;
		}
		originalDisplay.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clip:
			rotateList.setVisibility(View.GONE);
			cropList.setVisibility(View.VISIBLE);
			break;
		case R.id.rotate:
			cropList.setVisibility(View.GONE);
			// Leaving crop mode for rotate hides any frame on screen, while cropRect keeps its
			// values until a new drag, OK or Cancel.
			cropDisplay.setVisibility(View.GONE);
			rotateList.setVisibility(View.VISIBLE);
			break;
		case R.id.rotate_ccw:
			// Each turn builds a new bitmap; for example, 200 x 100 turned clockwise twice and
			// back once ends up as 100 x 200.
			rotate(-90);
			break;
		case R.id.rotate_cw:
			rotate(90);
			break;
		case R.id.crop_ok:
			crop();
			// falls through: the frame goes away either way
		case R.id.crop_cancel:
			// OK and Cancel both clear and hide the frame and the crop row, which ends crop mode
			// until Clip is pressed again.
			cropRect.setEmpty();
			cropDisplay.setVisibility(View.GONE);
			cropList.setVisibility(View.GONE);
			break;
		case R.id.done:
			save();
			break;
		}
	}

	/** While the crop buttons show, a drag over the picture spans the frame. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false outside crop mode lets the view handle the touch as usual.
		if (cropList.getVisibility() != View.VISIBLE) {
			return false;
		}
		// Only the down event sets the anchor, while move and up both span the frame from it, so
		// the frame follows the finger and stays where it lifts.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startX = event.getX();
			startY = event.getY();
		}
		// min and max put the corners in order whichever way the finger moved, so a drag from
		// (110, 70) to (10, 20) gives the same frame as the reverse drag.
		cropRect.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
				Math.max(startX, event.getX()), Math.max(startY, event.getY()));
		// The cast needs cropDisplay's parent to be a FrameLayout; the margins place the frame at
		// cropRect's corner, in the same coordinates as the touch.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cropDisplay.getLayoutParams();
		params.leftMargin = (int) cropRect.left;
		params.topMargin = (int) cropRect.top;
		params.width = (int) cropRect.width();
		params.height = (int) cropRect.height();
		cropDisplay.setLayoutParams(params);
		cropDisplay.setVisibility(View.VISIBLE);
		// Returning true keeps the move and up events of the gesture coming to this listener.
		return true;
	}

	private void rotate(float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// createBitmap with the matrix sizes the new bitmap to the rotated bounds, so a quarter
		// turn swaps width and height; the filter flag smooths the resampling.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		originalDisplay.setImageBitmap(bitmap);
	}

	/** Maps the frame from the view to the bitmap through the view's image matrix, and cuts. */
	private void crop() {
		Matrix inverse = new Matrix();
		// The image matrix takes bitmap pixels to view coordinates, including the scale and offset
		// of the scale type, and its inverse takes the frame back.
		originalDisplay.getImageMatrix().invert(inverse);
		RectF mapped = new RectF(cropRect);
		inverse.mapRect(mapped);
		Rect area = new Rect();
		// For example, a frame drawn over bitmap points (10, 20) to (110, 70) maps back to a 100 x
		// 50 area.
		mapped.round(area);
		// intersect clips the area to the bitmap, so a frame dragged partly off the picture keeps
		// only the part over it; when it returns false, the bitmap stays as it was.
		if (area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
			bitmap = Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
			originalDisplay.setImageBitmap(bitmap);
		}
	}

	private void save() {
		try {
			FileOutputStream out = new FileOutputStream(MenuActivityHelper.getCameraTempFile(this).getPath());
			// The output is JPEG at quality 100 whatever the input format was, and it overwrites
			// the file that the camera capture went into.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			// This is reached only after the file is closed; a failed write leaves the default
			// cancelled result.
			setResult(RESULT_OK);
		} catch (IOException e) {
			e.printStackTrace();
		}
		finish();
	}
}
