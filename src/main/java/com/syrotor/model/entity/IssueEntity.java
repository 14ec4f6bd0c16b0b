/*
 * Holds one sport record and its publishing options. These cover the poster (user id, password,
 * cdnUid), workout figures (calorie, distance, cost time, type, status, time), free text such as
 * feeling and companions, and place (location text and code, city, latitude, longitude). They also
 * cover weibo and privacy flags and photos given both as a path and as a list of files. There is
 * only the default constructor, so callers fill the object field by field; anything not set stays
 * null, and sportId stays 0. Nothing here converts, checks or links the values.
 */
package com.syrotor.model.entity;

import java.io.File;
import java.util.ArrayList;

/**
 * Every field is written out when the object is serialized, including photoFileList. java.io.File
 * is Serializable, so that list carries file paths, not file contents.
 */
public class IssueEntity implements java.io.Serializable{
	/**
	 * A fixed value lets serialized copies still read back after fields are added, while changing
	 * it breaks every earlier copy.
	 */
	private static final long serialVersionUID = 4449200429501434295L;
	/**
	 * This is the only primitive field here. It defaults to 0 when never set, so a stored 0 cannot
	 * be told apart from an id that was never assigned.
	 */
	private int sportId;
	private String calorie;
	private String distance;
	private String costtime;
	private String userId;
	private String password;
	private String sportType;
	private String location_code;
	private String sportStatus;
	private String stayWiths;
	private String feeling;
	private String location;
	private String privateFlag;
	private String cdnUid;
    private String weibo;
    private String weiboCon;
    private String weiboFlg;
    private String strCity;
    private String issueFlg;
    /**
     * Kept separately from photoFileList, so setting one leaves the other unchanged.
     */
    private String photoPath;
    private String issueTime;
    private String strRndNum;
    private String sportTypeImg;
    private String sportTime;
    /**
     * Both coordinates are text, so any code that needs numbers must parse them and handle null or
     * malformed values.
     */
    private String latitude;// 纬度
    private String longitude; // 经度
    /**
     * Null until setPhotoFileList is called. The getter returns the stored list itself, so changes
     * made through it show up in this object.
     */
    private ArrayList<File> photoFileList;
	public String getCdnUid() {
		return cdnUid;
	}
	public void setCdnUid(String cdnUid) {
		this.cdnUid = cdnUid;
	}
	public int getSportId() {
		return sportId;
	}
	public void setSportId(int sportId) {
		this.sportId = sportId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getSportType() {
		return sportType;
	}
	public void setSportType(String sportType) {
		this.sportType = sportType;
	}
	public String getCalorie() {
		return calorie;
	}
	public void setCalorie(String calorie) {
		this.calorie = calorie;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getSportTypeImg() {
		return sportTypeImg;
	}
	public void setSportTypeImg(String sportTypeImg) {
		this.sportTypeImg = sportTypeImg;
	}
	public String getSportTime() {
		return sportTime;
	}
	public void setSportTime(String sportTime) {
		this.sportTime = sportTime;
	}
	public String getCosttime() {
		return costtime;
	}
	public void setCosttime(String costtime) {
		this.costtime = costtime;
	}
	public String getSportStatus() {
		return sportStatus;
	}
	public void setSportStatus(String sportStatus) {
		this.sportStatus = sportStatus;
	}
	public String getStayWiths() {
		return stayWiths;
	}
	public void setStayWiths(String stayWiths) {
		this.stayWiths = stayWiths;
	}
	public String getFeeling() {
		return feeling;
	}
	public void setFeeling(String feeling) {
		this.feeling = feeling;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	
	/**
	 * The getter and setter keep the underscore from the field name, so callers must use
	 * getLocation_code and setLocation_code.
	 */
	public String getLocation_code() {
		return location_code;
	}
	public void setLocation_code(String location_code) {
		this.location_code = location_code;
	}
	public String getPrivateFlag() {
		return privateFlag;
	}
	public void setPrivateFlag(String privateFlag) {
		this.privateFlag = privateFlag;
	}
	public String getStrCity() {
		return strCity;
	}
	public void setStrCity(String strCity) {
		this.strCity = strCity;
	}
   
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public String getWeibo() {
		return weibo;
	}
	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}
    public String getWeiboCon() {
		return weiboCon;
	}
	public void setWeiboCon(String weiboCon) {
		this.weiboCon = weiboCon;
	}
	public String getIssueTime() {
		return issueTime;
	}
	public void setIssueTime(String issueTime) {
		this.issueTime = issueTime;
	}
	public String getIssueFlg() {
		return issueFlg;
	}
	public void setIssueFlg(String issueFlg) {
		this.issueFlg = issueFlg;
	}
	public String getWeiboFlg() {
		return weiboFlg;
	}
	public void setWeiboFlg(String weiboFlg) {
		this.weiboFlg = weiboFlg;
	}
	public String getStrRndNum() {
		return strRndNum;
	}
	public void setStrRndNum(String strRndNum) {
		this.strRndNum = strRndNum;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public ArrayList<File> getPhotoFileList() {
		return photoFileList;
	}
	/**
	 * Stores the caller's list directly without copying it, so later edits by the caller are
	 * visible here.
	 */
	public void setPhotoFileList(ArrayList<File> photoFileList) {
		this.photoFileList = photoFileList;
	}
	
}
