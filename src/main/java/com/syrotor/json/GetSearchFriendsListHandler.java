/*
 * Parses a friend search response into a SearchFriDateResult and passes it to setResult, which
 * logs by default and is meant to be overridden. Both onSuccess paths use parse; the String path
 * reports malformed text and skips setResult. On SUCCESS each friendEntities item becomes a
 * FriendEntity; any other result value only copies the server message.
 */
package com.syrotor.json;

import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSearchFriendsListHandler extends JsonHttpResponseHandler {
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		SearchFriDateResult SearchFriDateResult = parse(jsonObject); // 解析
		setResult(SearchFriDateResult); // 结果集
	}

	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject jso = JSONObjectInstrumentation.init(jsonObject);
			SearchFriDateResult SearchFriDateResult = parse(jso); // 解析
			setResult(SearchFriDateResult); // 结果集
		} catch (JSONException e) {
			SportQApplication.reortError(e, "GetSearchFriendsListHandler",
					"onSuccess");
		}
	}

	/**
	 * 结果集回调，由子类重写
	 * 
	 * @param SearchFriDateResult
	 */
	public void setResult(SearchFriDateResult SearchFriDateResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	/**
	 * 搜索好友列表的解析
	 * 
	 * @param jsonObject
	 * @return
	 */
	public SearchFriDateResult parse(JSONObject jsonObject) {
		SearchFriDateResult searchFriDateResult = new SearchFriDateResult();
		// A caught exception still returns the result; if it happens inside the loop,
		// setSearchFriDateEntites is never reached and the result keeps its initial empty list.
		try {
			ArrayList<FriendEntity> SearchFriDateEntities = new ArrayList<FriendEntity>();
			// result is required; its absence stops parsing before sRng and the result code are
			// stored.
			String result = jsonObject.getString("result");
			// sRng is optional; a response without it leaves sRng null.
			String sRng = jsonObject.optString("sRng", null);
			searchFriDateResult.setsRng(sRng);
			
			searchFriDateResult.setResult(result);
			if ("SUCCESS".equals(result)) {
				JSONArray jsonArray = jsonObject.getJSONArray("friendEntities");
				// An empty array still stores an empty list, never null.
				if (null != jsonArray && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jso = jsonArray.getJSONObject(i);
						FriendEntity friendEntity = new FriendEntity();
						friendEntity.setFriendId(jso.getString("userId"));
						friendEntity.setFriendName(jso.getString("userName"));
						friendEntity.setSignature(jso.getString("strSignature"));
						friendEntity.setConcernTime(jso.getString("tpCame"));
						friendEntity.setLargeurl(jso.getString("strBigImg"));
						friendEntity.setThumburl(jso.getString("strSmallImg"));
						friendEntity.setImageurl(jso.getString("strMiddleImg"));
						friendEntity.setBgUrl(jso.getString("strBgImg"));
						friendEntity.setSex(jso.getString("strSex"));
						friendEntity.setStrangerflag(jso.getString("strOriginal"));
						friendEntity.setAtFlg(jso.getString("atFlg"));
						friendEntity.setAtRes(jso.getString("atRes"));
						// strFPinyin is set only when present and non-empty, leaving the entity's
						// value untouched otherwise; sUID is optional and becomes an empty string.
						if(!TextUtils.isEmpty(jso.optString("strFPinyin"))){
						friendEntity.setStrFPinyin(jso.getString("strFPinyin"));
					}
						friendEntity.setWeiboUid(jso.optString("sUID"));
						SearchFriDateEntities.add(friendEntity);
					}
				}
				searchFriDateResult.setSearchFriDateEntites(SearchFriDateEntities);
			} else {
				String message = jsonObject.getString("message");
				searchFriDateResult.setMessage(message);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "GetSearchFriendsListHandler",
					"parse");
		}
		return searchFriDateResult;
	}

	/**
	 * 结果类
	 */
	public class SearchFriDateResult extends JsonResult {

		/**
		 * Starts empty, so the getter returns a list even when parsing stopped early or the result
		 * was not SUCCESS.
		 */
		ArrayList<FriendEntity> SearchFriDateEntites = new ArrayList<FriendEntity>();
		String sRng;

		public String getsRng() {
			return sRng;
		}

		public void setsRng(String sRng) {
			this.sRng = sRng;
		}

		public ArrayList<FriendEntity> getSearchFriDateEntites() {
			return SearchFriDateEntites;
		}

		public void setSearchFriDateEntites(
				ArrayList<FriendEntity> searchFriDateEntites) {
			SearchFriDateEntites = searchFriDateEntites;
		}

	}

}
