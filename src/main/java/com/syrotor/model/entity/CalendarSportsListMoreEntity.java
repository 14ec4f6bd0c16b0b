/*
 * Detailed sport record used as the lstSpt element of CalendarSeeAllSportsFigureEntity. Besides
 * every field of CalendarSportsListEntity except the course title, it carries a reid for locating
 * inserted data, a date, a data value, a work value and a weight value. All values are text with
 * no defaults, and getters return them exactly as set.
 */
package com.syrotor.model.entity;

public class CalendarSportsListMoreEntity {

	/*
	 * 用来定位插入的数据
	 */
	private String sReid;
	
	/*
	 * 运动时间
	 */
	private String sDate;
	
	/*
	 * 运动秒数
	 */
	private String sTime;
	
	/**
	 * Shares its name with the step-count field of CalendarSportWalkListDataEntity.
	 */
	private String sData;
	
	/*
	 * 卡路里
	 */
	private String sDWork;
	
	/**
	 * The getter and setter keep the sDWeigth spelling, so bean property lookups by name must use
	 * that exact spelling.
	 */
	private String sDWeigth;
	
	
	/*
	 * 计划体育课程ID
	 */
	private String sPId;
	
	
	/*
	 * 名称
	 */
	private String sName;
	
	/*****力量训练*****/
	/**
	 * 计划体育课程类型
	 */
	private String sPType;
	
	/**
	 * The flag, code, duration, calorie and count fields here match same-named fields of
	 * CalendarSportsListEntity, where sCode and sCal are both documented as calories.
	 */
	private String sFalg;
	
	private String sCode;
	
	private String sDur;
	
	private String sCal;
	
	private String sSptNum;
	
	
	/******判断运动*****/
	private String sDis;
	
	/**
	 * Named like the average heart-rate field of CalendarSportsListEntity.
	 */
	private String sDCome;
	
	/**
	 * History id, shared by name with CalendarGetTrainProgramEntity and CalendarSportsListEntity.
	 */
	private String sHistId;
	

	public String getsReid() {
		return sReid;
	}

	public void setsReid(String sReid) {
		this.sReid = sReid;
	}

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

	public String getsDWeigth() {
		return sDWeigth;
	}

	public void setsDWeigth(String sDWeigth) {
		this.sDWeigth = sDWeigth;
	}

	public String getsDWork() {
		return sDWork;
	}

	public void setsDWork(String sDWork) {
		this.sDWork = sDWork;
	}

	public String getsPId() {
		return sPId;
	}

	public void setsPId(String sPId) {
		this.sPId = sPId;
	}

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getsPType() {
		return sPType;
	}

	public void setsPType(String sPType) {
		this.sPType = sPType;
	}
	
	

	public String getsFalg() {
		return sFalg;
	}

	public void setsFalg(String sFalg) {
		this.sFalg = sFalg;
	}

	public String getsCode() {
		return sCode;
	}

	public void setsCode(String sCode) {
		this.sCode = sCode;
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
	
	

	public String getsSptNum() {
		return sSptNum;
	}

	public void setsSptNum(String sSptNum) {
		this.sSptNum = sSptNum;
	}

	public String getsTime() {
		return sTime;
	}

	public void setsTime(String sTime) {
		this.sTime = sTime;
	}
	
	

	public String getsDis() {
		return sDis;
	}

	public void setsDis(String sDis) {
		this.sDis = sDis;
	}

	public String getsDCome() {
		return sDCome;
	}

	public void setsDCome(String sDCome) {
		this.sDCome = sDCome;
	}

	public String getsHistId() {
		return sHistId;
	}

	public void setsHistId(String sHistId) {
		this.sHistId = sHistId;
	}
	
	
}
