/*
 * Makes ViewPager page animations last a fixed time.
 */
package com.syrotor.activitys.new_login;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 控制ViewPager翻页动画时长的Scroller
 */
public class FixedSpeedScroller extends Scroller {
	/**
	 * Duration in milliseconds applied to every scroll; change it with setmDuration.
	 */
	private int mDuration = 1500;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The caller's duration is ignored, so a swipe and a programmatic page change both take
		// mDuration.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	public void setmDuration(int time) {
		mDuration = time;
	}
}
