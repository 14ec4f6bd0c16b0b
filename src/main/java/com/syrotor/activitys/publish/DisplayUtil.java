/*
 * Returns the screen size in pixels from the context's display metrics.
 */
package com.syrotor.activitys.publish;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类
 */
public class DisplayUtil {

	/**
	 * 获取屏幕宽度和高度，单位为px
	 */
	public static Point getScreenMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}
}
