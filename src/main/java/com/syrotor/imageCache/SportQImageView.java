/*
 * Wraps one image view in a two-child switcher: child 0 is a centred loading spinner and child 1
 * is the image view. Callers pick a load method that sizes the image view from the screen size
 * held in SportQApplication or from explicit pixels, then hands the URL and image view to the
 * SportQueue singleton. Most loaders switch to the image child up front, while loaders with
 * response handling flip between the two children depending on whether the queue returns a
 * non-null result. The image child's type is fixed once at construction, and every later call
 * resizes that same view through new layout params.
 */
package com.syrotor.imageCache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.widget.CustomLoaderIcon;
import com.syrotor.widget.imglib.PhotoViewAttacher;

@SuppressLint("HandlerLeak")
public class SportQImageView extends ViewSwitcher {

	/**
	 * Created once in initialize, either as a wrap-content centred view or as the near-fullscreen
	 * touch variant; every loader writes into this instance.
	 */
	public MainImageView imageView;
	
	private CustomLoaderIcon customLoaderIcon;
	
	/**
	 * Applied only on the normal path in addImageView; the touch variant keeps the image view's
	 * default scale type.
	 */
	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

	private Context mContext;

	/**
	 * Holds the last aspect ratio passed to a ratio-based loader; each of those methods overwrites
	 * it before computing the height.
	 */
	private float floatsize;
	public PhotoViewAttacher mAttacher;

	public SportQImageView(Context context) {
		super(context);

		initialize(context, 0);
	}

	public SportQImageView(Context context, AttributeSet attr) {
		super(context, attr);

		// Reads the integer imgType attribute from the layout XML, falling back to 0, so only an
		// explicit 1001 selects the touch layout.
		int type = attr.getAttributeIntValue("http://github.com/droidfu/schema","imgType", 0);
		initialize(context, type);
	}

	/**
	 * The spinner must be added before the image view, because the image view is inserted at index
	 * 1 and that index only exists once one child is present.
	 */
	private void initialize(Context context, int intImgType) {
		mContext = context;
		// A zero-length fade makes child switches instant while still going through the switcher's
		// in-animation path.
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(0);
		setInAnimation(anim);

		addLoadingSpinnerView(context);
		// type 1001 uses the full-size touch image view
		if (1001 == intImgType) {
			addTouchImageView(context);
		} else {
			addImageView(context);
		}
	}
	
	/**
	 * Puts the spinner at index 0, so setDisplayedChild(0) and reset both reveal it.
	 */
	private synchronized void addLoadingSpinnerView(Context context) {
		customLoaderIcon = new CustomLoaderIcon(mContext);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addView(customLoaderIcon, 0, params);
	}
	
	/**
	 * Delegates to the spinner; calling it before initialize has run would hit a null field, but
	 * both constructors run initialize.
	 */
	public void StopSpinning(){
		customLoaderIcon.ControlSpinOrStop();
	}

	/**
	 * Centred and wrap-content until a loader replaces the layout params with fixed pixel sizes.
	 */
	private synchronized void addImageView(Context context) {
		imageView = new MainImageView(context);

		imageView.setScaleType(scaleType);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addView(imageView, 1, params);

	}

