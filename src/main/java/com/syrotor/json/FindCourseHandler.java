/*
 * Converts a course feed reply into a FindCourseResult holding one MainEntity per entry of tpcLst.
 * Each entity gets its friend list, sport numbers and texts, one middle-size image and the lesson
 * fields. Both onSuccess paths run parse and then setResult, which only logs here; raw text that
 * is not JSON is reported and skips both. parse catches every exception, reports it and returns
 * whatever it has built so far.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页脉迹数据的处理类
 */
public class FindCourseHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject s) {
		setResult(parse(s));
	}

	@Override
	public void onSuccess(String s) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(s);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "FindCourseHandler", "onSuccess");
		}
	}

	public void setResult(FindCourseResult result) {
		LogUtils.d("返回话题数据的结果集", "返回成功");
	}

	public FindCourseResult parse(JSONObject jsonObject) {
		// The result is created first so it can be returned even after a failure. Its entity list
		// starts as the empty list from the field initializer.
		FindCourseResult tpcOptionsResult = new FindCourseResult();
		try {
			MainEntity mainEntity = null;
			ArrayList<MainEntity> tpcPgEntities = new ArrayList<MainEntity>();
			String result = jsonObject.getString("rs");
			tpcOptionsResult.setResult(result);
			// Any other rs is read as a failure, and its message is copied instead.
			if ("SUCCESS".equals(result)) {
				JSONArray mainObjArray = jsonObject.getJSONArray("tpcLst");
				if (mainObjArray != null && mainObjArray.length() > 0) {
					for (int i = 0; i < mainObjArray.length(); i++) {
						// A fresh friend list for each entry keeps one entry's friends out of the
						// next.
						ArrayList<FriendEntity> friEntities = new ArrayList<FriendEntity>();
						JSONObject obj = mainObjArray.getJSONObject(i);
						mainEntity = new MainEntity();
						JSONArray friObjArray = obj.getJSONArray("friendEntities");
						for (int j = 0; j < friObjArray.length(); j++) {
							JSONObject friObj = friObjArray.getJSONObject(j);
							FriendEntity friEntity = new FriendEntity();
							friEntity.setFriendId(friObj.getString("userId"));
							friEntity.setFriendName(friObj.getString("userName"));
							friEntity.setThumburl(friObj.getString("userPhoto"));
							friEntities.add(friEntity);
						}
						mainEntity.setFdEnts(friEntities);
						mainEntity.setsCal(obj.getInt("calorie"));
						mainEntity.setsCmN(obj.getInt("cmtCount"));
						// distance is read as a double and stored as text, so 3 becomes "3.0" and
						// 2.5 stays "2.5".
						mainEntity.setsDis(String.valueOf(obj.getDouble("distance")));
						mainEntity.setsCost(obj.getInt("costtime"));
						mainEntity.setsFeel(obj.getString("feeling"));
						mainEntity.setUserPhotoUrl(obj.getString("imageUrl"));
						mainEntity.setsIpD(obj.getString("inputDate"));
						mainEntity.setsLn(obj.getInt("likeCount"));
						mainEntity.setsLoc(obj.getString("location"));
						mainEntity.setsPCd(obj.getString("strPlaceCd"));
						mainEntity.setSptTp(obj.getString("sportType"));
						mainEntity.setsTpImg(obj.getString("sportTypeImg"));
						mainEntity.setsInfId(obj.getString("sptInfoId"));
						mainEntity.setsUid(obj.getString("userId"));
						mainEntity.setUserName(obj.getString("userName"));

						// Only the middle-size photo URL is taken, wrapped in a one-element image
						// list.
						ImageEntity img = new ImageEntity();
						img.setMidImg(obj.getString("miduserPhotoUrl"));
						ArrayList<ImageEntity> entities = new ArrayList<ImageEntity>();
						entities.add(img);
						mainEntity.setLstImg(entities);

						mainEntity.setsLike(obj.getString("strInfoLikeFlg"));
						mainEntity.setsCity(obj.getString("strCity"));
						mainEntity.setsPtn(obj.getString("strProportion"));
						mainEntity.setVdFlg(obj.getString("vdFlg"));
						mainEntity.setAtFlg(obj.getString("atFlg"));
						mainEntity.setAtRes(obj.getString("atRes"));

						// 乐内跑课程相关
						mainEntity.setLesBI(obj.getString("lesBI"));
						mainEntity.setLesLL(obj.getString("lesLL"));
						mainEntity.setLesTC(obj.getString("lesTC"));

						tpcPgEntities.add(mainEntity);
					}
				}
				// Reached only after every entry parses. If the third of five entries lacks a key,
				// the exception skips this line, so the caller sees the empty initial list with
				// result already "SUCCESS".
				tpcOptionsResult.setTpcPgDateEntites(tpcPgEntities);
			} else {
				String message = jsonObject.getString("message");
				tpcOptionsResult.setMessage(message);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "FindCourseHandler", "parse");
		}

		return tpcOptionsResult;
	}

	/**
	 * An inner class, so each instance is tied to a handler instance; parse creates it through
	 * this.
	 */
	public class FindCourseResult extends JsonResult {
		ArrayList<MainEntity> tpcPgDateEntites = new ArrayList<MainEntity>();

		public ArrayList<MainEntity> getTpcPgDateEntites() {
			return tpcPgDateEntites;
		}

		public void setTpcPgDateEntites(ArrayList<MainEntity> tpcPgDateEntites) {
			this.tpcPgDateEntites = tpcPgDateEntites;
		}

	}
}
