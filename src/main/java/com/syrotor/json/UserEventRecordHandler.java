/*
 * Builds a UserEventRecordResult from a reply whose sptStatisInfo object carries eight summary
 * strings plus lstRec, a list of months, each with its day strings. Text replies are parsed first,
 * and errors in either step go to SportQApplication.reortError tagged with the class and method
 * name. setResult is an empty hook that subclasses override.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.UserRecordEntity;
import com.syrotor.model.entity.UserRecordItemEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserEventRecordHandler extends JsonHttpResponseHandler{

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(content);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "UserEventRecordHandler", "onSuccess");
		}
	}
	
	public void setResult(UserEventRecordResult eventResult) {	
	}
	
	/**
	 * A null input or any missing key leaves the result's entity null, because setEntity runs only
	 * after every field and the whole lstRec loop succeed; no rs value is read here.
	 */
	public UserEventRecordResult parse(JSONObject jsonObject){
		UserEventRecordResult result = new UserEventRecordResult();
		if(null != jsonObject){
			try {
				UserRecordEntity entity = new UserRecordEntity();
				JSONObject obj = jsonObject.getJSONObject("sptStatisInfo");
				entity.setsRs(obj.getString("sRs"));
				entity.setStrAuthority(obj.getString("strAuthority"));
				entity.setStrStDist(obj.getString("strStDist"));
				entity.setStrStEneg(obj.getString("strStEneg"));
				entity.setStrStNum(obj.getString("strStNum"));
				entity.setStrStTime(obj.getString("strStTime"));
				entity.setStrCD(obj.getString("strCD"));
				entity.setStrCW(obj.getString("strCW"));
				
				// getJSONArray throws when lstRec is absent, so the whole record is dropped rather
				// than kept without months.
				JSONArray ary = obj.getJSONArray("lstRec");
				if(null != ary && ary.length() >0){
					ArrayList<UserRecordItemEntity> entityItemList = new ArrayList<UserRecordItemEntity>();
					for(int i=0 ; i < ary.length() ; i++){
						JSONObject itemEntity = ary.getJSONObject(i);
						UserRecordItemEntity childEntity = new UserRecordItemEntity();
						childEntity.setSportYM(itemEntity.getString("sYM"));
						JSONArray itemAry = itemEntity.getJSONArray("lstD");
						if(null != itemAry && itemAry.length() > 0){
							ArrayList<String> sptDayList = new ArrayList<String>();
							for(int j=0 ; j < itemAry.length() ; j++){
								// Each day entry must already be a JSON string, since the cast
								// fails otherwise and the whole parse falls into the catch.
								sptDayList.add((String) itemAry.get(j));
							}
							childEntity.setSptRecordList(sptDayList);
						}
						entityItemList.add(childEntity);
					}
					// The month list is attached only when lstRec has entries, so an empty lstRec
					// leaves the entity's record list unset.
					entity.setSptRecordList(entityItemList);
				}
				result.setEntity(entity);
			} catch (Exception e) {
				SportQApplication.reortError(e, "UserEventRecordHandler", "parse");
			}
		}
		return result;
	}
	
	
	public class UserEventRecordResult extends JsonResult{
		private UserRecordEntity entity;

		public UserRecordEntity getEntity() {
			return entity;
		}

		public void setEntity(UserRecordEntity entity) {
			this.entity = entity;
		}
		
	}
}
