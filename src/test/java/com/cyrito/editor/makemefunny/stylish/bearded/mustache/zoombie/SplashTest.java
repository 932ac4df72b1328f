/*
 * Starts the launcher Splash, checks that the app name appears once in its window, then polls for
 * up to ten seconds until it finishes. At least two seconds must have passed by then. Building
 * StartActivity on the intent that Splash started shows that the next screen opens.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The README's start command: the app starts from its launcher activity. */
public class SplashTest extends AppTest {

	@Test
	public void splashOpensStartActivityAfterTwoSeconds() throws Exception {
		long start = System.currentTimeMillis();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ArrayList<View> title = new ArrayList<View>();
		splash.getWindow().getDecorView().findViewsWithText(title, splash.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, title.size());
		// Real time is polled in 10 ms sleeps, with a 10 s limit so a stuck splash fails instead
		// of hanging.
		while (!splash.isFinishing() && System.currentTimeMillis() - start < 10000) {
			Thread.sleep(10);
		}
		assertTrue(splash.isFinishing());
		assertTrue(System.currentTimeMillis() - start >= 2000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Building it runs StartActivity's onCreate and onResume, which must complete without
		// throwing.
		StartActivity home = Robolectric.buildActivity(StartActivity.class, next).setup().get();
		System.out.println("Splash finished and opened " + home.getLocalClassName());
	}
}
