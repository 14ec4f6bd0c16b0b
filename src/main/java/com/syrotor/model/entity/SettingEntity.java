/*
 * Carries one user's settings as a serializable bean: an Integer user id plus several flags and a
 * silence time, all stored as strings. Each value is read and written through a plain accessor
 * with no validation. Nothing here fixes which strings a flag may hold, so the code that writes
 * and the code that reads them must agree on those values.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class SettingEntity implements Serializable {

	/**
	 * Changing this explicit id makes instances serialized under the old id fail to deserialize.
	 */
	private static final long serialVersionUID = 5148494496697060126L;

	/**
	 * A boxed Integer, so an unset id is null rather than 0. Unboxing it while it is unset throws
	 * NullPointerException.
	 */
	private Integer userId;

	private String friendFlag;

	private String sptDateFlag;

	private String sptSortFlag;

	private String privateLetterFlag;

	private String privateLetterDetailFlag;

	/**
	 * Stored as a plain string; its format is not checked here.
	 */
	private String silenceTime;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getFriendFlag() {
		return friendFlag;
	}

	public void setFriendFlag(String friendFlag) {
		this.friendFlag = friendFlag;
	}

	public String getSptDateFlag() {
		return sptDateFlag;
	}

	public void setSptDateFlag(String sptDateFlag) {
		this.sptDateFlag = sptDateFlag;
	}

	public String getSptSortFlag() {
		return sptSortFlag;
	}

	public void setSptSortFlag(String sptSortFlag) {
		this.sptSortFlag = sptSortFlag;
	}

	public String getPrivateLetterFlag() {
		return privateLetterFlag;
	}

	public void setPrivateLetterFlag(String privateLetterFlag) {
		this.privateLetterFlag = privateLetterFlag;
	}

	public String getPrivateLetterDetailFlag() {
		return privateLetterDetailFlag;
	}

	public void setPrivateLetterDetailFlag(String privateLetterDetailFlag) {
		this.privateLetterDetailFlag = privateLetterDetailFlag;
	}

	public String getSilenceTime() {
		return silenceTime;
	}

	public void setSilenceTime(String silenceTime) {
		this.silenceTime = silenceTime;
	}

}
