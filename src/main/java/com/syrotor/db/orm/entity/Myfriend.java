/*
 * Holds one friend profile as plain data: 24 String fields, an empty constructor, a constructor
 * that sets every field, and a getter and setter for each field. No method checks, converts or
 * derives a value. Whatever a caller stores comes back unchanged, and a field that was never set
 * reads as null.
 */
package com.syrotor.db.orm.entity;

public class Myfriend {
	/**
	 * Every field is a String, even the counts, dates and body measurements, so callers must parse
	 * any number or date themselves.
	 */
	private String friendId;
	private String friendName;
	private String signature;
	private String thumburl;
	private String imageurl;
    private String largeurl;
	private String bgUrl;
	private String sex;
    private String strangerflag;
	private String sptInfoId;
	private String sportOfLike;
	/**
	 * The plan and message totals are kept as text; a value like "12" has to be parsed before it
	 * can be used in arithmetic.
	 */
	private String totalplancount;
	private String totalmsgcount;
	private String area;
	/**
	 * inputDate and inserDate are two separate fields with no link between them, so setting one
	 * never changes the other.
	 */
	private String inputDate;
	private String myTarget;
	private String strFPinyin;
	private String inserDate;
	private String concernTime;//关注时间
	private String birthday;
	private String length;
	private String weight;
	private String constellation;
	private String friendtype;
	/**
	 * Every field starts as null here; a getter returns null until its setter has been called.
	 */
	public Myfriend(){}
	/**
	 * The arguments are all positional Strings assigned in declaration order, so swapping two of
	 * them still compiles and silently puts data in the wrong field.
	 */
	public Myfriend(String friendId, String friendName, String signature,
			String thumburl, String imageurl, String largeurl, String bgUrl,
			String sex, String strangerflag, String sptInfoId,
			String sportOfLike, String totalplancount, String totalmsgcount,
			String area, String inputDate, String myTarget, String strFPinyin,
			String inserDate, String concernTime, String birthday, String length,
			String weight, String constellation, String friendtype) {
		this.friendId = friendId;
		this.friendName = friendName;
		this.signature = signature;
		this.thumburl = thumburl;
		this.imageurl = imageurl;
		this.largeurl = largeurl;
		this.bgUrl = bgUrl;
		this.sex = sex;
		this.strangerflag = strangerflag;
		this.sptInfoId = sptInfoId;
		this.sportOfLike = sportOfLike;
		this.totalplancount = totalplancount;
		this.totalmsgcount = totalmsgcount;
		this.area = area;
		this.inputDate = inputDate;
		this.myTarget = myTarget;
		this.strFPinyin = strFPinyin;
		this.inserDate = inserDate;
		this.concernTime = concernTime;
		this.birthday = birthday;
		this.length = length;
		this.weight = weight;
		this.constellation = constellation;
		this.friendtype = friendtype;
	}
	public String getFriendId() {
		return this.friendId;
	}
	/**
	 * Like every setter here, this stores the given reference as is; null and empty values are
	 * accepted.
	 */
	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}
	public String getFriendName() {
		return this.friendName;
	}
	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}
	public String getSignature() {
		return this.signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getThumburl() {
		return this.thumburl;
	}
	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}
	public String getImageurl() {
		return this.imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public String getLargeurl() {
		return this.largeurl;
	}
	public void setLargeurl(String largeurl) {
		this.largeurl = largeurl;
	}
	public String getBgUrl() {
		return this.bgUrl;
	}
	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}
	public String getSex() {
		return this.sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getStrangerflag() {
		return this.strangerflag;
	}
	public void setStrangerflag(String strangerflag) {
		this.strangerflag = strangerflag;
	}
	public String getSptInfoId() {
		return this.sptInfoId;
	}
	public void setSptInfoId(String sptInfoId) {
		this.sptInfoId = sptInfoId;
	}
	public String getSportOfLike() {
		return this.sportOfLike;
	}
	public void setSportOfLike(String sportOfLike) {
		this.sportOfLike = sportOfLike;
	}
	public String getTotalplancount() {
		return this.totalplancount;
	}
	public void setTotalplancount(String totalplancount) {
		this.totalplancount = totalplancount;
	}
	public String getTotalmsgcount() {
		return this.totalmsgcount;
	}
	public void setTotalmsgcount(String totalmsgcount) {
		this.totalmsgcount = totalmsgcount;
	}
	public String getArea() {
		return this.area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getInputDate() {
		return this.inputDate;
	}
	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}
	public String getMyTarget() {
		return this.myTarget;
	}
	public void setMyTarget(String myTarget) {
		this.myTarget = myTarget;
	}
	public String getStrFPinyin() {
		return this.strFPinyin;
	}
	public void setStrFPinyin(String strFPinyin) {
		this.strFPinyin = strFPinyin;
	}
	public String getInserDate() {
		return this.inserDate;
	}
	public void setInserDate(String inserDate) {
		this.inserDate = inserDate;
	}
	public String getConcernTime() {
		return this.concernTime;
	}
	public void setConcernTime(String concernTime) {
		this.concernTime = concernTime;
	}
	public String getBirthday() {
		return this.birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	/**
	 * Returns the stored text exactly as it was set, with no unit attached or converted.
	 */
	public String getLength() {
		return this.length;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public String getWeight() {
		return this.weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getConstellation() {
		return this.constellation;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public String getFriendtype() {
		return this.friendtype;
	}
	/**
	 * The last setter, like the rest, keeps no other field in step with the one it changes.
	 */
	public void setFriendtype(String friendtype) {
		this.friendtype = friendtype;
	}
}
