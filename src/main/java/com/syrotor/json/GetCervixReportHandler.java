/*
 * Parses a body report reply into a GetCervixReportResult wrapping one CervixReportEntity and
 * passes it to setResult. The constructor hands the request function and parameters to the base
 * handler. Both onSuccess paths go through parse, which may return null, so setResult receives
 * null in those cases.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.CervixReportEntity;
import com.syrotor.network.FunctionOfUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCervixReportHandler extends JsonHttpResponseHandler {
	public GetCervixReportHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response)); 
	}
	
	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject response = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(response)); 
		} catch (JSONException e) {
			SportQApplication.reortError(e, "GetCervixReportHandler", "onSuccess");
		}
	}

	/**
	 * Empty body: the parsed report is discarded unless an override uses it.
	 */
	public void setResult(GetCervixReportResult eventResult) {
	}
	
	public GetCervixReportResult parse(JSONObject jsonObject) {
		// Stays null for a null input, for an "rs" other than "OK", or for an error before the
		// result object is created.
		GetCervixReportResult result = null;
		try {
			if(jsonObject != null){
				String strResult = jsonObject.getString("rs");
				if ("OK".equals(strResult)) {
					result = new GetCervixReportResult(); 
					JSONObject entRet = jsonObject.getJSONObject("entRet");
					CervixReportEntity entity = new CervixReportEntity();
					// An empty "entRet" object still produces an entity, with none of its fields
					// set, attached to the result.
					if(entRet!=null && entRet.length()>0){
						entity.setStrBFat(entRet.getString("strBFat"));
						entity.setStrBmi(entRet.getString("strBmi"));
						entity.setStrBmtb(entRet.getString("strBmtb"));
						entity.setStrFigure(entRet.getString("strFigure"));
						entity.setStrFreq(entRet.getString("strFreq"));
						entity.setStrHeight(entRet.getString("strHeight"));
						entity.setStrSex(entRet.getString("strSex"));
						entity.setStrTarget(entRet.getString("strTarget"));
						entity.setStrUserId(entRet.getString("strUserId"));
						entity.setStrWeight(entRet.getString("strWeight"));
						entity.setStrPoint(entRet.getString("strPoint"));
						entity.setStrAge(entRet.getString("strAge"));
					}
					result.setEntity(entity);
				}
			}
		} catch (Exception e) {
			// Any exception lands here, not only JSON ones; if it happens after the result is
			// created, a result with no entity is returned.
			SportQApplication.reortError(e, "GetCervixReportHandler", "parse");
		}
		return result;
	} 
	
	public class GetCervixReportResult extends JsonResult {
		 private CervixReportEntity cervixreport;

		public CervixReportEntity getEntity() {
			return cervixreport;
		}

		public void setEntity(CervixReportEntity cervixreport) {
			this.cervixreport = cervixreport;
		}

	}
}
