/*
 * Holds one ranking row as string fields with plain getters and setters. Unlike most entities here
 * it does not implement Serializable, so it cannot go where Java serialization is required.
 */
package com.syrotor.model.entity;

public class ShareRankingEntity {

	private String  paiF;
	
	/**
	 * Even the count is a string, so sorting or arithmetic needs parsing by the caller.
	 */
	private String  myCount;
	
	private String   pent;
	
	private String userName;
	
	private String getTime;
	
	private String imgUsr;

	public String getMyCount() {
		return myCount;
	}

	public void setMyCount(String myCount) {
		this.myCount = myCount;
	}

	public String getPent() {
		return pent;
	}

	public void setPent(String pent) {
		this.pent = pent;
	}

	
	public String getPaiF() {
		return paiF;
	}

	public void setPaiF(String paiF) {
		this.paiF = paiF;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The field itself is named getTime, so its getter becomes getGetTime.
	 */
	public String getGetTime() {
		return getTime;
	}

	public void setGetTime(String getTime) {
		this.getTime = getTime;
	}

	public String getImgUsr() {
		return imgUsr;
	}

	public void setImgUsr(String imgUsr) {
		this.imgUsr = imgUsr;
	}


}
