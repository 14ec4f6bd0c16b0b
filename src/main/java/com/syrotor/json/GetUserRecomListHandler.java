/*
 * Handles the HTTP reply for recommended users and sorts them into four lists by source. Both
 * onSuccess overloads feed parse, and its result goes to setResult, which here only logs. parse
 * walks the outer "friendEntities" array, where each entry carries a source code "sDist" and an
 * inner "lstRec" array of users. Every inner user is copied into a RecomFriendItemEntity and filed
 * under that code. All exceptions are caught and reported inside parse, so it always returns a
 * result object, which may be only partly filled.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.RecomFriendEntity;
import com.syrotor.model.entity.RecomFriendItemEntity;
import com.syrotor.utils.Trace;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserRecomListHandler extends JsonHttpResponseHandler {
	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));

		
		
	}
	
	@Override
	public void onSuccess(String string) {
		
		// Invalid JSON is reported and setResult is skipped.
		try {
			JSONObject jsonObject = new JSONObject(string);
			
			setResult(parse(jsonObject));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "GetUserRecomListHandler", "onSuccess");
		}
	}
	
	public void setResult(FriRecomDataResult friRecomDataResult) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}

	public FriRecomDataResult parse(JSONObject jsonObject) {
		FriRecomDataResult friRecomDataResult = new FriRecomDataResult();
		try{
			// Created before the status check and set on the result even when the outer array is
			// empty, in which case none of its lists are assigned here.
			RecomFriendEntity recomFriendEntity = new RecomFriendEntity();
			String succeed = jsonObject.getString("result");
			// The status is set first, so a later exception still leaves it readable while entity
			// stays the holder's default.
			friRecomDataResult.setResult(succeed);
			if ("SUCCESS".equals(succeed)) {
				JSONArray array = jsonObject.getJSONArray("friendEntities");
				
				
				if (array != null && array.length() > 0) {
					
					ArrayList<RecomFriendItemEntity> rennRecomList = new ArrayList<RecomFriendItemEntity>();//人人
					ArrayList<RecomFriendItemEntity> newSinaRecomList = new ArrayList<RecomFriendItemEntity>();//新浪
					ArrayList<RecomFriendItemEntity> mySptFriRecomList = new ArrayList<RecomFriendItemEntity>();//二度好友
					ArrayList<RecomFriendItemEntity> activeRecomList = new ArrayList<RecomFriendItemEntity>();//推荐活跃用户
					String strDist = "";
					
					for (int i = 0; i < array.length(); i++) {
						
						
						
						JSONObject objectR = array.getJSONObject(i);
						
						JSONArray objectlstRec = objectR.getJSONArray("lstRec");
						
						// Outer entries with an empty lstRec add nothing; a missing lstRec instead
						// throws and ends the whole parse.
						if(objectlstRec ==null ||objectlstRec.length()==0){
							
							continue;
						}
						for (int j = 0; j < objectlstRec.length(); j++) {
							
							JSONObject obj = objectlstRec.getJSONObject(j);
							
							RecomFriendItemEntity entity = new RecomFriendItemEntity();
							
							entity.setsBObj(obj.getString("sBObj"));
							entity.setsSNm(obj.getString("sSNm"));
							entity.setStrSex(obj.getString("strSex"));
							entity.setStrSmallImg(obj.getString("strSmallImg"));
							entity.setsUID(obj.getString("sUID"));
							entity.setUserId(obj.getString("userId"));
							entity.setUserName(obj.getString("userName"));
							entity.setAtFlg(obj.getString("atFlg"));
							entity.setAtRes(obj.getString("atRes"));
							
							
							// The code is read from the outer entry, so every user in one lstRec
							// gets the same sDist. For example, an outer entry with sDist "1" and
							// three users adds all three to mySptFriRecomList.
							strDist = array.getJSONObject(i).getString("sDist");
							
							
							entity.setsDist(strDist);
							
							// Codes other than "0" to "3" match no branch, so those users are left
							// out of every list.
							if ("0".equals(strDist)) {  //推荐活跃用户  0
								activeRecomList.add(entity);
							}else if ("1".equals(strDist)) {  //二度好友  1
								mySptFriRecomList.add(entity);
							}else if ("2".equals(strDist)) {  //人人   2
								rennRecomList.add(entity);
							}else if ("3".equals(strDist)) {  //新浪	 3
								newSinaRecomList.add(entity);
							}

						}	
					}

					// The lists are assigned only after the whole loop, so an exception midway
					// leaves none of them on the entity.
					recomFriendEntity.setActiveRecomList(activeRecomList);
					recomFriendEntity.setRennRecomList(rennRecomList);
					recomFriendEntity.setSinaRecomList(newSinaRecomList);
					// newSinaRecomList feeds setSinaRecomList, and the sDist "1" list feeds
					// setSportqRecomList.
					recomFriendEntity.setSportqRecomList(mySptFriRecomList);
					
				}
				
				friRecomDataResult.setEntity(recomFriendEntity);
				
			} else {
				String message = jsonObject.getString("message");
				friRecomDataResult.setMessage(message);
			}
		}catch(Exception ex){
			SportQApplication.reortError(ex, "GetUserRecomListHandler", "parse");
		}

		return friRecomDataResult;
	}
	
	
	public class FriRecomDataResult extends JsonResult{
		
		/**
		 * This default entity is returned when the status is not SUCCESS or when parsing fails
		 * before setEntity.
		 */
		private RecomFriendEntity entity = new RecomFriendEntity();
		public RecomFriendEntity getEntity() {
			return entity;
		}
		public void setEntity(RecomFriendEntity entity) {
			this.entity = entity;
		}
	}

}
