/*
 * Parses the JSON object returned by the Strava authorization exchange into a StravaAuthResult.
 * The result holds the access token and a StravaInfoEntity filled from the "athlete" object. Both
 * onSuccess overloads feed parse and then pass its result to setResult. The string overload first
 * builds a JSONObject and reports a malformed body instead of calling setResult. The base
 * setResult only logs, so the parsed data reaches other code only through an override of it.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.StravaInfoEntity;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Strava 获取个人信息
 */
public class StravaAuthHandler extends JsonHttpResponseHandler {
	@Override 
	public void onSuccess(JSONObject jSONObject){
		setResult(parse(jSONObject));
	}
	@Override 
	public void onSuccess(String response){
		// If the string is not valid JSON, the error is reported under "onSuccess" and setResult
		// is not called at all.
		try {
			JSONObject jSONObject = JSONObjectInstrumentation.init(response);
			setResult(parse(jSONObject));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "StravaAuthHandler", "onSuccess");
		}
	}
	/**
	 * 返回主页数据的结果集
	 */
	public void setResult(StravaAuthResult stravaAuthResult){
		// The base version drops the result after a debug log; an override is needed to use the
		// token and athlete entity.
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	/**
	 * 返回结果集接口
	 */
	public StravaAuthResult  parse(JSONObject jSONObject){
		StravaAuthResult _result = new StravaAuthResult();
		
		try {
			
			// getString throws when "access_token" is absent, which skips the athlete parsing too
			// and returns a result with neither token nor entity.
			String token = jSONObject.getString("access_token");
			if(!StringUtils.isNull(token))
				_result.setToken(token);
		
			JSONObject athObj = jSONObject.getJSONObject("athlete");
			
			StravaInfoEntity _entity = new StravaInfoEntity();

			// Every athlete key is read with getString and so is required. The first missing key
			// throws, the entity is never attached, and a token set above stays in the result.
			_entity.setSex(athObj.getString("sex"));
			_entity.setFollower(athObj.getString("follower"));
			_entity.setResource_state(athObj.getString("resource_state"));
			_entity.setPremium(athObj.getString("premium"));
			_entity.setState(athObj.getString("state"));
			_entity.setLastname(athObj.getString("lastname"));
			_entity.setMeasurement_preference(athObj.getString("measurement_preference"));
			_entity.setFirstname(athObj.getString("firstname"));
			_entity.setProfile_medium(athObj.getString("profile_medium"));
			_entity.setMutual_friend_count(athObj.getString("mutual_friend_count"));
			_entity.setCity(athObj.getString("city"));
			_entity.setCountry(athObj.getString("country"));
			_entity.setUserId(athObj.getString("id"));
			_entity.setFriend_count(athObj.getString("friend_count"));
			_entity.setUpdated_at(athObj.getString("updated_at"));
			_entity.setEmail(athObj.getString("email"));
			_entity.setDate_preference(athObj.getString("date_preference"));
			_entity.setFtp(athObj.getString("ftp"));
			_entity.setFollower_count(athObj.getString("follower_count"));
			_entity.setCreated_at(athObj.getString("created_at"));
			_entity.setFriend(athObj.getString("friend"));
			_entity.setProfile(athObj.getString("profile"));
						
			_result.setEntity(_entity);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return _result;
	}
	
	/**
	 * Non-static inner class, so instances are created through a handler instance; both fields
	 * stay null until parse sets them.
	 */
	public class StravaAuthResult extends JsonResult{
		
		StravaInfoEntity entity;
		String token;
		
		public StravaInfoEntity getEntity() {
			return entity;
		}
		public void setEntity(StravaInfoEntity entity) {
			this.entity = entity;
		}
		public String getToken() {
			return token;
		}
		public void setToken(String token) {
			this.token = token;
		}

		
	}
}
