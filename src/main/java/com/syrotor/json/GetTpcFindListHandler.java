/*
 * Turns a server reply into a TpcDateResult that holds a list of TopicEntity items. Both onSuccess
 * overloads end in parse and then setResult, which in this class only writes a debug log line. The
 * string overload builds a JSONObject first. parse copies the "rs" status. On "SUCCESS" it maps
 * each element of "tpcEntitys"; on any other status it stores "message".
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.TopicEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTpcFindListHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(final JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(final String jsonObject) {
		try {
			// If the string is not valid JSON, the catch reports the error and setResult is not
			// called.
			JSONObject jObj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(jObj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "GetTpcFindListHandler",
					"onSuccess");
		}
	}

	/**
	 * 返回主页数据的结果集
	 */
	public void setResult(TpcDateResult TpcDateResult) {

		LogUtils.d("返回主页数据的结果集", "返回成功");

	}

	/**
	 * 解析服务器返回结果
	 */
	public TpcDateResult parse(JSONObject jObj) {

		TpcDateResult tpcDateResult = new TpcDateResult();
		try {
			ArrayList<TopicEntity> tpcEntities = new ArrayList<TopicEntity>();
			// If "rs" is missing, getString throws and the outer catch returns a result with no
			// status and an empty list.
			String result = jObj.getString("rs");
			tpcDateResult.setResult(result);
			if ("SUCCESS".equals(result)) {

				JSONArray ary = jObj.getJSONArray("tpcEntitys");

				if (ary != null && ary.length() > 0) {
					for (int i = 0; i < ary.length(); i++) {

						JSONObject obj = ary.getJSONObject(i);
						TopicEntity topicEntity = new TopicEntity();
						topicEntity.setsBUrl(obj.getString("sBUrl"));
						// The "sLbUrl" value is stored in the sMUrl field.
						topicEntity.setsMUrl(obj.getString("sLbUrl"));
						topicEntity.setsType(obj.getString("sType"));
						topicEntity.setTpcLbl(obj.getString("tpcLbl"));
						tpcEntities.add(topicEntity);
					}
				}
				// This runs only after the loop finishes. A missing key in any entry skips this
				// line, so the result keeps its initial empty list and the entries read so far are
				// dropped. A successful reply with an empty array still sets an empty list.
				tpcDateResult.setTpcDateEntites(tpcEntities);
			} else {
				String message = jObj.getString("message");
				tpcDateResult.setMessage(message);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "GetTpcFindListHandler", "parse");
		}
		return tpcDateResult;
	}

	public class TpcDateResult extends JsonResult {

		ArrayList<TopicEntity> tpcDateEntites = new ArrayList<TopicEntity>();

		public ArrayList<TopicEntity> getTpcDateEntites() {
			return tpcDateEntites;
		}

		public void setTpcDateEntites(ArrayList<TopicEntity> tpcDateEntites) {
			this.tpcDateEntites = tpcDateEntites;
		}

	}
}
