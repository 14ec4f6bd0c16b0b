/*
 * Turns a JSON array of Strava activities into TripartiteInfo records carrying distance, duration,
 * a sport code and an estimated calorie count. The constructor opens a SnsDictDB on the given
 * context. For each activity, parse queries it for the calorie figure of the chosen sport code.
 * Activities whose duration or computed calories come out as zero or less are left out of the
 * list. As in the sibling handlers, onSuccess feeds parse and then setResult, and the base
 * setResult only logs.
 */
package com.syrotor.json;

import android.content.Context;

import com.blueware.agent.android.instrumentation.JSONArrayInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.SnsDictDB;
import com.syrotor.db.orm.entity.TripartiteInfo;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Strava 获取运动记录
 */
public class StravaInfoHandler extends JsonHttpResponseHandler {
	
	private Context mContext;
	private SnsDictDB dictDB;
	
	public StravaInfoHandler(Context context) {
		this.mContext = context;
		dictDB = new SnsDictDB(mContext);
	}
	
	@Override 
	public void onSuccess(JSONArray jSONArray){
		setResult(parse(jSONArray));
	}
	@Override 
	public void onSuccess(String response){
		try {
			JSONArray jSONArray = JSONArrayInstrumentation.init(response);
			setResult(parse(jSONArray));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "StravaInfoHandler", "onSuccess");
		}
	}
	/**
	 * 返回主页数据的结果集
	 */
	public void setResult(StravaInfoResult stravaInfoResult){
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	/**
	 * 返回结果集接口
	 */
	public StravaInfoResult  parse(JSONArray jSONArray){
		StravaInfoResult _result = new StravaInfoResult();
		ArrayList<TripartiteInfo> entity = new ArrayList<>();
		
		// For an empty array the loop body never runs, so the result's list stays null rather than
		// empty.
		for(int i = 0;i < jSONArray.length();i++){
			try {
				JSONObject js = jSONArray.getJSONObject(i);
				
				TripartiteInfo _entity = new TripartiteInfo(); 
				_entity.setTriparSptInfoId(js.getString("id"));
				String dis = js.getString("distance");  //单位米
				// Metres are divided by 1000 and the decimal text is then cut to its first three
				// characters: 5234.5 m gives "5.2345" and then "5.2", and 800 m gives "0.8".
				String di = String.valueOf(Double.valueOf(dis) / 1000);  //公里
				//截取前三位字符
				if(!StringUtils.isNull(di)){
					if(di.length() > 3){
						di = di.substring(0, 3); 
					}else{
						di = di.substring(0, di.length());
					}
				}
				_entity.setTriparSptDistance(di);
				_entity.setTriparSptLastTime(js.getString("moving_time"));
				String type = js.getString("type");
				// Strava type names not matched below keep this default code.
				String spCode = "B044";
				if ("Walk".equals(type)) {
					spCode = "B017";
				} else if ("Run".equals(type)){
					spCode = "B014";
				} else if ("Swim".equals(type)) {
					spCode = "B015";
				} else if ("Ride".equals(type)){
					//骑车
					spCode = "B016";
				}else if("Hike".equals(type)){
					spCode = "B019";
				}else if("Yoga".equals(type)){
					spCode = "B026";
				}else if("Ice Skate".equals(type)){
					spCode = "B024";
				}else if("Inline Skate".equals(type)){
					spCode = "B034";
				}else if("Crossfit".equals(type)){
					spCode = "B029";
				}else if("Canoe".equals(type) || "Kayak".equals(type) || "Row".equals(type)){
					spCode = "B023";
				}
				
				_entity.setTriparSptCode(spCode);
				SnsDictEntity dictEntity = dictDB.getsnsDictEntiyBySCode(spCode);
				
				int lastTime = Integer.valueOf(_entity.getTriparSptLastTime());
				// The dictionary value is multiplied by the moving time in seconds before the
				// integer division by 3600. For example, 600 * 1800 / 3600 = 300. Multiplying
				// first keeps activities shorter than an hour from truncating to zero straight
				// away.
				int calorie = Integer.valueOf(dictEntity.getStrKaluli()) * lastTime/3600;
				_entity.setTriparCalorie(String.valueOf(calorie));
				_entity.setTriparSptStartTime(js.getString("start_date_local"));
				// Stores a string made of two quote characters as the image value.
				_entity.setTriparImg("\"\"");
				// Only entries with both a positive duration and positive calories reach the list;
				// others are parsed and then dropped.
				if(calorie > 0 && lastTime > 0){
					entity.add(_entity);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			_result.setEntity(entity);
		}
		
		return _result;
	}
	
	public class StravaInfoResult extends JsonResult{
		
		ArrayList<TripartiteInfo> entity;

		public ArrayList<TripartiteInfo> getEntity() {
			return entity;
		}

		public void setEntity(ArrayList<TripartiteInfo> entity) {
			this.entity = entity;
		}
	
	}
}
