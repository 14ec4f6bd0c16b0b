/*
 * Copies the result string of a feedback reply into one FeedBackResult reused by every call; a
 * missing key throws JSONException.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackHandler implements JsonHandler {	
	FeedBackResult feedResult = new FeedBackResult();
	
	@Override
	public FeedBackResult parse(JSONObject jsonObject) throws JSONException {
		String result = jsonObject.getString("result");
		feedResult.setResult(result);
		return feedResult;
	}
	
	public class FeedBackResult extends JsonResult{
		
	}

}
