/*
 * Turns a settings response into a SettingResult and passes it to setResult, whether the response
 * arrives as a JSONObject or as raw text. Both onSuccess overloads go through parse, which never
 * throws: a failure is printed and the partly filled result is still returned.
 */
package com.syrotor.json;

import android.util.Log;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingHandler extends JsonHttpResponseHandler {

	public SettingHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject jsonMessage = JSONObjectInstrumentation.init(content);
			setResult(parse(jsonMessage));
		} catch (JSONException e) {
			// Text that is not valid JSON lands here; it is reported with the class and method
			// names, and setResult is not called.
			SportQApplication.reortError(e, "SettingHandler", "onSuccess");
		}
	}

	public class SettingResult extends JsonResult {
		String strPersonal;

		public String getStrPersonal() {
			return strPersonal;
		}

		public void setStrPersonal(String strPersonal) {
			this.strPersonal = strPersonal;
		}
	}

	/**
	 * The body is empty, so the parsed result reaches other code only through an override of this
	 * method.
	 */
	public void setResult(SettingResult result) {
	}

	public SettingResult parse(JSONObject jsonObject) {

		SettingResult settingResult = new SettingResult();
		Log.d(SettingHandler.class.getSimpleName(), "settingResult:" + jsonObject);
		try {
			String result = jsonObject.getString("result");
			settingResult.setResult(result);

			// strPersonal is read only on "SUCCESS"; for any other result it stays null.
			if ("SUCCESS".equals(result)) {
				String strPersonal = jsonObject.getString("strPersonal");
				settingResult.setStrPersonal(strPersonal);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return settingResult;

	}

}
