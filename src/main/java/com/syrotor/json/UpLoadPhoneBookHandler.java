/*
 * Reads the reply to a phone book upload into an UpLoadPhoneBookResult holding the status and the
 * iRet count. The String overload reports text that cannot be parsed and skips setResult, and the
 * default setResult only logs.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadPhoneBookHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}

	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "UpLoadPhoneBookHandler",
					"onSuccess");
		}
	}

	public void setResult(UpLoadPhoneBookResult result) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	/**
	 * Both keys are read before anything is stored, so if either is missing the result keeps an
	 * empty update count and no status. The status value is not checked here.
	 */
	public UpLoadPhoneBookResult parse(JSONObject jSONObject) {
		UpLoadPhoneBookResult result = new UpLoadPhoneBookResult();
		try {
			String rs = jSONObject.getString("rs");
			String updateNum=jSONObject.getString("iRet");

			result.setUpDateNum(updateNum);

			result.setResult(rs);

		} catch (Exception e) {
			SportQApplication.reortError(e, "UpLoadPhoneBookHandler", "parse");
		}
		return result;
	}

	public class UpLoadPhoneBookResult extends JsonResult {
		String updateNum = "";

		public String getUpDateNum() {
			return updateNum;
		}

		public void setUpDateNum(String updateNum) {
			this.updateNum = updateNum;
		}

	}

}
