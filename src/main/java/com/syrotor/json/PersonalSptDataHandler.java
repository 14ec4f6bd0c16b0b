/*
 * Parses a sport statistics response into a PersonalSptDataResult that is held on the handler and
 * reused by every call. sptStatisInfo is required whatever the result is. Its five summary strings
 * are copied only on SUCCESS; otherwise the entity from an earlier successful call, or null, is
 * returned.
 */
package com.syrotor.json;

import com.syrotor.model.entity.SptDataEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalSptDataHandler implements JsonHandler {
	public PersonalSptDataHandler() {
	}

	PersonalSptDataResult jsonResult = new PersonalSptDataResult();

	public class PersonalSptDataResult extends JsonResult {
		private SptDataEntity entity;
		public SptDataEntity getEntity() {
			return entity;
		}
		public void setEntity(SptDataEntity entity) {
			this.entity = entity;
		}
	}

	SptDataEntity entity = null;

	@Override
	public JsonResult parse(JSONObject jsonObject) throws JSONException {
		String result = jsonObject.getString("result");
		jsonResult.setResult(result);
		// This is read before the SUCCESS test, so a failed reply without sptStatisInfo throws
		// JSONException to the caller.
		JSONObject obj=jsonObject.getJSONObject("sptStatisInfo");
		if ("SUCCESS".equals(result)) {
			entity =new SptDataEntity();
			entity.setTotalCount(obj.getString("strStNum"));
			entity.setTotalDistance(obj.getString("strStDist"));
			entity.setTotalKaluli(obj.getString("strStEneg"));
			entity.setTotalTimes(obj.getString("strStTime"));
			entity.setLimited(obj.getString("strAuthority"));
		}
		jsonResult.setEntity(entity);
		return jsonResult;
	}
}
