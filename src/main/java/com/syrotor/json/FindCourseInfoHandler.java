/*
 * Builds a course detail result from an "OK" reply. It reads the plan object entPlan, optional
 * execution data with its sRs flag and status list lstUE, and two lists of entries from lstUser
 * and lstSpt, both converted by setData. Both onSuccess paths run parse and then setResult, which
 * only logs. Only JSONException is caught, and a failed read in parse ends parsing, so the result
 * may hold only the parts read before it.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FindCourseInfoEntity;
import com.syrotor.model.entity.FindMaximEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情页面
 */
public class FindCourseInfoHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}

	@Override
	public void onSuccess(String str) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(str);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "FindCourseInfoHandler", "onSuccess");
		}

	}

	public void setResult(FindCourseInfoResult findCourseInfoResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public FindCourseInfoResult parse(JSONObject jSONObject) {

		// Any rs other than "OK" returns this result with every field still null.
		FindCourseInfoResult result = new FindCourseInfoResult();
		try {
			String rs = jSONObject.getString("rs");
			if ("OK".equals(rs)) {
				JSONObject entPlan = jSONObject.getJSONObject("entPlan");
				FindCourseInfoEntity entity = new FindCourseInfoEntity();
				entity.setEntPlan(entity, entPlan);
				result.setEntity(entity);

				// entExec is optional: optJSONObject returns null when it is absent, and optString
				// gives an empty sRs when that key is missing.
				JSONObject entExec = jSONObject.optJSONObject("entExec");
				if (entExec != null) {
					result.setsRs(entExec.optString("sRs"));
					JSONArray lstUE = entExec.getJSONArray("lstUE");
					if (lstUE != null && lstUE.length() > 0) {
						for (int i = 0; i < lstUE.length(); i++) {
							JSONObject jb = lstUE.getJSONObject(i);
							FindMaximEntity fEntity = new FindMaximEntity();
							fEntity.setStrDPid(jb.getString("strDPid"));
							fEntity.setStrStat(jb.getString("strStat"));
							// setlstUE creates the list on first use, so the list stays null when
							// lstUE is empty.
							result.setlstUE(fEntity);

						}
					}
				}

				// lstUser is required: if it is missing, the exception skips lstSpt, while the
				// entity and execution data are already set.
				JSONArray lstUser = jSONObject.getJSONArray("lstUser");
				if (lstUser != null && lstUser.length() > 0) {
					ArrayList<FriendEntity> userEntities = new ArrayList<FriendEntity>();
					setData(lstUser, userEntities);
					// An empty array leaves userEntities null rather than an empty list.
					result.setUserEntities(userEntities);
				}

				JSONArray lstSpt = jSONObject.getJSONArray("lstSpt");
				if (lstSpt != null && lstSpt.length() > 0) {
					ArrayList<FriendEntity> sptEntities = new ArrayList<FriendEntity>();
					setData(lstSpt, sptEntities);
					result.setSptEntities(sptEntities);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Appends one FriendEntity per element to the given list, reading sptId, uSId and simg. Its
	 * own catch means a bad element ends the list early without stopping parse. For example, with
	 * three elements where the second lacks simg, the list keeps only the first, and the caller
	 * still stores it.
	 */
	private void setData(JSONArray array, ArrayList<FriendEntity> entities) {
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject jb = array.getJSONObject(i);
				FriendEntity fEntity = new FriendEntity();
				fEntity.setSptInfoId(jb.getString("sptId"));
				fEntity.setFriendId(jb.getString("uSId"));
				fEntity.setImageurl(jb.getString("simg"));
				entities.add(fEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public class FindCourseInfoResult extends JsonResult {

		private FindCourseInfoEntity entity;
		private ArrayList<FindMaximEntity> lstUEntities;
		private String sRs;
		private ArrayList<FriendEntity> userEntities;
		private ArrayList<FriendEntity> sptEntities;

		public void setlstUE(FindMaximEntity findMaximEntity) {
			if (lstUEntities == null) {
				lstUEntities = new ArrayList<FindMaximEntity>();
			}
			lstUEntities.add(findMaximEntity);
		}

		public ArrayList<FindMaximEntity> getLstUEntities() {
			return lstUEntities;
		}

		public void setLstUEntities(ArrayList<FindMaximEntity> lstUEntities) {
			this.lstUEntities = lstUEntities;
		}

		public ArrayList<FriendEntity> getUserEntities() {
			return userEntities;
		}

		public void setUserEntities(ArrayList<FriendEntity> userEntities) {
			this.userEntities = userEntities;
		}

		public ArrayList<FriendEntity> getSptEntities() {
			return sptEntities;
		}

		public void setSptEntities(ArrayList<FriendEntity> sptEntities) {
			this.sptEntities = sptEntities;
		}

		public FindCourseInfoEntity getEntity() {
			return entity;
		}

		public void setEntity(FindCourseInfoEntity entity) {
			this.entity = entity;
		}

		public String getsRs() {
			return sRs;
		}

		public void setsRs(String sRs) {
			this.sRs = sRs;
		}

	}
}
