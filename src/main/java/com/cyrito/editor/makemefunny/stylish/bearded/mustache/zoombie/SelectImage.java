/*
 * Lets the user start from a camera shot or a gallery photo, then chains screens through activity
 * results. A button tap goes through MenuActivityHelper. The result comes back to onActivityResult
 * under request code 200 (camera) or 201 (gallery). The image Uri is then sent to
 * CropRotateActivity under request code 202. A successful return from that opens FunnyActivity.
 * Results other than RESULT_OK are ignored at every step. onCreate also adds a banner ad and sets
 * up the shared image loader.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.photo.common.MenuActivityHelper;
import com.photo.common.PhotoConstant;

public class SelectImage extends Activity implements OnClickListener {
	private Button cameraBtn, galleryBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_image);
		LinearLayout adLayout = findViewById(R.id.adlayout);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adLayout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		cameraBtn = findViewById(R.id.cameraImg);
		galleryBtn = findViewById(R.id.galleryImg);
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(getApplicationContext());
		// ImageLoader is a process-wide singleton, so configuring it here applies to every later
		// getInstance caller.
		ImageLoader.getInstance().init(config);
		cameraBtn.setOnClickListener(this);
		galleryBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.galleryImg:
			// Both buttons clear the helper's camera temp file before launching, whichever source
			// is chosen.
			MenuActivityHelper.clearCameraTempFile();
			MenuActivityHelper.callGalleryApp(this);
			break;
		case R.id.cameraImg:
			MenuActivityHelper.clearCameraTempFile();
			MenuActivityHelper.callCameraApp(this);
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 200: // camera capture
				if (resultCode == Activity.RESULT_CANCELED) {
					return;
				}
				try {
					Uri cameraTempFileUri = MenuActivityHelper
							.getCameraTempFile(SelectImage.this);
					// A null temp-file Uri ends this branch without starting the crop step, and the user is told.
					if (cameraTempFileUri == null) {
						throw new Exception();
					}
					Intent intent = new Intent(SelectImage.this, CropRotateActivity.class);
					intent.setData(cameraTempFileUri);
					// Only the camera path sets this flag; the gallery path reuses the picker's
					// intent and sends no such extra.
					intent.putExtra("isCamera", true);
					startActivityForResult(intent, 202);
					// Passing 0 for both animations makes the crop screen appear without a
					// transition.
					overridePendingTransition(0, 0);
				} catch (Exception e) {
					PhotoConstant.errorAlert(SelectImage.this);
				}
				break;
			case 201: // gallery pick
				// A gallery result with no Uri ends quietly, unlike the camera path, which shows
				// an error alert.
				if (data == null || data.getData() == null) {
					break;
				}
				// The picker's own result intent is retargeted, so its data Uri and any extras
				// pass to the crop screen unchanged.
				data.setClass(SelectImage.this, CropRotateActivity.class);
				startActivityForResult(data, 202);
				break;
			case 202: // crop/rotate done
				// Only a RESULT_OK return from the crop screen reaches here; a cancelled crop
				// leaves the user on this screen.
				Intent i = new Intent(SelectImage.this, FunnyActivity.class);
				startActivity(i);
			}// end switch
		}// end if
	}

}
