/*
 * Holds one user's profile as a plain data object: 22 text fields with no logic of their own. It
 * can be filled either all at once through the full constructor or one field at a time through the
 * no-argument constructor and the setters. Every getter returns its field exactly as stored, and
 * every setter overwrites it with no check, so null or empty values pass straight through. Nothing
 * in the class parses or validates content, so numeric or date-like fields stay whatever text the
 * caller supplied.
 */
package com.syrotor.db.orm.entity;

public class UserInfo {

	/**
	 * Every field is a String, including ones that look numeric or date-like (birthday, length,
	 * weight), so any format or unit is up to the code that fills them.
	 */
	private String sportOfLike;
	private String sex;
	private String txTwitter;
	private String rrTwitter;
	private String sinaTwitter;
	private String recordClassic;
	/**
	 * Kept as given; this class applies no transformation to the value before storing or returning
	 * it.
	 */
	private String password;
	private String myTarget;
	private String mailValid;
	private String mailAddress;
	private String userDevice;
	private String birthday;
	private String length;
	private String weight;
	private String thumburl;
	private String imageurl;
	private String largeurl;
	private String bgurl;
	private String userId;
	private String userName;
	private String registerType;
	private String strWSAddress;
	
	/**
	 * Leaves all 22 fields null until setters are called, so readers of a partly filled object
	 * must expect nulls.
	 */
	public UserInfo(){}

	/**
	 * Takes all 22 fields positionally, in the same order as the field declarations. Because every
	 * parameter is a String, swapping two arguments (for example userId and userName) still
	 * compiles and silently stores values in the wrong fields; callers should match this order
	 * exactly.
	 */
	public UserInfo(String sportOfLike, String sex, String txTwitter,
			String rrTwitter, String sinaTwitter, String recordClassic,
			String password, String myTarget, String mailValid,
			String mailAddress, String userDevice, String birthday,
			String length, String weight, String thumburl, String imageurl,
			String largeurl, String bgurl, String userId, String userName,
			String registerType, String strWSAddress) {
		// Calls Object's constructor, which has no effect beyond what an implicit call would do.
		super();
		this.sportOfLike = sportOfLike;
		this.sex = sex;
		this.txTwitter = txTwitter;
		this.rrTwitter = rrTwitter;
		this.sinaTwitter = sinaTwitter;
		this.recordClassic = recordClassic;
		this.password = password;
		this.myTarget = myTarget;
		this.mailValid = mailValid;
		this.mailAddress = mailAddress;
		this.userDevice = userDevice;
		this.birthday = birthday;
		this.length = length;
		this.weight = weight;
		this.thumburl = thumburl;
		this.imageurl = imageurl;
		this.largeurl = largeurl;
		this.bgurl = bgurl;
		this.userId = userId;
		this.userName = userName;
		this.registerType = registerType;
		this.strWSAddress = strWSAddress;
	}

	public String getSportOfLike() {
		return sportOfLike;
	}

	public void setSportOfLike(String sportOfLike) {
		this.sportOfLike = sportOfLike;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTxTwitter() {
		return txTwitter;
	}

	public void setTxTwitter(String txTwitter) {
		this.txTwitter = txTwitter;
	}

	public String getRrTwitter() {
		return rrTwitter;
	}

	public void setRrTwitter(String rrTwitter) {
		this.rrTwitter = rrTwitter;
	}

	public String getSinaTwitter() {
		return sinaTwitter;
	}

	public void setSinaTwitter(String sinaTwitter) {
		this.sinaTwitter = sinaTwitter;
	}

	public String getRecordClassic() {
		return recordClassic;
	}

	public void setRecordClassic(String recordClassic) {
		this.recordClassic = recordClassic;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMyTarget() {
		return myTarget;
	}

	public void setMyTarget(String myTarget) {
		this.myTarget = myTarget;
	}

	public String getMailValid() {
		return mailValid;
	}

	public void setMailValid(String mailValid) {
		this.mailValid = mailValid;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public String getUserDevice() {
		return userDevice;
	}

	public void setUserDevice(String userDevice) {
		this.userDevice = userDevice;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * Returns the text as stored; callers that need a number must parse it themselves and handle
	 * null or non-numeric text.
	 */
	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getThumburl() {
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getLargeurl() {
		return largeurl;
	}

	public void setLargeurl(String largeurl) {
		this.largeurl = largeurl;
	}

	public String getBgurl() {
		return bgurl;
	}

	public void setBgurl(String bgurl) {
		this.bgurl = bgurl;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRegisterType() {
		return registerType;
	}

	public void setRegisterType(String registerType) {
		this.registerType = registerType;
	}

	/**
	 * Returns the address text exactly as set; the class neither builds nor checks it.
	 */
	public String getStrWSAddress() {
		return strWSAddress;
	}

	public void setStrWSAddress(String strWSAddress) {
		this.strWSAddress = strWSAddress;
	}

}
