/*
 * Receives an HTTP reply either as a JSONObject or as raw text. parse turns it into a
 * CustomDiaolayResult holding the step and first-popup flag from entRet, and the result goes to
 * setResult. Raw text that is not valid JSON is reported through SportQApplication.reortError, and
 * setResult is not called.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDiaolayHandler extends JsonHttpResponseHandler {

	public CustomDiaolayHandler(FunctionOfUrl.Function useActivity, RequestParams params){
		super(useActivity, params);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String responseString) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(responseString);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "CustomDiaolayHandler", "onSuccess");
		}
	}
	/**
	 * Called from both onSuccess paths, possibly with null; its body here is empty.
	 */
	public void setResult(CustomDiaolayResult eventResult) {

	}

	public CustomDiaolayResult parse(JSONObject jsonObject) {
		// Stays null for a null input, for an rs other than "OK", or when entRet cannot be read.
		CustomDiaolayResult result = null;
		if (jsonObject != null) {
			try {
				String strResult = jsonObject.getString("rs");
				if("OK".equals(strResult)){
					JSONObject entRet=jsonObject.getJSONObject("entRet");
					// Created before the fields are read, so a missing sStep leaves a non-null
					// result whose onIt is set and whose steep is null.
					result = new CustomDiaolayResult();
					result.setonIt(entRet.getString("sOnIt"));
					result.setSteep(entRet.getString("sStep"));
				}
			} catch (Exception e) {
				SportQApplication.reortError(e, "CustomDiaolayHandler", "parse");
			}
		}
		return result;
	}

	public class CustomDiaolayResult extends JsonResult {

		private String  steep; //第几步步骤
		private String  onIt;  //是否第一次弹出

		public String getSteep() {
			return steep;
		}
		public void setSteep(String steep) {
			this.steep = steep;
		}
		public String getonIt() {
			return onIt;
		}
		public void setonIt(String sOnIt) {
			this.onIt = sOnIt;
		}

	}
}
