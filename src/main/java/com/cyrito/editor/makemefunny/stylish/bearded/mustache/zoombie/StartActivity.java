package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.constant.Constant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.Arrays;

/**
 * Home screen: a button for a new picture, and a grid of the pictures that FunnyActivity saved. A
 * tap opens ImageDetail; the grid is read again each time this screen comes back, so a deleted
 * picture is gone from it.
 */
public class StartActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);
		// The grid cells call displayImage, which needs the singleton to be initialised first.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		findViewById(R.id.takePhotoBtn).setOnClickListener(this);
		gridView = findViewById(R.id.gridView);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new adapter on each resume reads the folder again; when nothing is saved, the grid is
		// simply empty.
		gridView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_grid_image, savedImageUrls()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused, but displayImage runs for every cell, so it always
				// gets the picture of its position.
				View v = convertView;
				if (v == null) {
					v = getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);
				}
				ImageLoader.getInstance().displayImage(getItem(position), (ImageView) v.findViewById(R.id.image));
				return v;
			}
		});
	}

	/** The file:// URLs of the pictures in the folder that FunnyActivity.saveImage writes to. */
	private String[] savedImageUrls() {
		// The same root that saving chooses: external storage when present, the app's files dir
		// otherwise.
		String location = FunnyActivity.isSdPresent() ? Environment.getExternalStorageDirectory().toString()
				: getFilesDir().toString();
		File[] files = new File(location + Constant.DEVELOPER_FOLDER).listFiles();
		// listFiles returns null when the folder doesn't exist yet, as before the first save, or
		// can't be read.
		if (files == null) {
			return new String[0];
		}
		// Files sort by path name, so the grid keeps the same order across resumes.
		Arrays.sort(files);
		String[] urls = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			urls[i] = Uri.fromFile(files[i]).toString();
		}
		return urls;
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, SelectImage.class));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ImageDetail.class);
		intent.putExtra("ImgUrl", (String) parent.getItemAtPosition(position));
		// Started for a result, so onResume runs on return and reloads the grid.
		startActivityForResult(intent, 0);
	}
}
