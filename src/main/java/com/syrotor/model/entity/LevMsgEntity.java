/*
 * Serializable record of a message with its author, place, reply and mention data, where ids and
 * counts are mixed between int and String fields. Getters and setters copy values as they are,
 * without parsing or checks. Because the int fields default to 0, a value that was never set looks
 * the same as a real 0. Callers that match messages to replies or users must convert between the
 * two kinds of id.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class LevMsgEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * leaveId is an int, while rootLevid is a String, so linking a reply to its root message needs
	 * a conversion such as String.valueOf(leaveId).
	 */
	private int leaveId;
	private String levMessage;
	/**
	 * levTime and strServiceNowTime are plain Strings, so any comparison between them depends on
	 * both using the same text format.
	 */
	private String levTime;
	private String placeCd;
	private int replyCount;
	private String userPhoto;
	private String sex;
	private int userId;
	private String userName;
	private int replyId;
	private String rootLevid;
	private String replyUserName;
	/**
	 * replyUserId is a String while userId is an int, so comparing the two needs a conversion.
	 */
	private String replyUserId;
	/**
	 * likeCount and replyCount start at 0 when the source gives no value.
	 */
	private int likeCount;
	private String atRes;
	private String atFlg;
	private String placeName;
	private String sLMsg;
	private String strServiceNowTime;

	public int getLeaveId() {
		return leaveId;
	}

	public void setLeaveId(int leaveId) {
		this.leaveId = leaveId;
	}

	public String getLevMessage() {
		return levMessage;
	}

	public void setLevMessage(String levMessage) {
		this.levMessage = levMessage;
	}

	public String getLevTime() {
		return levTime;
	}

	public void setLevTime(String levTime) {
		this.levTime = levTime;
	}

	public String getPlaceCd() {
		return placeCd;
	}

	public void setPlaceCd(String placeCd) {
		this.placeCd = placeCd;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getReplyId() {
		return replyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public String getRootLevid() {
		return rootLevid;
	}

	public void setRootLevid(String rootLevid) {
		this.rootLevid = rootLevid;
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

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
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

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public String getsLMsg() {
		return sLMsg;
	}

	public void setsLMsg(String sLMsg) {
		this.sLMsg = sLMsg;
	}

	public void setStrServiceNowTime(String strServiceNowTime) {
		this.strServiceNowTime = strServiceNowTime;
	}
}
