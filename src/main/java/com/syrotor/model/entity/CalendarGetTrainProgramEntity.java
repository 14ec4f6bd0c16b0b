/*
 * Seven-field text record of a planned training course. Its id, title, type, history id, duration,
 * calorie and time fields match by name and type the same fields of CalendarSportsListEntity.
 * Values can therefore be moved between the two through matching getters and setters.
 */
package com.syrotor.model.entity;

public class CalendarGetTrainProgramEntity {

	private String sPId;
	
	private String sPTit;
	
	private String sPType;
	
	private String sHistId;
	
	private String sDur;
	
	private String sCal;
	
	/**
	 * Same name as the field CalendarSportsListEntity documents as exercise seconds.
	 */
	private String sTime;

	public String getsPId() {
		return sPId;
	}

	public void setsPId(String sPId) {
		this.sPId = sPId;
	}

	public String getsPTit() {
		return sPTit;
	}

	public void setsPTit(String sPTit) {
		this.sPTit = sPTit;
	}

	public String getsPType() {
		return sPType;
	}

	public void setsPType(String sPType) {
		this.sPType = sPType;
	}

	public String getsHistId() {
		return sHistId;
	}

	public void setsHistId(String sHistId) {
		this.sHistId = sHistId;
	}

	public String getsDur() {
		return sDur;
	}

	public void setsDur(String sDur) {
		this.sDur = sDur;
	}

	public String getsCal() {
		return sCal;
	}

	public void setsCal(String sCal) {
		this.sCal = sCal;
	}

	public String getsTime() {
		return sTime;
	}

	public void setsTime(String sTime) {
		this.sTime = sTime;
	}
	
	
	
}
