/*
 * Helpers for third-party sharing and account binding. shareStatistics and getWaterMarkList post
 * form parameters through AsyncHttpClient to URLs from FunctionOfUrl, and shareYM fills a
 * UMPlatformData from the current user and hands it to UMSocialService. The sinaCheck and
 * condoonCheck overloads each show a progress dialog, store the listener in a static field, then
 * build and execute a SinaThread. That task copies the listener when built, posts a BINDWEIBO
 * request whose parameters depend on its flag and token, and reports back through the listener.
 * creatProgressDialog fills the public static dialog and view fields, which are overwritten on
 * each call.
 */
package com.syrotor.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.GetWaterMarkHandler;
import com.syrotor.json.GpsUpLoadHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.umeng.social_analytic_lite.UMPlatformData;
import com.umeng.social_analytic_lite.UMSocialService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 
 * 分享到其他网站的api
 */

public class APIUtils {

	/**
	 * Latest listener passed in. Each SinaThread copies it when constructed and calls back its
	 * own copy.
	 */
	private static SinaThreadListener sinaThreadListener;
	/**
	 * Replaced by each creatProgressDialog call, so only the most recent dialog is reachable here;
	 * no method in this class dismisses it.
	 */
	public static Dialog opeExecuteDialog;
	public static TextView operateExecuteText;
	public static ImageView operateExecuteIcon01;
	public static ImageView operateExecuteIcon02;

	/**
	 * 
	 * @Title :shareStatistics
	 * @Description : 友盟分享通知服务器统计
	 */
	public static void shareStatistics(String strSptId, String strSptObjType,
			String strSinaFlg, String strTencentFlg, String strWeiChatFLg,
			String strWeiChatFriendFlg, String strRennFlg) {
		/** 网络请求 */
		AsyncHttpClient client = new AsyncHttpClient();
		/** 传递参数 */
		RequestParams params = new RequestParams();
		/** 对象id */
		params.put("strCi", strSptId);
		/** 对象类型 */
		params.put("strCt", strSptObjType);
		/** 新浪 */
		params.put("sObj0", strSinaFlg);
		/** 腾讯 */
		params.put("sObj1", strTencentFlg);
		/** 微信 */
		params.put("sObj2", strWeiChatFLg);
		/** 微信朋友圈 */
		params.put("sObj3", strWeiChatFriendFlg);
		/** Renn */
		params.put("sObj4", strRennFlg);
		// Both callbacks are empty, so the server reply and any failure are dropped and the method
		// returns without waiting.
		client.post(
				FunctionOfUrl.getURL(FunctionOfUrl.Function.SHARESTATISTICS),
				params, new GpsUpLoadHandler() {
					@Override
					public void setResult(JsonResult result) {

					}

					@Override
					public void onFailure(Throwable arg0) {
					}
				});

	}

