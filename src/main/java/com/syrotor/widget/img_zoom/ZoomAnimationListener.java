/*
 * Callbacks for zoom steps with their focus point, and for the zoom's end.
 */
package com.syrotor.widget.img_zoom;

public interface ZoomAnimationListener {

	void onZoom(float zoom, float focusX, float focusY);

	void onComplete();

}
