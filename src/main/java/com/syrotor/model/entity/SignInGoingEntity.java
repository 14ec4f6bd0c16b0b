/*
 * Serializable record holding a boxed user id and five strings, the field comments naming a place
 * code, flag, count, reason and time. The accessors store the values as given, with no parsing.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class SignInGoingEntity implements Serializable {

	private static final long serialVersionUID = 7820847970411712398L;
	/**
	 * This is Integer rather than int, so it may be null when unset.
	 */
	private Integer userId;//用户ID
	private String placeCd;//场馆Code
	private String cameFlag;//签到标识
	/**
	 * The count is held as a String, so numeric use needs parsing by the caller, which fails on
	 * non-numeric text.
	 */
	private String cameTimes;//签到次数
	private String cameReason;//签到原因
	private String cameTime;//签到时间
	public String getCameFlag() {
		return cameFlag;
	}
	public void setCameFlag(String cameFlag) {
		this.cameFlag = cameFlag;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public String getPlaceCd() {
		return placeCd;
	}
	public void setPlaceCd(String placeCd) {
		this.placeCd = placeCd;
	}
	public String getCameTimes() {
		return cameTimes;
	}
	public void setCameTimes(String cameTimes) {
		this.cameTimes = cameTimes;
	}
	public String getCameReason() {
		return cameReason;
	}
	public void setCameReason(String cameReason) {
		this.cameReason = cameReason;
	}
	public String getCameTime() {
		return cameTime;
	}
	public void setCameTime(String cameTime) {
		this.cameTime = cameTime;
	}
	
}
