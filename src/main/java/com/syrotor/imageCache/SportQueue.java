/*
 * Keeps one lazily created SportQueue that owns a Volley RequestQueue and a spare MainImageView
 * built from the application context. getApi and postApi wrap a JsonObjectRequest and pass the
 * parsed JSON, or a bare failure signal, to a QueueCallback. The image methods normalize the URL
 * with BitmapCache.checkImageUrl, tag the view with it and choose a placeholder. They then hand
 * the URL and a new SportQImageLoader, backed by BitmapCache or IconBitmapCache, to the view's
 * setImageUrl. The queue is static and assigned only in the constructor, so getInstance must run
 * before getmQueue returns anything but null.
 */
package com.syrotor.imageCache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_main.NewMainSptTimeAdapter;
import com.syrotor.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class SportQueue {


	/**
	 * Shared by every request and image loader built here; assigned only when the singleton is
	 * constructed.
	 */
	private static RequestQueue mQueue;
	private static SportQueue singleton = null;
	/**
	 * Off-screen view used by the overloads that take no view and by the getBitmap lookups; each
	 * such call re-tags this one instance.
	 */
	private MainImageView imageView;

	private SportQueue() {
		mQueue = Volley
				.newRequestQueue(SportQApplication.mContext);
		imageView = new MainImageView(SportQApplication.mContext);
	}

	/**
	 * Creates the instance on the first call; that construction is also what fills the static
	 * queue.
	 */
	public static SportQueue getInstance() {
		if (singleton == null) {
			singleton = new SportQueue();
		}
		return singleton;
	}

	/**
	 * Function to make Get Request
	 */
	public void getApi(String strUrl, final QueueCallback callback) {

		// Pass the Listener Class object
		JsonObjectRequest moodHistoryRequest = new JsonObjectRequest(
				Request.Method.GET, strUrl.replace(" ", ""), (JSONObject) null,
				new Response.Listener<JSONObject>() {
					// Success hands the JSONObject straight to the caller; the error branch drops
					// the VolleyError, so the caller only learns that the request failed. The URL
					// has every space removed first, so "a b" is requested as "ab".
					@Override
					public void onResponse(JSONObject response) {
						 callback.onResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						 callback.onErrorResponse();
					}
				}) {

			// Adds JSON Accept and Content-Type headers plus gzip to every GET sent from here;
			// postApi keeps Volley's default headers.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				// Pass the header Parameters if any
				Map<String, String> params = new HashMap<String, String>();
				params.put("Accept", "application/json");
				params.put("Content-Type", "application/json; charset=UTF-8");
				params.put("Accept-Encoding", "gzip");
				return params;
			}
		};

		// Volley's start() stops any running dispatchers and starts new ones, so every call here
		// restarts the shared queue's workers after enqueueing.
		mQueue.add(moodHistoryRequest);

		// Start the Queue
		mQueue.start();
	}

	/**
	 * Function to make Post Request
	 */
	public void postApi(String strUrl, final QueueCallback callback) {

		// Define the Request Ojject to send the request to server.
		// Method.POST is the set the Type of request.

		// Pass the Listener Class object
		JsonObjectRequest resetPassRequest = new JsonObjectRequest(
				Request.Method.POST, strUrl, (JSONObject) null,
				new Response.Listener<JSONObject>() {
					// Sent with a null JSON body, and the URL is used exactly as given, without
					// the space stripping done in getApi.
					@Override
					public void onResponse(JSONObject response) {
						 callback.onResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						 callback.onErrorResponse();
					}
				});

		mQueue.add(resetPassRequest);
		mQueue.start();

	}

	@SuppressWarnings("ResourceType")
	public void loadSportQImageView(String strUrl,
			final QueueCallback callback) {
		// Loads into the shared off-screen view, so the caller sees the result only through the
		// callback; this overload uses IconBitmapCache.
		String url = BitmapCache.checkImageUrl(strUrl);
		
		MainImageView sportqImageView = getImageView();
		sportqImageView.setTag(url);
		sportqImageView.setDefaultImageResId(R.drawable.default_main);
		sportqImageView.setImageUrl(url,
				new SportQImageLoader(mQueue, IconBitmapCache.getInstance()),
				callback);
	}

	public void loadSportQImageView(String strUrl,
			final QueueCallback callback, int i) {
		// Same as the two-argument overload, except that i is passed on to the SportQImageLoader
		// constructor.
		String url = BitmapCache.checkImageUrl(strUrl);
		MainImageView sportqImageView = getImageView();
		sportqImageView.setTag(url);
		sportqImageView.setDefaultImageResId(R.drawable.default_main);
		sportqImageView.setImageUrl(url,
				new SportQImageLoader(mQueue, IconBitmapCache.getInstance(), i),
				callback);
	}

	public void loadSportQImageView2(String strUrl,
			MainImageView sportqImageView, final QueueCallback callback) {
		String url = BitmapCache.checkImageUrl(strUrl);
		sportqImageView.setDefaultImageResId(R.drawable.myflagbg);
		// If StringUtils.isNull reports the URL empty, the placeholder is shown directly, the tag
		// is not updated and the callback is never invoked.
		if (!StringUtils.isNull(url)) {
			sportqImageView.setTag(url);
			sportqImageView.setImageUrl(url,
					new SportQImageLoader(mQueue,
							BitmapCache.getInstance()), callback);
		} else {
			sportqImageView.setImageResource(R.drawable.myflagbg);
		}
	}

	/**
	 * 设置相册、心情图片
	 * 
	 * @param strUrl
	 * @param sportqImageView
	 * @param callback
	 */
	public void loadSportQImageView(String strUrl,
			final MainImageView sportqImageView, final QueueCallback callback) {
		// Album and mood pictures go through the general BitmapCache, with default_main as the
		// placeholder.
		String url = BitmapCache.checkImageUrl(strUrl);
		sportqImageView.setTag(url);

		// 设置默认图片
		sportqImageView.setDefaultImageResId(R.drawable.default_main);
		sportqImageView.setImageUrl(url,
				new SportQImageLoader(mQueue, BitmapCache.getInstance()),
				callback);
	}

	/**
	 * 设置默认相册、心情图片
	 * 
	 * @param strUrl
	 * @param sportqImageView
	 */
	public void setDefaultImg(String strUrl, final MainImageView sportqImageView) {
		// No request is made; the view is tagged and shows default_main only.
		String url = BitmapCache.checkImageUrl(strUrl);
		sportqImageView.setTag(url);

		// 设置默认图片
		sportqImageView.setImageResource(R.drawable.default_main);

	}
	
	public void loadMainImg(String strUrl,
			final MainImageView sportqImageView, final QueueCallback callback) {
		
		// The cache is queried with strUrl as given, before checkImageUrl runs; on a hit the
		// bitmap is shown and onResponse(bitmap) fires synchronously.
		Bitmap bitmap = BitmapCache.getInstance().getBitmap(strUrl);
		if (bitmap != null) {
			sportqImageView.setImageBitmap(bitmap);
			callback.onResponse(bitmap);
		} else {
			String url = BitmapCache.checkImageUrl(strUrl);
			sportqImageView.setTag(url);

			// 设置首页默认图片
			sportqImageView.setDefaultImageResId(R.drawable.default_main);
			// When the adapter's flag is off, no download starts and the callback gets
			// onResponse(null), so callers must accept a null response.
			if (NewMainSptTimeAdapter.imgLoaderFlg) {
				sportqImageView.setImageUrl(url,
						new SportQImageLoader(mQueue, BitmapCache.getInstance()), callback);
			} else {
				callback.onResponse(null);
			}
		}
	}
	

	public void loadCourseSportQImageView(String strUrl,
			final MainImageView sportqImageView,
			final QueueCallback callback) {
		// No placeholder is set here, so the view keeps whatever it showed until the load
		// completes.
		String url = BitmapCache.checkImageUrl(strUrl);
		sportqImageView.setTag(url);
		sportqImageView.setImageUrl(url,
				new SportQImageLoader(mQueue, BitmapCache.getInstance()),
				callback);
		sportqImageView.getWidth();
		sportqImageView.getHeight();
	}
	
	/**
	 * 水印图片
	 * @param strUrl
	 * @param sportqImageView
	 * @param callback
	 */
	public void loadWaterMarkImage(String strUrl,
			final MainImageView sportqImageView,
			final QueueCallback callback) {
		// Watermark images use their own placeholder but the same BitmapCache as other pictures.
		String url = BitmapCache.checkImageUrl(strUrl);
		sportqImageView.setTag(url);
		sportqImageView.setDefaultImageResId(R.drawable.water_mark_default_bg);
		sportqImageView.setImageUrl(url,
				new SportQImageLoader(mQueue, BitmapCache.getInstance()),
				callback);
	}

	public void loadSportQImageViewForChatting(String strUrl,
			final MainImageView sportqImageView,
			final QueueCallback callback, Context mContext) {
		String url = BitmapCache.checkImageUrl(strUrl);
		sportqImageView.setTag(url);
		// Chat images get a white background under the default_album_image placeholder.
		sportqImageView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		sportqImageView.setDefaultImageResId(R.drawable.default_album_image);
		sportqImageView.setImageUrl(url,
				new SportQImageLoader(mQueue, BitmapCache.getInstance()),
				callback);
	}
	
	/**
	 *  加载聊天图片的进度条
	 */
	public void loadSportQImageViewForChatting(String strUrl,
			final MainImageView imageView,
			final QueueCallback callback, Context mContext, final ProgressWheel loadQ, 
			final TextView pirtureIconTv) {
		
		// loadQ and pirtureIconTv may be null; the wrapper and stopLoadQ check both before
		// touching them.
		String url = BitmapCache.checkImageUrl(strUrl);
		imageView.setTag(url);
		// The caller's callback is wrapped here. On success this local one also makes the view
		// visible, and once the image arrives or fails the progress wheel stops and hides; the
		// picture icon hides when the image arrives. Both results are passed on to the caller.
		QueueCallback callbackTemp = new QueueCallback() {

			@Override
			public void onResponse(Object response) {
				if (imageView != null) {
					imageView.setVisibility(View.VISIBLE);
				}
				// onResponse(null) only signals that loading began.
				if (response != null) {
					stopLoadQ(loadQ);
					if (pirtureIconTv != null) {
						pirtureIconTv.setVisibility(View.GONE);
					}
				}
				if (callback != null) {
					callback.onResponse(response);
				}
			}

			@Override
			public void onErrorResponse() {
				stopLoadQ(loadQ);
				if (callback != null) {
					callback.onErrorResponse();
				}
			}
		};
		imageView.setImageUrl(url,
				new SportQImageLoader(mQueue, BitmapCache.getInstance()),
				callbackTemp);
	}

	/**
	 * Stops and hides the wheel; a null wheel is ignored, so callers without a progress indicator
	 * can pass null.
	 */
	private static void stopLoadQ(ProgressWheel loadQ) {
		if (loadQ != null) {
			loadQ.stopSpinning();
			loadQ.setVisibility(View.GONE);
		}
	}
	

	public void loadSportQImageView(String strUrl, 
			final MainImageView sportqImageView, final QueueCallback callback, String flg) {
		String url = BitmapCache.checkImageUrl(strUrl);
		sportqImageView.setTag(url);
		// For "8" and "9", a placeholder id is set for while loading. For any other flag,
		// user_default_icon is shown immediately as the current image and no placeholder id is
		// set.
		if("8".equals(flg)){
			sportqImageView.setDefaultImageResId(R.drawable.default_main);
		}else if("9".equals(flg)){
			sportqImageView.setDefaultImageResId(R.drawable.nav_bar_bg_icon);
		}else{
			sportqImageView.setImageResource(R.drawable.user_default_icon);
		}
		sportqImageView.setImageUrl(url,
				new SportQImageLoader(mQueue, BitmapCache.getInstance()), callback);
	}
	public void loadLikeImg(String strUrl, final MainImageView sportqImageView){
		
		
		// On a cache hit nothing is tagged or downloaded. On a miss the default icon is shown, and
		// a load with no callback starts only if the URL is non-empty and the adapter's flag is
		// set.
		Bitmap bitmap = BitmapCache.getInstance().getBitmap(strUrl);
		if (bitmap != null) {
			sportqImageView.setImageBitmap(bitmap);
		} else {
			String url = BitmapCache.checkImageUrl(strUrl);
			sportqImageView.setTag(url);
			sportqImageView.setImageResource(R.drawable.user_default_icon);
			
			if(!TextUtils.isEmpty(url) && NewMainSptTimeAdapter.imgLoaderFlg){
			sportqImageView.setImageUrl(url,
					new SportQImageLoader(mQueue, BitmapCache.getInstance()),
					null);
			}
		}
	}
	

	/**
	 * 点赞列表、评论列表图片
	 * @param strUrl
	 * @param sportqImageView
	 * @param callback
	 */
	public void loadSportQImageView1(String strUrl, 
			final MainImageView sportqImageView, final QueueCallback callback) {
		// Like loadTopicImageView, no placeholder is set, so the view's current image stays until
		// the load finishes.
		String url = BitmapCache.checkImageUrl(strUrl);
		
		sportqImageView.setTag(url);
		
		sportqImageView.setImageUrl(url,
				new SportQImageLoader(mQueue, BitmapCache.getInstance()),
				callback);
	}
	
	/**
	 * Function to load Messages thumbnail images...
	 */
	public void loadMsgImageView(String strUrl, final MainImageView sportqImageView) {
		String url = BitmapCache.checkImageUrl(strUrl);
		
		// The thumbnail is a square 16% of the display width, truncated; a 1080 px display gives
		// 172.8, so 172 by 172.
		int width = (int) (SportQApplication.displayWidth * 0.16);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				width, width);
		sportqImageView.setLayoutParams(rl);
		sportqImageView.setTag(url);
		sportqImageView.setDefaultImageResId(R.drawable.default_main);
		
		// The callback is empty, so load results and errors are discarded.
		sportqImageView.setImageUrl(url,
				new SportQImageLoader(mQueue, BitmapCache.getInstance()),
				new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						
					}

					@Override
					public void onErrorResponse() {
						
					}
				});
	}
	
	/**
	 * 专题、系列赛封面
	 */
	public void loadTopicImageView(String strUrl, final MainImageView sportqImageView, final QueueCallback callback) {
		// Topic and series covers, loaded with no placeholder.
		String url = BitmapCache.checkImageUrl(strUrl);
		
		sportqImageView.setTag(url);
		sportqImageView.setImageUrl(url, new SportQImageLoader(mQueue, BitmapCache.getInstance()), callback);
	}

	/**
	 * 设置头像图片
	 */
	@SuppressWarnings("ResourceType")
	public void loadIconImageView(String strUrl,
			final MainImageView sportqImageView) {

		// Avatars use IconBitmapCache with user_default_icon as the placeholder; the empty
		// callback ignores the result.
		String url = BitmapCache.checkImageUrl(strUrl);
		sportqImageView.setTag(url);
		
		sportqImageView.setDefaultImageResId(R.drawable.user_default_icon);
		
		sportqImageView.setImageUrl(url,
				new SportQImageLoader(mQueue, IconBitmapCache.getInstance()),
				new QueueCallback() {

					@Override
					public void onResponse(Object response) {

					}

					@Override
					public void onErrorResponse() {
					}
				});

	}

	public Bitmap getBitmap(String strUrl) {
		// Delegates to the shared view's getBitmapFromCanche with a BitmapCache-backed loader;
		// getCreatBitmap does the same with IconBitmapCache.
		String url = BitmapCache.checkImageUrl(strUrl);
		return imageView.getBitmapFromCanche(url, new SportQImageLoader(
				 mQueue, BitmapCache.getInstance()));
	}

	public Bitmap getCreatBitmap(String strUrl) {
		String url = BitmapCache.checkImageUrl(strUrl);
		return imageView.getBitmapFromCanche(url, new SportQImageLoader(
				 mQueue, IconBitmapCache.getInstance()));
	}

	/**
	 * 判断当前拍照控件为空即创建
	 * 
	 * @return
	 */
	public MainImageView getImageView() {
		// 判断当前拍照控件为空即创建
		if (imageView == null) {
			imageView = new MainImageView(SportQApplication.mContext);
		}
		return imageView;
	}

	
	public void loadVideoImageView(String strUrl, final QueueCallback callback) {
		// Goes through setVideoImageUrl on the shared off-screen view, so the thumbnail reaches
		// the caller only through the callback.
		String url = BitmapCache.checkImageUrl(strUrl);
		
		MainImageView sportqImageView = getImageView();
		sportqImageView.setTag(url);
		sportqImageView.setDefaultImageResId(R.drawable.default_main);
		sportqImageView.setVideoImageUrl(url,
				new SportQImageLoader(mQueue, IconBitmapCache.getInstance()),
				callback);
	}

	/**
	 * @return the mQueue
	 */
	public static RequestQueue getmQueue() {
		// Null until getInstance has been called at least once.
		return mQueue;
	}
}
