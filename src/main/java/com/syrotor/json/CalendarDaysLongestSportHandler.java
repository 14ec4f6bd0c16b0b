/*
 * Turns a server reply into a CalendarDaysLongestSportResult and passes it to setResult, whether
 * the reply arrives as a JSONObject or as raw text. On the text path the text is parsed first, and
 * malformed text is reported through SportQApplication.reortError without calling setResult.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarDaysLongestSportHandler extends JsonHttpResponseHandler {

	public CalendarDaysLongestSportHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		// parse returns null only when the response itself is null, so setResult can receive null
		// here.
		setResult(parse(response));
	}

	@Override
	public void onSuccess(String jsonString) {
		try {
			JSONObject jsonObject = JSONObjectInstrumentation.init(jsonString);
			setResult(parse(jsonObject));
		} catch (JSONException e) {
			SportQApplication.reortError(e,"CalendarDaysLongestSportHandler","onSuccess");
		}
	}
	
	/**
	 * The body is empty, so any use of the parsed result depends on an overriding body.
	 */
	public void setResult(CalendarDaysLongestSportResult eventResult) {
		
	}
	
	public CalendarDaysLongestSportResult parse(JSONObject jsonObject) {
		CalendarDaysLongestSportResult result = null;
		if (jsonObject != null) {
			try {
				// Created before "rs" is read, so any "rs" value yields a non-null result; a
				// missing "rs" throws into the catch, which still returns this object.
				result = new CalendarDaysLongestSportResult();
				String resultString = jsonObject.getString("rs");
				// Neither branch sets maxDays, so getMaxDays returns null on a freshly parsed
				// result.
				if (resultString.equals("OK")) {
				}
			} catch (Exception e) {
				SportQApplication.reortError(e,"CalendarDaysLongestSportHandler","parse");
			}
		}
		return result;
	}
	
	
	public class CalendarDaysLongestSportResult extends JsonResult{
		
		private String maxDays;

		public String getMaxDays() {
			return maxDays;
		}

		public void setMaxDays(String maxDays) {
			this.maxDays = maxDays;
		}

		
		
		
	}
	
	
	
}
