/*
 * Serializable holder of two strings: sData has a getter and a setter, and sDate has a setter.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class CalendarSportClassTrainListDataEntity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps older serialized instances readable after fields change.
	 */
	private static final long serialVersionUID = 1L;

	private String sDate;
	private String sData;

	public void setsDate(String sDate) {
		this.sDate = sDate;
	}

	public String getsData() {
		return sData;
	}

	public void setsData(String sData) {
		this.sData = sData;
	}
}
