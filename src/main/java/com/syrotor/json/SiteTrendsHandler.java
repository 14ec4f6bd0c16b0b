/*
 * Handles the venue-activity HTTP reply: both onSuccess overloads feed a JSONObject to parse and
 * hand the SiteTrendsResult to setResult, an overridable hook that here only logs. parse copies
 * "rs" and, only when it equals "OK", builds one MainPgDateEntity per "lstInf" element, including
 * a nested friend list. Any parse failure is caught and passed to SportQApplication.reortError, so
 * callers always get a result object back.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.utils.Trace;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场馆动态
 * 
 */
public class SiteTrendsHandler extends JsonHttpResponseHandler {
	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}

	@Override
	public void onSuccess(String content) {
		try {
			// Malformed text throws here, so setResult is not called for this reply and the
			// exception goes to reortError instead.
			JSONObject response = new JSONObject(content);
			setResult(parse(response));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "SiteTrendsHandler", "onSuccess");
		}

	}

	/**
	 * Subclasses override this to receive the parsed data; this version only writes a debug trace.
	 */
	public void setResult(SiteTrendsResult result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}

	public class SiteTrendsResult extends JsonResult {
		/**
		 * Starts empty, so a non-"OK" or failed parse still yields an empty list rather than null.
		 */
		ArrayList<MainPgDateEntity> siteTrendsEntities = new ArrayList<MainPgDateEntity>();

		public ArrayList<MainPgDateEntity> getSiteTrendsEntities() {
			return siteTrendsEntities;
		}

		public void setSiteTrendsEntities(ArrayList<MainPgDateEntity> siteTrendsEntities) {
			this.siteTrendsEntities = siteTrendsEntities;
		}
	}

	public SiteTrendsResult parse(JSONObject jobj) {
		SiteTrendsResult result = new SiteTrendsResult();
		try {
			result.setResult(jobj.getString("rs"));
			if ("OK".equals(result.getResult())) {
				// Filled locally and attached only after the loop finishes, so an exception on any
				// element leaves the result with its empty list instead of a partial one.
				ArrayList<MainPgDateEntity> siteTrendsEntities = new ArrayList<MainPgDateEntity>();
				JSONArray lstInf = jobj.getJSONArray("lstInf");
				for (int i = 0; i < lstInf.length(); i++) {
					JSONObject info = lstInf.getJSONObject(i);
					// A fresh friend list per entry; an empty "friendEntities" array gives the
					// entry an empty list, while a missing key throws and aborts the whole parse.
					ArrayList<FriendEntity> friEntities = new ArrayList<FriendEntity>();
					MainPgDateEntity siteTrendsEntity = new MainPgDateEntity();
					siteTrendsEntity.setBiguserPhotoUrl(info.getString("biguserPhotoUrl"));
					siteTrendsEntity.setCalorie(info.getInt("calorie"));
					siteTrendsEntity.setCmtCount(info.getInt("cmtCount"));
					siteTrendsEntity.setCostTime(info.getInt("costtime"));
					// The distance text is kept as a string, apart from the numeric "distance"
					// value stored alongside it.
					siteTrendsEntity.setdDist(String.valueOf(info.getString("dDist")));
					siteTrendsEntity.setDistance(info.getDouble("distance"));
					siteTrendsEntity.setFeeling(info.getString("feeling"));
					JSONArray friendEntities = info.getJSONArray("friendEntities");
					for (int k = 0; k < friendEntities.length(); k++) {
						JSONObject friend = friendEntities.getJSONObject(k);
						FriendEntity fentity = new FriendEntity();
						fentity.setThumburl(friend.getString("userPhoto"));
						fentity.setFriendId(friend.getString("userId"));
						fentity.setFriendName(friend.getString("userName"));
						friEntities.add(fentity);
					}

					siteTrendsEntity.setFriends(friEntities);
					
					// The "imageUrl" key feeds the user photo URL, while the big, mid and small
					// photo URLs come from their own keys.
					siteTrendsEntity.setUserPhotoUrl(info.getString("imageUrl"));
					siteTrendsEntity.setInputDate(info.getString("inputDate"));
					siteTrendsEntity.setLikeCount(info.getInt("likeCount"));
					siteTrendsEntity.setLocation(info.getString("location"));
					siteTrendsEntity.setMiduserPhotoUrl(info.getString("miduserPhotoUrl"));
					siteTrendsEntity.setSmalluserPhotoUrl(info.getString("smalluserPhotoUrl"));
					siteTrendsEntity.setPrivateFlag(info.getString("privateFlag"));
					siteTrendsEntity.setSportStatus(info.getString("sportStatus"));
					siteTrendsEntity.setSportTime(info.getString("sportTime"));
					siteTrendsEntity.setSportType(info.getString("sportType"));
					siteTrendsEntity.setSportTypeImg(info.getString("sportTypeImg"));
					siteTrendsEntity.setSptInfoId(info.getString("sptInfoId"));
					siteTrendsEntity.setPubCity(info.getString("strCity"));
					siteTrendsEntity.setDelFlag(info.getString("strDelFlag"));
					siteTrendsEntity.setHotOptionsInfoFlg(info.getString("strHotType"));
					siteTrendsEntity.setLikeFlag(info.getString("strInfoLikeFlg"));
					siteTrendsEntity.setPlaceCd(info.getString("strPlaceCd"));
					siteTrendsEntity.setStrProportion(info.getString("strProportion"));
					siteTrendsEntity.setStrSex(info.getString("strSex"));
					siteTrendsEntity.setUserId(info.getString("userId"));
					siteTrendsEntity.setUserName(info.getString("userName"));
					siteTrendsEntity.setVdFlg(info.getString("vdFlg"));
					siteTrendsEntity.setAtFlg(info.getString("atFlg"));
					siteTrendsEntity.setAtRes(info.getString("atRes"));
					siteTrendsEntity.setLesTC(info.getString("lesTC"));
					siteTrendsEntity.setLesLL(info.getString("lesLL"));
					siteTrendsEntity.setLesBI(info.getString("lesBI"));
					siteTrendsEntities.add(siteTrendsEntity);
				}
				result.setSiteTrendsEntities(siteTrendsEntities);
				return result;
			}

		} catch (Exception e) {
			SportQApplication.reortError(e, "SiteTrendsHandler", "parse");
		}
		// Reached when "rs" is not "OK" or parsing failed; the result then carries only the code,
		// if it was read.
		return result;
	}
}
