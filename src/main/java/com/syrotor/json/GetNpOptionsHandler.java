/*
 * Turns a server response into an NpOptionsResult and hands it to setResult, which subclasses
 * override to consume it. Both onSuccess paths feed the same parse method. The String path first
 * builds a JSONObject, and on malformed text it reports the error instead of calling setResult.
 * parse always returns a result object, filled as far as it got before any failure. The result
 * holds optional event data, a venue block read only when locationFlag is "1", and one MainEntity
 * per list item. Each item's distance from the device is worked out from coordinates kept in
 * shared preferences, read through the Context passed in.
 */
package com.syrotor.json;

import android.content.Context;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.MathUtils;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNpOptionsHandler extends JsonHttpResponseHandler {
	/**
	 * Only the exact value "1" makes parse read the entUd venue block; null or any other value
	 * skips it.
	 */
	private String locationFlag;
	/**
	 * Used only to read the device longitude and latitude from shared preferences during parse.
	 */
	private Context mContext;

	public GetNpOptionsHandler(String locationFlag, Context context,
			FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
		this.locationFlag = locationFlag;
		this.mContext = context;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		NpOptionsResult npOptionsResult = parse(jsonObject); // 解析
		setResult(npOptionsResult); // 结果集
	}

	@Override
	public void onSuccess(String jsonObject) {
		try {
			// A JSONException here is reported and setResult is never called for this response.
			JSONObject jso = JSONObjectInstrumentation.init(jsonObject);
			NpOptionsResult npOptionsResult = parse(jso); // 解析
			setResult(npOptionsResult); // 结果集
		} catch (JSONException e) {
			SportQApplication.reortError(e, "GetNpOptionsHandler",
					"onSuccess");
		}
	}

	/**
	 * 结果集回调，由子类重写
	 * 
	 * @param npOptionsResult
	 */
	public void setResult(NpOptionsResult npOptionsResult) {
		LogUtils.d("返回热门数据的结果集", "返回成功");
	}

	/**
	 * 解析返回的数据
	 * 
	 * @param jsonObject
	 * @return
	 */
	public GetNpOptionsHandler.NpOptionsResult parse(JSONObject jsonObject) {
		NpOptionsResult npOptionsResult = new NpOptionsResult();
		// Any exception below is reported and stops parsing, but the partly filled result is still
		// returned, so callers must not assume every field was set.
		try {
			// Both rs and hasN are required; if either is missing nothing else is read.
			String result = jsonObject.getString("rs");
			npOptionsResult.setDataFlg(jsonObject.getString("hasN"));
			npOptionsResult.setResult(result);
			if ("OK".equals(result)) {
				// The event block has its own catch that drops errors silently, so a missing entOf
				// or any of its six keys leaves the remaining event fields unset without stopping
				// the list parse.
				try {
				JSONObject entOf = jsonObject.getJSONObject("entOf");
				if (entOf != null) {
					npOptionsResult.setsTpCon(entOf.getString("sTpCon"));//是否有活动的标识
					npOptionsResult.setStrOfSptId(entOf.getString("strOfSptId"));//运动id
					npOptionsResult.setStrImg(entOf.getString("strImg"));//活动图标
					npOptionsResult.setStrStart(entOf.getString("strStart"));
					npOptionsResult.setStrEnd(entOf.getString("strEnd"));
					npOptionsResult.setStrWinLstHas(entOf.getString("strWinLstHas"));//活动排行榜是否有值
				}
				} catch (Exception e) {
				}
				// lstHp is required on an OK response; without it the outer catch ends parsing
				// with no entries added.
				JSONArray jsonArray = jsonObject.getJSONArray("lstHp");
				
				if (locationFlag != null ) {
					if ("1".equals(locationFlag)) {
					// Read before the loop, so when locationFlag is "1" and entUd or one of its
					// keys is absent, the exception skips every list entry.
					JSONObject entUd = jsonObject.getJSONObject("entUd");
					if (entUd != null) {
						npOptionsResult.setLat(entUd.getDouble("dbLat"));
						npOptionsResult.setLon(entUd.getDouble("dbLon"));
						npOptionsResult.setAddress(entUd.getString("sAddr"));
						npOptionsResult.setUdName(entUd.getString("sUdName"));
						npOptionsResult.setStrSiteNumber(entUd.getString("sPN"));
					}
					}
				}
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jso = jsonArray.getJSONObject(i);
						MainEntity mainEntity = new MainEntity();
						mainEntity.setUserName(jso.getString("sUn"));
						mainEntity.setUserPhotoUrl(jso.getString("sUImg"));
						mainEntity.setAtFlg(jso.getString("sAflg"));
						mainEntity.setsHot(jso.getString("sHot"));
						// sLn and sCmn arrive as strings; an empty value becomes 0, while a
						// non-numeric one throws and ends the loop, keeping only the entries
						// already added.
						String strsLn = jso.getString("sLn");
						if (!StringUtils.isNull(strsLn)) {
							mainEntity.setsLn(Integer.valueOf(strsLn));
						} else {
							mainEntity.setsLn(0);
						}
						strsLn=jso.getString("sCmn");
						if (!StringUtils.isNull(strsLn)) {
							mainEntity.setsCmN(Integer.valueOf(strsLn));
						} else {
							mainEntity.setsCmN(0);
						}
						// entSi is required for each item; of the keys read here only sDistrict is
						// optional, becoming an empty string when absent.
						JSONObject jsonObject2 = jso.getJSONObject("entSi");
						mainEntity.setEntSi(mainEntity, jsonObject2);
						mainEntity.setsLat(jsonObject2.getString("sLat"));
						mainEntity.setsLon(jsonObject2.getString("sLon"));
						mainEntity
								.setStrDistrict(jsonObject2.optString("sDistrict"));
						// 计算距离
						double dblDataLon = 0;
						double dblDataLat = 0;
						// Item coordinates stay 0 unless both strings are present, which makes the
						// check below treat the item as having no position.
						if (!StringUtils.isNull(mainEntity.getsLon())
								&& !StringUtils.isNull(mainEntity.getsLat())) {
							dblDataLon = Double.valueOf(mainEntity.getsLon());
							dblDataLat = Double.valueOf(mainEntity.getsLat());
						}
						// Device coordinates come from shared preferences and must parse as
						// numbers, or the outer catch stops the loop.
						double dblLon = Double.parseDouble(SharePreferenceUtil
								.getlongitude(mContext));
						double dblLat = Double.parseDouble(SharePreferenceUtil
								.getLatitude(mContext));
						// A position counts as known when its longitude exceeds 0.01 or its
						// latitude is below -0.01; both the device and the item must pass,
						// otherwise the distance is the placeholder "9999".
						if ((dblLon > 0.01 || dblLat < -0.01)
								&& (dblDataLon > 0.01 || dblDataLat < -0.01)) {
							double dou = (MathUtils.distance(dblLon,
									dblLat, dblDataLon, dblDataLat));
							// The MathUtils distance is divided by 1000 before it is formatted.
							dou = dou / 1000;
							String setDist = "";
							// Truncates rather than rounds to at most two decimals: 1.23456
							// becomes "1.23" because the cut ends three characters after the dot,
							// while 2.5 is shorter than that and is kept whole; a zero result
							// leaves the distance as an empty string.
							if (dou > 0.000 && String.valueOf(dou).contains(".")) {
								if (String.valueOf(dou).indexOf(".") + 3 > String
										.valueOf(dou).length()) {
									setDist = String.valueOf(dou).substring(
											0, String.valueOf(dou).length());
								} else {
									setDist = String.valueOf(dou).substring(
											0,
											String.valueOf(dou).indexOf(".") + 3);
								}
							}
							mainEntity.setsDis(setDist);
						} else {
							mainEntity.setsDis("9999");
						}
						npOptionsResult.addNpEntities(mainEntity);
					}
				}
			} else {
				String message = jsonObject.getString("message");
				npOptionsResult.setMessage(message);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "GetNpOptionsHandler",
					"parse");
		}
		return npOptionsResult;
	}

	/**
	 * 结果类
	 */
	public class NpOptionsResult extends JsonResult {

		/**
		 * Starts empty, so an OK response with an empty lstHp yields an empty list, not null.
		 */
		ArrayList<MainEntity> npSptDateEntites = new ArrayList<MainEntity>();
		private String dataFlg;
		private String sTpCon;
		private String strOfSptId;
		private String strImg;
		private String strStart;
		private String strEnd;
		private String strWinLstHas;
		private String strSiteNumber;
		/**
		 * Boxed, so lat and lon stay null unless the entUd block was read.
		 */
		private Double lat;
		private Double lon;
		private String address;
		private String udName;

		public String getStrImg() {
			return strImg;
		}
		public void setStrImg(String strImg) {
			this.strImg = strImg;
		}
		public String getsTpCon() {
			return sTpCon;
		}
		public void setsTpCon(String sTpCon) {
			this.sTpCon = sTpCon;
		}
		public String getStrOfSptId() {
			return strOfSptId;
		}
		public void setStrOfSptId(String strOfSptId) {
			this.strOfSptId = strOfSptId;
		}
		public String getStrStart() {
			return strStart;
		}
		public void setStrStart(String strStart) {
			this.strStart = strStart;
		}
		public String getStrEnd() {
			return strEnd;
		}
		public void setStrEnd(String strEnd) {
			this.strEnd = strEnd;
		}
		public String getStrWinLstHas() {
			return strWinLstHas;
		}
		public void setStrWinLstHas(String strWinLstHas) {
			this.strWinLstHas = strWinLstHas;
		}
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

		public String getStrSiteNumber() {
			return strSiteNumber;
		}

		public void setStrSiteNumber(String strSiteNumber) {
			this.strSiteNumber = strSiteNumber;
		}
		
		

		public String getDataFlg() {
			return dataFlg;
		}

		public void setDataFlg(String dataFlg) {
			this.dataFlg = dataFlg;
		}

		public ArrayList<MainEntity> getNpSptDateEntites() {
			return npSptDateEntites;
		}

		public void setNpSptDateEntites(
				ArrayList<MainEntity> npSptDateEntites) {
			this.npSptDateEntites = npSptDateEntites;
		}

		/**
		 * Recreates the list if setNpSptDateEntites was given null, so entries are never added to
		 * a null list.
		 */
		public void addNpEntities(MainEntity npEntity) {
			if (npSptDateEntites == null) {
				npSptDateEntites = new ArrayList<MainEntity>();
			}
			npSptDateEntites.add(npEntity);
		}
		
	}

}
