package com.syrotor.widget.renn_img.display;

import android.graphics.Bitmap;
import android.view.View;

import com.syrotor.widget.renn_img.core.BitmapDisplayConfig;

/**
 * 显示器
 */
public interface Displayer {

	/**
	 * 加载完毕后显示
	 */
	void loadCompletedisplay(View imageView, Bitmap bitmap,
			BitmapDisplayConfig config);

	/**
	 * 加载失败显示
	 */
	void loadFailDisplay(View imageView, Bitmap bitmap);
}
