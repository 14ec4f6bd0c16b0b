/*
 * Loading spinner that starts spinning as soon as it is constructed.
 */
package com.syrotor.widget;

import android.content.Context;

import com.syrotor.imageCache.ProgressWheel;

/**
 * 图片加载中的转圈图标，创建后即开始转动
 */
public class CustomLoaderIcon extends ProgressWheel {
	private boolean spinning;

	public CustomLoaderIcon(Context context) {
		super(context);
		ControlSpinOrStop();
	}

	/**
	 * 转动时停下，停下时开始转动
	 */
	public void ControlSpinOrStop() {
		if (spinning) {
			stopSpinning();
		} else {
			spin();
		}
		// The flag flips after each call, so every call does the opposite of the previous one.
		spinning = !spinning;
	}
}
