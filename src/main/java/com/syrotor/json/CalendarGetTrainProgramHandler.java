/*
 * Turns the reply for a day's training list into CalendarGetTrainProgramEntity objects, one per
 * element of the "lstRet" array, each with seven string fields. Both onSuccess overloads end in
 * setResult(parse(...)). parse returns null for a null reply or a non-"OK" "rs", and an object
 * whose list may be null or partly filled otherwise.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.CalendarGetTrainProgramEntity;
import com.syrotor.network.FunctionOfUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日历获取每日的详细训练列表
 */
public class CalendarGetTrainProgramHandler extends JsonHttpResponseHandler {

	public CalendarGetTrainProgramHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}
	
	@Override
	public void onSuccess(String jsonString) {
		try {
			// A JSONException here skips setResult entirely, so malformed text delivers no result
			// at all, not even null.
			JSONObject jsonObject = JSONObjectInstrumentation.init(jsonString);
			setResult(parse(jsonObject));
		} catch (JSONException e) {
			SportQApplication.reortError(e,"CalendarGetTrainProgramHandler","onSuccess");
		}
	}
	
	/**
	 * The body is empty, so any use of the parsed list depends on an overriding body.
	 */
	public void setResult(
			CalendarGetTrainProgramResult eventResult) {

	}

	/**
	 * 解析 json
	 */
	public CalendarGetTrainProgramResult parse(JSONObject jsonObject) {
		CalendarGetTrainProgramResult result = null;
		if (jsonObject != null) {
			try {
				// Assigned before any field is read, so if a read throws, the catch leaves this
				// partly filled object to be returned rather than null.
				result = new CalendarGetTrainProgramResult();
				String resultString = jsonObject.getString("rs");
				if (resultString.equals("OK")) {
					
					JSONArray aryBase = jsonObject.getJSONArray("lstRet");
					// An empty "lstRet" never creates the list, so callers must expect a null
					// arrayList as well as a filled one.
					if(aryBase != null && aryBase.length()>0){
					
						result.arrayList = new ArrayList<CalendarGetTrainProgramEntity>();
						for(int i=0; i<aryBase.length(); i++){
							JSONObject jsonObjectItem = aryBase.getJSONObject(i);
							CalendarGetTrainProgramEntity entity = new CalendarGetTrainProgramEntity();
							// Each key is read with getString, which throws when the key is
							// missing; if item 1 of three lacks "sTime", only item 0 was added and
							// the loop stops there.
							entity.setsPId(jsonObjectItem.getString("sPId"));
							entity.setsPTit(jsonObjectItem.getString("sPTit"));
							entity.setsPType(jsonObjectItem.getString("sPType"));
							entity.setsHistId(jsonObjectItem.getString("sHistId"));
							entity.setsDur(jsonObjectItem.getString("sDur"));
							entity.setsCal(jsonObjectItem.getString("sCal"));
							entity.setsTime(jsonObjectItem.getString("sTime"));
							
							result.arrayList.add(entity);
						}
					}
					// Stores the same list the loop already assigned directly to the field.
					result.setArrayList(result.arrayList);
				}else{
					// Any non-"OK" status discards the created result, so callers see null.
					result = null;
				}
			} catch (Exception e) {
				SportQApplication.reortError(e,"CalendarGetTrainProgramHandler","parse");
			}
		}
		return result;
	}
	
	
	/*************************************************************日历获取每日的详细训练列表的实体类******************************************************************************/
	public class CalendarGetTrainProgramResult extends JsonResult {
		
		private ArrayList<CalendarGetTrainProgramEntity> arrayList;

		public ArrayList<CalendarGetTrainProgramEntity> getArrayList() {
			return arrayList;
		}

		public void setArrayList(
				ArrayList<CalendarGetTrainProgramEntity> arrayList) {
			this.arrayList = arrayList;
		}
		
		
	}
	
	
	
}
