/*
 * Saves the user's privacy and notification settings to the server and loads them back into local
 * SharedPreferences. postS_b posts a settings string and, separately, pings a monitor link.
 * postS_a fetches the stored settings and unpacks a comma-separated list into individual
 * preference keys. Like the registration API, results are delivered on the UI thread of the
 * Activity kept in the static mContext, which getInstance overwrites on each call.
 */
package com.syrotor.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.syrotor.activitys.MonitorLinkTool;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.OffLineDataHandler;
import com.syrotor.json.SettingHandler;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class SportQSettingModelAPI extends SportQBaseAPI {
	/**
	 * Read by both request methods; postS_b casts it to Activity, and postS_a uses it to open the
	 * settings preferences.
	 */
	private static Context mContext;
	private static SportQSettingModelAPI sportQSettingModelAPI;
	public static SportQSettingModelAPI getInstance(Context context){
		if(sportQSettingModelAPI==null){
			synchronized(SportQSettingModelAPI.class){
				sportQSettingModelAPI=new SportQSettingModelAPI();
			}
		}
		mContext=context;
		return sportQSettingModelAPI;
	}

	/**
	 * 第二种取得方式：同getInstance，结果交给SportApiRequestListener的请求也由它发出
	 */
	public static SportQSettingModelAPI getInstance_2(Context context) {
		return getInstance(context);
	}

	/**
	 * 保存设置的结果（json的result为"SUCCESS"时成功）
	 */
	public interface SportSetListener {
		void success(JSONObject jsonObject);
	}

	/**
	 * Adapts SportSetListener to the callback interface; there is no failure path, so a failed
	 * request reaches neither listener.
	 */
	public void postS_b(String pas, final SportSetListener listener) {
		postS_b(pas, new SportQApiCallBack.SavaSettingInfoListener() {
			@Override
			public void reqSuccess(JSONObject json) {
				if (listener != null) {
					listener.success(json);
				}
			}
		});
	}


	public synchronized void postS_b(String pas,final SportQApiCallBack.SavaSettingInfoListener mListener){
		AsyncHttpClient client = new AsyncHttpClient();		
		RequestParams params = new RequestParams();
		params.put("strUserId", SportQApplication.getInstance().getUserID());
		// pas is sent unchanged as the whole settings string; its format is set by the caller.
		params.put("strParas", pas);
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SETPOWER), params,
				new OffLineDataHandler() {	
			@Override
			public void setResult(final JSONObject jsonObject) {
				super.setResult(jsonObject);
				((Activity)mContext).runOnUiThread(new Runnable() {
					public void run() {
						if (mListener!=null) {
							mListener.reqSuccess(jsonObject);
						}
					}
				});
			}
		});

		// After the settings post is queued, a second fire-and-forget POST with no handler goes to
		// the monitor link stored under "8", but only when that link is non-empty.
		String strLink=MonitorLinkTool.getInstance().getLink("8");
		if(StringUtils.isNotEmpty(strLink))
		{
			client.post(strLink, null);
		}

	}

	/**
	 * SettingInit
	 */
	public synchronized void postS_a() {
		// With no network connection the method returns without requesting anything or touching
		// preferences.
		if (OtherToolsUtil.checkNetwork()) {
			AsyncHttpClient client = new AsyncHttpClient();		
			RequestParams params = new RequestParams();		
			params.put("strUserId", SportQApplication.getInstance().getUserID());
			client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SETTINGINIT), params,
					new SettingHandler(FunctionOfUrl.Function.SETTINGINIT, params) {	


				@Override
				public void setResult(SettingResult result) {

					// Preferences change only for a SUCCESS result with a non-empty personal
					// string; any other result leaves the stored settings as they were.
					if (result != null && "SUCCESS".equals(result.getResult())) {
						String strPersonal = result.getStrPersonal();
						if (!StringUtils.isEmpty(strPersonal)) {

							SharedPreferences settingPreference = SharePreferenceUtil
									.getSettingPerference(mContext);
							SharedPreferences.Editor settingEditor = settingPreference.edit();
							// The full raw string is kept under is_equ_flag before it is split
							// into the separate keys below.
							settingEditor.putString("is_equ_flag", strPersonal);
							// Positions 0 to 5 are stored as strings when non-empty, 6 to 8 as
							// booleans that are true only for "1", 9 is skipped and 10 is read
							// only when present; for example "1,0,1,1,0,1,1,0,1,x,2" gives per_fri
							// "1", set_content true, set_voice false, set_shake true and
							// antu_send_codoon "2".
							String[] strPersonalIn = strPersonal.split(",");
							if(strPersonalIn[0] != null && !"".equals(strPersonalIn[0])){
								settingEditor.putString("per_fri", strPersonalIn[0]);
							}

							if(strPersonalIn[1] != null && !"".equals(strPersonalIn[1])){
								settingEditor.putString("per_cmt", strPersonalIn[1]);
							}

							if(strPersonalIn[2] != null && !"".equals(strPersonalIn[2])){
								settingEditor.putString("per_like", strPersonalIn[2]);
							}

							if(strPersonalIn[3] != null && !"".equals(strPersonalIn[3])){
								settingEditor.putString("per_remain", strPersonalIn[3]);
							}

							if(strPersonalIn[4] != null && !"".equals(strPersonalIn[4])){
								settingEditor.putString("per_fans", strPersonalIn[4]);
							}

							if(strPersonalIn[5] != null && !"".equals(strPersonalIn[5])){
								settingEditor.putString("per_msg", strPersonalIn[5]);
							}

							if(strPersonalIn[6] != null && "1".equals(strPersonalIn[6])){
								settingEditor.putBoolean("set_content", true);//开启接收文示
							} else {
								settingEditor.putBoolean("set_content", false);
							}

							if(strPersonalIn[7] != null && "1".equals(strPersonalIn[7])){
								settingEditor.putBoolean("set_voice", true);
							} else {
								settingEditor.putBoolean("set_voice", false);
							}

							if(strPersonalIn[8] != null && "1".equals(strPersonalIn[8])){
								settingEditor.putBoolean("set_shake", true);
							} else {
								settingEditor.putBoolean("set_shake", false);
							}
							// The length check lets a list of ten or fewer items skip this key;
							// String.split drops trailing empty items, which can make the array
							// shorter than the raw string suggests.
							if((strPersonalIn.length>10)&&(strPersonalIn[10] != null)&&(!"".equals(strPersonalIn[10]))){
								settingEditor.putString("antu_send_codoon",strPersonalIn[10]);
							}
							// commit writes synchronously, so every key from this response is
							// saved in one step.
							settingEditor.commit();
						}
					}
				}


				// A failed request is ignored, leaving the existing local settings in place.
				@Override
				public void onFailure(Throwable error) {
				}



			});

		}
	}
}
