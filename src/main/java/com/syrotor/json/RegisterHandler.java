/*
 * Parses the reply to a registration request. On "SUCCESS" it builds a UserInfoEntiy from the
 * "UserInfoEntity" object; otherwise it stores the server's "message". Both onSuccess overloads
 * pass through parse to setResult, which here only logs. Any exception in parse is reported
 * through SportQApplication.reortError, and the partial RegisterResult is returned.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 解析注册后获得的信息
 */
public class RegisterHandler extends JsonHttpResponseHandler {

	public RegisterHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonObject) {
		try{
			JSONObject obj=JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		}catch(JSONException e){
			SportQApplication.reortError(e, "RegisterHandler", "onSuccess");
		}
		
	}

	public void setResult(RegisterResult registerResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	/**
	 * The status is stored first, so even a failed parse returns it as long as "result" itself was
	 * readable.
	 */
	public RegisterResult parse(JSONObject jsonObject) {
		RegisterResult loginResult = new RegisterResult();
		try {
			String result = jsonObject.getString("result");
			loginResult.setResult(result);
			if ("SUCCESS".equals(result)) {
				JSONObject obj = jsonObject.getJSONObject("UserInfoEntity");
				// An empty "UserInfoEntity" object leaves userInfoEntity null, the same outcome as
				// a failed parse.
				if (obj != null && obj.length() > 0) {
					UserInfoEntiy entity = new UserInfoEntiy();
					if (obj.getString("birthday") != null) {
						// The birthday string is reformatted by DateUtils.formatTime, while the
						// other fields are copied as given.
						entity.setBirthday(DateUtils.formatTime(obj
								.getString("birthday")));
					}
					entity.setLength(obj.getString("length"));
					entity.setRegisterType(obj.getString("strObj"));
					entity.setMailAddress(obj.getString("mailAddress"));
					// "mail_valid" is read as an int and stored as its decimal string, so 1
					// becomes "1"; a non-numeric value throws and stops parsing.
					entity.setMailValid(obj.getInt("mail_valid") + "");
					entity.setMyTarget(obj.getString("myTarget"));
					entity.setPassword(obj.getString("password"));
					entity.setRecordClassic(obj.getString("recordClassic"));
					entity.setSex(obj.getString("sex"));
					entity.setSportOfLike(obj.getString("sportsOfLike"));
					entity.setUserId(obj.getString("userId"));
					entity.setUserName(obj.getString("userName"));
					entity.setWeight(obj.getString("weight"));
					entity.setStrWSAddress(obj.getString("strWSAddress"));
					entity.setLargeurl(obj.getString("strBigImg"));
					entity.setImageurl(obj.getString("strMidImg"));
					entity.setThumburl(obj.getString("strSmImg"));
					entity.setBgurl(obj.getString("strBkImg"));
					entity.setSqqUid(obj.getString("sqqUid"));
					entity.setWxUid(obj.getString("swxUid"));
					// The entity is attached only after every field reads, so a missing key leaves
					// userInfoEntity null rather than half filled.
					loginResult.setUserInfoEntity(entity);
				}
			} else {
				String message = jsonObject.getString("message");
				loginResult.setMessage(message);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "RegisterHandler", "parse");
		}
		return loginResult;
	}

	public class RegisterResult extends JsonResult {

		/**
		 * Stays null until a complete successful parse, so callers must check it before use.
		 */
		UserInfoEntiy userInfoEntity = null;

		public UserInfoEntiy getUserInfoEntity() {
			return userInfoEntity;
		}

		public void setUserInfoEntity(UserInfoEntiy userInfoEntity) {
			this.userInfoEntity = userInfoEntity;
		}

	}
}