	/**
	 * The first fill-parent params are only used for insertion; they are replaced right away, e.g.
	 * a 1080×1920 screen gives a 1050×1920 centred image.
	 */
	private synchronized void addTouchImageView(Context context) {
		imageView = new MainImageView(context);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		addView(imageView, 1, params);

		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(SportQApplication.displayWidth - 30, SportQApplication.displayHeight);
		params1.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params1);
		
	}
	
	/**
	 * Shows the image child at once and sizes it to half the screen width, with height equal to
	 * width times fsize, e.g. width 1080 and fsize 1.5 give 540×810.
	 */
	public synchronized void loadHotImage(String strImageUrl,float fsize) {
		this.setDisplayedChild(1);
		floatsize = fsize;
		int imgWidth = (int) (SportQApplication.displayWidth * 0.5);
		int imgHeight = (int) (imgWidth * floatsize);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgWidth, imgHeight);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		
		SportQueue.getInstance().loadSportQImageView(strImageUrl, imageView,new QueueCallback() {
					
					@Override
					public void onResponse(Object response) {
						
					}
					
					@Override
					public void onErrorResponse() {
						
					}
				});
	}

	public synchronized void loadMainImage(String strImageUrl,float fsize) {
		this.setDisplayedChild(1);
		floatsize = fsize;

		int imgWidth = SportQApplication.displayWidth;
		int imgHeight = 0;
		// A ratio of exactly 0.88f is treated as square, so height equals width instead of
		// width×0.88; any other value multiplies and truncates.
		if (floatsize != 0.88f) {
			imgHeight = (int) (imgWidth * floatsize);
		} else {
			imgHeight = imgWidth;
		}

		// Caps the height at 4:3 of the width, evaluated left to right as (width×4)/3; with width
		// 1080 and fsize 1.5, 1620 is cut to 1440.
		if ((imgWidth * 4 / 3) < imgHeight) {
			imgHeight = (imgWidth * 4 / 3);
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgWidth, imgHeight);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		SportQueue.getInstance().loadMainImg(strImageUrl, imageView,new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						// A non-null response keeps the image child; a null response falls back to
						// the spinner child.
						if (null != response) {
							setDisplayedChild(1);
						}else{
							setDisplayedChild(0);
						}
					}

					@Override
					public void onErrorResponse() {
						
					}
				});
	}

	/**
	 * Reads straight from the queue's cache without touching layout or the displayed child.
	 */
	public Bitmap getBFromCache(String strImageUrl) {
		return SportQueue.getInstance().getBitmap(strImageUrl);
	}

	public synchronized void loadMainImages(String strImageUrl,int imageWidth,int imageHeight) {
		// Unlike most loaders this starts on the spinner and only shows the image once the queue
		// reports a non-null response.
		this.setDisplayedChild(0);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		SportQueue.getInstance().loadMainImg(strImageUrl, imageView,new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						if (null != response) {
							setDisplayedChild(1);
						}else{
							setDisplayedChild(0);
						}
					}

					@Override
					public void onErrorResponse() {
						
					}
				});
	}
	
	/**
	 * Same spinner-first flow as the sized overload, but it keeps whatever layout params the image
	 * view already has.
	 */
	public synchronized void loadMainImages(String strImageUrl) {
		this.setDisplayedChild(0);
		SportQueue.getInstance().loadMainImg(strImageUrl, imageView,new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						if (null != response) {
							setDisplayedChild(1);
						}else{
							setDisplayedChild(0);
						}
					}

					@Override
					public void onErrorResponse() {

					}
				});
	}

	/**
	 * Repeats the square-at-0.88f and 4:3 height-cap sizing of loadMainImage without starting a
	 * load, so the view can be sized before its image is set.
	 */
	public synchronized void setImageSize(float fsize) {
		this.setDisplayedChild(1);
		floatsize = fsize;

		int imgWidth = SportQApplication.displayWidth;
		int imgHeight = 0;
		if (floatsize != 0.88f) {
			imgHeight = (int) (imgWidth * floatsize);
		} else {
			imgHeight = imgWidth;
		}

		if ((imgWidth * 4 / 3) < imgHeight) {
			imgHeight = (imgWidth * 4 / 3);
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgWidth, imgHeight);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
	}

	public synchronized void setImageViewSize(int width, int height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
	}
	
	/**
	 * Shows the image child from the start, unlike loadMainImages, yet can still drop back to the
	 * spinner on a null response.
	 */
	public synchronized void loadMainImages1(String strImageUrl,int imageWidth,int imageHeight) {
		this.setDisplayedChild(1);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		SportQueue.getInstance().loadSportQImageView2(strImageUrl, imageView,new QueueCallback() {
					
					@Override
					public void onResponse(Object response) {
						if (null != response) {
							setDisplayedChild(1);
						}else{
							setDisplayedChild(0);
						}
					}
					
					@Override
					public void onErrorResponse() {
						
					}
				});
	}
	
	/**
	 * Fills only the pixel size and horizontal gravity; the displayed child is left unchanged.
	 */
	public void setImageSize(Context context, int imageWidth, int imageHeight, int alignId) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
		if (0 == alignId) {//居左
			params.gravity = Gravity.LEFT;
		} else {//居右
			params.gravity = Gravity.RIGHT;
		}
		imageView.setLayoutParams(params);
	}

	/**
	 * Keeps the current layout params and ignores the response entirely, so the image child stays
	 * visible even if loading fails.
	 */
	public synchronized void loadSingleTrainImg(String strImageUrl) {
		this.setDisplayedChild(1);
		SportQueue.getInstance().loadTopicImageView(strImageUrl, imageView,new QueueCallback() {
					
					@Override
					public void onResponse(Object response) {
						
					}
					
					@Override
					public void onErrorResponse() {
						
					}
				});
	}
	
	public synchronized void loadTopicImg(String strImageUrl,int width , int height) {
		this.setDisplayedChild(1);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		SportQueue.getInstance().loadTopicImageView(strImageUrl, imageView,new QueueCallback() {
					
					@Override
					public void onResponse(Object response) {
						
					}
					
					@Override
					public void onErrorResponse() {
						
					}
				});
	}
	
	public synchronized void loadFindImg(String strImageUrl,int width , int height) {
		this.setDisplayedChild(1);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		SportQueue.getInstance().loadSportQImageView(strImageUrl, imageView,new QueueCallback() {
					
					@Override
					public void onResponse(Object response) {
						
					}
					
					@Override
					public void onErrorResponse() {
						
					}
				});
	}
	
	public synchronized void loadFindImg(String strImageUrl) {
		this.setDisplayedChild(1);
		SportQueue.getInstance().loadSportQImageView(strImageUrl, imageView,new QueueCallback() {
					
					@Override
					public void onResponse(Object response) {
						
					}
					
					@Override
					public void onErrorResponse() {
						
					}
				});
	}
	
	/**
	 * Leaves the image source to SportQueue and does not resize the view.
	 */
	public void setDefaultImg(String strImageUrl) {
		this.setDisplayedChild(1);
		SportQueue.getInstance().setDefaultImg(strImageUrl, imageView);
	}
	
	/**
	 * Passes the caller's callback straight to the queue, so any child switching on response is
	 * left to that caller.
	 */
	public synchronized void loadCourseImg(String strImageUrl, int width, int height,final QueueCallback call) {
		this.setDisplayedChild(1);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		
		SportQueue.getInstance().loadCourseSportQImageView(strImageUrl, imageView,call);
	}
	
	public synchronized void loadUserIcon(String strImageUrl,final QueueCallback call) {
		this.setDisplayedChild(1);		
		SportQueue.getInstance().loadCourseSportQImageView(strImageUrl, imageView,call);
	}
	
	public synchronized void loadIconImage(String strImageUrl) {
		this.setDisplayedChild(1);
		SportQueue.getInstance().loadSportQImageView(strImageUrl, imageView,new QueueCallback() {
					
					@Override
					public void onResponse(Object response) {
						
					}
					
					@Override
					public void onErrorResponse() {
						
					}
				});
	}

	/**
	 * The height is still worked out with the square-at-0.88f and 4:3 cap rules, but the params
	 * applied are match-parent on both axes, so that height does not set the view's size.
	 */
	public synchronized void loadDetailImage(String strImageUrl,float fsize,final QueueCallback call) {
		this.setDisplayedChild(1);
		floatsize = fsize;

		int imgWidth = SportQApplication.displayWidth;
		int imgHeight = 0;
		if (floatsize != 0.88f) {
			imgHeight = (int) (imgWidth * floatsize);
		} else {
			imgHeight = imgWidth;
		}

		if ((imgWidth * 4 / 3) < imgHeight) {
			imgHeight = (imgWidth * 4 / 3);
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		SportQueue.getInstance().loadSportQImageView(strImageUrl, imageView,new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						// The caller's callback is forwarded only on a non-null response; a null
						// response shows the spinner and the callback is skipped.
						if (null != response) {
							setDisplayedChild(1);
							if(null != call)
								call.onResponse(response);
						}else{
							setDisplayedChild(0);
						}
					}

					@Override
					public void onErrorResponse() {
						
					}
				});
	}
	
	/**
	 * Sizes the image view to the full screen dimensions before loading and forwards non-null
	 * responses to the optional callback.
	 */
	public synchronized void loadMsgImage(String strImageUrl,int lines,float fsize,final QueueCallback call) {
		this.setDisplayedChild(1);

		int imgWidth = SportQApplication.displayWidth;
		int imgHeight = SportQApplication.displayHeight;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgWidth, imgHeight);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		SportQueue.getInstance().loadSportQImageView(strImageUrl, imageView,new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						if (null != response) {
							setDisplayedChild(1);
							if(null != call)
								call.onResponse(response);
						}else{
							setDisplayedChild(0);
						}
					}

					@Override
					public void onErrorResponse() {
						
					}
				});
	}
	
	public synchronized void loadMsgImage1(String strImageUrl,int lines,float fsize,final QueueCallback call) {
		this.setDisplayedChild(1);

		// Trims 30 pixels from the width, matching the touch layout, and loads through
		// loadSportQImageView1 instead of loadSportQImageView.
		int imgWidth = SportQApplication.displayWidth-30;
		int imgHeight = SportQApplication.displayHeight;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgWidth, imgHeight);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		SportQueue.getInstance().loadSportQImageView1(strImageUrl, imageView,new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						if (null != response) {
							setDisplayedChild(1);
							if(null != call)
								call.onResponse(response);
						}else{
							setDisplayedChild(0);
						}
					}

					@Override
					public void onErrorResponse() {
						
					}
				});
	}
	
	/**
	 * Same full-screen sizing as loadMsgImage, but loads through loadSportQImageView1.
	 */
	public synchronized void loadMsgImage2(String strImageUrl,int lines,float fsize,final QueueCallback call) {
		this.setDisplayedChild(1);

		int imgWidth = SportQApplication.displayWidth;
		int imgHeight = SportQApplication.displayHeight;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgWidth, imgHeight);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		SportQueue.getInstance().loadSportQImageView1(strImageUrl, imageView,new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						if (null != response) {
							setDisplayedChild(1);
							if(null != call)
								call.onResponse(response);
						}else{
							setDisplayedChild(0);
						}
					}

					@Override
					public void onErrorResponse() {
						
					}
				});
	}

	/**
	 * Sets the bitmap directly without switching children, so if the spinner is showing the bitmap
	 * stays hidden.
	 */
	public void setImageSrc(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	public void setDefaultImageIcon(int imageWidth, int imageHeight, int resId) {
		this.setDisplayedChild(1);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		imageView.setImageResource(resId);
	}

	/**
	 * Both branches can run: with a non-null bitmap and an ident other than -1, the resource is
	 * set second and replaces the bitmap.
	 */
	public void setTrainImage(Bitmap bitmap, int defaultident) {
		if (null != bitmap) {
			imageView.setImageBitmap(bitmap);
		}
		if (defaultident != -1) {
			imageView.setImageResource(defaultident);
		}
	}
	
	/**
	 * After the base reset, the spinner child is shown, so a reused view starts from the loading
	 * state until a loader switches to the image.
	 */
	@Override
	public void reset() {
		super.reset();

		this.setDisplayedChild(0);
	}
}
