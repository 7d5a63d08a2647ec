/*
 * Receives single taps and vertical or horizontal scroll gestures over the video.
 */
package com.norrebex.cordova.plugin.widget.media;

public interface VideoGestureListener {
	void onSingleTap();
	void onVerticalScroll(float percent, int location);
	void onHorizontalScroll(boolean right);
}
