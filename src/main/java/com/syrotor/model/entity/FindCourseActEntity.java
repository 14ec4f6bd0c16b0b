/*
 * Holds one exercise within a course as a serializable bean: its library id, title, difficulty,
 * body part, equipment, video and thumbnail, set and repetition counts, rest time, calories,
 * duration and an optional countdown. Every field is a String, including counts and times, so
 * callers parse numbers themselves. No accessor checks or converts any value.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class FindCourseActEntity implements Serializable {
	/**
	 * Version 1 for serialization; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	// 组数
	private String actloop_num;
	// 组内个数
	private String actgrp_num;
	
	// 动作库ID
	private String actExpId;
	// 标题
	private String actExpTitle;
	// 难度
	private String degreeDiff;
	// 用力部位
	private String trainPart;
	// 器械
	private String mechTrain;
	// 注意事项
	private String comment;
	
	private String actVideo;//动作视频
	
	private String actVideoSimg;//课程详情用（视频开始时显示的图片）
	// 组间休息时间
	private String restTime;
	// 消耗卡路里
	private String calorie;
	// 消耗时间
	private String costTime;
	// 是否倒计时(0 否，1 是)
	private String strCSecFlg;
	// 倒计时秒数
	private String strCSecs;
	
	/**
	 * The accessors keep their fields' underscore names, so the bean property names are
	 * actloop_num and actgrp_num.
	 */
	public String getActloop_num() {
		return actloop_num;
	}
	public void setActloop_num(String actloop_num) {
		this.actloop_num = actloop_num;
	}
	public String getActgrp_num() {
		return actgrp_num;
	}
	public void setActgrp_num(String actgrp_num) {
		this.actgrp_num = actgrp_num;
	}
	
	public String getActExpId() {
		return actExpId;
	}
	public void setActExpId(String actExpId) {
		this.actExpId = actExpId;
	}
	public String getActExpTitle() {
		return actExpTitle;
	}
	public void setActExpTitle(String actExpTitle) {
		this.actExpTitle = actExpTitle;
	}
	public String getDegreeDiff() {
		return degreeDiff;
	}
	public void setDegreeDiff(String degreeDiff) {
		this.degreeDiff = degreeDiff;
	}
	public String getTrainPart() {
		return trainPart;
	}
	public void setTrainPart(String trainPart) {
		this.trainPart = trainPart;
	}
	public String getMechTrain() {
		return mechTrain;
	}
	public void setMechTrain(String mechTrain) {
		this.mechTrain = mechTrain;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getActVideo() {
		return actVideo;
	}
	public void setActVideo(String actVideo) {
		this.actVideo = actVideo;
	}
	public String getActVideoSimg() {
		return actVideoSimg;
	}
	public void setActVideoSimg(String actVideoSimg) {
		this.actVideoSimg = actVideoSimg;
	}
	public String getRestTime() {
		return restTime;
	}
	public void setRestTime(String restTime) {
		this.restTime = restTime;
	}
	public String getCalorie() {
		return calorie;
	}
	public void setCalorie(String calorie) {
		this.calorie = calorie;
	}
	public String getCostTime() {
		return costTime;
	}
	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}
	/**
	 * The flag and the seconds value are independent strings; nothing here clears strCSecs when
	 * the flag is "0", so a reader has to check the flag itself.
	 */
	public String getStrCSecFlg() {
		return strCSecFlg;
	}
	public void setStrCSecFlg(String strCSecFlg) {
		this.strCSecFlg = strCSecFlg;
	}
	/**
	 * Returned exactly as stored; converting it with Integer.parseInt throws NumberFormatException
	 * for null or non-numeric text.
	 */
	public String getStrCSecs() {
		return strCSecs;
	}
	public void setStrCSecs(String strCSecs) {
		this.strCSecs = strCSecs;
	}
	
}
