package com.syrotor.widget.img_zoom;

/**
 * One step of an animation on a GestureImageView; update returns false to end the loop.
 */
public interface Animation {

	/**
	 * Called for each animation step
	 * 
	 * @param view
	 *            View to update
	 * @param now
	 *            Time of animation step in milliseconds
	 * @return True to continue animation loop
	 */
	boolean update(GestureImageView view, long now);

}
