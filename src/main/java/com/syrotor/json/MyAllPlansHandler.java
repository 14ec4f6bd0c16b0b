/*
 * Converts the lstUserPlan array of a SUCCESS response into UserPlanEntity records inside a
 * MyAllPlansResult. The handler keeps both the list and the result as fields and returns the same
 * result object on every call. A caller that holds an earlier result therefore sees it change on
 * the next parse.
 */
package com.syrotor.json;

import com.syrotor.model.entity.UserPlanEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAllPlansHandler implements JsonHandler {

	/**
	 * The list is a field, reset on each call. It is null unless the call is a SUCCESS with entries.
	 */
	ArrayList<UserPlanEntity>  userPlanEntities = null;
	
	MyAllPlansResult myAllPlansResult = new MyAllPlansResult();

	@Override
	public MyAllPlansResult parse(JSONObject jsonObject)
			throws JSONException { 
		String result = jsonObject.getString("result");
		myAllPlansResult.setResult(result);
		// Clearing the list before the SUCCESS check keeps a failed or empty call from handing
		// back the previous call's entries.
		userPlanEntities = null;
		if ("SUCCESS".equals(result)) {
			JSONArray array = jsonObject.getJSONArray("lstUserPlan");
			if(array != null && array.length() > 0){
				userPlanEntities = new ArrayList<UserPlanEntity>();
				for(int i=0;i<array.length();i++){
					JSONObject object = array.getJSONObject(i);
					if(object != null){
						UserPlanEntity userPlanEntity = new UserPlanEntity();
						
						userPlanEntity.setComeTiem(object.getString("strCameTime"));  
						userPlanEntity.setPlaceCd(object.getString("strPlaceCd"));
						userPlanEntity.setPlaceName(object.getString("strPlaceName"));
						userPlanEntity.setStrSignId(object.getString("strSignId"));
						userPlanEntity.setUserId(object.getString("strUserId"));
						userPlanEntity.setUserName(object.getString("strUserName"));
						userPlanEntity.setUserPhoto(object.getString("strUserImg"));
						// strSignId is stored twice, once as the sign id and once as the message
						// id.
						userPlanEntity.setMsgId(object.getString("strSignId"));
						
						userPlanEntities.add(userPlanEntity);
					}
				}
			}
		}
		// Set on every call, SUCCESS or not, so a non-SUCCESS result carries a null list.
		myAllPlansResult.setUserPlanEntities(userPlanEntities);
		return myAllPlansResult;
	}

	public class MyAllPlansResult extends JsonResult {
		private ArrayList<UserPlanEntity>  userPlanEntities;

		public ArrayList<UserPlanEntity> getUserPlanEntities() {
			return userPlanEntities;
		}

		public void setUserPlanEntities(ArrayList<UserPlanEntity> userPlanEntities) {
			this.userPlanEntities = userPlanEntities;
		}
	}
}
