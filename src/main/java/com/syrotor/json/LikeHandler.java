/*
 * Parses a liked-events reply into a LikeResult holding one MainPgDateEntity per event, each
 * carrying the friends listed on that event. onSuccess, given a JSONObject or a string converted
 * to one, runs parse and passes the result to setResult, which here only logs a line; overriding
 * it is how the parsed list is received. Entries are read only when result equals SUCCESS.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}
	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject jSONObj=JSONObjectInstrumentation.init(jSONObject);
			// A string that is not JSON is reported and setResult is not called.
			setResult(parse(jSONObj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "LikeHandler", "onSuccess");
		}
	}

	public void setResult(LikeResult likeResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	/**
	 * Failure is all or nothing for the list: likeLists is assigned only after the whole loop, so
	 * one bad entry discards every entry. For example, with three events where the second lacks
	 * feeling, getString throws, the exception is reported, and the returned result keeps result
	 * SUCCESS with its initial empty list.
	 */
	public LikeResult parse(JSONObject jSONObject) {
		LikeResult likeList = new LikeResult();
		try {
			String result = jSONObject.getString("result");
			// The result string is stored before it is checked, so a non-SUCCESS reply still
			// reports its result value.
			likeList.setResult(result);
			if ("SUCCESS".equals(result)) {
				JSONArray likeArray = jSONObject.getJSONArray("lstInfEvt");
				// An empty lstInfEvt leaves the initial empty list in place.
				if (likeArray != null && likeArray.length() > 0) {
					ArrayList<MainPgDateEntity> likeLists=new ArrayList<MainPgDateEntity>();
					for (int i = 0; i < likeArray.length(); i++) {
						JSONObject likeObj = likeArray.getJSONObject(i);
						// A new friend list per event, so events never share friend entries.
						ArrayList<FriendEntity> friEntities=new ArrayList<FriendEntity>();
						MainPgDateEntity entity=new MainPgDateEntity();
						entity.setBiguserPhotoUrl(likeObj.getString("biguserPhotoUrl"));
						entity.setCalorie(likeObj.getInt("calorie"));
						entity.setCmtCount(likeObj.getInt("cmtCount"));
						// Some keys fill differently named fields: costtime sets currentTime,
						// imageUrl sets userPhotoUrl, strCity sets pubCity, strHotType sets
						// hotOptionsInfoFlg and strInfoLikeFlg sets likeFlag.
						entity.setCurrentTime(likeObj.getString("costtime"));
						entity.setDistance(likeObj.getDouble("distance"));
						entity.setFeeling(likeObj.getString("feeling"));
						// friendEntities is required on every event; an event without it throws,
						// which ends the whole parse.
						JSONArray friArray=likeObj.getJSONArray("friendEntities");
						for(int j=0;j<friArray.length();j++){
							JSONObject friObj=friArray.getJSONObject(j);
							FriendEntity friEntity=new FriendEntity();
							// Each friend object needs userPhoto, userId and userName, which fill
							// thumburl, friendId and friendName.
							friEntity.setThumburl(friObj.getString("userPhoto"));
							friEntity.setFriendId(friObj.getString("userId"));
							friEntity.setFriendName(friObj.getString("userName"));
							friEntities.add(friEntity);
						}
						entity.setFriends(friEntities);
						entity.setUserPhotoUrl(likeObj.getString("imageUrl"));
						entity.setInputDate(likeObj.getString("inputDate"));
						entity.setLikeCount(likeObj.getInt("likeCount"));
						entity.setLocation(likeObj.getString("location"));
						entity.setPrivateFlag(likeObj.getString("privateFlag"));
						entity.setMiduserPhotoUrl(likeObj.getString("miduserPhotoUrl"));
						entity.setSportStatus(likeObj.getString("sportStatus"));
						entity.setSportTime(likeObj.getString("sportTime"));
						entity.setSportType(likeObj.getString("sportType"));
						entity.setSportTypeImg(likeObj.getString("sportTypeImg"));
						entity.setSptInfoId(likeObj.getString("sptInfoId"));
						entity.setPubCity(likeObj.getString("strCity"));
						entity.setHotOptionsInfoFlg(likeObj.getString("strHotType"));
						entity.setLikeFlag(likeObj.getString("strInfoLikeFlg"));
						entity.setPlaceCd(likeObj.getString("strPlaceCd"));
						entity.setStrProportion(likeObj.getString("strProportion"));
						entity.setStrSex(likeObj.getString("strSex"));
						entity.setUserId(likeObj.getString("userId"));
						entity.setUserName(likeObj.getString("userName"));
						entity.setVdFlg(likeObj.getString("vdFlg"));
						entity.setAtFlg(likeObj.getString("atFlg"));
						entity.setAtRes(likeObj.getString("atRes"));
						entity.setLesTC(likeObj.getString("lesTC"));
						entity.setLesLL(likeObj.getString("lesLL"));
						entity.setLesBI(likeObj.getString("lesBI"));
						likeLists.add(entity);
					}
					likeList.setLikeLists(likeLists);
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "LikeHandler", "parse");
		}
		return likeList;
	}

	public class LikeResult extends JsonResult{
		ArrayList<MainPgDateEntity> likeLists=new ArrayList<MainPgDateEntity>();

		public ArrayList<MainPgDateEntity> getLikeLists() {
			return likeLists;
		}

		public void setLikeLists(ArrayList<MainPgDateEntity> likeLists) {
			this.likeLists = likeLists;
		}
	}
}
