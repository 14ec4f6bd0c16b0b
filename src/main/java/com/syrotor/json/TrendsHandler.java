/*
 * Parses a trends response into a TrendsResult whose list holds one TrendsEntity per lstUt
 * element. Each entity carries the TrendsFriendEntity items from its own lstInf array. The
 * constructor passes the request function and parameters to the base handler. Both onSuccess
 * overloads route through parse to setResult; if the String overload cannot build a JSONObject, it
 * reports the error and does not call setResult. The default setResult only logs.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.TrendsEntity;
import com.syrotor.model.entity.TrendsFriendEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendsHandler extends JsonHttpResponseHandler {

	public TrendsHandler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));

	}
	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jSONObject);
			
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "TrendsHandler",
					"onSuccess");
		}

	}
	public void setResult(TrendsResult trendsResult) {
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}

	/**
	 * Never returns null. rs is stored before the OK check, so a failed request still reports its
	 * status. The trends list is set only after every element parses, so a missing key leaves it
	 * null while rs stays set.
	 */
	public TrendsResult parse(JSONObject jsonObject) {
		TrendsResult trendsResult = new TrendsResult();
		try {
			String result = jsonObject.getString("rs");
			trendsResult.setResult(result);
			if ("OK".equals(result)) {
				ArrayList<TrendsEntity> trendsList = new ArrayList<TrendsEntity>();
				JSONArray jsonArray = jsonObject.getJSONArray("lstUt");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						
						JSONObject obj = jsonArray.getJSONObject(i);
						ArrayList<TrendsFriendEntity> entities = new ArrayList<TrendsFriendEntity>();
						// getJSONArray throws when lstInf is absent, which aborts the whole list,
						// not just this user.
						JSONArray lstInfArray = obj.getJSONArray("lstInf");
						if(lstInfArray != null && lstInfArray.length() > 0){
							for(int j = 0; j < lstInfArray.length(); j++){
								JSONObject ob = lstInfArray.getJSONObject(j);
								TrendsFriendEntity tEntity = new TrendsFriendEntity();
								tEntity.setsBeUId(ob.getString("sBeUId"));
								tEntity.setsBeUName(ob.getString("sBeUName"));
								tEntity.setSptId(ob.getString("sptId"));
								tEntity.setSptImg(ob.getString("sptImg"));
								tEntity.setVdFlg(ob.getString("vdFlg"));	
								entities.add(tEntity);
							}
						}	
						TrendsEntity entity = new TrendsEntity();
						entity.setAtFlg(obj.getString("atFlg"));
						entity.setSmUsr(obj.getString("smUsr"));
						entity.setsPFlg(obj.getString("sPFlg"));
						entity.setsUid(obj.getString("sUid"));
						// A space is appended to the user name, so a name "abc" is stored as "abc
						// ".
						entity.setsUNm(obj.getString("sUNm") + " ");
						entity.setsTdId(obj.getString("sTdId"));
						entity.setsTdDate(obj.getString("sTdDate"));
						entity.setEntities(entities);
						trendsList.add(entity);
					}
					trendsResult.setTrendsList(trendsList);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return trendsResult;
	}

	public class TrendsResult extends JsonResult {
		private ArrayList<TrendsEntity> trendsList ; 

		public ArrayList<TrendsEntity> getTrendsList() {
			return trendsList;
		}

		public void setTrendsList(ArrayList<TrendsEntity> trendsList) {
			this.trendsList = trendsList;
		}
	}

}
