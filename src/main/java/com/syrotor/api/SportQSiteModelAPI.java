/*
 * Posts a user's custom place (name, city, longitude, latitude) to the SI_WC endpoint through a
 * shared singleton. Its static context decides how the success callback reaches the main thread.
 * getInstance and getInstance_2 return the same object and overwrite that context. The
 * SportApiRequestListener overload of getSi_wc only adapts that listener to
 * UserCustomPlaceListener and delegates.
 */
package com.syrotor.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.SetplacebyMyselfHandler;
import com.syrotor.network.FunctionOfUrl;

public class SportQSiteModelAPI extends SportQBaseAPI {
	private static Context mContext;
	private static SportQSiteModelAPI sportQSiteModelAPI;

	/**
	 * Every call overwrites the shared context. Callbacks of a request use the context that was
	 * set when that request was made.
	 */
	public static SportQSiteModelAPI getInstance(Context context) {
		// The instance is created lazily on the first call; every later call returns that same
		// object.
		if (sportQSiteModelAPI == null) {
			synchronized (SportQSiteModelAPI.class) {
				sportQSiteModelAPI = new SportQSiteModelAPI();
			}
		}
		mContext = context;
		return sportQSiteModelAPI;

	}

	/**
	 * 第二种取得方式：同getInstance，结果交给SportApiRequestListener的请求也由它发出
	 */
	public static SportQSiteModelAPI getInstance_2(Context context) {
		return getInstance(context);
	}

	/**
	 * 同getSi_wc（结果为SetplacebyMyselfHandler.SetplacebyMyselfResult）
	 */
	public void getSi_wc(String struserid, String strplacename, String strcity, String strlongitude,
			String strlatitude, final SportApiRequestListener listener) {
		// Each adapter callback checks the outer listener for null, so passing null simply drops
		// the result.
		getSi_wc(struserid, strplacename, strcity, strlongitude, strlatitude,
				new SportQApiCallBack.UserCustomPlaceListener() {
					public void reqSuccess(SetplacebyMyselfHandler.SetplacebyMyselfResult t) {
						if (listener != null) {
							listener.reqSuccess(t);
						}
					}

					public void reqFail() {
						if (listener != null) {
							listener.reqFail();
						}
					}
				});
	}

	/**
	 * 用户自定义地点
	 * 
	 * @param struserid
	 *            用户ID
	 * @param strplacename
	 *            地点名称
	 * @param strcity
	 *            城市
	 * @param strlongitude
	 *            经度
	 * @param strlatitude
	 *            纬度
	 */
	public synchronized void getSi_wc(final String struserid,
			final String strplacename, final String strcity,
			final String strlongitude, final String strlatitude,
			final SportQApiCallBack.UserCustomPlaceListener listener) {
		// Copied into a final local so the handler below holds this request's context even if
		// another getInstance call replaces mContext before the response arrives.
		final Context context = mContext;
		AsyncHttpClient httpclient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("sPa0", struserid);// 用户标识
		params.put("sPa1", strplacename);// 地点名称
		params.put("sPa2", strcity);// 城市
		params.put("sPa3", strlongitude);// 经度
		params.put("sPa4", strlatitude);// 纬度
		// Only the user ID and the longitude feed the sign. Place name, city and latitude do not
		// affect it.
		params.put("sign", SportQApi_Encryption
				.getStrSecurity(SportQApi_Encryption.userLong(struserid,
						strlongitude)));
		httpclient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SI_WC), params,
				new SetplacebyMyselfHandler(FunctionOfUrl.Function.SI_WC, params) {
					@Override
					public void setResult(
							final SetplacebyMyselfHandler.SetplacebyMyselfResult setplacebyMyselfResult) {
						// The success callback is wrapped in a Runnable so that reqSuccess is
						// always delivered on the main thread.
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								if (listener != null) {
									listener.reqSuccess(setplacebyMyselfResult);
								}
							}
						};
						// An Activity posts through runOnUiThread. Any other context, such as an
						// application context, posts through a Handler on the main Looper instead.
						if (context instanceof Activity) {
							((Activity) context).runOnUiThread(runnable);
						} else {
							new Handler(Looper.getMainLooper()).post(runnable);
						}
					}

					// Failure is not posted; reqFail runs on whatever thread the handler calls
					// onFailure on.
					@Override
					public void onFailure(Throwable error) {
						if (listener != null) {
							listener.reqFail();
						}
					}
				});
	}

}
