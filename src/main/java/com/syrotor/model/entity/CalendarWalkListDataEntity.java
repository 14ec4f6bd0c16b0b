/*
 * One summary row for step and weight charts, used as the element of lstWC in CalendarALLEntity
 * and CalendarWalkDataFigureEntity. All eight values are text set by the caller, with no defaults
 * or checks. The flag marks whether the row has data, and readers must test it themselves, because
 * nothing here blocks use of an empty row.
 */
package com.syrotor.model.entity;

public class CalendarWalkListDataEntity {

	private String sWeiIn;//体重增加or 减  少
	private String sAvgWei; //平均体重
	private String sWei; //本周体重
	/**
	 * Step total, named as in CalendarAllTabViewEntity and CalendarSportDataEntity.
	 */
	private String sCStep;
	/**
	 * Day count and begin and end dates, named as in CalendarEachTimeSetDataListEntity.
	 */
	private String sMCDays;
	private String sBDate;
	private String sEDate;
	private String sHFlg;//用来判断是否有数据
	
	
	
	
	
	public String getsWei() {
		return sWei;
	}
	public void setsWei(String sWei) {
		this.sWei = sWei;
	}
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
	public String getsCStep() {
		return sCStep;
	}
	public void setsCStep(String sCStep) {
		this.sCStep = sCStep;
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
	
	/**
	 * Returned exactly as set. The flag does not default, unlike the day value of CalendarLineX,
	 * which is the only getter in these entities that substitutes "0".
	 */
	public String getsHFlg() {
		return sHFlg;
	}
	public void setsHFlg(String sHFlg) {
		this.sHFlg = sHFlg;
	}
	
	
}
