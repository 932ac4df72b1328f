/*
 * Runs the home screen and the picture detail screen under Robolectric, starting each test with
 * two 120 by 80 JPEGs already in the save folder, so the grid lists them when the activity
 * launches. Robolectric only records the activities a tap asks for, so the tests read the recorded
 * intent and build ImageDetail from it themselves. Before asserting, waitFor holds until the
 * picture or the alert shows. Dialog buttons post their work, so the main looper is idled before
 * the results are checked.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The home screen with two saved pictures, and ImageDetail as it opens it. */
public class StartActivityTest extends AppTest {

	private ActivityController<StartActivity> home;
	private File first, second;

	@Before
	public void openHome() throws Exception {
		// The controller is built without running any lifecycle step, so the files folder can be
		// filled before onCreate reads it.
		home = Robolectric.buildActivity(StartActivity.class);
		// Storage is not mounted in the host, so FunnyActivity saves under the files dir.
		File folder = new File(home.get().getFilesDir() + Constant.DEVELOPER_FOLDER);
		// The tests expect this picture at grid position 0 and the next one at position 1.
		first = writeJpeg(new File(folder, "2026Dec15101010.9.JPEG"), 120, 80, Color.RED);
		second = writeJpeg(new File(folder, "2026Dec15101011.9.JPEG"), 120, 80, Color.GREEN);
		// setup runs create, start and resume only after both files exist, so the grid holds two
		// items from the start.
		home.setup();
	}

	private GridView grid() {
		return (GridView) home.get().findViewById(R.id.gridView);
	}

	/** Taps the first picture of the grid and opens the ImageDetail that the tap asks for. */
	private ImageDetail openFirst() throws Exception {
		// A null view and id 0 still reach the grid's click listener for position 0.
		grid().performItemClick(null, 0, 0);
		// The recorded request holds the intent the home screen built for the tapped picture.
		IntentForResult request = shadowOf(home.get()).getNextStartedActivityForResult();
		ImageDetail detail = Robolectric.buildActivity(ImageDetail.class, request.intent).setup().get();
		ImageView image = (ImageView) detail.findViewById(R.id.mainImageView);
		waitFor(() -> image.getDrawable() != null);
		return detail;
	}

	@Test
	public void homeShowsSavedPicturesAndOpensThem() throws Exception {
		assertEquals(2, grid().getCount());
		home.get().findViewById(R.id.takePhotoBtn).performClick();
		// The take-photo button starts SelectImage with a plain start, not one for a result.
		assertEquals(SelectImage.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
		grid().performItemClick(null, 0, 0);
		Intent detail = shadowOf(home.get()).getNextStartedActivityForResult().intent;
		assertEquals(ImageDetail.class.getName(), detail.getComponent().getClassName());
		// The picture reaches ImageDetail as the file URI string under the "ImgUrl" extra.
		assertEquals(Uri.fromFile(first).toString(), detail.getStringExtra("ImgUrl"));
	}

	@Test
	public void detailShowsThePicture() throws Exception {
		ImageDetail detail = openFirst();
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) detail.findViewById(R.id.mainImageView)).getDrawable();
		// The width of 120 matches the file written in setup, so the picture is shown at its own
		// size.
		assertEquals(120, shown.getBitmap().getWidth());
	}

	@Test
	public void missingPictureShowsErrorAlert() throws Exception {
		// The grid was filled at setup, so it still offers this picture and ImageDetail is asked
		// to open a missing file.
		first.delete();
		grid().performItemClick(null, 0, 0);
		Robolectric.buildActivity(ImageDetail.class, shadowOf(home.get()).getNextStartedActivityForResult().intent).setup();
		// The only check here is that an alert dialog appears.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	@Test
	public void mailAttachesTheSavedFile() throws Exception {
		ImageDetail detail = openFirst();
		detail.findViewById(R.id.mailButton).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real SEND intent in its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// Paths are compared because the stream URI points at the saved file itself.
		assertEquals(first.getPath(), ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith(Constant.AppUrl));
	}

	@Test
	public void shareSendsNameAndLink() throws Exception {
		ImageDetail detail = openFirst();
		detail.findViewById(R.id.shareButton).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("Make Me Funny Available here..Play Link " + Constant.AppUrl, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void deleteRemovesTheFileAndTheGridForgetsIt() throws Exception {
		ImageDetail detail = openFirst();
		detail.findViewById(R.id.delButton).performClick();
		// The positive button confirms the delete, and idling the looper lets the posted delete
		// and finish run before the checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(first.exists());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertTrue(detail.isFinishing());
		// Pausing and resuming makes the grid read the folder again, so only the second picture is
		// left.
		home.pause().resume();
		assertEquals(1, grid().getCount());
		assertEquals(Uri.fromFile(second).toString(), grid().getItemAtPosition(0));
	}

	@Test
	public void failedDeleteToastsError() throws Exception {
		ImageDetail detail = openFirst();
		// Removing the file after the screen opens makes the delete fail, so the screen shows the
		// "error" toast and stays open.
		first.delete();
		detail.findViewById(R.id.delButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("error", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
	}
}
