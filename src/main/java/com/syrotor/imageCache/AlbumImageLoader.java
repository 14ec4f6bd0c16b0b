/*
 * Loads bitmaps for local image files and video frames on a shared pool of three worker threads
 * and hands each result to the caller's Handler as a Message. initialize must run before any start
 * overload, because start submits to the static executor. Each task's run chooses a path by
 * imgType: types 1 and 2 decode the file straight away, while other types first ask
 * IconBitmapCache through getBitmap, then readValueFromDisk, then decode, and store the result
 * under a key built for that type. Decoders do a bounds-only pass, pick a sample size, then apply
 * EXIF rotation through handleCameraPhoto before notifyImageLoaded posts the url and bitmap in a
 * Bundle.
 */
package com.syrotor.imageCache;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Video.Thumbnails;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

@SuppressLint("NewApi")
public class AlbumImageLoader implements Runnable {

	/**
	 * Bundle keys under which notifyImageLoaded stores the url and bitmap; a receiving Handler
	 * reads the message data with these same strings and checks what against HANDLER_MESSAGE_ID.
	 */
	public static final String IMAGE_URL_EXTRA = "droidfu:extra_image_url";
	public static final String BITMAP_EXTRA = "droidfu:extra_bitmap";
	public static final int HANDLER_MESSAGE_ID = 0;

	/**
	 * Used as a local file path by every decoder here (decodeFile, ExifInterface, setDataSource)
	 * and as the base of each cache key.
	 */
	private String imageUrl;
	private int imgType;
	/**
	 * Seconds offset for types 6 and 7: the frame retriever multiplies it by 1,000,000 to get
	 * microseconds, so 3 becomes 3,000,000; it is also appended to the cache key.
	 */
	private int strIndex;
	/**
	 * Target size for frame thumbnails, and width alone for chat images; both stay zero when a
	 * shorter constructor is used.
	 */
	private int width;
	private int height;

	private Handler handler;
	private static final int DEFAULT_POOL_SIZE = 3;
	/**
	 * Shared by every loader instance; null until initialize has run.
	 */
	private static ThreadPoolExecutor executor;

	/**
	 * Synchronized so two threads making the first call create only one pool; later calls keep the
	 * existing pool.
	 */
	public static synchronized void initialize() {
		if (executor == null) {
			executor = (ThreadPoolExecutor) Executors
					.newFixedThreadPool(DEFAULT_POOL_SIZE);
		}
	}

	private AlbumImageLoader(String imageUrl, Handler handler) {
		this.imageUrl = imageUrl;
		this.handler = handler;
	}

	private AlbumImageLoader(String imageUrl, Handler handler, int imgType) {
		this.imageUrl = imageUrl;
		this.handler = handler;
		this.imgType = imgType;
	}

	private AlbumImageLoader(String imageUrl, Handler handler, int imgType,
			int mWidth, int mHeight) {
		this.imageUrl = imageUrl;
		this.handler = handler;
		this.imgType = imgType;
		this.width = mWidth;
		this.height = mHeight;
	}

	private AlbumImageLoader(String imageUrl, Handler handler, int imgType,
			int index, int mWidth, int mHeight) {
		this.imageUrl = imageUrl;
		this.handler = handler;
		this.imgType = imgType;
		this.strIndex = index;
		this.width = mWidth;
		this.height = mHeight;
	}

	/**
	 * Each overload returns at once and the result arrives later on the handler; calling any of
	 * them before initialize throws a NullPointerException on the null executor.
	 */
	public static void start(String imageUrl, Handler handler) {
		executor.submit(new AlbumImageLoader(imageUrl, handler));
	}

	public static void start(String imageUrl, Handler handler, int imgType) {
		executor.submit(new AlbumImageLoader(imageUrl, handler, imgType));
	}

	public static void start(String imageUrl, Handler handler, int imgType,
			int width, int height) {
		executor.submit(new AlbumImageLoader(imageUrl, handler, imgType, width,
				height));
	}

	public static void start(String imageUrl, Handler handler, int imgType,
			int strIndex, int width, int height) {
		executor.submit(new AlbumImageLoader(imageUrl, handler, imgType, strIndex,
				width, height));
	}

