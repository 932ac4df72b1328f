/*
 * Fills list rows with a fixed drawable chosen by row position, ignoring the text of the string
 * items. getView inflates a row only when no recycled view is given, stores its ImageView in a
 * ViewHolder attached as the view's tag, and later reads it back from the tag. The position
 * indexes the drawable table directly.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.R;

public class BottomFunnyListAdapter extends ArrayAdapter<String> {

	private Context context;

	/**
	 * Drawables in display order: row N shows entry N, so the string array given to the
	 * constructor must not hold more than these sixteen entries.
	 */
	private int imageId[]={R.drawable.beard,R.drawable.mustache,R.drawable.eyepatch,
			R.drawable.eye,R.drawable.frame,R.drawable.ladyhair,
			R.drawable.manhairnew,R.drawable.goggle,R.drawable.hat,
			R.drawable.tattoo,R.drawable.injury,R.drawable.mask,
			R.drawable.mouth,R.drawable.necklace,R.drawable.tie,
			R.drawable.other};
	public BottomFunnyListAdapter (Context context, int textViewResourceId, String[] objects)
	{
		super(context, textViewResourceId, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		View v = convertView;

		// A recycled row already carries its holder in its tag, so only a fresh row needs
		// inflating.
		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.bottomfunny_adapter, null);
			holder = new ViewHolder();

			holder.funnyImageView = v.findViewById(R.id.funnyImageView);

			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) v.getTag();
		}
		
		// The drawable is set as the view's background, not as its image content.
		holder.funnyImageView.setBackgroundResource(imageId[position]);
		return v;
	}

    private class ViewHolder
	{
		ImageView funnyImageView;
	}
}
