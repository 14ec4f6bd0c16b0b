/*
 * Parses a recommended-friend reply into a RecFriendResult holding the status, the "sUdUid" string
 * and a list of FriendEntity built from "friendEntities"."lstFd". The result object is a handler
 * field reused across parse calls. JSON errors propagate to the caller.
 */
package com.syrotor.json;

import android.text.TextUtils;

import com.syrotor.model.entity.FriendEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description: 推荐的好友集合
 */
public class RecFriendHandler implements JsonHandler {
	RecFriendResult recFriendResult=new RecFriendResult();

	@Override
	public RecFriendResult parse(JSONObject jsonObject) throws JSONException {
		ArrayList<FriendEntity> friendEntities = null;
		String result = jsonObject.getString("result");
		recFriendResult.setResult(result);
		// Any status other than "SUCCESS" leaves friendEntities null, and the setFriendList call
		// below then replaces the default empty list with null.
		if("SUCCESS".equals(result)) {
			JSONObject waiObject=jsonObject.getJSONObject("friendEntities");
			JSONArray jsonArray = waiObject.getJSONArray("lstFd");
			// optString gives an empty string when "sUdUid" is absent, while "lstFd" above must
			// exist.
			String uids = waiObject.optString("sUdUid");
			recFriendResult.setUids(uids);
			if(jsonArray!=null && jsonArray.length()>0){
				friendEntities = new ArrayList<FriendEntity>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					FriendEntity friendEntity = new FriendEntity();
					friendEntity.setFriendId(obj.getString("userId"));
					friendEntity.setFriendName(obj.getString("userName"));
					friendEntity.setSignature(obj.getString("strSignature"));
					friendEntity.setConcernTime(obj.getString("tpCame"));
					friendEntity.setLargeurl(obj.getString("strBigImg"));
					friendEntity.setThumburl(obj.getString("strSmallImg"));
					friendEntity.setImageurl(obj.getString("strMiddleImg"));
					friendEntity.setBgUrl(obj.getString("strBgImg"));
					friendEntity.setSex(obj.getString("strSex"));
					friendEntity.setStrangerflag(obj.getString("strOriginal"));
					// strFPinyin is set only when it is non-empty; otherwise the entity keeps its
					// own default value.
					if(!TextUtils.isEmpty(obj.optString("strFPinyin"))){
						friendEntity.setStrFPinyin(obj.getString("strFPinyin"));
					}
					// optString makes "sUID" optional and stores an empty string when it is
					// missing.
					friendEntity.setWeiboUid(obj.optString("sUID"));
					friendEntities.add(friendEntity);
				}
			} 
		} 
		recFriendResult.setFriendList(friendEntities);
		return recFriendResult;
	}

	/**
	 * Static, so it can be created without a handler instance, unlike the result classes of the
	 * other handlers here.
	 */
	public static class RecFriendResult extends JsonResult{
		private String uids;//新浪微博所有好友UID

		public String getUids() {
			return uids;
		}
		public void setUids(String uids) {
			this.uids = uids;
		}
		public ArrayList<FriendEntity> getFriendList() {
			return friendList;
		}
		public void setFriendList(ArrayList<FriendEntity> friendList) {
			this.friendList = friendList;
		}

		public ArrayList<FriendEntity> friendList = new ArrayList<FriendEntity>();;
		
	}
}
