/*
 * Serializable record of a planned visit that holds the site id, the user's id, name and image,
 * content, plan time, sex and several String flags. Most fields are Strings that are copied as
 * given, with no parsing or checks.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class PlanToEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String planToSiteId;
	private String userId;
	private String userName;
	private String imgUrl;
	private String content;
	private String planTime;
	private String sex;
	private String strLt;
	/**
	 * strangerflag and atFlg are Strings, so callers test them with string comparison.
	 */
	private String strangerflag;
	private String atFlg;
	private String atRes;
	/**
	 * isProgress is an int that defaults to 0 when the source gives no value.
	 */
	private int isProgress;

	public void setPlanToSiteId(String planToSiteId) {
		this.planToSiteId = planToSiteId;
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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPlanTime(String planTime) {
		this.planTime = planTime;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getStrLt() {
		return strLt;
	}

	public void setStrLt(String strLt) {
		this.strLt = strLt;
	}

	public String getStrangerflag() {
		return strangerflag;
	}

	public void setStrangerflag(String strangerflag) {
		this.strangerflag = strangerflag;
	}

	public String getAtFlg() {
		return atFlg;
	}

	public void setAtFlg(String atFlg) {
		this.atFlg = atFlg;
	}

	public void setAtRes(String atRes) {
		this.atRes = atRes;
	}

	public int getIsProgress() {
		return isProgress;
	}

	public void setIsProgress(int isProgress) {
		this.isProgress = isProgress;
	}
}
