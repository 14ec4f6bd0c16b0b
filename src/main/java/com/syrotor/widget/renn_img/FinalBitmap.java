/*
 * Loads network images into views through one shared instance. display tags the view with the URL
 * and, when a bitmap for that URL, size and rounding is cached, shows it at once. Otherwise it
 * shows the loading bitmap and submits a download to a three-thread pool. The worker downloads,
 * decodes, scales and optionally crops the image to an oval, caches it, then posts back to the
 * main thread, where the result is shown only if the view's tag still holds the same URL.
 */
package com.syrotor.widget.renn_img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.syrotor.widget.renn_img.core.BitmapDisplayConfig;
import com.syrotor.widget.renn_img.core.IMemoryCache;
import com.syrotor.widget.renn_img.display.Displayer;
import com.syrotor.widget.renn_img.download.Downloader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：内存缓存命中直接显示，否则后台下载、按设置的宽高缩放（可切圆角）后显示。
 */
public class FinalBitmap {
	private static FinalBitmap instance;
	/**
	 * Posts results to the main thread, where views may be changed.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	private final IMemoryCache mMemoryCache = new IMemoryCache() {
		// Sized to one sixteenth of the maximum heap, in bytes as counted by sizeOf.
		private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
				(int) (Runtime.getRuntime().maxMemory() / 16)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};

		@Override
		public Bitmap get(String key) {
			return cache.get(key);
		}

		@Override
		public void put(String key, Bitmap value) {
			cache.put(key, value);
		}

		@Override
		public void remove(String key) {
			cache.remove(key);
		}

		@Override
		public void evictAll() {
			cache.evictAll();
		}
	};
	private final Downloader mDownloader = new Downloader() {
		@Override
		public byte[] download(String urlString) {
			HttpURLConnection conn = null;
			// Returns the whole body as bytes, or null on any exception, including a 30-second
			// connect or read timeout; the connection is disconnected in every case.
			try {
				conn = (HttpURLConnection) new URL(urlString).openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				in.close();
				return out.toByteArray();
			} catch (Exception e) {
				return null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	};
	private final Displayer mDisplayer = new Displayer() {
		@Override
		public void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config) {
			setBitmap(imageView, bitmap);
			// The animation runs only on a successful load, not on the fail bitmap.
			if (config.getAnimation() != null) {
				imageView.startAnimation(config.getAnimation());
			}
		}

		@Override
		public void loadFailDisplay(View imageView, Bitmap bitmap) {
			setBitmap(imageView, bitmap);
		}
	};

	private FinalBitmap() {
	}

	/**
	 * Every call returns the same lazily created instance; synchronized guards its creation.
	 */
	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap();
		}
		return instance;
	}

	public void display(final View imageView, final String uri, final BitmapDisplayConfig config) {
		if (imageView == null) {
			return;
		}
		// Tagging before any early return lets a pending load for an older URL see that the view
		// has moved on.
		imageView.setTag(uri);
		if (uri == null || uri.length() == 0) {
			mDisplayer.loadFailDisplay(imageView, config.getLoadfailBitmap());
			return;
		}
		// For example, a URI u with width 100, height 80 and rounding gives u + "_100x80_round",
		// so each size and shape is cached separately.
		final String cacheKey = uri + "_" + config.getBitmapWidth() + "x" + config.getBitmapHeight()
				+ (config.isBitmapRound() ? "_round" : "");
		Bitmap cached = mMemoryCache.get(cacheKey);
		if (cached != null) {
			setBitmap(imageView, cached);
			return;
		}
		// Shown immediately while the download runs on the pool.
		setBitmap(imageView, config.getLoadingBitmap());
		mExecutor.submit(new Runnable() {
			@Override
			public void run() {
				// A failed download or undecodable data yields null, which is not cached and leads
				// to the fail bitmap.
				final Bitmap bitmap = decode(mDownloader.download(uri), config);
				if (bitmap != null) {
					mMemoryCache.put(cacheKey, bitmap);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// 列表复用的视图已换成别的地址时不显示
						if (!uri.equals(imageView.getTag())) {
							return;
						}
						if (bitmap != null) {
							mDisplayer.loadCompletedisplay(imageView, bitmap, config);
						} else {
							mDisplayer.loadFailDisplay(imageView, config.getLoadfailBitmap());
						}
					}
				});
			}
		});
	}

	private static Bitmap decode(byte[] data, BitmapDisplayConfig config) {
		if (data == null) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			return null;
		}
		// Scales only when both sizes are positive, and ignores the aspect ratio.
		if (config.getBitmapWidth() > 0 && config.getBitmapHeight() > 0) {
			bitmap = Bitmap.createScaledBitmap(bitmap, config.getBitmapWidth(), config.getBitmapHeight(), true);
		}
		if (config.isBitmapRound()) {
			// Draws a filled oval, then draws the bitmap with SRC_IN so only pixels inside the
			// oval keep the image; a non-square bitmap gives an ellipse.
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			canvas.drawOval(new RectF(rect), paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
			bitmap = output;
		}
		return bitmap;
	}

	@SuppressWarnings("deprecation")
	private static void setBitmap(View view, Bitmap bitmap) {
		// An ImageView gets the bitmap as its content; any other view gets it as its background,
		// or no background for a null bitmap.
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
