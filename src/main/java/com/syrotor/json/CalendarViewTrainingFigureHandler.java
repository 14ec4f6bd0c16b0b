/*
 * Parses the training frequency reply: from "entRet" it collects dated totals ("lstSFre"),
 * performed sessions ("lstSpt") and two strings into one CalendarViewTrainingFigureEntity held by
 * CalendarViewTrainingFigureResult. Both onSuccess overloads end in setResult(parse(...)), which
 * returns null for a null reply or a non-"OK" "rs".
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.CalendarEachTimeSetDataListEntity;
import com.syrotor.model.entity.CalendarSportsListEntity;
import com.syrotor.model.entity.CalendarViewTrainingFigureEntity;
import com.syrotor.network.FunctionOfUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarViewTrainingFigureHandler extends JsonHttpResponseHandler {

	public CalendarViewTrainingFigureHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}

	@Override
	public void onSuccess(String jsonString) {
		try {
			JSONObject jsonObject = JSONObjectInstrumentation.init(jsonString);
			setResult(parse(jsonObject));
		} catch (JSONException e) {
			SportQApplication.reortError(e,"CalendarViewTrainingFigureHandler","onSuccess");
		}
	}
	
	/**
	 * The body is empty, so any use of the figure data depends on an overriding body.
	 */
	public void setResult(
			CalendarViewTrainingFigureResult eventResult) {

	}

	/**
	 * 解析 json
	 */
	public CalendarViewTrainingFigureResult parse(JSONObject jsonObject) {
		CalendarViewTrainingFigureResult result = null;
		if (jsonObject != null) {
			try {
				result = new CalendarViewTrainingFigureResult();
				String resultString = jsonObject.getString("rs");
				if (resultString.equals("OK")) {
				
					// Created only once "rs" is "OK" and before "entRet" is read, so an empty
					// "entRet" still yields a result with an empty entity.
					result.ViewEntity = new CalendarViewTrainingFigureEntity();
					JSONObject entRet = jsonObject.getJSONObject("entRet");
					if(entRet != null && entRet.length()>0){
						
						ArrayList <CalendarViewTrainingFigureEntity> listEntity = new ArrayList<CalendarViewTrainingFigureEntity>();
						
						// getJSONArray throws when "lstSFre" is absent, which stops parsing before
						// the session list and the two strings are read.
						JSONArray arrySFre = entRet.getJSONArray("lstSFre");
						if(arrySFre != null && arrySFre.length()>0){
							
							ArrayList <CalendarEachTimeSetDataListEntity> eachTimeArrayList = new ArrayList<CalendarEachTimeSetDataListEntity>();
							
							for(int i=0; i<arrySFre.length(); i++){
								JSONObject jsonObjectItem = arrySFre.getJSONObject(i);
								CalendarEachTimeSetDataListEntity eachTimeEntity = new CalendarEachTimeSetDataListEntity();
								
								// Each period needs all seven keys; a missing one throws, and the
								// partial eachTimeArrayList is then never stored.
								eachTimeEntity.setsCFre(jsonObjectItem.getString("sCFre"));
								eachTimeEntity.setsCDur(jsonObjectItem.getString("sCDur"));
								eachTimeEntity.setsCDis(jsonObjectItem.getString("sCDis"));
								eachTimeEntity.setsCCal(jsonObjectItem.getString("sCCal"));
								eachTimeEntity.setsMCDays(jsonObjectItem.getString("sMCDays"));
								eachTimeEntity.setsBDate(jsonObjectItem.getString("sBDate"));
								eachTimeEntity.setsEDate(jsonObjectItem.getString("sEDate"));
								
								eachTimeArrayList.add(eachTimeEntity);
							}
							result.ViewEntity.setLstSFre(eachTimeArrayList);
						}
						
						//运动表现
						JSONArray arrySpt = entRet.getJSONArray("lstSpt");
						if(arrySpt != null && arrySpt.length()>0){
							ArrayList <CalendarSportsListEntity> sportsListArrayList = new ArrayList<CalendarSportsListEntity>();
							
							for(int i=0; i<arrySpt.length(); i++){
								JSONObject jsonObjectItem = arrySpt.getJSONObject(i);
								CalendarSportsListEntity sportsListEntity = new CalendarSportsListEntity();
								
								// The seven keys match those of the daily training list, read into
								// CalendarSportsListEntity.
								sportsListEntity.setsPId(jsonObjectItem.getString("sPId"));
								sportsListEntity.setsPTit(jsonObjectItem.getString("sPTit"));
								sportsListEntity.setsPType(jsonObjectItem.getString("sPType"));
								sportsListEntity.setsHistId(jsonObjectItem.getString("sHistId"));
								sportsListEntity.setsDur(jsonObjectItem.getString("sDur"));
								sportsListEntity.setsCal(jsonObjectItem.getString("sCal"));
								sportsListEntity.setsTime(jsonObjectItem.getString("sTime"));
								
								sportsListArrayList.add(sportsListEntity);
							}
							result.ViewEntity.setLstSpt(sportsListArrayList);
						}
						
						// A blank "sTFre" is skipped, leaving the entity's default in place
						// instead of an empty string.
						String arrysTFre = entRet.getString("sTFre");
						if(arrysTFre != null&&!arrysTFre.equals("")){
							result.ViewEntity.setsTFre(arrysTFre);
						}
						
						String arrysRDate = entRet.getString("sRDate");
						// As with "sTFre", an empty "sRDate" does not overwrite the entity's
						// value.
						if(arrysRDate != null&&!arrysRDate.equals("")){
							result.ViewEntity.setsRDate(arrysRDate);
						}
					}
					// Stores the same entity the field already references.
					result.setViewEntity(result.ViewEntity);
				}else{
					result = null;
				}
			} catch (Exception e) {
				// After a read error the result is still returned, holding whichever lists were
				// stored before the failure.
				SportQApplication.reortError(e,"CalendarViewTrainingFigureHandler","parse");
			}
		}
		return result;
	}
	
	
	/*************************************************************获取用户的训练频率和训练数据的实体类******************************************************************************/
	public class CalendarViewTrainingFigureResult extends JsonResult {
		
		private CalendarViewTrainingFigureEntity ViewEntity;

		public CalendarViewTrainingFigureEntity getViewEntity() {
			return ViewEntity;
		}

		public void setViewEntity(CalendarViewTrainingFigureEntity viewEntity) {
			ViewEntity = viewEntity;
		}
		
		
	}
	
	
	
}
