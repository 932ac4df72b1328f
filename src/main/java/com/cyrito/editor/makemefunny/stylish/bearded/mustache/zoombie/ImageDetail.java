/*
 * Shows one saved image, passed in as the "ImgUrl" intent extra, beneath a banner ad, and offers
 * three actions on it. ImageLoader loads the URL into the main view. The mail button sends the
 * file as an attachment, and the share button sends only a text link to the app. The delete button
 * removes the file after confirmation and returns RESULT_OK.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.constant.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.photo.common.BitmapScaler;
import com.photo.common.PhotoConstant;

import java.io.File;

public class ImageDetail extends Activity implements View.OnClickListener {

	private ImageView shareButton, delButton, mailButton;
	private ImageView mainImageView;
	private String imgUrl = null;
	/**
	 * Static flag set to true after a successful delete. Nothing in this class resets it, so once
	 * set it stays true for as long as the class stays loaded.
	 */
	public static boolean deleted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_detail);
		
		LinearLayout adLayout = findViewById(R.id.adlayout);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adLayout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		mainImageView = findViewById(R.id.mainImageView);
		delButton = findViewById(R.id.delButton);
		shareButton = findViewById(R.id.shareButton);
		mailButton = findViewById(R.id.mailButton);	
		// The same file:// URL is used three ways: ImageLoader loads it, and mail and delete read
		// the path part of it parsed as a URI.
		imgUrl = getIntent().getStringExtra("ImgUrl");
		
		delButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		mailButton.setOnClickListener(this);
		
		// On failure the shared error alert appears and the view stays empty, because only
		// onLoadingComplete sets the image.
		ImageLoader.getInstance().loadImage(imgUrl,
				BitmapScaler.getDisplayImageOptions(true), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						PhotoConstant.errorAlert(ImageDetail.this);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
						mainImageView.setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mailButton:
			sendemail();
			break;
		case R.id.shareButton:
			btnShareOnClick();
			break;
		case R.id.delButton:
			deleteImage();
			break;
		}
	}
	
	private void sendemail(){
		try {
			// The file is rebuilt from the URL's path and turned back into a file URI for
			// EXTRA_STREAM.
			final File photo = new File(Uri.parse(imgUrl).getPath());
			final Uri imageuri = Uri.fromFile(photo);
			String url = Constant.AppUrl;
			final SpannableStringBuilder sb = new SpannableStringBuilder();
			sb.append(getString(R.string.app_name) + " Available here..Play Link");
			// start and end bracket exactly the appended URL, so the URLSpan makes only the link
			// clickable and not the text before it.
			final int start = sb.length();
			sb.append(url);
			final int end = sb.length();
			sb.setSpan(new URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			final Intent emailIntent = new Intent(Intent.ACTION_SEND);
			String[] recipients = { "mymail@mail.example", "" };
			emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample mail");
			emailIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
			emailIntent.putExtra(Intent.EXTRA_TEXT, sb);
			emailIntent.setType("text/html");
			// setType replaces the earlier value, so the intent goes out with type image/JPEG.
			emailIntent.setType("image/JPEG");
			startActivity(Intent.createChooser(emailIntent, "Send mail client :"));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
	
	}

	private void deleteImage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Remove Option!");
		builder.setMessage("Are You sure to want to deleted ?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				File fileDel = new File(Uri.parse(imgUrl).getPath());
				// delete returns false if the file is already gone or cannot be removed. In that
				// case only a toast appears and the screen stays open.
				boolean isDeleted = fileDel.delete();
				if (isDeleted) {
					deleted = true;
					// RESULT_OK is reported, and the screen closed, only when the file was actually
					// removed.
					setResult(RESULT_OK);
					finish();
				} else
					Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_LONG).show();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		final Dialog dialog = builder.create();
		dialog.show();
	}

	private void btnShareOnClick() {
		String url = Constant.AppUrl;
		// Only text is shared here (the app name and the store link), not the image.
		final Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// This flag clears the chosen share target from the task when the task is reset.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Available here..Play Link " + url);
		startActivity(Intent.createChooser(share, "Share this app via"));
	}
	
	

}
