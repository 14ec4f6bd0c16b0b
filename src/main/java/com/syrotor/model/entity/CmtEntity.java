/*
 * Holds one comment on a post, its author, the user replied to and the @ flags, as a serializable
 * bean of String fields. It is filled either through setters after the no-argument constructor or
 * all at once through the fifteen-argument constructor. No accessor validates or converts values.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class CmtEntity implements Serializable {
	/**
	 * Fixed serialization version; changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 8935427955316566730L;
	// 评论ID
	private String commentId;
	// 评论内容
	private String cmtContent;
	// 评论回复人ID 0代表没有回复人
	private String cmtReplyId;
	// 评论时间
	private String cmtTime;
	// 留言人昵称
	private String cmtUserName;
	// 留言人头像
	private String cmtUserPhoto;
	// 赞的标志
	private String likeFlg;
	// 是否允许查看评论的标记
	private String privateCmtFlg;
	// 产生该评论的运动秀
	private String sptInfoId;
	// 留言人ID
	private String userId;
	//性别   1 男  0女
	private String sex;
	//回复人姓名
	private String replyUserName;
	//回复人ID
	private String replyUserId;
	
	/**
	 * The codes "0" and "1" are strings, so comparisons must use equals.
	 */
	private String atRes;  // 圈子和群聊中@回应(0 非@回应 1 @回应)
	
	private String  atFlg; // 圈子和群聊中@标记
	
	
	public String getAtRes() {
		return atRes;
	}

	public void setAtRes(String atRes) {
		this.atRes = atRes;
	}

	public String getAtFlg() {
		return atFlg;
	}

	public void setAtFlg(String atFlg) {
		this.atFlg = atFlg;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getCmtContent() {
		return cmtContent;
	}

	public void setCmtContent(String cmtContent) {
		this.cmtContent = cmtContent;
	}

	public String getCmtReplyId() {
		return cmtReplyId;
	}

	public void setCmtReplyId(String cmtReplyId) {
		this.cmtReplyId = cmtReplyId;
	}

	public String getCmtTime() {
		return cmtTime;
	}

	public void setCmtTime(String cmtTime) {
		this.cmtTime = cmtTime;
	}

	public String getCmtUserName() {
		return cmtUserName;
	}

	public void setCmtUserName(String cmtUserName) {
		this.cmtUserName = cmtUserName;
	}

	public String getCmtUserPhoto() {
		return cmtUserPhoto;
	}

	public void setCmtUserPhoto(String cmtUserPhoto) {
		this.cmtUserPhoto = cmtUserPhoto;
	}

	public String getLikeFlg() {
		return likeFlg;
	}

	public void setLikeFlg(String likeFlg) {
		this.likeFlg = likeFlg;
	}

	public String getPrivateCmtFlg() {
		return privateCmtFlg;
	}

	public void setPrivateCmtFlg(String privateCmtFlg) {
		this.privateCmtFlg = privateCmtFlg;
	}

	public String getSptInfoId() {
		return sptInfoId;
	}

	public void setSptInfoId(String sptInfoId) {
		this.sptInfoId = sptInfoId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Static, returning the serialization constant; it is not tied to any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Declared explicitly because adding the full constructor removes Java's implicit no-argument
	 * one, and setter-based filling needs it.
	 */
	public CmtEntity() {
	}

	/**
	 * Arguments are assigned in field declaration order. Since all fifteen are String, swapping
	 * two (for example atRes and atFlg) still compiles and stores each value in the wrong field.
	 */
	public CmtEntity(String commentId, String cmtContent, String cmtReplyId,
			String cmtTime, String cmtUserName, String cmtUserPhoto,
			String likeFlg,String privateCmtFlg, String sptInfoId,
			String userId,String sex,String replyUserName,String replyUserId,String atRes,String atFlg) {
		// Calls Object's constructor, which Java would call implicitly anyway.
		super();
		this.commentId = commentId;
		this.cmtContent = cmtContent;
		this.cmtReplyId = cmtReplyId;
		this.cmtTime = cmtTime;
		this.cmtUserName = cmtUserName;
		this.cmtUserPhoto = cmtUserPhoto;
		this.likeFlg = likeFlg;
		this.privateCmtFlg = privateCmtFlg;
		this.sptInfoId = sptInfoId;
		this.userId = userId;
		this.sex=sex; 
		this.replyUserName=replyUserName;
		this.replyUserId=replyUserId;
		this.atRes=atRes;
		this.atFlg=atFlg;
	}
}
