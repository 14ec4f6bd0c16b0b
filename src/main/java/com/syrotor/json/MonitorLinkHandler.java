/*
 * Reads the "ads" array of a response whose rs is OK and stores each adType and adUrl pair in the
 * MonitorLinkTool singleton. The returned MonitorLinkResult carries no data; the links reach the
 * rest of the app only through that singleton. setResult is an empty hook, and parse errors are
 * printed while pairs stored before the failing entry remain.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.MonitorLinkTool;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监测链接
 */
public class MonitorLinkHandler extends JsonHttpResponseHandler {

	public MonitorLinkHandler(FunctionOfUrl.Function function, RequestParams requestParams) {
		super(function, requestParams);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}
	
	@Override
	public void onSuccess(String jsonObject) {
		// A body that is not valid JSON only prints a stack trace; setResult is not called.
		try {
			JSONObject object = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(object));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setResult(MonitorLinkResult monitorLinkResult) {
	}

	public MonitorLinkResult parse(JSONObject jsonObject) {

		MonitorLinkResult monitorLinkResult = new MonitorLinkResult();
		try {
			String strResult = jsonObject.getString("rs");
			if ("OK".equals(strResult)) {
				JSONArray array = jsonObject.getJSONArray("ads");
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {

						// The cast fails for an entry that is not a JSON object, which ends the
						// loop in the catch; pairs already put into MonitorLinkTool remain.
						JSONObject obj = (JSONObject) array.get(i);
						String strKey = obj.getString("adType");
						String strValue = obj.getString("adUrl");
						MonitorLinkTool.getInstance().putLink(strKey, strValue);

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return monitorLinkResult;
	}

	public class MonitorLinkResult extends JsonResult {

	}
}
