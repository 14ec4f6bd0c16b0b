/*
 * Parses a span of calendar sport data from the reply's "entRet" object. That object holds three
 * dated lists ("lstP", "lstWe", "lstWa") of sDate/sData pairs and nine summary strings, all
 * collected into one CalendarSportDataEntity held by CalendarSportDataResult. Both onSuccess
 * overloads end in setResult(parse(...)). parse returns null for a null reply or a non-"OK" "rs".
 * Otherwise it returns an object whose entity exists even when "entRet" is empty or parsing stops
 * part way.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.CalendarSportClassTrainListDataEntity;
import com.syrotor.model.entity.CalendarSportDataEntity;
import com.syrotor.model.entity.CalendarSportWalkListDataEntity;
import com.syrotor.model.entity.CalendarSportWeightListDataEntity;
import com.syrotor.network.FunctionOfUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日历X个月运动数据
 */
public class CalendarSportDataHandler extends JsonHttpResponseHandler {

	public CalendarSportDataHandler(FunctionOfUrl.Function url, RequestParams params) {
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
			SportQApplication.reortError(e,"CalendarSportDataHandler","onSuccess");
		}
	}
	
	public void setResult(
			CalendarSportDataResult eventResult) {
		
	}

	/**
	 * 解析 json
	 */
	public CalendarSportDataResult parse(JSONObject jsonObject) {
		CalendarSportDataResult result = null;
		if (jsonObject != null) {
			try {
				result = new CalendarSportDataResult();
				// The entity is made before "rs" is checked, so an "OK" reply with an empty
				// "entRet" still yields a result holding an empty entity.
				result.sportDataEntity = new CalendarSportDataEntity();
				String resultString = jsonObject.getString("rs");
				
				if (resultString.equals("OK")) {
					
					JSONObject entRet = jsonObject.getJSONObject("entRet");
					// An empty "entRet" skips every read, so all three lists stay unset and the
					// summary fields keep the entity's defaults.
					if(entRet != null && entRet.length()>0){
						
						//课程训练列表
						JSONArray ary = entRet.getJSONArray("lstP");
						// An empty "lstP" leaves the course list unset rather than empty, so
						// callers must allow for null.
						if(ary != null && ary.length()>0){
							ArrayList <CalendarSportClassTrainListDataEntity> ClassTrainlist = new ArrayList<CalendarSportClassTrainListDataEntity>();
							
							for(int i=0; i<ary.length(); i++){
								JSONObject jsonObjectItem = ary.getJSONObject(i);
								CalendarSportClassTrainListDataEntity entity = new CalendarSportClassTrainListDataEntity();
								
								// getString throws on a missing key; the catch then returns what
								// was already set. For example, a failure inside "lstWe" leaves
								// lstP filled while lstWe, lstWa and the totals stay unset,
								// because the partial Weightlist is never stored.
								entity.setsDate(jsonObjectItem.getString("sDate"));
								entity.setsData(jsonObjectItem.getString("sData"));
								ClassTrainlist.add(entity);
							}
							result.sportDataEntity.setLstP(ClassTrainlist);
						}
						
						//体重列表
						JSONArray ary1 = entRet.getJSONArray("lstWe");
						if(ary1 != null && ary1.length()>0){
							ArrayList <CalendarSportWeightListDataEntity> Weightlist = new ArrayList<CalendarSportWeightListDataEntity>();
							
							for(int i=0; i<ary1.length(); i++){
								JSONObject jsonObjectItem = ary1.getJSONObject(i);
								CalendarSportWeightListDataEntity entity = new CalendarSportWeightListDataEntity();
								
								entity.setsDate(jsonObjectItem.getString("sDate"));
								entity.setsData(jsonObjectItem.getString("sData"));
								Weightlist.add(entity);
							}
							result.sportDataEntity.setLstWe(Weightlist);
						}
						
						//积步器列表
						JSONArray ary2 = entRet.getJSONArray("lstWa");
						// Walk entries use the same sDate/sData shape as the other two lists but
						// their own entity type.
						if(ary2 != null && ary2.length()>0){
							ArrayList <CalendarSportWalkListDataEntity> Walklist = new ArrayList<CalendarSportWalkListDataEntity>();
							
							for(int i=0; i<ary2.length(); i++){
								JSONObject jsonObjectItem = ary2.getJSONObject(i);
								CalendarSportWalkListDataEntity entity = new CalendarSportWalkListDataEntity();
								
								entity.setsDate(jsonObjectItem.getString("sDate"));
								entity.setsData(jsonObjectItem.getString("sData"));
								Walklist.add(entity);
							}
							result.sportDataEntity.setLstWa(Walklist);
						}
						

						// The totals are read only after all three lists, so a missing total key
						// still leaves every list filled in.
						result.sportDataEntity.setsCFre(entRet.getString("sCFre"));
						result.sportDataEntity.setsCDur(entRet.getString("sCDur"));
						result.sportDataEntity.setsCDis(entRet.getString("sCDis"));
						result.sportDataEntity.setsCCal(entRet.getString("sCCal"));
						result.sportDataEntity.setsMDays(entRet.getString("sMDays"));
						result.sportDataEntity.setsMWeeks(entRet.getString("sMWeeks"));
						result.sportDataEntity.setsWei(entRet.getString("sWei"));
						
						
						result.sportDataEntity.setsCPDur(entRet.getString("sCPDur"));
						result.sportDataEntity.setsCStep(entRet.getString("sCStep"));
					}
					// Stores the same entity the field already references.
					result.setSportDataEntity(result.sportDataEntity);
				}else{
					// Non-"OK" replies discard the result, so callers cannot tell this case apart
					// from a null response.
					result = null;
				}
			} catch (Exception e) {
				SportQApplication.reortError(e,"CalendarSportDataHandler","parse");
			}
		}
		return result;
	}
	
	
	/*************************************************************日历X个月运动数据的实体类******************************************************************************/
	public class CalendarSportDataResult extends JsonResult {
		
		private CalendarSportDataEntity sportDataEntity;

		public CalendarSportDataEntity getSportDataEntity() {
			return sportDataEntity;
		}

		public void setSportDataEntity(CalendarSportDataEntity sportDataEntity) {
			this.sportDataEntity = sportDataEntity;
		}
		

		
	}
	
	
	
}
