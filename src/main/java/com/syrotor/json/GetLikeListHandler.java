/*
 * Parses a list of users who liked an item into FriendEntity objects. Unlike the neighbouring
 * handlers, it only implements parse and has no network callbacks. The "result" string is always
 * copied into the result. Only "SUCCESS" leads to reading the list; any other value requires a
 * "message" key instead.
 */
package com.syrotor.json;

import com.syrotor.model.entity.FriendEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喜欢列表
 */
public class GetLikeListHandler implements JsonHandler{
	@Override
	public GetLikeListHandler.GetLikeListResult parse(JSONObject jsonObject) throws JSONException {
		GetLikeListResult getLikeResult = new GetLikeListResult();
		// There is no catch in this method, so a missing "result", a missing list, or any missing
		// field throws JSONException to the caller.
		String result = jsonObject.getString("result");
		String message ;
		ArrayList<FriendEntity> likeEntities = new ArrayList<FriendEntity>();
		getLikeResult.setResult(result);
		// The match is exact and case-sensitive, so for example "success" goes to the message
		// branch.
		if("SUCCESS".equals(result)){
			JSONArray obj = jsonObject.getJSONArray("sptInfoLikePeople");
			if (obj!=null&&obj.length()>0) {
				likeEntities = new ArrayList<FriendEntity>();
				for(int i=0;i<obj.length();i++){
					JSONObject tObj = obj.getJSONObject(i);
					FriendEntity entity = new FriendEntity();
					// All nine keys are required for every entry; one missing key throws out of
					// parse, and no partial list is returned.
					entity.setFriendId(tObj.getString("userId"));
					entity.setLikeCount(tObj.getString("sLNums"));
					entity.setFriendName(tObj.getString("userName"));
					entity.setStrangerflag(tObj.getString("strOriginal"));
					entity.setThumburl(tObj.getString("userPhoto"));
					entity.setSex(tObj.getString("strSex"));
					entity.setTpCame(tObj.getString("tpCame"));
					entity.setAtRes(tObj.getString("atRes"));
					entity.setAtFlg(tObj.getString("atFlg"));
					likeEntities.add(entity);
				}
			}
			getLikeResult.setLikeEntities(likeEntities);
		}else{
			// A non-SUCCESS response without "message" throws instead of returning a result.
			message = jsonObject.getString("message");
			getLikeResult.setMessage(message);
		}
		return getLikeResult;
	}
		/**
		 * 消息结果集类
		 *
		 */
		public class GetLikeListResult extends JsonResult{
			/**
			 * Keeps its initial empty list when the response was not "SUCCESS".
			 */
			ArrayList<FriendEntity> likeEntities = new ArrayList<FriendEntity>();
			/**
			 * @return likeEntities
			 */
			public ArrayList<FriendEntity> getLikeEntities() {
				return likeEntities;
			}
			/**
			 * @param likeEntities
			 */
			public void setLikeEntities(
					ArrayList<FriendEntity> likeEntities) {
				this.likeEntities = likeEntities;
			}
			
		}
	
	
}
