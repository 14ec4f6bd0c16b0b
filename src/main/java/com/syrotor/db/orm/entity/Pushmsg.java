/*
 * Mutable holder for one push message record: a Long id, an Integer message number and twelve
 * String fields covering type, content, photo, sender details, status and a root message
 * reference. Values enter through the fourteen-argument constructor or through setters and leave
 * unchanged through getters. Nothing is checked or derived.
 */
package com.syrotor.db.orm.entity;

/**
 * Pushmsg entity.
 */

public class Pushmsg {

	// Fields

	private Long pushMsgId;
	private String strMsgType;
	private String strContent;
	/**
	 * Despite the str prefix this field is an Integer, so it can be null, and setStrMsgId takes an
	 * Integer rather than text.
	 */
	private Integer strMsgId;
	private String strMsgPhoto;
	private String strSmallHeadImg;
	private String strUserId;
	private String strUserName;
	private String strReplyUserName;
	private String strSex;
	private String tpMsg;
	private String myId;
	private String status;
	/**
	 * rootMsgId is a String while strMsgId is an Integer, so the two cannot be compared directly
	 * without converting one of them.
	 */
	private String rootMsgId;

	// Constructors

	/** default constructor */
	public Pushmsg() {
	}

	/** minimal constructor */
	public Pushmsg(Long pushMsgId) {
		// Only pushMsgId is set; the remaining thirteen fields stay null.
		this.pushMsgId = pushMsgId;
	}

	/** full constructor */
	public Pushmsg(Long pushMsgId, String strMsgType, String strContent,
			Integer strMsgId, String strMsgPhoto, String strSmallHeadImg,
			String strUserId, String strUserName, String strReplyUserName,
			String strSex, String tpMsg, String myId, String status,
			String rootMsgId) {
		// The ten String parameters after strMsgId are adjacent, so swapping two of them at a call
		// site still compiles and stores values in the wrong fields.
		this.pushMsgId = pushMsgId;
		this.strMsgType = strMsgType;
		this.strContent = strContent;
		this.strMsgId = strMsgId;
		this.strMsgPhoto = strMsgPhoto;
		this.strSmallHeadImg = strSmallHeadImg;
		this.strUserId = strUserId;
		this.strUserName = strUserName;
		this.strReplyUserName = strReplyUserName;
		this.strSex = strSex;
		this.tpMsg = tpMsg;
		this.myId = myId;
		this.status = status;
		this.rootMsgId = rootMsgId;
	}

	// Property accessors

	public Long getPushMsgId() {
		return this.pushMsgId;
	}

	public void setPushMsgId(Long pushMsgId) {
		this.pushMsgId = pushMsgId;
	}

	public String getStrMsgType() {
		return this.strMsgType;
	}

	public void setStrMsgType(String strMsgType) {
		this.strMsgType = strMsgType;
	}

	public String getStrContent() {
		return this.strContent;
	}

	public void setStrContent(String strContent) {
		this.strContent = strContent;
	}

	public Integer getStrMsgId() {
		return this.strMsgId;
	}

	public void setStrMsgId(Integer strMsgId) {
		this.strMsgId = strMsgId;
	}

	public String getStrMsgPhoto() {
		return this.strMsgPhoto;
	}

	public void setStrMsgPhoto(String strMsgPhoto) {
		this.strMsgPhoto = strMsgPhoto;
	}

	public String getStrSmallHeadImg() {
		return this.strSmallHeadImg;
	}

	public void setStrSmallHeadImg(String strSmallHeadImg) {
		this.strSmallHeadImg = strSmallHeadImg;
	}

	public String getStrUserId() {
		return this.strUserId;
	}

	public void setStrUserId(String strUserId) {
		this.strUserId = strUserId;
	}

	public String getStrUserName() {
		return this.strUserName;
	}

	public void setStrUserName(String strUserName) {
		this.strUserName = strUserName;
	}

	public String getStrReplyUserName() {
		return this.strReplyUserName;
	}

	public void setStrReplyUserName(String strReplyUserName) {
		this.strReplyUserName = strReplyUserName;
	}

	public String getStrSex() {
		return this.strSex;
	}

	public void setStrSex(String strSex) {
		this.strSex = strSex;
	}

	public String getTpMsg() {
		return this.tpMsg;
	}

	public void setTpMsg(String tpMsg) {
		this.tpMsg = tpMsg;
	}

	public String getMyId() {
		return this.myId;
	}

	public void setMyId(String myId) {
		this.myId = myId;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRootMsgId() {
		return this.rootMsgId;
	}

	public void setRootMsgId(String rootMsgId) {
		this.rootMsgId = rootMsgId;
	}

}
