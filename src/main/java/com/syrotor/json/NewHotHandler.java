/*
 * Parses a response into a NewHotResult whose DiscRgEntity holds five raw JSON arrays taken from
 * entUD. The string overload of onSuccess parses the text first, and both overloads pass parse's
 * result to setResult, which is empty here. When rs is not OK, the result keeps its default
 * DiscRgEntity.
 */
package com.syrotor.json;

import android.content.Context;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.DiscRgEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHotHandler extends JsonHttpResponseHandler {
	public NewHotHandler(Context context) {
		super();
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject obj=JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setResult(NewHotResult result) {}

	public class NewHotResult extends JsonResult {
		/**
		 * Starts non-null, so callers get an empty DiscRgEntity when rs is not OK or parsing
		 * fails, never null.
		 */
		private DiscRgEntity entity = new DiscRgEntity();

		public DiscRgEntity getEntity() {
			return entity;
		}

		public void setEntity(DiscRgEntity entity) {
			this.entity = entity;
		}
	}

	public NewHotResult parse(JSONObject jsonObject) {
		NewHotResult newhotresult = new NewHotResult();
		try {
			String result = jsonObject.getString("rs");
			DiscRgEntity entity = new DiscRgEntity();
			if ("OK".equals(result)) {
				JSONObject jsonObj = jsonObject.getJSONObject("entUD");
				if (jsonObj != null) {
					// If any of the five arrays is missing, getJSONArray throws before setEntity,
					// and the default entity stays in place.
					entity.setLstDLbl(jsonObj.getJSONArray("lstDLbl"));
					entity.setLstGui(jsonObj.getJSONArray("lstGui"));
					entity.setLstHot(jsonObj.getJSONArray("lstHot"));
					entity.setLstSTyp(jsonObj.getJSONArray("lstSTyp"));
					entity.setLstTopic(jsonObj.getJSONArray("lstTopic"));
					newhotresult.setEntity(entity);
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return newhotresult;
	}

}
