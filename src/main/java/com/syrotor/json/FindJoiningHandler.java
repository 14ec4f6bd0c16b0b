/*
 * Parses the latest joined-course reply into a FindJoiningResult holding one FindDayPlanEntity per
 * entry of list.entDay. A second pass over list.entExec then copies each execution status onto the
 * day plan with the same id. Both onSuccess paths run parse and then setResult, which only logs;
 * raw text that is not JSON is reported instead.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FindDayPlanEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新参加的课程
 */
public class FindJoiningHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(String str) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(str);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "FindJoiningHandler", "onSuccess");
		}

	}

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}
	
	public void setResult(FindJoiningResult findJoiningResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public FindJoiningResult parse(JSONObject jSONObject) {

		FindJoiningResult result = new FindJoiningResult();
		try {
			String rs = jSONObject.getString("rs");
			if ("OK".equals(rs)) {
				JSONObject list = jSONObject.getJSONObject("list");
				JSONArray array = list.getJSONArray("entDay");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jb = array.getJSONObject(i);
					FindDayPlanEntity entity = new FindDayPlanEntity();
					entity.setDayplanId(jb.getString("dayplanId"));
					entity.setNo_day(jb.getString("no_day"));
					entity.setSex(jb.getString("sex"));
					entity.setPlan_cmt(jb.getString("plan_cmt"));
					entity.setCost_time(jb.getString("cost_time"));
					entity.setCalorie(jb.getString("calorie"));
					entity.setJoin_num(jb.getString("join_num"));
					entity.setFinish_num(jb.getString("finish_num"));
					entity.setAct_num(jb.getString("act_num"));

					// lstAct must exist, since getJSONArray throws otherwise; an empty array is
					// not stored on the entity.
					JSONArray lstActArray = jb.getJSONArray("lstAct");
					if (lstActArray != null && lstActArray.length() > 0) {
						entity.setLstAct(lstActArray);
					}

					// addLstDayPlan creates the list lazily, so an empty entDay leaves fEntities
					// null, which the status pass checks for.
					result.addLstDayPlan(entity);
				}

				// 计划执行信息
				JSONArray entExec = list.getJSONArray("entExec");
				if (entExec != null && entExec.length() > 0 && result.getfEntities() != null) {
					for (int i = 0; i < entExec.length(); i++) {
						JSONObject jb = entExec.getJSONObject(i);
						for (FindDayPlanEntity findDayPlanEntity : result.getfEntities()) {
							// Matches on dayplanId and stops at the first hit, so when ids repeat
							// only the first plan gets the status. For example, with plans "a" and
							// "b", an exec entry whose strDPid is "b" sets the status on "b" only,
							// and an id that matches no plan is ignored.
							if (findDayPlanEntity.getDayplanId().equals(jb.getString("strDPid"))) {
								findDayPlanEntity.setStrStat(jb.getString("strStat"));
								break;
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			// Failures are only printed, and the result keeps any day plans added before the
			// error.
			e.printStackTrace();
		}

		return result;
	}

	public class FindJoiningResult extends JsonResult {

		ArrayList<FindDayPlanEntity> fEntities;

		public ArrayList<FindDayPlanEntity> getfEntities() {
			return fEntities;
		}

		public void setfEntities(ArrayList<FindDayPlanEntity> fEntities) {
			this.fEntities = fEntities;
		}

		public void addLstDayPlan(FindDayPlanEntity findDayPlanEntity) {
			if (fEntities == null) {
				fEntities = new ArrayList<FindDayPlanEntity>();
			}
			fEntities.add(findDayPlanEntity);
		}
	}
}
