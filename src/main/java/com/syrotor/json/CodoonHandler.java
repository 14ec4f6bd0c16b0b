/*
 * Copies six token fields from the root of a reply into a CodoonInfoEntity held by a CodoonResult.
 * Both onSuccess overloads run parse and hand its result to setResult, which by default only logs.
 * There is no "rs" check; every field is read directly from the top-level object.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.CodoonInfoEntity;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CodoonHandler extends JsonHttpResponseHandler {

	public CodoonHandler() {
	}
	
	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}
	
	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject jsonObject = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(jsonObject));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "CodoonHandler", "onSuccess");
		}
	}

	public void setResult(CodoonResult codoonResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public CodoonResult parse(JSONObject jSONObject) {
		CodoonResult result = new CodoonResult();
		try {
			CodoonInfoEntity entity = new CodoonInfoEntity();
			if(entity!=null){
				entity.setUser_id(jSONObject.getString("user_id"));
				entity.setToken_type(jSONObject.getString("token_type"));
				entity.setExpire_in(jSONObject.getString("expire_in"));
				entity.setScope(jSONObject.getString("scope"));
				entity.setRefresh_token(jSONObject.getString("refresh_token"));
				entity.setAccess_token(jSONObject.getString("access_token"));
				// cdnEntity is replaced only when all six keys were read. If one is missing, the
				// result keeps its initial empty CodoonInfoEntity and the partly filled one is
				// dropped.
				result.setCdnEntity(entity);
			}
		} catch (Exception e) {
			// The error is reported and the result is still returned, so setResult always receives
			// a non-null CodoonResult.
			SportQApplication.reortError(e, "CodoonHandler", "parse");
		}
		return result;
	}

	public class CodoonResult extends JsonResult {

		/**
		 * Starts non-null, so getCdnEntity returns null only after setCdnEntity(null).
		 */
		CodoonInfoEntity cdnEntity=new CodoonInfoEntity();

		public CodoonInfoEntity getCdnEntity() {
			return cdnEntity;
		}

		public void setCdnEntity(CodoonInfoEntity cdnEntity) {
			this.cdnEntity = cdnEntity;
		}
		
		
		
	}
}
