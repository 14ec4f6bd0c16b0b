/*
 * Parses a ranking "like" list into a RankingLikeResult with one OnWristEntity per entry of
 * "lstRet". Only a "YES" status fills the list; any other status returns an empty result. Both
 * onSuccess overloads hand the result to setResult, which here only logs.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.OnWristEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingLikeHandler extends JsonHttpResponseHandler {


	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult( parse( jsonObject));
	}

	@Override
	public void onSuccess(String jsonObject) {
		try{
			JSONObject obj=JSONObjectInstrumentation.init(jsonObject);
			setResult( parse( obj));
		}catch(JSONException e){
			SportQApplication.reortError(e, "RankingLikeHandler", "onSuccess");
		}
		
	}
	public void setResult(RankingLikeResult rankingLikeResult){
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	
	/**
	 * Only JSONException is caught and printed, and any entries added before the failing one stay
	 * in the returned result.
	 */
	public RankingLikeResult parse(JSONObject jsonObject) {
		RankingLikeResult result=new RankingLikeResult();
		try {
			String rs=jsonObject.getString("result");
			if("YES".equals(rs)){
				JSONArray array=jsonObject.getJSONArray("lstRet");
				// Each entity is added as soon as it is built, so a failure partway through keeps
				// the entries already added.
				if(array!=null&&array.length()>0){
					for (int i = 0; i < array.length(); i++) {	
						JSONObject jb=array.getJSONObject(i);
						OnWristEntity entity=new OnWristEntity();
						entity.setAuthFlag(jb.getString("authFlag"));
						entity.setTime(jb.getString("time"));
						entity.setUserId(jb.getString("userId"));
						entity.setUserImg(jb.getString("userImg"));
						entity.setUserName(jb.getString("userName"));
						result.addLikeEntities(entity);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public class RankingLikeResult extends JsonResult{
		ArrayList<OnWristEntity> entities=new ArrayList<OnWristEntity>();

		public ArrayList<OnWristEntity> getEntities() {
			return entities;
		}

		public void setEntities(ArrayList<OnWristEntity> entities) {
			this.entities = entities;
		}
		/**
		 * Recreates the list when setEntities was given null, so adding an entity still works
		 * afterwards.
		 */
		public void addLikeEntities(OnWristEntity entity){
			if(entities==null){
				entities=new ArrayList<OnWristEntity>();
			}
			entities.add(entity);
		}
	}
}
