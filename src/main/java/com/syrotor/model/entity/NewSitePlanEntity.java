/*
 * Serializable holder for a date string, a string array and a list of NewSitePlanItemEntity day
 * entries; the setters store the caller's array and list references as given.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class NewSitePlanEntity implements Serializable {

	private static final long serialVersionUID = 5086534137545530231L;

	private String strYmd;
	
	private String[] lstSelf;
	
	/**
	 * Outer level of a three-level nesting: each entry holds a day string and its own list of
	 * NewSitePlanItem01Entity. It stays null until the setter is called.
	 */
	private ArrayList<NewSitePlanItemEntity> thisMonthAllSptDayList;

	public String getStrYmd() {
		return strYmd;
	}
	public void setStrYmd(String strYmd) {
		this.strYmd = strYmd;
	}
	public String[] getLstSelf() {
		return lstSelf;
	}
	public void setLstSelf(String[] lstSelf) {
		this.lstSelf = lstSelf;
	}
	public ArrayList<NewSitePlanItemEntity> getThisMonthAllSptDayList() {
		return thisMonthAllSptDayList;
	}
	public void setThisMonthAllSptDayList(
			ArrayList<NewSitePlanItemEntity> thisMonthAllSptDayList) {
		this.thisMonthAllSptDayList = thisMonthAllSptDayList;
	}
}
