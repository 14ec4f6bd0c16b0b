/*
 * Flat text record of one summary tab covering weight change, average and current weight, steps,
 * frequency, duration, distance, calories, completed days and a begin and end date. Its weight,
 * step, day and date fields share names with CalendarWalkListDataEntity. Its frequency, duration,
 * distance, calorie, day and date fields share names with CalendarEachTimeSetDataListEntity. Each
 * value is stored exactly as set, with no parsing, unit or range check, so number handling and
 * null checks fall to the code that reads it.
 */
package com.syrotor.model.entity;

public class CalendarAllTabViewEntity {

	private String sWeiIn;//体重增加or 减  少
	
	private String sAvgWei;//平均体重
	
	private String sWei;//本周体重
	
	private String sCStep; //步数
	
	private String sCFre;//运动频率
	
	private String sCDur;//耗时
	
	private String sCDis;//运动距离
	
	private String sCCal;//消耗卡路里
	
	private String sMCDays;//计划完成天数
	
	private String sBDate;//开始日期
	
	private String sEDate;//结束日期

	public String getsWeiIn() {
		return sWeiIn;
	}

	public void setsWeiIn(String sWeiIn) {
		this.sWeiIn = sWeiIn;
	}

	public String getsAvgWei() {
		return sAvgWei;
	}

	public void setsAvgWei(String sAvgWei) {
		this.sAvgWei = sAvgWei;
	}

	public String getsWei() {
		return sWei;
	}

	public void setsWei(String sWei) {
		this.sWei = sWei;
	}

	public String getsCStep() {
		return sCStep;
	}

	public void setsCStep(String sCStep) {
		this.sCStep = sCStep;
	}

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
