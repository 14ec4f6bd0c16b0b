/*
 * Receives a response and only logs it: the object overload forwards the unparsed JSONObject to
 * setResult, while the string overload logs without calling setResult.
 */
package com.syrotor.json;

import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.LogUtils;

import org.json.JSONObject;

public class OffLineDataHandler extends JsonHttpResponseHandler{

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(jsonObject);
	}

	@Override
	public void onSuccess(String jsonObject) {
		// 返回数据
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	
	public void setResult(JSONObject jsonObject) {
		// 返回数据
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

}
