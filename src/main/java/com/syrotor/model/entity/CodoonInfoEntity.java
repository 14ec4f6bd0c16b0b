/*
 * Serializable set of String fields filled through setters. It holds token data (access_token,
 * refresh_token, token_type, expire_in, scope) next to record data such as totals, times, ids and
 * type codes. Getters are provided for user_id, refresh_token and access_token. No value is parsed
 * or checked, so empty or malformed strings are stored exactly as given.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class CodoonInfoEntity implements Serializable {
	/**
	 * Because serialVersionUID is fixed at 1L, reading an older serialized instance after fields
	 * are added leaves the new fields null instead of failing.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * user_id and userId are separate fields, and setting one does not change the other.
	 */
	private String user_id;
	private String token_type;
	/**
	 * expire_in is a String, so any time arithmetic on it needs the caller to parse it first.
	 */
	private String expire_in;
	private String scope;
	private String refresh_token;
	private String access_token;
	private String actRes;
	private String actType;
	private String cdUid;
	private String dFlag;
	private String eTime;
	private String gValue;
	private String gtype;
	private String id;
	private String rImg;
	private String rscId;
	private String sTime;
	private String sptType;
	/**
	 * The totals are Strings, so a value such as totCalor must be parsed before it can be summed
	 * or compared as a number.
	 */
	private String totCalor;
	private String totLen;
	private String totTime;
	private String upTime;
	private String userId;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setToken_type(String token_type) {
		this.token_type = token_type;
	}

	public void setExpire_in(String expire_in) {
		this.expire_in = expire_in;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setActRes(String actRes) {
		this.actRes = actRes;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

	public void setCdUid(String cdUid) {
		this.cdUid = cdUid;
	}

	/**
	 * These setter names keep the field's lowercase first letter, as in setdFlag, seteTime and
	 * setgValue.
	 */
	public void setdFlag(String dFlag) {
		this.dFlag = dFlag;
	}

	public void seteTime(String eTime) {
		this.eTime = eTime;
	}

	public void setgValue(String gValue) {
		this.gValue = gValue;
	}

	public void setGtype(String gtype) {
		this.gtype = gtype;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setrImg(String rImg) {
		this.rImg = rImg;
	}

	public void setRscId(String rscId) {
		this.rscId = rscId;
	}

	public void setsTime(String sTime) {
		this.sTime = sTime;
	}

	public void setSptType(String sptType) {
		this.sptType = sptType;
	}

	public void setTotCalor(String totCalor) {
		this.totCalor = totCalor;
	}

	public void setTotLen(String totLen) {
		this.totLen = totLen;
	}

	public void setTotTime(String totTime) {
		this.totTime = totTime;
	}

	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
