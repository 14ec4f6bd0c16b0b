/*
 * Parses a reply whose rs is OK into a CalendarAllSportsListResult that holds one
 * CalendarSportsListMoreEntity per lstRet item. Both onSuccess overloads parse and pass the
 * outcome to setResult, whose body is empty. parse returns null for a null input or a non-OK rs,
 * and a result with an empty list when lstRet has no items.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.CalendarSportsListMoreEntity;
import com.syrotor.network.FunctionOfUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 事件，填充所有运动列表单击更多，返回的结果
 */
public class CalendarAllSportsListHandler extends JsonHttpResponseHandler {

	public CalendarAllSportsListHandler(FunctionOfUrl.Function eventId,
			RequestParams params) {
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
			SportQApplication.reortError(e, "CalendarAllSportsListHandler", "onSuccess");
		}
	}

	public void setResult(CalendarAllSportsListResult calendarAllSportsListResult) {

	}
/**
 * 解析JSON
 */
	public CalendarAllSportsListResult parse(JSONObject jsonObject) {
		CalendarAllSportsListResult result = null;

		if (jsonObject != null) {
			try {
				
				// Created before rs is read, so a missing rs throws, is reported, and this result
				// with its empty list is returned instead of null.
				result = new CalendarAllSportsListResult();
				// 返回的结果
				String resultString = jsonObject.getString("rs");
				if (resultString.equals("OK")) {
					
					// A missing lstRet key throws here and is caught below, returning the result
					// with its empty list.
					JSONArray aryBase = jsonObject.getJSONArray("lstRet");
					
					if (aryBase != null && aryBase.length() > 0) {
						// Replaces the list from the field initializer, so after this point the
						// list holds only items from this reply.
						result.ListMoreArrayList=new ArrayList<CalendarSportsListMoreEntity>();
						for (int i = 0; i < aryBase.length(); i++) {

							// Each item needs all twelve keys below, and a missing key throws out
							// of the loop. Items are added straight to the field, so if the third
							// item lacks sHistId, the returned result still holds the first two.
							JSONObject jsonObjectItem = aryBase.getJSONObject(i);
							
							CalendarSportsListMoreEntity lisetmoreEntity = new CalendarSportsListMoreEntity();
							
							// 类型ID
							lisetmoreEntity.setsPId(jsonObjectItem
									.getString("sPId"));
							// 类型运动名称
							lisetmoreEntity.setsName(jsonObjectItem
									.getString("sName"));
							// 类型
							lisetmoreEntity.setsPType(jsonObjectItem
									.getString("sPType"));
							// 类型状态 1 可用 0 不可用
							lisetmoreEntity.setsFalg(jsonObjectItem
									.getString("sFalg"));
							// 编号
							lisetmoreEntity.setsCode(jsonObjectItem
									.getString("sCode"));
							// 时间
							lisetmoreEntity.setsDur(jsonObjectItem
									.getString("sDur"));
							// 耗卡
							lisetmoreEntity.setsCal(jsonObjectItem
									.getString("sCal"));
							// 次数
							lisetmoreEntity.setsSptNum(jsonObjectItem
									.getString("sSptNum"));
							// 事件
							lisetmoreEntity.setsTime(jsonObjectItem
									.getString("sTime"));
							// 距离
							lisetmoreEntity.setsDis(jsonObjectItem
									.getString("sDis"));
							// 是否来过 true已经添加，false 未添加过
							lisetmoreEntity.setsDCome(jsonObjectItem
									.getString("sDCome"));
							// sHistId is read here, but not for the lstSpt items in
							// CalendarAllSportsFigureHandler.
							lisetmoreEntity.setsHistId(jsonObjectItem.
									getString("sHistId"));
							result.ListMoreArrayList.add(lisetmoreEntity);
						}

						// The list was assigned just above, so this check always passes, and the
						// setter stores the same list back.
						if (result.ListMoreArrayList != null) {
							result.setListMoreArrayList(result.ListMoreArrayList);
						}
					}
				} else {
					// A non-OK rs discards the result and returns null.
					result = null;
				}
			} catch (Exception e) {
				SportQApplication.reortError(e, "CalendarAllSportsListHandler", "parse");
			}

		}
		return result;

	}

	public class CalendarAllSportsListResult extends JsonResult {
		
		/**
		 * Starts empty, so the getter returns an empty list rather than null when lstRet has no
		 * items, unless the setter is given null.
		 */
		private ArrayList<CalendarSportsListMoreEntity> ListMoreArrayList=new ArrayList<CalendarSportsListMoreEntity>();

		 /**
		 * @return the listMoreArrayList
		 */
		public ArrayList<CalendarSportsListMoreEntity> getListMoreArrayList() {
			return ListMoreArrayList;
		}

		/**
		 * @param listMoreArrayList the listMoreArrayList to set
		 */
		public void setListMoreArrayList(
				ArrayList<CalendarSportsListMoreEntity> listMoreArrayList) {
			// Stores the caller's list itself rather than a copy.
			ListMoreArrayList = listMoreArrayList;
		}
	}
}
