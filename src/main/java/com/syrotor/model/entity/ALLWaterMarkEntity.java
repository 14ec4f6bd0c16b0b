/*
 * Serializable holder for a user id, a hot id, a token, a last date and a list of WaterMarkEntity
 * items. Values go in and out through plain getters and setters, with no validation.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ALLWaterMarkEntity implements Serializable{

	/**
	 * Fixed version id. Changing it makes instances serialized under the current value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 5086534137545530231L;

	/**
	 * 用户id
	 */
	private String cmnId;
	
	/**
	 * 用来判断是否为动态的获取最后一条
	 */
	private String hotId;
	
	public String getCmnId() {
		return cmnId;
	}

	public void setCmnId(String cmnId) {
		this.cmnId = cmnId;
	}

	public String getHotId() {
		return hotId;
	}

	public void setHotId(String hotId) {
		this.hotId = hotId;
	}

	/**
	 * Starts as an empty list, so getwList returns a usable list unless setwList is given null.
	 * The getter hands back the live list, so adding to it changes this object.
	 */
	private ArrayList<WaterMarkEntity> wList = new ArrayList<WaterMarkEntity>();

	public ArrayList<WaterMarkEntity> getwList() {
		return wList;
	}

	public void setwList(ArrayList<WaterMarkEntity> wList) {
		this.wList = wList;
	}

	private String token;//爆照token
	
	private String lastDate;
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLastDate() {
		return lastDate;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}
	
}
