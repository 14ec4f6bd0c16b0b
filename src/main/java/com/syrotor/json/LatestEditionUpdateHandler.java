/*
 * Reads the reply to a latest-edition update request into a LatestEditionUpdateResult. Both
 * onSuccess overloads end in parse and then hand the result to setResult, which does nothing in
 * this class, so a subclass overriding it is what receives the data. parse fills the entity only
 * when rs is OK and udp has at least one key.
 */
package com.syrotor.json;

import android.util.Log;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.LatestEditonUpdateEntity;
import com.syrotor.network.FunctionOfUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class LatestEditionUpdateHandler extends
		JsonHttpResponseHandler {

	public LatestEditionUpdateHandler(FunctionOfUrl.Function url, RequestParams requestParams) {
        super(url, requestParams);
    }
    @Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}
	@Override
	public void onSuccess(String response) {
		JSONObject jSONObject;
		try {
			// If the string is not JSON the error is reported and setResult is never called.
			jSONObject = JSONObjectInstrumentation.init(response);
			setResult(parse(jSONObject));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "LatestEditionUpdateHandler", "onSuccess");
		}
	}

	public void setResult(LatestEditionUpdateResult eventResult) {

	}


	/**
	 * Any exception, such as a missing linkUrl, is caught and reported, and the result is still
	 * returned. Because setLatestEditonUpdateEntity runs only after all four fields are read, a
	 * missing key leaves the entity null rather than half filled.
	 */
	public LatestEditionUpdateResult parse(JSONObject jsonObject) {
		LatestEditionUpdateResult result = new LatestEditionUpdateResult();
		try {
			Log.e("版本信息：",jsonObject.toString());
			if (jsonObject != null) {
				String rs = jsonObject.getString("rs");
				LatestEditonUpdateEntity latestEditonUpdateEntity = null;
				// Any other rs value leaves the entity null; a missing rs key throws and is
				// reported.
				if ("OK".equals(rs)) {
					JSONObject udp = jsonObject.getJSONObject("udp");
					if (udp != null && udp.length() > 0) {
						latestEditonUpdateEntity = new LatestEditonUpdateEntity();
						latestEditonUpdateEntity.setLinkUrl(udp.getString("linkUrl"));
						latestEditonUpdateEntity.setImgUrl(udp.getString("imgUrl"));
						latestEditonUpdateEntity.setStrCon(udp.getString("strCon"));
						latestEditonUpdateEntity.setTitle(udp.getString("title"));
					}
				}
				result.setLatestEditonUpdateEntity(latestEditonUpdateEntity);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "LatestEditionUpdateHandler", "parse");
		}
		return result;
	}

	public class LatestEditionUpdateResult extends JsonResult {
		LatestEditonUpdateEntity latestEditonUpdateEntity;

		public LatestEditonUpdateEntity getLatestEditonUpdateEntity() {
			return latestEditonUpdateEntity;
		}

		public void setLatestEditonUpdateEntity(LatestEditonUpdateEntity latestEditonUpdateEntity) {
			this.latestEditonUpdateEntity = latestEditonUpdateEntity;
		}
	}

}
