/*
 * Callbacks for fling steps, each with an offset, and for the fling's end.
 */
package com.syrotor.widget.img_zoom;

public interface FlingAnimationListener {

	void onMove(float moveX, float moveY);

	void onComplete();

}
