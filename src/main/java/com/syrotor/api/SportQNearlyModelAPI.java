/*
 * Requests the list of nearby people and returns the parsed result to a listener. getInstance
 * stores the application context of the latest caller in a static field. getNp_b picks one of two
 * endpoints based on strDataType and adds search and paging parameters only for type "0". It posts
 * a success to the main looper, while a failure is reported on whatever thread the handler uses.
 */
package com.syrotor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQApiCallBack.GetNearbyFriendListener;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.GetNearbyPeopleListHandler;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.FunctionOfUrl.Function;

/**
 * 附近模块API
 */
public class SportQNearlyModelAPI extends SportQBaseAPI {
	private static SportQNearlyModelAPI sportQNearlyModelAPI = null;

	/**
	 * Overwritten by every getInstance call with the application context.
	 */
	private static Context mContext;

	public static SportQNearlyModelAPI getInstance(Context context) {
		if (sportQNearlyModelAPI == null) {
			synchronized (SportQNearlyModelAPI.class) {
				sportQNearlyModelAPI = new SportQNearlyModelAPI();
			}
		}
		// The application context is stored instead of the caller's own Context, so an Activity
		// passed here is not what the instance keeps.
		mContext = context.getApplicationContext();
		return sportQNearlyModelAPI;
	}

	/**
	 * 附近-附近的人的列表
	 * 
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @param searchSex 搜素性别
	 * @param currentCity 搜素城市
	 * @param strBRow 偏移量
	 * @param listener 返回结果
	 * @param strDataType 结果返回     0 依照性别搜索    其他 搜索全部 
	 */
	public synchronized void getNp_b(String longitude, String latitude,
			String searchSex, String currentCity, String strBRow,
			final GetNearbyFriendListener listener, final String strDataType) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Type "0" is a filtered, paged search with sex, city, offset and a fixed page size; any
		// other type sends only user and coordinates to the second endpoint.
		if("0".equals(strDataType)) {
			params.put("strRng", searchSex);
			// Drops the last character of the city unless it is null, empty, "未知" or a single
			// character; for example "北京市" becomes "北京".
			if(currentCity != null && !"".equals(currentCity) && !"未知".equals(currentCity) && 1 != currentCity.length()) {
				currentCity = currentCity.substring(0, currentCity.length() -1);
			}
			params.put("strCity", currentCity);
			params.put("strBRow", strBRow);
			// 一页显示20条数据
			params.put("strAdd", "20");
		}
		params.put("strUser", SportQApplication.getInstance().getUserID());
		params.put("strLon", longitude);
		params.put("strLat", latitude);
		// The same strDataType test chooses the endpoint, so the parameters sent always match the
		// endpoint used.
		String strQuestUrl=FunctionOfUrl.getURL("0".equals(strDataType)?
				Function.GETNEARBYPEOPLElIST:Function.GETNEARBYPEOPLElIST01);
		client.post(strQuestUrl,
				params, new GetNearbyPeopleListHandler() {

					public void setResult(final NearPDateResult reuslt) {
						// Posting through the main Looper reaches the UI thread without an
						// Activity, so the application context is enough here.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								if (listener != null) {
									listener.reqSuccess(reuslt);
								}
							}
						});
					}

					// Failure is not posted to the main thread, so reqFail may run on a background
					// thread, unlike reqSuccess.
					public void onFailure(Throwable error) {
						if (listener != null) {
							listener.reqFail();
						}
					}
				});
	}
}
