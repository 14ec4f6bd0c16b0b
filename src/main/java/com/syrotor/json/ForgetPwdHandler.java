/*
 * Reads the "result" string into one JsonResult held by the handler, so every parse call
 * overwrites and returns that same object.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdHandler implements JsonHandler {
	
	JsonResult forgetPwdResult = new JsonResult();
	
	@Override
	public JsonResult parse(JSONObject jsonObject) throws JSONException {
		String result = jsonObject.getString("result");
		forgetPwdResult.setResult(result);
		return forgetPwdResult;
	}
}
