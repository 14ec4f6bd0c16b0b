/*
 * Copies the result string of a reply into one ExposeEventResult that every parse call reuses; a
 * missing key throws JSONException to the caller.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

public class ExposeEventHandler implements JsonHandler {
	ExposeEventResult exposeEventResult = new ExposeEventResult();

	@Override
	public ExposeEventResult parse(JSONObject jsonObject) throws JSONException {
		String result = jsonObject.getString("result");
		exposeEventResult.setResult(result);
		return exposeEventResult;
	}

	public class ExposeEventResult extends JsonResult {

	}
}
