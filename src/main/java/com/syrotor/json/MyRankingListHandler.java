/*
 * Parses a ranking response into a MyRankingListResult whose MineWristEntity is filled from the
 * "info" object when result is "YES". Both onSuccess overloads parse the body and pass the result
 * to setResult, which only logs here. For any other result, or on a JSONException, which is
 * printed, the entity stays null.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.MineWristEntity;
import com.syrotor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRankingListHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}

	@Override
	public void onSuccess(String jSONObject) {

		try {
			JSONObject object = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(object));
		} catch (JSONException e) {
			SportQApplication.reortError(e,
					"MyRankingListHandler", "onSuccess");
		}
	}

	public void setResult(MyRankingListResult myRankingListResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public MyRankingListResult parse(JSONObject jSONObject){

		MyRankingListResult myRankingListResult = new MyRankingListResult();

		try {
			String result = jSONObject.getString("result");
			MineWristEntity rEntity = new MineWristEntity();
			// Only the exact string "YES" attaches the entity; the MineWristEntity built just
			// above is otherwise discarded.
			if("YES".equals(result)){
				JSONObject jb = jSONObject.getJSONObject("info");
				rEntity.setJsonToEntity(rEntity, jb);
				myRankingListResult.setEntity(rEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return myRankingListResult;
	}

	public class MyRankingListResult extends JsonResult {

		MineWristEntity entity;

		public MineWristEntity getEntity() {
			return entity;
		}

		public void setEntity(MineWristEntity entity) {
			this.entity = entity;
		}
	}


}
