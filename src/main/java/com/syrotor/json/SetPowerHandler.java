/*
 * Reads a privacy setting reply: it stores the result code and, unless that code is SUCCESS, the
 * message. JSON errors reach the caller, and the single result field is reused by every parse.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置隐私权限
 */
public class SetPowerHandler implements JsonHandler {
	SetPowerResult setPowerResult = new SetPowerResult();

	@Override
	public SetPowerResult parse(JSONObject jsonObject) throws JSONException {
		String result = jsonObject.getString("result");
		setPowerResult.setResult(result);
		if (!"SUCCESS".equals(result)) {
			String message = jsonObject.getString("message");
			setPowerResult.setMessage(message);
		}
		return setPowerResult;
	}

	public class SetPowerResult extends JsonResult {

	}
}
