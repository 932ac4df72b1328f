/*
 * Builds Universal Image Loader display options that differ only in whether decoded bitmaps stay
 * in the memory cache.
 */
package com.photo.common;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BitmapScaler {

	/** The options that a saved picture is loaded with. */
	public static DisplayImageOptions getDisplayImageOptions(boolean cacheInMemory) {
		return new DisplayImageOptions.Builder().cacheInMemory(cacheInMemory).build();
	}
}
