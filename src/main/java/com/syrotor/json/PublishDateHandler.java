/*
 * Parses the reply to a publish request into a string map. On "SUCCESS" the map holds "result",
 * "message", "sptImgUrl" and, when present and non-empty, "WB_URL"; otherwise it holds only
 * "message". Both onSuccess overloads pass through parse to setResult, which here only logs.
 */
package com.syrotor.json;

import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishDateHandler extends JsonHttpResponseHandler {

	public PublishDateHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject jsonobject){
		setResult(parse(jsonobject));
	}
	
	@Override
	public void onSuccess(String jsonObject) {
		try{
			JSONObject obj=JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		}catch(JSONException e){
			SportQApplication.reortError(e, "PublishDateHandler", "onSuccess");
		}
	}
	public void setResult(PublishDateResult publishDateResult){
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	public PublishDateResult parse(JSONObject jsonObject){
		PublishDateResult publishDateResult = new PublishDateResult();
		try{
			String result = jsonObject.getString("result");
			HashMap<String, String> pubMap = new HashMap<String, String>();
			if("SUCCESS".equals(result)){
				pubMap.put("result", "SUCCESS");
				pubMap.put("message", jsonObject.getString("message"));
				pubMap.put("sptImgUrl", jsonObject.getString("sptImgUrl"));
				// optString yields an empty string for a missing key, so an absent "WB_URL" and an
				// empty one are both left out of the map.
				if(!TextUtils.isEmpty(jsonObject.optString("WB_URL"))){
					pubMap.put("WB_URL", jsonObject.getString("WB_URL"));
				}
			}else{
				pubMap.put("message", jsonObject.getString("message"));
			}
			// The map is set only after every read succeeds; if one throws, the result keeps its
			// initial empty map.
			publishDateResult.setPubresult(pubMap);
		}catch(Exception e){
			SportQApplication.reortError(e, "PublishDateHandler", "parse");
		}
		return publishDateResult;
	}
	public class PublishDateResult extends JsonResult {
		HashMap<String, String> pubresult = new HashMap<String, String>();
		public HashMap<String, String> getPubresult() {
			return pubresult;
		}
		public void setPubresult(HashMap<String, String> pubresult) {
			this.pubresult = pubresult;
		}
	}
}
