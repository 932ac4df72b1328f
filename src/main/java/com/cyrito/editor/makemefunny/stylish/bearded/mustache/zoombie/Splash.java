/*
 * Shows a full-screen splash layout for about two seconds, then opens StartActivity.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		// Sleeps on a background thread in 100 ms steps, 20 steps in all; the finally block runs
		// even if interrupted, so navigation still happens.
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					while (waited < 2000) {
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {
				} finally {
					// Finishing keeps the splash out of the back stack.
					finish();
					Intent i = new Intent(Splash.this, StartActivity.class);
					startActivity(i);
				}
			}
		};
		splashThread.start();
	}
}
