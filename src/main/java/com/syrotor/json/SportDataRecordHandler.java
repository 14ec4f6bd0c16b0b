/*
 * Turns a sport-record response into an SptDataRecEntity that holds a has-next flag, the month
 * keys of the lstPa object, and one list of SportDataRecordEntity per month. Both onSuccess
 * overloads run parse and pass its result to setResult. Here setResult only logs, and it is the
 * hook that receives the parsed result. Inside parse, the month keys are reordered with
 * DateUtils.compareDate02, and the record groups are then rearranged to follow that order. If that
 * step throws, the groups keep the order of the JSON keys.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.SportDataRecordEntity;
import com.syrotor.model.entity.SptDataRecEntity;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportDataRecordHandler extends JsonHttpResponseHandler {

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
	}
	@Override
	public void onSuccess(String jSONObject) {
		try {
			// A body that fails to parse is reported through reortError, and setResult is not
			// called.
			JSONObject obj = JSONObjectInstrumentation.init(jSONObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "SportDataRecordHandler","onSuccess");
		}
	}

	public class SportDataRecordResult extends JsonResult {
		private SptDataRecEntity entity;

		public SptDataRecEntity getEntity() {
			return entity;
		}

		public void setEntity(SptDataRecEntity entity) {
			this.entity = entity;
		}
	}

	/**
	 * 保存数据接口
	 * @param likeResult
	 */
	public void setResult(SportDataRecordResult result) {
		LogUtils.d("返回主页数据的结果集","返回成功");
	}

	public SportDataRecordResult parse(JSONObject jsonObject) {
		LogUtils.e("服务器返回："+(!(jsonObject instanceof JSONObject)?jsonObject.toString():
							JSONObjectInstrumentation.toString(jsonObject)));
		SportDataRecordResult result = new SportDataRecordResult();
		try {
			// getString throws when rs is absent, and the catch below handles it. The returned
			// result then has no result code and no entity.
			String rs = jsonObject.getString("rs");
			result.setResult(rs);
			// The entity is attached only when rs is "OK" and entRet exists. If lstPa is absent,
			// the entity carries only the has-next flag.
			SptDataRecEntity entity = new SptDataRecEntity();
			if("OK".equals(rs)){
				JSONObject jsonObj = jsonObject.optJSONObject("entRet");
				if(jsonObj!=null){
					String strHasNext = jsonObj.optString("hasN");
					entity.setStrHasNext(strHasNext);
					JSONObject jsonObj01 = jsonObj.optJSONObject("lstPa");
					if(jsonObj01!=null){
						ArrayList<String> monList = new ArrayList<String>();
						ArrayList<ArrayList<SportDataRecordEntity>> list =
								new ArrayList<ArrayList<SportDataRecordEntity>>();
						Iterator<String> iterator = jsonObj01.keys();
						while(iterator.hasNext()){
							String strMonth = iterator.next();
							JSONArray array = jsonObj01.optJSONArray(strMonth);
							// A month key is recorded even when its array is missing or empty.
							// monList can therefore hold more entries than list, which gets a
							// group only for non-empty arrays.
							monList.add(strMonth);
							if(array!=null&&array.length()!=0){
								ArrayList<SportDataRecordEntity> itemList =
										new ArrayList<SportDataRecordEntity>();
								// Records are read from the last array element to the first, so
								// each group holds them in reverse of the server's order.
								for(int i=array.length()-1;i>=0;i--){
									JSONObject jsonObj02 = array.getJSONObject(i);
									SportDataRecordEntity itemEntity =
											new SportDataRecordEntity();
									itemEntity.setStrNoday(
											jsonObj02.optString("strNoday"));
									itemEntity.setStrPId(jsonObj02.optString("strPId"));
									itemEntity.setStrStat(jsonObj02.optString("strStat"));
									itemEntity.setSDaySptId(jsonObj02.optString("sDaySptId"));
									itemEntity.setStrDate(jsonObj02.optString("strDate"));
									itemEntity.setsSptId(jsonObj02.optString("sSptId"));
									itemEntity.setStrLast(jsonObj02.optString("strLast"));
									itemEntity.setStrSptCst(jsonObj02.optString("strSptCst"));
									itemEntity.setStrSptTp(jsonObj02.optString("strSptTp"));
									itemEntity.setStrHisId(jsonObj02.optString("strHisId"));
									itemEntity.setStrDist(jsonObj02.optString("strDist"));
									itemEntity.setStrSptCal(jsonObj02.optString("strSptCal"));
									itemEntity.setStrPlanTitle(
											jsonObj02.optString("strPlanTitle"));
									
									itemEntity.setStrTtlDay(jsonObj02.optString("strTtlDay"));
									itemEntity.setStrDistance(jsonObj02.optString("strDistance"));
									itemEntity.setsSin(jsonObj02.optString("sSin"));
									itemEntity.setsTime(jsonObj02.optString("sTime"));
									itemEntity.setStrDataSrc(jsonObj02.optString("strDataSrc"));
									itemList.add(itemEntity);
								}
								list.add(itemList);
							}
						}
						ArrayList<ArrayList<SportDataRecordEntity>> changeList =
								new ArrayList<ArrayList<SportDataRecordEntity>>();
						// 对时间进行排序
						try {
							if (!list.isEmpty()) {
								ArrayList<String> orderList = new ArrayList<String>();
								// This is an insertion sort. Each month goes in front of the first
								// ordered entry for which compareDate02(month, entry) is true, or
								// at the end if there is none. Example: with orderList [A], month
								// B gives [B, A] when compareDate02(B, A) is true, otherwise [A,
								// B].
								for (String strDate : monList) {
									boolean setDataFlg = true;
									if (orderList.size() == 0) {
										orderList.add(strDate);
									} else {
										for (int i = 0; i < orderList.size(); i++) {
											String strNewDate = orderList.get(i);
											if (DateUtils.compareDate02(strDate, strNewDate)) {
												orderList.add(i, strDate);
												setDataFlg = false;
												break;
											}
										}
										if (setDataFlg) {
											orderList.add(strDate);
										}
									}
								}
								monList.clear();
								monList.addAll(orderList);
								for (String strDate : orderList) {
									for (ArrayList<SportDataRecordEntity> childList : list) {
										// A group is matched to a month when the strDate of its
										// first record contains the month key, and the first match
										// wins. Months with no group are skipped, so changeList
										// can be shorter than monList.
										if (childList.get(0).getStrDate().contains(strDate)) {
											changeList.add(childList);
											break;
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// On any exception, the groups fall back to their unsorted order. If
							// the failure happens after monList was replaced, monList keeps the
							// sorted order.
							changeList = new ArrayList<ArrayList<SportDataRecordEntity>>();
							changeList.addAll(list);
						}
						
						entity.setList(changeList);
						entity.setMonthList(monList);
					}
					result.setEntity(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
