// Stand-in for the Renren SDK's answer: the JSON that Renren's server returned (none here, since it can't be reached).
package com.renn.rennsdk;

import org.json.JSONArray;
import org.json.JSONObject;

public class RennResponse {

	private JSONObject responseObject;
	private JSONArray responseArray;

	public JSONObject getResponseObject() {
		return responseObject;
	}

	public JSONArray getResponseArray() {
		return responseArray;
	}
}
