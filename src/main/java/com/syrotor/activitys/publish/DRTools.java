/*
 * Static helpers for the publish flow: decoding a picked photo into a screen-fitting bitmap,
 * remembering chosen image paths, and showing a progress dialog. loadAlbumImage decodes on a
 * worker thread through retrievePubImageData. That method samples the file down and rotates it by
 * its EXIF angle via handleCameraPhoto and readPictureDegree; the ImageView is then sized on the
 * UI thread. Chosen paths live as one " , "-joined string in a private SharedPreferences file,
 * read and written through getPubChoImgPath and putPubChoImgPath. creatProgressDialog refreshes
 * SportQApplication's display size, which the image sizing reads, and keeps the dialog in a static
 * field.
 */
package com.syrotor.activitys.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.StringUtils;

import java.io.IOException;

public class DRTools {

	private final static String KEY_CHOISE_IMAGE_PATH_NAME = "str.choise.image.path.name";

	/**
	 * Holds the most recent dialog from creatProgressDialog; each call overwrites it without
	 * dismissing the previous one.
	 */
	public static Dialog opeExecuteDialog;

	/**
	 * Notified on the UI thread after the bitmap is placed in the view; never called when decoding
	 * returns null.
	 */
	interface CallBack {

		public void loadFinish(Bitmap bitmap);

	}

	/**
	 * load album photo
	 * 
	 * @param imageView
	 * @param context
	 * @param strImgPath
	 * @param callBack
	 */
	public static void loadAlbumImage(final ImageView imageView,
			final Context context, final String strImgPath, final CallBack callBack) {

		// 开启线程，加载图片
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				// Decoding and rotation run off the UI thread; context must be an Activity because
				// results are posted back through runOnUiThread.
				final Bitmap bitmap = retrievePubImageData(strImgPath);

				if (bitmap != null) {

					int w = bitmap.getWidth();
					int h = bitmap.getHeight();

					// Tall images are checked against 95% of the screen height. On a 1080x1920
					// display the limit ratio is 1824/1080 ≈ 1.69, so a 1000x2000 photo (ratio 2)
					// gets 912x1824, while a 1000x1500 photo (ratio 1.5) falls through to the
					// width rule.
					if (w < h) {

						// 高宽比不小于屏幕可用高宽比时按高度缩放
						if (!(((float) h / w) < ((SportQApplication.displayHeight * 0.95) / SportQApplication.displayWidth))) {

							final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									(int) ((SportQApplication.displayHeight * 0.95
											* w / h)),
									(int) ((SportQApplication.displayHeight * 0.95)));

							// 更新UI
							((Activity) context).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									imageView.setLayoutParams(lp);
									imageView.setImageBitmap(bitmap);

									// 回调
									if (callBack != null) {
										callBack.loadFinish(bitmap);
									}

								}
							});

