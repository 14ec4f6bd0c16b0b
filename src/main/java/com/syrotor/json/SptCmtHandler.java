/*
 * Parses the comment and like summary of a sport entry. When rs is "SUCCESS", parse reads the
 * lstSm object: the like flag, the like and comment counts, the comment and follow flags, the list
 * of likers, and the list of comments. For any other rs it reads only message. SptCmtResult holds
 * these values, and getLikeEntities converts the likers into FriendEntity objects for callers.
 */
package com.syrotor.json;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.http.JsonHttpResponseHandler;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.LikeImageEntity;
import com.syrotor.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访问数据数据接口
 *
 */
public class SptCmtHandler extends JsonHttpResponseHandler {
	
	@Override
	public void onSuccess(JSONObject jSONObject) {
		setResult(parse(jSONObject));
		
	}
	@Override
	public void onSuccess(String jSONObject) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(jSONObject);
			// A string that fails to parse is dropped without a report, and setResult is not
			// called.
			setResult(parse(obj));
		} catch (JSONException e) {
		}
		
	}
	
	public class SptCmtResult extends JsonResult {
		/**
		 * These are the defaults when the body is absent or parsing stops early: likeCnt 0, cmtCnt
		 * 0, cmtFlg "0", strLikeFlg "" and followFlg null.
		 */
		public int getLikeCnt() {
			return likeCnt;
		}
		
		public void setLikeCnt(int likeCnt) {
			this.likeCnt = likeCnt;
		}
		
		public int getCmtCnt() {
			return cmtCnt;
		}
		
		public void setCmtCnt(int cmtCnt) {
			this.cmtCnt = cmtCnt;
		}

		ArrayList<CmtEntity> cmtEntities = new java.util.ArrayList<CmtEntity>();
		ArrayList<LikeImageEntity> likeEntities = new java.util.ArrayList<LikeImageEntity>();
		String strLikeFlg ="";
		String cmtFlg = "0";
		String followFlg;
		int likeCnt = 0;
		int cmtCnt = 0;
		
		
		
		public String getCmtFlg() {
			return cmtFlg;
		}

		public void setCmtFlg(String cmtFlg) {
			this.cmtFlg = cmtFlg;
		}

		public ArrayList<CmtEntity> getCmtEntities() {
			return cmtEntities;
		}
		public void setCmtEntities(ArrayList<CmtEntity> cmtEntities) {
			this.cmtEntities = cmtEntities;
		}
		/**
		 * This returns the stored like list itself. getLikeEntities below builds a new list
		 * instead.
		 */
		public ArrayList<LikeImageEntity> getEntLki() {
			return likeEntities;
		}
		/**
		 * 点赞的人（用户id和头像）
		 */
		public ArrayList<FriendEntity> getLikeEntities() {
			// A new list is built on every call, mapping the uid to the friend id and the image to
			// the thumbnail URL. Changing the returned list does not change the stored likes.
			ArrayList<FriendEntity> friends = new ArrayList<FriendEntity>();
			for (LikeImageEntity like : likeEntities) {
				FriendEntity friend = new FriendEntity();
				friend.setFriendId(like.getStrUid());
				friend.setThumburl(like.getStrSI());
				friends.add(friend);
			}
			return friends;
		}
		public void setLikeEntities(ArrayList<LikeImageEntity> likeEntities) {
			this.likeEntities = likeEntities;
		}
		public String getStrLikeFlg() {
			return strLikeFlg;
		}
		public void setStrLikeFlg(String strLikeFlg) {
			this.strLikeFlg = strLikeFlg;
		}

		public String getFollowFlg() {
			return followFlg;}

		public void setFollowFlg(String followFlg) {
			this.followFlg = followFlg;}
		
	}
	
	/**保存数据接口
	 * @param sptCmtResult
	 */
	public void setResult(SptCmtResult sptCmtResult){
		LogUtils.d("返回主页数据的结果集","返回成功");
	}
	
	public SptCmtResult parse(JSONObject jsonObject){
		SptCmtResult cmtResult = new SptCmtResult();
		try {
			String result = jsonObject.getString("rs");
			cmtResult.setResult(result);
			// Success here is "SUCCESS", not the "OK" that the other handlers test.
			if ("SUCCESS".equals(result)) {
				JSONObject tempObj=jsonObject.getJSONObject("lstSm");
				// lstLike is fetched before any scalar is set, so a missing lstLike leaves every
				// field at its default. The five reads below run in order, and the first missing
				// key stops the rest.
				JSONArray likeObjArray=tempObj.getJSONArray("lstLike");
				cmtResult.setStrLikeFlg(tempObj.getString("lFlg"));
				cmtResult.setLikeCnt(tempObj.getInt("lCnt"));
				cmtResult.setCmtCnt(tempObj.getInt("CCnt"));
				cmtResult.setCmtFlg(tempObj.getString("CFlg"));
				cmtResult.setFollowFlg(tempObj.getString("followFlg"));
				
				if (likeObjArray!=null && likeObjArray.length() > 0) {
					ArrayList<LikeImageEntity> likeList=new ArrayList<LikeImageEntity>();
					for(int i=0;i<likeObjArray.length();i++){
						JSONObject likeEntityObj=likeObjArray.getJSONObject(i);
						LikeImageEntity entity=new LikeImageEntity();
						entity.setStrUid(likeEntityObj.getString("sUid"));
						entity.setStrSI(likeEntityObj.getString("sImg"));
						likeList.add(entity);
					}
					cmtResult.setLikeEntities(likeList);
				}
				// lstCmt is also required. If it is absent, the likes and counts are already set,
				// but the comments stay as the default empty list.
				JSONArray jsonArray = tempObj.getJSONArray("lstCmt");
				if (jsonArray != null && jsonArray.length() > 0) {
					ArrayList<CmtEntity> cmtEntities = new java.util.ArrayList<CmtEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						CmtEntity entity = new CmtEntity();
						entity.setCmtContent(obj.getString("cmtContent"));
						entity.setCmtReplyId(obj.getString("cmtReplyId"));
						entity.setCmtTime(obj.getString("cmtTime"));
						entity.setCmtUserName(obj.getString("cmtUserName"));
						entity.setCmtUserPhoto(obj.getString("cmtUserPhoto"));
						entity.setCommentId(obj.getString("commentId"));
						entity.setLikeFlg(obj.getString("likeFlg"));
						entity.setPrivateCmtFlg(obj.getString("privateCmtFlg"));
						entity.setSptInfoId(obj.getString("sptInfoId"));
						entity.setUserId(obj.getString("userId"));
						entity.setSex(obj.getString("strSex"));
						entity.setReplyUserId(obj.getString("strReplyUserId"));
						entity.setReplyUserName(obj.getString("strReplyUserName"));
						entity.setAtRes(obj.getString("atRes"));
						entity.setAtFlg(obj.getString("atFlg"));
						cmtEntities.add(entity);
					}
					cmtResult.setCmtEntities(cmtEntities);
				}
			} else {
				// A non-success response must carry message. If it is missing, the result keeps
				// only its rs.
				String message = jsonObject.getString("message");
				cmtResult.setMessage(message);
			}
		} catch (Exception e) {
			// Any exception is reported and printed, and the result is still returned with
			// whatever fields were set before the failure.
			SportQApplication.reortError(e, "SptCmtHandler","onSuccess");
			e.printStackTrace();
		}
		return cmtResult;
	}

}
