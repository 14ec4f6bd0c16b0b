package com.syrotor.widget.hot_event;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A simple subclass of {@link ImageResizerChat} that fetches and resizes images
 * fetched from a URL or read from a local file.
 * 
 */
public class ImageChat extends ImageResizerChat {
	private static final String TAG = "ImageFetcher";
	public static final String HTTP_CACHE_DIR = "http";
	private static final int HTTP_CACHE_SIZE = 10 * 1024 * 1024; // 10MB

	/**
	 * Initialize providing a target image width and height.
	 * 
	 * @param context
	 * @param imageWidth
	 * @param imageHeight
	 */
	public ImageChat(Context context, int imageWidth, int imageHeight) {
		super(context, imageWidth, imageHeight);
		init(context);
	}

	/**
	 * Initialize providing a single target image size (used for both width and
	 * height);
	 * 
	 * @param context
	 * @param imageSize
	 */
	public ImageChat(Context context, int imageSize) {
		super(context, imageSize);
		init(context);
	}

	@SuppressWarnings("unused")
	private void init(Context context) {
		checkConnection(context);
	}

	/**
	 * Simple network connection check.
	 * 
	 * @param context
	 */
	private void checkConnection(Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Only logs the missing network; construction continues regardless.
		if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
			LogUtils.e(TAG, "checkConnection - no connection found");
		}
	}

	/**
	 * The main process method.
	 * 
	 * @param data
	 *            An http URL when flg is "9", otherwise a local file path
	 * @return The downloaded and resized bitmap
	 */
	private Bitmap processBitmap(String data, String flg) {
		File f = null;
		Bitmap compressPhotoByte = null, myBitmap = null;
		FileInputStream fis = null;

        // Flag "9" marks data as a URL. It is fetched through the disk cache and decoded to
        // mImageWidth by mImageHeight, giving null when the download fails.
        if ("9".equals(flg)) {
            f = downloadBitmap(mContext, data);
            if(f != null) compressPhotoByte = decodeSampledBitmapFromFile(f.toString(), mImageWidth, mImageHeight);
            return compressPhotoByte;
        }

		// Any other flag treats data as a local file path. A missing file is reported and yields
		// null.
		try {
            fis = new FileInputStream(data);
	    	BitmapFactory.Options opt = new BitmapFactory.Options();
	    	// RGB_565 takes 2 bytes per pixel instead of 4, which halves decode memory but drops
	    	// alpha.
	    	opt.inPreferredConfig = Bitmap.Config.RGB_565;
	    	opt.inPurgeable = true;
	    	opt.inInputShareable = true;
	        myBitmap = BitmapFactoryInstrumentation.decodeStream(fis, null, opt);
	        // Scales so the longer side is 600 px, with a 40 KB JPEG size target.
	        compressPhotoByte = myBitmap == null ? null : compressPhotoByte(myBitmap, 600, 40 * 1024);
			return compressPhotoByte;
		} catch (FileNotFoundException e) {
	        SportQApplication.reortError(e, "ImageChat","processBitmap");
			compressPhotoByte = null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					LogUtils.e(TAG, "Error in processBitmap - " + e);
				}
			}
		}
		return compressPhotoByte;
	}

	/**
	 * Scales bitmap so its longer side equals len and keeps the aspect ratio. Smaller images are
	 * enlarged too. For example, 1200x800 with len 600 gives s = 0.5, so the result is 600x400.
	 * Square images scale by height.
	 */
	private Bitmap compressPhotoByte(Bitmap bitmap, int len, int sizebyte) {

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float s = 1;
		if (w > h)
			s = len / (float) w;
		else
			s = len / (float) h;

		Matrix matrix = new Matrix();
		matrix.postScale(s, s); // 长和宽放大缩小的比例
		Bitmap newB = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Starts at JPEG quality 70 and steps down by 10 while the encoded size exceeds sizebyte.
		int options = 70;
		newB.compress(Bitmap.CompressFormat.JPEG, options, baos);
		int sizebytebz = baos.size();
		while (options != 0 && sizebytebz > sizebyte) {
			if (options < 0) {
				options = 0;
			}
			baos.reset();
			newB.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
			sizebytebz = baos.size();
		}
		return newB;
	}

	@Override
	protected Bitmap processBitmap(Object data, Object flg) {
		// String.valueOf turns null into "null", so a null flg takes the local-file path.
		return processBitmap(String.valueOf(data), String.valueOf(flg));
	}

	/**
	 * Download a bitmap from a URL, write it to a disk and return the File
	 * pointer. This implementation uses a simple disk cache.
	 * 
	 * @param context
	 *            The context to use
	 * @param urlString
	 *            The URL to fetch
	 * @return A File pointing to the fetched bitmap
	 */
	@SuppressWarnings("resource")
	public static File downloadBitmap(Context context, String urlString) {
		final File cacheDir = DiskLruCache.getDiskCacheDir(context,
				HTTP_CACHE_DIR);
		final DiskLruCache cache = DiskLruCache.openCache(context, cacheDir,
				HTTP_CACHE_SIZE);
		final File cacheFile = new File(cache.createFilePath(urlString));

		// The file path is derived from the URL, so a cached URL is served from disk with no
		// network request.
		if (cache.containsKey(urlString)) {
			return cacheFile;
		}

		Utils.disableConnectionReuseIfNecessary();
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;

		try {
			final URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) HttpInstrumentation
					.openConnection(url.openConnection());

			final InputStream in = new BufferedInputStream(
					urlConnection.getInputStream(), 8192);
			out = new BufferedOutputStream(new FileOutputStream(cacheFile),
					8192);

			// Copies byte by byte; the 8 KB buffers on both streams absorb the per-byte calls.
			int b;
			while ((b = in.read()) != -1) {
				out.write(b);
			}

			return cacheFile;
		} catch (final IOException e) {
	        SportQApplication.reortError(e, "ImageChat", "downloadBitmap");
			LogUtils.e(TAG, "Error in downloadBitmap - " + e);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (out != null) {
				try {
					out.close();
				} catch (final IOException e) {
			        SportQApplication.reortError(e, "ImageChat", "downloadBitmap");
					LogUtils.e(TAG, "Error in downloadBitmap - " + e);
				}
			}
		}
		// Reached only after an IOException, so callers receive null.
		return null;
	}
}
