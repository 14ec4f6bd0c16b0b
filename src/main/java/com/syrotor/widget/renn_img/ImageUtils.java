/*
 * Turns any Drawable into a Bitmap: a BitmapDrawable hands back its own bitmap, and any other
 * drawable is drawn onto a new ARGB_8888 bitmap of its intrinsic size.
 */
package com.syrotor.widget.renn_img;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 人人好友头像加载用的图片工具
 */
public class ImageUtils {

	/**
	 * Drawable 转成 Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size report -1, so each side is clamped to at least 1 pixel,
		// which createBitmap needs.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
