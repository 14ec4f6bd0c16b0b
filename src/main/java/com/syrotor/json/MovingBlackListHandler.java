/*
 * Reads three counts and the strRS relationship string from a SUCCESS response into
 * MovingBlackListResult. One result object is kept as a field and reused on every call. The result
 * string is set only after the reads succeed, so a throw on a missing key leaves the stored result
 * with the previous call's result string and counts.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

public class MovingBlackListHandler implements JsonHandler {

	MovingBlackListResult movingBlackResult = new MovingBlackListResult();

	@Override
	public MovingBlackListResult parse(JSONObject jsonObject)
			throws JSONException {
		String result = jsonObject.getString("result");
		if ("SUCCESS".equals(result)) {
			JSONObject jsonObject2 = jsonObject.getJSONObject("entNewRs");
			JSONObject jsonObject3 = jsonObject2.getJSONObject("entKind");
			movingBlackResult.setConNum(jsonObject3.getInt("strConNum"));
			movingBlackResult.setFanNum(jsonObject3.getInt("strFanNum"));
			movingBlackResult.setFriendNum(jsonObject3.getInt("strFriendNum"));
			// strRS is read with getString here, so a missing value throws instead of becoming
			// "null" as in MessageHandler.
			movingBlackResult.setCurrenRelationship(jsonObject2.getString("strRS"));
		} 
		movingBlackResult.setResult(result);
		return movingBlackResult;
	}

	public class MovingBlackListResult extends JsonResult {

		private int conNum;

		private int fanNum;

		private int friendNum;

		private String currenRelationship;
		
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

		public String getCurrenRelationship() {
			return currenRelationship;
		}

		public void setCurrenRelationship(String currenRelationship) {
			this.currenRelationship = currenRelationship;
		}
	}
}
