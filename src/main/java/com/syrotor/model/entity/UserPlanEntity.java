/*
 * Serializable value holder that pairs a user's id, name and photo with a place's code and name,
 * along with comeTiem, strSignId and msgId, all kept as strings; it has no logic, so values come
 * back exactly as stored, null included.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class UserPlanEntity implements Serializable {
	/**
	 * The fixed version number lets stored instances keep deserializing while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as plain text; no time format is parsed or checked here.
	 */
	private String comeTiem;
	private String placeCd;
	private String placeName;
	private String strSignId;
	private String userId;
	private String userName;
	private String userPhoto;
	private String msgId;

	public String getComeTiem() {
		return comeTiem;
	}

	public void setComeTiem(String comeTiem) {
		this.comeTiem = comeTiem;
	}

	public String getPlaceCd() {
		return placeCd;
	}

	public void setPlaceCd(String placeCd) {
		this.placeCd = placeCd;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public void setStrSignId(String strSignId) {
		this.strSignId = strSignId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}
