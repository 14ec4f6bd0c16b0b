/*
 * Turns a response into a PhoneBookFriendResult that holds a phone number decrypted with EncrypAES
 * and a list of GetRegRecomFriendEntity rows. The string overload of onSuccess parses the text
 * first, and both overloads pass parse's result to setResult, which only logs here. parse acts
 * only when rs is OK, reading strTel and lstRg from the lstRet object. Any error is reported, and
 * the partly filled result is still returned.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.search_friend.EncrypAES;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.GetRegRecomFriendEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBookFriendHandler extends JsonHttpResponseHandler {

	public PhoneBookFriendHandler() {
	}

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}

	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "PhoneBookFriendHandler",
					"onSuccess");
		}
	}

	public void setResult(PhoneBookFriendResult result) {
		// 返回数据
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	
	public class PhoneBookFriendResult extends JsonResult {
		/**
		 * These defaults remain when rs is not OK, when strTel is empty, when lstRg is empty, or
		 * when parsing fails first.
		 */
		ArrayList<GetRegRecomFriendEntity> attentionfriEntities = new ArrayList<GetRegRecomFriendEntity>();
		String  phoneNum="";
		
		public String getPhoneNum() {
			return phoneNum;
		}

		public void setPhoneNum(String phoneNum) {
			this.phoneNum = phoneNum;
		}

		public ArrayList<GetRegRecomFriendEntity> getAttentionfriEntities() {
			return attentionfriEntities;
		}

		public void setAttentionfriEntities(
				ArrayList<GetRegRecomFriendEntity> attentionfriEntities) {
			this.attentionfriEntities = attentionfriEntities;
		}

	}

	public PhoneBookFriendResult parse(JSONObject jSONObject) {
		PhoneBookFriendResult result = new PhoneBookFriendResult();
		try {
			String rs = jSONObject.getString("rs");
			// Stored before the OK check, so a non-OK reply still carries its status to setResult.
			result.setResult(rs);
			if ("OK".equals(rs)) {
				ArrayList<GetRegRecomFriendEntity> entities = new ArrayList<GetRegRecomFriendEntity>();
				JSONObject retObj = jSONObject.getJSONObject("lstRet");
				String phoneString=retObj.getString("strTel");
				// Only a non-empty strTel is decrypted; a decrypt failure lands in the catch after
				// rs is set and before lstRg is read.
				if (phoneString!=null&&phoneString.length()>0) {
					EncrypAES encrypAES=new EncrypAES();
					String decrypString=EncrypAES.decrypt("AES_KEY_16_BYTES",phoneString);
					result.setPhoneNum(decrypString);
				}
				JSONArray friend = retObj.getJSONArray("lstRg");
				if (friend != null && friend.length() > 0) {
					for (int i = 0; i < friend.length(); i++) {
						JSONObject jb = friend.getJSONObject(i);
						GetRegRecomFriendEntity entity = new GetRegRecomFriendEntity();
						// Each row must have all seven keys atFlg, atRes, sMImg, sRs, sUn, sex and
						// uId; sMImg is stored through setsImg and sRs through setAtsRs.
						entity.setAtFlg(jb.getString("atFlg"));
						entity.setAtRes(jb.getString("atRes"));
						entity.setsImg(jb.getString("sMImg"));
						entity.setAtsRs(jb.getString("sRs"));
						entity.setStrUn(jb.getString("sUn"));
						entity.setsSex(jb.getString("sex"));
						entity.setsUid(jb.getString("uId"));
						entities.add(entity);
					}
					// The collected list replaces the default only after every row parses, so a
					// bad row leaves the default empty list in place.
					result.setAttentionfriEntities(entities);
				}

			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PhoneBookFriendHandler", "parse");
		}
		return result;
	}

}
