/*
 * Turns a server reply, given as a JSONObject or as raw text, into a FindMaximResult of author and
 * text pairs, then passes it to setResult. Both onSuccess paths share parse. The text path first
 * builds the object, and if that fails it reports the error instead of calling setResult.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FindMaximEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindMaximHandler extends JsonHttpResponseHandler{

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject)); 
	}
	
	@Override
	public void onSuccess(String jsonString) {
		try {
			JSONObject response = JSONObjectInstrumentation.init(jsonString);
			setResult(parse(response)); 
		} catch (JSONException e) {
			SportQApplication.reortError(e, "FindMaximHandler", "onSuccess");
		}
	}

	/**
	 * This body only logs a fixed debug message and discards the argument, so code that needs the
	 * entries has to override it.
	 */
	public void setResult(FindMaximResult findMaximResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	
	public FindMaximResult parse(JSONObject jSONObject) {
		FindMaximResult findMaximResult = new FindMaximResult();
		try {
			String strResult = jSONObject.getString("rs");
			// Entries are kept only when "rs" equals "OK"; any other value returns a result whose
			// list is still null.
			if ("OK".equals(strResult)) { 
				JSONArray ary = jSONObject.getJSONArray("list");
				if(ary!=null && ary.length()>0){
					for(int i=0;i<ary.length();i++){
						JSONObject jb = ary.getJSONObject(i);
						FindMaximEntity mentity = new FindMaximEntity();
						mentity.setAuthor(jb.getString("author")); 
						mentity.setMottoCon(jb.getString("mottoCon")); 
						findMaximResult.setDataEntities(mentity);
					}
				}
			}
		} catch (JSONException e) {
			// A missing key stops the loop, but entries added before it stay in the result that is
			// returned.
			e.printStackTrace(); 
		}

		return findMaximResult;
	} 


	public class FindMaximResult extends JsonResult {
		ArrayList<FindMaximEntity> fEntities; 
		
		public ArrayList<FindMaximEntity> getfEntities() {
			return fEntities;
		}

		public void setfEntities(ArrayList<FindMaximEntity> fEntities) {
			this.fEntities = fEntities;
		}
		
		/**
		 * Appends one entry and creates the list on first use, so the list stays null until an
		 * item is added.
		 */
		public void setDataEntities(FindMaximEntity mainPgEntity) {
			if (fEntities == null) {
				fEntities = new ArrayList<FindMaximEntity>();
			}
			fEntities.add(mainPgEntity);
		}
	}
}
