/*
 * One sport record as text. It mixes general exercise values (name, flag, seconds, count,
 * distance, average heart rate) with planned course values (id, title, type, history id, duration,
 * calories). It is the lstSpt element type in CalendarALLEntity and
 * CalendarViewTrainingFigureEntity. All fields start null and are returned exactly as set.
 */
package com.syrotor.model.entity;

public class CalendarSportsListEntity{

	/*
	 * 名称
	 */
	private String sName;
	
	/*
	 * 标志
	 */
	private String sFalg;
	
	/*
	 * 运动秒数
	 */
	private String sTime;
	
	/*
	 * 卡路里
	 */
	private String sCode;
	
	/*
	 * 运动次数
	 */
	private String sSptNum;
	
	/*
	 * 距离
	 */
	private String sDis;
	
	/*
	 * 平均心率
	 */
	private String sDCome;
	
	/*
	 * 计划体育课程ID
	 */
	private String sPId;
	
	/**
	 * 计划体育课程名
	 */
	private String sPTit;
	
	/**
	 * 计划体育课程类型
	 */
	private String sPType;
	
	/**
	 * id
	 */
	private String sHistId;
	
	/**
	 * 时长
	 */
	private String sDur;
	
	/**
	 * 卡路里
	 */
	private String sCal;

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getsFalg() {
		return sFalg;
	}

	public void setsFalg(String sFalg) {
		this.sFalg = sFalg;
	}

	/**
	 * Seconds stored as text. A zero or missing time reads back as whatever string, or null, was
	 * set.
	 */
	public String getsTime() {
		return sTime;
	}

	public void setsTime(String sTime) {
		this.sTime = sTime;
	}

	/**
	 * Returns the field documented as calories. sCal carries the same description, yet the two are
	 * stored and set independently.
	 */
	public String getsCode() {
		return sCode;
	}

	public void setsCode(String sCode) {
		this.sCode = sCode;
	}

	public String getsSptNum() {
		return sSptNum;
	}

	public void setsSptNum(String sSptNum) {
		this.sSptNum = sSptNum;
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

	/**
	 * The course id, title, type, history id, duration and calorie fields share names and types
	 * with CalendarGetTrainProgramEntity. This lets a course be copied field by field between the
	 * two.
	 */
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
	
	
}
