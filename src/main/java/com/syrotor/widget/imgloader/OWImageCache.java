/*
 * Keeps decoded bitmaps in a process-wide memory cache keyed by URL and mirrors them to a disk
 * cache managed by BitmapCache. The constructor sizes the memory cache and enables the disk cache,
 * so getInstance sets up both lazily on first use. putBitmap fills memory and writes to disk only
 * when BitmapCache reports no disk copy. readValueFromDisk decodes a disk file, shrinking large
 * images, and passes the result back through putBitmap so later lookups hit memory.
 */
package com.syrotor.widget.imgloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class OWImageCache implements OWImageCacheListener {

	private LruCache<String, Bitmap> mCache ;

	public static final int DISK_CACHE_SDCARD=1;

	private static OWImageCache owImageCache;
	
	public static OWImageCache getInstance() {
		
		if (owImageCache==null) {
			owImageCache=new OWImageCache();
		}
		
		return owImageCache;
	}

	public Bitmap getBitmap(String strUrl) {
		return mCache.get(strUrl);
	}

	public void putBitmap(String strUrl, Bitmap bmp) {
		if (bmp != null && !StringUtils.isNull(strUrl)) {
			mCache.put(strUrl, bmp);
			if(!BitmapCache.isDisk(strUrl))
			BitmapCache.cacheToDisk(strUrl, bmp, 0);
		}
	}


	@Override
	public Bitmap readValueFromDisk(String strUrl) {
		// 读取本地的位图
		Bitmap bitmap = null;
		File file = new File(BitmapCache.diskCacheDirectory + "/" + BitmapCache.getMd5(strUrl));
		if (file.exists()) {
			
			Bitmap bmp=null;
			
			FileInputStream bitMapStream = null;
			try {
				bitMapStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				SportQApplication.reortError(e, "IconBitmapCache", "readValueFromDisk");
				return bitmap;
			}

			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inInputShareable = true;
				opts.inPurgeable = true;
				opts.inJustDecodeBounds = true;
				// The first pass reads only the dimensions and uses up the stream, so it is closed
				// and reopened for the real decode.
				BitmapFactory.decodeStream(bitMapStream, null, opts);
				bitMapStream.close();
				
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = 1;
				
				// Height is checked first, so its ratio wins even when width is larger; e.g. a
				// height of 5000 gives ceil(2.44) = 3.
				if (opts.outHeight>2048) {
					opts.inSampleSize = (int) Math.ceil(opts.outHeight / 2048.0f);
				}else if (opts.outWidth>2048) {
					opts.inSampleSize = (int) Math.ceil(opts.outWidth / 2048.0f);
				}
				
				try {
					bitMapStream = new FileInputStream(file);
					bmp=BitmapFactory.decodeStream(bitMapStream, null, opts);
					// If the decode returned null, putBitmap stores nothing.
					putBitmap(strUrl, bmp);
					} catch (FileNotFoundException e) {
					bitMapStream = null;
					SportQApplication.reortError(e, "IconBitmapCache", "readValueFromDisk");
				}
				
			} catch (Exception e) {
				bmp = null;
				SportQApplication.reortError(e, "IconBitmapCache", "readValueFromDisk");
			} catch (OutOfMemoryError e) {
				bmp = null;
				SportQApplication.reortError(e, "IconBitmapCache", "readValueFromDisk");
			} finally {
				if (bitMapStream != null) {
					try {
						bitMapStream.close();
					} catch (IOException e) {
					}
				}
			}
			bitmap=bmp;
		}
		return bitmap;
	}

	

	public OWImageCache() {
		
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// 按照机器可用内存的1/8大小来设置内存缓存器占用内存大小。
		int cacheSize = maxMemory / 8;
		
		mCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};

		BitmapCache.enableDiskCache(SportQApplication.mContext, DISK_CACHE_SDCARD);

	}

}
