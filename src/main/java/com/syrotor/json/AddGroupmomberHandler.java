/*
 * Parses a reply keyed by result into an AddGroupMomberResult. On YES it keeps gcd_a as the group
 * icon URL and gcd_b as strFagOffical; on any other value it keeps only message. Unlike most parse
 * methods here, any failure makes parse return null, so callers must check for null.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupmomberHandler extends JsonHttpResponseHandler implements JsonHandler {

	@Override
	public AddGroupMomberResult parse(JSONObject jsonObject) throws JSONException {
		AddGroupMomberResult groupChatResult = new AddGroupMomberResult();
		try {
			String flag = jsonObject.getString("result");
			groupChatResult.setResult(flag);

			if ("YES".equals(flag)) {
				String strIconNetUrl = jsonObject.getString("gcd_a");
				String strFagOffical = jsonObject.getString("gcd_b");
				groupChatResult.setStrGroupIconNetUrl(strIconNetUrl);
				groupChatResult.setStrFagOffical(strFagOffical);
			} else {
				// Any value other than exactly YES, SUCCESS included, takes this branch.
				String messageString = jsonObject.getString("message");
				groupChatResult.setMessage(messageString);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "AddGroupmomberHandler", "parse");
			// Every exception, JSONException included, is caught here, so the declared
			// JSONException never leaves this method; the partly filled object is discarded.
			groupChatResult = null;
		}
		return groupChatResult;
	}

	/**
	 * Only logs, and parse never calls it, so it runs only when a caller passes a result in.
	 */
	public void setResult(AddGroupMomberResult groupChatResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public class AddGroupMomberResult extends JsonResult {
		/**加入群关联系的图片地址*/
		private String strGroupIconNetUrl;
		private String strFagOffical;

		public String getStrGroupIconNetUrl() {
			return strGroupIconNetUrl;
		}

		public void setStrGroupIconNetUrl(String strGroupIconNetUrl) {
			this.strGroupIconNetUrl = strGroupIconNetUrl;
		}

		public String getStrFagOffical() {
			return strFagOffical;
		}

		public void setStrFagOffical(String strFagOffical) {
			this.strFagOffical = strFagOffical;
		}
	}
}
