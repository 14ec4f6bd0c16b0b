/*
 * Reads only the result field of a reply into an AddCmtOrLikeResult and hands it to setResult,
 * which only logs. Both onSuccess overloads take this path; a string body that is not valid JSON
 * is printed, and setResult is skipped.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSptInfoCmtOrLikeHandler extends JsonHttpResponseHandler {

	public AddSptInfoCmtOrLikeHandler(FunctionOfUrl.Function eventId, RequestParams params) {
		super(eventId, params);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonObject) {
		JSONObject jj;
		try {
			jj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(jj));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	public void setResult(AddCmtOrLikeResult r) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	/**
	 * 1.添加评论或点赞
	 */
	public AddCmtOrLikeResult parse(JSONObject jsonObject) {
		AddCmtOrLikeResult r = new AddCmtOrLikeResult();
		try {
			// A missing result key is printed, but the empty object is still returned, so callers
			// always get a non-null result from parse.
			String strResult = jsonObject.getString("result");
			r.setResult(strResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	public class AddCmtOrLikeResult extends JsonResult {
		/**
		 * parse never fills this field, so it stays the empty string unless a caller sets it.
		 */
		String cmtOrLikeResult = "";

		public String getCmtOrLikeResult() {
			return cmtOrLikeResult;
		}

		public void setCmtOrLikeResult(String cmtOrLikeResult) {
			this.cmtOrLikeResult = cmtOrLikeResult;
		}

	}

}
