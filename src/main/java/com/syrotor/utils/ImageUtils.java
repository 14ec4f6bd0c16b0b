/*
 * Static bitmap helpers plus a blocking video downloader. File decoding goes through decodeFile,
 * which samples large images down by powers of two; circular and rounded shapes share roundBitmap,
 * which masks a bitmap with an anti-aliased rounded rectangle; saving goes through makeTempFile as
 * JPEG. download writes to a .tmp file, renames it when complete and reports progress through a
 * DownLoadListener, while downLoad and downLoad01 only choose the directory and how progress is
 * reported.
 */
package com.syrotor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.BitmapCache;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 图片的读取、缩放、圆角、模糊、保存与视频下载
 */
public class ImageUtils {
	/** 发布视频的下载目录 */
	private static final String VIDEO_PATH = "/Android/data/com.sportq/user.pub.video/";
	/** 训练视频的下载目录 */
	private static final String TRAIN_VIDEO_PATH = "/Android/data/com.sportq/train.video/";

	/**
	 * 下载监听：downloadFinish(path)在下载完成时回调，downloadFinish(path, progress)回调进度（0～100）
	 */
	public static class DownLoadListener {
		/**
		 * Both callbacks are empty, so a subclass overrides only what it needs; downLoad calls the
		 * one-argument form and then the two-argument form with 100 after a completed download,
		 * while downLoad01 calls only the two-argument form, once for each percent.
		 */
		public void downloadFinish(String path) {
		}

		public void downloadFinish(String path, int progress) {
		}
	}

	public static Bitmap createBitmapBySize(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		// Stretches to exactly width by height with filtering, ignoring aspect ratio.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap getImageFromAssetsFile(String fileName, Context context) {
		Bitmap image = null;
		try {
			InputStream is = context.getResources().getAssets().open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			LogUtils.e("ImageUtils", "getImageFromAssetsFile:" + fileName);
		}
		return image;
	}

