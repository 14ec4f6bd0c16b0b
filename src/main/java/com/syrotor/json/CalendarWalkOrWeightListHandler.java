/*
 * Parses a walking calendar list reply into a CalendarWalkOrWeightListResult. The reply's "lstRet"
 * array holds one record per day, carrying either steps or watts. Both onSuccess overloads run
 * parse and pass its possibly null result to setResult. setResult is empty and must be overridden
 * by the caller. Unlike the figure handlers, the list sits at the top level next to "rs", not
 * inside "entRet".
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.CalendarSportWalkListDataEntity;
import com.syrotor.network.FunctionOfUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 争对 走路日历 步数/瓦特 列表进行 数据解析
 */
public class CalendarWalkOrWeightListHandler extends JsonHttpResponseHandler {

	public CalendarWalkOrWeightListHandler(FunctionOfUrl.Function function,
			RequestParams params) {
		super(function, params);
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}
	
	@Override
	public void onSuccess(String response) {
		try{
			JSONObject jsonObject = JSONObjectInstrumentation.init(response);
			setResult(parse(jsonObject));
		}catch(JSONException e){
			SportQApplication.reortError(e, "CalendarWalkOrWeightListHandler", "onSuccess");
		}
	}
	
	/**
	 * 结果集接口
	 */
	public void setResult(CalendarWalkOrWeightListResult eventResult){
		
	}
	
	/**
	 * 解析并封装相应的数据
	 */
	public CalendarWalkOrWeightListResult parse(JSONObject jsonObject){
		
		// A null input or a non-OK "rs" gives null. A missing "lstRet" throws and returns a result
		// whose list is null.
		CalendarWalkOrWeightListResult result = null;
		if (null != jsonObject) {
			try {
				result = new CalendarWalkOrWeightListResult();
				String resultString = jsonObject.getString("rs");
				if(resultString.equals("OK")){
					
					JSONArray aryBase = jsonObject.getJSONArray("lstRet");
					// An empty array leaves the list null, so callers must treat null as no
					// records.
					if (null != aryBase && aryBase.length()>0) {
						
						// The list is installed before it is filled, so a failure on a later item
						// leaves the earlier items in it.
						result.setLstWItArraylist(new ArrayList<CalendarSportWalkListDataEntity>());
						
						for (int i = 0; i < aryBase.length(); i++) {
							
							JSONObject jsonObjectItem = aryBase.getJSONObject(i);
							
							CalendarSportWalkListDataEntity WalkOrWeightentity = 
									new CalendarSportWalkListDataEntity();
							
							WalkOrWeightentity.setsData(jsonObjectItem.getString("sData"));		//步数 或 瓦特
							WalkOrWeightentity.setsDate(jsonObjectItem.getString("sDate"));		//日期
							// In these handlers only this list reads "sReid"; the figure handlers
							// leave it unset on the same entity type.
							WalkOrWeightentity.setsReid(jsonObjectItem.getString("sReid"));		//报告id
							
							result.getLstWItArraylist().add(WalkOrWeightentity);
						}
						// Sets the list to itself; the items were already added through the
						// getter, so this line has no effect.
						result.setLstWItArraylist(result.getLstWItArraylist());
					}
				}else{
					result = null;
				}
			} catch (Exception e) {
				// The error is reported and the partly built result is returned.
				SportQApplication.reortError(e, "CalendarWalkOrWeightListHandler", "parse");
			}
		}
		return result;
	}
	
	public class CalendarWalkOrWeightListResult extends JsonResult{

		private ArrayList<CalendarSportWalkListDataEntity> lstWItArraylist;
		
		public ArrayList<CalendarSportWalkListDataEntity> getLstWItArraylist() {
			return lstWItArraylist;
		}

		public void setLstWItArraylist(
				ArrayList<CalendarSportWalkListDataEntity> lstWItArraylist) {
			this.lstWItArraylist = lstWItArraylist;
		}
		
		
	}
}
