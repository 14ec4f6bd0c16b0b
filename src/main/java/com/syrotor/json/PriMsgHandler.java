/*
 * Parses a push-message list response into a PriMsgResult holding the status, an optional
 * notification text, an optional id to delete and one PriMsgEntity per message. The handler keeps
 * its result object and entity list as fields, so one instance returns the same PriMsgResult on
 * each parse call. Every entity is stamped with the myId given at construction. Missing required
 * keys or a non-numeric "strMsgId" propagate out of parse as exceptions.
 */
package com.syrotor.json;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.PriMsgEntity;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description: 推送消息的解析
 */
public class PriMsgHandler implements JsonHandler {

	/**
	 * Created once per handler, so each parse call fills and returns this same instance.
	 */
	PriMsgResult priMsgResult = new PriMsgResult();
	ArrayList<PriMsgEntity> entities = null;
	String myId;

	public PriMsgHandler(String myId) {
		this.myId = myId;
	}

	@Override
	public PriMsgResult parse(JSONObject jsonObject) throws JSONException {
		String result = jsonObject.getString("result");
		priMsgResult.setResult(result);

		// Either "SUCCESS" or "YES" counts as success; any other value makes the else branch read
		// "message" instead.
		if ("SUCCESS".equals(result) || "YES".equals(result)) {
			JSONArray array = jsonObject.getJSONArray("lstPushMsg");
			// opt returns null for an absent key, so "notifMsg" is optional, while "lstPushMsg"
			// above must be present.
			if (jsonObject.opt("notifMsg") != null) {
				priMsgResult.setNotifMsg(jsonObject.getString("notifMsg"));
			}
			// A missing "delMsgID" throws inside this block; the error is reported and parsing of
			// the message list continues.
			try {
				if (!StringUtils.isEmpty(jsonObject.getString("delMsgID"))) {
					priMsgResult.setStrDelId(jsonObject.getString("delMsgID"));
				}
			}catch (Exception e){
				SportQApplication.reortError(e, "PriMsgHandler", "parse");
			}
			if (array != null && array.length() > 0) {
				entities = new ArrayList<PriMsgEntity>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					PriMsgEntity entity = new PriMsgEntity();
					entity.setStrContent(obj.getString("strContent"));
					// Integer.parseInt throws NumberFormatException on a non-numeric id, and
					// nothing in this method catches it.
					entity.setStrMsgId(Integer.parseInt(obj.getString("strMsgId")));
					entity.setStrMsgPhoto(obj.getString("strMsgPhoto"));
					entity.setStrMsgType(obj.getString("strMsgType"));
					entity.setStrSex(obj.getString("strSex"));
					entity.setStrSmallHeadImg(obj.getString("strSmallHeadImg"));
					entity.setStrUserId(obj.getString("strUserId"));
					entity.setStrUserName(obj.getString("strUserName"));
					entity.setStrReplyUserName(obj.getString("strReplyUserName"));
					entity.setTpMsg(obj.getString("tpMsg"));
					entity.setRootMsgId(obj.getString("strRootMsgId"));
					entity.setVdFlg(obj.getString("vdFlg"));
					// myId comes from the handler, not from the JSON, so every entity records the
					// id the handler was built with.
					entity.setMyId(myId);
					entity.setAtFlg(obj.getString("atFlg"));
					entity.setAtRes(obj.getString("atRes"));
					entity.setDelId(obj.getString("strOfflineMsgId"));
					entity.setStrTitle(obj.getString("strTitle"));
					entity.setStrTp(obj.getString("strTp"));
					entity.setStrBimg(obj.getString("strBimg"));
					entities.add(entity);
				}
			}
			// With an empty "lstPushMsg", no list is built in this call, so the result gets
			// whatever the entities field already held, which is null on a first call.
			priMsgResult.setPriMsgEntities(entities);
		} else {
			priMsgResult.setMessage(jsonObject.getString("message"));
		}
		return priMsgResult;
	}

	public String getMyId() {
		return myId;
	}

	public void setMyId(String myId) {
		this.myId = myId;
	}

	public class PriMsgResult extends JsonResult {

		String notifMsg;
		ArrayList<PriMsgEntity> priMsgEntities = null;
		String strDelId = null;

		/**
		 * @return strDelId
		 */
		public String getStrDelId() {
			return strDelId;
		}

		/**
		 * @param strDelId
		 *            要设置的 strDelId
		 */
		public void setStrDelId(String strDelId) {
			this.strDelId = strDelId;
		}

		public ArrayList<PriMsgEntity> getPriMsgEntities() {
			return priMsgEntities;
		}

		public void setPriMsgEntities(ArrayList<PriMsgEntity> priMsgEntities) {
			this.priMsgEntities = priMsgEntities;
		}

		public String getNotifMsg() {
			return notifMsg;
		}

		public void setNotifMsg(String notifMsg) {
			this.notifMsg = notifMsg;
		}

	}
}
