/*
 * Turns a login response into a LoginResult holding a UserInfoEntiy, whether the body arrives as a
 * JSONObject or as a string. Both onSuccess overloads send the body through parse and then into
 * setResult, which here only logs, so a subclass overrides setResult to use the data. Besides
 * filling the entity, parse writes several account values straight into SharePreferenceUtil, so
 * calling it changes shared preferences even if its result is discarded. Any exception inside
 * parse is printed and the result is still returned, and preference writes made before the failure
 * stay in place.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}

	/**
	 * A body that is not valid JSON goes to SportQApplication.reortError, and setResult is not
	 * called at all.
	 */
	@Override
	public void onSuccess(String jSONObject) {

		try {
			JSONObject object = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(object));
		} catch (JSONException e) {
			SportQApplication.reortError(e,
					"LoginHandler", "onSuccess");
		}
	}

	/**
	 * Hook that receives every parsed result; this base version only writes a debug log, so
	 * callers get the data only by overriding it.
	 */
	public void setResult(LoginResult loginResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public LoginResult parse(JSONObject jsonObject){

		LoginResult loginResult = new LoginResult();

		try {
			// getString throws when "result" is absent, which lands in the catch and returns a
			// LoginResult with no result string set.
			String result = jsonObject.getString("result");
			loginResult.setResult(result);
			if ("SUCCESS".equals(result)) {
				JSONObject jsonObject2 = jsonObject.getJSONObject("userInfo");
				// An empty userInfo object skips all reads and leaves the result's default empty
				// entity in place.
				if(jsonObject2!=null&&jsonObject2.length()>0){
					UserInfoEntiy userInfoEntity = new UserInfoEntiy();
					// org.json getString throws on a missing key instead of returning null, so an
					// absent birthday ends the whole parse in the catch block.
					if(jsonObject2.getString("birthday")!=null){
						userInfoEntity.setBirthday(DateUtils.formatTime(jsonObject2.getString("birthday")));
					}
					userInfoEntity.setLength(jsonObject2.getString("length"));
					userInfoEntity.setMailAddress(jsonObject2.getString("mailAddress"));
					// mail_valid is read as a number and stored as its decimal text, so 1 becomes
					// "1".
					userInfoEntity.setMailValid(String.valueOf(jsonObject2.getInt("mail_valid")));
					userInfoEntity.setMyTarget(jsonObject2.getString("myTarget"));
					userInfoEntity.setPassword(jsonObject2.getString("password"));
					userInfoEntity.setRegisterType(jsonObject2.getString("strObj"));
					userInfoEntity.setRecordClassic(jsonObject2.getString("recordClassic"));
					userInfoEntity.setSex(jsonObject2.getString("sex"));
					userInfoEntity.setSportOfLike(jsonObject2.getString("sportsOfLike"));
					userInfoEntity.setUserId(jsonObject2.getString("userId"));
					userInfoEntity.setUserName(jsonObject2.getString("userName"));
					userInfoEntity.setWeight(jsonObject2.getString("weight"));
					userInfoEntity.setStrWSAddress(jsonObject2.getString("strWSAddress"));
					userInfoEntity.setPushlimited(jsonObject2.getString("strPsPushMsgSet"));
					// strUID is the only lenient read in this block: a missing key gives ""
					// instead of throwing.
					userInfoEntity.setStrUID(jsonObject2.optString("strUID"));
					userInfoEntity.setCdUid(jsonObject2.getString("cdUid"));
					userInfoEntity.setWxUid(jsonObject2.getString("wxUid"));
					userInfoEntity.setXiaoMiUid(jsonObject2.getString("xiaomiUid"));
					// The Xiaomi id is saved to preferences as soon as it is read; bodyId below
					// goes only to preferences and is not kept on the entity.
					SharePreferenceUtil.putXMOpenId(SportQApplication.mContext,jsonObject2.getString("xiaomiUid"));
					userInfoEntity.setPhoneUid(jsonObject2.getString("phoneUid"));
					userInfoEntity.setAtFlg(jsonObject2.getString("atFlg"));
					SharePreferenceUtil.putBodyId(SportQApplication.mContext,jsonObject2.getString("bodyId"));
					userInfoEntity.setAtRes(jsonObject2.getString("atRes"));
					String strService = jsonObject2.getString("stravaUid");
					// The value holds comma-separated parts, for example "a,b,c" stores a as user
					// id, b as token and c as code. With only two parts the code is stored as "".
					if(!StringUtils.isNull(strService)&&strService.contains(",")){
						String [] straya =strService.split(",");
						SharePreferenceUtil.putStravaUserId(SportQApplication.mContext,straya[0]);
						SharePreferenceUtil.putStravaToken(SportQApplication.mContext,straya[1]);
						SharePreferenceUtil.putStravaCode(SportQApplication.mContext,straya.length>2?straya[2]:"");
					}
					userInfoEntity.setStravaUid(strService);
					// Same comma rule as for stravaUid; in both cases the entity keeps the full
					// unsplit string.
					strService = jsonObject2.getString("runkeeperUid");
					if(!StringUtils.isNull(strService)&&strService.contains(",")){
						String [] straya =strService.split(",");
						SharePreferenceUtil.putRunKeeperUserId(SportQApplication.mContext,straya[0]);
						SharePreferenceUtil.putRunKeeperToken(SportQApplication.mContext,straya[1]);
						SharePreferenceUtil.putRunKeeperCode(SportQApplication.mContext,straya.length>2?straya[2]:"");
					}
					userInfoEntity.setRunkeeperUid(strService);
					strService = jsonObject2.getString("gmRefToken");
					// gmRefToken is stored on the entity and in preferences only when
					// StringUtils.isNull says it is not empty; otherwise the entity field stays
					// unset.
					if(!StringUtils.isNull(strService)){
						userInfoEntity.setgmRefToken(strService);
						SharePreferenceUtil.putGraminUserId(SportQApplication.mContext,strService);
					}
					// Each image entry is matched by its size flag and row number: "1" with 1
					// gives large, "3" with 2 image, "0" with 3 thumbnail, "2" with 10 background.
					// An entry that matches none is skipped, and a later match overwrites an
					// earlier one.
					JSONArray jsonArray =jsonObject2.getJSONArray("entUserImg");
					for(int j = 0;j <jsonArray.length();j++){
						JSONObject object=jsonArray.getJSONObject(j);
						if("1".equals(object.getString("strUsrImgSizeFlag"))&&object.getInt("imgRowNum")==1){
							userInfoEntity.setLargeurl(object.getString("strUsrImgUrl"));
						}
						if("3".equals(object.getString("strUsrImgSizeFlag"))&&object.getInt("imgRowNum")==2){
							userInfoEntity.setImageurl(object.getString("strUsrImgUrl"));
						}
						if("0".equals(object.getString("strUsrImgSizeFlag"))&&object.getInt("imgRowNum")==3){
							userInfoEntity.setThumburl(object.getString("strUsrImgUrl"));
						}
						if("2".equals(object.getString("strUsrImgSizeFlag"))&&object.getInt("imgRowNum")==10){
							userInfoEntity.setBgurl(object.getString("strUsrImgUrl"));
						}
					}
					// Only here does the filled entity replace the default one, so any throw above
					// leaves the result holding an empty UserInfoEntiy.
					loginResult.setUserInfoEntity(userInfoEntity);
				}
			} else {
				// For any result other than SUCCESS the server message is copied; if "message" is
				// missing the throw leaves only the result string set.
				String message = jsonObject.getString("message");
				loginResult.setMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginResult;
	}

	/**
	 * userInfoEntity starts as an empty instance, not null, so getUserInfoEntity returns an object
	 * unless a caller sets null.
	 */
	public class LoginResult extends JsonResult {

		UserInfoEntiy userInfoEntity = new UserInfoEntiy();

		public UserInfoEntiy getUserInfoEntity() {
			return userInfoEntity;
		}

		public void setUserInfoEntity(UserInfoEntiy userInfoEntity) {
			this.userInfoEntity = userInfoEntity;
		}

	}


}
