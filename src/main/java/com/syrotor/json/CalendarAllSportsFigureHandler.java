/*
 * Converts a reply whose rs is OK into a CalendarAllSportsFigureResult that wraps one
 * CalendarSeeAllSportsFigureEntity. The entity is filled from entRet with a lstSFre list of
 * per-period totals, a lstSpt list of sport items, and the sTFre and sRDate strings. Both
 * onSuccess overloads parse and then call setResult, whose body is empty. parse returns null for a
 * null input or when rs is not OK.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.CalendarEachTimeSetDataListEntity;
import com.syrotor.model.entity.CalendarSeeAllSportsFigureEntity;
import com.syrotor.model.entity.CalendarSportsListMoreEntity;
import com.syrotor.network.FunctionOfUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarAllSportsFigureHandler extends
		JsonHttpResponseHandler {
	public CalendarAllSportsFigureHandler(FunctionOfUrl.Function eventId, RequestParams params) {
		super(eventId, params);
	}

	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}

	@Override
	public void onSuccess(String Response) {
		JSONObject jj;
		try {
			jj = JSONObjectInstrumentation.init(Response);
			setResult(parse(jj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "CalendarAllSportsFigureHandler", "onSuccess");
		}
	}

	public void setResult(CalendarAllSportsFigureResult eventResult) {

	}

	public CalendarAllSportsFigureResult parse(
			JSONObject jsonObject) {
		// Stays null when jsonObject is null, so that input returns null without anything being
		// reported.
		CalendarAllSportsFigureResult result = null;
		if (jsonObject != null) {
			try {
				// Created before rs is read, so a missing rs throws, is reported, and this empty
				// result with a null entity is returned instead of null.
				result = new CalendarAllSportsFigureResult();
				// 返回的结果
				String resultString = jsonObject.getString("rs");
				if (resultString.equals("OK")) {
					// Created before entRet is read, so an OK reply gives a non-null entity even
					// when entRet has no keys.
					result.entity = new CalendarSeeAllSportsFigureEntity();
					JSONObject entRet = jsonObject.getJSONObject("entRet");
					// An entRet with no keys skips every step below, leaving the entity's lists
					// and strings unset.
					if (entRet != null && entRet.length() > 0) {
						// 手环次数信息
						JSONArray arrySFre = entRet.getJSONArray("lstSFre");
						// One catch covers the whole block, so a missing lstSFre key throws and
						// abandons lstSpt and both strings too; an empty array only leaves lstSFre
						// unset.
						if (arrySFre != null && arrySFre.length() > 0) {
							ArrayList<CalendarEachTimeSetDataListEntity> lstSFreArrayList = new ArrayList<CalendarEachTimeSetDataListEntity>();
							for (int i = 0; i < arrySFre.length(); i++) {
								JSONObject jsonObjectItem = arrySFre
										.getJSONObject(i);
								// Each lstSFre item must carry all seven keys; one missing key
								// ends the whole parse, not just that item.
								CalendarEachTimeSetDataListEntity eachTimeEntity = new CalendarEachTimeSetDataListEntity();
								// 每周的次数
								eachTimeEntity.setsCFre(jsonObjectItem
										.getString("sCFre"));
								// 每周的时间
								eachTimeEntity.setsCDur(jsonObjectItem
										.getString("sCDur"));
								// 每周的距离
								eachTimeEntity.setsCDis(jsonObjectItem
										.getString("sCDis"));
								// 每周的卡数
								eachTimeEntity.setsCCal(jsonObjectItem
										.getString("sCCal"));
								// 每周运动天数
								eachTimeEntity.setsMCDays(jsonObjectItem
										.getString("sMCDays"));
								// 开始时间
								eachTimeEntity.setsBDate(jsonObjectItem
										.getString("sBDate"));
								// 结束时间
								eachTimeEntity.setsEDate(jsonObjectItem
										.getString("sEDate"));

								lstSFreArrayList.add(eachTimeEntity);
							}
							// The list is attached only when the array had items.
							result.entity.setLstSFre(lstSFreArrayList);
						}
						// lstSpt follows the same pattern, with eleven required keys per item.
						JSONArray arrySpt = entRet.getJSONArray("lstSpt");
						if (arrySpt != null && arrySpt.length() > 0) {
							ArrayList<CalendarSportsListMoreEntity> lstSptArrayList = new ArrayList<CalendarSportsListMoreEntity>();
							for (int i = 0; i < arrySpt.length(); i++) {
								JSONObject jsonObjectItem = arrySpt
										.getJSONObject(i);
								CalendarSportsListMoreEntity sportsListEntity = new CalendarSportsListMoreEntity();
								// 类型ID
								sportsListEntity.setsPId(jsonObjectItem
										.getString("sPId"));
								// 类型运动名称
								sportsListEntity.setsName(jsonObjectItem
										.getString("sName"));
								// 类型
								sportsListEntity.setsPType(jsonObjectItem
										.getString("sPType"));
								// 类型状态 1 可用 0 不可用
								sportsListEntity.setsFalg(jsonObjectItem
										.getString("sFalg"));
								// 编号
								sportsListEntity.setsCode(jsonObjectItem
										.getString("sCode"));
								// 时间
								sportsListEntity.setsDur(jsonObjectItem
										.getString("sDur"));
								// 耗卡
								sportsListEntity.setsCal(jsonObjectItem
										.getString("sCal"));
								// 次数
								sportsListEntity.setsSptNum(jsonObjectItem
										.getString("sSptNum"));
								// 事件
								sportsListEntity.setsTime(jsonObjectItem
										.getString("sTime"));
								// 距离
								sportsListEntity.setsDis(jsonObjectItem
										.getString("sDis"));
								// 是否来过 true已经添加，false 未添加过
								sportsListEntity.setsDCome(jsonObjectItem
										.getString("sDCome"));
								lstSptArrayList.add(sportsListEntity);
							}
							result.entity.setLstSpt(lstSptArrayList);
						}
						// Both keys are required, and a missing one throws; an empty string is not
						// copied to the entity.
						String arrysTFre = entRet.getString("sTFre");
						String arrysRDate = entRet.getString("sRDate");
						if (arrysTFre != null && !arrysTFre.equals("")) {
							result.entity.setsTFre(arrysTFre);
						}
						if (arrysRDate != null && !arrysRDate.equals("")) {
							result.entity.setsRDate(arrysRDate);
						}
					}
					// Stores back the same object parse already put in the entity field, which the
					// enclosing class can reach directly even though it is private.
					result.setEntity(result.entity);
				} else {
					// A non-OK rs discards the result that was created and returns null.
					result = null;
				}
			} catch (Exception e) {
				// The partly built result is returned; for example, if the first lstSpt item lacks
				// sDur, the entity has lstSFre set but no lstSpt and neither string.
				SportQApplication.reortError(e, "CalendarAllSportsFigureHandler", "parse");
			}

		}
		return result;
	}

	public class CalendarAllSportsFigureResult extends JsonResult {
		/**
		 * parse writes this field directly at the start of the OK branch, so getEntity returns it
		 * even when parse stops before setEntity runs.
		 */
		private CalendarSeeAllSportsFigureEntity entity;

		public CalendarSeeAllSportsFigureEntity getEntity() {
			return entity;
		}

		public void setEntity(CalendarSeeAllSportsFigureEntity entity) {
			this.entity = entity;
		}

	}
}
