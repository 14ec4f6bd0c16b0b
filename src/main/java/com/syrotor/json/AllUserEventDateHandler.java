/*
 * Parses a paged sport-post feed. When "result" equals "SUCCESS", each entry of "sptinfolist"
 * becomes a MainPgDateEntity carrying its nested friendEntities as FriendEntity objects, and the
 * total public count from "sptinfonum" is stored beside the list. Any other status stores only the
 * server "message". A fresh result is built on each call, and any missing key or wrong type raises
 * JSONException out of parse to the caller.
 */
package com.syrotor.json;

import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.Trace;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllUserEventDateHandler implements JsonHandler{

	@Override
	public AllUserEventDateResult parse(JSONObject jsonObject)
			throws JSONException {
		Trace.d(jsonObject.toString());
		AllUserEventDateResult mainPgDateResult = new AllUserEventDateResult();
		ArrayList<MainPgDateEntity> mainPgEntities = new ArrayList<MainPgDateEntity>();
		String result = jsonObject.getString("result");
		mainPgDateResult.setResult(result);
		if ("SUCCESS".equals(result)) {
			JSONArray jsonArray = jsonObject.getJSONArray("sptinfolist");
			if(jsonArray != null && jsonArray.length() > 0){
				
				for(int i = 0; i < jsonArray.length(); i++){
					// Created per post so each entity owns its own friend list; a post with an
					// empty friendEntities array gets an empty list, not null.
					ArrayList<FriendEntity> friEntities = new ArrayList<FriendEntity>();
					JSONObject obj = jsonArray.getJSONObject(i);
					MainPgDateEntity entity = new MainPgDateEntity();
					JSONArray friObjArray = obj.getJSONArray("friendEntities");
					for(int j=0; j<friObjArray.length(); j++){
						JSONObject friObj = friObjArray.getJSONObject(j);
						FriendEntity friEntity = new FriendEntity();
						friEntity.setFriendId(friObj.getString("userId"));
						friEntity.setFriendName(friObj.getString("userName"));
						// Each friend is tagged with the enclosing post's sptInfoId, not with a
						// field of the friend object.
						friEntity.setSptInfoId(obj.getString("sptInfoId"));
						friEntities.add(friEntity);
					}
					entity.setFriends(friEntities);
					entity.setCalorie(obj.getInt("calorie"));
					entity.setCmtCount(obj.getInt("cmtCount"));
					entity.setDistance(obj.getDouble("distance"));
					// The key is lowercase "costtime", unlike the camel-case keys around it.
					entity.setCostTime(obj.getInt("costtime"));
					entity.setFeeling(obj.getString("feeling"));
					entity.setUserPhotoUrl(obj.getString("imageUrl"));
					entity.setInputDate(obj.getString("inputDate"));
					entity.setLikeCount(obj.getInt("likeCount"));
					entity.setLocation(obj.getString("location"));
					entity.setPlaceCd(obj.getString("strPlaceCd"));
					entity.setPrivateFlag(obj.getString("privateFlag"));
					entity.setSportStatus(obj.getString("sportStatus"));
					entity.setSportTime(obj.getString("sportTime"));
					entity.setSportType(obj.getString("sportType"));
					entity.setSportTypeImg(obj.getString("sportTypeImg"));
					entity.setSptInfoId(obj.getString("sptInfoId"));
					entity.setUserId(obj.getString("userId"));
					entity.setUserName(obj.getString("userName"));
					entity.setBiguserPhotoUrl(obj.getString("biguserPhotoUrl"));
					entity.setSmalluserPhotoUrl(obj.getString("smalluserPhotoUrl"));
					// Stamped from DateUtils at parse time rather than read from the reply.
					entity.setCurrentTime(DateUtils.getCurrentTime());
					entity.setLikeFlag(obj.getString("strInfoLikeFlg"));
					entity.setPubCity(obj.getString("strCity"));
					entity.setStrSex(obj.getString("strSex"));
					entity.setStrProportion(obj.getString("strProportion"));
					mainPgEntities.add(entity);
				}
			}
			// Reached even when "sptinfolist" is empty, so a success always yields a non-null,
			// possibly empty list. "sptinfonum" is still required and is read as a string.
			mainPgDateResult.setMainPgDate(mainPgEntities);
			mainPgDateResult.setPublishInfoAllCount(jsonObject.getString("sptinfonum"));
		}else{
			// A failure reply without "message" throws here, so the caller gets an exception
			// rather than a result.
			String message = jsonObject.getString("message");
			mainPgDateResult.setMessage(message);
		}
		return mainPgDateResult;
	}

	public class AllUserEventDateResult extends JsonResult{
		
		/**
		 * Starts empty, so a failed reply still returns a non-null list from getMainPgDate.
		 */
		private ArrayList<MainPgDateEntity> mainPgDateEntites = new ArrayList<MainPgDateEntity>();
		// 公开的总个数
		private String publishInfoAllCount;

		public ArrayList<MainPgDateEntity> getMainPgDate() {
			return mainPgDateEntites;
		}

		public void setMainPgDate(ArrayList<MainPgDateEntity> mainPgDate) {
			this.mainPgDateEntites = mainPgDate;
		}

		/**
		 * @return the publishInfoAllCount
		 */
		public String getPublishInfoAllCount() {
			return publishInfoAllCount;
		}

		/**
		 * @param publishInfoAllCount the publishInfoAllCount to set
		 */
		public void setPublishInfoAllCount(String publishInfoAllCount) {
			this.publishInfoAllCount = publishInfoAllCount;
		}
	}
}
