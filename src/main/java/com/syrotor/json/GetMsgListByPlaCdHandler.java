/*
 * Parses the reply for a place's message list into a GetMsgListByPlaCdResult. On "SUCCESS" it
 * reads the "listOfLevMsgByChoose" object and turns each entry of its "lstLevMsgEntity" array into
 * a LevMsgEntity. It also takes the message count and the server time from that same object.
 * Otherwise it keeps the server "message". JSON errors are not caught here and reach the caller as
 * JSONException.
 */
package com.syrotor.json;

import com.syrotor.model.entity.LevMsgEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: GetMsgListByPlaCdHandler
* @Description: (获取消息列表)
*/
public class GetMsgListByPlaCdHandler implements JsonHandler {


	public GetMsgListByPlaCdHandler() {
		super();
	}

	@Override
	public GetMsgListByPlaCdResult parse(JSONObject jsonObject)
			throws JSONException {
		GetMsgListByPlaCdResult result = new GetMsgListByPlaCdResult();
		// Left null when the array is empty, and that null then replaces the result's default
		// empty list.
		ArrayList<LevMsgEntity> levMsgEntities = null;
		String succeed = jsonObject.getString("result");
		result.setResult(succeed);
		if ("SUCCESS".equals(succeed)) {
			JSONObject object = jsonObject.getJSONObject("listOfLevMsgByChoose");
			JSONArray array = object.getJSONArray("lstLevMsgEntity");
			if (array != null && array.length() > 0) {
				levMsgEntities = new ArrayList<LevMsgEntity>();
				for (int i = 0; i < array.length(); i++) {
					LevMsgEntity entity = new LevMsgEntity();

					JSONObject obj = array.getJSONObject(i);
					// leaveId, replyCount, userId and replyId are read as ints and must hold
					// numeric values, while the root and reply-user ids are read as strings.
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
					
					levMsgEntities.add(entity);
				}
			}
			result.setLevMsgEntities(levMsgEntities);

			// The count and the time come from the wrapper object, not from each message, and both
			// are kept as strings.
			result.setSiteLevMsgCount(object.getString("strLevCount"));
			result.setStrServiceNowTime(object.getString("strSysTime"));
		} else {
			// A failed reply without "message" throws here, so the caller gets the exception
			// instead of the status set above.
			String message = jsonObject.getString("message");
			result.setMessage(message);
		}
		return result;
	}

	public class GetMsgListByPlaCdResult extends JsonResult {
		private String siteLevMsgCount;
		private String strServiceNowTime;

		public String getStrServiceNowTime() {
			return strServiceNowTime;
		}

		public void setStrServiceNowTime(String strServiceNowTime) {
			this.strServiceNowTime = strServiceNowTime;
		}

		public String getSiteLevMsgCount() {
			return siteLevMsgCount;
		}

		public void setSiteLevMsgCount(String siteLevMsgCount) {
			this.siteLevMsgCount = siteLevMsgCount;
		}

		private ArrayList<LevMsgEntity> levMsgEntities = new ArrayList<LevMsgEntity>();

		public ArrayList<LevMsgEntity> getLevMsgEntities() {
			return levMsgEntities;
		}

		public void setLevMsgEntities(ArrayList<LevMsgEntity> levMsgEntities) {
			this.levMsgEntities = levMsgEntities;
		}
	}
}
