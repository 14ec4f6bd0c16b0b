/*
 * Parses recommended users, each with a nested list of items, and passes the result to setResult,
 * which here does nothing. The String overload builds the JSONObject first and reports a malformed
 * string through the application's error reporter. parse never throws: it returns null for
 * anything but a fully readable "OK" response, so setResult must accept null.
 */
package com.syrotor.json;

import android.util.Log;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.GetRegRecomFriendEntity;
import com.syrotor.model.entity.GetRegRecomFriendItemEntity;
import com.syrotor.network.FunctionOfUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回推荐感兴趣的人的数据
 *
 */
public class GetInterestFriendHandler extends JsonHttpResponseHandler{
	
	public GetInterestFriendHandler(FunctionOfUrl.Function function, RequestParams params) {
		super(function, params);
	}
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		// No try is needed here, because parse catches every exception itself.
		setResult(parse(jsonObject));
	}
	
	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			// When the text is not valid JSON, the failure is reported and setResult is not called
			// at all.
			SportQApplication.reortError(e, "GetInterestFriendHandler", "onSuccess");
		}
	}

	public void setResult(GetInterestFriendResult eventResult){}

	/**
	 * Returns null for a null object, a missing rs, or any rs other than "OK". An exception after
	 * rs is "OK" also returns null.
	 */
	public GetInterestFriendResult parse(JSONObject jsonObject) {
		GetInterestFriendResult result = null;
		// This list stays null unless "lstRet" has entries. An "OK" response with "lstRet": []
		// therefore yields a result whose entity list is null, not empty.
		ArrayList<GetRegRecomFriendEntity> list = null;
		try {
			if(jsonObject != null){
				String strResult = jsonObject.getString("rs");
				if("OK".equals(strResult)){
					result = new GetInterestFriendResult();
					JSONArray ary = jsonObject.getJSONArray("lstRet");
					Log.e("你感兴趣的人的解析数组长度", String.valueOf(ary.length()));
					if(ary!=null && ary.length()>0){
						list = new ArrayList<GetRegRecomFriendEntity>();
						for(int i=0; i<ary.length(); i++){
							JSONObject iJsonObj = ary.getJSONObject(i);
							GetRegRecomFriendEntity entity = new GetRegRecomFriendEntity();
							// All nine user keys are required, and one missing key in any entry
							// turns the whole result into null.
							entity.setAtFlg(iJsonObj.getString("atFlg"));
							entity.setAtRes(iJsonObj.getString("atRes"));
							entity.setsImg(iJsonObj.getString("sImg"));
							entity.setsSex(iJsonObj.getString("sSex"));
							entity.setsSign(iJsonObj.getString("sSign"));
							entity.setsSys(iJsonObj.getString("sSys"));
							entity.setsUid(iJsonObj.getString("sUid"));
							entity.setSinUn(iJsonObj.getString("sinUn"));
							entity.setStrUn(iJsonObj.getString("strUn"));
							// "lstIf" is optional: optJSONArray gives null when it is absent, and
							// the loop condition checks for that, so such a user gets an empty
							// item list. The item fields use optString and become "" when missing.
							JSONArray ary01 = iJsonObj.optJSONArray("lstIf");
							ArrayList<GetRegRecomFriendItemEntity> ilist = new ArrayList<GetRegRecomFriendItemEntity>();
							for(int j=0;ary01!=null&&j<ary01.length();j++){
								GetRegRecomFriendItemEntity iEntity = new GetRegRecomFriendItemEntity();
								 JSONObject itemJsonObj = ary01.getJSONObject(j);
								 iEntity.setsIfid(itemJsonObj.optString("sIfid"));
								 iEntity.setsIfimg(itemJsonObj.optString("sIfimg"));
								 ilist.add(iEntity);
							}
							entity.setList(ilist);
							list.add(entity);
						}
					}
					result.setEntityList(list);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * 返回数据集合类
	 *
	 */
	public class GetInterestFriendResult extends JsonResult{

		/**
		 * Null until set, and still null after an "OK" response with an empty "lstRet".
		 */
		private ArrayList<GetRegRecomFriendEntity> entityList;

		/**
		 * @return entityList
		 */
		public ArrayList<GetRegRecomFriendEntity> getEntityList() {
			return entityList;
		}

		/**
		 * @param entityList
		 */
		public void setEntityList(ArrayList<GetRegRecomFriendEntity> entityList) {
			this.entityList = entityList;
		}
	}
	
}
