/*
 * Reads a dictionary list from snsDictlist.lstNt into SnsDictEntity objects holding codes, names,
 * type, hide flag and the strKaluli value, with the display order only when present. It checks no
 * result field; an absent snsDictlist or lstNt throws JSONException.
 */
package com.syrotor.json;

import android.text.TextUtils;

import com.syrotor.model.entity.SnsDictEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsDictHandler implements JsonHandler {

	/**
	 * This class is static, unlike the other result classes here, so it can be created without a
	 * handler instance.
	 */
	public static class SnsDictResult extends JsonResult {
		public ArrayList<SnsDictEntity> snsDictEntities = new ArrayList<SnsDictEntity>();

		public ArrayList<SnsDictEntity> getSnsDictEntities() {
			return snsDictEntities;
		}

		public void setSnsDictEntities(
				ArrayList<SnsDictEntity> snsDictEntities) {
			this.snsDictEntities = snsDictEntities;
		}
	}

	@Override
	public SnsDictResult parse(JSONObject jsonObject) throws JSONException {
		SnsDictResult snsResult = new SnsDictResult();
		ArrayList<SnsDictEntity> snsdictEntities = new ArrayList<SnsDictEntity>();
		JSONObject sportsNtsJson = jsonObject.getJSONObject("snsDictlist");
		JSONArray array = sportsNtsJson.getJSONArray("lstNt");
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				SnsDictEntity entity = new SnsDictEntity();
				entity.setMiddleCode(obj.getString("middleCode"));
				entity.setMiddleName(obj.getString("middleName"));
				entity.setsCode(obj.getString("sCode"));
				entity.setsName(obj.getString("sName"));
				entity.setsType(obj.getString("sType"));
				entity.setStrHideFlag(obj.getString("strHideFlag"));
				entity.setStrKaluli(obj.getString("strKaluli"));
				if (obj.has("strDispOrder")) {
					entity.setStrDispOrder(obj.getString("strDispOrder"));
				}
				snsdictEntities.add(entity);
			}
		} else {
			// message is copied only for an empty list and only when non-empty; optString returns
			// an empty string for a missing key, so no exception is thrown.
			if (!TextUtils.isEmpty(jsonObject.optString("message"))) {
				String message = String.valueOf(jsonObject
						.get("message"));
				snsResult.setMessage(message);
			}
		}
		// The list is set even when empty, so callers get an empty list, never null.
		snsResult.setSnsDictEntities(snsdictEntities);
		return snsResult;
	}
}
