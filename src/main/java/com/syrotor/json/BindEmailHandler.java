/*
 * Parses a reply into a JsonResult holding result, plus message when result is not SUCCESS; a
 * missing key throws to the caller.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

public class BindEmailHandler implements JsonHandler {
	/**
	 * One object per handler is reused, so a message from an earlier failed parse stays on it
	 * after a later SUCCESS.
	 */
	JsonResult jsonResult = new JsonResult();

	@Override
	public JsonResult parse(JSONObject jsonObject) throws JSONException {
		String result = jsonObject.getString("result");
		jsonResult.setResult(result);
		if(!"SUCCESS".equals(result)){
			String message = jsonObject.getString("message");
			jsonResult.setMessage(message);
		}
		return jsonResult;
	}

}
