/*
 * Full-screen image viewer opened with extras naming a remote URL, a local path and several flags.
 * onCreate either loads a preview through pritureDo (when fromFlg is "0") or goes straight to
 * loaderImg, which picks the remote, local or default image. The static imgBitmap carries a small
 * preview that loaderImg shows at screen size while the full image loads, then clears. Taps on the
 * image or background, a tap through the zoom attacher, and the back key all finish with the same
 * exit animation.
 */
package com.syrotor.activitys;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.syrotor.R;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.imglib.PhotoViewAttacher;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

@SuppressLint("HandlerLeak")
public class DialogActivity extends BaseActivity {

	private Animation scaleAnim;

	private SportQImageView imageView;

	private ImageView show_image_icon;
	
	private String imgFlag;

	private String fromFlg;

	private String imgPath;
	
	private String imgUrl;

	private String binaryFileFlag;

	private ProgressWheel image_loader_progress;
	
	/**
	 * This is shared by every instance. While set, it is the preview that loaderImg shows before
	 * the full remote image arrives.
	 */
	public static Bitmap imgBitmap;

	@Override
	protected void onStart() {
		super.onStart();
		// onCreate runs first, so a preview that loaderImg already displayed and cleared is not
		// touched here. Any remaining one is cut to 80 pixels wide keeping its ratio; for example,
		// 400x300 becomes 80x60.
		if(imgBitmap != null){
			imgBitmap = ImageUtils.createBitmapBySize(imgBitmap, 80, (int)(80.0  / (float)imgBitmap.getWidth() * imgBitmap.getHeight()));
		}
	}

