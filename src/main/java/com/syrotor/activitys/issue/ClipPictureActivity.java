/*
 * Shows one image under a fixed square frame, lets the user drag and pinch it into place, then
 * cuts the framed square out of a screenshot and passes it on. onCreate reads the intent extras
 * and starts a worker thread that loads the image and sets the shared field bitmap. The thread
 * then posts to myHandler, which mirrors the image if asked, resizes it and centres it through
 * matrix. onTouch edits matrix, and a plain tap toggles the backdrop colour. Confirm crops on
 * another thread and either finishes with the result or opens the filter screen, whose answer
 * onActivityResult relays.
 */
package com.syrotor.activitys.issue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_login.RegisterActivity;
import com.syrotor.activitys.new_login.mobile_register.RegisterFirstSteps;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.publish.DRConstantUtil;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;

@SuppressLint({ "FloatMath", "HandlerLeak" })
@SuppressWarnings("static-access")
public class ClipPictureActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {

	// Height of the bitmap last shown; resetBitmapSize sets it and calculateTransDistance reads
	// it, so the resize must run before the vertical centring.
	private int clipHeight;
	private ClipView clipview;
	private TextView confirm_btn, return_btn;
	private ImageView clip_pic;
	// 旋转手机方向记录
	private int orientations = -1;
	// matrix is the live image transform; savedMatrix is a snapshot taken when a gesture starts,
	// so each move is applied to the snapshot instead of piling up on the last move.
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	// 相机类型（为0时图片水平翻转）
	private int strCameraType;
	private String strImgPath, strJumpFlg, strCUserPhotoFlg, publishflg;
	// NONE：无
	// DRAG：拖动
	// ZOOM 缩放
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	// Gesture state: DRAG after one finger goes down, ZOOM after a second finger lands more than
	// 10px away, and NONE after any finger lifts.
	private int mode = NONE;
	// x1/y1 hold the down point and x2/y2 the last move point; every lift resets all four to 0,
	// and onTouch reads zeros as "no move since the last reset".
	private float x1, x2;
	private float y1, y2;
	// 拖拉图片
	private PointF start = new PointF();
	// 缩放图片
	private PointF mid = new PointF();
	// Finger spacing when the pinch began; each zoom step scales savedMatrix by newDist / oldDist.
	private float oldDist = 1f;
	// 防止重复点击确定
	private boolean confirmFlg = false;
	private View clip_pic_paint;
	// Reused buffer for reading the current matrix scale during a pinch.
	private float[] mMatrixValues = new float[9];
	// 图片处理
	private Bitmap bitmap = null;
	// 获取手机API版本
	private double strMobileAPIVersion = -1;
	// 滤镜选择
	private int choiseIndex, filterIndex;