							// Returning here skips the width-based layout below.
							return;
						}

					}

					// The view is 10 pixels narrower than the screen and keeps the image's ratio:
					// 1000x1500 on a 1080-wide screen gives 1070 by 1070*1500/1000 = 1605.
					final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							(SportQApplication.displayWidth - 10),
							(SportQApplication.displayWidth - 10) * h / w);

					// 更新UI
					((Activity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {

							imageView.setLayoutParams(lp);
							imageView.setImageBitmap(bitmap);

							// 回调
							if (callBack != null) {
								callBack.loadFinish(bitmap);
							}

						}
					});

				}

			}
		});

		thread.start();

	}

	/**
	 * format bitmap
	 * 
	 * @param imageUrl
	 * @return
	 */
	protected static Bitmap retrievePubImageData(String imageUrl) {

		BitmapFactory.Options bitmapfactoryoptions = new BitmapFactory.Options();
		bitmapfactoryoptions.inInputShareable = true;
		bitmapfactoryoptions.inPurgeable = true;
		// This first decode only fills outWidth and outHeight, so pixels are not allocated until
		// the real decode below.
		bitmapfactoryoptions.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(imageUrl, bitmapfactoryoptions);

		int imgWidth = (SportQApplication.displayWidth - 10);
		// Integer division happens before scaling: for a 3000x4000 photo, 4000/3000 = 1, so
		// imgheight is 1070 on a 1080-wide screen.
		int imgheight = (bitmapfactoryoptions.outHeight / bitmapfactoryoptions.outWidth) * imgWidth;

		// 图片根据宽或高缩放
		final int widthRate = calculateInSampleSize(bitmapfactoryoptions,
				imgWidth, imgheight);

		// 如果大于2048*2048 根据内存限制来
		int size = 0;

		bitmapfactoryoptions.inJustDecodeBounds = false;

		// A second factor keeps the decoded size near 2048 pixels. Height is checked first, so
		// width only counts when height fits; for 3000x4000 this gives ceil(4000/2048) = 2.
		if (bitmapfactoryoptions.outHeight > 2048) {

			size = (int) Math.ceil(bitmapfactoryoptions.outHeight / (float) 2048);

		} else if (bitmapfactoryoptions.outWidth > 2048) {

			size = (int) Math.ceil(bitmapfactoryoptions.outWidth / (float) 2048);

		} else {
			size = 1;
		}

		// The larger of the two factors wins; for 3000x4000 on a 1080-wide screen that is max(3,
		// 2) = 3.
		if (widthRate > size) {
			bitmapfactoryoptions.inSampleSize = widthRate;
		} else {
			bitmapfactoryoptions.inSampleSize = size;
		}

		Bitmap bitmap = BitmapFactory.decodeFile(imageUrl, bitmapfactoryoptions);

		return handleCameraPhoto(bitmap, imageUrl);
	}

	/**
	 * deal with image from camera
	 * 
	 * @param bitmap
	 * @param pathString
	 * @return
	 */
	public static Bitmap handleCameraPhoto(Bitmap bitmap, String pathString) {

		// A failed decode stays null, and loadAlbumImage then does nothing.
		if (bitmap == null) {
			return null;
		}

		Bitmap bMapRotate = null;

		try {
			int degree = readPictureDegree(pathString);

			if (degree != 0) {

				// The pixels are rotated by the EXIF angle, and createBitmap sizes the result to
				// the rotated bounds, so 90 or 270 swaps width and height.
				Matrix m = new Matrix();

				m.postRotate(degree);

				bMapRotate = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), m, true);

			} else {

				bMapRotate = Bitmap.createScaledBitmap(bitmap,
						bitmap.getWidth(), bitmap.getHeight(), true);
			}
		} catch (Exception e) {

			// Any failure in reading or transforming is reported, and the decoded bitmap is
			// returned unrotated below.
			SportQApplication.reortError(e, "AlbumImageLoader",
					"handleCameraPhoto");
		}

		if (bMapRotate == null) {
			// 如果经过处理bitmap为null，那么直接使用之前的bitmap
			bMapRotate = bitmap;
		}

		return bMapRotate;
	}

	/**
	 * calculate image scale
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Returns 1 when the image already fits both sizes. Otherwise the smaller rounded ratio is
		// used: 3000x4000 against 1070x1070 gives min(round 3.74, round 2.80) = 3.
		if (height > reqHeight || width > reqWidth) {

			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

		}
		return inSampleSize;
	}

	/**
	 * get pictrue angle
	 * 
	 * @param path
	 * @return
	 */
	private static int readPictureDegree(String path) {

		int degree = 0;

		try {

			ExifInterface exifInterface = new ExifInterface(path);

			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			// Only the three pure rotations map to an angle; a normal, mirrored or missing
			// orientation leaves 0.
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
			// An unreadable file is reported and treated as 0 degrees.
			SportQApplication.reortError(e, "AlbumImageLoader",
					"readPictureDegree");
		}

		return degree;

	}

	/**
	 * put choise image path
	 * 
	 * @param context
	 * @param strTopic
	 * @return
	 */
	public static boolean putPubChoImgPath(Context context, String strTopic) {

		SharedPreferences sharedPreferences = context
				.getSharedPreferences(KEY_CHOISE_IMAGE_PATH_NAME,
						Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("str.choise.image.path", strTopic);
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}

	/**
	 * get choise image path
	 * 
	 * @param context
	 * @return
	 */
	public static String getPubChoImgPath(Context context) {

		SharedPreferences sharedPreferences = context
				.getSharedPreferences(KEY_CHOISE_IMAGE_PATH_NAME,
						Activity.MODE_PRIVATE);

		// Returns an empty string when nothing has been stored yet.
		String strContent = sharedPreferences.getString(
				"str.choise.image.path", "");

		return strContent;
	}

	/**
	 * record choise image path
	 * 
	 * @param mContext
	 * @param strImgPath
	 */
	public static void storeChoImgPath(Context mContext, String strImgPath) {

		String strAllImgPath = getPubChoImgPath(mContext);

		// The first path is stored on its own. Later paths are appended with " , " only when no
		// stored entry equals them: "a , b" plus "c" becomes "a , b , c", while adding "b" again
		// changes nothing.
		if (StringUtils.isNull(strAllImgPath)) {
			putPubChoImgPath(mContext, strImgPath);

		} else {
			String[] list = strAllImgPath.split(" , ");
			if (list == null || list.length == 0) {
				return;
			} else {
				for (int i = 0; i < list.length; i++) {
					if (list[i].equals(strImgPath)) {
						return;
					}
				}

				String newPath = "";
				newPath = strAllImgPath + " , " + strImgPath;
				putPubChoImgPath(mContext, newPath);
			}
		}
	}

	/**
	 * cancel select image path
	 * 
	 * @param mContext
	 * @param strImgPath
	 */
	public static void cancelChoImgPath(Context mContext, String strImgPath) {

		String strAllImgPath = getPubChoImgPath(mContext);

		// With nothing stored there is nothing to remove. For example, "a , b , a" minus "a"
		// stores "b", and removing the only entry stores an empty string.
		if (!StringUtils.isNull(strAllImgPath)) {

			String[] list = strAllImgPath.split(" , ");
			if (list == null || list.length == 0) {
				return;
			} else {
				StringBuilder strBuilder = new StringBuilder();

				for (int i = 0; i < list.length; i++) {
					// Every entry equal to the path is dropped. Kept entries are joined by the
					// separator, with none after the last one.
					if (!list[i].equals(strImgPath)) {
						if (strBuilder.length() > 0) {
							strBuilder.append(" , ");
						}
						strBuilder.append(list[i]);
					}
				}

				putPubChoImgPath(mContext, strBuilder.toString());

			}
		}
	}

	/**
	 * a dialog of progressnar
	 * @param context
	 * @param msg
	 */
	public static void creatProgressDialog(Context context, String msg) {

		// Each call builds a new dialog and reassigns the static reference other code uses to
		// reach it.
		opeExecuteDialog = new Dialog(context);
		opeExecuteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		opeExecuteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		opeExecuteDialog.setCanceledOnTouchOutside(false);
		opeExecuteDialog.setContentView(R.layout.operate_execute_dialog);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Valid metrics overwrite the application-wide display size that loadAlbumImage reads;
		// zero values keep the previous size.
		if(dm.widthPixels>0&&dm.heightPixels>0){
			SportQApplication.displayHeight = dm.heightPixels;
			SportQApplication.displayWidth = dm.widthPixels;
		}

		WindowManager.LayoutParams lp = opeExecuteDialog.getWindow().getAttributes();

		// The dialog window spans the full display width and is centered vertically.
		lp.width = SportQApplication.displayWidth;
		lp.gravity = Gravity.CENTER_VERTICAL;
		opeExecuteDialog.getWindow().setAttributes(lp);

		operateExecuteIcon01 = (ImageView) opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon01);
		operateExecuteIcon02 = (ImageView) opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon02);
		// Both loader icons are set to GONE before AnimUtil.startLoadingProgressbar is applied to
		// them.
		operateExecuteIcon01.setVisibility(View.GONE);
		operateExecuteIcon02.setVisibility(View.GONE);
		AnimUtil.startLoadingProgressbar(operateExecuteIcon01, operateExecuteIcon02);
		operateExecuteText = (TextView) opeExecuteDialog.findViewById(R.id.operate_execute_text);
		operateExecuteText.setText(msg);
		opeExecuteDialog.show();
	}

	/**
	 * Views of the most recently built dialog, replaced on each creatProgressDialog call.
	 */
	private static ImageView operateExecuteIcon01;
	private static ImageView operateExecuteIcon02;
	private static TextView operateExecuteText;
}
