/*
 * Reads the status of a delete-event reply from rs, falling back to result, and hands a new
 * DeleteEventResult to setResult, which only writes a log line. Raw text is parsed first; invalid
 * JSON is reported and setResult is skipped.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteEventHandler extends JsonHttpResponseHandler {
	DeleteEventResult deleteEventResult = new DeleteEventResult();

	@Override
	public void onSuccess(JSONObject i) {
		setResult(parse(i));
	}

	@Override
	public void onSuccess(String str) {
		try{
			JSONObject obj = JSONObjectInstrumentation.init(str);
			setResult(parse(obj));

		}catch(JSONException e){
			SportQApplication.reortError(e, "DeleteEventHandler", "onSuccess");
		}

	}

	public void setResult(DeleteEventResult result) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public DeleteEventResult parse(JSONObject jsonObject) {
		DeleteEventResult deleteEventResult = new DeleteEventResult();
		try {
			// optString yields an empty string rather than throwing when the key is missing. If
			// StringUtils.isNull accepts rs, the result key is tried instead, so {"result":"OK"}
			// gives "OK".
			String result = jsonObject.optString("rs");
			if (StringUtils.isNull(result)) {
				result = jsonObject.optString("result");
			}
			deleteEventResult.setResult(result);
		} catch (Exception ex) {
			// Any failure, such as a null input, is only printed, and the result is still
			// returned.
			ex.printStackTrace();
		}

		return deleteEventResult;
	}

	public class DeleteEventResult extends JsonResult {

	}
}
