/*
 * Parses the reply to setting a place by the user, keeping the rs code and the upcd value only
 * when the code is OK. Both onSuccess overloads pass the result to setResult, which only logs.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetplacebyMyselfHandler extends JsonHttpResponseHandler {
	public SetplacebyMyselfHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	public void setResult(SetplacebyMyselfResult setplacebyMyselfResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			// Malformed text is only printed, and setResult is not called.
			e.printStackTrace();
		}
	}

	public SetplacebyMyselfResult parse(JSONObject jsonObject) {
		SetplacebyMyselfResult result = new SetplacebyMyselfResult();

		try {
			String strResult = jsonObject.getString("rs");
			// Any other code returns a result with no code and no upcd set.
			if ("OK".equals(strResult)) {
				result.setResult(strResult);
				result.setstrUpcd(jsonObject.getString("upcd"));
			}
		} catch (Exception e) {
			// A missing key yields null, so setResult must accept a null result.
			result = null;
		}

		return result;
	}

	public class SetplacebyMyselfResult extends JsonResult {

		String strUpcd;

		public String getstrUpcd() {
			return strUpcd;
		}

		public void setstrUpcd(String strUpcd) {
			this.strUpcd = strUpcd;
		}

	}
}
