/*
 * Serializable record of a user with their id, name, strUi, sex, mention data and a list of
 * SiteDetailEntity places.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SiteRegisterOrPlanEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userid;
	private String userName;
	private String strUi;
	private String sex;
	private String atRes;
	private String atFlg;
	/**
	 * Serializing this entity also serializes every SiteDetailEntity in the list, so that class
	 * must be Serializable or writeObject throws NotSerializableException.
	 */
	private ArrayList<SiteDetailEntity> lstPlace;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStrUi() {
		return strUi;
	}

	public void setStrUi(String strUi) {
		this.strUi = strUi;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setAtRes(String atRes) {
		this.atRes = atRes;
	}

	public String getAtFlg() {
		return atFlg;
	}

	public void setAtFlg(String atFlg) {
		this.atFlg = atFlg;
	}

	public ArrayList<SiteDetailEntity> getLstPlace() {
		// The getter returns the stored list itself, so changes the caller makes to it change this
		// entity, and it returns null if the list was never set.
		return lstPlace;
	}

	public void setLstPlace(ArrayList<SiteDetailEntity> lstPlace) {
		// The list is kept by reference and not copied.
		this.lstPlace = lstPlace;
	}
}
