/*
 * Turns the reply to adding a comment into an AddCmtResult that holds the result code and message,
 * plus the new comment id when the reply succeeded. Both onSuccess overloads call parse and hand
 * its object to setResult, which only writes a log line and ignores the object.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCmtHandler extends JsonHttpResponseHandler {
	public AddCmtHandler(FunctionOfUrl.Function eventId, RequestParams params) {
		super(eventId, params);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// parse catches every exception itself, so a reply with missing keys still reaches
		// setResult as a partly filled result.
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonObject) {
		JSONObject jj;
		try {
			// A body that is not valid JSON throws here, and then an empty result is passed to setResult.
			jj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(jj));
		} catch (JSONException e1) {
			e1.printStackTrace();
			setResult(new AddCmtResult());
		}
	}

	/**
	 * The parsed object goes nowhere else unless a subclass overrides this method.
	 */
	public void setResult(AddCmtResult r) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public AddCmtResult parse(JSONObject jsonObject) {
		AddCmtResult r = new AddCmtResult();
		try {
			// getString throws when result or message is missing; the catch below then returns r
			// with nothing set and commentId still -1.
			String strResult = jsonObject.getString("result");
			String strMessage = jsonObject.getString("message");
			if ("SUCCESS".equals(strResult)) {
				// commentId is read only on SUCCESS; a non-numeric value makes Integer.valueOf
				// throw NumberFormatException, which the catch below handles.
				String sCommId = jsonObject.getString("commentId");
				// 评论ID
				r.setCommentId(Integer.valueOf(sCommId));
			}
			// These setters run after the commentId step, so a failed id conversion leaves result
			// and message unset as well.
			r.setResult(strResult);
			r.setMessage(strMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	public class AddCmtResult extends JsonResult {
		/**
		 * Holds -1 whenever no id was parsed, as on a non-SUCCESS reply or a parse error.
		 */
		int commentId = -1;

		public int getCommentId() {
			return commentId;
		}

		public void setCommentId(int commentId) {
			this.commentId = commentId;
		}

	}

}
