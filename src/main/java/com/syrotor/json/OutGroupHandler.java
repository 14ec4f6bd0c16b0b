/*
 * Parses a response into an OutGroupResult through the JsonHandler parse method. On result YES it
 * stores the result text and the gcc_a and gcc_b values; on any other value it stores only
 * message. Any failure is reported and parse returns null, so callers must check the returned
 * value before using it.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OutGroupHandler extends JsonHttpResponseHandler implements JsonHandler {
	public OutGroupHandler() {
		super();
	}

	@Override
	public OutGroupResult parse(JSONObject jsonObject) throws JSONException {
		OutGroupResult result = new OutGroupResult();
		try {
			String strResult = jsonObject.getString("result");
			
			if ("YES".equals(strResult)) {
				// gcc_a feeds strFagOfficialt and gcc_b feeds strGroupNetUrl; if gcc_a is missing,
				// the exception comes before result is set.
				String strFagOfficialt=jsonObject.getString("gcc_a");
				result.setResult(strResult);
				result.setStrFagOfficialt(strFagOfficialt);
				result.setStrGroupNetUrl(jsonObject.getString("gcc_b"));
			} else {
				result.setMessage(jsonObject.getString("message"));
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "OutGroupHandler", "parse");
			result = null;
		}
		return result;
	}

	
	
	public void setResult(CreateGroupHandler.GroupChatResult groupChatResult) {
		// 返回数据
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	
	public class OutGroupResult extends JsonResult{
		private String strFagOfficialt,strGroupNetUrl;

		public String getStrGroupNetUrl() {
			return strGroupNetUrl;
		}

		public void setStrGroupNetUrl(String strGroupNetUrl) {
			this.strGroupNetUrl = strGroupNetUrl;
		}

		public String getStrFagOfficialt() {
			return strFagOfficialt;
		}

		public void setStrFagOfficialt(String strFagOfficialt) {
			this.strFagOfficialt = strFagOfficialt;
		}
		
	}
	
	
}
