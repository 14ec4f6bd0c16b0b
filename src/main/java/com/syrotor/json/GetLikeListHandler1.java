/*
 * Handles the HTTP reply for the list of users who liked an item. Both onSuccess overloads funnel
 * into parse and then setResult. parse copies each entry of "sptInfoLikePeople" into a
 * FriendEntity, or records the server "message" when the status is not SUCCESS. setResult here
 * only writes a debug log and keeps nothing.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.Trace;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: GetLikeListHandler1
* @Description: (获取点赞用户列表)
*/
public class GetLikeListHandler1 extends JsonHttpResponseHandler {
	/**
	 * Passes the target function and the request parameters straight to JsonHttpResponseHandler.
	 */
	public GetLikeListHandler1(FunctionOfUrl.Function fun, RequestParams param) {
		super(fun, param);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String string) {
		// A body that is not valid JSON is reported and dropped, so setResult is not called for
		// it.
		try {
			JSONObject jsonObject = new JSONObject(string);
			setResult(parse(jsonObject));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "GetLikeListHandler1", "onSuccess");
		}
	}

	/**
	 * Receives the parsed result but only logs; the argument is not stored.
	 */
	public void setResult(GetLikeListResult getLikeListResult) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}

	/**
	 * Catches every exception, so a failure partway still returns the result. For example, a bad
	 * fifth entry leaves the status unset and likeEntities still the default empty list, because the
	 * setters run only after the loop.
	 */
	public GetLikeListResult parse(JSONObject jsonObject) {
		GetLikeListResult result = new GetLikeListResult();
		try {
			String succeed = jsonObject.getString("result");
			// Starts as an empty list, so a SUCCESS reply with an empty sptInfoLikePeople array
			// yields an empty list rather than null.
			ArrayList<FriendEntity> likeEntities = new ArrayList<FriendEntity>();
			if ("SUCCESS".equals(succeed)) {
				JSONArray likeFriendEntities = jsonObject
						.getJSONArray("sptInfoLikePeople");
				if (likeFriendEntities != null
						&& likeFriendEntities.length() > 0) {
					likeEntities = new ArrayList<FriendEntity>();
					for (int i = 0; i < likeFriendEntities.length(); i++) {
						JSONObject obj = likeFriendEntities.getJSONObject(i);
						FriendEntity entity = new FriendEntity();
						entity.setFriendId(obj.getString("userId"));
						entity.setLikeCount(obj.getString("sLNums"));
						entity.setFriendName(obj.getString("userName"));
						entity.setThumburl(obj.getString("userPhoto"));
						entity.setSex(obj.getString("strSex"));
						entity.setTpCame(obj.getString("tpCame"));
						likeEntities.add(entity);
					}
				}
				result.setLikeEntities(likeEntities);
				result.setResult(succeed);
			} else {
				// The status is stored before the message is read, so a reply that lacks "message"
				// still carries its status after the catch below reports the error.
				result.setResult(succeed);
				String message = jsonObject.getString("message");
				result.setMessage(message);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "GetLikeListHandler1", "parse");
		}
		return result;
	}

	public class GetLikeListResult extends JsonResult {
		ArrayList<FriendEntity> likeEntities = new ArrayList<FriendEntity>();

		public ArrayList<FriendEntity> getLikeEntities() {
			return likeEntities;
		}

		public void setLikeEntities(ArrayList<FriendEntity> likeEntities) {
			this.likeEntities = likeEntities;
		}
	}
}
