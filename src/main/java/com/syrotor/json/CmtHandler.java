/*
 * Parses a comment-list reply for a sport post into a CmtResult. When "result" equals "SUCCESS",
 * each element of "sptInfoCmtList" becomes a CmtEntity with thirteen string fields copied;
 * otherwise the server "message" is stored. The status string is compared but not written into the
 * result.
 */
package com.syrotor.json;

import com.syrotor.model.entity.CmtEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CmtHandler implements JsonHandler{

	@Override
	public CmtResult parse(JSONObject jsonObject) throws JSONException {
		CmtResult cmtResult = new CmtResult();
		// Stays null unless the array has elements, so an empty success reply replaces the
		// result's empty default list with null.
		ArrayList<CmtEntity> cmtEntities = null;
		String result = jsonObject.getString("result");
		if ("SUCCESS".equals(result)) {
			JSONArray jsonArray = jsonObject.getJSONArray("sptInfoCmtList");
			if (jsonArray != null && jsonArray.length() > 0) {
				cmtEntities = new ArrayList<CmtEntity>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					CmtEntity cmtEntity = new CmtEntity();
					cmtEntity.setCmtContent(jsonObj.getString("cmtContent"));
					cmtEntity.setCmtReplyId(jsonObj.getString("cmtReplyId"));
					cmtEntity.setCmtTime(jsonObj.getString("cmtTime"));
					cmtEntity.setCmtUserName(jsonObj.getString("cmtUserName"));
					cmtEntity.setCmtUserPhoto(jsonObj.getString("cmtUserPhoto"));
					cmtEntity.setCommentId(jsonObj.getString("commentId"));
					cmtEntity.setLikeFlg(jsonObj.getString("likeFlg"));
					cmtEntity.setPrivateCmtFlg(jsonObj.getString("privateCmtFlg"));
					cmtEntity.setSptInfoId(jsonObj.getString("sptInfoId"));
					cmtEntity.setUserId(jsonObj.getString("userId"));
					// The server key "strSex" maps to setSex, and the reply-user keys that follow
					// also carry the "str" prefix.
					cmtEntity.setSex(jsonObj.getString("strSex"));
					cmtEntity.setReplyUserId(jsonObj.getString("strReplyUserId"));
					cmtEntity.setReplyUserName(jsonObj.getString("strReplyUserName"));
					cmtEntities.add(cmtEntity);
				}
			}
			// Only the success branch calls this, so on failure getCmtEntities returns the default
			// empty list.
			cmtResult.setCmtEntities(cmtEntities);
		} else {
			String message = jsonObject.getString("message");
			cmtResult.setMessage(message);
		}
		return cmtResult;
	}

	public class CmtResult extends JsonResult{
		
		ArrayList<CmtEntity> cmtEntities = new ArrayList<CmtEntity>();

		public ArrayList<CmtEntity> getCmtEntities() {
			return cmtEntities;
		}

		public void setCmtEntities(ArrayList<CmtEntity> cmtEntities) {
			this.cmtEntities = cmtEntities;
		}
	}
}
