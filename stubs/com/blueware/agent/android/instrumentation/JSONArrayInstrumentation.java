// Stand-in for the performance agent's JSONArray wrapper: init is new JSONArray(s), toString is a.toString().
package com.blueware.agent.android.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONArrayInstrumentation {

	public static JSONArray init(String json) throws JSONException {
		return new JSONArray(json);
	}

	public static String toString(JSONArray jsonArray) {
		return jsonArray.toString();
	}
}
