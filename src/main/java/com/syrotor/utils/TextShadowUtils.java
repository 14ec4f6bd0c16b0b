/*
 * Helpers that set a TextView shadow layer; the two fixed variants use a 0.5 blur with the shadow
 * offset one pixel up-left (N) or down-right (W).
 */
package com.syrotor.utils;

import android.widget.TextView;

public class TextShadowUtils {

	public static void setTextShadow(TextView tv, int color, float radius,
			float dx, float dy) {
		tv.setShadowLayer(radius, dx, dy, color);
	}

	public static void setBlackTextShadowN(TextView tvTime, int textColor) {

		tvTime.setShadowLayer(0.5f, -1.0f, -1.0f, textColor);

	}

	public static void setBlackTextShadowW(TextView tvTime, int textColor) {

		tvTime.setShadowLayer(0.5f, 1.0f, 1.0f, textColor);
	}

}
