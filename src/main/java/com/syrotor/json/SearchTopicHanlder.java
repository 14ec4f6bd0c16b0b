/*
 * Parses a topic search response, keyed by rs, into TopicEntity objects built from the tpcLst
 * array. Both onSuccess overloads send the result to setResult, which only logs. Errors go to
 * SportQApplication.reortError.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTopicHanlder extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}

	public void setResult(SearchTopicResult searchTopicResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	
	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "SearchTopicHanlder","onSuccess");
		}
	}

	public SearchTopicResult parse(JSONObject jSONObject) {
		SearchTopicResult searchTopicResult=new SearchTopicResult();
		try {
			String result=jSONObject.getString("rs");
			searchTopicResult.setResult(result);
			// Created before the code check, so any response that parses without error attaches a
			// list. That list is empty when the code is not SUCCESS or the array is empty.
			ArrayList<TopicEntity> entities=new ArrayList<TopicEntity>();
			if("SUCCESS".equals(result)){
				JSONArray array= jSONObject.getJSONArray("tpcLst");
				if (array!=null&&array.length()>0) {
					// A missing key in any item throws and skips the setter. The result then keeps
					// its own default empty list rather than the partial one.
					for (int i = 0; i < array.length(); i++) {
						TopicEntity entity=new TopicEntity();
						JSONObject obj=array.getJSONObject(i);
						entity.setSptFlg(obj.getString("sptFlg"));
						entity.setTpcLbl(obj.getString("tpcLbl"));
						entity.setsBUrl(obj.getString("strBUrl"));
						entity.setsLesLnk(obj.getString("sLesLnk"));
						entity.setsLesT(obj.getString("sLesT"));
						entity.setsType(obj.getString("sType"));
						entities.add(entity);
					}
				}
			}
			searchTopicResult.setTopicEntities(entities);
		} catch (Exception e) {
			SportQApplication.reortError(e, "SearchTopicHanlder","parse");
		}
		
		return searchTopicResult;
	}
	
	public class SearchTopicResult extends JsonResult{
		/**
		 * Starts empty, so the getter returns a list unless a caller sets null.
		 */
		ArrayList<TopicEntity> topicEntities=new ArrayList<TopicEntity>();

		public ArrayList<TopicEntity> getTopicEntities() {
			return topicEntities;
		}

		public void setTopicEntities(ArrayList<TopicEntity> topicEntities) {
			this.topicEntities = topicEntities;
		}
		
	}
}
