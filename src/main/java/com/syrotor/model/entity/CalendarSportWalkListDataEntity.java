/*
 * Dated value record holding a date, a value and a reid. It is the element of the step list in
 * CalendarSportDataEntity and of the weight lists in CalendarALLEntity and
 * CalendarWalkDataFigureEntity.
 */
package com.syrotor.model.entity;

public class CalendarSportWalkListDataEntity {

	/**
	 * 时间
	 */
	private String sDate;
	
	/**
	 * 步数
	 */
	private String sData;
	
	/**
	 * Same name as the field CalendarSportsListMoreEntity documents as locating inserted data.
	 */
	private String sReid;
	
	

	public String getsDate() {
		return sDate;
	}

	public void setsDate(String sDate) {
		this.sDate = sDate;
	}

	public String getsData() {
		return sData;
	}

	public void setsData(String sData) {
		this.sData = sData;
	}

	public String getsReid() {
		return sReid;
	}

	public void setsReid(String sReid) {
		this.sReid = sReid;
	}
	
	
	
}
