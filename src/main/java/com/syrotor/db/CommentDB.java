/*
 * Writes comment records into the cmt_info table through the BaseDB helper. insertCmtInfo turns
 * each CmtEntity into one ContentValues row keyed by the column constants, then hands the whole
 * batch to insertDBInfo in one call.
 */
package com.syrotor.db;

import android.content.ContentValues;
import android.content.Context;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.model.entity.CmtEntity;

import java.util.ArrayList;

public class CommentDB extends BaseDB{
	private static final String TBL_NAME = "cmt_info";
	
	//字段名定义
	private static final String KEY_CMTID = "cmt_id";
	
	private static final String KEY_USERID = "user_id";
	
	private static final String KEY_SPTINFOID ="spt_info_id";
	
	private static final String KEY_CMTUSERNAME = "cmt_username";
	
	private static final String KEY_CMTUSERPHOTO = "cmt_userphoto";
	
	private static final String KEY_CMTTIME = "cmt_time";
	
	private static final String KEY_REPLYID = "cmt_reply_id";
	
	private static final String KEY_CMTCONTENT = "cmt_content";
	
	private static final String KEY_PRIVATECMTFLG ="private_cmt_flg";
	
	private static final String KEY_LIKEFLG = "like_flg";
	
	public CommentDB(Context context){
		super(context);
	}
	
	/**
	 * Returns -2 when any exception occurs, such as a null list or a failure inside insertDBInfo,
	 * after reporting it with the class and method name; otherwise it returns what insertDBInfo
	 * gives. An empty list still reaches insertDBInfo as an empty batch.
	 */
	public long insertCmtInfo(ArrayList<CmtEntity> entities){
		long id = -2;
		try {
			ArrayList<ContentValues> cvl = new ArrayList<ContentValues>();
			for(CmtEntity cmEntity : entities) {
				ContentValues cv = new ContentValues();
				cv.put(CommentDB.KEY_CMTID, cmEntity.getCommentId());
				cv.put(CommentDB.KEY_USERID, cmEntity.getUserId());
				cv.put(CommentDB.KEY_SPTINFOID, cmEntity.getSptInfoId());
				cv.put(CommentDB.KEY_CMTUSERNAME, cmEntity.getCmtUserName());
				cv.put(CommentDB.KEY_CMTUSERPHOTO, cmEntity.getCmtUserPhoto());
				cv.put(CommentDB.KEY_CMTTIME, cmEntity.getCmtTime());
				cv.put(CommentDB.KEY_REPLYID, cmEntity.getCmtReplyId());
				cv.put(CommentDB.KEY_CMTCONTENT, cmEntity.getCmtContent());
				cv.put(CommentDB.KEY_PRIVATECMTFLG, cmEntity.getPrivateCmtFlg());
				cv.put(CommentDB.KEY_LIKEFLG, cmEntity.getLikeFlg());
				cvl.add(cv);
			}
			id = this.insertDBInfo(cvl, TBL_NAME);
		} catch (Exception e) {
			SportQApplication.reortError(e, CommentDB.class.getSimpleName(), "insertCmtInfo");
		}
		return id;
	}
}
