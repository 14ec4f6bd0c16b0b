/*
 * Parses a sport-record response into a list of UserEventEntity. Each entry of sptLst becomes one
 * UserEventEntity, holding the MainEntity records built from that entry's sptR array. Both
 * onSuccess overloads feed parse into setResult, which here only logs.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.UserEventEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportRecordHandler extends JsonHttpResponseHandler {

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
			SportQApplication.reortError(e, "SportRecordHandler", "onSuccess");
		}
	}

	public class SportRecordResult extends JsonResult {
		ArrayList<UserEventEntity> sptDateList = new ArrayList<UserEventEntity>();

		public ArrayList<UserEventEntity> getSptDateList() {
			return sptDateList;
		}

		public void setSptDateList(ArrayList<UserEventEntity> sptDateList) {
			this.sptDateList = sptDateList;
		}

	}

	/**
	 * 保存数据接口
	 * 
	 * @param likeResult
	 */
	public void setResult(SportRecordResult result) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public SportRecordResult parse(JSONObject jsonObject) {
		SportRecordResult result = new SportRecordResult();
		try {
			String rs = jsonObject.getString("rs");
			// The result code is stored before the body is read. A later JSON failure therefore
			// returns a result with rs set and the default empty list.
			result.setResult(rs);
			ArrayList<UserEventEntity> sptDateList = new java.util.ArrayList<UserEventEntity>();

			if ("OK".equals(rs)) {
				JSONArray array = jsonObject.getJSONArray("sptLst");
				// setSptDateList runs only after the full loop. A missing sptLst, an empty one, or
				// any failing record leaves the empty list that SportRecordResult creates.
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						UserEventEntity uEntity = new UserEventEntity();
						JSONObject jb = array.getJSONObject(i);
						ArrayList<MainEntity> entities = new ArrayList<MainEntity>();
						JSONArray jArray = jb.getJSONArray("sptR");
						for (int k = 0; k < jArray.length(); k++) {
							JSONObject js = jArray.getJSONObject(k);
							MainEntity entity = new MainEntity();
							entity.setsTpImg(js.getString("sptT"));
							// strCt and numCr are read with getInt. A value that is neither a
							// number nor a numeric string throws and ends parsing.
							entity.setsCost(js.getInt("strCt"));
							entity.setsDis(js.getString("strD"));
							entity.setsCal(js.getInt("numCr"));
							entity.setsInfId(js.getString("sptId"));
							entity.setSptDt(String.valueOf(js.getString("sptD")));
							// route_image is read only when SportQApplication.codonIsFlag is "3".
							// In that mode the key is required for every record.
							if (SportQApplication.codonIsFlag != null&& "3".equals(SportQApplication.codonIsFlag)) {
								entity.setRouteImage(js.getString("route_image"));
							}
							entities.add(entity);
						}
						uEntity.setEntity(entities);
						sptDateList.add(uEntity);
					}
					result.setSptDateList(sptDateList);
				}

			}
		} catch (JSONException e) {
			SportQApplication.reortError(e, "SportRecordHandler", "parse");
		}
		return result;

	}
}
