/*
 * Uploads a user's body-check figures to the server and fetches the body-check report, handing
 * each reply to a listener. Callers obtain the shared instance through getInstance, then call
 * either request method, which builds a new client and form parameters keyed sPa0, sPa1 and so on,
 * and posts them to a URL chosen by FunctionOfUrl. Success results are re-posted to the main
 * looper, while failures reach the listener directly.
 */
package com.syrotor.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.CheckMobileRegisterHandler;
import com.syrotor.json.GetCervixReportHandler;
import com.syrotor.network.FunctionOfUrl;

/**
 * 体检
 * 
 */
public class SportQCervixAPI extends SportQBaseAPI {

	/**
	 * Shared instance, created on the first getInstance call and returned on every call after
	 * that.
	 */
	private static SportQCervixAPI sportQSiteModelAPI = null;
	private static Context mContext;

	public static SportQCervixAPI getInstance(Context context) {
		if (sportQSiteModelAPI == null) {
			synchronized (SportQCervixAPI.class) {
				sportQSiteModelAPI = new SportQCervixAPI();
			}
		}
		// Only the application context is kept, and replies are posted to the main thread.
		mContext = context.getApplicationContext();
		return sportQSiteModelAPI;
	}

	/**
	 * 
	 * 保存体检信息
	 * 
	 */
	public synchronized void getPlan_k(
			String struserid ,String sex
			, String height ,String weight
			, String bodystyle ,String fat
			,String bmi, String metabolic
			, String sportshape, String cervixScore
			, String year
			, final SportQApiCallBack.CervixDataUpLoadListener listener) {

		// A new client is built for each request, so no connection state is shared between calls.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("sPa0", struserid);
		params.put("sPa1", sex);
		params.put("sPa2", height);
		params.put("sPa3", weight);
		params.put("sPa4", bodystyle);
		params.put("sPa5", fat);
		params.put("sPa6", bmi);
		params.put("sPa7", metabolic);
		params.put("sPa8", sportshape);
		params.put("sPa9", cervixScore);
		params.put("sPa10", year);
		// The signature comes from the application's current user ID plus the fat and metabolic
		// values, not from struserid; that string is then passed through getStrSecurity before it
		// is sent as sign.
		String strSecurity = SportQApi_Encryption.getParamsMd5Xm_f(
				SportQApplication.getInstance().getUserID(), fat, metabolic);
		params.put("sign",SportQApi_Encryption.getStrSecurity(strSecurity));
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_K), params,
				new CheckMobileRegisterHandler() {

					@Override
					public void setResult(
							CheckMobileRegisterResult reqResult) {
						final CheckMobileRegisterResult result = reqResult;
						// The result is captured in a final local so the Runnable can deliver it
						// on the main thread.
						new Handler(Looper.getMainLooper()).post(new Runnable() {

							@Override
							public void run() {
								if (listener != null)
									listener.reqSuccess(result);
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {
						// Unlike success, reqFail is not posted to the main looper; it runs on
						// whichever thread calls onFailure.
						if (listener != null) {
							listener.reqFail();
						}
					}

				});
	}
	
	
	/**
	 * 获取体检报告
	 * 
	 */
	public synchronized void getPlan_0(
			String struserid, final SportQApiCallBack.GetCervixDataListener listener) {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("sPa0", struserid);
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.PLAN_O), params,
				new GetCervixReportHandler(FunctionOfUrl.Function.PLAN_O, params) {

					@Override
					public void setResult(
							GetCervixReportResult reqResult) {
						final GetCervixReportResult result = reqResult;
						new Handler(Looper.getMainLooper()).post(new Runnable() {

							@Override
							public void run() {
								if (listener != null)
									listener.reqSuccess(result);
							}
						});
					}

					@Override
					public void onFailure(Throwable arg0) {
						if (listener != null) {
							listener.reqFail();
						}
					}

				});
	}

}
