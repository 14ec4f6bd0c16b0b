/*
 * Keeps a second size-bounded memory LRU of Bitmaps keyed by URL or by resource id text, sharing
 * BitmapCache's static disk directory and MD5 file naming, so files written by either class are
 * readable by both. Reads fall from memory to the disk file, and a disk hit is put back into
 * memory; new URL entries are written to disk synchronously on the caller's thread when no file
 * exists yet.
 */
package com.syrotor.imageCache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class IconBitmapCache implements SportQImageLoader.ImageCache {
	private static IconBitmapCache singleton;
	private LruCache<String, Bitmap> mCache;
	public static final int DISK_CACHE_SDCARD = 1;

	/**
	 * Lazily creates the shared instance that BitmapCache's lookup methods use.
	 */
	public static IconBitmapCache getInstance() {
		if (singleton == null) {
			singleton = new IconBitmapCache();
		}
		return singleton;
	}

	public IconBitmapCache() {


		// Budget is one eighth of the heap limit in bytes, weighted by each Bitmap's pixel buffer
		// size.
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();

		final int cacheSize = maxMemory / 8;
		mCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		// Needed so BitmapCache.diskCacheDirectory is set before any disk path is built.
		BitmapCache.enableDiskCache(SportQApplication.mContext,
				DISK_CACHE_SDCARD);
	}

	@Override
	public Bitmap getBitmap(String url) {
		LogUtils.d("IconBitmapCache_size:" + mCache.size());
		return mCache.get(url);
	}

	/**
	 * Unlike BitmapCache.putBitmap, the disk write runs on the calling thread.
	 */
	@Override
	public void putBitmap(final String url, final Bitmap bitmap) {
		if (bitmap != null && !StringUtils.isNull(url)) {
			mCache.put(url, bitmap);
			LogUtils.d("IconBitmapCache_url:" + url);
			if (!BitmapCache.isDisk(url)) {
				BitmapCache.cacheToDisk(url, bitmap, 0);
			}
		}
	}

	/**
	 * Memory first, then the disk file; null when neither has it.
	 */
	public Bitmap getAdBitmap(final String reqUrl) {
		LogUtils.d("IconBitmapCache_size:" + mCache.size());
		Bitmap bitmap = mCache.get(reqUrl);
		if (bitmap == null) {
			bitmap = readValueFromDisk(reqUrl);
		}
		return bitmap;
	}

	/**
	 * Memory only, with no disk write.
	 */
	public void putLocalBitmap(final String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}

	public void evictAll() {
		mCache.evictAll();
	}

	@Override
	public Bitmap readValueFromDisk(String key) {
		File cacheFile = new File(BitmapCache.diskCacheDirectory + "/"
				+ BitmapCache.getMd5(key));

		Bitmap bitmap = null;
		if (cacheFile.exists()) {
			try {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(cacheFile);
				} catch (FileNotFoundException e) {
					SportQApplication.reortError(e, "IconBitmapCache",
							"readValueFromDisk");
					return bitmap;
				}

				BitmapFactory.Options localOptions = new BitmapFactory.Options();
				localOptions.inInputShareable = true;
				localOptions.inPurgeable = true;
				// The bounds-only pass gives the dimensions for the same 2048 sampling rule
				// BitmapCache uses, e.g. a width of 4100 gives a sample size of 3.
				localOptions.inJustDecodeBounds = true;
				try {
					BitmapFactoryInstrumentation.decodeStream(fis, null, localOptions);
				} finally {
					fis.close();
				}
				localOptions.inJustDecodeBounds = false;
				localOptions.inSampleSize = 1;
				if (localOptions.outHeight > 2048) {
					localOptions.inSampleSize = (int) Math
							.ceil(localOptions.outHeight / 2048f);
				} else if (localOptions.outWidth > 2048) {
					localOptions.inSampleSize = (int) Math
							.ceil(localOptions.outWidth / 2048f);
				}

				Bitmap decoded = null;
				try {
					fis = new FileInputStream(cacheFile);
					try {
						decoded = BitmapFactoryInstrumentation.decodeStream(fis,
								null, localOptions);
					} finally {
						fis.close();
					}
					// A null decode is ignored by putBitmap; a good one goes to memory, and since
					// the file exists no disk write follows.
					putBitmap(key, decoded);
				} catch (FileNotFoundException e) {
					SportQApplication.reortError(e, "IconBitmapCache",
							"readValueFromDisk");
				}
				return decoded;
			} catch (Exception e) {
				SportQApplication.reortError(e, "IconBitmapCache",
						"readValueFromDisk");
			} catch (OutOfMemoryError e) {
				SportQApplication.reortError(e, "IconBitmapCache",
						"readValueFromDisk");
			}
		}

		return bitmap;
	}

	/**
	 * Keys by the id's decimal text, so a resource is decoded once and later calls reuse the
	 * cached Bitmap while it stays in the LRU.
	 */
	public Bitmap getBitmapForResId(int resid) {
		Bitmap bitmap = mCache.get(resid + "");
		if (bitmap == null) {
			Resources res = SportQApplication.mContext.getResources();
			bitmap = BitmapFactoryInstrumentation.decodeResource(res, resid);
			if (bitmap != null)
				mCache.put(resid + "", bitmap);
		}
		return bitmap;
	}

}
