/*
 * Moves a view by a decaying velocity on each step and reports each offset to a listener until
 * both speeds fall to the threshold.
 */
package com.syrotor.widget.img_zoom;

public class FlingAnimation implements Animation {

	private float factor = 0.85f;

	private float velocityX;

	private float velocityY;

	private float threshold = 10f;

	private FlingAnimationListener listener;

	@Override
	public boolean update(GestureImageView view, long now) {

		// The offset is velocity times now in seconds, e.g. 2000 px/s with now 16 gives 32 px.
		float diffX = velocityX * ((float) now / 1000f);
		float diffY = velocityY * ((float) now / 1000f);

		// Each step scales speed by factor, so at 0.85 a speed of 1000 drops to 10 or below on the
		// 29th step.
		velocityX = velocityX * factor;
		velocityY = velocityY * factor;

		// Continue while either axis stays above threshold.
		boolean doNext = Math.abs(velocityX) > threshold || Math.abs(velocityY) > threshold;

		if (null != listener) {
			listener.onMove(diffX, diffY);

			if (!doNext) {
				listener.onComplete();
			}
		}

		return doNext;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}

}
