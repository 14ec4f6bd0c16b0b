/*
 * Handles the reply to a collect-site request. Both onSuccess overloads route through parse into
 * setResult, which as written only logs. parse keeps the "rs" status and, when it is "OK", the
 * integer "iRet". A JSONException is reported through SportQApplication, and the result is
 * returned as filled so far.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectSiteHandler extends JsonHttpResponseHandler{

	
	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}
	
	@Override
	public void onSuccess(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            setResult(parse(jo));
        } catch (JSONException e) {
        	// Unlike a parse error, a body that is not JSON ends here without any call to
        	// setResult.
        	SportQApplication.reortError(e, "CollectSiteHandler", "onSuccess");
        }
	}
	
	//接口调用成功的方法
	public void setResult(CollectSiteResult result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}
	
	//将网络返回的数据解析成实体类
	public CollectSiteResult parse(JSONObject jsonObject){
		CollectSiteResult collectSiteResult = new CollectSiteResult();
		try {
			String result = jsonObject.getString("rs");
			collectSiteResult.setResult(result);
			
			if ("OK".equals(result)) {
				collectSiteResult.setiRet(jsonObject.getInt("iRet"));
			}
		} catch (JSONException e) {
			SportQApplication.reortError(e, "CollectSiteHandler", "parse");
		}
		
		return collectSiteResult;
	}

	public class CollectSiteResult extends JsonResult{
		
		private Integer iRet;

		public Integer getiRet() {
			return iRet;
		}

		public void setiRet(Integer iRet) {
			this.iRet = iRet;
		}
	}
}