	@Override
	public void run() {
		try {
			Bitmap bitmap = null;
			// Types 1 and 2 skip the cache entirely, so they are decoded on every request and
			// never stored.
			if ((imgType == 1) || (imgType == 2)) {
				bitmap = downloadImage();
			} else {
				// Keys differ by type; for url "/a.mp4" and strIndex 3, type 6 uses "/a.mp43",
				// type 7 uses "/a.mp41 3" because the int 1 is joined as text, and type 9 uses
				// "/a.mp4chat".
				if (imgType == 0) {
					bitmap = IconBitmapCache.getInstance().getBitmap(
							"img.general" + imageUrl);
				} else if (imgType == 6) {
					bitmap = IconBitmapCache.getInstance().getBitmap(
							imageUrl + strIndex);
				} else if (imgType == 7) {
					bitmap = IconBitmapCache.getInstance().getBitmap(
							imageUrl + 1 + " " + strIndex);
				} else if (imgType == 9) {
					bitmap = IconBitmapCache.getInstance().getBitmap(
							imageUrl + "chat");
				} else {
					bitmap = IconBitmapCache.getInstance()
							.getBitmap(imageUrl);
				}

				// On a memory miss the disk lookup reuses the same key, except type 0, which falls
				// to the last branch and reads under the bare imageUrl.
				if (bitmap == null) {
					if (imgType == 6) {
						bitmap = IconBitmapCache.getInstance().readValueFromDisk(
								imageUrl + strIndex);
					} else if (imgType == 7) {
						bitmap = IconBitmapCache.getInstance().readValueFromDisk(
								imageUrl + 1 + " " + strIndex);
					} else if (imgType == 9) {
						bitmap = IconBitmapCache.getInstance()
								.readValueFromDisk(imageUrl + "chat");
					} else {
						bitmap = IconBitmapCache.getInstance()
								.readValueFromDisk(imageUrl);
					}
					// The put below runs whether the bitmap came from disk or from a fresh decode,
					// so a disk hit also refills the memory cache; a failed decode passes null to
					// putBitmap.
					if (bitmap == null) {
						bitmap = downloadImage();
					}
					if (imgType == 0) {
						IconBitmapCache.getInstance().putBitmap(
								"img.general" + imageUrl,
								bitmap);
					} else if (imgType == 6) {
						IconBitmapCache.getInstance().putBitmap(imageUrl + strIndex,
								bitmap);
					} else if (imgType == 7) {
						IconBitmapCache.getInstance().putBitmap(
								imageUrl + 1 + " " + strIndex, bitmap);
					} else if (imgType == 9) {
						IconBitmapCache.getInstance().putBitmap(imageUrl + "chat",
								bitmap);
					} else {
						IconBitmapCache.getInstance().putBitmap(imageUrl, bitmap);
					}
				}
			}
			// Callers hear back only when a bitmap exists, except type 9, whose handler also gets
			// a message carrying a null bitmap.
			if (bitmap != null) {
				notifyImageLoaded(imageUrl, bitmap);
			} else if (imgType == 9) {

				notifyImageLoaded(imageUrl, bitmap);
			}
		} catch (Exception e) {
			// Any exception is reported and no message is sent, so the handler receives nothing
			// for this request.
			SportQApplication.reortError(e, "AlbumImageLoader", "run");
		}
	}

	/**
	 * Maps imgType to a decoder: 5 video thumbnail, 6 and 7 a frame at a time offset, 9 chat
	 * image, 1 and 2 their own sizing, anything else retrieveImageData; exceptions are caught so
	 * failure yields null.
	 */
	protected Bitmap downloadImage() {
		Bitmap bitmap = null;
		try {
			if (imgType == 1) {
				bitmap = retrieveFilterImageData();
			} else if (imgType == 2) {
				bitmap = retrievePubImageData();
				// 视频
			} else if (imgType == 5) {
				bitmap = retrieveVideoImageData();
			} else if (imgType == 6 || imgType == 7) {
				bitmap = retrieveVideoEveryFrameImageData();
			} else if (imgType == 9) {
				bitmap = chatImgLoader();
			} else {
				bitmap = retrieveImageData();
			}
			return bitmap;
		} catch (Exception e) {
			SportQApplication.reortError(e, "AlbumImageLoader", "downloadImage");
		}
		return bitmap;
	}

