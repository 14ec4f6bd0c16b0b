/*
 * Parses the walking calendar's step-chart reply into a CalendarWalkDataFigureResult. Both
 * onSuccess overloads lead to parse, and the string overload first builds a JSONObject. parse's
 * return value, which may be null, goes to setResult. setResult is empty here, so a caller has to
 * override it to receive data. parse checks the top-level "rs" status, then reads from "entRet" a
 * goal list, a chart point list and three scalar strings, in that order.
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
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 争对 走路日历 步数统计曲线图 对数据进行解析
 */
public class CalendarWalkDataFigureHandler extends JsonHttpResponseHandler {

	/**
	 * The function and params go straight to JsonHttpResponseHandler; this class keeps no copy of
	 * them.
	 */
	public CalendarWalkDataFigureHandler(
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
			// A malformed body throws JSONException here; it is reported and setResult is not
			// called for this response.
			JSONObject jsonObject = JSONObjectInstrumentation.init(response);
			setResult(parse(jsonObject));
		}catch(JSONException e){
			SportQApplication.reortError(e, "CalendarWalkDataFigureHandler", "onSuccess");
		}
	}
	
	/**
	 * 结果集接口
	 */
	public void setResult(CalendarWalkDataFigureResult eventResult){
		
	}
	
	/**
	 * 解析相应数据
	 * */
	public CalendarWalkDataFigureResult parse(JSONObject jsonObject){
		
		// Returns null for a null input or an "rs" other than "OK". Otherwise it returns a result
		// whose entity stays null when "entRet" is empty.
		CalendarWalkDataFigureResult result = null;
		if (null != jsonObject) {
			try {
				// The result is created before "rs" is read. So if that lookup or any later one
				// throws, the catch below returns this partly filled object, not null.
				result = new CalendarWalkDataFigureResult();
				// getString throws when "rs" is absent. equals is case sensitive, so "ok" takes
				// the else branch.
				String resultString = jsonObject.getString("rs");
				if(resultString.equals("OK")){
					JSONObject entRet = jsonObject.getJSONObject("entRet");
					if (null != entRet && entRet.length()>0) {
						
						result.entity = new CalendarWalkDataFigureEntity();
						
						// getJSONArray throws on a missing or non-array "lstWC". That ends parsing
						// here and skips "lstWIt" and the scalars.
						JSONArray arylscWC = entRet.getJSONArray("lstWC"); //目标达成
						
						// An empty array leaves the entity's goal list unset.
						if (null != arylscWC && arylscWC.length() > 0) {
							// 设定变量保存 目标达成数据集
							ArrayList<CalendarWalkListDataEntity> lstWCArraylist = new ArrayList<CalendarWalkListDataEntity>();
							// 遍历数组 保存到列表中
							for (int i = 0; i < arylscWC.length(); i++) {
								
								// 获取 第 i 条 记录所对应的 json 信息
								JSONObject jsonObjectItem = arylscWC.getJSONObject(i);
								
								// 创建实体 类对象
								CalendarWalkListDataEntity lstWCEntity = new CalendarWalkListDataEntity();
								
								// Every field is stored as a string with no conversion or
								// validation; a missing key abandons the rest of parsing.
								lstWCEntity.setsWeiIn(jsonObjectItem.getString("sWeiIn"));						// 瓦数
								lstWCEntity.setsAvgWei(jsonObjectItem.getString("sAvgWei"));					// 平均次数
								lstWCEntity.setsWei(jsonObjectItem.getString("sWei"));							// 总瓦特数
								lstWCEntity.setsCStep(jsonObjectItem.getString("sCStep"));						// 目标天数
								lstWCEntity.setsMCDays(jsonObjectItem.getString("sMCDays"));					// 累计达成天数 
								lstWCEntity.setsBDate(jsonObjectItem.getString("sBDate"));						// 开始日期 
								lstWCEntity.setsEDate(jsonObjectItem.getString("sEDate"));						// 结束日期
								
								lstWCArraylist.add(lstWCEntity);
							}
							// The list is attached only after every item has parsed, so a bad item
							// leaves lstWC unset rather than half filled.
							result.entity.setLstWC(lstWCArraylist);
						}
						
						// Read the same way as "lstWC"; each point keeps only its date and value
						// strings.
						JSONArray arylscWIt = entRet.getJSONArray("lstWIt");	//步数曲线图
												
						if(null != arylscWIt && arylscWIt.length()>0){
											
							ArrayList<CalendarSportWalkListDataEntity> lstWItArraylist = new ArrayList<CalendarSportWalkListDataEntity>();
							for(int i=0; i<arylscWIt.length(); i++) {
								JSONObject jsonObjectItem = arylscWIt.getJSONObject(i);
								CalendarSportWalkListDataEntity lstWItEntity = new CalendarSportWalkListDataEntity();
								lstWItEntity.setsDate(jsonObjectItem.getString("sDate"));	// 日期
								lstWItEntity.setsData(jsonObjectItem.getString("sData"));	// 步数
								
								lstWItArraylist.add(lstWItEntity);
							}
							result.entity.setLstWIt(lstWItArraylist);
						}
						
						String sStrpString = entRet.getString("sStep");
						// Each of the three scalars is set only when StringUtils.isNull rejects
						// it; otherwise the entity keeps its own default.
						if (!StringUtils.isNull(sStrpString)) {
							result.entity.setsStep(sStrpString);				//设定步骤
						}
						
						String sMCWeiString = entRet.getString("sMCWei");
						if (!StringUtils.isNull(sMCWeiString)) {				
							result.entity.setsMCWei(sMCWeiString);				//设定mcwei 
						}		
						
						String sRDateString = entRet.getString("sRDate");
						if (!StringUtils.isNull(sRDateString)) {
							result.entity.setsRDate(sRDateString);
						}
						
						// Stores the same entity reference that was just filled. parse writes the
						// inner class's private field directly, which Java allows from the
						// enclosing class.
						result.setEntity(result.entity);
					}
				}else{
					// Drops the result object created above, so a non-OK reply reaches setResult
					// as null.
					result = null;
				}
			} catch (Exception e) {
				// Any failure is reported and swallowed; the caller sees whatever state result
				// held at that moment.
				SportQApplication.reortError(e, "CalendarWalkDataFigureHandler", "parse");
			}
		}
		return result;
	}
	
	/**
	 * An inner, non-static class, so each instance is tied to a handler; parse creates it with a
	 * plain new.
	 */
	public class CalendarWalkDataFigureResult extends JsonResult{

		private CalendarWalkDataFigureEntity entity;
		
		public CalendarWalkDataFigureEntity getEntity() {
			return entity;
		}

		public void setEntity(CalendarWalkDataFigureEntity entity) {
			this.entity = entity;
		}
		
		
	}
	
}
