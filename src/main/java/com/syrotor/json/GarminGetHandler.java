/*
 * Flattens a grouped activity reply into one list of TripartiteInfo rows tagged "Garmin" and
 * passes it to setResult. Each element of "sptLst" is a group carrying its own "startT" and an
 * "sptR" array of records. Every record becomes one row, in group order. The string path builds a
 * JSONObject first and reports a conversion error instead of calling setResult.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.orm.entity.TripartiteInfo;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GarminGetHandler extends JsonHttpResponseHandler{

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
			SportQApplication.reortError(e, "GarminGetHandler", "onSuccess");
		}
	}

	/**
	 * Only logs a fixed debug message and drops the argument.
	 */
	public void setResult(GarminGetResult garminGetResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	
	public GarminGetResult parse(JSONObject jSONObject) {
		GarminGetResult getGarminResult = new GarminGetResult();
		try {
			String rs = jSONObject.getString("rs");
			if(rs!=null && "OK".equals(rs)){
				ArrayList<TripartiteInfo> entities = new ArrayList<TripartiteInfo>();
				JSONArray ary = jSONObject.getJSONArray("sptLst");
				for(int i=0;i<ary.length();i++){
					JSONObject jsList = ary.getJSONObject(i);
					JSONArray jss = jsList.getJSONArray("sptR");
					for(int j=0;j<jss.length();j++){
						JSONObject js = jss.getJSONObject(j);
						TripartiteInfo tInfo = new TripartiteInfo();
						tInfo.setTriparSptInfoId(js.getString("sptId"));
						tInfo.setTriparSptCode(js.getString("sptT"));
						tInfo.setTriparCalorie(js.getString("numCr"));
						tInfo.setTriparSptLastTime(js.getString("strCt"));
						tInfo.setTriparSptDistance(js.getString("strD"));
						// The last record of each group gets show-line "0" and the rest get "1": a
						// group of three records yields "1", "1", "0", and a single-record group
						// yields "0".
						if(j==jss.length()-1)
							tInfo.setTriparShowLine("0");
						else
							tInfo.setTriparShowLine("1");
						// Only the first row of a group carries the group's start time; later rows
						// leave it unset.
						if(j==0){
							tInfo.setTriparSptStartTime(jsList.getString("startT"));
						}
						tInfo.setTriparFlag("Garmin");
						entities.add(tInfo);
					}
				}
				getGarminResult.setEntity(entities);
			}
		} catch (JSONException e) { 
			// Any missing key discards all rows, since setEntity runs only after both loops
			// finish.
			e.printStackTrace();
		}
		return getGarminResult;
	}

	public class GarminGetResult extends JsonResult {
		ArrayList<TripartiteInfo> entity;

		public ArrayList<TripartiteInfo> getEntity() {
			return entity;
		}

		public void setEntity(ArrayList<TripartiteInfo> entity) {
			this.entity = entity;
		} 
	}

}
