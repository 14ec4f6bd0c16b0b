/*
 * Parses the reply listing comments for a sport place and its surroundings into
 * GetMsgListByPlaCdResult2. On "SUCCESS" each entry of the top-level "listOfLevMsg" array becomes
 * a LevMsgEntity; otherwise the server "message" is stored. A JSONException from a missing or
 * non-numeric field propagates to the caller.
 */
package com.syrotor.json;

import com.syrotor.model.entity.LevMsgEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: GetMsgListByPlaCdHandler2
* @Description: (获取运动地和我附近评论列表)
*/
public class GetMsgListByPlaCdHandler2 implements JsonHandler {


	public GetMsgListByPlaCdHandler2() {
		super();
	}

	@Override
	public GetMsgListByPlaCdResult2 parse(JSONObject jsonObject)
			throws JSONException {
		GetMsgListByPlaCdResult2 result = new GetMsgListByPlaCdResult2();
		// Stays null for an empty array and then overwrites the result's default empty list.
		ArrayList<LevMsgEntity> levMsgEntities = null;
		String succeed = jsonObject.getString("result");
		result.setResult(succeed);
		if ("SUCCESS".equals(succeed)) {
			JSONArray array = jsonObject.getJSONArray("listOfLevMsg");
			if (array != null && array.length() > 0) {
				levMsgEntities = new ArrayList<LevMsgEntity>();
				for (int i = 0; i < array.length(); i++) {
					LevMsgEntity entity = new LevMsgEntity();

					JSONObject obj = array.getJSONObject(i);
					entity.setLeaveId(obj.getInt("leaveId"));
					entity.setLevMessage(obj.getString("levMessage"));
					entity.setLevTime(obj.getString("levTime"));
					entity.setPlaceCd(obj.getString("placeCd"));
					entity.setReplyCount(obj.getInt("replyCount"));
					entity.setUserPhoto(obj.getString("userPhoto"));
					entity.setSex(obj.getString("strSex"));
					entity.setUserId(obj.getInt("userId"));
					entity.setUserName(obj.getString("userName"));
					entity.setReplyId(obj.getInt("replyId"));
					entity.setRootLevid(obj.getString("strRootLevId"));
					entity.setReplyUserName(obj.getString("strReplyUserName"));
					entity.setReplyUserId(obj.getString("strReplyUserId"));
					// The server time is read for each entry and stored on each entity, since this
					// result holder has no field for it.
					entity.setStrServiceNowTime(obj.getString("strSysTime"));
					
					levMsgEntities.add(entity);
				}
			}
			result.setLevMsgEntities(levMsgEntities);
		} else {
			// Read after the status was set, but a missing key still throws, so the caller never
			// receives the result.
			String message = jsonObject.getString("message");
			result.setMessage(message);
		}
		return result;
	}

	public class GetMsgListByPlaCdResult2 extends JsonResult {
		ArrayList<LevMsgEntity> levMsgEntities = new ArrayList<LevMsgEntity>();

		public ArrayList<LevMsgEntity> getLevMsgEntities() {
			return levMsgEntities;
		}

		public void setLevMsgEntities(ArrayList<LevMsgEntity> levMsgEntities) {
			this.levMsgEntities = levMsgEntities;
		}
	}
}
