/*
 * Callback that receives the offset of each movement step.
 */
package com.syrotor.widget.img_zoom;

public interface MoveAnimationListener {

	void onMove(float moveX, float moveY);

}
