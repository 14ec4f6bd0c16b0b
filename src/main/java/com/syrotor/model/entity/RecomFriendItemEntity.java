/*
 * Holds one friend-recommendation entry as string fields, each read and written through an
 * unchecked getter and setter. Every field stays null until its setter runs. The class is
 * Serializable with a fixed version id, so its serialized form depends on these field names and
 * types.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class RecomFriendItemEntity implements Serializable {

	/**
	 * A fixed version id keeps older serialized copies readable after compatible edits; changing
	 * it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;

	private String userName;

	private String strSmallImg;

	private String strSex;

	private String sBObj;

	private String sUID;

	private String sSNm;

	private String atRes;

	private String atFlg;

    private String sDist;

    /**
     * A free-form string; nothing here limits it to a fixed set of values.
     */
    private String relationStatus;

	public String getAtFlg() {
		return atFlg;
	}

	public void setAtFlg(String atFlg) {
		this.atFlg = atFlg;
	}

	public String getAtRes() {
		return atRes;
	}

	public void setAtRes(String atRes) {
		this.atRes = atRes;
	}

	/**
	 * The accessor names keep the field's lowercase first letter after get/set, giving getsSNm
	 * rather than getSSNm. Any name-based mapping must use this exact spelling.
	 */
	public String getsSNm() {
		return sSNm;
	}

	public void setsSNm(String sSNm) {
		this.sSNm = sSNm;
	}

	public String getsUID() {
		return sUID;
	}

	public void setsUID(String sUID) {
		this.sUID = sUID;
	}

	public String getsBObj() {
		return sBObj;
	}

	public void setsBObj(String sBObj) {
		this.sBObj = sBObj;
	}

	public String getStrSex() {
		return strSex;
	}

	public void setStrSex(String strSex) {
		this.strSex = strSex;
	}

	public String getStrSmallImg() {
		return strSmallImg;
	}

	public void setStrSmallImg(String strSmallImg) {
		this.strSmallImg = strSmallImg;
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

    /**
     * Same naming pattern as getsSNm: the property name is sDist.
     */
    public String getsDist() {
        return sDist;
    }

    public void setsDist(String sDist) {
        this.sDist = sDist;
    }

    public String getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }
}
