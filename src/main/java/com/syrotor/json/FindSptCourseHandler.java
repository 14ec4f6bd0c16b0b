/*
 * Parses a course listing reply, read from the "lstLes" array, into a FindSptCourseResult and
 * passes it to setResult. The string path converts text to a JSONObject first and reports a
 * conversion error instead of calling setResult; both paths share parse. Any missing key drops the
 * whole list, because entities is attached only after the loop finishes.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FindSportCourseEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindSptCourseHandler extends JsonHttpResponseHandler{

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
			SportQApplication.reortError(e, "FindSptCourseHandler", "onSuccess");
		}
	}

	/**
	 * Only logs a fixed debug message; code that needs the courses must override it.
	 */
	public void setResult(FindSptCourseResult findSptCourseResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	
	public FindSptCourseResult parse(JSONObject jSONObject) {
		FindSptCourseResult fResult = new FindSptCourseResult();
		ArrayList<FindSportCourseEntity> entities = new ArrayList<FindSportCourseEntity>();
		try {
			String rs = jSONObject.getString("rs");
			if(rs!=null && "OK".equals(rs)){
				// There is no empty check here; an empty array still yields an empty, non-null
				// list.
				JSONArray ary = jSONObject.getJSONArray("lstLes");
				for(int i=0;i<ary.length();i++){
					JSONObject jb = ary.getJSONObject(i);
					FindSportCourseEntity fEntity = new FindSportCourseEntity();
					fEntity.setsTpTitle(jb.getString("sTpTitle"));
					fEntity.setsLesUrl(jb.getString("sLesUrl"));
					fEntity.setsLesDt(jb.getString("sLesDt"));
					fEntity.setsTpCon(jb.getString("sTpCon"));
					// The reply key read here is "sBgImg", which differs from the setter's
					// spelling.
					fEntity.setsBigImg(jb.getString("sBgImg"));
					fEntity.setsSmImg(jb.getString("sSmImg"));
					fEntity.setsIcon(jb.getString("sIcon"));
					fEntity.setsSptType(jb.getString("sSptType"));
					fEntity.setsTpLbl(jb.getString("sTpLbl"));
					fEntity.setsShLbl(jb.getString("sShLbl"));
					fEntity.setsRdNum(jb.getString("sRdNum"));
					fEntity.setsLesId(jb.getString("sLesId"));
					entities.add(fEntity);
				}
				fResult.setEntities(entities);
			}
		} catch (JSONException e) { 
			// After a failure the returned result has a null entity list.
			e.printStackTrace();
		}
		return fResult;
	} 


	public class FindSptCourseResult extends JsonResult {
		ArrayList<FindSportCourseEntity> entities;

		public ArrayList<FindSportCourseEntity> getEntities() {
			return entities;
		}

		public void setEntities(ArrayList<FindSportCourseEntity> entities) {
			this.entities = entities;
		}
	}

}
