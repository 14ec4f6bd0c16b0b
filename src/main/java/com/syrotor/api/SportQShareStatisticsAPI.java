/*
 * Sends share statistics and watermark-list requests through AsyncHttpClient, reports shares
 * through UMSocialService, and runs account-binding requests on a SinaThread background task. The
 * sinaCheck and condoonCheck overloads each open a progress dialog, store the caller's listener in
 * the static field, and then build and start a SinaThread. The thread copies that static field
 * when it is built, so the store has to come first. SinaThread chooses the binding type it sends
 * from which of its fields are set. It then hands the JsonResult, or a failure, to the listener it
 * copied.
 */
package com.syrotor.api;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.GetWaterMarkHandler;
import com.syrotor.json.GpsUpLoadHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.LogUtils;
import com.umeng.social_analytic_lite.UMPlatformData;
import com.umeng.social_analytic_lite.UMSocialService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 分享统计接口
 */
public class SportQShareStatisticsAPI {
	/**
	 * Latest listener passed in. Each SinaThread copies it when constructed and calls back its
	 * own copy.
	 */
	private static SinaThreadListener sinaThreadListener;

	/**
	 * Fire-and-forget: both handler callbacks are empty, so neither the server's answer nor a
	 * network failure reaches the caller. The five flags go out as sObj0 to sObj4 in parameter
	 * order.
	 */
	public static void shareStatistics(String strSptId, String strSptObjType,
			String strSinaFlg, String strTencentFlg, String strWeiChatFLg,
			String strWeiChatFriendFlg, String strRennFlg) {
		AsyncHttpClient httpclient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strCi", strSptId);// 运动分享链接id
		params.put("strCt", strSptObjType);// 分享对象类型(社交圈对象类型)
		params.put("sObj0", strSinaFlg);// 分享标识
		params.put("sObj1", strTencentFlg);// 分享标识
		params.put("sObj2", strWeiChatFLg);// 分享标识
		params.put("sObj3", strWeiChatFriendFlg);// 分享标识
		params.put("sObj4", strRennFlg);// 分享标识
		httpclient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SHARESTATISTICS), params,
				new GpsUpLoadHandler() {
					@Override
					public void setResult(
							com.syrotor.json.JsonResult jsonResult) {
					}

					@Override
					public void onFailure(Throwable error) {
					}
				});
	}

	/**
	 * 友盟统计服务封装
	 */
	public static void shareYM(Context mContext, String tMsg,
			UMPlatformData.UMeida umTarget){
		UMPlatformData umData = new UMPlatformData(umTarget,
				SportQApplication.getInstance().getUserID());
		// wId and wName both hold the user ID, so the two setters below either both receive it or
		// are both skipped.
		String wId = SportQApplication.getInstance().getUserID();
		String wName = SportQApplication.getInstance().getUserID();
		String sex = SportQApplication.getInstance().getUserInfoEntiy().getSex();
		if (!TextUtils.isEmpty(wId))
			umData.setWeiboId(wId);// 用户的账号Id
		if (!TextUtils.isEmpty(wName))
			umData.setName(wName);// 用户的账号名

		// Gender is set only when sex is non-empty. If parsing fails, the gender stays unset and
		// the share below still runs.
		if (!TextUtils.isEmpty(sex)) {
			try {
				int change = Integer.parseInt(sex);
				UMPlatformData.GENDER sexChange;
				// Even codes map to MALE and everything else to FEMALE. For example, "2" gives 0
				// and MALE, "1" gives 1 and FEMALE, and "-1" gives -1, which falls to the default
				// and yields FEMALE.
				switch (change % 2) {
				case 0:
					sexChange = UMPlatformData.GENDER.MALE;
					break;
				default:
					sexChange = UMPlatformData.GENDER.FEMALE;
					break;
				}
				umData.setGender(sexChange);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (umData != null)
			UMSocialService.share(mContext, null,
					tMsg, umData);
	}

	/**
	 * 账号绑定
	 */
	public static void sinaCheck(String uid, Context mContext, String token,
			SinaThreadListener sinaListener) {
		DialogUtil.getInstance().creatProgressDialog(mContext, "正在绑定");
		// This has to come before the SinaThread is built on the next line, because the thread
		// reads the static listener in its field initializer.
		sinaThreadListener = sinaListener;
		// uid and token fill the two-argument constructor. The server then gets strBObject "7"
		// when token is exactly "weiChat", "1" together with strDeviceId for any other non-null
		// token, and "4" when token is null.
		SinaThread thread = new SinaThread(uid, token);
		// The argument array is empty because handleNetworkProcess reads only the fields set by
		// the constructor.
		String[] executeParams = new String[0];
		// The task is started through AsyncTaskInstrumentation.execute when it is an AsyncTask,
		// and through its own execute otherwise. Both paths pass the same empty arguments.
		if (!(thread instanceof AsyncTask))
			thread.execute(executeParams);
		else
			AsyncTaskInstrumentation.execute((AsyncTask) thread, executeParams);
	}

	/**
	 * 账号绑定
	 */
	public static void sinaCheck(String uid, Context mContext,
			SinaThreadListener sinaListener) {
		DialogUtil.getInstance().creatProgressDialog(mContext, "正在绑定");
		sinaThreadListener = sinaListener;
		// Only uid is set here; token and strFlag stay null, so the request is sent with
		// strBObject "4".
		SinaThread thread = new SinaThread(uid);
		String[] executeParams = new String[0];
		if (!(thread instanceof AsyncTask))
			thread.execute(executeParams);
		else
			AsyncTaskInstrumentation.execute((AsyncTask) thread, executeParams);
	}

	/**
	 * 账号绑定
	 */
	public static void sinaCheck(String uby, String openId, Context mContext,
			SinaThreadListener sinaListener) {
		DialogUtil.getInstance().creatProgressDialog(mContext, "正在绑定");
		sinaThreadListener = sinaListener;
		// uby becomes uid and openId becomes token, giving the same strBObject choice as the token
		// overload: "7", "1" or "4".
		SinaThread thread = new SinaThread(uby, openId);
		String[] executeParams = new String[0];
		if (!(thread instanceof AsyncTask))
			thread.execute(executeParams);
		else
			AsyncTaskInstrumentation.execute((AsyncTask) thread, executeParams);
	}

	/**
	 * 账号绑定
	 * 
	 * @param imcode
	 *            imcode
	 * @param type
	 *            类型
	 */
	public static void condoonCheck(String uby, String openid, String imcode,
			Context mContext, String type, SinaThreadListener sinaListener) {
		DialogUtil.getInstance().creatProgressDialog(mContext, "正在绑定");
		sinaThreadListener = sinaListener;
		// type becomes strFlag and imcode becomes refreshToken. For example, type "0" with a
		// non-null imcode sends strBObject "3", strDeviceId=openid and strRndNum=imcode.
		SinaThread thread = new SinaThread(uby, openid, imcode, type);
		String[] executeParams = new String[0];
		if (!(thread instanceof AsyncTask))
			thread.execute(executeParams);
		else
			AsyncTaskInstrumentation.execute((AsyncTask) thread, executeParams);
	}

	/**
	 * 获取水印列表
	 */
	public static void getWaterMarkList(
			final SportQApiCallBack.GetWaterMarkListener listener,
			String strVersion) {
		AsyncHttpClient httpclient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("sObj0", strVersion);// 版本
		httpclient.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.WATERMARK), params,
				new GetWaterMarkHandler() {
					@Override
					public void setResult(
							GetWaterMarkHandler.WaterMarkResult result) {
						if (listener != null) {
							listener.reqSuccess(result);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						if (listener != null) {
							listener.reqFail();
						}
						LogUtils.e("获取水印失败", "获取水印失败");
					}
				});
	}

	/**
	 * onSuccess is called from SinaThread.handleResult, and onFail from setRequestServieFlg.
	 */
	public interface SinaThreadListener {
		void onSuccess(JsonResult result);

		void onFail();
	}

	/**
	 * Background binding request. Which constructor is used decides which of token, refreshToken
	 * and strFlag are non-null, and those fields pick the parameters posted to BINDWEIBO.
	 */
	public static class SinaThread extends NetAsyncTask {
		private String uid;
		private String token;
		private String refreshToken;
		private String strFlag;
		private JsonResult result = null;
		private final SinaThreadListener listener = sinaThreadListener;

		public SinaThread(String uid) {
			this.uid = uid;
		}

		public SinaThread(String uby, String openid) {
			this.uid = uby;
			this.token = openid;
		}

		public SinaThread(String uby, String openid, String imcode, String type) {
			this.uid = uby;
			this.token = openid;
			this.refreshToken = imcode;
			this.strFlag = type;
		}

		@Override
		protected void handlePreExecute() {
		}

		/**
		 * Returns "0" when the POST produced a JsonResult, "1" when it returned null, and null
		 * when uid is null or empty. In that last case no request is made and result stays null.
		 */
		@Override
		protected String handleNetworkProcess(String... params)
				throws NetException, IOException, JSONException {
			String remark = null;
			if (uid != null && !"".equals(uid)) {
				Map<String, String> netparams = new HashMap<String, String>();
				netparams.put("userId", SportQApplication.getInstance()
						.getUserID());// 用户ID
				netparams.put("beUserId", uid);
				// For type "5", token is replaced by its MD5 before being sent as strPass. If
				// MD5Encode throws, the assignment never happens and the unencoded token is sent.
				if ("5".equals(strFlag)) {
					try {
						token = EncryptUtil.MD5Encode(token);
					} catch (Exception e) {
						e.printStackTrace();
					}
					netparams.put("strPass", token);
					netparams.put("imCode", refreshToken);
				}
				// The first matching branch wins. The mapping is "0" (only with a non-null
				// refreshToken) to "3", "3" to "5", "4" to "6", "5" to "8" and "6" to "9". Any
				// other flag, including "0" with a null refreshToken, falls through to the
				// token-based choice below.
				if (refreshToken != null && strFlag != null
						&& "0".equals(strFlag)) {
					netparams.put("strBObject", "3");
					netparams.put("strDeviceId", token);
					netparams.put("strRndNum", refreshToken);
				} else if (strFlag != null && "3".equals(strFlag)) {
					netparams.put("strBObject", "5");
				} else if (strFlag != null && "4".equals(strFlag)) {
					netparams.put("strBObject", "6");
				} else if (strFlag != null && "5".equals(strFlag)) {
					netparams.put("strBObject", "8");
				} else if (strFlag != null && "6".equals(strFlag)) {
					netparams.put("strBObject", "9");
				} else {
					// The exact literal "weiChat" is checked for, so only that string gives type
					// "7". Any other non-null token is also sent as strDeviceId.
					if (token != null && !"weiChat".equals(token)) {
						netparams.put("strDeviceId", token);
						netparams.put("strBObject", "1");
					} else if (token != null && "weiChat".equals(token)) {
						// 微信
						netparams.put("strBObject", "7");// 对象类型
					} else {
						netparams.put("strBObject", "4");
					}
				}
				// These two values are identical for every binding type.
				netparams.put("strDealFlg", "1");// 操作标记
				netparams.put("strNm", "");// 呢称
				result = httptask.getRequestbyPOST(
						FunctionOfUrl.Function.BINDWEIBO, netparams);
				// Success is judged only by whether getRequestbyPOST returned an object. The
				// contents of that result are not inspected here.
				if (result != null)
					remark = "0";
				else
					remark = "1";
			}
			return remark;
		}

		@Override
		protected void handleResult() {
			// result is whatever handleNetworkProcess stored, which can be null.
			listener.onSuccess(result);

		}

		@Override
		public void setRequestServieFlg(boolean requestServieFlg) {
			// The boolean argument is not read; any call to this method reports failure to the
			// listener.
			listener.onFail();
		}

	}
}
