/*
 * Builds an AllRankingListResult from a reply whose lstRet array holds ranking rows, turning each
 * row into an InfoWristEntity. Both onSuccess overloads parse and then call setResult, which only
 * logs. Rows are read one at a time, so a malformed row is dropped without losing the others,
 * while a missing result or lstRet key yields a result with no list.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.InfoWristEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRankingListHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jSONObject) {
		JSONObject jj;
		try {
			jj = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(jj));
		} catch (JSONException e1) {
			SportQApplication.reortError(e1, "AllRankingListHandler", "onSuccess");
		}
	}

	/**
	 * 获取结果集
	 */
	public void setResult(AllRankingListResult AllRankingListResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	/**
	 * 解析数据结果
	 */
	private AllRankingListResult parse(JSONObject jsonObject) {
		// parse never stores result or message on this object, so callers can tell whether rows
		// arrived only by whether iEntities is null.
		AllRankingListResult result = new AllRankingListResult();
		try {
			// Only YES fills the list; any other value returns the result with iEntities still
			// null.
			String rs = jsonObject.getString("result");
			if ("YES".equals(rs)) {
				JSONArray array = jsonObject.getJSONArray("lstRet");
				// A missing lstRet key throws and is caught by the outer catch, and an empty array
				// adds nothing; in both cases iEntities stays null.
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						InfoWristEntity entity = new InfoWristEntity();
						JSONObject jb;
						try {

							jb = array.getJSONObject(i);

							entity.setAuthFlag(jb.getString("authFlag"));
							entity.setUserId(jb.getString("userId"));
							entity.setUserImg(jb.getString("userImg"));
							entity.setUserName(jb.getString("userName"));
							entity.setUserStep(jb.getString("userStep"));
							entity.setLkNum(jb.getString("lkNum"));
							// The lkFlg key is stored through setPraise.
							entity.setPraise(jb.getString("lkFlg"));
							entity.setBgImg(jb.getString("bgImg"));
							entity.setDevType(jb.getString("devType"));

							// A row is added only after all nine keys have been read, so a row
							// missing any of them is skipped whole by the inner catch.
							result.addiWEentityList(entity);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public class AllRankingListResult extends JsonResult {
		ArrayList<InfoWristEntity> iEntities;

		public ArrayList<InfoWristEntity> getiEntities() {
			return iEntities;
		}

		public void setiEntities(ArrayList<InfoWristEntity> iEntities) {
			this.iEntities = iEntities;
		}

		/**
		 * Creates the list on the first add, so a result with no rows keeps iEntities null, and
		 * callers of getiEntities must check for null.
		 */
		public void addiWEentityList(InfoWristEntity entity) {
			if (iEntities == null) {
				iEntities = new ArrayList<InfoWristEntity>();
			}
			iEntities.add(entity);
		}

	}
}
