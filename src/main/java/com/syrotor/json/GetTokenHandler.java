/*
 * Parses a token response and passes the GetTokenResult to setResult, which only logs unless
 * overridden. The String path reports malformed JSON and skips setResult.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.GetTokenEnetity;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject)); // 结果集
	}

	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject json = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(json)); // 结果集
		} catch (JSONException e) {
			SportQApplication.reortError(e, "GetTokenHandler",
					"onSuccess");
		}
	}

	public void setResult(
			GetTokenResult inviteTencentFriResult) {
		LogUtils.d("获取token", "获取成功");
	}

	public GetTokenResult parse(JSONObject jsonObject) {
		
		GetTokenResult getTokenResult = new GetTokenResult();
		try {
			String rs = jsonObject.getString("rs");
			getTokenResult.setResult(rs);
			// Only an OK response carries the token, read from entUD; if entUD or its token is
			// missing, the token entity stays null while rs is still set.
			if ("OK".equals(rs)) {
				GetTokenEnetity getTokenEnrtity = new GetTokenEnetity();
				JSONObject jo = jsonObject.getJSONObject("entUD");
				String token=jo.getString("token");
				getTokenEnrtity.setToken(token);
				getTokenResult.setmineEnrtity(getTokenEnrtity);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "GetTokenHandler",
					"parse");
		}
		// Never null, but its token entity is null for any response other than a complete OK.
		return getTokenResult;
	}
	
	public class GetTokenResult extends JsonResult {
		private GetTokenEnetity tokenEnrtity;
		public GetTokenEnetity getTokenEnrtity() {
			return tokenEnrtity;
		}
		/**
		 * Sets the field that getTokenEnrtity returns.
		 */
		public void setmineEnrtity(GetTokenEnetity tokenEnrtity) {
			this.tokenEnrtity = tokenEnrtity;
		}		
	}
}
