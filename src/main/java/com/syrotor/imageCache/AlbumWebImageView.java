/*
 * Shows a single remote or local image inside a ViewSwitcher with two children: a zero-sized
 * placeholder ImageView at index 0 and the real ImageView at index 1. Each load method switches to
 * child 1, sets the image view's size and tag, often shows a default icon, and then passes the
 * path, a DefaultImageLoaderHandler and a type code to AlbumImageLoader.start. When the loader
 * posts its result, the handler shows the bitmap only if the view's tag still matches the request,
 * so a reused view never shows an earlier request's image. The imageUrl field and the image view's
 * tag are the state shared between the load methods and the handler, and the tag must be set
 * before start is called.
 */
package com.syrotor.imageCache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.OtherToolsUtil;

/**
 * The lint warning is silenced because DefaultImageLoaderHandler is a non-static inner Handler
 * that reaches into this view's imageView.
 */
@SuppressLint("HandlerLeak")
public class AlbumWebImageView extends ViewSwitcher {
	
	private boolean isLoaded;
	private String imageUrl;
	private ImageView loadingSpinner;
	private ImageView imageView;
	private int imgType;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
	
	private Bitmap bitmap;
	private int index;
	
	/**
	 * Inflation path: reads the custom-namespace attributes, where a missing resource reads as 0,
	 * a missing autoLoad as true and a missing imgType as 0.
	 */
	public AlbumWebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		int drawableId = attrs.getAttributeResourceValue(
				"http://github.com/droidfu/schema", "progressDrawable", 0);
		int errorDrawableId = attrs.getAttributeResourceValue(
				"http://github.com/droidfu/schema", "errorDrawable", 0);
		Drawable loadingDrawable = null;
		
		// A result of 0 means the attribute was absent, so the drawable stays null.
		if (drawableId > 0) {
			loadingDrawable = context.getResources().getDrawable(
					drawableId);
		}

		Drawable errorDrawable = null;
		if (errorDrawableId > 0) {
			errorDrawable = context.getResources().getDrawable(
					errorDrawableId);
		}

