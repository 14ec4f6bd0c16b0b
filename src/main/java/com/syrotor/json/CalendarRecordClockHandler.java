/*
 * Reports whether a clock-in record was accepted by mapping the reply's "rs" to "OK" or "Fill" in
 * a CalendarRecordClockResult. Both onSuccess overloads hand the parsed result to setResult, and
 * parse or JSON errors go to SportQApplication.reortError.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarRecordClockHandler extends JsonHttpResponseHandler {

	public CalendarRecordClockHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}

	@Override
	public void onSuccess(String jsonString) {
		try {
			JSONObject jsonObject = JSONObjectInstrumentation.init(jsonString);
			setResult(parse(jsonObject));
		} catch (JSONException e) {
			SportQApplication.reortError(e,"CalendarRecordClockHandler","onSuccess");
		}
	}
	
	/**
	 * The body is empty, so any use of the flag depends on an overriding body.
	 */
	public void setResult(
			CalendarRecordClockResult eventResult) {

	}

	/**
	 * 解析 json
	 */
	public CalendarRecordClockResult parse(JSONObject jsonObject) {
		CalendarRecordClockResult result = null;
		if (jsonObject != null) {
			try {
				// Created before "rs" is read, so a missing "rs" throws and this object comes back
				// with isRecordClock null, beside "OK" and "Fill".
				result = new CalendarRecordClockResult();
				String resultString = jsonObject.getString("rs");
				
				if (resultString.equals("OK")) {
					result.setIsRecordClock("OK");
				}else{
					// Every non-"OK" status is stored as "Fill", so callers test for "OK" to
					// detect success.
					result.setIsRecordClock("Fill");
				}
			} catch (Exception e) {
				SportQApplication.reortError(e,"CalendarRecordClockHandler","parse");
			}
		}
		return result;
	}
	
	
	
	/*************************************************************打卡记录的实体类******************************************************************************/
	public class CalendarRecordClockResult extends JsonResult {
		
		private String isRecordClock;

		public String getIsRecordClock() {
			return isRecordClock;
		}

		public void setIsRecordClock(String isRecordClock) {
			this.isRecordClock = isRecordClock;
		}
		
	}
	
	
	
}
