/*
 * Plain holder for the profile summary on a personal page: image, name, sex, account, two
 * follow-state strings and five counters. Every value is a string passed through getter and setter
 * pairs with no checks, so any string, including null, is stored as given.
 */
package com.syrotor.model.entity;

/**
 * 用户消息
 */
public class MineEntity {

	private String imgURL;// 头像
	private String name;// 用户名字
	private String sex;// 性别
	private String sportID;// 运动者账号
	private String atte;// 是否关注
	private String attes;// 是否互相关注
	/**
	 * The five counters start as "0" rather than null, so a new instance can be shown before any
	 * server value arrives. The other fields start null, and setting a counter to null removes its
	 * default.
	 */
	private String lookMumber = "0";// 关注
	private String fansMumber = "0";// 粉丝
	private String sportTimer = "0";// 围观坚持时长天数
	private String sportTakeNotes = "0";// 运动记录
	private String sportComeOn = "0";// 帮你加油

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSportID() {
		return sportID;
	}

	public void setSportID(String sportID) {
		this.sportID = sportID;
	}

	public String getAtte() {
		return atte;
	}

	public void setAtte(String atte) {
		this.atte = atte;
	}

	public String getAttes() {
		return attes;
	}

	public void setAttes(String attes) {
		this.attes = attes;
	}

	public String getLookMumber() {
		return lookMumber;
	}

	public void setLookMumber(String lookMumber) {
		this.lookMumber = lookMumber;
	}

	public String getFansMumber() {
		return fansMumber;
	}

	public void setFansMumber(String fansMumber) {
		this.fansMumber = fansMumber;
	}

	public String getSportTimer() {
		return sportTimer;
	}

	public void setSportTimer(String sportTimer) {
		this.sportTimer = sportTimer;
	}

	public String getSportTakeNotes() {
		return sportTakeNotes;
	}

	public void setSportTakeNotes(String sportTakeNotes) {
		this.sportTakeNotes = sportTakeNotes;
	}

	public String getSportComeOn() {
		return sportComeOn;
	}

	public void setSportComeOn(String sportComeOn) {
		this.sportComeOn = sportComeOn;
	}
}
