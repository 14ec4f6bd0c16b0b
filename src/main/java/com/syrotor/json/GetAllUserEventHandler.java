/*
 * Parses the hot sport-post list from "sptinfoHotList" into a GetAllUserEventResult when "result"
 * is "SUCCESS"; otherwise it stores the server "message". Each post becomes a MainPgDateEntity
 * with its friendEntities mapped to FriendEntity objects. Unlike the other feed parsers, it reads
 * no place code, sex, proportion or current time, and friends get a photo from "userPhoto" instead
 * of the post's sptInfoId. The declared return type is JsonResult, so callers cast to reach
 * getMainPgDate.
 */
package com.syrotor.json;

import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.MainPgDateEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllUserEventHandler implements JsonHandler{

	@Override
	public JsonResult parse(JSONObject jsonObject) throws JSONException {
		GetAllUserEventResult mainPgDateResult = new GetAllUserEventResult();
		ArrayList<MainPgDateEntity> mainPgEntities = new ArrayList<MainPgDateEntity>();
		String result = jsonObject.getString("result");
		mainPgDateResult.setResult(result);
		if ("SUCCESS".equals(result)) {
			JSONArray jsonArray = jsonObject.getJSONArray("sptinfoHotList");
			// An empty array skips the loop but still stores a non-null empty list below.
			if(jsonArray != null && jsonArray.length() > 0){
				for(int i = 0; i < jsonArray.length(); i++){
					ArrayList<FriendEntity> friEntities = new ArrayList<FriendEntity>();
					JSONObject obj = jsonArray.getJSONObject(i);
					MainPgDateEntity entity = new MainPgDateEntity();
					// A post without this key makes getJSONArray throw and aborts the whole parse.
					JSONArray friObjArray = obj.getJSONArray("friendEntities");
					for(int j=0; j<friObjArray.length(); j++){
						JSONObject friObj = friObjArray.getJSONObject(j);
						FriendEntity friEntity = new FriendEntity();
						friEntity.setFriendId(friObj.getString("userId"));
						friEntity.setFriendName(friObj.getString("userName"));
						friEntity.setThumburl(friObj.getString("userPhoto"));
						friEntities.add(friEntity);
					}
					entity.setFriends(friEntities);
					entity.setCalorie(obj.getInt("calorie"));
					entity.setCmtCount(obj.getInt("cmtCount"));
					entity.setDistance(obj.getDouble("distance"));
					// Lowercase "costtime" key, matching the other feed parsers.
					entity.setCostTime(obj.getInt("costtime"));
					entity.setFeeling(obj.getString("feeling"));
					entity.setUserPhotoUrl(obj.getString("imageUrl"));
					entity.setInputDate(obj.getString("inputDate"));
					entity.setLikeCount(obj.getInt("likeCount"));
					entity.setLocation(obj.getString("location"));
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
					entity.setLikeFlag(obj.getString("strInfoLikeFlg"));
					entity.setPubCity(obj.getString("strCity"));
					mainPgEntities.add(entity);
				}
			}
			mainPgDateResult.setMainPgDate(mainPgEntities);
		}else{
			// A failure reply that lacks "message" throws JSONException instead of returning a
			// result.
			String message = jsonObject.getString("message");
			mainPgDateResult.setMessage(message);
		}
		return mainPgDateResult;
	}

	public class GetAllUserEventResult extends JsonResult{
		
		/**
		 * Default empty list, returned unchanged when the reply reports failure.
		 */
		ArrayList<MainPgDateEntity> mainPgDateEntites = new ArrayList<MainPgDateEntity>();

		public ArrayList<MainPgDateEntity> getMainPgDate() {
			return mainPgDateEntites;
		}

		public void setMainPgDate(ArrayList<MainPgDateEntity> mainPgDate) {
			this.mainPgDateEntites = mainPgDate;
		}
	}
}
