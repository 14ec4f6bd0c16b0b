/*
 * Parses the sport-choice reply into a ChooseSportResult that carries a last-sport-day entry, a
 * list of sport types and a list of recommended plans. Both onSuccess overloads lead to parse,
 * whose result goes to setResult, which by default only logs. Inside "entRet", "strLSptDay" is
 * read first, then "lstSptTyp", then "lstPlan". A throw at any step keeps whatever was already set
 * on the result.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.FindPlanEntity;
import com.syrotor.model.entity.SnsDictEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseSportHandler extends JsonHttpResponseHandler {


	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}
	
	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject jsonObject = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(jsonObject));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "ChooseSportHandler", "onSuccess");
		}
	}

	public void setResult(ChooseSportResult jsonObject) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public ChooseSportResult parse(JSONObject jsonObject) {
		// Logs the whole reply before any parsing.
		LogUtils.d(!(jsonObject instanceof JSONObject)?jsonObject.toString():JSONObjectInstrumentation.toString(
				jsonObject));
		ChooseSportResult choosesportResult = new ChooseSportResult();
		try {
			String result = jsonObject.getString("rs");
			// Any status other than "OK" returns a result with all three fields null, not null
			// itself.
			if ("OK".equals(result)) {
				JSONObject entRet = jsonObject.getJSONObject("entRet");
				SnsDictEntity ientity = new SnsDictEntity();
				// opt gives null for a missing key, and String.valueOf turns that into the text
				// "null". So the day entity is set whenever "entRet" exists.
				ientity.setStrLSptDay(String.valueOf(entRet.opt("strLSptDay")));
				choosesportResult.setDayentity(ientity);
				// getJSONArray throws when "lstSptTyp" is missing, which also skips the plan list.
				JSONArray array = entRet.getJSONArray("lstSptTyp");
				if (array != null && array.length() > 0) {
					ArrayList<SnsDictEntity> list = new ArrayList<SnsDictEntity>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject jb = array.getJSONObject(i);
						SnsDictEntity entity = new SnsDictEntity();
						// "sNm" becomes the name and "sTp" the code of each sport type.
						entity.setsName(jb.getString("sNm"));
						entity.setsCode(jb.getString("sTp"));
						list.add(entity);
					}
					// Set only after every type has parsed, so an empty or failed array leaves the
					// type list null.
					choosesportResult.setEntity(list);
				}
				
				JSONArray recomArray = entRet.optJSONArray("lstPlan");
				if(recomArray.length()>0){
					ArrayList<FindPlanEntity> rList = new ArrayList<FindPlanEntity>();
					for(int i = 0; i < recomArray.length(); i++){
						// Each plan's eighteen fields are copied as strings; a missing key in any
						// plan abandons the whole plan list.
						JSONObject jsonObj = recomArray.getJSONObject(i);
						FindPlanEntity iEntity = new FindPlanEntity();
						iEntity.setAuthFlag(jsonObj.getString("authFlag"));
						iEntity.setBigImg(jsonObj.getString("bigImg"));
						iEntity.setCoachImg(jsonObj.getString("coachImg"));
						iEntity.setCoachUid(jsonObj.getString("coachUid"));
						iEntity.setCostTime(jsonObj.getString("costTime"));
						iEntity.setDiffGrade(jsonObj.getString("diffGrade"));
						iEntity.setJoinNum(jsonObj.getString("joinNum"));
						iEntity.setMechTrain(jsonObj.getString("mechTrain"));
						iEntity.setPlanId(jsonObj.getString("planId"));
						iEntity.setPlanTitle(jsonObj.getString("planTitle"));
						iEntity.setStatus(jsonObj.getString("status"));
						iEntity.setFin_nums(jsonObj.getString("fin_nums"));
						iEntity.setStrSin(jsonObj.getString("strSin"));
						iEntity.setStrNpFlg(jsonObj.getString("strNpFlg"));
						iEntity.setStrNextDay(jsonObj.getString("strNextDay"));
						iEntity.setStrLastDay(jsonObj.getString("strLastDay"));
						iEntity.setStrSysDay(jsonObj.getString("strSysDay"));
						iEntity.setStrSinNum(jsonObj.getString("strSinNum"));
						rList.add(iEntity);
					}
					// Set only after all plans have parsed, so a failure mid-list leaves rList
					// null rather than partial.
					choosesportResult.setrList(rList);
				}
			} 
		} catch (Exception e) {
			SportQApplication.reortError(e, "ChooseSportHandler", "parse");
		}
		return choosesportResult;
	}

	public class ChooseSportResult extends JsonResult {

		private ArrayList<SnsDictEntity> entitylist;
		private SnsDictEntity dayentity;
		private ArrayList<FindPlanEntity> rList;

		/**
		 * getEntity and setEntity read and write entitylist, the sport-type list.
		 */
		public ArrayList<SnsDictEntity> getEntity() {
			return entitylist;
		}

		public void setEntity(ArrayList<SnsDictEntity> entitylist) {
			this.entitylist = entitylist;
		}

		public ArrayList<FindPlanEntity> getrList() {
			return rList;
		}

		public void setrList(ArrayList<FindPlanEntity> rList) {
			this.rList = rList;
		}

		public SnsDictEntity getDayentity() {
			return dayentity;
		}

		public void setDayentity(SnsDictEntity dayentity) {
			this.dayentity = dayentity;
		}
		
	}
}
