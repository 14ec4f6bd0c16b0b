/*
 * Parses the sptinfolist array of a SUCCESS response into SnsDictEntity sport entries and returns
 * them in a SnsDictHandler.SnsDictResult, sharing that result type. A new result is built on each
 * call, so no state carries over between calls. A JSONException from any required key propagates
 * to the caller.
 */
package com.syrotor.json;

import com.syrotor.model.entity.SnsDictEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MostSportTypeHandler implements JsonHandler {

	@Override
	public SnsDictHandler.SnsDictResult parse(JSONObject jsonObject) throws JSONException {
		SnsDictHandler.SnsDictResult snsResult = new SnsDictHandler.SnsDictResult();
		ArrayList<SnsDictEntity> snsdictEntities = null;
		String result = jsonObject.getString("result");
		snsResult.setResult(result);
		if ("SUCCESS".equals(result)) {
			JSONArray array = jsonObject.getJSONArray("sptinfolist");
			// An empty sptinfolist gives the result a null list rather than an empty one; on a
			// non-SUCCESS result the list is never set.
			if (array != null && array.length() > 0) {
				snsdictEntities = new ArrayList<SnsDictEntity>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					SnsDictEntity snsDictEntity = new SnsDictEntity();
					snsDictEntity.setMiddleCode(object.getString("strMidType"));
					snsDictEntity.setMiddleName(object.getString("strMidName"));
					snsDictEntity.setsCode(object.getString("sCode"));
					snsDictEntity.setsName(object.getString("sName"));
					snsDictEntity.setsType(object.getString("strType"));
					snsDictEntity.setStrKaluli(object.getString("strKaluli"));
					snsdictEntities.add(snsDictEntity);
				}
			}
			snsResult.setSnsDictEntities(snsdictEntities);
		} else {
			String message = jsonObject.getString("message");
			snsResult.setMessage(message);
		}
		return snsResult;
	}

}
