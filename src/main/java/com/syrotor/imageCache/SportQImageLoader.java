/*
 * Loads a bitmap for a URL by trying the ImageCache's memory lookup, then its disk lookup, and
 * only when both miss does it queue a SportQImageRequest on the Volley RequestQueue. A cache hit
 * reaches the ImageListener at once, during get, with isImmediate true. A download calls onBegin
 * first, then later stores the decoded bitmap with putBitmap and reports it with isImmediate
 * false, or forwards the VolleyError. ImageContainer is the handle shared by the caller and the
 * request callbacks, and cancelRequest empties its listener so that late results are not
 * delivered.
 */
package com.syrotor.imageCache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 图片加载：先查内存缓存，再查磁盘缓存，最后经 Volley 队列下载（SportQImageRequest 解码）并写入缓存。
 */
public class SportQImageLoader {
	private final RequestQueue mRequestQueue;
	private final ImageCache mCache;
	// 下载解码的最大宽度，0 表示不限
	private int mMaxWidth = 0;

	/**
	 * 图片缓存：内存与磁盘两级
	 */
	public interface ImageCache {
		public Bitmap getBitmap(String url);

		public void putBitmap(String url, Bitmap bitmap);

		public Bitmap readValueFromDisk(String url);
	}

	/**
	 * 加载回调：onBegin 开始下载，onResponse 取得图片（isImmediate 为从缓存直接取得）
	 */
	public interface ImageListener extends Response.ErrorListener {
		public void onResponse(ImageContainer response, boolean isImmediate);

		public void onBegin();
	}

	public SportQImageLoader(RequestQueue queue, ImageCache imageCache) {
		mRequestQueue = queue;
		mCache = imageCache;
	}

	/**
	 * maxWidth is passed to every later download as the decode width limit, while the two-argument
	 * constructor leaves it at 0.
	 */
	public SportQImageLoader(RequestQueue queue, ImageCache imageCache, int maxWidth) {
		this(queue, imageCache);
		mMaxWidth = maxWidth;
	}

	/**
	 * 只从缓存（内存、磁盘）取图片，不下载
	 */
	public Bitmap getBitmapFromCanche(String requestUrl) {
		// Disk is read only when memory returns null, and if both return null the caller gets
		// null.
		Bitmap bitmap = mCache.getBitmap(requestUrl);
		if (bitmap == null) {
			bitmap = mCache.readValueFromDisk(requestUrl);
		}
		return bitmap;
	}

	public ImageContainer get(ImageView view, final String requestUrl, final ImageListener listener) {
		Bitmap cachedBitmap = getBitmapFromCanche(requestUrl);
		if (cachedBitmap != null) {
			// A cache-hit container has no listener and no request, so calling cancelRequest on it
			// changes nothing.
			ImageContainer container = new ImageContainer(cachedBitmap, requestUrl, null);
			listener.onResponse(container, true);
			return container;
		}
		// The listener is kept in the container rather than used directly, so cancelRequest can
		// detach it before the Volley callbacks run.
		final ImageContainer imageContainer = new ImageContainer(null, requestUrl, listener);
		listener.onBegin();
		// The request gets mMaxWidth and 0 as size limits and RGB_565 as the decode config, so
		// downloaded bitmaps carry no alpha.
		Request<Bitmap> newRequest = new SportQImageRequest(requestUrl, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				// The cache is written before the listener check, so a bitmap that arrives after
				// cancelRequest is still cached.
				mCache.putBitmap(requestUrl, response);
				imageContainer.mBitmap = response;
				if (imageContainer.mListener != null) {
					imageContainer.mListener.onResponse(imageContainer, false);
				}
			}
		}, mMaxWidth, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (imageContainer.mListener != null) {
					imageContainer.mListener.onErrorResponse(error);
				}
			}
		});
		// mRequest is set before the request is queued, so a cancelRequest made right after get
		// returns can reach it.
		imageContainer.mRequest = newRequest;
		mRequestQueue.add(newRequest);
		return imageContainer;
	}

	/**
	 * 一次加载请求及其结果
	 */
	public class ImageContainer {
		private Bitmap mBitmap;
		private final String mRequestUrl;
		private ImageListener mListener;
		private Request<Bitmap> mRequest;

		public ImageContainer(Bitmap bitmap, String requestUrl, ImageListener listener) {
			mBitmap = bitmap;
			mRequestUrl = requestUrl;
			mListener = listener;
		}

		public void cancelRequest() {
			mListener = null;
			if (mRequest != null) {
				mRequest.cancel();
			}
		}

		public Bitmap getBitmap() {
			return mBitmap;
		}

		public String getRequestUrl() {
			return mRequestUrl;
		}
	}
}
