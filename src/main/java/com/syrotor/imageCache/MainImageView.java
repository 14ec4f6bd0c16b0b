package com.syrotor.imageCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.LogUtils;

/**
 * ImageView that loads its bitmap through SportQImageLoader. It cancels a running request when the
 * URL changes and falls back to the default or error resource.
 */
public class MainImageView extends ImageView {
	private String mUrl;
	private int mDefaultImageId;
	private int mErrorImageId;

	private SportQImageLoader mImageLoader;

	private SportQImageLoader.ImageContainer mImageContainer;
	private QueueCallback queueCallback;

	public MainImageView(Context context) {
		this(context, null);
	}

	public MainImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets URL of the image that should be loaded into this view.
	 * 
	 * NOTE: If applicable, {@link MainImageView#setDefaultImageResId(int)} and
	 * {@link MainImageView#setErrorImageResId(int)} should be called prior to
	 * calling this function.
	 * 
	 * @param url
	 *            The URL that should be loaded into this ImageView.
	 * @param imageLoader
	 *            ImageLoader that will be used to make the request.
	 * @param callback
	 *            Notified when loading begins, succeeds or fails.
	 */
	public void setImageUrl(String url, SportQImageLoader imageLoader, QueueCallback callback) {
		// imageLoader must be non-null whenever url is non-empty. This entry point always loads
		// outside a layout pass, so the callback is notified.
		LogUtils.d("MainImageView setImageUrl" + url);
		mUrl = url;
		mImageLoader = imageLoader;
		queueCallback = callback;
		// The URL has potentially changed. See if we need to load it.
		loadImageIfNecessary(false);
	}
	
	public Bitmap getBitmapFromCanche(String strURL, SportQImageLoader imageLoader){
		// Replaces the loader this view uses for later loads too.
		mImageLoader = imageLoader;
		return mImageLoader.getBitmapFromCanche(strURL);
	}
	
	public void setRoundBitmap(final Bitmap bitmap){
		// The Handler binds to the calling thread's Looper, so this must be called on a Looper
		// thread. The bitmap is set on that thread.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap));
			}
		});
	}
	

	public void setVideoImageUrl(String url, SportQImageLoader imageLoader, QueueCallback callback) {
		LogUtils.d("MainImageView setImageUrl" + url);
		mUrl = url;
		mImageLoader = imageLoader;
		queueCallback = callback;
		// The URL has potentially changed. See if we need to load it.
		loadVideoImageIfNecessary(false);
	}

	/**
	 * Sets the default image resource ID to be used for this view when there is
	 * no URL or no bitmap was loaded.
	 */
	public void setDefaultImageResId(int defaultImage) {
		mDefaultImageId = defaultImage;
	}

	/**
	 * Sets the error image resource ID to be used for this view in the event
	 * that the image requested fails to load.
	 */
	public void setErrorImageResId(int errorImage) {
		mErrorImageId = errorImage;
	}

	/**
	 * Loads the image for the view.
	 * 
	 * @param isInLayoutPass
	 *            True if this was invoked from a layout pass, false otherwise.
	 */
	private void loadImageIfNecessary(final boolean isInLayoutPass) {
		if (TextUtils.isEmpty(mUrl)) {
			if (mImageContainer != null) {
				mImageContainer.cancelRequest();
				mImageContainer = null;
			}
			// An empty URL cancels any running request and shows the default image without calling
			// the loader.
			setImageBitmap(IconBitmapCache.getInstance().getBitmapForResId(mDefaultImageId));
			return;
		}

		// if there is a pre-existing request, cancel it if it's
		// fetching a different URL.
		if (mImageContainer != null && mImageContainer.getRequestUrl() != null
				&& !mImageContainer.getRequestUrl().equals(mUrl)) {
			mImageContainer.cancelRequest();
			// Clears the old bitmap so the previous URL's image is not shown while the new one
			// loads.
			setImageBitmap(null);
		}

		// A new request is made even when the URL is unchanged; only a different URL cancels the
		// old one.
		mImageContainer = mImageLoader.get(this, mUrl, new SportQImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.d("MainImageView onErrorResponse" + error);
				if (mErrorImageId != 0) {
					setImageResource(mErrorImageId);
				}
				if (queueCallback != null) {
					queueCallback.onErrorResponse();
				}
			}

			@Override
			public void onResponse(final SportQImageLoader.ImageContainer response, boolean isImmediate) {
				// If this was an immediate response that was delivered inside a layout
				// pass do not set the image immediately as it will trigger a requestLayout
				// inside of a layout. Instead, defer setting the image by posting back to
				// the main thread.
				if (isImmediate && isInLayoutPass) {
					post(new Runnable() {
						@Override
						public void run() {
							LogUtils.d("MainImageView isInLayoutPass" + isInLayoutPass);
							onResponse(response, false);
						}
					});
					return;
				}

				if (response.getBitmap() != null) {
					LogUtils.d("MainImageView getTag().equals(mUrl)" + getTag().equals(mUrl));
					// getTag() must hold a non-null value here, or this throws. The bitmap is
					// shown only when the tag still equals mUrl, so a view reused for another URL
					// keeps its image.
					if (getTag().equals(mUrl)) {
						setImageBitmap(response.getBitmap());
					}
				} else if (mDefaultImageId != 0) {
					LogUtils.d("MainImageView mDefaultImageId" + mDefaultImageId);
					setImageBitmap(IconBitmapCache.getInstance().getBitmapForResId(mDefaultImageId));

				}
				// A response deferred by the post above still sees isInLayoutPass as true, so the
				// callback is skipped for it.
				if (!isInLayoutPass && response.getBitmap() != null && queueCallback != null) {
					LogUtils.d("MainImageView queueCallback" + response);
					queueCallback.onResponse(response.getBitmap());
				}
			}

			@Override
			public void onBegin() {
				if (!isInLayoutPass && queueCallback != null) {
					LogUtils.d("MainImageView onBegin");
					// Start of loading is signalled as onResponse(null), before the bitmap
					// arrives.
					queueCallback.onResponse(null);
				}
			}

		});
	}

	/**
	 * Same behaviour as loadImageIfNecessary; the only difference is a log line when the URL is
	 * unchanged.
	 */
	private void loadVideoImageIfNecessary(final boolean isInLayoutPass) {
		if (TextUtils.isEmpty(mUrl)) {
			if (mImageContainer != null) {
				mImageContainer.cancelRequest();
				mImageContainer = null;
			}
			setImageBitmap(IconBitmapCache.getInstance().getBitmapForResId(mDefaultImageId));
			return;
		}

		// if there was an old request in this view, check if it needs to be canceled.
		if (mImageContainer != null && mImageContainer.getRequestUrl() != null) {
			if (mImageContainer.getRequestUrl().equals(mUrl)) {
				LogUtils.d("MainImageView loadImageIfNecessary mImageContainer.getRequestUrl().equals(mUrl)");
			} else {
				// if there is a pre-existing request, cancel it if it's
				// fetching a different URL.
				mImageContainer.cancelRequest();
				setImageBitmap(null);
			}
		}

		mImageContainer = mImageLoader.get(this, mUrl, new SportQImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.d("MainImageView onErrorResponse" + error);
				if (mErrorImageId != 0) {
					setImageResource(mErrorImageId);
				}
				if (queueCallback != null) {
					queueCallback.onErrorResponse();
				}
			}

			@Override
			public void onResponse(final SportQImageLoader.ImageContainer response, boolean isImmediate) {
				// If this was an immediate response that was delivered inside a layout
				// pass do not set the image immediately as it will trigger a requestLayout
				// inside of a layout. Instead, defer setting the image by posting back to
				// the main thread.
				if (isImmediate && isInLayoutPass) {
					post(new Runnable() {
						@Override
						public void run() {
							LogUtils.d("MainImageView isInLayoutPass" + isInLayoutPass);
							onResponse(response, false);
						}
					});
					return;
				}

				if (response.getBitmap() != null) {
					LogUtils.d("MainImageView getTag().equals(mUrl)" + getTag().equals(mUrl));
					if (getTag().equals(mUrl)) {
						setImageBitmap(response.getBitmap());
					}
				} else if (mDefaultImageId != 0) {
					LogUtils.d("MainImageView mDefaultImageId" + mDefaultImageId);
					setImageBitmap(IconBitmapCache.getInstance().getBitmapForResId(mDefaultImageId));

				}
				if (!isInLayoutPass && response.getBitmap() != null && queueCallback != null) {
					LogUtils.d("MainImageView queueCallback" + response);
					queueCallback.onResponse(response.getBitmap());
				}
			}

			@Override
			public void onBegin() {
				if (!isInLayoutPass && queueCallback != null) {
					LogUtils.d("MainImageView onBegin");
					queueCallback.onResponse(null);
				}
			}

		});
	}

}
