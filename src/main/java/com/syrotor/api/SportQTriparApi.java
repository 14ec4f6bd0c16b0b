/*
 * Every request method here ends the same way: nothing is sent, and the listener's reqFail is
 * posted to the main thread. The one exception is getGraminWeb, which does nothing.
 * getWeiChatToken reaches its screen through the triparListener field instead of a listener
 * argument; setTriparListener sets that field and clear removes it. getInstance keeps the latest
 * context in a static field.
 */
package com.syrotor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syrotor.db.orm.imp.TripartiteInfoDaoImp;

import org.json.JSONObject;

/**
 * 第三方帐号和运动数据：微信、Strava、RunKeeper、Garmin、小米手环的授权与数据取得。
 * 这些第三方的帐号与设备服务在本应用中不可用（不重建），各请求不发出，
 * 直接以失败结束：在主线程调用listener的reqFail（与网络请求失败时相同）。
 */
public class SportQTriparApi {
	private static Context mContext;
	private static SportQTriparApi sportQTriparApi;
	/** 微信授权（WXEntryActivity）完成后通知的画面 */
	private SportTriparListener triparListener;

	public interface SportTriparListener {
		public void success(JSONObject jsonObject);

		/** 失败时，不处理失败的画面可不实现 */
		public default void reqFail() {
		}
	}

	public static SportQTriparApi getInstance(Context context) {
		if (sportQTriparApi == null) {
			synchronized (SportQTriparApi.class) {
				sportQTriparApi = new SportQTriparApi();
			}
		}
		mContext = context;
		return sportQTriparApi;
	}

	public void setTriparListener(SportTriparListener listener) {
		triparListener = listener;
	}

	public void clear() {
		triparListener = null;
	}

	/**
	 * 第三方服务不可用：稍后在主线程通知失败
	 */
	private static void fail(Runnable onFail) {
		// Even a caller on the main thread gets the callback only after its current work finishes,
		// never during the call.
		new Handler(Looper.getMainLooper()).post(onFail);
	}

	/**
	 * 微信：用授权code换取access_token和openid（不可用，通知setTriparListener的画面失败）
	 */
	public void getWeiChatToken(String code) {
		fail(() -> {
			// The field is read when the posted task runs, so if clear() is called before then, no
			// screen is notified.
			if (triparListener != null) {
				triparListener.reqFail();
			}
		});
	}

	/**
	 * 微信：取得用户基本信息（不可用）
	 */
	public void getWeiChatUserInfo(final SportQApiCallBack.GetWeiChatUserInfoListener mListener) {
		fail(() -> {
			if (mListener != null) {
				mListener.reqFail();
			}
		});
	}

	/**
	 * Overload for screens that use SportTriparListener. Here only its reqFail is ever called,
	 * never success.
	 */
	public void getWeiChatUserInfo(final SportTriparListener mListener) {
		fail(() -> {
			if (mListener != null) {
				mListener.reqFail();
			}
		});
	}

	/**
	 * Strava：用授权code换取token和运动员信息（不可用）
	 */
	public void getStravaInfo(String code, final SportQApiCallBack.GetStravaUserInfoListener mListener) {
		fail(() -> {
			if (mListener != null) {
				mListener.reqFail();
			}
		});
	}

	/**
	 * RunKeeper：用授权code换取access_token（不可用）
	 */
	public void getRunKeeperToken(String code, final SportQApiCallBack.GetRunKeeperTokenListener mListener) {
		fail(() -> {
			if (mListener != null) {
				mListener.reqFail();
			}
		});
	}

	/**
	 * RunKeeper：取得用户信息（不可用）
	 */
	public void getRunKeeperInfo(String code, String token,
			final SportQApiCallBack.GetRunKeeperUserDataListener mListener) {
		fail(() -> {
			if (mListener != null) {
				mListener.reqFail();
			}
		});
	}

	/**
	 * Garmin：取得授权用的token（不可用）
	 */
	public void getGraminToken(final SportQApiCallBack.GetRunKeeperUserDataListener mListener) {
		fail(() -> {
			if (mListener != null) {
				mListener.reqFail();
			}
		});
	}

	/**
	 * Garmin：交出授权用的token（不可用，getGraminToken不会成功，故不会被调用）
	 */
	public void getGraminWeb(String token) {
	}

	/**
	 * 小米：用access_token取得openId（不可用）
	 */
	public void processOpenIdResult(String token, final SportQApiCallBack.GetXmOpenIDListener mListener) {
		fail(() -> {
			if (mListener != null) {
				mListener.reqFail();
			}
		});
	}

	/**
	 * 小米手环：取得运动数据（不可用）
	 * 
	 * @param strDay 距今天的天数，"0"为今天
	 * @param strXmOpenId 保存的"openId,token,code"
	 * @param strUploadDataFlg 调用方的上传标志，由调用方在回调中使用
	 */
	public void getXMSptInfo(String strDay, String strXmOpenId,
			final SportQApiCallBack.GetXMSportDataListener mListener, String strUploadDataFlg) {
		fail(() -> {
			if (mListener != null) {
				mListener.reqFail();
			}
		});
	}

	/**
	 * 取得Strava或RunKeeper的运动记录（不可用）
	 */
	public void loadTripartite(final TripartiteInfoDaoImp tripartiteInfoDaoImp, final String devicesType,
			final SportQApiCallBack.GetStravaSportsDataListener mListener) {
		fail(() -> {
			if (mListener != null) {
				mListener.reqFail();
			}
		});
	}
}