	// 图片进入裁剪界面初始化handler
	private Handler myHandler = new Handler() {

		// myHandler is built as an activity field, so it is bound to the main thread and this
		// method may touch views. It reads the bitmap that the worker thread stored before
		// posting.
		@Override
		public void handleMessage(Message msg) {

			try {
				Bitmap mBitmap = null;

				// what 0 shows the image unchanged and what 1 mirrors it first; both paths go
				// through resetBitmapSize.
				switch (msg.what) {
				case 0:
					if (bitmap != null) {
						mBitmap = resetBitmapSize(bitmap);

						if (mBitmap != null)
							clip_pic.setImageBitmap(mBitmap);
					}
					break;
				case 1:
					if (bitmap != null) {
						mBitmap = resetBitmapSize(flipHorizintalImage(bitmap));

						if (mBitmap != null)
							clip_pic.setImageBitmap(mBitmap);
					}
					break;

				default:
					break;
				}
				clip_pic.setScaleType(ImageView.ScaleType.MATRIX); // required
				// An image wider than the screen is shifted left to centre it horizontally, e.g.
				// 1440 wide on a 1080 screen gives 540 - 720 = -180.
				if (mBitmap != null && mBitmap.getWidth() > SportQApplication.displayWidth) {
					float Xtranslate = (SportQApplication.displayWidth / 2) - (mBitmap.getWidth() / 2);
					matrix.postTranslate(Xtranslate, calculateTransDistance());
				} else {
					matrix.postTranslate(0, calculateTransDistance());
				}
				// postTranslate adds to whatever matrix already holds, so this placement is
				// applied on top of the current transform.
				clip_pic.setImageMatrix(matrix);
				// Only images loaded without a jump flag are saved locally here; cached images
				// that came with a flag are not.
				if (mBitmap != null && (strJumpFlg == null || "".equals(strJumpFlg))) {
					// 把得到的图片存到本地
					ImageUtils.executeSaveImage(mBitmap, ClipPictureActivity.this);
				}

			} catch (Exception ex) {
				if (ex != null) {
					ex.printStackTrace();
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		long startTime = LogUtils.currentTimeMillis();

		super.onCreate(savedInstanceState);

		setContentView(R.layout.clip_picture);

		initControl();
		// Must follow initControl, which fills strImgPath, the camera type and the orientation
		// that the loader uses.
		showClipPicture();
		LogUtils.timeLog("ChoiseImgFromAlbum", "onCreate", startTime);
	}

	// 初始化控制
	@SuppressWarnings("deprecation")
	private void initControl() {

		// Missing extras leave defaults: orientation -1, camera type -1, choice index -1 and
		// filter index 1.
		if (getIntent() != null) {
			strImgPath = getIntent().getStringExtra("str.sel.picture.path");
			orientations = getIntent().getIntExtra("orientation.value", -1);
			strCameraType = getIntent().getIntExtra("camera.type", -1);
			strJumpFlg = getIntent().getStringExtra("jump.flg");
			strCUserPhotoFlg = getIntent().getStringExtra("cuser.photo");
			publishflg = getIntent().getStringExtra("publish.flg");
			choiseIndex = getIntent().getIntExtra("choise.index", -1);
			filterIndex = getIntent().getIntExtra("choise.filter.index", 1);

		}

		// 获取手机系统版本
		String vpiVersion = String.valueOf(Build.VERSION.RELEASE);
		// Keeps the major version plus one digit after the point: "4.4.2" gives 4.4 and "5.0"
		// gives 5.0. A release string without a point is judged by the SDK level instead: 4.0 or
		// later gives 4.0, otherwise -1, which getBitmap treats as below 4.0.
		if (vpiVersion != null && vpiVersion.contains(".")) {
			int index = vpiVersion.indexOf(".");

			if (index + 2 > vpiVersion.length()) {
				strMobileAPIVersion = Double.valueOf(vpiVersion.substring(0, vpiVersion.length()));
			} else {
				strMobileAPIVersion = Double.valueOf(vpiVersion.substring(0, index + 2));
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			strMobileAPIVersion = 4.0;
		}

		clip_pic_paint = findViewById(R.id.clip_pic_paint);
		// The backdrop is a square with the screen width as its side, centred vertically, so it
		// lines up with the square that ClipView leaves clear.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				SportQApplication.displayWidth, SportQApplication.displayWidth);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		clip_pic_paint.setLayoutParams(layoutParams);

		clip_pic = (ImageView) findViewById(R.id.clip_pic);

		clip_pic.setOnTouchListener(this);

		confirm_btn = (TextView) findViewById(R.id.confirm_btn);

		confirm_btn.setOnClickListener(this);

		return_btn = (TextView) findViewById(R.id.return_btn);
		return_btn.setTypeface(SportQApplication.getInstance().getFontFace());
		return_btn.setText(String.valueOf(SportQApplication.charArry[24]));
		return_btn.setOnClickListener(this);

	}

	/*
	 * 展示裁剪图片
	 */
	private void showClipPicture() {

		// With no path nothing is loaded and the image view stays empty.
		if (strImgPath == null)
			return;

		// With a jump flag the image comes from BitmapCache as is. Without one it is watermarked
		// and rotated by bitmapHandler, then mirrored in the handler when the camera type is 0.
		if (strJumpFlg != null && !"".equals(strJumpFlg)) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					bitmap = BitmapCache.getInstance().getLocalImage(strImgPath);
					Message msg = new Message();
					msg.what = 0;
					myHandler.sendMessage(msg);

				}
			}).start();
		} else {

			new Thread(new Runnable() {

				@Override
				public void run() {
					bitmap = bitmapHandler(ImageUtils.getWaterMarkImage(strImgPath));
					if (strCameraType == 0) {

						Message msg = new Message();
						msg.what = 1;
						myHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 0;
						myHandler.sendMessage(msg);
					}
				}
			}).start();

		}
	}

