/*
 * Parses a nearby-users response into NearUserEntity objects and passes the result to setResult,
 * which here only logs. parse catches every exception, reports it through the application's error
 * reporter, and still returns its result object. That object is never null, but it may be only
 * partly filled. The class declares no constructor, so only the implicit no-argument one exists.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.NearUserEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNearbyPeopleListHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// No try is needed, because parse never throws and always returns a non-null result.
		setResult(parse(jsonObject));
	}
	
	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			// When the text is not valid JSON, the failure is reported and setResult is not
			// called.
			SportQApplication.reortError(e, "GetNearbyPeopleListHandler", "onSuccess");
		}
	}

	public void setResult(NearPDateResult nearPDateResult){
		LogUtils.d("返回主页数据的结果集","返回成功");
	}
	
	public NearPDateResult parse(JSONObject jsonObject) {
		NearPDateResult nearPDateResult = new NearPDateResult();
		try {
			// Entries are collected locally and attached only after the loop. For example, with
			// "rs" set to "OK" and the third entry missing "sAge", the result keeps "OK" but has
			// no entries from this response and no message.
			ArrayList<NearUserEntity> NearPEntities = new ArrayList<NearUserEntity>();
			
			String result = jsonObject.getString("rs");
			// The rs value is stored before branching, so it survives any later failure in
			// parsing.
			nearPDateResult.setResult(result);
			if ("OK".equals(result)) {
				JSONArray ary = jsonObject.getJSONArray("lstNp");
				if(ary!=null&&ary.length()>0){
					for(int i=0;i<ary.length();i++){
						JSONObject obj = ary.getJSONObject(i);
						NearUserEntity entity = new NearUserEntity();
						entity.setsUId(obj.getString("sUId"));
						entity.setsUImg(obj.getString("sUImg"));
						entity.setsName(obj.getString("sName"));
						// getDouble throws if "sDist" is absent or cannot be converted to a
						// number, which aborts the whole list.
						entity.setsDist(obj.getDouble("sDist"));
						entity.setsDate(obj.getString("sDate"));
						entity.setsSex(obj.getString("sSex"));
						entity.setsAge(obj.getString("sAge"));
						entity.setsSign(obj.getString("sSign"));
						entity.setsLkSp(obj.getString("sLkSp"));
						entity.setAtRes(obj.getString("atRes"));
						entity.setAtFlg(obj.getString("atFlg"));
						NearPEntities.add(entity);
					}
				}
				nearPDateResult.setNearPDateEntites(NearPEntities);
			} else {
				// A non-OK response without "message" is reported as an error, and the result
				// keeps only its rs value.
				String message = jsonObject.getString("message");
				nearPDateResult.setMessage(message);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "GetNearbyPeopleListHandler", "parse");
		}
		return nearPDateResult;
	}

	/**
	 * 消息结果集类
	 *
	 */
	public class NearPDateResult extends JsonResult{
		/**
		 * Starts empty and is replaced only on an "OK" response that parses completely.
		 */
		ArrayList<NearUserEntity> NearPDateEntites = new ArrayList<NearUserEntity>();
		/**
		 * parse never sets this field, so it stays null for results built here.
		 */
		private String sSnt;

		/**
		 * @return NearPDateEntites
		 */
		public ArrayList<NearUserEntity> getNearPDateEntites() {
			return NearPDateEntites;
		}

		/**
		 * @param nearPDateEntites
		 */
		public void setNearPDateEntites(ArrayList<NearUserEntity> nearPDateEntites) {
			NearPDateEntites = nearPDateEntites;
		}

		/**
		 * @return sSnt
		 */
		public String getsSnt() {
			return sSnt;
		}

		/**
		 * @param sSnt
		 */
		public void setsSnt(String sSnt) {
			this.sSnt = sSnt;
		}
		
	}
	
}
