/*
 * Carries one sport-sharing record between screens and requests as a Serializable bean with plain
 * getters and setters and no validation. Some fields start with defaults: distance "0.0", costtime
 * 0, calorie 0, feeling "" and privateFlag "2". A freshly built form therefore reports zero or
 * empty for these rather than null, until a setter overwrites them, possibly with null. toString
 * prints every instance field except photoPath and location_code.
 */
package com.syrotor.model.form;

import java.io.File;
import java.io.Serializable;

/**
 * 运动分享
 */
public class SportQInfoForm implements Serializable {
	/**
	 * A fixed version id lets previously serialized forms still deserialize after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 2523994321110435652L;
	private String userId;// 用户id
	private Integer sptInfoId;// 发布id
	private String sportTypeImg;// 运动类型图片logo
	private String sportType;// 运动类型
	/**
	 * Distance is kept as text, so "0.0" is the starting string and any numeric parsing is left to
	 * callers.
	 */
	private String distance = "0.0";// 路程
	/**
	 * Integer rather than int, so setCosttime(null) is accepted and replaces the 0 default.
	 */
	private Integer costtime = 0;// 消耗时间
	private String sportStatus;// 运动信息
	private Integer calorie = 0;// 消耗热量
	private String sportTime;// 运动时间
	private String feeling = "";// 用户感觉
	private String stayWiths;// 同行人
	/**
	 * Holds a java.io.File, which is itself Serializable, so the form stays serializable with this
	 * field set.
	 */
	private File userPhotoUrl;// 用户图片
	private String photoPath;// 用户图片路径
	private String location;// 地图位置
	/**
	 * Starts as the string "2" until setPrivateFlag is called.
	 */
	private String privateFlag = "2";// 是否公开标记
	private String password;// 口令
	/**
	 * The underscore is kept in the accessor names below, so the bean property is also called
	 * location_code.
	 */
	private String location_code;// 地图位置编码
	public String getLocation_code() {
		return location_code;
	}

	public void setLocation_code(String location_code) {
		this.location_code = location_code;
	}

	/**
	 * Builds a one-line dump for logging; photoPath and location_code are not included.
	 */
	@Override
	public String toString() {
		return "SportQInfoForm [userId=" + userId + ", sptInfoId=" + sptInfoId
				+ ", sportTypeImg=" + sportTypeImg + ", sportType=" + sportType
				+ ", distance=" + distance + ", costtime=" + costtime
				+ ", sportStatus=" + sportStatus + ", calorie=" + calorie
				+ ", sportTime=" + sportTime + ", feeling=" + feeling
				+ ", stayWiths=" + stayWiths + ", userPhotoUrl=" + userPhotoUrl
				+ ", location=" + location + ", privateFlag=" + privateFlag
				+ ", password=" + password + "]";
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getSptInfoId() {
		return sptInfoId;
	}

	public void setSptInfoId(Integer sptInfoId) {
		this.sptInfoId = sptInfoId;
	}

	public String getSportTypeImg() {
		return sportTypeImg;
	}

	public void setSportTypeImg(String sportTypeImg) {
		this.sportTypeImg = sportTypeImg;
	}

	public String getSportType() {
		return sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public Integer getCosttime() {
		return costtime;
	}

	public void setCosttime(Integer costtime) {
		this.costtime = costtime;
	}

	public String getSportStatus() {
		return sportStatus;
	}

	public void setSportStatus(String sportStatus) {
		this.sportStatus = sportStatus;
	}

	public Integer getCalorie() {
		return calorie;
	}

	public void setCalorie(Integer calorie) {
		this.calorie = calorie;
	}

	public String getSportTime() {
		return sportTime;
	}

	public void setSportTime(String sportTime) {
		this.sportTime = sportTime;
	}

	public String getFeeling() {
		return feeling;
	}

	public void setFeeling(String feeling) {
		this.feeling = feeling;
	}

	public String getStayWiths() {
		return stayWiths;
	}

	public void setStayWiths(String stayWiths) {
		this.stayWiths = stayWiths;
	}

	public File getUserPhotoUrl() {
		return userPhotoUrl;
	}

	/**
	 * The File reference is stored as passed.
	 */
	public void setUserPhotoUrl(File userPhotoUrl) {
		this.userPhotoUrl = userPhotoUrl;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPrivateFlag() {
		return privateFlag;
	}

	/**
	 * Any string, including null, replaces the "2" default; nothing here checks it.
	 */
	public void setPrivateFlag(String privateFlag) {
		this.privateFlag = privateFlag;
	}

}
