/*
 * Shows list rows that each display an image decoded from the app's assets, using the item string
 * at that position as a file name inside the category folder. getView reuses rows through a
 * ViewHolder kept in the view's tag and asks getBitmapFromAsset for the bitmap. That method
 * decodes each name once and keeps the result in a map. The map is static but recreated by every
 * constructor call, so building a new adapter drops the bitmaps cached by any earlier one.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class FunnyListAdapter extends ArrayAdapter<String> {

	private String[] funnyName;
	private Context context;
	private String categoryFolder;
/**
 * Keyed by the file name alone, without the category folder.
 */
private static HashMap<String, Bitmap> cache;
	public FunnyListAdapter (Context context, int textViewResourceId, String[] objects, String categoryFolder)
	{
		super(context, textViewResourceId, objects);
		this.context = context;
		this.funnyName = objects;
		this.categoryFolder = categoryFolder;
		cache = new HashMap<String,Bitmap>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		View v = convertView;

		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.funny_list_adapter, null);
			holder = new ViewHolder();

			holder.funnyImageView = v.findViewById(R.id.funnyImageView);

			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) v.getTag();
		}

		// When loading fails the bitmap is null, which clears a recycled row's previous image
		// instead of leaving it in place.
		holder.funnyImageView.setImageBitmap(getBitmapFromAsset(funnyName[position]));
		return v;
	}

	// Loads an image from the category's asset folder, caching decoded bitmaps by name
	private Bitmap getBitmapFromAsset(String strName)
	{
		Bitmap bitmap = null;
		
		if(cache.containsKey(strName))
			bitmap = cache.get(strName);
		else{
			AssetManager assetManager = context.getAssets();

			InputStream istr;
			
			try {
				// For example, folder "hats" and name "a.png" give the asset path "hats/a.png".
				istr = assetManager.open(categoryFolder + "/" +strName); 
				bitmap = BitmapFactory.decodeStream(istr);
				istr.close();
				// A null result from an undecodable file is cached too, so later calls return null
				// without retrying. After an IOException nothing is stored, so the next call tries
				// again.
				cache.put(strName, bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return bitmap;
	}

	private class ViewHolder
	{
		ImageView funnyImageView;
	}
}