	// 重设图片大小（防止进入后图片过大或者过小）
	@SuppressWarnings("unused")
	private Bitmap resetBitmapSize(Bitmap mBitmap) {
		// Upscales so the shorter side matches the screen width. Example on a 1080x1920 screen: a
		// 540x960 portrait image gives a factor of 2, so 1080x1920 is requested; an 800x600
		// landscape image gives 1080/600 = 1.8, so 1440x1080. The sizes are read from the field
		// bitmap, not from the argument.
		Bitmap clipBitmap = null;
		int width = SportQApplication.displayWidth;
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		if (bitmapHeight > bitmapWidth) {
			if (bitmapWidth < width) {
				float swidth = (float) width / bitmapWidth;
				float height = bitmapHeight * swidth;
				// 图片高度超出屏幕高度时，限制为屏幕高度
				if (height > SportQApplication.displayHeight) {
					// Caps the requested height without changing the width, e.g. 540x1200 would
					// scale to 1080x2400 but is requested as 1080x1920.
					height = SportQApplication.displayHeight;
				}
				clipBitmap = ImageUtils.createBitmapBySize(mBitmap, width, (int) height);

			}
		} else {
			if (bitmapHeight < width) {
				float swidth = (float) width / bitmapHeight;
				swidth = bitmapWidth * swidth;
				clipBitmap = ImageUtils.createBitmapBySize(mBitmap, (int) swidth, width);
			}
		}
		// When no resize happened the input is returned as it is. Otherwise the input is recycled,
		// and clipHeight takes the new height in both cases.
		if(clipBitmap==null){
			
			clipHeight = mBitmap.getHeight();
			clipBitmap = mBitmap;
		}else{
			
			//回收bitmap
			if (mBitmap != null && !mBitmap.isRecycled()) {
				mBitmap.recycle();
			}
			clipHeight = clipBitmap.getHeight();
		}
		

		return clipBitmap;
	}

