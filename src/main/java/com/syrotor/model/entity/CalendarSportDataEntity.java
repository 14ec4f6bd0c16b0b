/*
 * Holds a plan's sport totals, day and week counts, weight and planned course duration as text,
 * together with weight records, plan course entries and step records. Nothing is derived here:
 * each value is whatever the caller set. Each list stays null until its setter runs, and getters
 * return the stored reference directly.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

public class CalendarSportDataEntity {

	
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
	 * 计划完成天数
	 */
	private String sMDays;
	
	/**
	 * 计划几周
	 */
	private String sMWeeks;
	
	/**
	 * 体重
	 */
	private String sWei;
	
	/**
	 * 计划体育课程时间
	 */
	private String sCPDur;
	
	/**
	 * Step total, kept as text like the other totals, so any arithmetic on it must parse it first.
	 */
	private String sCStep;//步数
	
	/**
	 * 体重集合
	 */
	private ArrayList<CalendarSportWeightListDataEntity> lstWe;
	
	/**
	 * 计划列表
	 */
	private ArrayList<CalendarSportClassTrainListDataEntity> lstP;
	
	/**
	 * 步数集合
	 */
	private ArrayList<CalendarSportWalkListDataEntity> lstWa;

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

	public String getsMDays() {
		return sMDays;
	}

	public void setsMDays(String sMDays) {
		this.sMDays = sMDays;
	}

	public String getsMWeeks() {
		return sMWeeks;
	}

	public void setsMWeeks(String sMWeeks) {
		this.sMWeeks = sMWeeks;
	}

	public String getsWei() {
		return sWei;
	}

	public void setsWei(String sWei) {
		this.sWei = sWei;
	}

	public String getsCPDur() {
		return sCPDur;
	}

	public void setsCPDur(String sCPDur) {
		this.sCPDur = sCPDur;
	}

	public String getsCStep() {
		return sCStep;
	}

	public void setsCStep(String sCStep) {
		this.sCStep = sCStep;
	}

	public ArrayList<CalendarSportWeightListDataEntity> getLstWe() {
		return lstWe;
	}

	public void setLstWe(
			ArrayList<CalendarSportWeightListDataEntity> lstWe) {
		this.lstWe = lstWe;
	}

	public ArrayList<CalendarSportClassTrainListDataEntity> getLstP() {
		return lstP;
	}

	/**
	 * Replaces the list reference without copying, so later changes to the passed list show
	 * through this object.
	 */
	public void setLstP(
			ArrayList<CalendarSportClassTrainListDataEntity> lstP) {
		this.lstP = lstP;
	}

	/**
	 * Step records reuse CalendarSportWalkListDataEntity, the element type CalendarALLEntity and
	 * CalendarWalkDataFigureEntity use for their weight lists. Each entry is therefore a date, a
	 * value and a reid.
	 */
	public ArrayList<CalendarSportWalkListDataEntity> getLstWa() {
		return lstWa;
	}

	public void setLstWa(ArrayList<CalendarSportWalkListDataEntity> lstWa) {
		this.lstWa = lstWa;
	}

	

	
	
	
}
