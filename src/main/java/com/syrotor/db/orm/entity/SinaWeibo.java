/*
 * Holds one account's profile strings, an id, a name, an image URL, a sex value and a remark name,
 * plus two status flags. The flags start as "0", while every other field starts null.
 */
package com.syrotor.db.orm.entity;

/**
 * SinaWeibo entity.
 */

public class SinaWeibo{

	// Fields

	private String weiboUid;
	private String weiboName;
	private String largeurl;
	private String sex;
	private String friendName;//备注名
	/**
	 * These initializers run before the constructor body, so a new instance reports "0" for both
	 * flags until a setter overwrites them, and a setter can still set them to null.
	 */
	private String listenInStatus = "0";//是否被我屏蔽
	private String inviteflg = "0";//是否被我召唤过

	public String getInviteflg() {
		return inviteflg;
	}

	public void setInviteflg(String inviteflg) {
		this.inviteflg = inviteflg;
	}

	public String getListenInStatus() {
		return listenInStatus;
	}

	public void setListenInStatus(String listenInStatus) {
		this.listenInStatus = listenInStatus;
	}

	public String getFriendName() {
		return friendName;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}
	// Constructors

	/** default constructor */
	public SinaWeibo() {
	}

	// Property accessors

	public String getWeiboUid() {
		return this.weiboUid;
	}

	public void setWeiboUid(String weiboUid) {
		this.weiboUid = weiboUid;
	}

	public String getWeiboName() {
		return this.weiboName;
	}

	public void setWeiboName(String weiboName) {
		this.weiboName = weiboName;
	}

	public String getLargeurl() {
		return this.largeurl;
	}

	public void setLargeurl(String largeurl) {
		this.largeurl = largeurl;
	}

	public String getSex() {
		return this.sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

}
