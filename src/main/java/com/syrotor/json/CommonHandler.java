/*
 * Reads a generic reply's "result" and "message" strings into a CommonResult and passes it to
 * setResult, an empty hook for the caller to override. A bad string reply only prints a stack
 * trace, and setResult is not called.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonHandler extends JsonHttpResponseHandler {

	public CommonHandler() {
		
	}
	
	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}
	
	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject jsonObject = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(jsonObject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setResult(CommonResult result){
		
	}
	
	/**
	 * 解析相应数据
	 * */
	public CommonResult parse(JSONObject jsonObject) {

		CommonResult commonResult = new CommonResult();

		try {

			String result = jsonObject.getString("result");
			commonResult.setResult(result);
			// "message" is read only when "result" is non-empty. A missing key at either step
			// prints a trace and returns what was set so far.
			if (null != result && !"".equals(result)) {
				String message = jsonObject.getString("message");
				commonResult.setMessage(message);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return commonResult;

	}
	

	/**
	 * Adds nothing; result and message are stored through setters inherited from JsonResult.
	 */
	public class CommonResult extends JsonResult {


	}
}
