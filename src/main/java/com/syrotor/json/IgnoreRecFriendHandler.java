/*
 * Handles a reply whose only field read is result. Both onSuccess overloads parse it into a plain
 * JsonResult and pass it to setResult, which here only logs.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IgnoreRecFriendHandler extends JsonHttpResponseHandler {
	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "IgnoreRecFriendHandler", "onSuccess");
		}
	}

	public void setResult(JsonResult result) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	/**
	 * A missing result key is reported, and an empty JsonResult is still returned, never null.
	 */
	public JsonResult parse(JSONObject jsonObject) {
		JsonResult result = new JsonResult();
		try {
			result.setResult(jsonObject.getString("result"));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "IgnoreRecFriendHandler", "parse");
		}
		return result;
	}
}