	/**
	 * 友盟分享统计
	 * 
	 * @param mContext
	 *            上下文关系
	 * @param string
	 *            模块
	 * @param platformType
	 *            平台类型
	 * 
	 */
	public static void shareYM(Context mContext, String string,
			UMPlatformData.UMeida platformType) {

		// The user ID is used three times: as the constructor argument, as the weibo ID and as the
		// name.
		UMPlatformData mPlatformData = new UMPlatformData(platformType,
				SportQApplication.getInstance().getUserID());

		// 微博ID
		String wId = SportQApplication.getInstance().getUserID();
		// 名字
		String wName = SportQApplication.getInstance().getUserID();
		// 用户性别 偶数--男 奇数--女
		String wSex = SportQApplication.getInstance().getUserInfoEntiy()
				.getSex();

		/** 微博ID */
		if (!TextUtils.isEmpty(wId)) {
			mPlatformData.setWeiboId(wId);
		}

		/** 用户名 */
		if (!TextUtils.isEmpty(wName)) {
			mPlatformData.setName(wName);
		}

		/** 性别 */
		if (!TextUtils.isEmpty(wSex)) {
			try {
				// The stored sex text is read as a number: "2" gives MALE and "1" gives FEMALE,
				// and "-1" also gives FEMALE because -1 % 2 is -1. Non-numeric text throws, is
				// caught below, and leaves the gender unset.
				int temp = Integer.parseInt(wSex);
				UMPlatformData.GENDER gd = null;
				if (temp % 2 == 0) {
					gd = UMPlatformData.GENDER.MALE;
				} else {
					gd = UMPlatformData.GENDER.FEMALE;
				}
				mPlatformData.setGender(gd);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (mPlatformData != null) {
			UMSocialService.share(mContext, null, string, mPlatformData);
		}
	}

	/**
	 * Passes the token to SinaThread with no flag, so the request sends object type "1" with the
	 * token, or "7" when the token is exactly "weiChat".
	 */
	public static void sinaCheck(String strRennUid, Context mContext,
			String token, SinaThreadListener sinaListener) {
		// The listener must be stored before the thread is constructed, because SinaThread
		// copies the static field at construction.
		creatProgressDialog(mContext, "正在绑定");
		sinaThreadListener = sinaListener;
		SinaThread thread = new SinaThread(strRennUid, token);
		thread.execute();
	}

	/**
	 * With no token and no flag, the request falls through to object type "4".
	 */
	public static void sinaCheck(String strRennUid, Context mContext,
			SinaThreadListener sinaListener) {
		creatProgressDialog(mContext, "正在绑定");
		sinaThreadListener = sinaListener;
		SinaThread thread = new SinaThread(strRennUid);
		thread.execute();
	}

	public static void sinaCheck(String strOpenId, String strAccToken,
			Context mContext, SinaThreadListener sinaListener) {
		creatProgressDialog(mContext, "正在绑定");
		sinaThreadListener = sinaListener;
		SinaThread thread = new SinaThread(strOpenId, strAccToken);
		thread.execute();
	}

	/**
	 * The flag picks the object type: "0" with a non-null refresh token sends "3" plus the token
	 * and refresh token, "3" sends "5", and "4" sends "6". Any other flag falls back to the token
	 * rules.
	 */
	public static void condoonCheck(String strOpenId, String strAccToken,
			String refreshToken, Context mContext, String strFlag,
			SinaThreadListener sinaListener) {
		creatProgressDialog(mContext, "正在绑定");
		sinaThreadListener = sinaListener;
		SinaThread thread = new SinaThread(strOpenId, strAccToken,
				refreshToken, strFlag);
		thread.execute();
	}

	/**
	 * 第三方账号绑定
	 */
	public static class SinaThread extends NetAsyncTask {
		private String uid;
		private String token;
		private String refreshToken;
		private String strFlag;
		private JsonResult result = null;
		/**
		 * Captured once when the task is built, so a later sinaCheck call that replaces the static
		 * field does not redirect this task's callbacks.
		 */
		private final SinaThreadListener listener = sinaThreadListener;

		public SinaThread(String uid) {
			this.uid = uid;
		}

		public SinaThread(String uid, String tok) {
			this.uid = uid;
			this.token = tok;
		}

		public SinaThread(String uid, String tok, String refToken, String flag) {
			this.uid = uid;
			this.token = tok;
			this.refreshToken = refToken;
			this.strFlag = flag;
		}

		@Override
		protected void handlePreExecute() {

		}

		@Override
		protected String handleNetworkProcess(String... values)
				throws NetException, IOException, JSONException {
			String strResult = null;
			// A null or empty uid skips the request entirely: the method returns null and result
			// stays null.
			if (uid != null && !"".equals(uid)) {
				Map<String, String> resultMap = new HashMap<String, String>();
				/** 用户id */
				resultMap.put("userId", SportQApplication.getInstance()
						.getUserID());
				/** 对象用户id */
				resultMap.put("beUserId", uid);
				// Checked in order. Flag "0" without a refresh token does not match here, so it
				// drops to the final else and is sent using the token rules.
				if (refreshToken != null && strFlag != null
						&& "0".equals(strFlag)) {
					/** 对象类型 */
					resultMap.put("strBObject", "3");
					/** token */
					resultMap.put("strDeviceId", token);
					/** 随机数 */
					resultMap.put("strRndNum", refreshToken);
				} else if (strFlag != null && "3".equals(strFlag)) {

					/** 对象类型 */
					resultMap.put("strBObject", "5");

				} else if (strFlag != null && "4".equals(strFlag)) {

					/** 对象类型 */
					resultMap.put("strBObject", "6");

				} else {
					// A non-null token other than "weiChat" is sent as the device id with type
					// "1", "weiChat" sends type "7" with no device id, and a null token sends type
					// "4".
					if (token != null && !"weiChat".equals(token)) {
						/** token */
						resultMap.put("strDeviceId", token);
						/** 对象类型 */
						resultMap.put("strBObject", "1");
					} else if (token != null && "weiChat".equals(token)) {
						/** 对象类型 说明：微信 */
						resultMap.put("strBObject", "7");
					} else {
						/** 对象类型 */
						resultMap.put("strBObject", "4");
					}
				}

				/** 处理标识 */
				resultMap.put("strDealFlg", "1");
				/** 昵称 */
				resultMap.put("strNm", "");

				// Every request also carries strDealFlg "1" and an empty strNm. The reply is kept
				// in the result field for handleResult.
				result = httptask.getRequestbyPOST(
						FunctionOfUrl.Function.BINDWEIBO, resultMap);

				// Only whether a reply object came back is recorded: "0" for non-null, "1" for
				// null.
				if (result != null) {
					strResult = "0";
				} else {
					strResult = "1";
				}
			}

			return strResult;
		}

		@Override
		protected void handleResult() {
			// Hands on the stored result, which is null when the uid was empty.
			listener.onSuccess(result);
		}

		@Override
		public void setRequestServieFlg(boolean requestServieFlg) {
			// The boolean argument is ignored; every call reports failure to the listener.
			listener.onFail();
		}
	}

	/**
	 * 显示正在执行的进度对话框
	 */
	public static void creatProgressDialog(Context context, String msg) {

		// With a null context nothing is built or shown, and the static dialog and view fields
		// keep their previous values.
		if (context != null) {
			opeExecuteDialog = new Dialog(context);
			opeExecuteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			opeExecuteDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			opeExecuteDialog.setCanceledOnTouchOutside(false);// 设置点击对话框外部不可取消对话框
			opeExecuteDialog.setContentView(R.layout.operate_execute_dialog);

			WindowManager.LayoutParams lp = opeExecuteDialog.getWindow()
					.getAttributes();
			// Stretches the dialog window to the width stored on the application.
			lp.width = SportQApplication.displayWidth;// 设置宽度
			lp.gravity = Gravity.CENTER_VERTICAL;
			opeExecuteDialog.getWindow().setAttributes(lp);

			operateExecuteIcon01 = (ImageView) opeExecuteDialog
					.findViewById(R.id.operate_execute_loader_icon01);
			operateExecuteIcon02 = (ImageView) opeExecuteDialog
					.findViewById(R.id.operate_execute_loader_icon02);
			// The icons start spinning before the text is set and before the dialog is shown.
			startLoadingProgressbar(operateExecuteIcon01, operateExecuteIcon02);
			operateExecuteText = (TextView) opeExecuteDialog
					.findViewById(R.id.operate_execute_text);
			operateExecuteText.setText(msg);
			// Any exception from show() is swallowed, so the static fields may point to a dialog
			// that never appeared.
			try {
				opeExecuteDialog.show();
			} catch (Exception e) {

			}

		}

	}

	/**
	 * 正在加载的旋转动画
	 */
	public static void startLoadingProgressbar(ImageView loaderImage01,
			ImageView loaderImage02) {

		if (loaderImage01 != null) {

			// Three clockwise turns (1080 degrees) over 3500 ms about the icon's centre, roughly
			// 309 degrees per second. Because 1080 is a multiple of 360, each restart lines up
			// with the end of the last run, so the linear infinite repeat looks continuous.
			Animation rotateAnimation = new RotateAnimation(0, 1080,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(3500);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			loaderImage01.startAnimation(rotateAnimation);
			loaderImage01.setVisibility(View.VISIBLE);
		}

		if (loaderImage02 != null) {

			// The second icon turns twice counter-clockwise over 3000 ms, 240 degrees per second,
			// so the two icons spin opposite ways at different speeds.
			Animation rotateAnimation02 = new RotateAnimation(0, -720,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation02.setDuration(3000);
			rotateAnimation02.setInterpolator(new LinearInterpolator());
			rotateAnimation02.setRepeatMode(Animation.RESTART);
			rotateAnimation02.setRepeatCount(Animation.INFINITE);
			loaderImage02.startAnimation(rotateAnimation02);
			loaderImage02.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The callbacks used by SinaThread. onSuccess can receive null, and onFail is triggered
	 * through setRequestServieFlg.
	 */
	public interface SinaThreadListener {
		public void onSuccess(JsonResult result);

		public void onFail();
	}

	/**
	 * 
	 * 水印列表请求回调
	 */
	public interface RequestNetworkListener {

		/**
		 * 
		 * 请求成功
		 */
		public void onSuccess(GetWaterMarkHandler.WaterMarkResult result);

		/**
		 * 
		 * 请求失败
		 */
		public void onFail();
	};

	/**
	 * 
	 * @Title :getWaterMarkList
	 * @Description : 获取水印列表
	 */
	public static void getWaterMarkList(final RequestNetworkListener listener,
			String strVersion) {
		/** 网络请求 */
		AsyncHttpClient client = new AsyncHttpClient();
		/** 传递参数 */
		RequestParams params = new RequestParams();
		/** 版本号 */
		params.put("sObj0", strVersion);

		// Each callback checks the listener for null, so passing null still sends the request and
		// only the failure log remains.
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.WATERMARK),
				params, new GetWaterMarkHandler() {
					@Override
					public void setResult(GetWaterMarkHandler.WaterMarkResult result) {
						if (listener != null) {
							listener.onSuccess(result);
						}
					}

					@Override
					public void onFailure(Throwable arg0) {
						if (listener != null) {
							listener.onFail();
						}
						// Logged on every failure, whether or not a listener was given.
						Trace.e("获取水印失败", "获取水印失败");
					}
				});

	}
}
