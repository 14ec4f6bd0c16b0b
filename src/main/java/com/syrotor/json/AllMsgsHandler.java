/*
 * Parses a leave-message list reply into an AllMsgsResult held in an instance field, so every
 * parse call on one handler fills and returns the same result object. When "result" is "SUCCESS"
 * and "lstLevMsg" is non-empty, it builds a fresh list of LevMsgEntity. The id, reply count and
 * user id strings are converted with Integer.parseInt.
 */
package com.syrotor.json;

import com.syrotor.model.entity.LevMsgEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllMsgsHandler implements JsonHandler{
	
	AllMsgsResult allMsgsResult = new AllMsgsResult();
	/**
	 * Stays null until a non-empty success reply arrives and is not reset between calls, so a
	 * later empty or failed reply hands the previous list back to the result.
	 */
	ArrayList<LevMsgEntity> allMsgsEntities = null;

	@Override
	public AllMsgsResult parse(JSONObject jsonObject) throws JSONException {
		String result = jsonObject.getString("result");
		allMsgsResult.setResult(result);
		if ("SUCCESS".equals(result)) {
			JSONArray jsonArray = jsonObject.getJSONArray("lstLevMsg");
			if(jsonArray != null && jsonArray.length() > 0){
				allMsgsEntities = new ArrayList<LevMsgEntity>();
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject levMsgObj = jsonArray.getJSONObject(i);
					if(levMsgObj != null){
						LevMsgEntity allMsgsEntity = new LevMsgEntity();
						// A non-numeric string here throws NumberFormatException, which parse
						// neither declares nor catches.
						allMsgsEntity.setReplyId(Integer.parseInt(levMsgObj.getString("strLevMsgId")));
						allMsgsEntity.setLeaveId(Integer.parseInt(levMsgObj.getString("strLevMsgId")));
						allMsgsEntity.setLevMessage(levMsgObj.getString("strLevMsg"));
						allMsgsEntity.setLevTime(levMsgObj.getString("strCameTime"));
						allMsgsEntity.setReplyCount(Integer.parseInt(levMsgObj.getString("strReplyNumber")));
						allMsgsEntity.setUserId(Integer.parseInt(levMsgObj.getString("strUserId")));
						allMsgsEntity.setUserName(levMsgObj.getString("strUserName"));
						allMsgsEntity.setUserPhoto(levMsgObj.getString("strUserImg"));
						allMsgsEntity.setPlaceName(levMsgObj.getString("strPlaceName"));
						allMsgsEntity.setPlaceCd(levMsgObj.getString("strPlaceCd"));
						
						allMsgsEntities.add(allMsgsEntity);
					}
				}
			}
		}
		allMsgsResult.setAllMsgsEntities(allMsgsEntities);
		return allMsgsResult;
	}
	
	public class AllMsgsResult extends JsonResult{
		
		private ArrayList<LevMsgEntity> allMsgsEntities;

		public ArrayList<LevMsgEntity> getAllMsgsEntities() {
			return allMsgsEntities;
		}

		public void setAllMsgsEntities(ArrayList<LevMsgEntity> allMsgsEntities) {
			this.allMsgsEntities = allMsgsEntities;
		}
	}

}
