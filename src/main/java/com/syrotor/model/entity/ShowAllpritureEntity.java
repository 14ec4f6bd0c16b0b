/*
 * Keeps four picture slots in numbered fields, 1 to 4, rather than in an array. Each slot has a
 * time, small, big and local picture strings and a showFk int, and the class adds separate line
 * and num ints. The slot strings start as "" and showFk values as 0, so an unfilled slot reads as
 * an empty string rather than null; line and num default to 0. The accessors do no checks, so code
 * that fills slots by index must call the matching numbered setter itself.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

/**
 * 运动1条记录里面有4张。
 */
public class ShowAllpritureEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These plain ints have no initializer and read 0 until set. Nothing here ties them to the
	 * slot fields.
	 */
	private int line1;
	private int line2;
	private int line3;
	private int line4;


	/**
	 * The slot 1 strings start empty so readers can skip null checks. Passing null through a
	 * setter removes that guarantee.
	 */
	private String time1 = "";
	private String pritrueSmall1 = "";
	private String pritrueBig1 = "";
	private String pritrueLocal1 = "";
	/**
	 * The explicit 0 equals Java's default for an int. No range of values is enforced.
	 */
	private int showFk1  = 0;


	/**
	 * Slot 2 mirrors slot 1 field for field. When adding a property, add it to all four slots so
	 * they stay in step.
	 */
	private String time2 = "";
	private String pritrueSmall2 = "";
	private String pritrueBig2 = "";
	private String pritrueLocal2 = "";
	private int showFk2  = 0;


	/**
	 * Slot 3 has the same layout and defaults as slots 1 and 2.
	 */
	private String time3 = "";
	private String pritrueSmall3 = "";
	private String pritrueBig3 = "";
	private String pritrueLocal3 = "";
	private int showFk3 = 0;

	/**
	 * Slot 4 is the last slot. A fifth picture would need new fields and accessors, since there is
	 * no array to grow.
	 */
	private String time4 = "";
	private String pritrueSmall4 = "";
	private String pritrueBig4 = "";
	private String pritrueLocal4 = "";
	private int showFk4 = 0;

	/**
	 * Default to 0 and are set independently of the slot strings.
	 */
	private int num1;
	private int num2;
	private int num3;
	private int num4;


	/**
	 * The accessors are grouped by kind (showFk, local, line, then time/small/big, then num)
	 * rather than by slot. Each one is a direct read or write.
	 */
	public int getShowFk1() {
		return showFk1;
	}


	public void setShowFk1(int showFk1) {
		this.showFk1 = showFk1;
	}


	public int getShowFk2() {
		return showFk2;
	}


	public void setShowFk2(int showFk2) {
		this.showFk2 = showFk2;
	}


	public int getShowFk3() {
		return showFk3;
	}


	public void setShowFk3(int showFk3) {
		this.showFk3 = showFk3;
	}


	public int getShowFk4() {
		return showFk4;
	}


	public void setShowFk4(int showFk4) {
		this.showFk4 = showFk4;
	}


	/**
	 * pritrueLocal1 is set independently of pritrueSmall1 and pritrueBig1. Nothing keeps the three
	 * consistent.
	 */
	public String getPritrueLocal1() {
		return pritrueLocal1;
	}


	public void setPritrueLocal1(String pritrueLocal1) {
		this.pritrueLocal1 = pritrueLocal1;
	}


	public String getPritrueLocal2() {
		return pritrueLocal2;
	}


	public void setPritrueLocal2(String pritrueLocal2) {
		this.pritrueLocal2 = pritrueLocal2;
	}


	public String getPritrueLocal3() {
		return pritrueLocal3;
	}


	public void setPritrueLocal3(String pritrueLocal3) {
		this.pritrueLocal3 = pritrueLocal3;
	}


	public String getPritrueLocal4() {
		return pritrueLocal4;
	}


	public void setPritrueLocal4(String pritrueLocal4) {
		this.pritrueLocal4 = pritrueLocal4;
	}


	public int getLine1() {
		return line1;
	}


	public void setLine1(int line1) {
		this.line1 = line1;
	}


	public int getLine2() {
		return line2;
	}


	public void setLine2(int line2) {
		this.line2 = line2;
	}


	public int getLine3() {
		return line3;
	}


	public void setLine3(int line3) {
		this.line3 = line3;
	}


	public int getLine4() {
		return line4;
	}


	public void setLine4(int line4) {
		this.line4 = line4;
	}


	/**
	 * Returns "" for an unfilled slot unless a setter stored null.
	 */
	public String getTime1() {
		return time1;
	}


	public void setTime1(String time1) {
		this.time1 = time1;
	}


	public String getPritrueSmall1() {
		return pritrueSmall1;
	}


	public void setPritrueSmall1(String pritrueSmall1) {
		this.pritrueSmall1 = pritrueSmall1;
	}


	public String getPritrueBig1() {
		return pritrueBig1;
	}


	public void setPritrueBig1(String pritrueBig1) {
		this.pritrueBig1 = pritrueBig1;
	}


	public String getTime2() {
		return time2;
	}


	public void setTime2(String time2) {
		this.time2 = time2;
	}


	public String getPritrueSmall2() {
		return pritrueSmall2;
	}


	public void setPritrueSmall2(String pritrueSmall2) {
		this.pritrueSmall2 = pritrueSmall2;
	}


	public String getPritrueBig2() {
		return pritrueBig2;
	}


	public void setPritrueBig2(String pritrueBig2) {
		this.pritrueBig2 = pritrueBig2;
	}


	public String getTime3() {
		return time3;
	}


	public void setTime3(String time3) {
		this.time3 = time3;
	}


	public String getPritrueSmall3() {
		return pritrueSmall3;
	}


	public void setPritrueSmall3(String pritrueSmall3) {
		this.pritrueSmall3 = pritrueSmall3;
	}


	public String getPritrueBig3() {
		return pritrueBig3;
	}


	public void setPritrueBig3(String pritrueBig3) {
		this.pritrueBig3 = pritrueBig3;
	}


	public String getTime4() {
		return time4;
	}


	public void setTime4(String time4) {
		this.time4 = time4;
	}


	public String getPritrueSmall4() {
		return pritrueSmall4;
	}


	public void setPritrueSmall4(String pritrueSmall4) {
		this.pritrueSmall4 = pritrueSmall4;
	}


	public String getPritrueBig4() {
		return pritrueBig4;
	}


	public void setPritrueBig4(String pritrueBig4) {
		this.pritrueBig4 = pritrueBig4;
	}


	/**
	 * Plain int reads and writes; a negative or very large value is stored as given.
	 */
	public int getNum1() {
		return num1;
	}


	public void setNum1(int num1) {
		this.num1 = num1;
	}


	public int getNum2() {
		return num2;
	}


	public void setNum2(int num2) {
		this.num2 = num2;
	}


	public int getNum3() {
		return num3;
	}


	public void setNum3(int num3) {
		this.num3 = num3;
	}


	public int getNum4() {
		return num4;
	}


	public void setNum4(int num4) {
		this.num4 = num4;
	}
	
}
