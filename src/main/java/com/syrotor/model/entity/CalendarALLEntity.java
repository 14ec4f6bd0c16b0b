/*
 * Bundles step, weight-change, day and frequency values with four lists of calendar records. Each
 * value is set and read as a whole. All fields are Strings or ArrayLists with no defaults, so
 * every list is null until its setter runs. Getters return the stored list itself rather than a
 * copy.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

public class CalendarALLEntity {

	private String sStep; //步数
	
	private String sMCWei;//体重变化
	
	private String sRDate;//第几天
	
	private String sTFre;//运动频率
	
	/**
	 * Step summaries. Each element holds weight, step, day-count and date text plus a has-data
	 * flag.
	 */
	private ArrayList<CalendarWalkListDataEntity> lstWC;//step    步数的
	
	/**
	 * Weight entries reuse the date, value and reid record that CalendarSportDataEntity also uses
	 * for its step list.
	 */
	private ArrayList<CalendarSportWalkListDataEntity> lstWIt;//weight   体重的
	
	/**
	 * Per-period sport summaries holding frequency, duration, distance, calories, day count and
	 * begin and end dates.
	 */
	private ArrayList<CalendarEachTimeSetDataListEntity> lstSFre;
	
	private ArrayList<CalendarSportsListEntity> lstSpt;//运动记录

	public ArrayList<CalendarWalkListDataEntity> getLstWC() {
		return lstWC;
	}

	public void setLstWC(ArrayList<CalendarWalkListDataEntity> lstWC) {
		this.lstWC = lstWC;
	}

	public ArrayList<CalendarSportWalkListDataEntity> getLstWIt() {
		return lstWIt;
	}

	public void setLstWIt(ArrayList<CalendarSportWalkListDataEntity> lstWIt) {
		this.lstWIt = lstWIt;
	}

	public String getsStep() {
		return sStep;
	}

	public void setsStep(String sStep) {
		this.sStep = sStep;
	}

	public String getsMCWei() {
		return sMCWei;
	}

	public void setsMCWei(String sMCWei) {
		this.sMCWei = sMCWei;
	}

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
