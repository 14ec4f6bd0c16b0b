/*
 * Turns a server response into a TrainPlanCollectionResult: a list of plan groups, each with its
 * own list of plan entries, plus a series title. Both onSuccess overloads feed parse and hand its
 * return to setResult. The String overload first builds a JSONObject; if that fails, it reports
 * the error and skips setResult. The default setResult only writes a debug log, so the parsed data
 * goes nowhere unless a subclass overrides it.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.SingleTrainInfoEntity;
import com.syrotor.model.entity.TrainPlanCollectionEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainPlanCollectionHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}
	
	@Override
	public void onSuccess(String  jSONObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "TrainPlanCollectionHandler", "onSuccess");
		}
	}

	public void setResult(TrainPlanCollectionResult result) {  
        LogUtils.d("返回主页数据的结果集", "返回成功");  
    }  
	
	/**
	 * Never returns null. A missing key or wrong type throws JSONException, which is caught here.
	 * The result then comes back with its status, list and title unset, because those are stored
	 * only after both loops finish. An rs other than "OK" gives the same empty result.
	 */
	public TrainPlanCollectionResult parse(JSONObject jSONObject){
		TrainPlanCollectionResult result = new TrainPlanCollectionResult();
		ArrayList<TrainPlanCollectionEntity> entities = new ArrayList<TrainPlanCollectionEntity>();
		
		try {
			String rs = jSONObject.getString("rs");
			if ("OK".equals(rs)) {
				
				JSONArray array = jSONObject.getJSONArray("entPlan");
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						
						JSONObject jb = array.getJSONObject(i);
						TrainPlanCollectionEntity entity = new TrainPlanCollectionEntity();
						entity.setStrGrpId(jb.getString("grpId"));
				    	entity.setStrGrpIntrd(jb.getString("grpIntrd"));
				    	entity.setStrGrptitle(jb.getString("grpTitle"));
						// getJSONArray throws rather than returning null when lstPa is absent, so
						// a group without it aborts the whole parse.
						JSONArray array01 = jb.getJSONArray("lstPa");
						ArrayList<SingleTrainInfoEntity> planentity = new ArrayList<SingleTrainInfoEntity>();
						if (array01 != null && array01.length() > 0) {
							for(int j = 0; j < array01.length(); j++){
								SingleTrainInfoEntity en = new SingleTrainInfoEntity();
								JSONObject jbf = array01.getJSONObject(j);
								
								en.setTitle(jbf.getString("title"));
								en.setPlan_exp(jbf.getString("plan_exp"));
								en.setJoin_num(jbf.getString("join_num"));
								en.setAvgcsttime(jbf.getString("avgcsttime"));
								en.setDiff_grade(jbf.getString("diff_grade"));
								en.setMech_train(jbf.getString("mech_train"));
								en.setBig_img(jbf.getString("big_img"));
								en.setTrainPart(jbf.getString("trainPart"));
								en.setPlanId(jbf.getString("planId"));
								en.setDay_cost_time(jbf.getString("cost_time"));
								en.setCalorie(jbf.getString("calorie"));
								planentity.add(en);
							}
							// Set only for a non-empty lstPa; a group with an empty list keeps
							// whatever plan list the entity starts with.
							entity.setPlanentity(planentity);
						}
						entities.add(entity);
					}
				}
				result.setResult(rs);
				result.setfEntities(entities);
				// Read last: if sTitle is missing, rs and the groups are already stored and only
				// the title stays unset.
				result.setsTitle(jSONObject.getString("sTitle"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public class TrainPlanCollectionResult extends JsonResult{
		 /**
		     * 相关数据的集合
		     */
		ArrayList<TrainPlanCollectionEntity> entities;
		/**
		 * 训练系列标题
		 */
		private String sTitle;
		public ArrayList<TrainPlanCollectionEntity> getfEntities() {
			return entities;
		}
		public void setfEntities(ArrayList<TrainPlanCollectionEntity> fEntities) {
			this.entities = fEntities;
		}
		public String getsTitle() {
			return sTitle;
		}
		public void setsTitle(String sTitle) {
			this.sTitle = sTitle;
		}
	}

}
