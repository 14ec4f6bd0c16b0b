/*
 * Mutable holder for one sport activity record keyed by a Long sportId, with every other field a
 * String: location text and coordinates, sport measures such as calorie, distance and times,
 * publishing and visibility flags, photo and video references, and grouping values. There is no
 * full constructor, so a record is built by the no-argument or id constructor and then filled
 * through setters in any order. Fields that are not set stay null. Getters and setters only store
 * and return values, with no parsing or checks.
 */
package com.syrotor.db.orm.entity;

/**
 * Issue entity.
 */
public class Issue {

	private String strCity;// 上传跑步所在市
	/**
	 * Latitude and longitude are Strings, not numbers, so no range or format is checked, and code
	 * that parses them into degrees gets null for unset values.
	 */
	private String latitude;// 纬度
	private String longitude;// 经度
	private String strProvince;// 所在省
	private String strPlanLabel;//调料计划标记
	
	private Long sportId;
	private String userId;
	private String password;
	private String sportType;
	/**
	 * calorie and distance are stored as text, so arithmetic needs explicit parsing, and string
	 * order differs from numeric order, for example "10" sorts before "9".
	 */
	private String calorie;
	private String distance;
	private String sportTypeImg;
	private String sportTime;
	private String costtime;
	private String sportStatus;
	private String stayWiths;
	private String feeling;
	private String location;
	/**
	 * The underscore in location_code carries into getLocation_code and setLocation_code, so
	 * JavaBeans introspection exposes the property as location_code; renaming either side changes
	 * the property name that mappers see.
	 */
	private String location_code;// 地址code
	private String privateFlag;
	private String photoPath; 
	private String weibo;
	private String weiboCon;
	private String issueTime;//出行时间
	private String issueFlg;//是否已发表
	private String weiboFlg; //使微博Flg
	private String strRndNum;// 分组
	private String codoonFlag;// 咕咚标记
	
	private String strVflg;//上传视频的标记
	private String strVurl;//上传视频的地址
	
	// Constructors

	/** default constructor */
	public Issue() {
	}

	/** minimal constructor */
	public Issue(Long sportId) {
		// Only sportId is set; every other field stays null.
		this.sportId = sportId;
	}
	// Property accessors

	public Long getSportId() {
		return sportId;
	}

	/**
	 * @return the weiboFlg
	 */
	public String getWeiboFlg() {
		return weiboFlg;
	}

	/**
	 * @param weiboFlg the weiboFlg to set
	 */
	public void setWeiboFlg(String weiboFlg) {
		this.weiboFlg = weiboFlg;
	}

	/**
	 * @return the issueTime
	 */
	public String getIssueTime() {
		// The matching setter, setIssueTime, is declared further down after setWeiboCon rather
		// than next to this getter.
		return issueTime;
	}

	/**
	 * @return the issueFlg
	 */
	public String getIssueFlg() {
		return issueFlg;
	}

	/**
	 * @param issueFlg the issueFlg to set
	 */
	public void setIssueFlg(String issueFlg) {
		this.issueFlg = issueFlg;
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

	/**
	 * @param issueTime the issueTime to set
	 */
	public void setIssueTime(String issueTime) {
		this.issueTime = issueTime;
	}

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

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public void setSportId(Long sportId) {
		// setSportId sits among the other setters, away from getSportId near the top of the class.
		this.sportId = sportId;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSportType() {
		return this.sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public String getCalorie() {
		return this.calorie;
	}

	public void setCalorie(String calorie) {
		this.calorie = calorie;
	}

	public String getDistance() {
		return this.distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getSportTypeImg() {
		return this.sportTypeImg;
	}

	public void setSportTypeImg(String sportTypeImg) {
		this.sportTypeImg = sportTypeImg;
	}

	public String getSportTime() {
		return this.sportTime;
	}

	public void setSportTime(String sportTime) {
		this.sportTime = sportTime;
	}
	/**
	 * costtime is a separate field from sportTime; both are free text, and neither is derived from
	 * the other here.
	 */
	public String getCosttime() {
		return this.costtime;
	}

	public void setCosttime(String costtime) {
		this.costtime = costtime;
	}

	public String getSportStatus() {
		return this.sportStatus;
	}

	public void setSportStatus(String sportStatus) {
		this.sportStatus = sportStatus;
	}

	public String getStayWiths() {
		return this.stayWiths;
	}

	public void setStayWiths(String stayWiths) {
		this.stayWiths = stayWiths;
	}

	public String getFeeling() {
		return this.feeling;
	}

	public void setFeeling(String feeling) {
		this.feeling = feeling;
	}

	public String getLocation() {
		return this.location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStrRndNum() {
		return strRndNum;
	}

	public void setStrRndNum(String strRndNum) {
		this.strRndNum = strRndNum;
	}

	/**
	 * @return the codoonFlag
	 */
	public String getCodoonFlag() {
		return codoonFlag;
	}

	/**
	 * @param codoonFlag the codoonFlag to set
	 */
	public void setCodoonFlag(String codoonFlag) {
		this.codoonFlag = codoonFlag;
	}
	
	
	public String getStrCity() {
		return strCity;
	}

	public void setStrCity(String strCity) {
		this.strCity = strCity;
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

	public String getStrProvince() {
		return strProvince;
	}

	public void setStrProvince(String strProvince) {
		this.strProvince = strProvince;
	}

	/**
	 * strVflg and strVurl are independent fields; setting one neither sets nor clears the other,
	 * so nothing here keeps them in step.
	 */
	public String getStrVflg() {
		return strVflg;
	}

	public void setStrVflg(String strVflg) {
		this.strVflg = strVflg;
	}

	public String getStrVurl() {
		return strVurl;
	}

	public void setStrVurl(String strVurl) {
		this.strVurl = strVurl;
	}

	public String getStrPlanLabel() {
		return strPlanLabel;
	}

	public void setStrPlanLabel(String strPlanLabel) {
		this.strPlanLabel = strPlanLabel;
	}

}
