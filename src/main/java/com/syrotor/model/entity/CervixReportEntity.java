/*
 * Flat text record of one user's body report: age, body fat, BMI, basal metabolism, target weight,
 * loss cycle, height, sex, target body fat, weight and a proportion value. Nothing is computed or
 * parsed here, so BMI and BMR are stored as given. Number handling and range checks fall to the
 * caller.
 */
package com.syrotor.model.entity;

//宫颈报告实体类
public class CervixReportEntity {
	/**
	 * No field has a default, so each getter returns null until its setter runs.
	 */
	private String strAge;			//年龄
    private String strBFat;			//体脂百分比
	private String strBmi;			//BMI值
	private String strBmtb;			//BMR基础代谢
	private String strFigure;		//目标体重
	private String strFreq;			//减重周期
	private String strHeight;		//身高
	private String strSex;			//性别
	private String strTarget;		//目标体脂
	private String strUserId;		//用户ID
	private String strWeight;		//体重
	
	private String strPoint;		//沾比例数据
	/**
	 * The parameter name differs from the field, so the assignment needs no this. setStrPoint and
	 * setStrAge reuse the field name and must write through this.
	 */
	public void setStrBFat(String fat) {
		strBFat = fat;
	}

	public String getStrBFat() {
		return strBFat;
	}

	public void setStrBmi(String bmi) {
		strBmi = bmi;
	}

	public String getStrBmi() {
		return strBmi;
	}

	public void setStrBmtb(String bmtb) {
		strBmtb = bmtb;
	}

	public String getStrBmtb() {
		return strBmtb;
	}

	public void setStrFigure(String Figure) {
		strFigure = Figure;
	}

	public String getStrFigure() {
		return strFigure;
	}

	public void setStrFreq(String Freq) {
		strFreq = Freq;
	}

	public String getStrFreq() {
		return strFreq;
	}

	public void setStrHeight(String Height) {
		strHeight = Height;
	}

	public String getStrHeight() {
		return strHeight;
	}

	public void setStrSex(String Sex) {
		strSex = Sex;
	}

	public String getStrSex() {
		return strSex;
	}

	public void setStrTarget(String Target) {
		strTarget = Target;
	}

	public String getStrTarget() {
		return strTarget;
	}

	public void setStrUserId(String UserId) {
		strUserId = UserId;
	}

	public String getStrUserId() {
		return strUserId;
	}

	public void setStrWeight(String Weight) {
		strWeight = Weight;
	}

	public String getStrWeight() {
		return strWeight;
	}

	/**
	 * The parameter shadows the field, so this is what makes the assignment reach the field.
	 * Without it, the value would be assigned back to the parameter and lost.
	 */
	public void setStrPoint(String strPoint) {
		this.strPoint = strPoint;
	}

	public String getStrPoint() {
		return strPoint;
	}

	/**
	 * Age is declared first but its accessors come last. Field order has no effect on behaviour.
	 */
	public void setStrAge(String strAge) {
		this.strAge = strAge;
	}

	public String getStrAge() {
		return strAge;
	}
}
