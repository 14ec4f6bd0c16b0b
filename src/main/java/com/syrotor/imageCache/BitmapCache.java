/*
 * Caches downloaded and local images as Bitmaps in a size-bounded in-memory LRU and as PNG files
 * in a disk directory named by the MD5 of each URL, and loads them on request. Lookups by URL go
 * first to the IconBitmapCache singleton's memory, then to the shared disk directory, and only
 * then start an asynchronous ImageRun download whose result comes back on the calling thread
 * through DefaultImageLoaderHandler to a QueueCallback. The disk directory and its enabled flag
 * are static and set up by enableDiskCache, which each constructor of this class and of
 * IconBitmapCache calls. Relative image paths are turned into full URLs by checkImageUrl before
 * any key is built.
 */
package com.syrotor.imageCache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.github.droidfu.support.StringSupport;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.StringUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class BitmapCache implements SportQImageLoader.ImageCache {
	private static BitmapCache singleton;
	private LruCache<String, Bitmap> mCache;
	public static final int DISK_CACHE_SDCARD = 1;
	private static boolean isDiskCacheEnabled = false;
	public static String diskCacheDirectory = null;

	/**
	 * Lazily creates the shared instance on first call; later calls return that same object.
	 */
	public static BitmapCache getInstance() {
		if (singleton == null) {
			singleton = new BitmapCache();
		}
		return singleton;
	}

	public BitmapCache() {


		// The LRU budget is one eighth of the heap limit in bytes, e.g. a 64 MB limit gives an 8
		// MB cache.
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();

		final int cacheSize = maxMemory / 8;
		mCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Entry weight is the pixel buffer size in bytes, so the budget and the weights
				// use the same unit.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		// Setting up the disk cache here means any path that creates this object also fills the
		// static directory the disk methods rely on.
		enableDiskCache(SportQApplication.mContext, DISK_CACHE_SDCARD);
	}

	@Override
	public android.graphics.Bitmap getBitmap(String url) {
		LogUtils.d("BitmapCache_size:" + mCache.size());
		return mCache.get(url);
	}

	@Override
	public void putBitmap(final String url, final Bitmap bitmap) {
		try {
			if (bitmap != null && !StringUtils.isNull(url)) {
				LogUtils.d("BitmapCache_url:" + url);
				mCache.put(url, bitmap);
				// The disk write happens only when no file for this URL's hash exists yet, and it
				// runs on its own thread so the caller is not held up by compression and file I/O.
				if (!isDisk(url)) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								cacheToDisk(url, bitmap, 0);
							} catch (Exception e) {
								e.printStackTrace();
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks a root under external storage when it is mounted and the SD card option is asked for,
	 * otherwise the app's internal cache directory; returns false only when neither can be
	 * resolved or the directory cannot be made.
	 */
	public static boolean enableDiskCache(Context context, int storageDevice) {
		File externalStorage = null;

		Context appContext = context.getApplicationContext();

		String rootDir = null;
		if (storageDevice == DISK_CACHE_SDCARD
				&& Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
			rootDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/Android/data/" + appContext.getPackageName() + "1.2/" + "cache";
		} else {
			externalStorage = appContext.getCacheDir();
			if (externalStorage == null) {
				isDiskCacheEnabled = false;
				return isDiskCacheEnabled;
			}
			rootDir = externalStorage.getAbsolutePath();
		}

		// Overwrites the static diskCacheDirectory that every read, write and existence check in
		// both cache classes builds its paths from.
		setRootDir(rootDir);

		File cacheDir = new File(diskCacheDirectory);

		// mkdirs returns true only when it created the directory, so the .nomedia marker is added
		// once, on first creation; it tells media scanners to skip these files.
		if (cacheDir.mkdirs()) {
			File nomedia = new File(diskCacheDirectory, ".nomedia");
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				SportQApplication.reortError(e, "BitmapCache", "enableDiskCache");
			}
		}

		isDiskCacheEnabled = cacheDir.exists();

		// Old-file pruning runs in the background each time the disk cache is enabled.
		if (isDiskCacheEnabled) {
			new Thread(new Runnable() {
				public void run() {
					sanitizeDiskCache();
				}
			}).start();
		}

		return isDiskCacheEnabled;
	}

	private static void setRootDir(String rootDir) {
		String imageCacheDir = "ImageCache";
		diskCacheDirectory = rootDir + "/cachefu/"
				+ StringSupport.underscore(imageCacheDir.replaceAll("\\s", ""));
	}

	private static void sanitizeDiskCache() {
		try {
			File directory = new File(diskCacheDirectory);
			File[] files = directory.listFiles();

			if (files != null) {
				for (File f : files) {
					long timeFileLastModified = f.lastModified();
					Date oneHourBefore = new Date();
					long diffInMinutes = (oneHourBefore.getTime() - timeFileLastModified) / (60000);

					// Age is counted in whole minutes: 240*60 = 14400 minutes (10 days) deletes
					// any file, and 24*60*4 = 5760 minutes (4 days) deletes files larger than
					// 20480 bytes; e.g. a 30 KB file 5 days old is removed, a 10 KB one is kept.
					if (diffInMinutes >= 240 * 60)
					{
						f.delete();
					} else if (f.length() > 20480 && diffInMinutes >= 24 * 60 * 4)
					{
						f.delete();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * The file name is the 32-character MD5 hex of the key, the same name isDisk and both
	 * readValueFromDisk methods look up.
	 */
	public static void cacheToDisk(final String key, final Bitmap value,
			int pngFlag) {
		final File cacheFile = new File(diskCacheDirectory + "/"
				+ BitmapCache.getMd5(key));
		try {
			cacheFile.createNewFile();
			// Registers the file for removal when the JVM exits normally.
			cacheFile.deleteOnExit();
			writeValueToDisk(cacheFile, value, pngFlag);
		} catch (FileNotFoundException e) {
			SportQApplication.reortError(e, "BitmapCache", "cacheToDisk");
		} catch (IOException e) {
			SportQApplication.reortError(e, "BitmapCache", "cacheToDisk");
		}
	}

	/**
	 * Compresses the whole bitmap into memory first, then writes it in one call; on any exception
	 * or OutOfMemoryError the partly written file is deleted so later readers don't find a broken
	 * entry.
	 */
	protected static void writeValueToDisk(File file, Bitmap imageData,
			int pngFlag) throws IOException {
		if (imageData != null) {
			BufferedOutputStream ostream = null;
			try {
				byte[] in2b = bitmap2Bytes(imageData, pngFlag);
				ostream = new BufferedOutputStream(
						new FileOutputStream(file));
				ostream.write(in2b);
				ostream.close();
				ostream = null;
			} catch (Exception e) {
				e.printStackTrace();
				closeQuietly(ostream);
				file.delete();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				closeQuietly(ostream);
				file.delete();
			} finally {
				closeQuietly(ostream);
			}
		}
	}

	private static byte[] bitmap2Bytes(Bitmap bm, int pngFlag) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Both branches write PNG; pngFlag only changes the quality value passed to compress.
		if (pngFlag == 1)
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		else
			bm.compress(Bitmap.CompressFormat.PNG, 90, baos);

		return baos.toByteArray();
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String getMd5(String url) {
		MessageDigest mDigest = null;
		try {
			mDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			SportQApplication.reortError(e, "BitmapCache", "getMd5");
		}

		mDigest.update(url.getBytes());
		return getHashString(mDigest);
	}

	/**
	 * Writes each digest byte as two lowercase hex digits, high nibble first; the mask drops sign
	 * bits, so byte 0xA3 gives "a" then "3".
	 */
	private static String getHashString(MessageDigest digest) {
		StringBuilder builder = new StringBuilder();

		for (byte b : digest.digest()) {
			builder.append(Integer.toHexString((b >> 4) & 0xf));
			builder.append(Integer.toHexString(b & 0xf));
		}

		return builder.toString();
	}

	/**
	 * A true result only means a file with this URL's hash name exists; it says nothing about
	 * whether the file decodes.
	 */
	public static boolean isDisk(String url) {
		File file = new File(diskCacheDirectory + "/" + BitmapCache.getMd5(url));
		return file.exists();
	}

	/**
	 * Decodes the cached file in two passes, one for dimensions and one for pixels, and puts the
	 * result back into memory; returns null when the file is absent or reading or decoding fails.
	 */
	@Override
	public Bitmap readValueFromDisk(String key) {
		File cacheFile = null;
		Bitmap value = null;
		try {
			cacheFile = new File(diskCacheDirectory + "/"
					+ BitmapCache.getMd5(key));
			if (cacheFile.exists()) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(cacheFile);
				} catch (FileNotFoundException e) {
					SportQApplication.reortError(e, "BitmapCache", "readValueFromDisk");
					return value;
				}

				BitmapFactory.Options localOptions = new BitmapFactory.Options();
				localOptions.inInputShareable = true;
				localOptions.inPurgeable = true;
				// The first pass reads only outWidth and outHeight, so no pixel memory is used
				// before the sample size is chosen.
				localOptions.inJustDecodeBounds = true;
				try {
					BitmapFactoryInstrumentation.decodeStream(fis, null, localOptions);
				} finally {
					closeQuietly(fis);
				}
				localOptions.inJustDecodeBounds = false;
				localOptions.inSampleSize = 1;
				// Height is checked first and width only when height is within 2048; e.g. a height
				// of 5000 gives ceil(5000/2048f) = ceil(2.44) = 3.
				if (localOptions.outHeight > 2048) {
					localOptions.inSampleSize = (int) Math
							.ceil(localOptions.outHeight / 2048f);
				} else if (localOptions.outWidth > 2048) {
					localOptions.inSampleSize = (int) Math
							.ceil(localOptions.outWidth / 2048f);
				}

				FileInputStream fis2 = null;
				try {
					fis2 = new FileInputStream(cacheFile);
					value = BitmapFactoryInstrumentation.decodeStream(fis2,
							null, localOptions);

					// Back in memory through putBitmap; the file already exists, so no second disk
					// write is started.
					putBitmap(key, value);
				} catch (FileNotFoundException e) {
					SportQApplication.reortError(e, "BitmapCache", "readValueFromDisk");
				} finally {
					closeQuietly(fis2);
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "BitmapCache", "readValueFromDisk");
		} catch (OutOfMemoryError e) {
			SportQApplication.reortError(e, "BitmapCache", "readValueFromDisk");
		}

		return value;
	}

	/**
	 * Receives the loader's result message on the Looper of the thread that created it and hands
	 * the Bitmap to the callback.
	 */
	@SuppressLint("HandlerLeak")
	private class DefaultImageLoaderHandler extends Handler {

		QueueCallback callback;
		int type;

		@SuppressLint("HandlerLeak")
		public DefaultImageLoaderHandler(QueueCallback call, int ty) {
			callback = call;
			type = ty;
		}

		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
			case 0:
				Bitmap bitmap = (Bitmap) message.getData().getParcelable(
						"droidfu:extra_bitmap");
				// Type 2 always answers with a rounded-corner image, falling back to a default
				// drawable when the download gave nothing; other types pass the Bitmap, even null,
				// unchanged.
				if (type == 2 && bitmap != null) {
					bitmap = ImageUtils.getRoundedCornerBitmap(bitmap);
				} else if (type == 2) {
					bitmap = ImageUtils.getRoundedCornerBitmap(BitmapFactoryInstrumentation
							.decodeResource(SportQApplication.mContext.getResources(),
									R.drawable.default_female_info));
				}
				if (callback != null)
					callback.onResponse(bitmap);
				break;
			}
		}
	}

	/**
	 * Returns the Bitmap at once on a memory or disk hit; on a miss returns null and the callback
	 * fires later from the handler.
	 */
	public Bitmap getSingletonImage(String url, int requestType,
			QueueCallback callback) {
		Bitmap bitmap = null;
		if (StringUtils.isNull(url)) {
			return null;
		} else {
			url = checkImageUrl(url);
		}

		// Lookup and download both go through the IconBitmapCache singleton, not this object's own
		// LRU.
		bitmap = IconBitmapCache.getInstance().getBitmap(url);
		if (bitmap == null) {

			bitmap = IconBitmapCache.getInstance().readValueFromDisk(url);
			if (bitmap == null) {
				// The handler must be built on a thread with a Looper, since Handler binds to the
				// current thread's Looper.
				ImageRun.initialize();

				ImageRun.start(url, IconBitmapCache.getInstance(),
						new DefaultImageLoaderHandler(callback, requestType),
						1);

			} else {
				if (requestType == 2)
					bitmap = ImageUtils.getRoundedCornerBitmap(bitmap);
				if (callback != null)
					callback.onResponse(bitmap);
			}

		} else {
			if (requestType == 2)
				bitmap = ImageUtils.getRoundedCornerBitmap(bitmap);
			if (callback != null)
				callback.onResponse(bitmap);
		}

		return bitmap;
	}

	/**
	 * Checks only IconBitmapCache's memory, never disk or network.
	 */
	public Bitmap getCacheImage(String url) {
		Bitmap bitmap = null;
		if (StringUtils.isNull(url)) {
			return null;
		} else {
			url = checkImageUrl(url);
		}

		bitmap = IconBitmapCache.getInstance().getBitmap(url);
		if (bitmap == null) {
			return null;
		}

		return bitmap;
	}

	/**
	 * Like getSingletonImage but without corner rounding, with ImageRun mode 2, and with the
	 * result also stored in this object's caches.
	 */
	public void getFilterImage(String url, QueueCallback callback) {
		Bitmap bitmap = null;
		String imgUrl;
		if (!StringUtils.isNull(url)) {
			imgUrl = checkImageUrl(url);
		} else {
			return;
		}

		bitmap = IconBitmapCache.getInstance().getBitmap(imgUrl);
		if (bitmap == null) {

			bitmap = IconBitmapCache.getInstance().readValueFromDisk(imgUrl);
			if (bitmap == null) {
				ImageRun.initialize();

				ImageRun.start(imgUrl, IconBitmapCache.getInstance(),
						new DefaultImageLoaderHandler(callback, 1),
						2);

			} else {
				if (callback != null)
					callback.onResponse(bitmap);
			}

		} else {
			if (callback != null)
				callback.onResponse(bitmap);
		}

		// Runs only when a Bitmap was found without downloading; it is stored under the URL as
		// passed, before checkImageUrl, and written to disk synchronously with pngFlag 1.
		if (bitmap != null) {
			mCache.put(url, bitmap);
			cacheToDisk(url, bitmap, 1);
		}
	}

	/**
	 * Decoding is handed to AlbumImageLoader with mode 0; the result reaches the callback through
	 * the handler without rounding.
	 */
	public void getLocalThumbnailImage(final String url, QueueCallback callback) {
		AlbumImageLoader.initialize();
		AlbumImageLoader.start(url,
				new DefaultImageLoaderHandler(callback, 1), 0);
	}

	/**
	 * Same as getLocalThumbnailImage but with AlbumImageLoader mode 1.
	 */
	public void getLocalImage(final String url, QueueCallback callback) {
		AlbumImageLoader.initialize();
		AlbumImageLoader.start(url,
				new DefaultImageLoaderHandler(callback, 1), 1);
	}

	/**
	 * Decodes a local file sized toward 80% of the screen width, e.g. 1080 pixels gives w = 864.
	 */
	public Bitmap getLocalImage(String reqAbsolutePath) {
		Bitmap bitmap = null;
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		localOptions.inInputShareable = true;
		localOptions.inPurgeable = true;
		localOptions.inJustDecodeBounds = true;
		BitmapFactoryInstrumentation.decodeFile(reqAbsolutePath, localOptions);
		int w = SportQApplication.displayWidth;
		w = (int) (w * 0.8);
		int h = w;
		// If outWidth is 0, for instance when the bounds decode failed, the division throws
		// ArithmeticException and h falls back to w.
		try {
			h = localOptions.outHeight / localOptions.outWidth * w;
		} catch (Exception e) {
			h = w;
		}
		int sampleSize = AlbumImageLoader.calculateInSampleSize(localOptions, w,
				h);
		localOptions.inJustDecodeBounds = false;
		
		int rateTemp=1;
		if (localOptions.outHeight > 2048) {
			rateTemp = (int) Math
					.ceil(localOptions.outHeight / 2048f);
		} else if (localOptions.outWidth > 2048) {
			rateTemp = (int) Math
					.ceil(localOptions.outWidth / 2048f);
		}
        // The larger of the two factors wins, so the result meets both the display target and the
        // 2048 cap.
        if(sampleSize>rateTemp)
        	localOptions.inSampleSize = sampleSize;
        else
        	localOptions.inSampleSize = rateTemp;

		bitmap = BitmapFactoryInstrumentation.decodeFile(reqAbsolutePath, localOptions);
		// The decoded Bitmap is passed to AlbumImageLoader.handleCameraPhoto with its path before
		// being returned.
		bitmap = AlbumImageLoader.handleCameraPhoto(bitmap, reqAbsolutePath);

		return bitmap;
	}

	/**
	 * The image is written later inside the callback, so the returned 0 does not report that
	 * saving worked; 1 comes back only when getSingletonImage throws right away.
	 */
	public int saveImageToPhoto(final String imgURL) {
		int status = 0;
		try {
			if (imgURL != null && !"".equals(imgURL)) {
				getSingletonImage(imgURL, 1, new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						if (response != null) {
							File file = new File(
									ConstantUtil.CAMERA_IMAGE_PATH);
							if (!file.exists())
								file.mkdir();

							// The name is the URL with : / , % ? & = turned into + and runs
							// collapsed, then its last 20 characters (all of it if shorter). ".png" is appended unless
							// those contain ".jpg"; the content is always JPEG at 90.
							String strImageName = imgURL.replaceAll(
									"[:/,%?&=]", "+").replaceAll("[+]+", "+");
							String strImg;
							if (strImageName.substring(
									Math.max(0, strImageName.length() - 20)).contains(".jpg"))
								strImg = strImageName.substring(Math.max(0, strImageName
										.length() - 20));
							else
								strImg = strImageName.substring(Math.max(0, strImageName
										.length() - 20))
										+ ".png";

							File myImage = new File(file, strImg);
							File f = new File(myImage.toString());

							// An existing file with the same derived name is kept, and nothing is
							// written or broadcast.
							if (!f.exists()) {
								FileOutputStream fos = null;
								try {
									fos = new FileOutputStream(
											myImage.toString());
									Bitmap bitmap = (Bitmap) response;
									bitmap.compress(Bitmap.CompressFormat.JPEG,
											90, fos);
									fos.flush();
									fos.close();
								} catch (Exception e) {
										SportQApplication.reortError(e,
												"BitmapCache", "saveImageToPhoto");
								} finally {
									closeQuietly(fos);
								}

								// The scan broadcast asks the media scanner to index the new file
								// so it appears in the gallery.
								Intent intent = new Intent(
										"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
								Uri uri = Uri.fromFile(f);
								intent.setData(uri);
								SportQApplication.mContext.sendBroadcast(intent);
							}
						}
					}

					@Override
					public void onErrorResponse() {
					}
				});

			} else {
				status = 0;
			}
		} catch (Exception e) {
			status = 1;
			SportQApplication.reortError(e, "BitmapCache", "saveImageToPhoto");
		}
		return status;
	}

	/**
	 * Decodes a local file under the 2048 cap and stores it under the normalized remote URL, so
	 * later lookups of that URL hit without a download.
	 */
	public void saveLocalImage(String imgUrl, String localUrlPath) {
		imgUrl = checkImageUrl(imgUrl);
		FileInputStream fis = null;
		FileInputStream fis2 = null;
		try {
			fis = new FileInputStream(localUrlPath);
			BitmapFactory.Options localOptions = new BitmapFactory.Options();
			localOptions.inInputShareable = true;
			localOptions.inPurgeable = true;
			
			localOptions.inJustDecodeBounds = true;
			BitmapFactoryInstrumentation.decodeStream(fis, null, localOptions);
			localOptions.inJustDecodeBounds = false;
			localOptions.inSampleSize = 1;
			if (localOptions.outHeight > 2048) {
				localOptions.inSampleSize = (int) Math
						.ceil(localOptions.outHeight / 2048f);
			} else if (localOptions.outWidth > 2048) {
				localOptions.inSampleSize = (int) Math
						.ceil(localOptions.outWidth / 2048f);
			}
			fis2 = new FileInputStream(localUrlPath);
			Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(
					fis2, null, localOptions);

			// putBitmap also starts a background disk write when no file exists yet for this URL.
			if (bitmap != null)
				putBitmap(imgUrl, bitmap);

			if (fis != null)
				fis.close();
		} catch (FileNotFoundException e) {
			SportQApplication.reortError(e, "BitmapCache", "saveLocalImage");
		} catch (IOException e) {
			SportQApplication.reortError(e, "BitmapCache", "saveLocalImage");
		} finally {
			closeQuietly(fis);
			closeQuietly(fis2);
		}
	}

	/**
	 * Null and empty input come back unchanged.
	 */
	public static String checkImageUrl(String url) {
		try {
			if (url != null && !"".equals(url)) {
				// Any string containing "http" or "/storage" counts as complete; anything else is
				// prefixed, e.g. "a/b.jpg" becomes BASE_IMG_URL + "a/b.jpg".
				if (!url.contains("http") && !url.contains("/storage")) {
					url = SportQAPIConnectUtil.BASE_IMG_URL + url;
				}
			}
		} catch(Exception e) {
			SportQApplication.reortError(e, "BitmapCache", "checkImageUrl");
		}
		return url;
	}

	/**
	 * Clears memory only; files in the disk directory are kept.
	 */
	public void evictAll() {
		mCache.evictAll();
	}
}
