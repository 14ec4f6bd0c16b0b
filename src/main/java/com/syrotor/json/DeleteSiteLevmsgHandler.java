/*
 * Reads only the "result" status of a delete-message reply into a result object held by the
 * handler, so repeated parse calls on one instance return the same object.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteSiteLevmsgHandler implements JsonHandler{
	
	DeleteSiteLevmsgResult deleteSiteLevmsgResult = new DeleteSiteLevmsgResult();

	@Override
	public DeleteSiteLevmsgResult parse(JSONObject jsonObject)
			throws JSONException {
		String result = jsonObject.getString("result");
		deleteSiteLevmsgResult.setResult(result);
		return deleteSiteLevmsgResult;
	}

	public class DeleteSiteLevmsgResult extends JsonResult{
		
	}
}
