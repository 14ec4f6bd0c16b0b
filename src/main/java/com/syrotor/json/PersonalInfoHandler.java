/*
 * Builds a PersonalInfoResult from a user profile response. The result object and the entity field
 * live on the handler, so repeated parse calls overwrite one shared PersonalInfoResult. A call
 * that builds no new entity reports the entity from an earlier call. When result is SUCCESS and
 * strRS is present, only the relation string is set; otherwise userInfo supplies image URLs chosen
 * by size flag and row number, display flags from lstPs, and profile strings from entUser.
 * Exceptions are not caught here and reach the caller.
 */
package com.syrotor.json;

import com.syrotor.model.entity.UserInfoEntiy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoHandler implements JsonHandler {
	public PersonalInfoHandler() {
	}

	PersonalInfoResult personalinfoResult = new PersonalInfoResult();

	public class PersonalInfoResult extends JsonResult {
		private UserInfoEntiy entity;
		private String strRelation;

		public String getStrRelation() {
			return strRelation;
		}

		public void setStrRelation(String strRelation) {
			this.strRelation = strRelation;
		}
		public UserInfoEntiy getEntity() {
			return entity;
		}
		public void setEntity(UserInfoEntiy entity) {
			this.entity = entity;
		}
	}

	UserInfoEntiy entity = null;

	@Override
	public PersonalInfoResult parse(JSONObject jsonObject) throws JSONException {
		// A missing result key throws before the shared result object is touched.
		String result = jsonObject.getString("result");
		personalinfoResult.setResult(result);
		if ("SUCCESS".equals(result)) {
			// 取出关注类型
			Object strRS = jsonObject.opt("strRS");
			if (strRS != null) {
				
				personalinfoResult.setStrRelation((String) strRS);
				// Returns before setEntity, so the result still carries whatever entity an earlier
				// call stored.
				return personalinfoResult;
			} else {
				JSONObject objEnt = jsonObject.getJSONObject("userInfo");

				// An empty userInfo skips the profile, and entity keeps its value from an earlier
				// call, or null.
				if (objEnt != null && objEnt.length() > 0) {
					entity = new UserInfoEntiy();
					JSONObject obj = objEnt.getJSONObject("entUser");
					JSONArray imgobjArray = obj.getJSONArray("entUserImg");
					for (int j = 0; j < imgobjArray.length(); j++) {
						JSONObject imgObj = imgobjArray.getJSONObject(j);
						// Each URL is chosen by a size flag and row number pair: 1/1 goes to
						// large, 3/2 to image, 0/3 to thumb and 2/10 to background. Other pairs
						// are ignored, and a later matching entry overwrites an earlier one.
						if ("1".equals(imgObj.getString("strUsrImgSizeFlag")) && imgObj.getInt("imgRowNum") == 1) {
							entity.setLargeurl(imgObj.getString("strUsrImgUrl"));
						} else if ("3".equals(imgObj.getString("strUsrImgSizeFlag")) && imgObj.getInt("imgRowNum") == 2) {
							entity.setImageurl(imgObj.getString("strUsrImgUrl"));
						} else if ("0".equals(imgObj.getString("strUsrImgSizeFlag")) && imgObj.getInt("imgRowNum") == 3) {
							entity.setThumburl(imgObj.getString("strUsrImgUrl"));
						} else if ("2".equals(imgObj.getString("strUsrImgSizeFlag")) && imgObj.getInt("imgRowNum") == 10) {
							entity.setBgurl(imgObj.getString("strUsrImgUrl"));
						}
					}

					// Each strFlagName is matched against three names to pick a setter; unknown
					// names are skipped, and a repeated name keeps its last value.
					JSONArray lstPsArray = objEnt.getJSONArray("lstPs");
					if (lstPsArray != null) {
						for (int i = 0; i < lstPsArray.length(); i++) {
							JSONObject lstObj = lstPsArray.getJSONObject(i);
							if ("SPORT_DATA_FLAG".equals(lstObj.getString("strFlagName"))) {
								entity.setSportDataFlag(lstObj.getString("strFlagValue"));
							} else if ("SPORT_SORT_FLAG".equals(lstObj.getString("strFlagName"))) {
								entity.setSportSortFlag(lstObj.getString("strFlagValue"));
							} else if ("FRIEND_SHOW_FLAG".equals(lstObj.getString("strFlagName"))) {
								entity.setFriendShowFlag(lstObj.getString("strFlagValue"));
							}

						}
					}
					// Keeps only the text before the first space, so "d t" becomes "d"; a value
					// without a space is kept whole.
					entity.setInputDate(obj.getString("strInputDate").split(" ")[0]);
					entity.setArea(obj.getString("strCity"));
					entity.setTotalmsgcount(obj.getString("strMyLevMsgNumber"));
					entity.setTotalplancount(obj.getString("strMyPlanNumber"));
					entity.setSportOfLike(obj.getString("sportsOfLike"));
					entity.setBirthday(obj.getString("birthday"));
					entity.setLength(obj.getString("length"));
					entity.setMailAddress(obj.getString("mailAddress"));
					entity.setMailValid(obj.getString("mail_valid"));
					entity.setMyrecord(obj.getString("recordClassic"));
					entity.setMyTarget(obj.getString("myTarget"));
					entity.setPassword(obj.getString("password"));
					entity.setRecordClassic(obj.getString("strClassicMoment"));
					entity.setTotalfriscount(obj.getString("strGoodFriendNumber"));
					entity.setPersonality(obj.getString("strSignature"));
					entity.setSpttimecount(obj.getString("strSptNumber"));
					// getInt throws for a value that is not numeric; a number is turned back into
					// a string for the entity.
					entity.setUserId(String.valueOf(obj.getInt("userId")));
					entity.setUserName(obj.getString("userName"));
					entity.setWeight(obj.getString("weight"));
					entity.setSex(obj.getString("sex"));
					entity.setStrPinYin(obj.getString("strFName"));
					entity.setStrRelation(obj.getString("strRelationShip"));

				}

			}
		}
		personalinfoResult.setEntity(entity);
		return personalinfoResult;
	}
}
