/*
 * Serializable string holder for one training plan row with its two status flags, filled only
 * through setters.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class FindSportQPlainEntity implements Serializable{

	/**
	 * The version id is fixed, so serialized copies stay readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**训练计划ID*/
	private String planId;
	/**	难易程度*/
	private String  diff_grade;
	/**器械训练*/
	private String mach_train;
	/**	计划标题*/
	private String plain_title;
	/**
	 * Like every field here, kept as a string, so parse it before doing arithmetic.
	 */
	private String cost_time;
	/**状态  0可以查看培训  1未完成培训*/
	private String status;
	/**培训   列表 培训状态    0未完成   1完成*/
	private String sport_state;
	
	private String sm_img;
	

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getPlanId() {
		return planId;
	}

	public void setDiff_grade(String diff_grade) {
		this.diff_grade = diff_grade;
	}

	public String getDiff_grade() {
		return diff_grade;
	}

	public void setPlain_title(String plain_title) {
		this.plain_title = plain_title;
	}

	public String getPlain_title() {
		return plain_title;
	}

	public void setMach_train(String mach_train) {
		this.mach_train = mach_train;
	}

	public String getMach_train() {
		return mach_train;
	}

	public void setCost_time(String cost_time) {
		this.cost_time = cost_time;
	}

	public String getCost_time() {
		return cost_time;
	}

	public void setSm_img(String sm_img) {
		this.sm_img = sm_img;
	}

	public String getSm_img() {
		return sm_img;
	}

	/**
	 * By the field notes, status "1" means training not completed while sport_state "1" means
	 * completed, so the same digit has opposite senses in the two flags and they must not be
	 * swapped.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSport_state(String sport_state) {
		this.sport_state = sport_state;
	}

	public String getSport_state() {
		return sport_state;
	}

}
