/*
 * Groups the five lists behind a discovery screen into one object; it does no parsing and only
 * stores the lists it is given.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

public class NewFindEntity {

	/**
	 * The fields have no initializer and package visibility, so each list is null until set, and
	 * classes in this package can reach it directly. Callers should check for null before
	 * iterating.
	 */
	ArrayList<FindSportEntity> sEntities;
	ArrayList<TopicEntity> topEntities;// 话题
	ArrayList<FindSportCourseEntity> sptCEntities;// 精品课程
	ArrayList<SnsDictEntity> snsEntities;// 朋友圈
	ArrayList<FindSportQPlainEntity> planEntities;// 运动计划

	public ArrayList<FindSportEntity> getsEntities() {
		return sEntities;
	}

	public void setsEntities(ArrayList<FindSportEntity> sEntities) {
		this.sEntities = sEntities;
	}

	public ArrayList<TopicEntity> getTopEntities() {
		return topEntities;
	}

	public void setTopEntities(ArrayList<TopicEntity> topEntities) {
		this.topEntities = topEntities;
	}

	public ArrayList<FindSportCourseEntity> getSptCEntities() {
		return sptCEntities;
	}

	public void setSptCEntities(ArrayList<FindSportCourseEntity> sptCEntities) {
		this.sptCEntities = sptCEntities;
	}

	public ArrayList<SnsDictEntity> getSnsEntities() {
		return snsEntities;
	}

	public void setSnsEntities(ArrayList<SnsDictEntity> snsEntities) {
		this.snsEntities = snsEntities;
	}

	public ArrayList<FindSportQPlainEntity> getPlanEntities() {
		return planEntities;
	}

	public void setPlanEntities(
			ArrayList<FindSportQPlainEntity> planEntities) {
		this.planEntities = planEntities;
	}

}
