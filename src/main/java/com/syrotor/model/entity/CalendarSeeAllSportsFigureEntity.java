/*
 * Day, frequency, period summaries and detailed sport records. It has the same field names as
 * CalendarViewTrainingFigureEntity, but its records are CalendarSportsListMoreEntity, which adds
 * reid, date, data, work and weight fields and has no course title.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

public class CalendarSeeAllSportsFigureEntity {

	private String sTFre;//运动频率
	
	private String sRDate;//第几天
	
	/**
	 * Period summaries, each with totals and a begin and end date.
	 */
	private ArrayList<CalendarEachTimeSetDataListEntity> lstSFre;
	
	private ArrayList<CalendarSportsListMoreEntity> lstSpt;//运动记录

	public String getsTFre() {
		return sTFre;
	}

	public void setsTFre(String sTFre) {
		this.sTFre = sTFre;
	}

	public String getsRDate() {
		return sRDate;
	}

	public void setsRDate(String sRDate) {
		this.sRDate = sRDate;
	}

	public ArrayList<CalendarEachTimeSetDataListEntity> getLstSFre() {
		return lstSFre;
	}

	public void setLstSFre(ArrayList<CalendarEachTimeSetDataListEntity> lstSFre) {
		this.lstSFre = lstSFre;
	}

	public ArrayList<CalendarSportsListMoreEntity> getLstSpt() {
		return lstSpt;
	}

	public void setLstSpt(ArrayList<CalendarSportsListMoreEntity> lstSpt) {
		this.lstSpt = lstSpt;
	}
	
}
