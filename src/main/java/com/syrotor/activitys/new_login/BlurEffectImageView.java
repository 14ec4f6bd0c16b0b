/*
 * An ImageView that scales its drawable to the view's width, keeping the aspect ratio and pinning
 * it to the top-left corner; each constructor sets the MATRIX scale type so the matrix built in
 * setFrame is the one applied.
 */
package com.syrotor.activitys.new_login;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BlurEffectImageView extends ImageView {

	public BlurEffectImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
	}

	public BlurEffectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public BlurEffectImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * 按控件宽度等比缩放图片，从左上角对齐
	 */
	protected boolean setFrame(int left, int top, int right, int bottom) {
		if (getDrawable() == null) {
			return super.setFrame(left, top, right, bottom);
		}
		Matrix matrix = getImageMatrix();
		// E.g. a 1080-wide frame with a 540-wide drawable gives scale 2.0 on both axes, so a
		// taller result runs past the bottom edge.
		float scale = (float) (right - left) / getDrawable().getIntrinsicWidth();
		matrix.setScale(scale, scale, 0.0F, 0.0F);
		setImageMatrix(matrix);
		return super.setFrame(left, top, right, bottom);
	}
}
