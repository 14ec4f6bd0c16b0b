/*
 * Day value, frequency, period summaries and sport records for the training chart. These are the
 * same four fields, with the same types, that form the training half of CalendarALLEntity. Unlike
 * CalendarSeeAllSportsFigureEntity, its records are CalendarSportsListEntity, which keeps the
 * course title.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

public class CalendarViewTrainingFigureEntity {

	private String sRDate;//第几天
	
	private String sTFre;//运动频率
	
	private ArrayList<CalendarEachTimeSetDataListEntity> lstSFre;
	
	/**
	 * Stays null until set. The getter returns the stored list, not a copy.
	 */
	private ArrayList<CalendarSportsListEntity> lstSpt;//运动记录

	public String getsRDate() {
		return sRDate;
	}

	public void setsRDate(String sRDate) {
		this.sRDate = sRDate;
	}

	public String getsTFre() {
		return sTFre;
	}

	public void setsTFre(String sTFre) {
		this.sTFre = sTFre;
	}

	public ArrayList<CalendarEachTimeSetDataListEntity> getLstSFre() {
		return lstSFre;
	}

	public void setLstSFre(ArrayList<CalendarEachTimeSetDataListEntity> lstSFre) {
		this.lstSFre = lstSFre;
	}

	public ArrayList<CalendarSportsListEntity> getLstSpt() {
		return lstSpt;
	}

	public void setLstSpt(ArrayList<CalendarSportsListEntity> lstSpt) {
		this.lstSpt = lstSpt;
	}
	
	
}
