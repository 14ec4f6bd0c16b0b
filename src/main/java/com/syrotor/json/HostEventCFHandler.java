/*
 * Parses a user profile reply into a HostEventCFResult that holds one FriendEntity. Both onSuccess
 * overloads end in parse and then setResult, which only logs. On "SUCCESS", parse reads the
 * "userInfo" object. It picks up to four image URLs from "entUserImg" by size flag and row number,
 * then copies the profile fields. A missing or ill-typed key stops the copying, and the partly
 * filled entity is dropped.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostEventCFHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}

	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject jObj = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(jObj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "HostEventCFHandler", "onSuccess");
		}
	}
	/**
	 * 返回主页数据的结果集
	 */
	public void setResult(HostEventCFResult hostEventCFResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public HostEventCFResult parse(JSONObject jSONObject) {
		HostEventCFResult hostEventCFResult = new HostEventCFResult();

		try {

			String result = jSONObject.getString("result");
			hostEventCFResult.setResult(result);

			if ("SUCCESS".equals(result)) {
				// If "userInfo" or "entUserImg" is missing, parse jumps to the catch, and the
				// status already set above is kept.
				JSONObject obj = jSONObject.getJSONObject("userInfo");
				FriendEntity friendEntity = new FriendEntity();
				friendEntity.setBirthday(obj.getString("birthday"));
				JSONArray imgobjArray = obj.getJSONArray("entUserImg");
				// An image needs a matching size flag and row number to be used: "1" with row 1
				// gives the large URL, "3" with row 2 the image URL, "0" with row 3 the thumbnail,
				// and "2" with row 10 the background. Any other pair, such as "3" with row 1, is
				// ignored. A later match for the same pair overwrites the earlier one.
				for (int j = 0; j < imgobjArray.length(); j++) {
					JSONObject imgObj = imgobjArray.getJSONObject(j);
					if ("1".equals(imgObj.getString("strUsrImgSizeFlag"))
							&& imgObj.getInt("imgRowNum") == 1) {
						friendEntity.setLargeurl(imgObj
								.getString("strUsrImgUrl"));
					} else if ("3".equals(imgObj
							.getString("strUsrImgSizeFlag"))
							&& imgObj.getInt("imgRowNum") == 2) {
						friendEntity.setImageurl(imgObj
								.getString("strUsrImgUrl"));
					} else if ("0".equals(imgObj
							.getString("strUsrImgSizeFlag"))
							&& imgObj.getInt("imgRowNum") == 3) {
						friendEntity.setThumburl(imgObj
								.getString("strUsrImgUrl"));
					} else if ("2".equals(imgObj
							.getString("strUsrImgSizeFlag"))
							&& imgObj.getInt("imgRowNum") == 10) {
						friendEntity.setBgUrl(imgObj.getString("strUsrImgUrl"));
					}
				}
				// userId is read as an int and stored as a string. A value that getInt cannot
				// convert throws and aborts the rest of the copying.
				friendEntity.setFriendId(String.valueOf(obj
						.getInt("userId")));
				friendEntity.setLength(obj.getString("length"));
				friendEntity.setMyTarget(obj.getString("myTarget"));
				friendEntity.setSex(obj.getString("sex"));
				friendEntity.setSinm(obj.getString("sSiNm"));
				friendEntity.setSportOfLike(obj.getString("sportsOfLike"));
				friendEntity.setStrFPinyin(obj.getString("strFPinyin"));
				friendEntity.setArea(obj.getString("strCity"));
				// Keeps only the text before the first space, so a value like "a b" becomes "a". A
				// value with no space is kept whole.
				friendEntity.setInputDate(obj.getString("strInputDate")
						.split(" ")[0]);
				friendEntity.setTotalmsgcount(obj
						.getString("strMyLevMsgNumber"));
				friendEntity.setTotalplancount(obj.getString("strMyPlanNumber"));
				friendEntity.setStrangerflag(obj.getString("strRelationShip"));
				friendEntity.setSignature(obj.getString("strSignature"));
				friendEntity.setFriendName(obj.getString("userName"));
				friendEntity.setWeight(obj.getString("weight"));
				friendEntity.setRunkeeperUid(obj.getString("runkeeperUid"));
				friendEntity.setStravaUid(obj.getString("stravaUid"));
				friendEntity.setCdUid(obj.getString("cdUid"));
				friendEntity.setXmUid(obj.getString("xiaomiUid"));

				// This is reached only when every read above succeeds.
				hostEventCFResult.setfEntities(friendEntity);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "HostEventCFHandler", "parse");
		}
		return hostEventCFResult;
	}

	public class HostEventCFResult extends JsonResult {

		/**
		 * Starts as an empty FriendEntity, so getfEntities still returns a non-null entity when
		 * parsing fails.
		 */
		FriendEntity fEntities = new FriendEntity();

		public FriendEntity getfEntities() {
			return fEntities;
		}

		public void setfEntities(FriendEntity fEntities) {
			this.fEntities = fEntities;
		}
	}

}
