/*
 * Copies the message field of a reply into the result status of an IsUserExistResult, then passes
 * it to setResult, which here only logs.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IsUserExistHandler extends JsonHttpResponseHandler {

	public IsUserExistHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		IsUserExistResult result = null;
		result = parse(jsonObject);
		setResult(result);
	};

	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {

			// Invalid JSON only prints the stack trace; setResult is not called.
			e.printStackTrace();
		}
	}

	public void setResult(IsUserExistResult result) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	/**
	 * Returns null when message is missing or any other exception occurs, so setResult can receive
	 * null. An empty message is stored as "".
	 */
	public IsUserExistResult parse(JSONObject jsonObject) {

		IsUserExistResult result = null;
		try {
			result = new IsUserExistResult();
			String strResult = jsonObject.getString("message");
			if (result != null) {
				if (strResult != null && !"".equals(strResult)) {
					result.setResult(strResult);
				} else {
					result.setResult("");
				}
			}
		} catch (Exception e) {
			result = null;
		}

		return result;
	}

	public class IsUserExistResult extends JsonResult {
	}
}