	/**
	 * 圆形图片
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Crops the centered square and uses half its side as radius, turning it into a circle;
		// e.g. 200x100 becomes 100x100 with radius 50.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		return roundBitmap(getSqueBitmap(bitmap), size / 2f);
	}

	public static Bitmap getRoundedBitmap(Bitmap bitmap) {
		return getRoundedCornerBitmap(bitmap);
	}

	/**
	 * 小圆角图片
	 */
	public static Bitmap getFindRoundedBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// The radius is a twentieth of the shorter side, e.g. 15 px for 400x300.
		return roundBitmap(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 20f);
	}

	public static Bitmap getSingleTrainTeachRoundedCornerBitmap(Bitmap bitmap) {
		return getFindRoundedBitmap(bitmap);
	}

	private static Bitmap roundBitmap(Bitmap bitmap, float radius) {
		// ARGB_8888 keeps an alpha channel so the cut corners stay transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// With SRC_IN the bitmap lands only where the rounded rectangle was painted; everything
		// outside stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 图片地址按显示宽度加上缩略参数：第一张取屏宽的0.61，其余取0.39；本地路径不变
	 */
	public static String appendUrl(Context context, String url, int index) {
		// Null or empty URLs, paths containing "/storage", and URLs that already carry a query are
		// returned as is.
		if (StringUtils.isNull(url) || url.contains("/storage") || url.contains("?")) {
			return url;
		}
		// On a 1080-pixel display the first image asks for 658 (1080 × 0.61 = 658.8, truncated)
		// and the others for 421; a non-positive width leaves the URL unchanged.
		int width = (int) (SportQApplication.displayWidth * (index == 0 ? 0.61 : 0.39));
		if (width <= 0) {
			return url;
		}
		return url + "?imageView2/2/w/" + width;
	}

	/**
	 * 以RGB_565格式读取资源图片
	 */
	public static Bitmap readBitMapBase(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 takes 2 bytes per pixel instead of 4 and drops alpha.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception e) {
			LogUtils.e("ImageUtils", "close:" + e);
		}
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable hands back its own bitmap, so recycling the result affects the
			// drawable too.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Intrinsic size is -1 for drawables without one, and createBitmap rejects sizes below 1.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 读取本地图片，长边不超过800
	 */
	public static Bitmap getImage(String path) {
		return decodeFile(path, 800);
	}

	/**
	 * 读取拍照或相册的图片，长边不超过1280，并按拍摄方向转正
	 */
	public static Bitmap getWaterMarkImage(String path) {
		Bitmap bitmap = decodeFile(path, 1280);
		if (bitmap == null) {
			return null;
		}
		int degree = 0;
		// Only 90, 180 and 270 degree orientations rotate; other EXIF values or a failed read
		// leave the image as decoded.
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
		} catch (Exception e) {
			degree = 0;
		}
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private static Bitmap decodeFile(String path, int maxSide) {
		if (StringUtils.isNull(path)) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions, so picking a sample size costs no pixel
		// memory.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample until the long side fits, e.g. 4000x3000 with maxSide 1280 tries 4000
		// and 2000, then sample 4 gives about 1000x750; an unreadable file reports -1 sizes, keeps
		// sample 1, and the second decode returns null.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > maxSide) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 从中间截取正方形
	 */
	public static Bitmap getSqueBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int size = Math.min(w, h);
		// The offsets center the square, e.g. 300x200 starts at (50, 0) with side 200.
		return Bitmap.createBitmap(bitmap, (w - size) / 2, (h - size) / 2, size, size);
	}

	/**
	 * 从(x, y)截取到右下角
	 */
	public static Bitmap getSqueBitmap(Bitmap bitmap, int x, int y) {
		// x and y must lie inside the bitmap, or the size passed to createBitmap is not positive
		// and it throws.
		return Bitmap.createBitmap(bitmap, x, y, bitmap.getWidth() - x, bitmap.getHeight() - y);
	}

	public static Bitmap getSqueResBitmap(Bitmap bitmap) {
		return getSqueBitmap(bitmap);
	}

	/**
	 * 模糊：缩小后再放大
	 */
	public static Bitmap blurBitmap(Bitmap bitmap, Context context) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Shrinking to a sixteenth and scaling back with filtering smears detail, e.g. 320x160
		// passes through 20x10; each side stays at least 1 px.
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / 16), Math.max(1, h / 16), true);
		return Bitmap.createScaledBitmap(small, w, h, true);
	}

	/**
	 * 运动类型图标（assets/sportqtype），按屏宽缩放，没有时返回null
	 */
	public static Bitmap getImgWithPhone(Context context, int displayWidth, String strType) {
		// A missing asset or a non-positive displayWidth returns the unscaled result, possibly
		// null.
		Bitmap bitmap = getImageFromAssetsFile("sportqtype/" + strType + ".png", context);
		if (bitmap == null || displayWidth <= 0) {
			return bitmap;
		}
		// The square side is a sixteenth of the display width, e.g. 67 px for 1080.
		int size = displayWidth / 16;
		return Bitmap.createScaledBitmap(bitmap, size, size, true);
	}

	public static Bitmap getImgWithPhones(Context context, int displayWidth, String strType) {
		return getImgWithPhone(context, displayWidth, strType);
	}

	public static void imageRecycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 把图片存到本地目录，返回路径
	 */
	public static String executeSaveImage(Bitmap bitmap, Context context) {
		return savaBitmapToFile(bitmap, context, "");
	}

	/**
	 * 把图片存到本地目录，文件名带上flg，返回路径
	 */
	public static String savaBitmapToFile(Bitmap bitmap, Context context, String flg) {
		if (bitmap == null) {
			return null;
		}
		// Files get a random UUID name plus flg and .jpg; a null bitmap or failed write gives
		// null.
		File dir = new File(SportQApplication.baseFilePath + "/camare/");
		dir.mkdirs();
		String path = new File(dir, UUID.randomUUID().toString() + (flg == null ? "" : flg) + ".jpg")
				.getAbsolutePath();
		return makeTempFile(bitmap, path) ? path : null;
	}

	/**
	 * 把图片以JPEG存为path
	 */
	public static boolean makeTempFile(Bitmap bitmap, String path) {
		FileOutputStream fos = null;
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			fos = new FileOutputStream(file);
			// JPEG at quality 90 has no alpha, so transparent areas aren't kept.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();
			return true;
		} catch (Exception e) {
			// On failure the stream is closed, the error reported and false returned.
			closeQuietly(fos);
			SportQApplication.reortError(e, "ImageUtils", "makeTempFile");
			return false;
		}
	}

	/**
	 * 把已加载的网络图片存到相册：0出错，1已保存，2已经保存过
	 */
	public static int saveImageToPhoto(String imgUrl) {
		try {
			if (StringUtils.isNull(imgUrl)) {
				return 0;
			}
			File dir = new File(ConstantUtil.CAMERA_IMAGE_PATH);
			dir.mkdirs();
			String strImageName = imgUrl.replaceAll("[:/,%?&=]", "+").replaceAll("[+]+", "+");
			String strImg = strImageName.length() > 20 ? strImageName.substring(strImageName.length() - 20)
					: strImageName;
			if (!strImg.contains(".jpg")) {
				strImg = strImg + ".png";
			}
			File file = new File(dir, strImg);
			// An existing file returns 2 before the cache is read, so a URL is saved once.
			if (file.exists()) {
				return 2;
			}
			// Only a bitmap already held by BitmapCache is written; nothing is downloaded, so an
			// uncached URL returns 0.
			Bitmap bitmap = BitmapCache.getInstance().getCacheImage(imgUrl);
			if (bitmap == null || !makeTempFile(bitmap, file.getAbsolutePath())) {
				return 0;
			}
			// The media scan broadcast makes the new file visible to gallery apps.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(file));
			SportQApplication.mContext.sendBroadcast(intent);
			return 1;
		} catch (Exception e) {
			SportQApplication.reortError(e, "ImageUtils", "saveImageToPhoto");
			return 0;
		}
	}

	/**
	 * 显示用户头像
	 */
	public static void setUserImg(ImageView imageView, String strPhotoUrl) {
		Bitmap bitmap = StringUtils.isNull(strPhotoUrl) ? null
				: BitmapCache.getInstance().getCacheImage(BitmapCache.checkImageUrl(strPhotoUrl));
		// The view changes only when a cached bitmap is found; otherwise its image stays.
		if (bitmap != null) {
			imageView.setImageBitmap(getRoundedCornerBitmap(bitmap));
		}
	}

	/**
	 * 上传到七牛的文件名：bgimg/年月/短码+文件名，并把完整地址加逗号追加到strImgs
	 */
	public static String putManager(String strImgPath, StringBuffer strImgs, String strImgUrl) {
		File imgFile = new File(strImgPath);
		// A fresh time-based code keeps keys for files with the same name apart.
		String key = "bgimg/" + DateUtils.getYM() + "/" + EncryptUtil.shortUrl() + imgFile.getName();
		// Each call appends strImgUrl, key and a comma, so the caller gets a comma-terminated
		// list.
		strImgs.append(strImgUrl);
		strImgs.append(key);
		strImgs.append(",");
		return key;
	}

	/**
	 * 下载视频到发布视频目录（在调用线程上执行），完成后回调
	 */
	public static void downLoad(String url, DownLoadListener listener) {
		// Runs on the calling thread; the listener hears only about a successful download, first
		// with the path, then with progress 100.
		File dir = new File(Environment.getExternalStorageDirectory() + VIDEO_PATH);
		String path = download(url, dir, null);
		if (path != null && listener != null) {
			listener.downloadFinish(path);
			listener.downloadFinish(path, 100);
		}
	}

	/**
	 * 下载训练视频到 train.video/fileName（在调用线程上执行），回调每个百分比
	 */
	public static void downLoad01(String url, String fileName, DownLoadListener listener) {
		// Each fileName gets its own subdirectory; the saved path reaches the caller only through
		// the progress callbacks.
		File dir = new File(Environment.getExternalStorageDirectory() + TRAIN_VIDEO_PATH + fileName + "/");
		download(url, dir, listener);
	}

	private static String download(String url, File dir, DownLoadListener progressListener) {
		if (StringUtils.isNull(url)) {
			return null;
		}
		dir.mkdirs();
		// The local name is everything after the last "/", so any query string stays in it.
		File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
		// Data goes to a .tmp file that is renamed only when complete, so the final name never
		// holds a partial download.
		File temp = new File(dir, file.getName() + ".tmp");
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(30 * 1000);
			// Content length is -1 when the server omits it, which turns off progress during the
			// transfer.
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(temp);
			byte[] buffer = new byte[8192];
			int n;
			long done = 0;
			int lastPro = 0;
			while ((n = in.read(buffer)) != -1) {
				// An interrupt stops the loop at the next chunk; the temp file is then deleted and
				// null returned.
				if (Thread.currentThread().isInterrupted()) {
					break;
				}
				out.write(buffer, 0, n);
				done += n;
				if (progressListener != null && total > 0) {
					// done is a long, so done * 100 can't overflow; each percent up to the new
					// value is reported once in order, e.g. total 1000 and a first chunk of 250
					// bytes trigger 1 to 25, and progress holds at 99 until the rename succeeds.
					int pro = (int) (done * 100 / total);
					while (lastPro < pro && lastPro < 99) {
						lastPro++;
						progressListener.downloadFinish(file.getAbsolutePath(), lastPro);
					}
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			if (Thread.currentThread().isInterrupted() || !temp.renameTo(file)) {
				temp.delete();
				return null;
			}
			if (progressListener != null) {
				// Reports the remaining percents up to 100 after the rename, all of them when the
				// size was unknown.
				while (lastPro < 100) {
					lastPro++;
					progressListener.downloadFinish(file.getAbsolutePath(), lastPro);
				}
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			// Any exception releases streams and connection, deletes the temp file and yields
			// null.
			closeQuietly(out);
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
			temp.delete();
			LogUtils.e("ImageUtils", "download:" + url + " " + e);
			return null;
		}
	}
}
