/*
 * Supplies processBitmap for the async loader: it downloads the address through ImageChat and
 * decodes the file sampled to the configured size.
 */
package com.syrotor.widget.hot_event;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * 按地址下载（经磁盘缓存）并缩放到目标大小的图片加载器。
 */
public class ImageFetcher extends ImageResizerChat {

	public ImageFetcher(Context context, int imageSize) {
		super(context, imageSize);
	}

	@Override
	protected Bitmap processBitmap(Object data, Object flg) {
		File f = ImageChat.downloadBitmap(mContext, String.valueOf(data));
		// A failed download returns null, and loadImage then shows nothing for it.
		if (f == null) {
			return null;
		}
		return decodeSampledBitmapFromFile(f.toString(), mImageWidth, mImageHeight);
	}
}
