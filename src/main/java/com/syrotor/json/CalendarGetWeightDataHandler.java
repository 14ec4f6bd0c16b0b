/*
 * Reports whether a weight request succeeded by mapping the reply's "rs" to the flag "OK" or
 * "false" in a CalendarGetWeightDataResult, which both onSuccess overloads hand to setResult.
 * Errors here are printed as stack traces rather than sent to the app's error reporter.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取指定日期的体重数据
 */
public class CalendarGetWeightDataHandler extends JsonHttpResponseHandler {

	public CalendarGetWeightDataHandler(FunctionOfUrl.Function url, RequestParams params) {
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
			// Malformed text only prints a stack trace; setResult is not called.
			e.printStackTrace();
		}
	}
	
	public void setResult(
			CalendarGetWeightDataResult eventResult) {

	}

	/**
	 * 解析 json
	 */
	public CalendarGetWeightDataResult parse(JSONObject jsonObject) {
		CalendarGetWeightDataResult result = null;
		if (jsonObject != null) {
			try {
				// Created before "rs" is read, so a missing "rs" throws and this object is
				// returned with isWeightUpdate still null, a third state beside "OK" and "false".
				result = new CalendarGetWeightDataResult();
				String resultString = jsonObject.getString("rs");
				
				if (resultString.equals("OK")) {
					result.setIsWeightUpdate("OK");
				}else{
					// Any other status, such as "ERR", becomes "false"; the raw "rs" text is not
					// kept.
					result.setIsWeightUpdate("false");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
	
	/*************************************************************获取指定日期的体重数据的实体类******************************************************************************/
	public class CalendarGetWeightDataResult extends JsonResult {
		
		private String isWeightUpdate;

		public String getIsWeightUpdate() {
			return isWeightUpdate;
		}

		public void setIsWeightUpdate(String isWeightUpdate) {
			this.isWeightUpdate = isWeightUpdate;
		}
		
	}
	
	
	
}
