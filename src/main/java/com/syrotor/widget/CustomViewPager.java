/*
 * ViewPager whose swipe paging can be switched off. While it is off, the pager neither intercepts
 * nor consumes touches, so they reach its children.
 */
package com.syrotor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势翻页的 ViewPager
 */
public class CustomViewPager extends ViewPager {
	private boolean pagingEnabled = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The && short-circuits, so while paging is off the pager's own handling never runs and
		// false is returned.
		return pagingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}

	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}
}
