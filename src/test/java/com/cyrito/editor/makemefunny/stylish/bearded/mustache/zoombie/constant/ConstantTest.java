/*
 * Checks Constant.createScaledBitmap on a 100 by 300 bitmap with a 320 by 150 target: FIT scales
 * by the tighter ratio, 150/300 = 0.5, to give 50 by 150 inside the box, while CROP returns
 * exactly 320 by 150.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.constant;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.ScalingUtilities.ScalingLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantTest {

	@Test
	public void fitKeepsTheRatioInsideTheBoxAndCropFillsIt() {
		Bitmap tall = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
		Bitmap fitted = Constant.createScaledBitmap(tall, ScalingLogic.FIT, 320, 150);
		assertEquals(50, fitted.getWidth());
		assertEquals(150, fitted.getHeight());
		Bitmap cropped = Constant.createScaledBitmap(tall, ScalingLogic.CROP, 320, 150);
		assertEquals(320, cropped.getWidth());
		assertEquals(150, cropped.getHeight());
	}
}
