/*
 * Reads the sUuid value of a statistics response into a StatisticsDownloadResult. rs is never
 * consulted. Both onSuccess overloads pass the parse result to setResult, which is empty here.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.network.FunctionOfUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDownloadHandler extends JsonHttpResponseHandler {
	public StatisticsDownloadHandler(FunctionOfUrl.Function url,RequestParams params){
		super(url,params);
	}
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}
	
	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public class StatisticsDownloadResult extends JsonResult{
		private String strUuid;
		
		public String getStrUuid() {
			return strUuid;
		}
		public void setStrUuid(String strUuid) {
			this.strUuid = strUuid;
		}
	}
	
	//返回成功的提示
	public void setResult(StatisticsDownloadResult statisticsDownloadResult){
		
	}
	public StatisticsDownloadResult parse(JSONObject jsonObject){
		StatisticsDownloadResult result = new StatisticsDownloadResult();
		try{
			String strUuid = jsonObject.getString("sUuid");
			// An empty value is stored as "".
			if(strUuid != null && !"".equals(strUuid)){
				result.setStrUuid(strUuid);
			}else{
				result.setStrUuid("");
			}
		}catch (Exception e){
			// If sUuid is absent, parse returns null, and setResult receives null.
			result = null;
		}
		return result;
	}

}
