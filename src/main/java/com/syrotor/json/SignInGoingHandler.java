/*
 * Parses a sign-in response: on "SUCCESS" it stores the integer userSignInID, otherwise the server
 * message; a missing key in either branch throws JSONException to the caller.
 */
package com.syrotor.json;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInGoingHandler implements JsonHandler{
	
	public class SignInGoingResult extends JsonResult {
		private Integer userSignInId;

		public Integer getUserSignInId() {
			return userSignInId;
		}

		public void setUserSignInId(Integer userSignInId) {
			this.userSignInId = userSignInId;
		}
	}
	
	@Override
	public SignInGoingResult parse(JSONObject jsonObject) throws JSONException {
		SignInGoingResult signInGoingResult = new SignInGoingResult();
		String result = jsonObject.getString("result");
		signInGoingResult.setResult(result);
		
		if("SUCCESS".equals(result)){
			// getInt also accepts a numeric string and converts it.
			signInGoingResult.setUserSignInId(jsonObject.getInt("userSignInID"));
		} else {
			String message = jsonObject.getString("message");
			signInGoingResult.setMessage(message);
		}
		return signInGoingResult;
	}
	
}
