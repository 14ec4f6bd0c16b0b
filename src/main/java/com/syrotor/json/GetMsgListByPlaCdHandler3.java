/*
 * Parses a message list reply into GetMsgListByPlaCd3Result, taking the entries from a top-level
 * "listOfLevMsgByChoose" array rather than from a wrapper object. Each entry becomes a
 * LevMsgEntity with the same fields as in the other message handlers. A reply whose status is not
 * SUCCESS stores the server "message" instead. Missing or malformed keys throw JSONException to
 * the caller.
 */
package com.syrotor.json;

import com.syrotor.model.entity.LevMsgEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: GetMsgListByPlaCdHandler3
* @Description: (获取消息列表)
*/
public class GetMsgListByPlaCdHandler3 implements JsonHandler {


	public GetMsgListByPlaCdHandler3() {
		super();
	}

	@Override
	public GetMsgListByPlaCd3Result parse(JSONObject jsonObject)
			throws JSONException {
		GetMsgListByPlaCd3Result result = new GetMsgListByPlaCd3Result();
		// Null when the array is empty; the setter below then puts null in place of the default
		// list.
		ArrayList<LevMsgEntity> levMsgEntities = null;
		String succeed = jsonObject.getString("result");
		result.setResult(succeed);
		if ("SUCCESS".equals(succeed)) {
			// Here listOfLevMsgByChoose must be an array; a reply where it is an object, as
			// GetMsgListByPlaCdHandler expects, makes getJSONArray throw.
			JSONArray array = jsonObject.getJSONArray("listOfLevMsgByChoose");
			if (array != null && array.length() > 0) {
				levMsgEntities = new ArrayList<LevMsgEntity>();
				for (int i = 0; i < array.length(); i++) {
					LevMsgEntity entity = new LevMsgEntity();

					JSONObject obj = array.getJSONObject(i);
					// Integer ids and counts need numeric JSON values, while the root and
					// reply-user ids are kept as strings.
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
		} else {
			String message = jsonObject.getString("message");
			result.setMessage(message);
		}
		return result;
	}

	public class GetMsgListByPlaCd3Result extends JsonResult {
		private String siteLevMsgCount;
		private String strServiceNowTime;


		public String getSiteLevMsgCount() {
			return siteLevMsgCount;
		}

		public void setSiteLevMsgCount(String siteLevMsgCount) {
			this.siteLevMsgCount = siteLevMsgCount;
		}

		

		public String getStrServiceNowTime() {
			return strServiceNowTime;
		}

		public void setStrServiceNowTime(String strServiceNowTime) {
			this.strServiceNowTime = strServiceNowTime;
		}

		/**
		 * Callers see this default empty list only when the status is not SUCCESS, because a
		 * SUCCESS parse replaces it, with null if the array was empty.
		 */
		private ArrayList<LevMsgEntity> levMsgEntities = new ArrayList<LevMsgEntity>();

		public ArrayList<LevMsgEntity> getLevMsgEntities() {
			return levMsgEntities;
		}

		public void setLevMsgEntities(ArrayList<LevMsgEntity> levMsgEntities) {
			this.levMsgEntities = levMsgEntities;
		}
	}
}
