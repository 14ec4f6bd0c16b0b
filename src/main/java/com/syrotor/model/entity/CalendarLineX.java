/*
 * One point on a calendar chart axis, made of a day value, its weekday text and a flag. Only the
 * day value gets a default.
 */
package com.syrotor.model.entity;

import com.syrotor.utils.StringUtils;

public class CalendarLineX {

	/*
	 * 第几天
	 */
	private String hValue;
	/*
	 * 第几天的星期
	 */
	private String xValue;
	
	private String sHFlg;

	/**
	 * If StringUtils.isNull reports the day missing, "0" is written into the field before
	 * returning. Later reads therefore see "0" too.
	 */
	public String gethValue() {
		if(StringUtils.isNull(hValue))
			hValue = "0";
		return hValue;
	}

	public void sethValue(String hValue) {
		this.hValue = hValue;
	}

	

	public String getxValue() {
		return xValue;
	}

	public void setxValue(String xValue) {
		this.xValue = xValue;
	}

	public String getsHFlg() {
		return sHFlg;
	}

	public void setsHFlg(String sHFlg) {
		this.sHFlg = sHFlg;
	}
	
	
	
	
}
