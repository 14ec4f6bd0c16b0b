/*
 * Parses a relationship response into MessageResult1: on SUCCESS it reads three counts from
 * entNewRs.entKind and the strRS flag. The handler keeps one result object as a field and returns
 * it from every call, so a later parse overwrites counts from an earlier one. A non-SUCCESS call
 * updates only the result string and returns the counts left by the previous call.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHandler implements JsonHandler {

	MessageResult1 messageResult = new MessageResult1();

	@Override
	public JsonResult parse(JSONObject jsonObject) throws JSONException {
		String result = jsonObject.getString("result");
		messageResult.setResult(result);
		if ("SUCCESS".equals(result)) {
			JSONObject jsonObject2 = jsonObject.getJSONObject("entNewRs");
			// opt gives null for a missing strRS, which String.valueOf turns into the text "null";
			// a present value of any JSON type becomes its string form.
			Object flag = jsonObject2.opt("strRS");
			JSONObject jsonObject3 = jsonObject2.getJSONObject("entKind");

			messageResult.setConNum(jsonObject3.getInt("strConNum"));
			messageResult.setFanNum(jsonObject3.getInt("strFanNum"));
			messageResult.setFriendNum(jsonObject3.getInt("strFriendNum"));
			messageResult.setCurrentFlag(String.valueOf(flag));
		}
		return messageResult;
	}

	public class MessageResult1 extends JsonResult {

		private int conNum;

		private int fanNum;

		private int friendNum;

		private String currentFlag;

		public int getConNum() {
			return conNum;
		}

		public void setConNum(int conNum) {
			this.conNum = conNum;
		}

		public int getFanNum() {
			return fanNum;
		}

		public void setFanNum(int fanNum) {
			this.fanNum = fanNum;
		}

		public int getFriendNum() {
			return friendNum;
		}

		public void setFriendNum(int friendNum) {
			this.friendNum = friendNum;
		}

		public String getCurrentFlag() {
			return currentFlag;
		}

		public void setCurrentFlag(String currentFlag) {
			this.currentFlag = currentFlag;
		}

	}

}