		initialize(context, attrs.getAttributeValue(
				"http://github.com/droidfu/schema", "imageUrl"),
				loadingDrawable,
				errorDrawable,
				attrs.getAttributeBooleanValue(
						"http://github.com/droidfu/schema", "autoLoad", true),
				attrs.getAttributeIntValue(
                        "http://github.com/droidfu/schema", "imgType", 0));
	}
	
	public AlbumWebImageView(Context context, String imageUrl,
			Drawable loadingDrawable, Drawable errorDrawable, boolean autoLoad) {
		super(context);
		initialize(context, imageUrl, loadingDrawable, errorDrawable, autoLoad, 0);
	}
	
	public AlbumWebImageView(Context context, String imageUrl,
			Drawable loadingDrawable, boolean autoLoad) {
		super(context);
		initialize(context, imageUrl, loadingDrawable, null, autoLoad, 0);
	}
	
	public AlbumWebImageView(Context context, String imageUrl, boolean autoLoad) {
		super(context);
		initialize(context, imageUrl, null, null, autoLoad, 0);
	}
	
	/**
	 * AlbumImageLoader.initialize() runs on every construction, before any load method can call
	 * start. The spinner must be added before the image view because every load method assumes the
	 * image view is child 1.
	 */
	private void initialize(Context context, String imageUrl,
			Drawable progressDrawable, Drawable errorDrawable, boolean autoLoad, int intImgType) {
		
		this.imageUrl = imageUrl;
		
		this.imgType = intImgType;

		AlbumImageLoader.initialize();

		// A zero-length fade makes setDisplayedChild switch instantly.
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(0);
		this.setInAnimation(anim);
		
		addLoadingSpinnerView(context);

		addImageView(context);
	}
	
	private void addLoadingSpinnerView(Context context) {
		loadingSpinner = new ImageView(context);
		loadingSpinner.setScaleType(this.scaleType);
		// 0×0 params keep the placeholder child from taking any space.
		LayoutParams lp = new LayoutParams(0, 0);
		addView(loadingSpinner, 0, lp);
	}
	
	private void addImageView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(this.scaleType);
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		addView(imageView, 1, lp);
	}

	/**
	 * Square of one third of the screen width, for example 360 px on a 1080 px display. The
	 * handler is built with type 0, so the arriving bitmap is shown without resizing.
	 */
	public void loadImage(String strUrl) {
		setDisplayedChild(1);
		
		this.imageUrl = strUrl;
		
		LayoutParams lp = new LayoutParams(
				SportQApplication.displayWidth/3, SportQApplication.displayWidth/3);
		lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		// The handler compares its URL with this tag, so a later load with another URL makes this
		// result be ignored.
		imageView.setTag(imageUrl);
		imageView.setImageResource(R.drawable.default_img_icon);
		
		AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(
				this.imageUrl, 0));
	}
	
	/**
	 * Only prepares the view. The cached bitmap, looked up under "img.general" plus the URL, is
	 * returned to the caller and not set into the view.
	 */
	public Bitmap loadImageFromCache(String strUrl) {
		setDisplayedChild(1);
		
		this.imageUrl = strUrl;
		
		LayoutParams lp = new LayoutParams(
				SportQApplication.displayWidth/3, SportQApplication.displayWidth/3);
		lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		imageView.setTag(imageUrl);
		return IconBitmapCache.getInstance().getBitmap("img.general"+strUrl);
	}
	
	public void setImageBitmap(String strUrl, Bitmap bitmap) {
		setDisplayedChild(1);
		
		this.imageUrl = strUrl;
		
		LayoutParams lp = new LayoutParams(
				SportQApplication.displayWidth/3, SportQApplication.displayWidth/3);
		lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		imageView.setTag(imageUrl);
		imageView.setImageBitmap(bitmap);
	}
	
	public void setImageResource(int resId) {
		setDisplayedChild(1);
		
		LayoutParams lp = new LayoutParams(
				SportQApplication.displayWidth/3, SportQApplication.displayWidth/3);
		lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		// The tag becomes the resource id as a string, so a still-pending URL load no longer
		// matches and its result is dropped.
		imageView.setTag(String.valueOf(resId));
		imageView.setImageResource(resId);
	}
	
	/**
	 * Type 5 handlers match by tag string; here intTag and the tag are both strUrl, so the result
	 * is accepted unless the tag changes first.
	 */
	public void loadVideoImage(final String strUrl,final int width,final int high) {
		setDisplayedChild(1);
		
		this.imageUrl = strUrl;
		
		LayoutParams lp = new LayoutParams(
				width, high);
		lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		imageView.setTag(imageUrl);
		imageView.setImageResource(R.drawable.default_img_icon);
		
		AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(
						this.imageUrl, 5, strUrl), 5);
	}
	
	/**
	 * Looks up the raw URL as the key, without the "img.general" prefix used by
	 * loadImageFromCache.
	 */
	public Bitmap getVideoImgFromCache(String strUrl) {
		return IconBitmapCache.getInstance().getBitmap(strUrl);
	}
	
	/**
	 * 50 dp square thumbnail, loaded with type 8.
	 */
	public void loadAlbumImage(final String strUrl) {
		setDisplayedChild(1);
		
		this.imageUrl = strUrl;
		
		LayoutParams lp = new LayoutParams(
				OtherToolsUtil.dip2px(getContext(),50), OtherToolsUtil.dip2px(getContext(),50));
		lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		imageView.setTag(imageUrl);
		imageView.setImageResource(R.drawable.default_img_icon);
		
		AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(
						this.imageUrl, 8, strUrl), 8);
	}
	
	/**
	 * The tag is the Integer index, and the type 5 handler compares String.valueOf of it with the
	 * index string. Loader type 6 also receives the index and target size.
	 */
	public void loadVideoEveryFrameImage(String strPath, int strIndex) {
		
		setDisplayedChild(1);
		
		this.imageUrl = strPath;
		
		int high = OtherToolsUtil.dip2px(getContext(),135);
		int blankWidth = OtherToolsUtil.dip2px(getContext(),44);
		
		// Ten frames share the screen width minus a 44 dp margin; for example (1080 - 132) / 10 =
		// 94.8, truncated to 94 px at density 3.
		int width = (int)((float)(SportQApplication.displayWidth - blankWidth)/10.0);
		
		LayoutParams lp = new LayoutParams(
				width, high);
		lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		imageView.setTag(strIndex);
		imageView.setImageResource(R.drawable.default_img_icon);
		
		AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(
				this.imageUrl, 5, String.valueOf(strIndex)), 6, strIndex, width, high);
	}
	
	/**
	 * A 22×150 dp empty spacer. imageUrl is left unchanged, and a late type 5 result for the same
	 * index would still match the tag and fill it.
	 */
	public void loadVideoImgBlankArea(String strPath, int strIndex) {
		
		setDisplayedChild(1);
		
		int high = OtherToolsUtil.dip2px(getContext(),150);
		int blankWidth = OtherToolsUtil.dip2px(getContext(),22);
		
		LayoutParams lp = new LayoutParams(
				blankWidth, high);
		lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		imageView.setTag(strIndex);
		
		imageView.setImageBitmap(null);
	}
	
	/**
	 * A square of the full display width. No placeholder icon is set, so the previous drawable
	 * stays until the loader answers with type 7.
	 */
	public void loaderVideoPreviewImage(String strPath, int strIndex) {
		setDisplayedChild(1);
		
		this.imageUrl = strPath;

		int width = SportQApplication.displayWidth;

		LayoutParams lp = new LayoutParams(
				width, width);
		lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		imageView.setTag(strIndex);

		AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(
				this.imageUrl, 5, String.valueOf(strIndex)), 7, strIndex, width, width);
	}
	
	public void loaderVideoPreviewImageFromAlbum(String strPath, int strIndex,final int width, final int higth) {
		setDisplayedChild(1);
		
		this.imageUrl = strPath;

		LayoutParams lp = new LayoutParams(
				width, higth);
		lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		imageView.setTag(strIndex);

		AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(
				this.imageUrl, 5, String.valueOf(strIndex)), 7, strIndex, width, higth);
	}
	
	/**
	 * No size is set here; the type 1 handler sizes the view when the bitmap arrives.
	 */
	public void loadFilterImage(String strUrl) {
		setDisplayedChild(1);
		
		this.imageUrl = strUrl;
		
		imageView.setTag(imageUrl);
		
		AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(
						this.imageUrl, 1), 1);
	}
	
	/**
	 * The callback gets the bitmap, possibly null, even when the view has since moved to another
	 * URL.
	 */
	public void loadFilterImage(String strUrl, QueueCallback callback) {
		setDisplayedChild(1);
		
		this.imageUrl = strUrl;
		
		imageView.setTag(imageUrl);
		
		AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(
						this.imageUrl, 1, callback), 1);
	}
	
	public void loadPubImage(String strUrl) {
		setDisplayedChild(1);
		
		this.imageUrl = strUrl;
		
		imageView.setTag(imageUrl);
		
		AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(
						this.imageUrl, 2), 2);
	}
	
	public void albumImgLoadPubImage(String strUrl) {
		setDisplayedChild(1);
		
		this.imageUrl = strUrl;

		// MATRIX stays on this image view for all later loads because nothing sets the scale type
		// back.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);

		imageView.setTag(imageUrl);
		AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(
				this.imageUrl, 2), 2);
	}
	
	/**
	 * Applies the same fit as the type 1 handler. On a 1080×1920 screen, a 1000×2000 bitmap has
	 * ratio 2.0, which is not below 1920*0.8/1080 ≈ 1.42, so it becomes 768×1536. A 1000×1200
	 * bitmap becomes 1070×1284. The width check avoids division by zero.
	 */
	public void setFilterImage(Bitmap bitmap) {
		setDisplayedChild(1);
		
		if (bitmap != null && bitmap.getWidth() != 0) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			if (w < h
					&& !(((float)h) / w < SportQApplication.displayHeight * 0.8 / SportQApplication.displayWidth)) {
				LayoutParams lp = new LayoutParams(
						(int)(SportQApplication.displayHeight * 0.8*w/h), (int)(SportQApplication.displayHeight * 0.8));
				imageView.setLayoutParams(lp);
			} else {
				LayoutParams lp = new LayoutParams(
						SportQApplication.displayWidth-10, (SportQApplication.displayWidth-10)*h/w);
				imageView.setLayoutParams(lp);
			}
			imageView.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * The view takes the bitmap's own pixel size, centered.
	 */
	public void setWaterMarkImage(Bitmap bitmap) {
		setDisplayedChild(1);
		
		if (bitmap != null && bitmap.getWidth() != 0) {
			ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
			((FrameLayout.LayoutParams)params).gravity = Gravity.CENTER;
			imageView.setLayoutParams(params);
			
			imageView.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Unlike the load methods, this does not switch to child 1; a null bitmap only resizes.
	 */
	public void setVideoPreviewImage(Bitmap bitmap) {
		LayoutParams lp = new LayoutParams(
				SportQApplication.displayWidth, SportQApplication.displayWidth);
		lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		
		if(bitmap != null)
			imageView.setImageBitmap(bitmap);
	}
	
	public boolean isLoaded() {
		return this.isLoaded;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public void setNoImageDrawable(int imageResourceId) {
		imageView.setImageDrawable(getContext().getResources().getDrawable(
				imageResourceId));
		setDisplayedChild(1);
	}
	
	@Override
	public void reset() {
		super.reset();
	}
	
	/**
	 * Local image at a caller-given size, loaded with type 9; the callback fires once the handler
	 * receives the result.
	 */
	public void loadLocalImage(final String strUrl,final int l,final int h, QueueCallback callback) {
		setDisplayedChild(1);
		
		this.imageUrl = strUrl;
		
		LayoutParams lp = new LayoutParams(l,h);
		lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		imageView.setTag(imageUrl);
		imageView.setImageResource(R.drawable.default_img_icon);
		
		AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(
						this.imageUrl, 9, strUrl, callback), 9,l,h);
	}
	
	/**
	 * Checks the in-memory cache first and reads from disk only on a miss.
	 */
	public Bitmap getBitmapFCanche(String strUrl) {
		Bitmap bitmap = IconBitmapCache.getInstance().getBitmap(strUrl+"chat ");
		if(bitmap == null) {
			bitmap = IconBitmapCache.getInstance().readValueFromDisk(strUrl+"chat");
		}
		return bitmap;
	}
	
	/**
	 * Sets the tag so pending loads for other URLs are ignored, but does not switch the displayed
	 * child.
	 */
	public void setImageBitmap(final Bitmap bitmap, String strUrl, int width, int high) {
		this.imageUrl = strUrl;
		
		LayoutParams lp = new LayoutParams(
				width, high);
		lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		imageView.setTag(imageUrl);
		imageView.setImageBitmap(bitmap);
	}
	
	/**
	 * Rescales to 10 px larger in each dimension through ImageUtils. The layout params and tag are
	 * left as they are.
	 */
	public void setImageBitmap(final Bitmap bitmap, final int width, final int high) {
		Bitmap mBitmap = ImageUtils.createBitmapBySize(bitmap, width+10, high+10);
		imageView.setImageBitmap(mBitmap);
	}
	
	/**
	 * Carries one request's URL, type code, optional tag string and callback. Created with the
	 * no-argument Handler constructor, it delivers messages on the looper of the thread that built
	 * it.
	 */
	private class DefaultImageLoaderHandler extends Handler {

		String imageUrl;

		int imgT;
		
		String intTag;
		
		QueueCallback callBack;

		public DefaultImageLoaderHandler(String imgUrl, int imgType) {
			this.imageUrl = imgUrl;
			this.imgT = imgType;
		}
		
		public DefaultImageLoaderHandler(String imgUrl, int imgType, String mIntTag) {
			this.imageUrl = imgUrl;
			this.imgT = imgType;
			this.intTag = mIntTag;
		}
		
		public DefaultImageLoaderHandler(String imgUrl, int imgType, String mIntTag, QueueCallback back) {
			this.imageUrl = imgUrl;
			this.imgT = imgType;
			this.intTag = mIntTag;
			this.callBack = back;
		}
		
		public DefaultImageLoaderHandler(String imgUrl, int imgType, QueueCallback back) {
			this.imageUrl = imgUrl;
			this.imgT = imgType;
			this.callBack = back;
		}

		@Override
		public final void handleMessage(Message msg) {
			// Other message ids are ignored entirely, and the callback is not called for them.
			if (msg.what == AlbumImageLoader.HANDLER_MESSAGE_ID) {
				// The bitmap may be null when loading failed; it is still passed to the callback
				// below.
				final Bitmap bitmap = msg.getData().getParcelable("droidfu:extra_bitmap");
				
				if(imgT == 5) {
					// type 5 images are matched against the view by their tag string
					if (intTag != null && intTag.equals(String.valueOf(imageView.getTag()))
							&& bitmap != null) {
						imageView.setImageBitmap(bitmap);
					}
					
				}else {
					// Types other than 5 match by URL equality with the tag, so an Integer tag set
					// by the frame methods never matches here.
					if (this.imageUrl.equals(imageView.getTag())) {
						if (bitmap != null) {
							
							// Type 1 fits a tall image to 80% of the screen height when its
							// height/width ratio reaches that of 0.8×height over width. Otherwise
							// it uses the screen width minus 10, with integer height scaling.
							if(imgT == 1) {
								int w = bitmap.getWidth();
								int h = bitmap.getHeight();
								if (w < h
										&& !(((float)h) / w < SportQApplication.displayHeight * 0.8 / SportQApplication.displayWidth)) {
									LayoutParams lp = new LayoutParams(
											(int)(SportQApplication.displayHeight * 0.8*w/h), (int)(SportQApplication.displayHeight * 0.8));
									imageView.setLayoutParams(lp);
								} else {
									LayoutParams lp = new LayoutParams(
											SportQApplication.displayWidth-10, (SportQApplication.displayWidth-10)*h/w);
									imageView.setLayoutParams(lp);
								}
							}else if(imgT == 2) {
								int w = bitmap.getWidth();
								int h = bitmap.getHeight();
								if (w < h
										&& !(((float)h) / w < SportQApplication.displayHeight * 0.95 / SportQApplication.displayWidth)) {
									LayoutParams lp = new LayoutParams(
											(int)(SportQApplication.displayHeight * 0.95*w/h), (int)(SportQApplication.displayHeight * 0.95));
									imageView.setLayoutParams(lp);
								} else {
									LayoutParams lp = new LayoutParams(
											SportQApplication.displayWidth-10, (SportQApplication.displayWidth-10)*h/w);
									imageView.setLayoutParams(lp);
								}
							}
							
							// For types other than 1 and 2, the view keeps the size set when the
							// load began.
							imageView.setImageBitmap(bitmap);
						}
					}
				}
				
				// Runs whether or not the tag matched, so callers are told of every finished load.
				if(callBack != null) {
					callBack.onResponse(bitmap);
				}
			}
		}
	}

	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public int getImgType() {
		return imgType;
	}

	public void setImgType(int imgType) {
		this.imgType = imgType;
	}
	
	/**
	 * May return the default icon while a load is still pending.
	 */
	public Drawable getDrawable() {
		return imageView.getDrawable();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	public ImageView getImageView() {
		return imageView;
	}

	/**
	 * Only replaces the reference. Child 1 of the switcher is not changed, yet every later load
	 * method acts on the new view.
	 */
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
}
