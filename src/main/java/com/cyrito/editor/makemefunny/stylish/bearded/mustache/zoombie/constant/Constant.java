/*
 * Shared values and one scaling helper. createScaledBitmap works out a source rectangle and a
 * destination rectangle from the two aspect ratios, then draws one into the other on a new
 * ARGB_8888 bitmap.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.constant;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.ScalingUtilities.ScalingLogic;

public class Constant {

	/** The folder that saved pictures go to, appended to a storage path. */
	public static final String DEVELOPER_FOLDER = "/MakeMeFunny";

	/** The app's store link. */
	public static final String AppUrl = "https://play.google.com/store/apps/details?id=com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie";

	/**
	 * FIT keeps the aspect ratio and fits the whole picture inside the box, so one side may come
	 * out shorter. CROP fills the whole box and cuts what overflows, evenly from both sides.
	 */
	public static Bitmap createScaledBitmap(Bitmap src, ScalingLogic scalingLogic, int dstWidth, int dstHeight) {
		// Both ratios are width over height, so a larger ratio means a wider shape.
		float srcAspect = (float) src.getWidth() / src.getHeight();
		float dstAspect = (float) dstWidth / dstHeight;
		Rect srcRect = new Rect(0, 0, src.getWidth(), src.getHeight());
		Rect dstRect = new Rect(0, 0, dstWidth, dstHeight);
		switch (scalingLogic) {
		case FIT:
			if (srcAspect > dstAspect) {
				// FIT example: 400 x 200 into 320 x 422 compares ratio 2 with about 0.76, so the
				// width stays 320 and the height becomes 160; the result takes dstRect's size, not
				// the box's.
				dstRect.bottom = Math.round(dstWidth / srcAspect);
			} else {
				dstRect.right = Math.round(dstHeight * srcAspect);
			}
			break;
		case CROP:
			if (srcAspect > dstAspect) {
				// CROP example: 400 x 200 into 100 x 100 keeps a width of round(200 * 1) = 200,
				// insets (400 - 200) / 2 = 100 from each side, and draws the middle 200 x 200.
				int width = Math.round(src.getHeight() * dstAspect);
				srcRect.inset((src.getWidth() - width) / 2, 0);
			} else {
				int height = Math.round(src.getWidth() / dstAspect);
				srcRect.inset(0, (src.getHeight() - height) / 2);
			}
			break;
		}
		Bitmap scaled = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
		// The canvas scales srcRect into dstRect, and FILTER_BITMAP_FLAG smooths the scaling.
		new Canvas(scaled).drawBitmap(src, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaled;
	}
}
