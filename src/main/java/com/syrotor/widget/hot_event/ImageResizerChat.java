/*
 * Loads images into ImageViews asynchronously. loadImage looks in a memory cache shared by all
 * instances, keyed by String.valueOf(data). On a miss it shows the optional placeholder and starts
 * a new thread that calls the subclass's processBitmap. A non-null result is cached and posted to
 * the main thread, and that post is dropped when exit-early is set or the view's tag names another
 * key.
 */
package com.syrotor.widget.hot_event;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

/**
 * 异步加载图片到 ImageView：内存缓存命中直接返回，否则在后台线程里由 processBitmap 取得并缩放。
 */
public abstract class ImageResizerChat {
	private static LruCache<String, Bitmap> sMemoryCache;
	protected Context mContext;
	protected int mImageWidth;
	protected int mImageHeight;
	private int mLoadingImageId;
	private boolean mExitTasksEarly = false;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public ImageResizerChat(Context context, int imageWidth, int imageHeight) {
		mContext = context;
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
		if (sMemoryCache == null) {
			// The first instance creates the cache, which holds one eighth of the VM's max heap
			// counted in bytes, so a 64 MB heap gives 8 MB.
			sMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// Row bytes times height is the size of the bitmap's pixel data.
					return bitmap.getRowBytes() * bitmap.getHeight();
				}
			};
		}
	}

	public ImageResizerChat(Context context, int imageSize) {
		this(context, imageSize, imageSize);
	}

	public void setLoadingImage(int resId) {
		mLoadingImageId = resId;
	}

	/**
	 * 为 true 时后台取得的图片不再设到 ImageView 上（如页面暂停）
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	/**
	 * @return 内存缓存里的图片，没有时返回 null 并在后台加载
	 */
	public Bitmap loadImage(final Object data, final ImageView imageView, final Object flg) {
		if (data == null) {
			return null;
		}
		final String key = String.valueOf(data);
		Bitmap bitmap = sMemoryCache.get(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return bitmap;
		}
		// A value of 0 means no placeholder, so the previous image stays until the result arrives.
		if (mLoadingImageId != 0) {
			imageView.setImageResource(mLoadingImageId);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap result = processBitmap(data, flg);
				if (result == null) {
					return;
				}
				sMemoryCache.put(key, result);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// 列表复用的 ImageView 已换成别的地址时不设置
						Object tag = imageView.getTag();
						// An untagged view always receives the result.
						if (!mExitTasksEarly && (tag == null || key.equals(tag))) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		}).start();
		return null;
	}

	protected abstract Bitmap processBitmap(Object data, Object flg);

	/**
	 * 按目标宽高取样解码本地图片
	 */
	public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first pass only reads the dimensions into options and does not allocate pixels.
		BitmapFactoryInstrumentation.decodeFile(filename, options);
		int inSampleSize = 1;
		// For example, a 2000x1500 image with a 400x400 target gives rounded ratios of 4 and 5.
		// The smaller value, 4, is used, so the image decodes to 500x375.
		if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
			inSampleSize = Math.max(1, Math.min(Math.round((float) options.outHeight / reqHeight),
					Math.round((float) options.outWidth / reqWidth)));
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactoryInstrumentation.decodeFile(filename, options);
	}
}
