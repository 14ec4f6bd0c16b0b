/*
 * Parses a JSON response listing sport records into a StravaGetDeleteResult holding a list of
 * TripartiteInfo entries. The object must carry "rs" equal to "OK" and a "sptLst" array. Each
 * element is mapped field by field, with calories cut to whole numbers and the device type turned
 * into a source label. Both onSuccess overloads route through parse and then setResult, whose base
 * version only logs.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.orm.entity.TripartiteInfo;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Strava 获取删除数据
 */
public class StravaGetDeleteHandler extends JsonHttpResponseHandler {
	@Override 
	public void onSuccess(JSONObject jSONObject){
		setResult(parse(jSONObject));
	}
	@Override 
	public void onSuccess(String response){
		try {
			JSONObject jSONObject = JSONObjectInstrumentation.init(response);
			setResult(parse(jSONObject));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "StravaGetDeleteHandler", "onSuccess");
		}
	}
	/**
	 * 返回主页数据的结果集
	 */
	public void setResult(StravaGetDeleteResult stravaGetDeleteResult){
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	/**
	 * 返回结果集接口
	 */
	public StravaGetDeleteResult  parse(JSONObject jSONObject){
		StravaGetDeleteResult _result = new StravaGetDeleteResult();
		try {
			String rs = jSONObject.getString("rs");		
			// For any other "rs" value the result's list stays null rather than empty.
			if(rs != null && "OK".equals(rs)){
				
				ArrayList<TripartiteInfo> entity = new ArrayList<>();
				JSONArray jsObj = jSONObject.getJSONArray("sptLst");
				
				// The list is attached only after the loop finishes, so one element missing a
				// required key leaves the whole result with a null list.
				for(int i = 0;i < jsObj.length();i++){
					
					JSONObject js = jsObj.getJSONObject(i);
					TripartiteInfo _entity = new TripartiteInfo(); 

					_entity.setTriparSptInfoId(js.getString("spt_id"));
					_entity.setTriparSptCode(js.getString("sports_type"));
					_entity.setTriparDeleteFlag(js.getString("del_flag"));
					_entity.setTriparSptStartTime(js.getString("start_time"));
					String calor = js.getString("total_calories");
					// Drops the fractional part as text, without rounding: "356.7" becomes "356",
					// and a value without a dot is kept as is.
					if(!StringUtils.isNull(calor) && calor.contains(".")){
						calor = calor.substring(0, calor.indexOf("."));
					}
					_entity.setTriparCalorie(calor);
					
					_entity.setTriparSptDistance(js.getString("total_length"));
					_entity.setTriparSptLastTime(js.getString("total_time"));
					_entity.setSportqUserId(js.getString("user_id"));
					_entity.setTriparUserId(js.getString("devices_id"));
		        	
		        	String trFlag = js.getString("devices_type");
		        	// Only devices_type "1" gives "Strava"; every other value, unknown ones
		        	// included, is labelled "Runkeeper".
		        	if(trFlag != null && "1".equals(trFlag)){
		        		_entity.setTriparFlag("Strava");
		        	}else{
		        		_entity.setTriparFlag("Runkeeper");
		        	}
		        	
					entity.add(_entity);
				}
				
				_result.setEntity(entity);
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return _result;
	}
	
	public class StravaGetDeleteResult extends JsonResult{
		
		ArrayList<TripartiteInfo> entity;

		public ArrayList<TripartiteInfo> getEntity() {
			return entity;
		}

		public void setEntity(ArrayList<TripartiteInfo> entity) {
			this.entity = entity;
		}
	
	}
}
