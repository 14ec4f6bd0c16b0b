/*
 * Reads a user's profile reply into a UserreadResult holding one MineEntity. Text replies are
 * parsed to JSON, and both paths hand the output of parse to setResult, which only logs unless a
 * subclass overrides it. JSON errors are reported through SportQApplication.reortError.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.MineEntity;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserreadHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(content);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "UserreadHandler", "onSuccess");
		}
	}

	public void setResult(UserreadResult result) {
		LogUtils.d("获取个人（我的）数据", "获取成功");
	}

	/**
	 * Returns a non-null result in every case; a null input throws at the first getString and is
	 * caught, leaving both rs and the entity unset.
	 */
	public UserreadResult parse(JSONObject jSONObject) {
		UserreadResult result = new UserreadResult();
		JSONObject jsonObject = jSONObject;
		try {
			String rs = jsonObject.getString("rs");
			result.setResult(rs);
			// Only an OK reply reads entUD, and all eleven keys are required, so one missing key
			// keeps rs set but leaves the MineEntity null.
			if ("OK".equals(rs)) {
				MineEntity mineEnrtity = new MineEntity();
				JSONObject obj = jsonObject.getJSONObject("entUD");
				mineEnrtity.setAtte(obj.getString("atFlg"));
				mineEnrtity.setAttes(obj.getString("atRes"));
				mineEnrtity.setSex(obj.getString("sex"));
				mineEnrtity.setSportID(obj.getString("uId"));
				mineEnrtity.setName(obj.getString("sUn"));
				mineEnrtity.setSportTimer(obj.getString("sSpn"));
				mineEnrtity.setSportComeOn(obj.getString("sLn"));
				mineEnrtity.setSportTakeNotes(obj.getString("sSrn"));
				mineEnrtity.setLookMumber(obj.getString("sCn"));
				mineEnrtity.setFansMumber(obj.getString("sFn"));
				mineEnrtity.setImgURL(obj.getString("sMImg"));
				result.setmineEnrtity(mineEnrtity);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "UserreadHandler", "parse");
		}
		return result;
	}

	public class UserreadResult extends JsonResult {
		private MineEntity mineEnrtity;

		public MineEntity getmineEnrtity() {
			return mineEnrtity;
		}

		public void setmineEnrtity(MineEntity mineEnrtity) {
			this.mineEnrtity = mineEnrtity;
		}
	}
}
