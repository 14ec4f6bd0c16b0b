/*
 * Reads a reply keyed by result and lstRet into an XM_GResult whose entries each hold a userId
 * with its lkFlg and lkNum values. Both onSuccess paths call parse and pass its output to
 * setResult, an empty hook for subclasses. JSON and parse errors are only printed.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.InfoWristEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XM_GHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(content);
			setResult(parse(obj));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setResult(XM_GResult eventResult) {
	}

	/**
	 * Never returns null, but a null input fails at getString and yields a result with nothing
	 * set.
	 */
	public XM_GResult parse(JSONObject jsonObject) {
		XM_GResult xm_GResult = new XM_GResult();
		try {
			ArrayList<InfoWristEntity> mlist = new ArrayList<InfoWristEntity>();
			String result = jsonObject.getString("result");
			xm_GResult.setResult(result);
			// The success word here is YES, not OK. Any other value keeps the list null, and the
			// list is set only when lstRet has at least one entry, so callers must check getList
			// for null.
			if ("YES".equals(result)) {
				JSONArray jsonArray = jsonObject.getJSONArray("lstRet");
				if (jsonArray != null && jsonArray.length() > 0) {
					mlist = new ArrayList<InfoWristEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						InfoWristEntity entity = new InfoWristEntity();
						entity.setPraise(obj.getString("lkFlg"));
						entity.setLkNum(obj.getString("lkNum"));
						entity.setUserId(obj.getString("userId"));
						mlist.add(entity);
					}
					xm_GResult.setList(mlist);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xm_GResult;
	}

	public class XM_GResult extends JsonResult {

		private ArrayList<InfoWristEntity> list;

		public ArrayList<InfoWristEntity> getList() {
			return list;
		}

		public void setList(ArrayList<InfoWristEntity> list) {
			this.list = list;
		}

	}
}
