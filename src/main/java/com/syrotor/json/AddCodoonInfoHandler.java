/*
 * Turns a server reply into an AddCodoonInfoResult and hands it to setResult. Both onSuccess
 * overloads go through parse; the String one first builds a JSONObject. parse reads the status
 * under "rs" and, only when it equals "OK", builds one CodoonInfoEntity per element of "sptLst" by
 * copying seventeen string fields. Parsing errors never escape: they are reported through
 * SportQApplication and the partly filled result is still returned.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.CodoonInfoEntity;
import com.syrotor.utils.Trace;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCodoonInfoHandler extends JsonHttpResponseHandler{

	
	@Override
	public void onSuccess(JSONObject response) {
		setResult(parse(response));
	}
	
	/**
	 * A body that is not valid JSON is reported and setResult gets an empty result for it.
	 */
	@Override
	public void onSuccess(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            setResult(parse(jo));
        } catch (JSONException e) {
        	SportQApplication.reortError(e, "AddCodoonInfoHandler", "onSuccess");
        	setResult(new AddCodoonInfoResult());
        }
	}
	
	//接口调用成功的方法
	public void setResult(AddCodoonInfoResult result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}
	
	//将网络返回的数据解析成实体类
	public AddCodoonInfoResult parse(JSONObject jsonObject){
		AddCodoonInfoResult addCodoonInfoResult = new AddCodoonInfoResult();
		try {
			String result = jsonObject.getString("rs");
			addCodoonInfoResult.setResult(result);
			
			// Any status other than "OK" leaves cdnEntities at its empty default list. A missing
			// "rs" key throws and is caught below, so no status is set.
			if ("OK".equals(result)) {
				ArrayList<CodoonInfoEntity> entities = new ArrayList<CodoonInfoEntity>();
				JSONArray infoArray = jsonObject.getJSONArray("sptLst");
				if (infoArray != null && infoArray.length() > 0) {

					for (int i = 0; i < infoArray.length(); i++) {
						CodoonInfoEntity entity = new CodoonInfoEntity();
						JSONObject obj = infoArray.getJSONObject(i);
						entity.setActRes(obj.getString("actRes"));
						entity.setActType(obj.getString("actType"));
						entity.setCdUid(obj.getString("cdUid"));
						entity.setdFlag(obj.getString("dFlag"));
						entity.seteTime(obj.getString("eTime"));
						entity.setgValue(obj.getString("gValue"));
						entity.setGtype(obj.getString("gtype"));
						entity.setId(obj.getString("id"));
						entity.setrImg(obj.getString("rImg"));
						entity.setRscId(obj.getString("rscId"));
						entity.setsTime(obj.getString("sTime"));
						entity.setSptType(obj.getString("sptType"));
						entity.setTotCalor(obj.getString("totCalor"));
						entity.setTotLen(obj.getString("totLen"));
						entity.setTotTime(obj.getString("totTime"));
						entity.setUpTime(obj.getString("upTime"));
						entity.setUserId(obj.getString("userId"));
						entities.add(entity);
					}
					// The list is attached only after every element has parsed. If one element
					// lacks a key, the exception skips this line and the caller sees an empty list
					// rather than a partial one.
					addCodoonInfoResult.setCdnEntities(entities);
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "AddCodoonInfoHandler", "parse");
		}
		
		return addCodoonInfoResult;
	}

	public class AddCodoonInfoResult extends JsonResult{
		
		ArrayList<CodoonInfoEntity> cdnEntities = new ArrayList<CodoonInfoEntity>();

		public ArrayList<CodoonInfoEntity> getCdnEntities() {
			return cdnEntities;
		}

		public void setCdnEntities(ArrayList<CodoonInfoEntity> cdnEntities) {
			this.cdnEntities = cdnEntities;
		}
		
		
		
	}
}
