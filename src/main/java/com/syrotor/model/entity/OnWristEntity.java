/*
 * Serializable record of a user entry with an authorisation flag, a time, the user's id, image and
 * name. Every field is a String with a getter and a setter.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class OnWristEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * authFlag is text, so checks against it are string comparisons and are case-sensitive.
	 */
	private String authFlag;
	/**
	 * time is kept as an unparsed String.
	 */
	private String time;
	private String userId;
	private String userImg;
	private String userName;

	public String getAuthFlag() {
		return authFlag;
	}

	public void setAuthFlag(String authFlag) {
		this.authFlag = authFlag;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
