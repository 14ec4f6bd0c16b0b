/*
 * Turns a sport statistics response into a MySportQDateYearResult holding one UserRecordEntity.
 * Both onSuccess overloads reduce the body to a string, send it through serviceParse to parse, and
 * hand the result and the raw text to setResult. Here setResult only logs, so the result reaches a
 * caller only through an override. parse copies the summary strings of sptStatisInfo, then builds
 * one UserRecordItemEntity per lstRec element from its sYM month key and its lstD day strings. A
 * JSON error is reported and yields a result whose entity is null.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.UserRecordEntity;
import com.syrotor.model.entity.UserRecordItemEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySportQDateYearHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// For a non-null argument the instanceof test always holds, so the object is serialised
		// twice: once for parsing and once for the raw text passed to setResult.
		setResult(serviceParse(jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString()), jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString());
	}

	@Override
	public void onSuccess(String jsonObject) {
		setResult(serviceParse(jsonObject), jsonObject);
	}

	public void setResult(MySportQDateYearResult eventResult, String jsonObject) {
		// 返回数据
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	public MySportQDateYearResult serviceParse(String strObj) {
		return parse(strObj);
	}

	public class MySportQDateYearResult extends JsonResult{
		private UserRecordEntity entity;
		
		public UserRecordEntity getEntity() {
			return entity;
		}
		public void setEntity(UserRecordEntity entity) {
			this.entity = entity;
		}
		
	}

	public MySportQDateYearResult parse(String strObj) {
		MySportQDateYearResult result = new MySportQDateYearResult();
		try {
			LogUtils.e("服务器返回    " + strObj.toString());
			JSONObject jsonObject = JSONObjectInstrumentation.init(strObj);
			if (jsonObject != null) {
				UserRecordEntity entity=new UserRecordEntity();
				// getJSONObject and getString throw when a key is missing, which jumps to the
				// catch and leaves the result without an entity.
				JSONObject obj=jsonObject.getJSONObject("sptStatisInfo");
				entity.setsRs(obj.getString("sRs"));
				entity.setStrAuthority(obj.getString("strAuthority"));
				entity.setStrStDist(obj.getString("strStDist"));
				entity.setStrStEneg(obj.getString("strStEneg"));
				entity.setStrStNum(obj.getString("strStNum"));
				entity.setStrStTime(obj.getString("strStTime"));
				entity.setStrCD(obj.getString("strCD"));
				entity.setStrCW(obj.getString("strCW"));
				JSONArray ary=obj.getJSONArray("lstRec");
				// An empty lstRec gives an empty record list: the adapters read its size.
				ArrayList<UserRecordItemEntity> entityItemList= new ArrayList<UserRecordItemEntity>();
				if (ary!=null&&ary.length()>0) {
					for (int i = 0; i < ary.length(); i++) {
						JSONObject itemEntity=ary.getJSONObject(i);
						UserRecordItemEntity childEntity=new UserRecordItemEntity();
						childEntity.setSportYM(itemEntity.getString("sYM"));
						
						// A month without lstD throws and aborts the whole parse; an empty lstD
						// skips setSptRecordList for that item, but the item is still added.
						JSONArray itemAry=itemEntity.getJSONArray("lstD");
						if (itemAry!=null&&itemAry.length()>0) {
							ArrayList<String> sptDayList=new ArrayList<String>();
							for (int j = 0; j < itemAry.length(); j++) {
								// Each day is cast to String, so a numeric element raises
								// ClassCastException, which the catch below also reports.
								sptDayList.add((String)itemAry.get(j));
							}
							
							childEntity.setSptRecordList(sptDayList);
						}
						entityItemList.add(childEntity);
					}
				}
				entity.setSptRecordList(entityItemList);
				result.setEntity(entity);
			}
		} catch (Exception e) {
			// setEntity runs only after every field and month has parsed, so a partly filled
			// entity is never exposed.
			SportQApplication.reortError(e, "MySportQDateYearHandler", "parse");
		}
		return result;
	}

}
