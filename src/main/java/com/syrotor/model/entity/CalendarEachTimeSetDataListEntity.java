/*
 * Text-only record of one period's sport totals and its date range. It is the element type of the
 * lstSFre lists in CalendarALLEntity, CalendarSeeAllSportsFigureEntity and
 * CalendarViewTrainingFigureEntity. No field has a default, so an unset value reads back as null.
 */
package com.syrotor.model.entity;

public class CalendarEachTimeSetDataListEntity {

	/**
	 * 运动频率
	 */
	private String sCFre;
	
	/**
	 * 运动时间
	 */
	private String sCDur;
	
	/**
	 * 运动距离
	 */
	private String sCDis;
	
	/**
	 * 卡路里
	 */
	private String sCCal;
	
	/**
	 * 天数
	 */
	private String sMCDays;
	
	/**
	 * 开始时间
	 */
	private String sBDate;
	
	/**
	 * 结束时间
	 */
	private String sEDate;

	/**
	 * Frequency is kept as a String, so summing or comparing periods means parsing it first.
	 */
	public String getsCFre() {
		return sCFre;
	}

	public void setsCFre(String sCFre) {
		this.sCFre = sCFre;
	}

	public String getsCDur() {
		return sCDur;
	}

	public void setsCDur(String sCDur) {
		this.sCDur = sCDur;
	}

	public String getsCDis() {
		return sCDis;
	}

	public void setsCDis(String sCDis) {
		this.sCDis = sCDis;
	}

	public String getsCCal() {
		return sCCal;
	}

	public void setsCCal(String sCCal) {
		this.sCCal = sCCal;
	}

	public String getsMCDays() {
		return sMCDays;
	}

	public void setsMCDays(String sMCDays) {
		this.sMCDays = sMCDays;
	}

	public String getsBDate() {
		return sBDate;
	}

	public void setsBDate(String sBDate) {
		this.sBDate = sBDate;
	}

	public String getsEDate() {
		return sEDate;
	}

	public void setsEDate(String sEDate) {
		this.sEDate = sEDate;
	}
	
	
}