	// 计算偏移量（但图片居中时候的偏移量）
	private float calculateTransDistance() {
		// Offset that centres the image in the area below the status bar, e.g. (1920 - 72) / 2 -
		// 1920 / 2 = -36 for a 1920-high image on a 1920 screen with a 72px status bar.
		float viewCenterPointY = clipHeight / 2f;
		float transDis = (SportQApplication.displayHeight - getStatusBarHeight()) / 2f
				- viewCenterPointY;
		return transDis;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.return_btn:
		case R.id.cancle_btn:
			finish();
			overridePendingTransition(0, R.anim.roll_down);
			break;
		case R.id.confirm_btn:
			// confirmFlg blocks repeated taps while a crop is running; onPause clears it again.
			if (confirmFlg)
				return;

			confirmFlg = true;
			clipPictureAction();
			break;
		default:
			break;
		}
	}

	// 获取裁剪设定框内的图片并跳转到滤镜界面
	private void clipPictureAction() {
		// The screenshot crop and save run off the main thread; the outcome is finish, a result or
		// a new activity.
		new Thread(new Runnable() {

			@Override
			public void run() {

				Bitmap bitmap = getBitmap();

				if (bitmap != null) {
					// For the user-photo case the crop goes into three static uBitmap fields, and
					// the result carries RESULT_OK without an intent.
					if (strCUserPhotoFlg != null && !"".equals(strCUserPhotoFlg)) {

						HostEventsActivity.uBitmap = bitmap;
						RegisterActivity.uBitmap = bitmap;
						RegisterFirstSteps.uBitmap = bitmap;
						// 释放原图
						if (view != null) {
							view.setDrawingCacheEnabled(false);
							view.destroyDrawingCache();
						}

						setResult(RESULT_OK);
						finish();

					} else {

						System.gc();

						Intent intent = new Intent(ClipPictureActivity.this,
								PictureFilterActivity.class);
						String strPath = ImageUtils.executeSaveImage(bitmap,
								ClipPictureActivity.this.mContext);

						SportQApplication.pBitmap = bitmap;

						// 释放原图
						if (view != null) {
							view.setDrawingCacheEnabled(false);
							view.destroyDrawingCache();
						}

						intent.putExtra("jump.flg", "clip.picture.jump");
						intent.putExtra("publish.flg", publishflg);
						// For "album.image" the saved path and both indices go back to the caller
						// at once. Every other flag opens the filter screen and waits for
						// onActivityResult.
						if ("album.image".equals(strJumpFlg)) {
							intent.putExtra("nImage.path", strPath);
							intent.putExtra("choise.index", choiseIndex);
							intent.putExtra("choise.filter.index", filterIndex);

							setResult(RESULT_OK, intent);
							finish();
						} else {
							startActivityForResult(intent, DRConstantUtil.CLIP_PICTURE_JUMP_WATERMARK_FILTER);
						}
					}
				} else {
					// A null crop just closes the screen.
					finish();
				}

			}
		}).start();

	}

	// Crops the framed square from a screenshot. getBarHeight() runs before titleBarHeight and
	// statusBarHeight are read. On 4.0 and later the top edge is the mask height used by ClipView,
	// (height - width) / 2, plus both bars. The crop is inset 2px from the left and is width - 4
	// wide and width - 3 high, so it stays inside the white frame lines.
	@SuppressWarnings("static-access")
	private Bitmap getBitmap() {

		Bitmap finalBitmap;
		int yAxls = 0;

		getBarHeight();

		Bitmap bitmap = takeScreenShot();

		clipview = (ClipView) findViewById(R.id.clipview);

		int height = clipview.getHeight(); // 底高
		int width = clipview.getWidth(); // 底宽

		// Below 4.0 the offset comes from the display instead: for example 1920 - 150 (50dp at 3x)
		// - 0 - 1080 = 690, halved to 345.
		if (strMobileAPIVersion < 4.0) {
			yAxls = (SportQApplication.displayHeight
					- OtherToolsUtil.dip2px(mContext, 50) - titleBarHeight - SportQApplication.displayWidth) / 2;

			finalBitmap = Bitmap
					.createBitmap(bitmap, 2, titleBarHeight + yAxls + statusBarHeight, clipview.getWidth() - 4, clipview.getWidth() - 3);
		} else {
			// int subtraction and division happen before the float conversion, so an odd
			// difference is truncated, e.g. 261 becomes 130.
			float firstRectHeight = (height - width) / 2;

			finalBitmap = Bitmap
					.createBitmap(bitmap, 2, (int) firstRectHeight + titleBarHeight + statusBarHeight, clipview.getWidth() - 4, clipview.getWidth() - 3);
		}

		// The full screenshot is only needed for the crop, so it is recycled once the square is
		// copied out.
		if (bitmap != null && !bitmap.isRecycled()) {
			LogUtils.e("回收截屏的Bitmap", "回收截屏的Bitmap");
			bitmap.recycle();

			System.gc();
		}

		return finalBitmap;
	}

	// Returns true for down and move so the view keeps getting the gesture; only a tap-like lift
	// returns false.
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean focusFlg = false;

		ImageView view = (ImageView) v;

		// Masking the action lets the switch see second-finger down and up events as well as the
		// single-finger ones.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			y1 = event.getY();
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = getPixelSpacing(event);
			// Fingers closer than 10px are ignored, so no pinch starts from a near-zero spacing
			// that would blow up newDist / oldDist.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				getPixelMidPoint(mid, event);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:

		case MotionEvent.ACTION_POINTER_UP:

			// Lift counts as a drag, consumed with no colour change, when the finger moved 3px or
			// more with a nonzero move point. It is also consumed when everything is zero: after a
			// second finger lifts, the reset makes the final lift read x1 = x2 = y2 = 0. A lift
			// with little or no movement toggles the backdrop.
			mode = NONE;
			// 拖动过后抬起时不切换背景
			if (((!(Math.abs(x1 - x2) < 3f) || !(Math.abs(y1 - y2) < 3f)) && x2 != 0 && y2 != 0)
					|| (Math.abs(x1 - x2) == 0 && x2 == 0 && y2 == 0)) {

				focusFlg = true;
			}
			x1 = 0;
			y1 = 0;
			x2 = 0;
			y2 = 0;

			if (focusFlg)
				return true;

			changeClipPicBg();

			return false;

		case MotionEvent.ACTION_MOVE:
			x2 = event.getX();
			y2 = event.getY();
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);

			} else if (mode == ZOOM) {
				matrix.getValues(mMatrixValues);
				// Zooming out stops once the x scale is below 0.3, while zooming in is still
				// allowed, e.g. scaleSize 0.25 with scale 0.9 is ignored.
				float scaleSize = mMatrixValues[Matrix.MSCALE_X];
				float newDist = getPixelSpacing(event);

				float scale = newDist / oldDist;
				if ((scaleSize >= 0.3 || scale >= 1)) {
					if (newDist > 10f) {
						matrix.set(savedMatrix);
						matrix.postScale(scale, scale, mid.x, mid.y);
					}
				}
			}
			break;
		}

		view.setImageMatrix(matrix);
		return true;
	}

	// 计算两手指触屏点之间的距离
	private float getPixelSpacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it is only called after a second finger has gone down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 计算两手指触屏点的中点，并设置给中点变量
	 */
	private void getPixelMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2f, y / 2f);
	}

	/*
	 * 图片旋转处理
	 */
	private Bitmap bitmapHandler(Bitmap bitmap) {
		// Rotation by sensor angle: above 325 or up to 45 gives ±90, 46-135 gives 180, 136-224
		// gives 270, and the rest gives 0. The default -1 falls into the first range.
		Matrix matrixs = new Matrix();

		if (orientations > 325 || orientations <= 45) {
			if (strCameraType == 0) {
				matrixs.setRotate(-90);
			} else {
				matrixs.setRotate(90);
			}
		} else if (orientations > 45 && orientations <= 135) {
			matrixs.setRotate(180);
		} else if (orientations > 135 && orientations < 225) {
			matrixs.setRotate(270);
		} else {
			matrixs.setRotate(0);
		}
		// Builds a new rotated copy with filtering on; the input bitmap is left as it is.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrixs, true);
	}

	// 图片水平翻转处理
	private Bitmap flipHorizintalImage(Bitmap img) {
		// Mirrors by scaling x by -1 and shifting by the full width, so a source column at x lands
		// at width - 1 - x. The output is one pixel smaller in each direction, so the source's
		// leftmost column and bottom row fall outside it.
		Bitmap ret = Bitmap.createBitmap(img.getWidth() - 1, img.getHeight() - 1, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(ret);
		Matrix matrix = canvas.getMatrix();

		matrix.setScale(-1, 1);
		matrix.postTranslate(img.getWidth(), 0);
		canvas.drawBitmap(img, matrix, null);

		return ret;
	}

	// 更换裁剪背景
	private void changeClipPicBg() {
		// The view tag holds the toggle state: null means the next tap turns the backdrop white,
		// and "white" means the next tap turns it black.
		if (clip_pic_paint.getTag() == null) {
			clip_pic_paint.setTag("white");
			clip_pic_paint.setBackgroundColor(getResources().getColor(R.color.white));
		} else {
			clip_pic_paint.setTag(null);
			clip_pic_paint.setBackgroundColor(getResources().getColor(R.color.black));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Detaches the bitmap from the view before recycling it, so the view never draws a
		// recycled bitmap.
		if (clip_pic != null) {
			clip_pic.setImageBitmap(null);

			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
				System.gc();
			}
		}
	}

	// 滤镜界面返回图片路径时，把图片标签和路径回传并关闭
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only the filter request is handled, and the screen closes only when a non-empty
		// image.path came back.
		case DRConstantUtil.CLIP_PICTURE_JUMP_WATERMARK_FILTER:
			if (data != null) {
				String strImgTag = data.getStringExtra("image.tag");
				String strImagePath = data.getStringExtra("image.path");
				if (!StringUtils.isNull(strImagePath)) {
					Intent intent = new Intent();
					intent.putExtra("image.tag", strImgTag);
					intent.putExtra("image.path", strImagePath);
					this.setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		// Cleared on pause, which also happens when the filter screen opens, so confirm works
		// again after coming back.
		confirmFlg = false;
		super.onPause();
	}

	/**
	 * 获得状态栏的高度
	 * 
	 * @return
	 */
	public int getStatusBarHeight() {

		// Reads the platform's internal status_bar_height dimension by reflection. Any failure is
		// printed and gives 0, and calculateTransDistance then centres on the full display height.
		int statusBarHeight = 0;

		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");

			Object obj = c.newInstance();

			Field field = c.getField("status_bar_height");

			int x = Integer.parseInt(field.get(obj).toString());

			statusBarHeight = getResources().getDimensionPixelSize(x);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return statusBarHeight;

	}

}
