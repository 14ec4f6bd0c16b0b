/*
 * Turns a place-detail response into a PlaceDetailesResult. Both onSuccess overloads end in parse,
 * and parse's return value goes to setResult, which here only writes a debug log line, so a caller
 * gets the data by overriding setResult. parse reads the status under "rs", and only when it is
 * "OK" does it copy the place's coordinates, address and name from "entUd" and build one
 * MainEntity per element of "lstInf". Any exception during parsing is reported through
 * SportQApplication.reortError, and the partly filled result is returned rather than thrown.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceDetailesHandler extends JsonHttpResponseHandler  {

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonObject) {
		try{
			JSONObject obj=JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		}catch(JSONException e){
			SportQApplication.reortError(e, "PlaceDetailesHandler", "onSuccess");
		}
		
	}

	public void setResult(PlaceDetailesResult placeDetailesResult){
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	
	/**
	 * Always returns a non-null result, and the "rs" value is stored even when it is not "OK", so
	 * callers can check the status there.
	 */
	public PlaceDetailesResult parse(JSONObject jsonObject) {
		PlaceDetailesResult siteTrendsResult = new PlaceDetailesResult();
		try {
			String result = jsonObject.getString("rs");
			siteTrendsResult.setResult(result);
			if ("OK".equals(result)) {
				ArrayList<MainEntity> siteTrendsEntities = new ArrayList<MainEntity>();
				JSONObject entUd = jsonObject.getJSONObject("entUd");
				if(entUd!=null){
					siteTrendsResult.setLat(entUd.getDouble("dbLat"));
					siteTrendsResult.setLon(entUd.getDouble("dbLon"));
					siteTrendsResult.setAddress(entUd.getString("sAddr"));
					siteTrendsResult.setUdName(entUd.getString("sUdName"));
				}
				// Entities collect in a local list that reaches the result only after the whole
				// array parses, so one bad element leaves the result with its initial empty list.
				JSONArray dataArray = jsonObject.getJSONArray("lstInf");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject obj = dataArray.getJSONObject(i);
					ArrayList<FriendEntity> friEntities = new ArrayList<FriendEntity>();
					MainEntity entity=new MainEntity();
					JSONArray friArray = obj.getJSONArray("friendEntities");
					for (int j = 0; j < friArray.length(); j++) {
						JSONObject friObj = friArray.getJSONObject(j);
						FriendEntity friEntity=new FriendEntity();
						friEntity.setThumburl(friObj.getString("userPhoto"));
						friEntity.setFriendId(friObj.getString("userId"));
						friEntity.setFriendName(friObj.getString("userName"));
						friEntities.add(friEntity);
					}
					// Each entity gets only these three "les" strings; a missing key throws and
					// stops parsing of the remaining elements.
					entity.setLesTC(obj.getString("lesTC"));
					entity.setLesLL(obj.getString("lesLL"));
					entity.setLesBI(obj.getString("lesBI"));
					siteTrendsEntities.add(entity);
				}
				siteTrendsResult.setSiteTrendsEntities(siteTrendsEntities);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PlaceDetailesHandler", "parse");
		}
		return siteTrendsResult;
	}

	public class PlaceDetailesResult extends JsonResult {
		/**
		 * Boxed so these stay null when "entUd" was not read, letting a caller tell a missing
		 * location from a coordinate of 0.0.
		 */
		private Double lat;
		private Double lon;
		private String address;
		private String udName;
		/**
		 * Starts empty rather than null, so callers can iterate it even after a failed or non-"OK"
		 * parse.
		 */
		ArrayList<MainEntity> siteTrendsEntities = new ArrayList<MainEntity>();
		private String strSiteNumber;// 地点轨迹人数总和
		public Double getLat() {
			return lat;
		}

		public void setLat(Double lat) {
			this.lat = lat;
		}

		public Double getLon() {
			return lon;
		}

		public void setLon(Double lon) {
			this.lon = lon;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getUdName() {
			return udName;
		}

		public void setUdName(String udName) {
			this.udName = udName;
		}

		public ArrayList<MainEntity> getSiteTrendsEntities() {
			return siteTrendsEntities;
		}

		public void setSiteTrendsEntities(
				ArrayList<MainEntity> siteTrendsEntities) {
			this.siteTrendsEntities = siteTrendsEntities;
		}

		public String getStrSiteNumber() {
			return strSiteNumber;
		}

		public void setStrSiteNumber(String strSiteNumber) {
			this.strSiteNumber = strSiteNumber;
		}
		
	}

}
