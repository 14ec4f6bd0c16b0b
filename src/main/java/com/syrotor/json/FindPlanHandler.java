/*
 * Parses a plan listing reply into a FindPlanResult of FindPlanEntity objects plus a "next" value,
 * then hands it to setResult. JSONObject replies go straight to parse. String replies are first
 * turned into a JSONObject, and a failure there is reported rather than passed on. Entries are
 * collected in a local list that is attached only after every item has been read.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindPlanHandler extends JsonHttpResponseHandler{

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}
	
	@Override
	public void onSuccess(String jsonString) {
		try {
			JSONObject response = JSONObjectInstrumentation.init(jsonString);
			setResult(parse(response)); 
		} catch (JSONException e) {
			SportQApplication.reortError(e, "FindPlanHandler", "onSuccess");
		}
	}

	/**
	 * Only logs a fixed debug message; the result is dropped unless an override handles it.
	 */
	public void setResult(FindPlanResult findPlanResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	
	public FindPlanResult parse(JSONObject jSONObject) {
		FindPlanResult findPlanResult = new FindPlanResult();
		// Built outside the try so the result gets either the complete list or none: if item 3 of
		// 5 lacks a key, the exception skips the setters below and getfEntities stays null.
		ArrayList<FindPlanEntity> fEntities = new ArrayList<FindPlanEntity>(); 
		try {
			String strResult = jSONObject.getString("rs");
			if ("OK".equals(strResult)) {
				JSONArray ary = jSONObject.getJSONArray("list");
				if(ary!=null && ary.length()>0){
					for(int i=0;i<ary.length();i++){
						JSONObject jb = ary.getJSONObject(i);
						FindPlanEntity fentity = new FindPlanEntity();
						fentity.setAuthFlag(jb.getString("authFlag"));
						fentity.setBigImg(jb.getString("bigImg"));
						fentity.setCoachImg(jb.getString("coachImg"));
						fentity.setCoachUid(jb.getString("coachUid"));
						fentity.setCostTime(jb.getString("costTime"));
						fentity.setDiffGrade(jb.getString("diffGrade"));
						fentity.setJoinNum(jb.getString("joinNum"));
						fentity.setMechTrain(jb.getString("mechTrain"));
						fentity.setPlanId(jb.getString("planId"));
						fentity.setPlanTitle(jb.getString("planTitle"));
						fentity.setStatus(jb.getString("status"));
						fentity.setFin_nums(jb.getString("fin_nums")); 
						fentity.setStrNpFlg(jb.getString("strNpFlg"));
						fEntities.add(fentity); 
					}
				}
				
				findPlanResult.setResult(strResult);
				findPlanResult.setfEntities(fEntities); 
				// Read after the list is attached, so a missing "next" key keeps the entities and
				// the "rs" value but leaves next null.
				findPlanResult.setNext(jSONObject.getString("next"));
			}
		} catch (JSONException e) {
			e.printStackTrace(); 
		}
		return findPlanResult;
	} 


	public class FindPlanResult extends JsonResult {
		ArrayList<FindPlanEntity> fEntities;
		String next;
		
		public String getNext() {
			return next;
		}

		public void setNext(String next) {
			this.next = next;
		}
		
		public ArrayList<FindPlanEntity> getfEntities() {
			return fEntities;
		}

		public void setfEntities(ArrayList<FindPlanEntity> fEntities) {
			this.fEntities = fEntities;
		}
		
	}
}
