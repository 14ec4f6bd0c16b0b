/*
 * Turns a response into a map of status fields and a list of image URLs. The string overload of
 * onSuccess parses the body and reports malformed text, and both overloads hand parse's result to
 * setResult, which only logs here. parse first records sptInfoId. On result SUCCESS it then adds
 * message, sptImgUrl, an optional WB_URL and the lstImg entries; on any other result it adds only
 * message.
 */
package com.syrotor.json;

import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPublishDateHandler extends JsonHttpResponseHandler {

	public NewPublishDateHandler() {

	}

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}

	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject obj=JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "NewPublishDateHandler",
					"onSuccess");
		}
	}
	
	public void setResult(NewPublishDateResult newPublishDateResult) {
		// 返回数据
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public class NewPublishDateResult extends JsonResult{
		
		/**
		 * Holds the keys sptInfoId, result, message, sptImgUrl and WB_URL; result is present only
		 * for SUCCESS replies.
		 */
		HashMap<String, String> pubresult = new HashMap<String, String>();
		
		ArrayList<String> imgUrlList=new ArrayList<String>();

		
		public HashMap<String, String> getPubresult() {
			return pubresult;
		}

		public void setPubresult(HashMap<String, String> pubresult) {
			this.pubresult = pubresult;
		}
		
		public ArrayList<String> getImgUrlList() {
			return imgUrlList;
		}

		public void setImgUrlList(ArrayList<String> imgUrlList) {
			this.imgUrlList = imgUrlList;
		}
		
	}

	public NewPublishDateResult parse(JSONObject jsonObject) {
		// This runs outside the try, so a null jsonObject throws NullPointerException to the
		// caller instead of being reported.
		LogUtils.d(jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString());
		NewPublishDateResult publishDateResult = new NewPublishDateResult();
		try {
			
			String result = jsonObject.getString("result");
			HashMap<String, String> pubMap = new HashMap<String, String>();
			ArrayList<String> list=new ArrayList<String>();
			// sptInfoId is read before the result check, so a reply lacking it throws for either
			// outcome, and the result keeps its empty default map and list.
			pubMap.put("sptInfoId",jsonObject.getString(String.valueOf("sptInfoId")));
			if ("SUCCESS".equals(result)) {
				pubMap.put("result", "SUCCESS");
				String strVUrl=jsonObject.getString("sptImgUrl");
				pubMap.put("message", jsonObject.getString("message"));
				pubMap.put("sptImgUrl",strVUrl);
				// optString gives an empty string for a missing key, so WB_URL is copied only when
				// it is present and non-empty.
				if (!TextUtils.isEmpty(jsonObject.optString("WB_URL"))) {
					pubMap.put("WB_URL", jsonObject.getString("WB_URL"));
				}
				JSONArray array=jsonObject.getJSONArray("lstImg");
				
				for (int i = 0; i < array.length(); i++) {
					 list.add((String)array.get(i));
				}
			
				// When lstImg is empty and sptImgUrl is not, the cover URL becomes the only entry.
				// For example, lstImg [] with sptImgUrl "a.jpg" gives ["a.jpg"]; a non-empty
				// lstImg is kept as it is.
				if (strVUrl!=null&&!"".equals(strVUrl)) {
					if (list==null||(list!=null&&list.size()==0)) {
						list =new ArrayList<String>();
						list.add(strVUrl);
					}
				}
			
			}else {
				pubMap.put("message", jsonObject.getString("message"));
			}
			
			publishDateResult.setPubresult(pubMap);
			publishDateResult.setImgUrlList(list);
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewPublishDateHandler",
					"parse");
		}
		return publishDateResult;
	}
	
}
