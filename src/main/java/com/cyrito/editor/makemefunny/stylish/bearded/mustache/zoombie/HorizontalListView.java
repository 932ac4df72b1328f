/*
 * Gallery under its own name for layouts; its only member is the (Context, AttributeSet)
 * constructor that XML inflation calls.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The editor's sideways scrolling strips. Gallery scrolls sideways and reports a tap with itself as
 * the parent, which FunnyActivity switches on.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
