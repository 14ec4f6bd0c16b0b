/*
 * Serializable bag of a bind string, a nullable Integer user id and a name/value pair of flag
 * strings, with plain accessors and no checks on any value.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class PersonalSetEntity implements Serializable {

	private static final long serialVersionUID = -8114971143007274820L;
	private String isBind;
	/**
	 * This is a boxed Integer, so it is null until set, and unboxing it to int at that point
	 * throws NullPointerException.
	 */
	private Integer userId;
	private String strFlagName;
	private String strFlagValue;
	public String getIsBind() {
		return isBind;
	}
	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public String getStrFlagName() {
		return strFlagName;
	}
	public void setStrFlagName(String strFlagName) {
		this.strFlagName = strFlagName;
	}
	public String getStrFlagValue() {
		return strFlagValue;
	}
	public void setStrFlagValue(String strFlagValue) {
		this.strFlagValue = strFlagValue;
	}
	
}
