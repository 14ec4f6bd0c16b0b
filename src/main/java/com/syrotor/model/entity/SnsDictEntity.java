/*
 * Serializable dictionary entry made of a middle code and name, a code, a name, a type and String
 * fields for hide flag, kaluli, display order and strLSptDay. Each field has a getter and a
 * setter, and every value is text.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class SnsDictEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String middleCode;
	private String middleName;
	private String sCode;
	private String sName;
	private String sType;
	/**
	 * strHideFlag is text, so a check on it is a string comparison.
	 */
	private String strHideFlag;
	private String strKaluli;
	/**
	 * strDispOrder is a String, so sorting on it directly is lexicographic and puts "10" before
	 * "9"; parse it to an int for numeric order.
	 */
	private String strDispOrder;
	private String strLSptDay;

	public String getMiddleCode() {
		return middleCode;
	}

	public void setMiddleCode(String middleCode) {
		this.middleCode = middleCode;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getsCode() {
		return sCode;
	}

	public void setsCode(String sCode) {
		this.sCode = sCode;
	}

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getsType() {
		return sType;
	}

	public void setsType(String sType) {
		this.sType = sType;
	}

	public String getStrHideFlag() {
		return strHideFlag;
	}

	public void setStrHideFlag(String strHideFlag) {
		this.strHideFlag = strHideFlag;
	}

	public String getStrKaluli() {
		return strKaluli;
	}

	public void setStrKaluli(String strKaluli) {
		this.strKaluli = strKaluli;
	}

	public String getStrDispOrder() {
		return strDispOrder;
	}

	public void setStrDispOrder(String strDispOrder) {
		this.strDispOrder = strDispOrder;
	}

	public String getStrLSptDay() {
		return strLSptDay;
	}

	public void setStrLSptDay(String strLSptDay) {
		this.strLSptDay = strLSptDay;
	}
}
