/*
 * Handles the reply to a group name update: parse maps it to an UpdateGroupChatResult, which is
 * passed to setResult, which by default only logs. If the text is not valid JSON, onFailure is
 * called instead of setResult.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateGroupNameHandler extends JsonHttpResponseHandler {

	public UpdateGroupNameHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			e.printStackTrace();
			onFailure(e);
		}
	}
	
	public void setResult(UpdateGroupChatResult groupChatResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	
	/**
	 * Returns null on any missing key, so setResult must handle null. Only "YES" stores the result
	 * text and the gcb_a tag; any other value stores just the message, leaving the result text
	 * unset.
	 */
	public UpdateGroupChatResult parse(JSONObject jsonObject) {
		UpdateGroupChatResult result = new UpdateGroupChatResult();
		try {
			String strResult = jsonObject.getString("result");
			if("YES".equals(strResult)){
				result.setResult(strResult);
				result.setStrTag(jsonObject.getString("gcb_a"));
			} else {
				result.setMessage(jsonObject.getString("message"));
			}
		} catch (Exception e) {
			result = null;
		}
		return result;
	}
	
	public class UpdateGroupChatResult extends JsonResult{
		String strTag;

		public String getStrTag() {
			return strTag;
		}

		public void setStrTag(String strTag) {
			this.strTag = strTag;
		}
	}

}
