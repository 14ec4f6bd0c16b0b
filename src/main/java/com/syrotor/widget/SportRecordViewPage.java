/*
 * A ViewPager that takes over a touch gesture only when it is mostly horizontal and leaves mostly
 * vertical ones to the parent. onInterceptTouchEvent intercepts only if ViewPager itself wants to
 * and YScrollDetector reports a horizontal scroll. Because && short-circuits, the detector sees
 * only events that ViewPager has already chosen to intercept.
 */
package com.syrotor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SportRecordViewPage extends ViewPager {
	private GestureDetector mGestureDetector;

	public SportRecordViewPage(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(new YScrollDetector());
		setFadingEdgeLength(0); // 去掉边框
	}

	public SportRecordViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(new YScrollDetector());
		setFadingEdgeLength(0); // 去掉边框
	}

	/**
	 * 做触屏事件
	 * 
	 * @param arg0
	 * @return
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		return super.onInterceptTouchEvent(arg0)
				&& mGestureDetector.onTouchEvent(arg0);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// An equal x and y distance counts as horizontal; a horizontal scroll tells the parent
			// not to intercept, and any other scroll allows it to.
			boolean isLeftOrRightGesture = Math.abs(distanceX) >= Math
					.abs(distanceY);
			if (isLeftOrRightGesture) {
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			return isLeftOrRightGesture;
		}
	}
}
