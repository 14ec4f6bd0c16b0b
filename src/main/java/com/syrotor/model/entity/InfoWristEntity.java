/*
 * Holds one user's entry as strings: id, image, name, a step value, two counts, background image
 * and text, device type and an auth flag. The values pass through the getters and setters
 * unchanged.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class InfoWristEntity implements Serializable {

	/**
	 * An explicit version of 1L keeps serialized copies readable when fields are added, and
	 * changing it breaks them.
	 */
	private static final long serialVersionUID = 1L;
	private String userId;
	private String userImg;
	private String userName;
	private String userStep;
	private String lkNum;
	/**
	 * The name starts with a capital letter, which is why setPraise can assign it without this. If
	 * the parameter were renamed Praise, the assignment would write the parameter to itself and
	 * the field would stay null.
	 */
	private String Praise;
	private String bgImg;
	private String bgTxt;
	
	public String getBgTxt() {
		return bgTxt;
	}

	public void setBgTxt(String bgTxt) {
		this.bgTxt = bgTxt;
	}

	public String getDevType() {
		return devType;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	/**
	 * Declared between methods, but it still starts null until setDevType is called.
	 */
	private String devType;
	
	public String getPraise() {
		return Praise;
	}

	public void setPraise(String praise) {
		Praise = praise;
	}

	public String getBgImg() {
		return bgImg;
	}

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}

	public String getAuthFlag() {
		return authFlag;
	}

	public void setAuthFlag(String authFlag) {
		this.authFlag = authFlag;
	}

	/**
	 * Starts null until setAuthFlag is called, and no method here reads or checks it.
	 */
	private String authFlag;
	
	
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
	public String getUserStep() {
		return userStep;
	}
	public void setUserStep(String userStep) {
		this.userStep = userStep;
	}
	public String getLkNum() {
		return lkNum;
	}
	public void setLkNum(String lkNum) {
		this.lkNum = lkNum;
	}
}
