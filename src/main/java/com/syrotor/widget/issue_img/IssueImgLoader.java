/*
 * Decodes local image files at a given inSampleSize and keeps the results in an LRU memory cache
 * keyed by path plus sample size. The same file at the same size is therefore decoded only once
 * while it stays cached.
 */
package com.syrotor.widget.issue_img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

/**
 * 发布页的本地图片读取：按给定的缩小倍数解码，并在内存里缓存。
 */
public class IssueImgLoader implements IssueImgCache {
	/**
	 * Static, so all loaders share one cache. The first constructor call creates it, sized to one
	 * eighth of the maximum heap in bytes as counted by sizeOf.
	 */
	private static LruCache<String, Bitmap> mCache;

	public IssueImgLoader(Context context) {
		if (mCache == null) {
			mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					return bitmap.getRowBytes() * bitmap.getHeight();
				}
			};
		}
	}

	/**
	 * @param imgPath 本地图片路径
	 * @param sampleSize 缩小倍数
	 */
	public Bitmap retrieveImageData(String imgPath, int sampleSize) {
		if (imgPath == null) {
			return null;
		}
		// For example, "/a/b.jpg" at sample size 4 becomes "/a/b.jpg_4". A failed decode is not
		// cached, so it is tried again on the next call.
		String key = imgPath + "_" + sampleSize;
		Bitmap bitmap = get(key);
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			bitmap = BitmapFactoryInstrumentation.decodeFile(imgPath, options);
			if (bitmap != null) {
				put(key, bitmap);
			}
		}
		return bitmap;
	}

	@Override
	public void put(String bonusid, Bitmap bitmap) {
		mCache.put(bonusid, bitmap);
	}

	@Override
	public Bitmap get(String bonusid) {
		return mCache.get(bonusid);
	}
}
