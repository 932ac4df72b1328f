/*
 * Each test writes a 400 x 200 blue JPEG to the camera temp file, opens FunnyActivity on it, waits
 * for the loader to show it, and samples the editor's centre pixel as the background. A sticker is
 * chosen by tapping a category in the bottom strip and then an item in the top strip. The check
 * draws the view into a bitmap and compares pixels with the middle pixel of the sticker's asset.
 * Together the tests cover fitting, a missing photo, replacement within a category, the limit of
 * twenty picks, dragging, removing all and saving.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.constant.Constant;
import com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.dragListener.DraggableImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.photo.common.MenuActivityHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The editor as SelectImage opens it, on the camera temp file. */
public class FunnyActivityTest extends AppTest {

	/**
	 * Positions in the bottom category strip; position 5 is the category whose asset folder is
	 * Girl Hair.
	 */
	private static final int BEARD = 0, MUSTACHE = 1, GIRL_HAIR = 5;
	private FunnyActivity activity;
	private DraggableImageView editPhoto;
	/** What the middle of the editor shows before any sticker. */
	private int centerX, centerY, background;

	@Before
	public void writePhoto() throws Exception {
		// SelectImage starts the loader before it opens the editor.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		// A 2:1 photo, which the fitting check below depends on.
		writeJpeg(new File(MenuActivityHelper.getCameraTempFile(RuntimeEnvironment.getApplication()).getPath()), 400, 200, Color.BLUE);
	}

	private void openEditor() throws Exception {
		// setup takes the activity through create, start, resume and visible, so the views have
		// their laid-out size.
		activity = Robolectric.buildActivity(FunnyActivity.class).setup().get();
		editPhoto = (DraggableImageView) activity.findViewById(R.id.editPhoto);
		// The loader decodes off the main thread, and the drawable is set only once its answer
		// runs on the main looper.
		waitFor(() -> editPhoto.getDrawable() != null);
		centerX = editPhoto.getWidth() / 2;
		centerY = editPhoto.getHeight() / 2;
		// Sampled before any sticker exists, so later checks can tell the photo apart from a
		// sticker at the same point.
		background = shown().getPixel(centerX, centerY);
	}

	/** The editor as drawn, stickers included. */
	private Bitmap shown() {
		// draw renders the image and then onDraw's overlays into the bitmap, as the screen shows
		// them.
		Bitmap shown = Bitmap.createBitmap(editPhoto.getWidth(), editPhoto.getHeight(), Bitmap.Config.ARGB_8888);
		editPhoto.draw(new Canvas(shown));
		return shown;
	}

	private void tap(int list, int position) {
		((AdapterView<?>) activity.findViewById(list)).performItemClick(null, position, position);
	}

	/** A category in the bottom strip, then a sticker in the top strip. */
	private void pick(int category, int sticker) {
		tap(R.id.horizontalBottomfunnyListView, category);
		tap(R.id.horizontalArtfunnyListView, sticker);
	}

	private int stickerColor(String category, String sticker) throws Exception {
		// A sticker centred in the editor shows this middle pixel at the editor's centre.
		Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets().open(category + "/" + sticker));
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void photoIsFittedBelowHeader() throws Exception {
		openEditor();
		// 320 px wide display, 470 px high less the 48 px header: a 2:1 photo fits as 320 x 160.
		assertEquals(320, editPhoto.getDrawable().getIntrinsicWidth());
		assertEquals(160, editPhoto.getDrawable().getIntrinsicHeight());
	}

	@Test
	public void missingPhotoShowsErrorAlert() throws Exception {
		// With no file, the editor has nothing to load; waitFor lets the loader's failure reach
		// the main looper before the alert is looked for.
		MenuActivityHelper.clearCameraTempFile();
		Robolectric.buildActivity(FunnyActivity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	@Test
	public void categoryTapOpensItsStickers() throws Exception {
		openEditor();
		// The sticker strip's background stays hidden until a category is chosen.
		assertEquals(View.GONE, activity.findViewById(R.id.topListBg).getVisibility());
		// The bottom strip lists 16 categories.
		assertEquals(16, ((AdapterView<?>) activity.findViewById(R.id.horizontalBottomfunnyListView)).getCount());
		tap(R.id.horizontalBottomfunnyListView, GIRL_HAIR);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.topListBg).getVisibility());
		AdapterView<?> stickers = (AdapterView<?>) activity.findViewById(R.id.horizontalArtfunnyListView);
		// The sticker strip lists exactly the file names in the category's asset folder, here a
		// single one.
		assertArrayEquals(activity.getAssets().list("Girl Hair"), new Object[] { stickers.getItemAtPosition(0) });
	}

