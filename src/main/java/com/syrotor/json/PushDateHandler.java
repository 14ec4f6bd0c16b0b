/*
 * Handles a push-data reply and reduces it to a two-element array of message text and flag. For
 * flag "3" it also builds a PriMsgEntity from "entSum" and stores it in PushMsgInfoDB through the
 * application context before filling the array. For flag "6" it takes the text from "strCon". The
 * array goes to setResult, which here only logs.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.PushMsgInfoDB;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.PriMsgEntity;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDateHandler  extends JsonHttpResponseHandler{

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonObject) {
		try{
			JSONObject obj=JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		}catch(JSONException e){
			SportQApplication.reortError(e, "PushDateHandler", "onSuccess");
		}
		
	}

	public void setResult(String[] strCon){
		LogUtils.d("返回主页数据的结果集", "返回成功");
	}
	
	/**
	 * Returns null when "rs" is missing or not "OK". An "OK" reply with any flag other than "3" or
	 * "6" returns an array of two nulls. Errors are reported rather than thrown and can leave the
	 * array partly filled.
	 */
	public String[] parse(JSONObject jsonObject) {
		String[] strDate = null;
		try{
			String result = jsonObject.getString("rs");
			if("OK".equals(result)){
				strDate = new String[2];
				String msgFlg = jsonObject.getString("msgFlg");
				if("3".equals(msgFlg)){
					JSONObject obj = jsonObject.getJSONObject("entSum");
					PriMsgEntity entity = new PriMsgEntity();
					entity.setStrContent(obj.getString("strContent"));
					entity.setStrMsgId(Integer.parseInt(obj.getString("strMsgId")));
					entity.setStrMsgPhoto(obj.getString("strMsgPhoto"));
					entity.setStrMsgType(obj.getString("strMsgType"));
					entity.setStrSex(obj.getString("strSex"));
					entity.setStrSmallHeadImg(obj.getString("strSmallHeadImg"));
					entity.setStrUserId(obj.getString("strUserId"));
					entity.setStrUserName(obj.getString("strUserName"));
					entity.setStrReplyUserName(obj.getString("strReplyUserName"));
					// tpMsg passes through DateUtils.getDateString before it is stored, whereas
					// PriMsgHandler keeps the raw string.
					entity.setTpMsg(DateUtils.getDateString(obj.getString("tpMsg")));
					entity.setRootMsgId(obj.getString("strRootMsgId"));
					// All fields are read before the insert, so a missing key stops parsing before
					// anything is written. The insert takes a list, hence the one-element list
					// below.
					PushMsgInfoDB infoDB = new PushMsgInfoDB(SportQApplication.mContext);
					ArrayList<PriMsgEntity> tempEntities=new ArrayList<PriMsgEntity>();
					tempEntities.add(entity);
					infoDB.insertPushMsg(tempEntities);
					strDate[0] = entity.getStrContent();
					strDate[1] = msgFlg;
				}else if("6".equals(msgFlg)){
					strDate[0] = jsonObject.getString("strCon");
					strDate[1] = msgFlg;
				}
			}
		}catch(Exception e){
			SportQApplication.reortError(e, "PushDateHandler", "parse");
		}
		return strDate;
	}
	
}
