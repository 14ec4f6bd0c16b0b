/*
 * Turns a popularity list response into FriendEntity objects. parse reads the rs code and, only
 * when it equals OK, builds one entity per lstAm item. Both onSuccess overloads pass the outcome
 * to setResult, which here only logs.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RightPopularityHandler  extends JsonHttpResponseHandler{

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}

	public void setResult(RightPopularityResult rightPopularityResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	
	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "RightPopularityHandler","onSuccess");
		}
	}

	public  RightPopularityResult parse(JSONObject jSONObject) {
		RightPopularityResult result=new RightPopularityResult();
		try {
			// A missing rs key throws and leaves a result with no code and an empty list.
			String rs=jSONObject.getString("rs");
			result.setResult(rs);
			if(rs!=null&&"OK".equals(rs)){
				ArrayList<FriendEntity> entities=new ArrayList<FriendEntity>();
				JSONArray array= jSONObject.getJSONArray("lstAm");
				// Every listed field is required: a missing key in any item throws and is caught
				// below. The partly built list is then discarded, so the result keeps its empty
				// default list.
				for (int i = 0; i < array.length(); i++) {
					JSONObject js=array.getJSONObject(i);
					FriendEntity entity=new FriendEntity();
					entity.setFriendId(js.getString("strUid"));
					entity.setSex(js.getString("strSex"));
					entity.setFriendName(js.getString("strUn"));
					entity.setImageurl(js.getString("strUImg"));
					entity.setStrQVal(js.getString("strQVal"));//人气值
					entity.setAtFlg(js.getString("atFlg"));//0-不可关注  1-可关注
					entity.setAtRes(js.getString("atRes"));//关注返回码提示
					entities.add(entity);
				}
				result.setPopuEntities(entities);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "RightPopularityHandler","parse");
		}
		return result;
	}
	
	public class RightPopularityResult extends JsonResult{
		/**
		 * Starts empty, so getPopuEntities returns a list even when the code is not OK or parsing
		 * fails.
		 */
		ArrayList<FriendEntity> popuEntities=new ArrayList<FriendEntity>();
		
		public ArrayList<FriendEntity> getPopuEntities() {
			return popuEntities;
		}
		
		public void setPopuEntities(ArrayList<FriendEntity> popuEntities) {
			this.popuEntities = popuEntities;
		}
	}
}