	/**
	 * 获取视频帧
	 * 
	 * @return
	 */
	protected Bitmap retrieveVideoImageData() {

		// Square thumbnail a third of the display width, so a 1080-pixel screen gives 360 by 360.
		int scrWidth = SportQApplication.displayWidth / 3;
		Bitmap mbitmap = ThumbnailUtils.createVideoThumbnail(imageUrl,
				Thumbnails.MINI_KIND);
		Bitmap bitmap = ThumbnailUtils.extractThumbnail(mbitmap, scrWidth,
				scrWidth, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

		if (mbitmap != null)
			mbitmap.recycle();

		return bitmap;
	}

	/**
	 * 获取视频帧
	 * 
	 * @return
	 */
	protected Bitmap retrieveVideoEveryFrameImageData() {
		Bitmap bitmap;
		MediaMetadataRetriever retriever = null;
		try {
		// The retriever is always null at this point, so a new one is created on each call; the
		// finally block releases it even when setDataSource or getFrameAtTime throws.
		if (retriever == null) {
			retriever = new MediaMetadataRetriever();
			retriever.setDataSource(imageUrl);
		}
		// OPTION_CLOSEST_SYNC returns the nearest sync frame, so the image may come from slightly
		// before or after the requested second.
		bitmap = retriever.getFrameAtTime(strIndex * 1000 * 1000,
				MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
		} finally {
			OtherToolsUtil.releaseRetriever(retriever);
		}

	}

	/**
	 * 加载本地聊天图片
	 * 
	 * @return
	 */
	private Bitmap chatImgLoader() {
		// With inJustDecodeBounds set, the first decodeFile only fills outWidth and outHeight
		// without allocating pixels; the flag is cleared before the real decode.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inInputShareable = true;
		options.inPurgeable = true;
		options.inJustDecodeBounds = true;
		BitmapFactoryInstrumentation.decodeFile(imageUrl, options);
		int imageWidth = width;
		int imageHeight = (imageWidth) * ((options.outHeight) / (options.outWidth));
		int screenSize = calculateInSampleSize(options, imageWidth, imageHeight);
		options.inJustDecodeBounds = false;
		// sample size needed to stay within the 2048px texture limit
		int textureSize = 1;

		// Texture cap example: an outHeight of 5000 gives 5000 / 2048 = 2.44, rounded up to 3;
		// width is checked only when the height is within 2048, and the larger of the screen and
		// texture factors becomes inSampleSize.
		if (options.outHeight > 2048) {
			float h = ((float) options.outHeight) / 2048;
			textureSize = (int) Math.ceil(h);
		} else if (options.outWidth > 2048) {
			float w = ((float) options.outWidth) / 2048;
			textureSize = (int) Math.ceil(w);
		}
		if (screenSize > textureSize)
			options.inSampleSize = screenSize;
		else
			options.inSampleSize = textureSize;
		Bitmap bitmap = BitmapFactoryInstrumentation
				.decodeFile(imageUrl, options);
		return handleCameraPhoto(bitmap, imageUrl);
	}

	protected Bitmap retrieveImageData() {
		int secreenSize = SportQApplication.displayWidth;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inInputShareable = true;
		options.inPurgeable = true;
		options.inJustDecodeBounds = true;
		BitmapFactoryInstrumentation.decodeFile(imageUrl, options);
		// Sample size targets a third of the screen width, say 360 on a 1080 screen, before the
		// decoded bitmap is centre-cropped to a quarter, 270.
		int imageWidth = secreenSize / 3;
		int screenSize = calculateInSampleSize(options, imageWidth, imageWidth);
		options.inJustDecodeBounds = false;
		// sample size needed to stay within the 2048px texture limit
		int textureSize = 1;

		if (options.outHeight > 2048) {
			float h = ((float) options.outHeight) / 2048;
			textureSize = (int) Math.ceil(h);
		} else if (options.outWidth > 2048) {
			float w = ((float) options.outWidth) / 2048;
			textureSize = (int) Math.ceil(w);
		}
		if (screenSize > textureSize)
			options.inSampleSize = screenSize;
		else
			options.inSampleSize = textureSize;
		Bitmap mBitmap = BitmapFactoryInstrumentation.decodeFile(imageUrl,
				options);
		Bitmap bitmap = ThumbnailUtils.extractThumbnail(mBitmap,
				secreenSize / 4, secreenSize / 4);
		// When extractThumbnail yields null, rotation is applied to the uncropped mBitmap instead;
		// if that is null too, handleCameraPhoto hands back null.
		if (bitmap != null) {
			LogUtils.e("加载本地图片：", "有缩略图的场合");
			bitmap = handleCameraPhoto(bitmap, imageUrl);
		} else {
			LogUtils.e("加载本地图片：", "没有  缩略图的场合");
			bitmap = handleCameraPhoto(mBitmap, imageUrl);
		}

		return bitmap;
	}

	protected Bitmap retrieveFilterImageData() {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inInputShareable = true;
		options.inPurgeable = true;
		options.inJustDecodeBounds = true;
		BitmapFactoryInstrumentation.decodeFile(imageUrl, options);
		int imageWidth = SportQApplication.displayWidth - 10;
		// A zero outWidth means the bounds pass read nothing from the file; returning here keeps
		// the division on the next line from throwing.
		if (options.outWidth == 0) {
			return null;
		}
		int imageHeight = (imageWidth) * ((options.outHeight) / (options.outWidth));
		int screenSize = calculateInSampleSize(options, imageWidth, imageHeight);
		options.inJustDecodeBounds = false;
		// sample size needed to stay within the 2048px texture limit
		int textureSize = 1;
		if (options.outHeight > 2048) {
			float h = ((float) options.outHeight) / 2048;
			textureSize = (int) Math.ceil(h);
		} else if (options.outWidth > 2048) {
			float w = ((float) options.outWidth) / 2048;
			textureSize = (int) Math.ceil(w);
		}
		if (screenSize > textureSize)
			options.inSampleSize = screenSize;
		else
			options.inSampleSize = textureSize;
		bitmap = BitmapFactoryInstrumentation.decodeFile(imageUrl, options);

		return handleCameraPhoto(bitmap, imageUrl);
	}

	protected Bitmap retrievePubImageData() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inInputShareable = true;
		options.inPurgeable = true;
		options.inJustDecodeBounds = true;
		BitmapFactoryInstrumentation.decodeFile(imageUrl, options);
		// Sizes the same way as the filter path, aiming at the display width minus 10 pixels.
		int imageWidth = SportQApplication.displayWidth - 10;
		int imageHeight = (imageWidth) * ((options.outHeight) / (options.outWidth));
		int screenSize = calculateInSampleSize(options, imageWidth, imageHeight);
		options.inJustDecodeBounds = false;
		// sample size needed to stay within the 2048px texture limit
		int textureSize = 1;
		if (options.outHeight > 2048) {
			float h = ((float) options.outHeight) / 2048;
			textureSize = (int) Math.ceil(h);
		} else if (options.outWidth > 2048) {
			float w = ((float) options.outWidth) / 2048;
			textureSize = (int) Math.ceil(w);
		}
		if (screenSize > textureSize)
			options.inSampleSize = screenSize;
		else
			options.inSampleSize = textureSize;
		Bitmap bitmap = BitmapFactoryInstrumentation
				.decodeFile(imageUrl, options);
		return handleCameraPhoto(bitmap, imageUrl);

	}

	/**
	 * 处理旋转后的图片
	 * 
	 * @param bitmap
	 *            原图
	 * @param pathString
	 *            原图路径
	 * @return
	 */
	public static Bitmap handleCameraPhoto(Bitmap bitmap, String pathString) {
		Bitmap bMapRotate = null;
		try {
			// A non-zero EXIF angle rotates the pixels through a Matrix; otherwise a same-size
			// filtered copy is made through createScaledBitmap.
			if (bitmap != null) {
				int digree = readPictureDegree(pathString);

				if (digree != 0) {
					Matrix matrix = new Matrix();
					matrix.postRotate(digree);
					bMapRotate = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				} else {
					bMapRotate = Bitmap.createScaledBitmap(bitmap,
							bitmap.getWidth(), bitmap.getHeight(), true);
				}

			}
		} catch (Exception e) {
			SportQApplication
					.reortError(e, "AlbumImageLoader", "handleCameraPhoto");
		}

		// A null input or a failure while creating the copy falls back to the bitmap that was
		// passed in.
		if (bMapRotate == null) {
			bMapRotate = bitmap;
		}

		return bMapRotate;
	}

	/**
	 * 读取图片的旋转角度
	 * 
	 * @param path
	 *            原图路径
	 * @return
	 */
	@SuppressLint("NewApi")
	private static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three rotate tags map to an angle; mirrored orientations, NORMAL and a
			// missing tag all leave 0, and an unreadable file also yields 0 after reporting.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}

		} catch (IOException e) {
			SportQApplication
					.reortError(e, "AlbumImageLoader", "readPictureDegree");
		}

		return degree;
	}

	/**
	 * Takes the smaller of the rounded ratios so the result stays at least the requested size;
	 * 4000 by 3000 into 360 by 360 gives width ratio 11 and height ratio 8, choosing 8, which
	 * decodes to about 500 by 375.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Copies the stream to its end in 4 KB chunks and closes it; an exception during reading skips
	 * both close calls.
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}

	/**
	 * Builds a fresh Message each time with what set to HANDLER_MESSAGE_ID; sendMessage queues it
	 * so the Handler processes it on its own thread rather than this worker.
	 */
	public void notifyImageLoaded(String url, Bitmap bitmap) {
		Message message = new Message();
		message.what = HANDLER_MESSAGE_ID;
		Bundle data = new Bundle();
		data.putString(IMAGE_URL_EXTRA, url);
		data.putParcelable(BITMAP_EXTRA, bitmap);
		message.setData(data);

		handler.sendMessage(message);
	}

}
