/*
 * Parses a calendar reply with the same layout as the walking chart reply, plus a per-goal "sHFlg"
 * field. The data lands in a CalendarWeightDataFigureResult that holds a
 * CalendarWalkDataFigureEntity. Both onSuccess overloads feed parse, the string form after
 * building a JSONObject. The possibly null result goes to setResult, an empty hook a caller
 * overrides. parse checks "rs", then reads entRet's goal list, its date/value point list and three
 * scalar strings, in that order.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.CalendarSportWalkListDataEntity;
import com.syrotor.model.entity.CalendarWalkDataFigureEntity;
import com.syrotor.model.entity.CalendarWalkListDataEntity;
import com.syrotor.network.FunctionOfUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 争对 运动日历 目标达成进度条 对数据进行解析
 */
public class CalendarWeightDataFigureHandler extends JsonHttpResponseHandler {

	public CalendarWeightDataFigureHandler(
			FunctionOfUrl.Function function, RequestParams params) {
		super(function, params);
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}
	
	@Override
	public void onSuccess(String response) {
		try{
			JSONObject jsonObject = JSONObjectInstrumentation.init(response);
			setResult(parse(jsonObject));
		}catch(JSONException e){
			SportQApplication.reortError(e, "CalendarWeightDataFigureHandler", "onSuccess");
		}
	}
	
	/**
	 * 结果集接口
	 */
	public void setResult(CalendarWeightDataFigureResult eventResult){
		
	}
	
	/**
	 * 解析相应的结果集
	 */
	public CalendarWeightDataFigureResult parse(JSONObject jsonObject){
		
		// A null input or a non-OK "rs" gives null. An empty "entRet" gives a result with a null
		// entity.
		CalendarWeightDataFigureResult result = null;
		if (null != jsonObject) {
			try {
				// The result is created before any lookup, so a throw anywhere below returns this
				// partly filled object instead of null.
				result = new CalendarWeightDataFigureResult();
				String resultString = jsonObject.getString("rs");
				if(resultString.equals("OK")){
					JSONObject entRet = jsonObject.getJSONObject("entRet");
					if (null != entRet && entRet.length()>0) {						
						result.entity = new CalendarWalkDataFigureEntity();			//获得数据实体类
						
						// getJSONArray throws on a missing key, which skips the point list and the
						// scalars.
						JSONArray arylscWC = entRet.getJSONArray("lstWC");			//目标达成
						// An empty array leaves the goal list unset.
						if(null != arylscWC && arylscWC.length()>0){
							
							// 数据准备
							ArrayList<CalendarWalkListDataEntity> lstWCArraylist = new ArrayList<CalendarWalkListDataEntity>();
							
							// 遍历 lstWC 将对应的数据 封装成 CalendarWalkListDataEntity 对象
							for(int i=0; i<arylscWC.length(); i++){
								
								JSONObject jsonObjectItem = arylscWC.getJSONObject(i);
								
								CalendarWalkListDataEntity lstWCEntity = new CalendarWalkListDataEntity();
								// Values are kept as raw strings; any missing key in one goal
								// abandons the whole list and everything after it.
								lstWCEntity.setsWeiIn(jsonObjectItem.getString("sWeiIn"));					//瓦特
								lstWCEntity.setsAvgWei(jsonObjectItem.getString("sAvgWei"));				//平均瓦特
								lstWCEntity.setsWei(jsonObjectItem.getString("sWei"));						//累计达成瓦特	
								lstWCEntity.setsCStep(jsonObjectItem.getString("sCStep"));					//目标天数
								lstWCEntity.setsMCDays(jsonObjectItem.getString("sMCDays"));				//累计达成天数
								lstWCEntity.setsBDate(jsonObjectItem.getString("sBDate"));					//开始日期
								lstWCEntity.setsEDate(jsonObjectItem.getString("sEDate"));					//结束日期
								// This is the one goal field this handler reads that the walking
								// chart handler does not.
								lstWCEntity.setsHFlg(jsonObjectItem.getString("sHFlg"));					//设定标志
								lstWCArraylist.add(lstWCEntity);
							}
							// The list is attached only after all goals have parsed, so it is
							// never partial.
							result.entity.setLstWC(lstWCArraylist);
						}
						
						JSONArray arylscWIt = entRet.getJSONArray("lstWIt");		//瓦特数
						// Points carry only a date and a value; an empty array leaves the point
						// list unset.
						if (null != arylscWIt && arylscWIt.length()>0) {
							// 数据封装准备
							ArrayList<CalendarSportWalkListDataEntity> lstWItArraylist = new ArrayList<CalendarSportWalkListDataEntity>();
							
							// 遍历lstWIt 将对应的数据封装成 CalendarSportWalkListDataEntity对象
							for(int i=0; i<arylscWIt.length(); i++){
								JSONObject jsonObjectItem = arylscWIt.getJSONObject(i);
								CalendarSportWalkListDataEntity lstWItEntity = new CalendarSportWalkListDataEntity();
								lstWItEntity.setsDate(jsonObjectItem.getString("sDate"));
								lstWItEntity.setsData(jsonObjectItem.getString("sData"));
								lstWItArraylist.add(lstWItEntity);
							}
							result.entity.setLstWIt(lstWItArraylist);
						}
						
						String sStrpString = entRet.getString("sStep");			//设定步骤
						// Unlike the walking handler, emptiness is tested directly. A value such
						// as "  " counts as present and is stored.
						if (null != sStrpString && !sStrpString.equals("")) {
							result.entity.setsStep(sStrpString);
						}
						
						String sMCWeiString = entRet.getString("sMCWei");			//累计瓦特
						if (null != sMCWeiString && !sMCWeiString.equals("")) {
							result.entity.setsMCWei(sMCWeiString);
						}
						
						String sRDateString = entRet.getString("sRDate");			//第一条记录创建日期
						if (null != sRDateString && !sRDateString.equals("")) {
							result.entity.setsRDate(sRDateString);
						}
						
						// Re-stores the same entity reference that parse has been filling through
						// the private field.
						result.setEntity(result.entity);
					}
				}else{
					// Replaces the created result with null so setResult sees no data for a failed
					// status.
					result = null;
				}
			} catch (Exception e) {
				// The exception is reported and swallowed; what was parsed so far is returned.
				SportQApplication.reortError(e, "CalendarWeightDataFigureHandler", "parse");
			}
		}
		return result;
	}
	
	/**
	 * Inner class, so parse can create it with plain new inside the handler.
	 */
	public class CalendarWeightDataFigureResult extends JsonResult{

		private CalendarWalkDataFigureEntity entity;

		public CalendarWalkDataFigureEntity getEntity() {
			return entity;
		}

		public void setEntity(CalendarWalkDataFigureEntity entity) {
			this.entity = entity;
		}
		
	}
}
