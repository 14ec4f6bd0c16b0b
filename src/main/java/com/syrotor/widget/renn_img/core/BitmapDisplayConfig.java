/*
 * Holds the display settings for one image as plain mutable properties: a target width and height,
 * a bitmap shown while loading and one shown on failure, a rounding flag, and an animation with a
 * type code. Setters store values as given, with no checks, and getters return them unchanged.
 * Fields that are never set keep Java's defaults of 0, false or null.
 */
package com.syrotor.widget.renn_img.core;

import android.graphics.Bitmap;
import android.view.animation.Animation;

/**
 * 图片显示的设置：目标宽高、加载中/失败时的图片、是否圆角、显示动画
 */
public class BitmapDisplayConfig {
	private int bitmapWidth;
	private int bitmapHeight;
	private Animation animation;
	/**
	 * Nothing here ties this int code to the Animation object; each is set separately.
	 */
	private int animationType;
	private boolean bitmapRound;
	private Bitmap loadingBitmap;
	private Bitmap loadfailBitmap;

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}

	public Animation getAnimation() {
		return animation;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public int getAnimationType() {
		return animationType;
	}

	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}

	public boolean isBitmapRound() {
		return bitmapRound;
	}

	public void setBitmapRound(boolean bitmapRound) {
		this.bitmapRound = bitmapRound;
	}

	public Bitmap getLoadingBitmap() {
		return loadingBitmap;
	}

	public void setLoadingBitmap(Bitmap loadingBitmap) {
		this.loadingBitmap = loadingBitmap;
	}

	public Bitmap getLoadfailBitmap() {
		return loadfailBitmap;
	}

	public void setLoadfailBitmap(Bitmap loadfailBitmap) {
		this.loadfailBitmap = loadfailBitmap;
	}
}
