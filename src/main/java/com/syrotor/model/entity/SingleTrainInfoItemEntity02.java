/*
 * Holds one action entry as string fields, each read and written through an unchecked getter and
 * setter. Instances sit in the list of a SingleTrianItemEntity01. Every field, including
 * strActType, which is explicitly set to null, starts null, so callers must treat each value as
 * possibly absent.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class SingleTrainInfoItemEntity02 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String actExpId;

	private String actExpTitle;

	private String comment;

	private String actVideo;

	private String actVideoSimg;

	/**
	 * actloop_num and costTime are strings. Convert them before any arithmetic, and expect a parse
	 * failure on empty or non-numeric text.
	 */
	private String actloop_num;

	private String costTime;

	private String sDetDispFlg;

	/**
	 * strCSecFlg and strCSecs are independent fields; nothing here checks one against the other.
	 */
	private String strCSecFlg;

	private String strCSecs;

	/**
	 * The enclosing SingleTrianItemEntity01 also has a strActType. Nothing keeps an item's value
	 * equal to its group's value.
	 */
	private String strActType = null;

	/**
	 * These names differ from the plan-level fields (mechTrain and degreeDiff here, mech_train and
	 * diff_grade on SingleTrainInfoEntity), so mapping code must use each class's own accessor
	 * names.
	 */
	private String mechTrain;

	private String trainPart;

	private String degreeDiff;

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

	public String getActloop_num() {
		return actloop_num;
	}

	public void setActloop_num(String actloop_num) {
		this.actloop_num = actloop_num;
	}

	public String getCostTime() {
		return costTime;
	}

	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}

	/**
	 * Keeps the lowercase s after get, so the property name is sDetDispFlg.
	 */
	public String getsDetDispFlg() {
		return sDetDispFlg;
	}

	public void setsDetDispFlg(String sDetDispFlg) {
		this.sDetDispFlg = sDetDispFlg;
	}

	public String getStrCSecFlg() {
		return strCSecFlg;
	}

	public void setStrCSecFlg(String strCSecFlg) {
		this.strCSecFlg = strCSecFlg;
	}

	public String getStrCSecs() {
		return strCSecs;
	}

	public void setStrCSecs(String strCSecs) {
		this.strCSecs = strCSecs;
	}

	public String getStrActType() {
		return strActType;
	}

	public void setStrActType(String strActType) {
		this.strActType = strActType;
	}

	public String getActVideoSimg() {
		return actVideoSimg;
	}

	public void setActVideoSimg(String actVideoSimg) {
		this.actVideoSimg = actVideoSimg;
	}

	public String getMechTrain() {
		return mechTrain;
	}

	public void setMechTrain(String mechTrain) {
		this.mechTrain = mechTrain;
	}

	public String getTrainPart() {
		return trainPart;
	}

	public void setTrainPart(String trainPart) {
		this.trainPart = trainPart;
	}

	public String getDegreeDiff() {
		return degreeDiff;
	}

	public void setDegreeDiff(String degreeDiff) {
		this.degreeDiff = degreeDiff;
	}

}
