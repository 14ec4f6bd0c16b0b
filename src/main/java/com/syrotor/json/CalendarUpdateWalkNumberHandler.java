/*
 * Parses the reply to a walk-number update: each element of "lstRet" becomes a
 * CalendarSportWeightListDataEntity holding its sDate and sData strings, collected in a
 * CalendarUpdateWalkNumberResult. Both onSuccess overloads pass the outcome to setResult. parse
 * returns null for a null reply or a non-"OK" "rs".
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.CalendarSportWeightListDataEntity;
import com.syrotor.network.FunctionOfUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarUpdateWalkNumberHandler extends JsonHttpResponseHandler {

	public CalendarUpdateWalkNumberHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}

	@Override
	public void onSuccess(String jsonString) {
		try {
			JSONObject jsonObject = JSONObjectInstrumentation.init(jsonString);
			setResult(parse(jsonObject));
		} catch (JSONException e) {
			// Malformed text is reported, and setResult is not called.
			SportQApplication.reortError(e,"CalendarUpdateWalkNumberHandler","onSuccess");
		}
	}
	
	public void setResult(
			CalendarUpdateWalkNumberResult eventResult) {

	}

	/**
	 * 解析 json
	 */
	public CalendarUpdateWalkNumberResult parse(JSONObject jsonObject) {
		CalendarUpdateWalkNumberResult result = null;
		if (jsonObject != null) {
			try {
				// Created before "rs" is read, so an exception from any later read still returns
				// this object with whatever entries were added.
				result = new CalendarUpdateWalkNumberResult();
				String resultString = jsonObject.getString("rs");
				if (resultString.equals("OK")) {
				
					JSONArray arylscWIt = jsonObject.getJSONArray("lstRet");
					// An empty "lstRet" never creates the list, so getEntityArrayList returns null
					// rather than an empty list.
					if(arylscWIt != null && arylscWIt.length()>0){
						result.entityArrayList = new ArrayList<CalendarSportWeightListDataEntity>();
						for(int i=0; i<arylscWIt.length(); i++){
							JSONObject jsonObjectItem = arylscWIt.getJSONObject(i);
							CalendarSportWeightListDataEntity entity = new CalendarSportWeightListDataEntity();
							// A missing key throws; for example, a failure at index 2 leaves two
							// entries in the list.
							entity.setsDate(jsonObjectItem.getString("sDate"));
							entity.setsData(jsonObjectItem.getString("sData"));
							
							result.entityArrayList.add(entity);
						}
					}
					// Stores the list the loop already assigned directly.
					result.setEntityArrayList(result.entityArrayList);
				}else{
					result = null;
				}
			} catch (Exception e) {
				SportQApplication.reortError(e,"CalendarUpdateWalkNumberHandler","parse");
			}
		}else{
			// Repeats the initial null, so a null reply returns null.
			result = null;
		}
		return result;
	}
	
	
	/*************************************************************更改积步器数据的实体类******************************************************************************/
	public class CalendarUpdateWalkNumberResult extends JsonResult {
		
		private ArrayList<CalendarSportWeightListDataEntity> entityArrayList;

		public ArrayList<CalendarSportWeightListDataEntity> getEntityArrayList() {
			return entityArrayList;
		}

		public void setEntityArrayList(
				ArrayList<CalendarSportWeightListDataEntity> entityArrayList) {
			this.entityArrayList = entityArrayList;
		}
		
	}
	
	
}
