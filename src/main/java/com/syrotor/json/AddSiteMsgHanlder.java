/*
 * Parses a reply into an AddSiteMsgResult: it stores result, then placeLevMsgID on SUCCESS or
 * message otherwise.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSiteMsgHanlder implements JsonHandler {

	@Override
	public AddSiteMsgResult parse(JSONObject jsonObject) throws JSONException {
		AddSiteMsgResult addSiteMsgResult = new AddSiteMsgResult();
		// Nothing is caught here, so a missing key reaches the caller as JSONException and no
		// partial result is returned.
		String result = jsonObject.getString("result");
		addSiteMsgResult.setResult(result);

		if ("SUCCESS".equals(result)) {
			String placeLevMsgID = jsonObject.getString("placeLevMsgID");
			addSiteMsgResult.setPlaceLevMsgID(placeLevMsgID);
		} else {
			String message = jsonObject.getString("message");
			addSiteMsgResult.setMessage(message);
		}

		return addSiteMsgResult;

	}

	public class AddSiteMsgResult extends JsonResult {
		private String placeLevMsgID;// 对场馆留言的ID

		public String getPlaceLevMsgID() {
			return placeLevMsgID;
		}

		public void setPlaceLevMsgID(String placeLevMsgID) {
			this.placeLevMsgID = placeLevMsgID;
		}

	}
}
