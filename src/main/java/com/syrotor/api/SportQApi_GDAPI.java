/*
 * Wraps three sync requests for third-party sports records. check never contacts a server and
 * always reports failure. codoonInfo and delCodoonInfo each post the current user ID plus one
 * argument, then pass the parsed result or the failure to a CodoonListener. Which success method
 * fires depends on the call: onCdnInfoSuccess for fetching records and onCdnSuccess for deleting
 * one. None of these methods ever calls onCdnAuthSuccess.
 */
package com.syrotor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.CodoonHandler;
import com.syrotor.json.CommonHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.json.SportRecordHandler;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.FunctionOfUrl.Function;

/**
 * 咕咚：授权码换取token（咕咚服务不可用，以失败结束）、取得同步过来的咕咚运动记录、删除一条咕咚记录
 */
public class SportQApi_GDAPI {
	private static SportQApi_GDAPI sportQApi_GDAPI;

	/**
	 * Callers must implement all four methods, even though each call uses only one success method
	 * plus onFail.
	 */
	public interface CodoonListener {
		public void onCdnAuthSuccess(CodoonHandler.CodoonResult result);

		public void onCdnInfoSuccess(SportRecordHandler.SportRecordResult result);

		public void onCdnSuccess(JsonResult result);

		public void onFail();
	}

	public static SportQApi_GDAPI getInstance() {
		if (sportQApi_GDAPI == null) {
			synchronized (SportQApi_GDAPI.class) {
				sportQApi_GDAPI = new SportQApi_GDAPI();
			}
		}
		return sportQApi_GDAPI;
	}

	/**
	 * 用咕咚授权码换取token：咕咚的帐号服务在本应用中不可用（不重建），不发请求，稍后在主线程通知失败
	 */
	public void check(String code, Context context, final CodoonListener mListener) {
		// Posting to the main looper delays onFail until after check returns, even when check is
		// called on the main thread, so the callback never runs inside the call.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onFail();
				}
			}
		});
	}

	/**
	 * 取得咕咚同步的运动记录
	 */
	public void codoonInfo(String strCdUid, Context context, final CodoonListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The user ID is read on each call, so a later login changes the next request.
		params.put("strUserId", SportQApplication.getInstance().getUserID());
		params.put("strCdUid", strCdUid);
		// Parsed records arrive in setResult, and failures the handler reports to onFailure become
		// onFail.
		client.post(FunctionOfUrl.getURL(Function.GETCODOONINFO), params, new SportRecordHandler() {
			@Override
			public void setResult(SportRecordResult result) {
				if (mListener != null) {
					mListener.onCdnInfoSuccess(result);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				if (mListener != null) {
					mListener.onFail();
				}
			}
		});
	}

	/**
	 * 删除一条咕咚运动记录
	 */
	public void delCodoonInfo(String sptInfoId, Context context, final CodoonListener mListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strUserId", SportQApplication.getInstance().getUserID());
		params.put("sptInfoId", sptInfoId);
		client.post(FunctionOfUrl.getURL(Function.DELCODOONINFO), params, new CommonHandler() {
			@Override
			public void setResult(CommonResult result) {
				if (mListener != null) {
					mListener.onCdnSuccess(result);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				if (mListener != null) {
					mListener.onFail();
				}
			}
		});
	}
}
