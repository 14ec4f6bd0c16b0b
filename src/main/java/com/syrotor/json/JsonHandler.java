/*
 * Declares a parse contract from a JSONObject to a JsonResult, with FriendListHandler as a nested
 * implementation. FriendListHandler picks its branch from the public func field, which must be set
 * before parse. GETUSERFANSNUMS reads three counts from KindNumberEntity, and any other value,
 * null included, reads the friendEntities array.
 */
package com.syrotor.json;

import android.text.TextUtils;

import com.syrotor.model.entity.FriendEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface JsonHandler {

	JsonResult parse(JSONObject jsonObject) throws JSONException;

	class FriendListHandler implements JsonHandler {
		public FunctionOfUrl.Function func;

		/**
		 * Created once per handler and returned by every parse call, so a second parse overwrites
		 * the same object that earlier callers still hold.
		 */
		JsonResult.FriendListResult friendListResult = new JsonResult.FriendListResult();
		@Override
		public JsonResult.FriendListResult parse(JSONObject jsonObject) throws JSONException {
			String result = jsonObject.getString("result");
			friendListResult.setResult(result);
			// Stays null unless a non-empty friendEntities array is parsed. setFriendList
			// therefore receives null for a non-SUCCESS result, for the counts branch, or for an
			// empty array.
			ArrayList<FriendEntity> friendEntities = null;
			if ("SUCCESS".equals(result)) {
				if (FunctionOfUrl.Function.GETUSERFANSNUMS.equals(func)) {//关注粉丝数量 个数
					JSONObject kindObj = jsonObject.getJSONObject("KindNumberEntity");
					LogUtils.d("log", "======KindNumberEntity=="+kindObj);
					if (kindObj!=null) {
						friendListResult.setConNum(kindObj.getInt("strConNum"));
						friendListResult.setFanNum(kindObj.getInt("strFanNum"));
						friendListResult.setFriendNum(kindObj.getInt("strFriendNum"));
					}
				}else{
					JSONArray jsonArray = jsonObject.getJSONArray("friendEntities");
					if (jsonArray != null && jsonArray.length() > 0) {
						friendEntities = new ArrayList<FriendEntity>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							FriendEntity friendEntity = new FriendEntity();							
							friendEntity.setFriendId(obj.getString("userId"));
							friendEntity.setFriendName(obj.getString("userName"));
							friendEntity.setSignature(obj.getString("strSignature"));
							friendEntity.setConcernTime(obj.getString("tpCame"));
							friendEntity.setLargeurl(obj.getString("strBigImg"));
							friendEntity.setThumburl(obj.getString("strSmallImg"));
							friendEntity.setImageurl(obj.getString("strMiddleImg"));
							friendEntity.setBgUrl(obj.getString("strBgImg"));
							friendEntity.setSex(obj.getString("strSex"));
							friendEntity.setStrangerflag(obj.getString("strOriginal"));
							
							// optString gives an empty string for a missing key, so strFPinyin is
							// set only when it is present and non-empty.
							if (!TextUtils.isEmpty(obj.optString("strFPinyin"))) {
								friendEntity.setStrFPinyin(obj.getString("strFPinyin"));
							}
							
							//微博对接
							friendEntity.setWeiboUid(obj.optString("sUID"));
							
							friendEntity.setAtFlg(obj.getString("atFlg"));
							friendEntity.setAtRes(obj.getString("atRes"));
							
							friendEntities.add(friendEntity);
						}
					}
				}				
			}		
			LogUtils.d("log", "======friendEntities=="+friendEntities);
			
			friendListResult.setFriendList(friendEntities);
			return friendListResult;
		}

	}
}
