/*
 * Parses a watermark reply into a WaterMarkResult that wraps an ALLWaterMarkEntity. Both onSuccess
 * overloads call parse and then setResult, which has an empty body in this class. JSON errors are
 * only printed. On "SUCCESS", parse reads the "lstWm" object and converts its "listWm" array
 * through WaterMarkEntity.setJsonToArrayList. It also copies four string fields from that object.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.ALLWaterMarkEntity;
import com.syrotor.model.entity.WaterMarkEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWaterMarkHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jsonObject) {

		WaterMarkResult WaterMarkResult = parse(jsonObject);

		setResult(WaterMarkResult);

	}

	@Override
	public void onSuccess(final String jsonObject) {

		try {
			JSONObject jObj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(jObj));
		} catch (JSONException e) {
			// The malformed string is only printed, and setResult is not called.
			e.printStackTrace();
		}
	}

	public void setResult(WaterMarkResult result) {

	}

	public WaterMarkResult parse(JSONObject jsonObject) {
		WaterMarkResult WaterMarkResult = new WaterMarkResult();

		try {
			// The "rs" status decides the branch but is never stored on the result.
			String result = jsonObject.getString("rs");
			ALLWaterMarkEntity allWaterMarkEntity = new ALLWaterMarkEntity();

			if ("SUCCESS".equals(result)) {

				JSONObject jObj = jsonObject.getJSONObject("lstWm");
				if (jObj != null) {

					JSONArray array = jObj.getJSONArray("listWm");
					WaterMarkEntity converter = new WaterMarkEntity();
					ArrayList<WaterMarkEntity> wList = converter.setJsonToArrayList(array);
					allWaterMarkEntity.setwList(wList);
					allWaterMarkEntity.setToken(jObj.getString("token"));
					allWaterMarkEntity.setHotId(jObj.getString("hotId"));
					allWaterMarkEntity.setLastDate(jObj.getString("lastDate"));
					allWaterMarkEntity.setCmnId(jObj.getString("cmnId"));

				}
			}
			// This also runs for a non-SUCCESS status, which leaves an empty ALLWaterMarkEntity.
			// If an exception is thrown earlier, this line is skipped, and the result keeps the
			// entity it was created with.
			WaterMarkResult.setEntity(allWaterMarkEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return WaterMarkResult;
	}

	public class WaterMarkResult extends JsonResult {

		private ALLWaterMarkEntity entity = new ALLWaterMarkEntity();

		public ALLWaterMarkEntity getEntity() {
			return entity;
		}

		public void setEntity(ALLWaterMarkEntity entity) {
			this.entity = entity;
		}
	}

}