	@Test
	public void onePickPerCategoryStaysAndIsReplaced() throws Exception {
		openEditor();
		pick(BEARD, 0);
		// A sticker pick hides the sticker strip again.
		assertEquals(View.GONE, activity.findViewById(R.id.topListBg).getVisibility());
		assertEquals(stickerColor("Beard", "1.png"), shown().getPixel(centerX, centerY));
		// 2.png is 60 px wide where 1.png was 80: the right end of the first one is gone.
		pick(BEARD, 1);
		assertEquals(stickerColor("Beard", "2.png"), shown().getPixel(centerX, centerY));
		// 30 px right of centre lies inside an 80 px sticker centred there (which reaches 40 px)
		// but outside a 60 px one (which ends before 30 px), so the photo shows there only if
		// 2.png replaced 1.png.
		assertEquals(background, shown().getPixel(centerX + 30, centerY));
		// A pick from another category adds a second sticker over the first rather than replacing
		// it.
		pick(MUSTACHE, 0);
		assertEquals(stickerColor("Mustache", "1.png"), shown().getPixel(centerX, centerY));
		// A point off the mustache still shows the beard, so the beard stayed.
		assertEquals(stickerColor("Beard", "2.png"), shown().getPixel(centerX - 10, centerY + 30));
	}

	@Test
	public void picksPastTwentyOnlyToast() throws Exception {
		openEditor();
		for (int i = 0; i < 20; i++) {
			// Twenty picks that alternate 1.png and 2.png; the last one, i = 19, is 2.png.
			pick(BEARD, i % 2);
		}
		assertEquals(stickerColor("Beard", "2.png"), shown().getPixel(centerX, centerY));
		pick(BEARD, 0);
		// The twenty-first pick is refused with a toast and changes nothing on screen.
		assertEquals("You accessed the limit", ShadowToast.getTextOfLatestToast());
		assertEquals(stickerColor("Beard", "2.png"), shown().getPixel(centerX, centerY));
	}

	@Test
	public void dragMovesSticker() throws Exception {
		openEditor();
		pick(BEARD, 0);
		// Starting on the sticker at the centre, the finger goes 100 px left and 120 px up; the
		// sticker moves by the same amount, so its middle lands there.
		drag(editPhoto, centerX, centerY, centerX - 100, centerY - 120);
		assertEquals(background, shown().getPixel(centerX, centerY));
		assertEquals(stickerColor("Beard", "1.png"), shown().getPixel(centerX - 100, centerY - 120));
	}

	@Test
	public void removeAllClearsStickersAndLimit() throws Exception {
		openEditor();
		for (int i = 0; i < 20; i++) {
			// Twenty picks reach the limit before everything is removed.
			pick(MUSTACHE, 0);
		}
		activity.findViewById(R.id.deleteBtn).performClick();
		// Removing asks for confirmation first, and the positive button confirms.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs anything that the confirmation posted before the check.
		shadowOf(getMainLooper()).idle();
		assertEquals(background, shown().getPixel(centerX, centerY));
		// A new pick is accepted, so removing all also reset the count towards twenty.
		pick(BEARD, 0);
		assertEquals(stickerColor("Beard", "1.png"), shown().getPixel(centerX, centerY));
	}

	@Test
	public void saveWritesPhotoWithStickers() throws Exception {
		openEditor();
		pick(BEARD, 0);
		activity.findViewById(R.id.saveBtn).performClick();
		assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
		// Storage is not mounted in the host, so the files dir holds the save folder.
		File[] saved = new File(activity.getFilesDir() + Constant.DEVELOPER_FOLDER).listFiles();
		// Exactly one file, because the test's storage starts out empty.
		assertEquals(1, saved.length);
		Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
		// The JPEG has the editor view's size, not the photo's 400 x 200, so pixels can be
		// compared at the same coordinates as on screen.
		assertEquals(editPhoto.getWidth(), jpeg.getWidth());
		assertEquals(editPhoto.getHeight(), jpeg.getHeight());
		assertClose(stickerColor("Beard", "1.png"), jpeg.getPixel(centerX, centerY));
		// A point 50 px above centre is expected to show the photo, not the sticker.
		assertClose(background, jpeg.getPixel(centerX, centerY - 50));
		// Makes sure the two checks above can tell sticker and photo apart at all.
		assertNotEquals(stickerColor("Beard", "1.png"), background);
	}

	/** JPEG keeps colours to within a few steps. */
	private static void assertClose(int expected, int actual) {
		// Compares the blue, green and red bytes one at a time (shifts 0, 8 and 16), skips alpha,
		// and allows each a difference of up to 23; for example, 0xFF vs 0xF0 passes with 15.
		for (int shift = 0; shift < 24; shift += 8) {
			assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) < 24);
		}
	}
}
