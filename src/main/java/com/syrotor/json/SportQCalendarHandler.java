/*
 * Handles a calendar request whose Function and RequestParams are passed to the base handler. A
 * response with rs "OK" becomes a SportQCalendarEntity holding six summary strings and three
 * lists: date/extra-data pairs from lstWCal, nested string lists from lstW, and
 * SportQCalendarDteEntity items from lstSIt. setResult is empty here, so parsed results go nowhere
 * unless it is overridden.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.SportQCalendarDteEntity;
import com.syrotor.model.entity.SportQCalendarEntity;
import com.syrotor.network.FunctionOfUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportQCalendarHandler extends JsonHttpResponseHandler {
	public SportQCalendarHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}

	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "SportQCalendarHandler",
					"onSuccess");
		}
	}

	// 返回成功的提示
	public void setResult(SportQCalendarResult eventResult) {
		
	}

	/**
	 * Returns null for a null response, a missing rs, any rs other than "OK", or a body that fails
	 * to parse. The result code is never stored, so a non-null result means OK.
	 */
	public SportQCalendarResult parse(JSONObject jsonObject) {
		SportQCalendarResult result = null;
		if (jsonObject != null) {
			try {
				String strResult = jsonObject.getString("rs");
				if ("OK".equals(strResult)) {
					// This is created before the body is read. If a later field is missing, the
					// catch sets the result back to null.
					result = new SportQCalendarResult();
					// getJSONObject throws when entRet is absent, which sends control to the
					// catch. An empty entRet passes without reading any field, so the result holds
					// an entity with nothing set.
					JSONObject entRet = jsonObject.getJSONObject("entRet");
					SportQCalendarEntity entity = new SportQCalendarEntity();
					if (entRet != null && entRet.length() > 0) {
						
						entity.setsCFre(entRet.getString("sCFre"));
						entity.setsCDur(entRet.getString("sCDur"));
						entity.setsCDis(entRet.getString("sCDis"));
						entity.setsCCal(entRet.getString("sCCal"));
						entity.setsCDays(entRet.getString("sCDays"));
						entity.setsMCDays(entRet.getString("sMCDays"));
						
						
						// Each lstWCal object becomes a two-element list: index 0 is sDate and
						// index 1 is sExData.
						JSONArray lstWCal = entRet.getJSONArray("lstWCal");
						ArrayList<ArrayList<String>> date = new ArrayList<ArrayList<String>>();
						for (int i = 0; i < lstWCal.length(); i++) {
							ArrayList<String> data = new ArrayList<String>();
							JSONObject jsonbj = lstWCal.getJSONObject(i);
							data.add(jsonbj.getString("sDate"));
							data.add(jsonbj.getString("sExData"));
							date.add(data);
						}
						entity.setdate(date); 
						
						
						// lstW is an array of arrays, and its nesting is kept. For example,
						// [["1","2"],["5"]] becomes two lists, of sizes 2 and 1.
						JSONArray lstW = entRet.getJSONArray("lstW");
						ArrayList<ArrayList<String>> Cdate = new ArrayList<ArrayList<String>>();
						for (int i = 0; i < lstW.length(); i++) {
							JSONArray jsonA = lstW.getJSONArray(i);
							ArrayList<String> continuedata = new ArrayList<String>();
							for (int j=0; j<jsonA.length(); j++) {
								String str = jsonA.getString(j);
								continuedata.add(str);
							}
							Cdate.add(continuedata); 
						} 
						entity.setContinuedate(Cdate);
						
						// All eighteen keys of every lstSIt item are read with getString. A single
						// missing key in any item discards the whole result through the catch.
						JSONArray lstSIt = entRet.getJSONArray("lstSIt");
						ArrayList<SportQCalendarDteEntity> celendardate = new ArrayList<SportQCalendarDteEntity>();
						for (int j = 0; j < lstSIt.length(); j++) {
							JSONObject jsbj = lstSIt.getJSONObject(j);
							SportQCalendarDteEntity DteEntity = new SportQCalendarDteEntity();
							DteEntity.setsType(jsbj.getString("sType"));
							DteEntity.setsCode(jsbj.getString("sCode"));
							DteEntity.setsName(jsbj.getString("sName"));
							DteEntity.setsPId(jsbj.getString("sPId"));
							DteEntity.setsTDays(jsbj.getString("sTDays"));
							DteEntity.setsFDays(jsbj.getString("sFDays"));
							DteEntity.setsPType(jsbj.getString("sPType"));
							DteEntity.setsWei(jsbj.getString("sWei"));
							DteEntity.setsTStep(jsbj.getString("sTStep"));
							DteEntity.setsFStep(jsbj.getString("sFStep"));
							DteEntity.setsSinFlag(jsbj.getString("sSinFlag"));
							DteEntity.setsDur(jsbj.getString("sDur"));
							DteEntity.setsCal(jsbj.getString("sCal"));
							DteEntity.setsSptNum(jsbj.getString("sSptNum"));
							DteEntity.setsDis(jsbj.getString("sDis"));
							DteEntity.setsTime(jsbj.getString("sTime"));
							DteEntity.setsDCome(jsbj.getString("sDCome"));
							DteEntity.setsFlag(jsbj.getString("sFlag"));
							celendardate.add(DteEntity);
						}
						entity.setcelendardate(celendardate); 
					}
					result.setEntity(entity);
				}
			} catch (Exception e) {
				result = null;
				SportQApplication.reortError(e, "SportQCalendarHandler",
						"parse");
			}
		}
		return result;
	}

	public class SportQCalendarResult extends JsonResult {
		private SportQCalendarEntity sportQCalendarEntity; 
		public SportQCalendarEntity getEntity() {
			return sportQCalendarEntity;
		}

		public void setEntity(SportQCalendarEntity sportQCalendarEntity) {
			this.sportQCalendarEntity = sportQCalendarEntity;
		}
	}

}
