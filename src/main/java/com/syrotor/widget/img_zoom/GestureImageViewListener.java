/*
 * Callbacks reporting an image view's scale, position and touch points.
 */
package com.syrotor.widget.img_zoom;

public interface GestureImageViewListener {

	void onScale(float scale);

	void onPosition(float x, float y);

	void onTouch(float x, float y);

}
