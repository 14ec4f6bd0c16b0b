/*
 * Parses the training-plan detail response into a SingleTrainDataResult wrapping one
 * TrainInfoEntity. When "rs" is "OK", parse reads the plan header from "entPlan", unless "sinFlg"
 * is "1". It then walks three nested arrays: days in "lstDayPlan", action stages in "lstActStg"
 * and actions in "lstAct". Finally it copies progress fields from "entExec". JSON errors are only
 * printed here, and setResult is an empty hook that a subclass overrides to receive the result.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.SingleTrainInfoEntity;
import com.syrotor.model.entity.SingleTrainInfoItemEntity02;
import com.syrotor.model.entity.SingleTrianItemEntity01;
import com.syrotor.model.entity.TrainInfoEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 训练计划详情
 */
public class TrainInfoDataHandler extends JsonHttpResponseHandler {
	
	@Override 
	public void onSuccess(JSONObject jSONObject){
		setResult(parse(jSONObject));
	}
	
	@Override 
	public void onSuccess(String response){
		// A malformed body only prints its stack trace, and setResult is not called.
		try {
			JSONObject jSONObject = JSONObjectInstrumentation.init(response);
			setResult(parse(jSONObject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回结果集
	 */
	public void setResult(SingleTrainDataResult result){
		
	}
	/**
	 * 返回结果集
	 */
	public SingleTrainDataResult  parse(JSONObject jSONObject){
		// The entity stays null unless "rs" is "OK" and every required key is present, because
		// setEntity is the last step of the success branch.
		SingleTrainDataResult _result = new SingleTrainDataResult();
		String rs;
		try {
			rs = jSONObject.getString("rs");
			if("OK".equals(rs)){
				
				TrainInfoEntity entity = new TrainInfoEntity();
				String strType = jSONObject.getString("sinFlg");

				// optJSONObject returns null instead of throwing when "entPlan" is absent. The
				// same object also supplies the day list read below.
				JSONObject obj = jSONObject.optJSONObject("entPlan");

				// With "sinFlg" equal to "1", the header fields are skipped and the entity keeps
				// only the day list and the execution data.
				if(!"1".equals(strType)){
					entity.setTitle(obj.getString("title"));
					entity.setCalorie(obj.getString("calorie"));
					entity.setPlanId(obj.getString("planId"));
					entity.setDiff_grade(obj.getString("diff_grade"));
					entity.setMech_train(obj.getString("mech_train"));
					entity.setCost_time(obj.getString("cost_time"));
					entity.setJoin_num(obj.getString("join_num"));
					entity.setPlan_exp(obj.getString("plan_exp"));
					entity.setBig_img(obj.getString("big_img"));
					entity.setTrainPart(obj.getString("trainPart"));
					entity.setAvgcsttime(obj.getString("avgcsttime"));
				}
				
				//训练计划
				JSONArray jsArray01 = obj.optJSONArray("lstDayPlan");
				// A plan without "lstDayPlan" still gets an empty day list, not null.
				ArrayList<SingleTrainInfoEntity> sinList = new ArrayList<SingleTrainInfoEntity>();
				if(jsArray01 != null){
					for(int i=0; i<jsArray01.length(); i++){
						JSONObject obj01 = (JSONObject) jsArray01.get(i);
						SingleTrainInfoEntity itemEntity = new SingleTrainInfoEntity();
						// Day keys read with getString are required, and a missing one aborts the
						// whole parse. "trainPart" and "sActNum" use optString and become empty
						// strings when absent.
						itemEntity.setTitle(obj01.getString("title"));
						itemEntity.setCalorie(obj01.getString("calorie"));
						itemEntity.setPlanId(obj01.getString("planId"));
						itemEntity.setsDpId(obj01.getString("sDpId"));
						itemEntity.setPlan_exp(obj01.getString("plan_exp"));
						itemEntity.setBig_img(obj01.getString("big_img"));
						itemEntity.setMidImg(obj01.getString("midImg"));
						itemEntity.setDiff_grade(obj01.getString("diff_grade"));
						itemEntity.setMech_train(obj01.getString("mech_train"));
						itemEntity.setTrainPart(obj01.optString("trainPart"));
						itemEntity.setsActNum(obj01.optString("sActNum"));
						itemEntity.setDay_cost_time(obj01.getString("day_cost_time"));
						itemEntity.setJoin_num(obj01.getString("join_num"));
						itemEntity.setBgm(obj01.getString("bgm"));
						
						ArrayList<SingleTrianItemEntity01> actList = new ArrayList<SingleTrianItemEntity01>();
						// Read with opt; a day without lstActStg gets an empty action
						// list.
						JSONArray jsArray02 = obj01.optJSONArray("lstActStg");
						for(int j=0; jsArray02 != null && j<jsArray02.length(); j++){
							SingleTrianItemEntity01 iEntity01 = new SingleTrianItemEntity01();
							JSONObject obj02 = (JSONObject) jsArray02.get(j);
							iEntity01.setStrActType(obj02.optString("sActTp"));
							JSONArray jsArray03 = obj02.optJSONArray("lstAct");
							// A stage without a "lstAct" array is not added to the day's list, so
							// that list can be shorter than "lstActStg".
							if(jsArray03 != null){
								ArrayList<SingleTrainInfoItemEntity02> itemlist = new ArrayList<SingleTrainInfoItemEntity02>();
								for(int k=0; k<jsArray03.length(); k++){
									SingleTrainInfoItemEntity02 iEntity = new SingleTrainInfoItemEntity02();
									JSONObject obj03 = (JSONObject) jsArray03.get(k);
									
									// Every action key is read with optString, so absent keys
									// become empty strings and never abort the parsing.
									SingleTrainInfoItemEntity02 iEntity02 = new SingleTrainInfoItemEntity02();
									iEntity02.setActExpId(obj03.optString("actExpId"));
									iEntity02.setActExpTitle(obj03.optString("actExpTitle"));
									iEntity02.setActloop_num(obj03.optString("actloop_num"));
									iEntity02.setActVideo(obj03.optString("actVideo"));
									iEntity02.setComment(obj03.optString("comment"));
									iEntity02.setCostTime(obj03.optString("costTime"));
									iEntity02.setsDetDispFlg(obj03.optString("sDetDispFlg"));
									iEntity02.setStrCSecFlg(obj03.optString("strCSecFlg"));
									iEntity02.setActVideoSimg(obj03.optString("actVideoSimg"));
									iEntity02.setStrCSecs(obj03.optString("strCSecs"));
									iEntity02.setTrainPart(obj03.optString("trainPart"));
									iEntity02.setMechTrain(obj03.optString("mechTrain"));
									iEntity02.setDegreeDiff(obj03.optString("degreeDiff"));
									itemlist.add(iEntity02);
								}
								iEntity01.setList(itemlist);
								actList.add(iEntity01);
							}
							
						}
						itemEntity.setAllActList(actList);
						sinList.add(itemEntity);
					}
				}
				entity.setSinList(sinList);
				
				// getJSONObject throws when "entExec" is missing, so a plan without execution data
				// yields no entity at all.
				JSONObject obj04 = jSONObject.getJSONObject("entExec");
				if(obj04 != null){
					entity.setSp_fd_nums(obj04.getString("sp_fd_nums"));
					entity.setSingleP_fd_nums(obj04.getString("singleP_fd_nums"));
					entity.setStrJSta(obj04.getString("strJSta"));
					entity.setStrNextDay(obj04.getString("strNextDay"));
					entity.setStrLastDay(obj04.getString("strLastDay"));
					entity.setStrSysDay(obj04.getString("strSysDay"));
				}
				_result.setEntity(entity);
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _result;
	}
					
	/**
	 * Non-static inner class; its entity starts null and is set only when parse completes the
	 * success branch.
	 */
	public class SingleTrainDataResult extends JsonResult{
		
		private TrainInfoEntity entity = null;

		public TrainInfoEntity getEntity() {
			return entity;
		}

		public void setEntity(TrainInfoEntity entity) {
			this.entity = entity;
		}

	}
}
