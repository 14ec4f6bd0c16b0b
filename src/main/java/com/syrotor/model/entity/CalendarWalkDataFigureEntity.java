/*
 * Day, step total, weight change, step summaries and weight entries for the walking chart. The
 * five fields match the walking and weight half of CalendarALLEntity in name and type, so values
 * move between the two through matching getters and setters. Nothing here has a default, so unset
 * values and lists read back as null.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

public class CalendarWalkDataFigureEntity {

	private String sRDate;//第几天
	
	private String sStep; //步数
	
	private String sMCWei;//体重变化
	
	private ArrayList<CalendarWalkListDataEntity> lstWC;//step    步数的
	
	/**
	 * Weight entries are date, value and reid records, the same type CalendarSportDataEntity uses
	 * for steps.
	 */
	private ArrayList<CalendarSportWalkListDataEntity> lstWIt;//weight   体重的
	
	public String getsRDate() {
		return sRDate;
	}

	public void setsRDate(String sRDate) {
		this.sRDate = sRDate;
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
	
	
}
