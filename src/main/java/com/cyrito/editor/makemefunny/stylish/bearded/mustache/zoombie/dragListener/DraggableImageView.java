/*
 * Draws the image as ImageView does, then every overlay at its own position in list order. Callers
 * add or replace overlays by index and can clear them all. A touch picks the overlay under the
 * finger and moves it by the finger's travel between events.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie.dragListener;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The photo with stickers drawn over it. A finger that comes down on a sticker drags it; the one
 * drawn last is on top and is taken first.
 */
public class DraggableImageView extends ImageView {

	private final ArrayList<DraggableBitmap> overlays = new ArrayList<DraggableBitmap>();
	private DraggableBitmap dragged;
	private float lastX, lastY;

	public DraggableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Lays the sticker in the middle of the view and returns its index. */
	public int addOverlayBitmap(DraggableBitmap overlay) {
		// Centred on the view's current size, so the view must already be laid out; for example,
		// an 80 px sticker in a 320 px view starts at left 120.
		overlay.left = (getWidth() - overlay.bitmap.getWidth()) / 2f;
		overlay.top = (getHeight() - overlay.bitmap.getHeight()) / 2f;
		overlays.add(overlay);
		// The index stays valid because this class only appends, replaces in place or clears
		// everything.
		return overlays.size() - 1;
	}

	/** Puts the sticker at that index, where the one it replaces stood. */
	public void replaceOverlayBitmap(DraggableBitmap overlay, int index) {
		// set returns the overlay it displaced, whose position the new one takes; an index out of
		// range throws before anything changes.
		DraggableBitmap old = overlays.set(index, overlay);
		overlay.left = old.left;
		overlay.top = old.top;
	}

	public void removeAll() {
		overlays.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (DraggableBitmap overlay : overlays) {
			canvas.drawBitmap(overlay.bitmap, overlay.left, overlay.top, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The loop keeps the last hit, which is the topmost in onDraw's order.
			dragged = null;
			for (DraggableBitmap overlay : overlays) {
				if (overlay.contains(event.getX(), event.getY())) {
					dragged = overlay;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragged != null) {
				// Moves by the change since the previous event rather than to the finger itself,
				// so the sticker keeps the offset at which it was grabbed.
				dragged.left += event.getX() - lastX;
				dragged.top += event.getY() - lastY;
				invalidate();
			}
			break;
		}
		// Updated on every event, down included, so the first move measures from where the finger
		// came down.
		lastX = event.getX();
		lastY = event.getY();
		// A down that hits no sticker returns false and lets the touch go elsewhere; true keeps
		// the gesture's moves coming here.
		return dragged != null;
	}
}
