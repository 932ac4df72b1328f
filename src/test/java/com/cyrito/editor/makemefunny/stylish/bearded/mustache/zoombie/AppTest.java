/*
 * Base for the Robolectric screen tests. After every test it tears down the image loader
 * singleton, so each test starts its own loader. Because the loader decodes off the main thread,
 * tests poll their conditions with waitFor while draining the main looper. Tests stand in for
 * external apps by writing flat-colour JPEGs, and send a whole down, move and up gesture where a
 * finger would drag.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

/** What the screen tests share: the loader's singleton, its answers on the main looper, photos. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@After
	public void destroyImageLoader() {
		// Only a loader that was initialised is destroyed, so the next test's init call configures
		// it anew.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	/** The image loader decodes on its own threads and answers on the main looper. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 300 rounds of 10 ms, about three seconds, before the final assert fails; each
		// round idles the main looper so that posted answers are delivered.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** A one-colour JPEG, as the camera app or an earlier save would leave it. */
	static File writeJpeg(File file, int width, int height, int color) throws IOException {
		// mkdirs creates any folder, such as the storage root, that a fresh test host may lack.
		file.getParentFile().mkdirs();
		writeJpeg(new FileOutputStream(file), width, height, color);
		return file;
	}

	static void writeJpeg(OutputStream out, int width, int height, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		// Quality 100 keeps the flat colour close to exact after JPEG encoding.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
	}

	/** A finger that goes down at one point of the view, moves to another and lifts. */
	static void drag(View view, float fromX, float fromY, float toX, float toY) {
		// Event times 0, 10 and 20 ms keep the events in order; dispatchTouchEvent offers each one
		// to the view's touch listener before onTouchEvent.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
	}
}
