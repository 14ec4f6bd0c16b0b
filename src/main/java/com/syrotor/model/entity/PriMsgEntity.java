/*
 * Serializable record for one entry in the message list or a chat, covering both system and chat
 * messages. It holds sender data, content, photo, read status, reply context, and follow and
 * verification flags. Apart from the two int ids, every value is a string carrying a server code.
 * The class only stores these values; type-dependent meanings, such as atRes depending on msgTp,
 * are applied by the code that reads them.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class PriMsgEntity implements Serializable {

	/**
	 * Fixed serialization id. Changing a field's type, such as turning an int id into a string,
	 * makes older serialized copies fail to load even though the id is unchanged.
	 */
	private static final long serialVersionUID = -5459142224454721732L;
	private String msgTp;// 消息提示类型
	private String stpImg;// 背景大图
	private String sptId;// 专注点
	private String strBimg;// 朋友头像
	private String strTp;// 类型（0系统消息 ，1聊天信息）
	private String strTitle;// 系统消息标题（最新一条）
	private String myId;// 用户自己的ID
	private String tpMsg;// 0用户发出的，1用户收到的
	private String strUserName;// 用户名称
	private String strUserId;// 用户ID
	private String strSmallHeadImg;// 用户头像小
	private String strMsgPhoto;// 图片
	/**
	 * strMsgId and pushMsgId are ints, so an unset id reads as 0 rather than null and cannot be
	 * told apart from a real id of 0.
	 */
	private int strMsgId;// 系统消息ID
	private String strContent;// 消息内容
	private int pushMsgId;
	/**
	 * Compare the status with equals against its string codes. A null status, which is the
	 * default, matches neither code.
	 */
	private String status;// 消息阅读标识（0为已经阅读，1为未阅读）
	private String strMsgType;// 0:文字 1:语音
	private String strSex; // 用户性别
	/**
	 * Both reply fields stay null unless set, so code that builds a reply label must handle null
	 * in either one.
	 */
	private String rootMsgId;// 评论时父消息Id
	private String strReplyUserName;// 评论时被评论人姓名
	private String atRes;// 备注：用户信息 msgTP为4时，为第三方用户信息
	private String atFlg;// 0:未关注/1:已关注/2:互相关注
	private String vdFlg;// 认证标识,空不认证/0:未通过/1:通过/2:待审核/3:未认证
	private String delId;// 0：对方未删除  1：对方删除 

	public String getDelId() {
		return delId;
	}

	public void setDelId(String delId) {
		this.delId = delId;
	}

	public String getVdFlg() {
		return vdFlg;
	}

	public void setVdFlg(String vdFlg) {
		this.vdFlg = vdFlg;
	}

	public String getAtFlg() {
		return atFlg;
	}

	public void setAtFlg(String atFlg) {
		this.atFlg = atFlg;
	}

	public String getAtRes() {
		return atRes;
	}

	public void setAtRes(String atRes) {
		this.atRes = atRes;
	}

	public String getStrReplyUserName() {
		return strReplyUserName;
	}

	public void setStrReplyUserName(String strReplyUserName) {
		this.strReplyUserName = strReplyUserName;
	}

	public String getRootMsgId() {
		return rootMsgId;
	}

	public void setRootMsgId(String rootMsgId) {
		this.rootMsgId = rootMsgId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns a primitive, so no null check is needed, unlike the string getters.
	 */
	public int getPushMsgId() {
		return pushMsgId;
	}

	public void setPushMsgId(int pushMsgId) {
		this.pushMsgId = pushMsgId;
	}

	public String getStrSex() {
		return strSex;
	}

	public void setStrSex(String strSex) {
		this.strSex = strSex;
	}

	public String getStrMsgType() {
		return strMsgType;
	}

	public void setStrMsgType(String strMsgType) {
		this.strMsgType = strMsgType;
	}

	public String getStrContent() {
		return strContent;
	}

	public void setStrContent(String strContent) {
		this.strContent = strContent;
	}

	public int getStrMsgId() {
		return strMsgId;
	}

	public void setStrMsgId(int strMsgId) {
		this.strMsgId = strMsgId;
	}

	public String getStrMsgPhoto() {
		return strMsgPhoto;
	}

	public void setStrMsgPhoto(String strMsgPhoto) {
		this.strMsgPhoto = strMsgPhoto;
	}

	public String getStrSmallHeadImg() {
		return strSmallHeadImg;
	}

	public void setStrSmallHeadImg(String strSmallHeadImg) {
		this.strSmallHeadImg = strSmallHeadImg;
	}

	public String getStrUserId() {
		return strUserId;
	}

	public void setStrUserId(String strUserId) {
		this.strUserId = strUserId;
	}

	public String getStrUserName() {
		return strUserName;
	}

	public void setStrUserName(String strUserName) {
		this.strUserName = strUserName;
	}

	public String getTpMsg() {
		return tpMsg;
	}

	public void setTpMsg(String tpMsg) {
		this.tpMsg = tpMsg;
	}

	public String getMyId() {
		return myId;
	}

	public void setMyId(String myId) {
		this.myId = myId;
	}

	public String getStrTitle() {
		return strTitle;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	public String getStrTp() {
		return strTp;
	}

	public void setStrTp(String strTp) {
		this.strTp = strTp;
	}

	public String getStrBimg() {
		return strBimg;
	}

	public void setStrBimg(String strBimg) {
		this.strBimg = strBimg;
	}

	public String getSptId() {
		return sptId;
	}

	public void setSptId(String sptId) {
		this.sptId = sptId;
	}

	public String getStpImg() {
		return stpImg;
	}

	public void setStpImg(String stpImg) {
		this.stpImg = stpImg;
	}

	/**
	 * Returns the raw type code unchanged. Because the meaning of atRes depends on this code, set
	 * msgTp and atRes together when building an entry by hand.
	 */
	public String getMsgTp() {
		return msgTp;
	}

	public void setMsgTp(String msgTp) {
		this.msgTp = msgTp;
	}
}
