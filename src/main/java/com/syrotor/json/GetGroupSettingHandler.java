/*
 * Turns a group-settings response into one ChatGroupEntity for the group plus a list of member
 * entities, and hands the result to setResult, which here only logs. Both onSuccess overloads run
 * parse and pass its result on; the String overload first builds the JSONObject through the
 * instrumentation wrapper. parse catches every exception itself and then returns null, so
 * setResult can receive null. A "result" other than "YES" gives a result whose result string is
 * empty and whose entity is null.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.http.RequestParams;
import com.syrotor.model.entity.ChatGroupEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupSettingHandler extends JsonHttpResponseHandler implements JsonHandler{

	public GetGroupSettingHandler(FunctionOfUrl.Function function, RequestParams params) {
		super(function, params);
	}

	/* (non-Javadoc)
	 * @see com.syrotor.http.JsonHttpResponseHandler#onSuccess(org.json.JSONObject)
	 */
	@Override
	public void onSuccess(JSONObject jsonObject) {
		try {
			// parse catches all exceptions internally, so this catch does not fire for parse
			// failures; they arrive as a null result instead.
			setResult(parse(jsonObject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSuccess(String jsonObject) {
		try {
			// A string that is not valid JSON throws here; the error is only printed, and
			// setResult is not called.
			JSONObject obj = JSONObjectInstrumentation.init(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setResult(GetGroupSettingResult getgroupSettingResult){
		LogUtils.d("返回主页数据的结果集","返回成功");
	}

	@Override
	public GetGroupSettingResult parse(JSONObject jsonObject) throws JSONException {
		GetGroupSettingResult getGroupSettingResult = new GetGroupSettingResult();
		try {
			// A missing "result" key throws, and the catch below turns the whole parse into null.
			String strResult = jsonObject.getString("result");
			if("YES".equals(strResult)){
				getGroupSettingResult = new GetGroupSettingResult();
				getGroupSettingResult.setResult(strResult);
				// All seven group keys are required once "result" is "YES". For example, a
				// response without "gce_h" returns null, not a partial result.
				String strGroupId = jsonObject.getString("gce_c");
				String strGroupName = jsonObject.getString("gce_d");
				String strGroupIcon = jsonObject.getString("gce_e");
				String strGroupMasterId = jsonObject.getString("gce_f");
				String strGroupLevel = jsonObject.getString("gce_g");
				String strGroupInform = jsonObject.getString("gce_h");
				String strGroupApproveName = jsonObject.getString("gce_i");
				ChatGroupEntity groupEntity = new ChatGroupEntity();
				groupEntity.setGroupId(strGroupId);
				groupEntity.setGroupName(strGroupName);
				groupEntity.setGroupPhoto(strGroupIcon);
				groupEntity.setCaretId(strGroupMasterId);
				groupEntity.setGroupGrade(strGroupLevel);
				groupEntity.setNotifiFlg(strGroupInform);
				groupEntity.setGroupNameBk(strGroupApproveName);
				getGroupSettingResult.setEntity(groupEntity);
				// "gce_a" is also required. When it is an empty array the result keeps its initial
				// empty member list.
				JSONArray obj = jsonObject.getJSONArray("gce_a");
				if(obj!=null&&obj.length()>0){
					ArrayList<ChatGroupEntity> dataList = new ArrayList<ChatGroupEntity>();
					for(int i=0;i<obj.length();i++){
						JSONObject tObj = obj.getJSONObject(i);
						ChatGroupEntity entity = new ChatGroupEntity();
						// Each member is stamped with the group id read from the outer object,
						// because the member records carry no group id of their own.
						entity.setGroupId(strGroupId);
						entity.setUserId(tObj.getString("gcea_a"));
						entity.setUserPhoto(tObj.getString("gcea_b"));
						entity.setUserName(tObj.getString("gcea_c"));
						entity.setSerId(tObj.getString("gcea_d"));
						entity.setIdent(tObj.getString("gcea_e"));
						entity.setPyin(tObj.getString("gcea_f"));
						entity.setFullPyin(tObj.getString("gcea_g"));
						dataList.add(entity);
					}
					getGroupSettingResult.setChatGroupEntity(dataList);
				}
			}else{
				// The response's own result value is replaced by "", so callers can tell only
				// "YES" apart from everything else.
				getGroupSettingResult.setResult("");
			}
		} catch (Exception e) {
			// Any failure, including one after the group entity was set, discards the partial
			// result, so callers must handle null.
			getGroupSettingResult = null;
		}
		return getGroupSettingResult;
	}
		
		/**
		 * 消息结果集类
		 *
		 */
		public class GetGroupSettingResult extends JsonResult{
			/**
			 * Null unless the response's result was "YES" and parsing got past the group keys.
			 */
			private ChatGroupEntity entity;

			/**
			 * Package-private and starts empty; it is replaced only when "gce_a" has at least one
			 * entry.
			 */
			ArrayList<ChatGroupEntity> chatGroupEntity = new ArrayList<ChatGroupEntity>();

			/**
			 * @return chatGroupEntity
			 */
			public ArrayList<ChatGroupEntity> getChatGroupEntity() {
				return chatGroupEntity;
			}

			/**
			 * @param chatGroupEntity
			 */
			public void setChatGroupEntity(
					ArrayList<ChatGroupEntity> chatGroupEntity) {
				this.chatGroupEntity = chatGroupEntity;
			}

			/**
			 * @return entity
			 */
			public ChatGroupEntity getEntity() {
				return entity;
			}

			/**
			 * @param entity
			 */
			public void setEntity(ChatGroupEntity entity) {
				this.entity = entity;
			}

			
		}

}
