/*
 * Parses the winner list reply into a WinnerListResult whose entities each carry a code, a name
 * and the users listed under lstWinUinf. The constructor hands the request function and parameters
 * to the base handler. Both onSuccess paths end in parse and then setResult, an empty hook for
 * subclasses, with JSON errors sent to SportQApplication.reortError.
 */
package com.syrotor.json;

import android.util.Log;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.WinnerInfoEntity;
import com.syrotor.model.entity.WinnerInfoItemEntity;
import com.syrotor.network.FunctionOfUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinnerListHandler extends JsonHttpResponseHandler
{

	public WinnerListHandler(FunctionOfUrl.Function functionOfUrl, RequestParams requestParams) {
		super(functionOfUrl,requestParams);
	}

	@Override
	public void onSuccess(JSONObject response) {	
		setResult(parse(response));		
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(content);
			setResult(parse(obj));
		} catch (JSONException e) {
			SportQApplication.reortError(e, "WinnerListHandler", "onSuccess");
		}
	}

	public void setResult(WinnerListResult eventResult) {	
	}

	/**
	 * A null input returns null, not an empty result; otherwise the result exists before any key
	 * is read, and rs is only compared, never stored on it.
	 */
	public WinnerListResult parse(JSONObject jsonObject) {
		WinnerListResult result = null;	
		ArrayList<WinnerInfoEntity> list = null;
		if(null != jsonObject){
			try {
				result = new WinnerListResult();
				// A missing rs key throws here, so the caught result comes back with a null entity
				// list.
				if(jsonObject.getString("rs").equals("OK")){
					JSONArray ary = jsonObject.getJSONArray("lstWu"); //大的数组lstWu

					if(null != ary && ary.length() >0){
						list = new ArrayList<WinnerInfoEntity>();
						for(int i=0 ; i < ary.length() ; i++){
							JSONObject jsonObjectItem = ary.getJSONObject(i);
							WinnerInfoEntity entity = new WinnerInfoEntity();
							// lstWinUinf is required for every winner, and each user inside needs
							// all four keys; otherwise the whole parse stops and the list is
							// discarded.
							JSONArray ary04 = jsonObjectItem.getJSONArray("lstWinUinf");   //第二个数组
							ArrayList<WinnerInfoItemEntity> infoResule=new ArrayList<WinnerInfoItemEntity>();
							for(int j=0;j<ary04.length();j++){
								JSONObject jsonObjectItem01=ary04.getJSONObject(j);   //第二个数组后面的对象
								WinnerInfoItemEntity entity2=new WinnerInfoItemEntity();
								entity2.setuId(jsonObjectItem01.getString("uId"));
								entity2.setuName(jsonObjectItem01.getString("uName"));
								entity2.setuSImg(jsonObjectItem01.getString("uSImg"));
								entity2.setuAtFlg(jsonObjectItem01.getString("uAtFlg"));

								infoResule.add(entity2);
							}
							entity.setWinnerInfoItemEntityArrayList(infoResule);
							entity.setStrWinCd(jsonObjectItem.getString("strWinCd"));
							entity.setStrWinNm(jsonObjectItem.getString("strWinNm"));
							list.add(entity);
							// Logs the whole list after each add, so three winners produce three
							// log lines of growing length.
							Log.e("获取的数据0",String.valueOf(list));
						}
					}
				}
				// Both branches store the local list, which is null when rs is not OK or lstWu is
				// empty.
				if(list != null){
					result.setEntityList(list);
				}else{
					result.setEntityList(null);
				}

			} catch (Exception e) {
				SportQApplication.reortError(e, "WinnerListHandler", "parse");
			}
		}
		return result;
	}

	public class WinnerListResult extends JsonResult{
		private ArrayList<WinnerInfoEntity> entityList;

		public ArrayList<WinnerInfoEntity> getEntityList() {
			return entityList;
		}	

		public void setEntityList(ArrayList<WinnerInfoEntity> entityList) {
			this.entityList = entityList;
		}
	}
}
