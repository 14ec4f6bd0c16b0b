/*
 * Shows one image inside a ViewSwitcher and loads it from a URL in the background. The
 * constructors add a single centered ImageView. loaderImg sizes it, tags it with the URL, shows a
 * placeholder and starts a loader. The loader's Handler later sets the bitmap only if the view's
 * tag still equals that URL, so a view reused for another URL keeps the newer image. Calls with a
 * non-positive size or an empty URL only log.
 */
package com.syrotor.widget.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.syrotor.R;
import com.syrotor.utils.Trace;

public class OWImageView extends ViewSwitcher {

	private ImageView imgView; // 要显示的图片

	private final ImageView.ScaleType scaleType=ImageView.ScaleType.CENTER_CROP;

	private Context mContext;

	public OWImageView(Context context) {
		super(context);
		initControl(context);
	}

	public OWImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
	}

	/**
	 * 初始化控件
	 * 
	 * @param context
	 *            上下文
	 */
	private synchronized void initControl(Context context) {

		mContext = context;

		imgView = new ImageView(mContext);
		imgView.setScaleType(scaleType);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		this.addView(imgView, 0, layoutParams);

	}

	/**
	 * 设置图片资源
	 * 
	 * @param iResources
	 */
	public void setImgResources(int iResources) {

		if (imgView != null) {
			imgView.setImageResource(iResources);
		}

	}

	/**
	 * 初始化加载图片
	 * 
	 * @param strImgUrl
	 *            图片的url地址
	 * @param imgWidth
	 *            图片的宽度
	 * @param imgHeight
	 *            图片的高度
	 */
	public synchronized void loaderImg(final String strImgUrl, int imgWidth, int imgHeight) {

		if ((imgWidth > 0) && (imgHeight > 0)) {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
			imgView.setLayoutParams(layoutParams);
			if ((strImgUrl != null) && !"".equals(strImgUrl)) {
				
				// The tag records which URL this view currently wants, and the handler compares
				// against it.
				imgView.setTag(strImgUrl);
				
				imgView.setImageResource(R.drawable.default_img_icon);
				OWImageLoader.initialize();

				// The Handler is bound to the calling thread's Looper, so loaderImg must run on a
				// thread that has one, normally the UI thread, which is then where the bitmap is
				// set.
				OWImageLoader.startLoader(strImgUrl, OWImageCache.getInstance(),
						new DefaultImageLoaderHandler(imgView));

			} else {
				Trace.e("OWImageView------loaderImg", "图片的网络为空");
			}
		} else {
			Trace.e("OWImageView------loaderImg", "图片的宽度或者高度小于等于0");
		}
	}

	private static class DefaultImageLoaderHandler extends Handler {

		/** * 需要操作的图片控件 */
		private ImageView imgView;
		/**
		 * These must equal the keys OWImageLoader puts in its Bundle, or every message is dropped.
		 */
		private static final String STE_IKEY = "sportq.img.url";
		private static final String STR_BKEY = "sportq.img.bitmap";

		DefaultImageLoaderHandler(ImageView imageView) {
			imgView = imageView;
		}

		@Override
		public final void handleMessage(Message loaderMessage) {
			
			// Only messages with what 0 carry a bitmap; a null bitmap, a missing URL or a stale
			// tag leaves the placeholder in place.
			if (loaderMessage.what == 0) {

				Bundle data = loaderMessage.getData();
				if (data != null) {

					/** 获取到图片的Bitmap */
					Bitmap bmpImg = (Bitmap) data.getParcelable(STR_BKEY);
					
					if (bmpImg != null) {
						/** 获取到图片的url地址 */
						String strImgKey = data.getString(STE_IKEY);
						if (strImgKey != null) {
							if (strImgKey.equals(imgView.getTag())) {
								
								imgView.setImageBitmap(bmpImg);
								
							}
						}
					}
				}
			}
		}
	}

}
