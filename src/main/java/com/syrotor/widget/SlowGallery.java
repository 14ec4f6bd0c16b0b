/*
 * Gallery that turns every fling into a step of exactly one item.
 */
package com.syrotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 一次滑动只翻一张图的 Gallery
 */
@SuppressWarnings("deprecation")
public class SlowGallery extends Gallery {

	public SlowGallery(Context context) {
		super(context);
	}

	public SlowGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 按方向键的方式翻一张，不按手势速度连续滑动
		int keyCode = (e2 != null && e1 != null && e2.getX() > e1.getX()) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT;
		// If the finger moved right, DPAD_LEFT shows the previous item, and otherwise, including
		// when an event is null, DPAD_RIGHT shows the next one. Returning true skips the normal
		// fling.
		onKeyDown(keyCode, null);
		return true;
	}
}
