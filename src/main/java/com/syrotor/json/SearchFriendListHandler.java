/*
 * Parses a friend search response into FriendEntity objects carrying image URLs, sex, signature,
 * names and ids. The constructor passes the request URL and parameters to the base handler. Both
 * onSuccess overloads run parse and hand its result to setResult.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.network.FunctionOfUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendListHandler extends JsonHttpResponseHandler {
	public SearchFriendListHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}
	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}

	/**
	 * Receives each parsed result but does nothing here, so the result is dropped unless a
	 * subclass overrides this method.
	 */
	public void setResult(SearchFriendListResult eventResult) {

	}
	
	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			// Unparseable text is reported, and setResult is not called.
			SportQApplication.reortError(e, "SearchFriendListHandler","onSuccess");
		}
	}

	public SearchFriendListResult parse(JSONObject json) {
		SearchFriendListResult result = new SearchFriendListResult();
		try {
			String rs = json.getString("result");
			result.setResult(rs);
			// Only a SUCCESS code reads friendEntities. Any other code returns a result with only
			// the code set and a null list.
			if ("SUCCESS".equals(rs)) {
				ArrayList<FriendEntity> friendList=new ArrayList<FriendEntity>();
				JSONArray obj = json.getJSONArray("friendEntities");
				if (obj != null && obj.length() > 0) {
					// A missing key in any item throws and is reported below. The list is then
					// never attached, so getFriEntities returns null.
					for (int i = 0; i < obj.length(); i++) {
						JSONObject jsonObject = obj.getJSONObject(i);
						FriendEntity entity = new FriendEntity();
						entity.setBgUrl(jsonObject.getString("strBgImg"));
						entity.setLargeurl(jsonObject.getString("strBigImg"));
						entity.setImageurl(jsonObject.getString("strMiddleImg"));
						entity.setStrangerflag(jsonObject.getString("strOriginal"));
						entity.setSex(jsonObject.getString("strSex"));
						entity.setSignature(jsonObject.getString("strSignature"));
						entity.setThumburl(jsonObject.getString("strSmallImg"));
						entity.setConcernTime(jsonObject.getString("tpCame"));
						entity.setFriendId(jsonObject.getString("userId"));
						entity.setFriendName(jsonObject.getString("userName"));
						friendList.add(entity);
					}
					result.setFriEntities(friendList);
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "SearchFriendListHandler","parse");
		}
		return result;
	}

	public class SearchFriendListResult extends JsonResult{
		/**
		 * Null until parse attaches a non-empty list, so callers must check for null.
		 */
		private ArrayList<FriendEntity> friendList;

		public ArrayList<FriendEntity> getFriEntities() {
			return friendList;
		}

		public void setFriEntities(ArrayList<FriendEntity> friendList) {
			this.friendList = friendList;
		}
		
	}
}
