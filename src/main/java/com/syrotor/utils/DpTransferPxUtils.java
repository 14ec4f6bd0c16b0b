/*
 * Converts dp to pixels with the display density, rounding to nearest: 3 dp at density 1.5 gives 5
 * px.
 */
package com.syrotor.utils;

import android.content.Context;

/**
 * dp与px的换算
 */
public class DpTransferPxUtils {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
