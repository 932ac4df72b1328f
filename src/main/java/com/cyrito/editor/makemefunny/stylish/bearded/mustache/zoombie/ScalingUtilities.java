/*
 * Holds an enum naming two image scaling modes: crop and fit.
 */
package com.cyrito.editor.makemefunny.stylish.bearded.mustache.zoombie;

public class ScalingUtilities {

	public enum ScalingLogic {
		CROP, FIT
	}
}
