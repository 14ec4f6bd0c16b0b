/*
 * Loads an image for a URL on a shared pool of five threads and posts the result to a Handler.
 * Each task first asks the memory cache. On a miss it downloads the whole response, decodes it
 * with downsampling, stores it in the cache and posts it. Either way the Handler receives a
 * message with what 0, and its bitmap is null if the download or decode failed. initialize must
 * run before startLoader, since the executor starts out null.
 */
package com.syrotor.widget.imgloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syrotor.utils.Trace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class OWImageLoader implements Runnable {

	/**
	 * These keys must match the ones the receiving Handler reads.
	 */
	private static final String IMAGE_URL_EXTRA = "sportq.img.url";
	private static final String BITMAP_EXTRA = "sportq.img.bitmap";
	private static final int DEFAULT_POOL_SIZE = 5;

	private String imgUrl;
	private OWImageCache mCache;
	private Handler mHandler;

	private static ThreadPoolExecutor executor;

	public static synchronized void initialize() {

		if (executor == null) {
			executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(DEFAULT_POOL_SIZE);
		}

	}

	public static void startLoader(String strImgUrl, OWImageCache cache, Handler handler) {
		executor.submit(new OWImageLoader(strImgUrl, cache, handler));
	}

	@Override
	public void run() {

		Bitmap bmp = mCache.getBitmap(imgUrl);

		// 第一次从网络上获取到 整个图片，然后保存到 缓存中
		if (bmp == null) {
			Trace.e("本地没有获取到Bitmap的场合", "开始从网络端获取");
			bmp = this.getImgBitmapFromNetwork();
			this.notifyImageLoaded(imgUrl, bmp, 0);
		} else {
			Trace.e("本地获取到Bitmap的场合", "把Bitmap显示到画面上");
			this.notifyImageLoaded(imgUrl, bmp, 0);
		}

	}

	/**
	 * 发送获取到的图片到消息列表中
	 * 
	 * @param strImgUrl
	 * @param bmpImg
	 * @param what
	 */
	private void notifyImageLoaded(String strImgUrl, Bitmap bmpImg, int what) {

		// Sending through the handler delivers the bitmap on that handler's thread rather than on
		// the pool thread.
		Message message = new Message();
		message.what = what;

		Bundle data = new Bundle();
		data.putString(IMAGE_URL_EXTRA, strImgUrl);
		data.putParcelable(BITMAP_EXTRA, bmpImg);

		message.setData(data);
		mHandler.sendMessage(message);

	}

	/**
	 * 从网络上获取图片
	 * 
	 * @return Bitmap
	 */
	private synchronized Bitmap getImgBitmapFromNetwork() {

		Bitmap bitmap = null;
		InputStream inputStream = null;
		HttpURLConnection conn = null;
		try {

			URL imageUrl = new URL(imgUrl);
			conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoInput(true);
			inputStream = conn.getInputStream();
			if (inputStream != null) {

				ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
				byte[] buff = new byte[100];
				int rc = 0;

				// The whole body is copied into memory so it can be decoded twice, once for bounds
				// and once for pixels.
				while ((rc = inputStream.read(buff, 0, 100)) > 0) {
					swapStream.write(buff, 0, rc);
				}

				byte[] data = swapStream.toByteArray();
				swapStream.close();

				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inInputShareable = true;
				opts.inPurgeable = true;
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, opts);

				opts.inJustDecodeBounds = false;
				opts.inSampleSize = 1;
				// When both sides exceed 640, each side is halved; the 2048 rule below then
				// replaces that value. For example, 1000x800 gives 2, a height of 3000 gives
				// ceil(1.46) = 2, and 5000 wide by 1000 high gives 3.
				if (opts.outHeight > 640 && opts.outWidth > 640) {
					opts.inSampleSize = 2;
				}

				if (opts.outHeight > 2048) {
					opts.inSampleSize = (int) Math.ceil(opts.outHeight / 2048.0f);
				} else if (opts.outWidth > 2048) {
					opts.inSampleSize = (int) Math.ceil(opts.outWidth / 2048.0f);
				}

				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				if (bitmap != null) {
					mCache.putBitmap(imgUrl, bitmap);
				}

			}
		} catch (Exception e) {
			bitmap = null;
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			bitmap = null;
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// The stream is closed and the connection dropped on every path, including failures.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;

	}

	private OWImageLoader(String imageUrl, OWImageCache cache, Handler handler) {
		this.mCache = cache;
		this.imgUrl = imageUrl;
		this.mHandler = handler;
	}

}
