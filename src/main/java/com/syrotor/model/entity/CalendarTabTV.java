/*
 * Serializable pair of strings, vaule and title, each with a getter and a setter and no checks on
 * the values.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class CalendarTabTV implements Serializable {
	private static final long serialVersionUID = 1L;

	private String vaule;
	private String title;

	public String getVaule() {
		return vaule;
	}

	public void setVaule(String vaule) {
		this.vaule = vaule;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
