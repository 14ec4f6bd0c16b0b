/*
 * Serializable record for one nearby user: identity, profile text, distance, favourite sport,
 * image, follow relation and remark, each with a plain getter and setter.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class NearUserEntity implements Serializable {

	/**
	 * All fields are non-transient, so every value is written when an instance is serialized.
	 */
	private static final long serialVersionUID = 1L;
	private String sAge;// 年龄
	private String sDate;// 日期
	private String sUId;// 用户ID
	private String sName;// 用户姓名
	private String sSex;// 用户性别
	private String sSign;// 个性签名
	/**
	 * Distance is the only non-string field and is a boxed Double, so it can be null. Unboxing an
	 * unset value into a double throws NullPointerException, so sorting or formatting by distance
	 * needs a null check.
	 */
	private Double sDist;// 用户距离
	private String sLkSp;// 喜爱的运动
	private String sUImg;// 头像
	/**
	 * The relation is a string code, so compare it with equals against "0" or "1", not
	 * numerically.
	 */
	private String atFlg;// 用户关系(0:未关注(含备注)/1:已关注)
	private String atRes;// 用户备注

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

	public String getsUId() {
		return sUId;
	}

	public void setsUId(String sUId) {
		this.sUId = sUId;
	}

	public String getsUImg() {
		return sUImg;
	}

	public void setsUImg(String sUImg) {
		this.sUImg = sUImg;
	}

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getsDate() {
		return sDate;
	}

	public void setsDate(String sDate) {
		this.sDate = sDate;
	}

	public String getsSex() {
		return sSex;
	}

	public void setsSex(String sSex) {
		this.sSex = sSex;
	}

	public String getsAge() {
		return sAge;
	}

	public void setsAge(String sAge) {
		this.sAge = sAge;
	}

	public String getsSign() {
		return sSign;
	}

	public void setsSign(String sSign) {
		this.sSign = sSign;
	}

	public Double getsDist() {
		return sDist;
	}

	public void setsDist(Double sDist) {
		this.sDist = sDist;
	}

	public String getsLkSp() {
		return sLkSp;
	}

	public void setsLkSp(String sLkSp) {
		this.sLkSp = sLkSp;
	}

}
