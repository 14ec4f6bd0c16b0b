/*
 * Handles the venue-list HTTP reply: text or a JSONObject goes through parse, and the resulting
 * SitesListResult goes to the setResult hook. parse reads "rs" and, on "OK", maps each "lstPlace"
 * element to a NearlySitesEntity, adding phone and other string fields to the location data.
 * Exceptions are caught and reported through reortError, so a result is always returned.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.NearlySitesEntity;
import com.syrotor.utils.Trace;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场馆列表
 * 
 * 
 */
public class SitesListHandler extends JsonHttpResponseHandler {
	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject response = new JSONObject(content);
			setResult(parse(response));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "SitesListHandler", "onSuccess");
		}

	}

	/**
	 * Override point for receiving the parsed list; here it only logs.
	 */
	public void setResult(SitesListResult result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}

	public class SitesListResult extends JsonResult {
		ArrayList<NearlySitesEntity> nListEntities = new ArrayList<NearlySitesEntity>();

		public ArrayList<NearlySitesEntity> getnListEntities() {
			return nListEntities;
		}

		public void setnListEntities(ArrayList<NearlySitesEntity> nListEntities) {
			this.nListEntities = nListEntities;
		}

	}

	public SitesListResult parse(JSONObject jobj) {
		SitesListResult result = new SitesListResult();
		try {
			String rs = jobj.getString("rs");
			result.setResult(rs);
			if ("OK".equals(rs)) {
				// Left null for an empty array, so an "OK" reply with no venues sets the list to
				// null, while a non-"OK" reply keeps the initial empty list.
				ArrayList<NearlySitesEntity> nListEntities = null;
				JSONArray lstPlace = jobj.getJSONArray("lstPlace");
				if (lstPlace != null && lstPlace.length() > 0) {
					nListEntities = new ArrayList<NearlySitesEntity>();
					for (int i = 0; i < lstPlace.length(); i++) {
						JSONObject info = lstPlace.getJSONObject(i);
						NearlySitesEntity nListEntity = new NearlySitesEntity();
						nListEntity.setAddress(info.getString("address"));
						nListEntity.setBeInNum(info.getInt("beinNumber"));
						nListEntity.setCity(info.getString("city"));
						nListEntity.setDistance(info.getDouble("distancePlace"));
						nListEntity.setLatitude(info.getDouble("latitude"));
						nListEntity.setLongtitude(info.getDouble("longtitude"));
						nListEntity.setPlaceCd(info.getString("placeCd"));
						nListEntity.setPlaceName(info.getString("placeName"));
						nListEntity.setCf(info.getString("strCF"));
						nListEntity.setPn(info.getString("strPn"));
						nListEntity.setnTel(info.getString("strTel"));
						nListEntity.setStrAct(info.getString("strAct"));
						nListEntities.add(nListEntity);
					}
				}
				// Not reached if any element fails to parse, so a bad entry leaves the initial
				// empty list and drops the entries already built.
				result.setnListEntities(nListEntities);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "SitesListHandler", "parse");
		}

		return result;
	}
}
