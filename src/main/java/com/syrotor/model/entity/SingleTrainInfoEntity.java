/*
 * Describes one training plan: scalar details stored as strings, plus allActList, a list of
 * SingleTrianItemEntity01 groups. Each group in turn holds SingleTrainInfoItemEntity02 entries, so
 * actions nest two levels deep. Every value goes through an unchecked setter. The whole tree
 * serializes only if each nested object does, and both item classes here implement Serializable.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SingleTrainInfoEntity implements Serializable {

	/**
	 * The same fixed id is returned by getSerialversionuid below.
	 */
	private static final long serialVersionUID = 1L;

	// 计划名称
	private String title;

	/**
	 * Naming here mixes styles: underscore fields such as sub_title get getSub_title, and the
	 * s-prefixed fields get getsActNum.
	 */
	private String sActNum;

	private String sDpId;

	private String sub_title;

	// 计划描述
	private String plan_exp;

	// 计划到达图片
	private String big_img;

	private String midImg;

	// 计划难易度
	private String diff_grade;

	private String mech_train;

	private String day_cost_time;

	/**
	 * Counts and durations are strings, so arithmetic needs parsing. Empty or non-numeric text
	 * fails there.
	 */
	private String join_num;

	private String trainPart;

	private String planId;

	/**
	 * Explicitly null until setAllActList runs, so readers must handle a plan with no list
	 * assigned.
	 */
	private ArrayList<SingleTrianItemEntity01> allActList = null;

	private String avgcsttime;

	private String bgm;

	private String calorie;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCalorie() {
		return calorie;
	}

	public void setCalorie(String calorie) {
		this.calorie = calorie;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getPlan_exp() {
		return plan_exp;
	}

	public void setPlan_exp(String plan_exp) {
		this.plan_exp = plan_exp;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public String getMidImg() {
		return midImg;
	}

	public void setMidImg(String midImg) {
		this.midImg = midImg;
	}

	public String getDiff_grade() {
		return diff_grade;
	}

	public void setDiff_grade(String diff_grade) {
		this.diff_grade = diff_grade;
	}

	public String getMech_train() {
		return mech_train;
	}

	public void setMech_train(String mech_train) {
		this.mech_train = mech_train;
	}

	public String getDay_cost_time() {
		return day_cost_time;
	}

	public void setDay_cost_time(String day_cost_time) {
		this.day_cost_time = day_cost_time;
	}

	public String getJoin_num() {
		return join_num;
	}

	public void setJoin_num(String join_num) {
		this.join_num = join_num;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this entity.
	 */
	public ArrayList<SingleTrianItemEntity01> getAllActList() {
		return allActList;
	}

	/**
	 * Stores the caller's list without copying it, so later changes by the caller affect this
	 * plan.
	 */
	public void setAllActList(ArrayList<SingleTrianItemEntity01> allActList) {
		this.allActList = allActList;
	}

	/**
	 * A static helper that exposes the serialization id. It is not an instance property, and
	 * serialization reads the field directly, not this method.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getTrainPart() {
		return trainPart;
	}

	public void setTrainPart(String trainPart) {
		this.trainPart = trainPart;
	}

	public String getsActNum() {
		return sActNum;
	}

	public void setsActNum(String sActNum) {
		this.sActNum = sActNum;
	}

	public String getsDpId() {
		return sDpId;
	}

	public void setsDpId(String sDpId) {
		this.sDpId = sDpId;
	}

	public String getAvgcsttime() {
		return avgcsttime;
	}

	public void setAvgcsttime(String avgcsttime) {
		this.avgcsttime = avgcsttime;
	}

	public String getBgm() {
		return bgm;
	}

	public void setBgm(String bgm) {
		this.bgm = bgm;
	}

}
