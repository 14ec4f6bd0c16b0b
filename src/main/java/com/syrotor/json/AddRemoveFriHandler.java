/*
 * Turns a reply into a MessageResult that always tries to store result. On SUCCESS it adds three
 * counts from entNewRs.entKind and entNewRs.strRS as a string flag; otherwise it adds message.
 * Both onSuccess overloads parse and then call setResult, which only logs. A string body that is
 * not valid JSON is reported, and setResult is not called for it.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRemoveFriHandler extends JsonHttpResponseHandler {

	public AddRemoveFriHandler() {
		super();
	}

	public AddRemoveFriHandler(FunctionOfUrl.Function eventId, RequestParams params) {
		super(eventId, params);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonObject) {
		JSONObject jj;
		try {
			jj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(jj));
		} catch (JSONException e1) {
			SportQApplication.reortError(e1, "AddRemoveFriHandler", "onSuccess");
		}
	}

	public void setResult(MessageResult r) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public MessageResult parse(JSONObject jsonObject) {
		MessageResult r = new MessageResult();
		try {
			String strResult = jsonObject.getString("result");
			// result is stored first so that a caller can still read it when a later key is
			// missing and the catch returns a partly filled object.
			r.setResult(strResult);
			if ("SUCCESS".equals(strResult)) {
				JSONObject jo = jsonObject.getJSONObject("entNewRs");
				// opt does not throw when strRS is absent; String.valueOf on a null Object yields
				// the text "null", so on a successful parse currentFlag is never a null reference.
				Object strRs = jo.opt("strRS");
				
				JSONObject json = jo.getJSONObject("entKind");
				// A throw from any of these getInt calls skips all four setters below, leaving the
				// counts at 0 and currentFlag null.
				int conNum = json.getInt("strConNum");
				int fanNum = json.getInt("strFanNum");
				int friendNum = json.getInt("strFriendNum");
				
				r.setConNum(conNum);
				r.setFanNum(fanNum);
				r.setFriendNum(friendNum);
				r.setCurrentFlag(String.valueOf(strRs));
				
			} else {
				String strMessage = jsonObject.getString("message");
				r.setMessage(strMessage);
			}
		} catch (Exception e) {
			// The error is reported and swallowed, and r keeps only the fields set before the
			// failure.
			SportQApplication.reortError(e, "AddRemoveFriHandler", "parse");
		}

		return r;
	}

	/**
	 * Unparsed counts stay 0 and an unparsed currentFlag stays null.
	 */
	public class MessageResult extends JsonResult {
		private int conNum;// 我关注他的人数
		private int fanNum;// 关注我的人数
		private int friendNum;// 互动
		private String currentFlag;// 当前关注状态

		public int getConNum() {
			return conNum;
		}

		public void setConNum(int conNum) {
			this.conNum = conNum;
		}

		public int getFanNum() {
			return fanNum;
		}

		public void setFanNum(int fanNum) {
			this.fanNum = fanNum;
		}

		public int getFriendNum() {
			return friendNum;
		}

		public void setFriendNum(int friendNum) {
			this.friendNum = friendNum;
		}

		public String getCurrentFlag() {
			return currentFlag;
		}

		public void setCurrentFlag(String currentFlag) {
			this.currentFlag = currentFlag;
		}

	}
}