	private void pritureDo(){
		// Only "9" (load imgUrl through SportQueue) and "1" (decode the file at imgPath) are
		// handled. Any other value leaves loaderImg uncalled, so no image is shown.
		if("9".equals(binaryFileFlag)){
			SportQueue.getInstance().loadSportQImageView(imgUrl, new QueueCallback() {
				@Override
				public void onResponse(Object response) {
					DialogActivity.imgBitmap = (Bitmap) response;
					// 截取拍照的一个摘要
					if(DialogActivity.imgBitmap != null){
						DialogActivity.imgBitmap = ImageUtils.createBitmapBySize(DialogActivity.imgBitmap, 80, (int)(80.0  / (float)DialogActivity.imgBitmap.getWidth() * DialogActivity.imgBitmap.getHeight()));
					}
					loaderImg();
				}
				@Override
				public void onErrorResponse() {
				}
			}, 10);
		}else if("1".equals(binaryFileFlag)){
			FileInputStream fis;
			try {
				fis = new FileInputStream(imgPath);
				DialogActivity.imgBitmap = BitmapFactoryInstrumentation.decodeStream(fis);
				fis.close();
				// 截取拍照的一个摘要
				if(DialogActivity.imgBitmap != null){
					DialogActivity.imgBitmap = ImageUtils.createBitmapBySize(DialogActivity.imgBitmap, 80, (int)(80.0  / (float)DialogActivity.imgBitmap.getWidth() * DialogActivity.imgBitmap.getHeight()));
				}
				loaderImg();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		long startTime = LogUtils.currentTimeMillis();
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.dialog_activity);

		imgUrl = getIntent().getStringExtra("com.sportq.url");
		imgPath = getIntent().getStringExtra("com.sportq.local_url");
		imgFlag = getIntent().getStringExtra("imgFlag");
		binaryFileFlag = getIntent().getStringExtra("com.sportq.binaryFileFlag");
		fromFlg = getIntent().getStringExtra("fromFlg");

		imageView = (SportQImageView) findViewById(R.id.show_image_iv_dia);
		show_image_icon = (ImageView) findViewById(R.id.show_image_icon);
		image_loader_progress = (ProgressWheel) findViewById(R.id.image_loader_dialog);
		// The spinner starts only when imgFlag is set and checkNetwork returns true; the load
		// callbacks stop it.
		if(!StringUtils.isNull(imgFlag)){
			if(checkNetwork()){
				image_loader_progress.spin();
				image_loader_progress.setVisibility(View.VISIBLE);
			}
		}
		scaleAnim = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(800);
		RelativeLayout dialog_parent_view = (RelativeLayout) findViewById(R.id.dialog_parent_view);
		imageView.setOnClickListener(this);
		dialog_parent_view.setOnClickListener(this);

		// 从拍照的地方进入
		if("0".equals(fromFlg)){
			pritureDo();
		}else{
			loaderImg();
		}

		// A local image gets zoom and tap handling at once. The remote branches attach it only
		// after their load succeeds.
		if(!TextUtils.isEmpty(imgPath)){
			imageView.mAttacher = new PhotoViewAttacher(imageView.imageView);
			scaleImage();
		}
		LogUtils.timeLog("DialogActivity", "onCreate", startTime);
	}

	private void loaderImg(){

		// 网络图片
		if(!TextUtils.isEmpty(imgUrl)){
			// The preview is fitted to the screen: its width is the screen width, its height
			// follows the bitmap's ratio, and both shrink together if it is too tall. On a
			// 1080x1920 screen, an 80x60 preview gives 1080x810; an 80x200 one gives 2700 high, so
			// it becomes 768x1920.
			if(imgBitmap != null){
				// 获取屏幕的宽和高
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				SportQApplication.displayWidth = dm.widthPixels;
				SportQApplication.displayHeight = dm.heightPixels;  // 屏幕高

				int w = imgBitmap.getWidth();
				int h = imgBitmap.getHeight();

				// 设置图片的宽
				int iWidth = SportQApplication.displayWidth;
				// 设置图片的宽高比
				int iHeight = (int) (iWidth / (w / (float) h));

				if(iHeight > SportQApplication.displayHeight){
					iWidth = (int)(iWidth * ((float)SportQApplication.displayHeight / (float)iHeight));
					iHeight = SportQApplication.displayHeight;
				}

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iWidth, iHeight);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

				show_image_icon.setImageBitmap(imgBitmap);
				show_image_icon.setLayoutParams(params);

				// Clearing the static reference keeps onPause from recycling the bitmap the
				// ImageView is now drawing.
				imgBitmap = null;

				// The full load is posted rather than run inline, so it starts after the current
				// main-thread work. On success the preview is hidden and zoom handling is
				// attached.
				new Handler().postDelayed(new Runnable(){
					public void run() {
						imageView.loadMsgImage2(imgUrl, 1, 1f, new QueueCallback() {
							@Override
							public void onResponse(Object response) {
								stopProgress();
								if(response != null){
									show_image_icon.setVisibility(View.INVISIBLE);
									imageView.mAttacher = new PhotoViewAttacher(imageView.imageView);
									scaleImage();
								}
							}
							@Override
							public void onErrorResponse() {
								stopProgress();
							}
				    	});
					}
				}, 0);
			}else{
				imageView.loadMsgImage2(imgUrl, 1, 1f, new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						stopProgress();
						if(response != null){
							imageView.mAttacher = new PhotoViewAttacher(imageView.imageView);
							scaleImage();
						}
					}
					@Override
					public void onErrorResponse() {
						stopProgress();
					}
		    	});
			}
		// 本地地址
		}else if(!TextUtils.isEmpty(imgPath)){
			// With a preview, the local load is deferred and show_image_icon is hidden when it
			// completes. Without one, the load runs inline with no callback.
			if(imgBitmap != null){
				new Handler().post(new Runnable(){
					public void run() {
						image_loader_progress.stopSpinning();
						image_loader_progress.setVisibility(View.GONE);
						imageView.loadMsgImage(imgPath, 1, 1f, new QueueCallback() {
							@Override
							public void onResponse(Object response) {
								show_image_icon.setVisibility(View.INVISIBLE);
							}
							@Override
							public void onErrorResponse() {}
						});
					}
				});
			}else{
				image_loader_progress.stopSpinning();
				image_loader_progress.setVisibility(View.GONE);
				imageView.loadMsgImage(imgPath, 1, 1f, null);
			}
		// 默认的图片
		}else{
			// With neither address, a default icon is shown, sized to the display width minus 30
			// pixels by the display height.
			imageView.setDefaultImageIcon(SportQApplication.displayWidth - 30,
					      SportQApplication.displayHeight,
					      R.drawable.user_default_icon);
		}
	}

	private void stopProgress(){
		image_loader_progress.stopSpinning();
		image_loader_progress.setVisibility(View.GONE);
	}

	/**
	 * imageView.mAttacher must be set first; with none, no tap or long-press handling is
	 * installed.
	 */
	private void scaleImage(){
		if(imageView.mAttacher != null){
			imageView.mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					finish();
					overridePendingTransition(0, R.anim.vistor_out);
				}
			});

			imageView.mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					imageLongClickAction();
					return true;
				}
			});
		}
	}

	private void imageLongClickAction(){
		DialogUtil.getInstance().chatPritureDialog(mContext, imgUrl);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.show_image_iv_dia:
			finish();
			overridePendingTransition(0, R.anim.vistor_out);
			break;

		case R.id.dialog_parent_view:
			finish();
			overridePendingTransition(0, R.anim.vistor_out);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the exit animation and still passes the event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.vistor_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// This frees the pixel memory of any preview still held. The null keeps a later onStart or
		// loaderImg from using the recycled bitmap.
		if(DialogActivity.imgBitmap != null){
			DialogActivity.imgBitmap.recycle();
			DialogActivity.imgBitmap = null;
		}
	}
}
