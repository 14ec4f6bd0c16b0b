/*
 * Reads only the "rs" status of a mobile-number check reply and passes it to setResult inside a
 * CheckMobileRegisterResult. The default setResult only writes a debug log, so callers override it
 * to act on the status.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckMobileRegisterHandler extends JsonHttpResponseHandler {

	/**
	 * Calls the superclass's no-argument constructor, unlike the calendar handlers, which pass a
	 * function and params.
	 */
	public CheckMobileRegisterHandler() {

	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}
	
	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject jo = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(jo));
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike the other handlers, a bad string reply is sent to onFailure, so the request's
			// failure path runs.
			onFailure(e);
		}
	}

	public void setResult(CheckMobileRegisterResult checkMobileRegisterResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public CheckMobileRegisterResult parse(JSONObject jsonObject) {

		// Never returns null. A null input or missing "rs" prints a trace and leaves
		// strCheckStatus null.
		CheckMobileRegisterResult checkMobileRegisterResult = new CheckMobileRegisterResult();

		try {
			String strResult = jsonObject.getString("rs");
			// The status is stored as-is, with no comparison to "OK" here.
			checkMobileRegisterResult.setStrCheckStatus(strResult);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return checkMobileRegisterResult;
	}

	public class CheckMobileRegisterResult extends JsonResult {

		private String strCheckStatus;
				
		public String getStrCheckStatus() {
			return strCheckStatus;
		}

		public void setStrCheckStatus(String strCheckStatus) {
			this.strCheckStatus = strCheckStatus;
		}
	}

}
