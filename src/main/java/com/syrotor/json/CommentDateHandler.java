/*
 * Parses a reply holding a list of sport posts into a CommentDateResult, using the same field
 * mapping as AllUserEventDateHandler but without the total count. When "result" equals "SUCCESS",
 * each "sptinfolist" entry becomes a MainPgDateEntity with its friendEntities attached; any other
 * status stores the server "message". Missing keys or wrong types raise JSONException to the
 * caller, and a new result is built on each call.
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

public class CommentDateHandler implements JsonHandler{

	@Override
	public CommentDateResult parse(JSONObject jsonObject)
			throws JSONException {
		Trace.d(jsonObject.toString());
		CommentDateResult mainPgDateResult = new CommentDateResult();
		ArrayList<MainPgDateEntity> mainPgEntities = new ArrayList<MainPgDateEntity>();
		String result = jsonObject.getString("result");
		mainPgDateResult.setResult(result);
		if ("SUCCESS".equals(result)) {
			JSONArray jsonArray = jsonObject.getJSONArray("sptinfolist");
			if(jsonArray != null && jsonArray.length() > 0){
				for(int i = 0; i < jsonArray.length(); i++){
					ArrayList<FriendEntity> friEntities = new ArrayList<FriendEntity>();
					JSONObject obj = jsonArray.getJSONObject(i);
					MainPgDateEntity entity = new MainPgDateEntity();
					// getJSONArray throws when a post has no "friendEntities" key, so every post
					// must carry the array, even if it is empty.
					JSONArray friObjArray = obj.getJSONArray("friendEntities");
					for(int j=0; j<friObjArray.length(); j++){
						JSONObject friObj = friObjArray.getJSONObject(j);
						FriendEntity friEntity = new FriendEntity();
						friEntity.setFriendId(friObj.getString("userId"));
						friEntity.setFriendName(friObj.getString("userName"));
						// Friends inherit the parent post's sptInfoId, which links each one back
						// to its post.
						friEntity.setSptInfoId(obj.getString("sptInfoId"));
						friEntities.add(friEntity);
					}
					entity.setFriends(friEntities);
					entity.setCalorie(obj.getInt("calorie"));
					entity.setCmtCount(obj.getInt("cmtCount"));
					entity.setDistance(obj.getDouble("distance"));
					// Lowercase "costtime" key, as in the other feed parsers.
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
					// Set from DateUtils at parse time, not from the reply.
					entity.setCurrentTime(DateUtils.getCurrentTime());
					entity.setLikeFlag(obj.getString("strInfoLikeFlg"));
					entity.setPubCity(obj.getString("strCity"));
					entity.setStrSex(obj.getString("strSex"));
					entity.setStrProportion(obj.getString("strProportion"));
					mainPgEntities.add(entity);
				}
			}
			// Runs for any success, so getMainPgDate is non-null even when there are no posts.
			mainPgDateResult.setMainPgDate(mainPgEntities);
		}else{
			String message = jsonObject.getString("message");
			mainPgDateResult.setMessage(message);
		}
		return mainPgDateResult;
	}

	public class CommentDateResult extends JsonResult{
		
		/**
		 * The default empty list keeps getMainPgDate non-null when the reply is a failure.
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
