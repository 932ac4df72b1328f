/*
 * A sticker's bitmap and its top left position in view pixels. contains tests a point against the
 * bitmap there: the left and top edges count as inside, the right and bottom edges don't.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.dragListener;

import android.graphics.Bitmap;

/** A sticker over the photo: its bitmap and where its top left corner stands in the view. */
public class DraggableBitmap {

	final Bitmap bitmap;
	float left, top;

	public DraggableBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	boolean contains(float x, float y) {
		return x >= left && y >= top && x < left + bitmap.getWidth() && y < top + bitmap.getHeight();
	}
}
