/*
 * Parses a delete-friend reply into one DeleteFriendResult that the handler keeps and reuses on
 * every call. On "SUCCESS" it stores strRs as currentFlag; otherwise it stores message.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteFriendHandler implements JsonHandler{

	/**
	 * Shared across calls: a field set by an earlier parse stays until it is overwritten. Missing
	 * keys throw JSONException to the caller.
	 */
	DeleteFriendResult deleteFriendResult = new DeleteFriendResult();
	
	@Override
	public DeleteFriendResult parse(JSONObject jsonObject) throws JSONException 
	{
		String result = jsonObject.getString("result");
		deleteFriendResult.setResult(result);
		if("SUCCESS".equals(result)){
			deleteFriendResult.setCurrentFlag(jsonObject.getString("strRs"));
		}else{
			deleteFriendResult.setMessage(jsonObject.getString("message"));
		}
		return deleteFriendResult;
	}
	
	public  class  DeleteFriendResult extends JsonResult{
		private String currentFlag; //用户搜索后是自己的偶像还是粉丝

		public String getCurrentFlag() {
			return currentFlag;
		}

		public void setCurrentFlag(String currentFlag) {
			this.currentFlag = currentFlag;
		}

	}

}
