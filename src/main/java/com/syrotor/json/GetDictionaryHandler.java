/*
 * Turns a dictionary response into a list of SnsDictEntity objects and hands the result to
 * setResult. onSuccess runs parse and passes its result on. A JSONException becomes a result that
 * carries only the exception message. setResult here only writes a debug log, so the parsed data
 * reaches nothing else unless an override receives it.
 */
package com.syrotor.json;

import android.text.TextUtils;

import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取词典
 */
public class GetDictionaryHandler extends JsonHttpResponseHandler{

	public GetDictionaryHandler(FunctionOfUrl.Function function, RequestParams params) {
		super(function, params);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		try {
			setResult(parse(jsonObject));
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSONException the caller still gets a result: a fresh one that holds the
			// exception text and its initial empty list.
			GetDictionaryResult errorResult = new GetDictionaryResult();
			errorResult.setMessage(e.getMessage());
			setResult(errorResult);
		}
	}

	public void setResult(GetDictionaryResult getDictionaryResult){
		LogUtils.d("返回主页数据的结果集","返回成功");
	}

	public GetDictionaryResult parse(JSONObject jsonObject) throws JSONException {
		
		GetDictionaryResult snsResult = new GetDictionaryResult();
		ArrayList<SnsDictEntity> snsdictEntities = new ArrayList<SnsDictEntity>();
		// A missing "snsDictlist" or "lstNt" throws JSONException here. Only an empty "lstNt"
		// array reaches the else branch that reads "message".
		JSONArray jsonArray = jsonObject.getJSONObject("snsDictlist").getJSONArray("lstNt");
		if(jsonArray!=null&&jsonArray.length()>0){
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				SnsDictEntity entity = new SnsDictEntity();
				// These seven getString calls all require their keys. One missing key in any entry
				// aborts the whole parse, and only strDispOrder may be absent.
				entity.setMiddleCode(jsonObj.getString("middleCode"));
				entity.setMiddleName(jsonObj.getString("middleName"));
				entity.setsCode(jsonObj.getString("sCode"));
				entity.setsName(jsonObj.getString("sName"));
				entity.setsType(jsonObj.getString("sType"));
				entity.setStrHideFlag(jsonObj.getString("strHideFlag"));
				entity.setStrKaluli(jsonObj.getString("strKaluli"));
				if (jsonObj.has("strDispOrder")) {
					entity.setStrDispOrder(jsonObj.getString("strDispOrder"));
				}
				snsdictEntities.add(entity);
			}
		}else{
			// optString yields "" for a missing key, so the message is copied only when it exists
			// and is non-empty, and this check cannot throw.
			if(!TextUtils.isEmpty(jsonObject.optString("message"))){
				String message = jsonObject.getString("message");
				snsResult.setMessage(message);
			}
		}
		
		// The list is always attached, so an empty "lstNt" gives an empty list rather than null.
		snsResult.setSnsDictEntities(snsdictEntities);

		return snsResult;
	}
		
		/**
		 * 消息结果集类
		 *
		 */
		public static class GetDictionaryResult extends JsonResult{
			/**
			 * Public, and starts as an empty list; parse always replaces it with its own list.
			 */
			public ArrayList<SnsDictEntity> snsDictEntities = new ArrayList<SnsDictEntity>();

			/**
			 * @return snsDictEntities
			 */
			public ArrayList<SnsDictEntity> getSnsDictEntities() {
				return snsDictEntities;
			}

			/**
			 * @param snsDictEntities
			 */
			public void setSnsDictEntities(ArrayList<SnsDictEntity> snsDictEntities) {
				this.snsDictEntities = snsDictEntities;
			}

			
		}
}
