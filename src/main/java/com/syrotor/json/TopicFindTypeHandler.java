/*
 * Parses the topic-discovery category reply. Each "lstDis" element becomes an SnsDictEntity
 * holding its "sName" and "sType", and these are gathered into a TopicFindTypeResult that both
 * onSuccess overloads pass to the setResult hook. Parse failures are reported through reortError
 * instead of thrown.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.utils.Trace;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题发现分类列表请求返回
 */
public class TopicFindTypeHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject response = new JSONObject(content);
			setResult(parse(response));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "TopicFindTypeHandler", "onSuccess");
		}

	}

	/**
	 * Overridable hook that receives the parsed categories; this version only logs.
	 */
	public void setResult(TopicFindTypeResult result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}

	public class TopicFindTypeResult extends JsonResult {
		ArrayList<SnsDictEntity> entities = new ArrayList<SnsDictEntity>();

		public ArrayList<SnsDictEntity> getEntities() {
			return entities;
		}

		public void setEntities(ArrayList<SnsDictEntity> entities) {
			this.entities = entities;
		}
	}

	public TopicFindTypeResult parse(JSONObject jobj) {
		TopicFindTypeResult result = new TopicFindTypeResult();
		try {
			String rs = jobj.getString("rs");
			result.setResult(rs);
			// Created before the "OK" check and always attached, so non-"OK" replies and empty
			// arrays both give an empty list, never null.
			ArrayList<SnsDictEntity> entities = new ArrayList<SnsDictEntity>();
			if ("OK".equals(rs)) {
				JSONArray lstArray = jobj.getJSONArray("lstDis");
				if (lstArray != null && lstArray.length() > 0) {
					for (int i = 0; i < lstArray.length(); i++) {
						SnsDictEntity entity = new SnsDictEntity();
						JSONObject object = lstArray.getJSONObject(i);
						entity.setsName(object.getString("sName"));
						entity.setsType(object.getString("sType"));
						entities.add(entity);
					}
				}
			}
			// Skipped when an exception interrupts the loop, which leaves the result's own empty
			// list; entries parsed before the failure are dropped.
			result.setEntities(entities);
		} catch (Exception e) {
			SportQApplication.reortError(e, "TopicFindTypeHandler", "parse");
		}

		return result;
	}
}
