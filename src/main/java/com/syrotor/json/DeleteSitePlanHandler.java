/*
 * Copies a delete-plan reply's status into a JsonResult kept on the handler, adding "message" only
 * when the status is not "SUCCESS". A message from an earlier failure stays on that shared object.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteSitePlanHandler implements JsonHandler{
	
	JsonResult deleteSitePlanResult = new JsonResult();

	@Override
	public JsonResult parse(JSONObject jsonObject) throws JSONException {
		String result = jsonObject.getString("result");
		deleteSitePlanResult.setResult(result);
		if(!"SUCCESS".equals(result)){
			deleteSitePlanResult.setMessage(jsonObject.getString("message"));
		}
		return deleteSitePlanResult;
	}

}
