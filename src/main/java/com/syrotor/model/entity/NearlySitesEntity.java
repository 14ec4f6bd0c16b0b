/*
 * Serializable record of a place with its address, code, name, coordinates, distance and several
 * String flags and texts. Numbers are stored as primitives, so a field that is never set reads as
 * 0 rather than null.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class NearlySitesEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String address;
	private String city;
	private String placeCd;
	private String placeName;
	/**
	 * beInNum defaults to 0 when it is not set.
	 */
	private int beInNum;
	/**
	 * latitude and longtitude are doubles that default to 0.0, so unset coordinates are the same
	 * as the point 0,0.
	 */
	private double latitude;
	private double longtitude;
	/**
	 * distance is stored as given, and its unit is not fixed in this class.
	 */
	private double distance;
	/**
	 * Flags such as checkCrtCityDataFlg and cf are Strings, so callers compare them as text.
	 */
	private String checkCrtCityDataFlg;
	private String pn;
	private String strLk;
	private String cf;
	private String nTel;
	private String strAct;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPlaceCd() {
		return placeCd;
	}

	public void setPlaceCd(String placeCd) {
		this.placeCd = placeCd;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public int getBeInNum() {
		return beInNum;
	}

	public void setBeInNum(int beInNum) {
		this.beInNum = beInNum;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setCheckCrtCityDataFlg(String checkCrtCityDataFlg) {
		this.checkCrtCityDataFlg = checkCrtCityDataFlg;
	}

	public String getPn() {
		return pn;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public void setStrLk(String strLk) {
		this.strLk = strLk;
	}

	public String getCf() {
		return cf;
	}

	public void setCf(String cf) {
		this.cf = cf;
	}

	public void setnTel(String nTel) {
		this.nTel = nTel;
	}

	public String getStrAct() {
		return strAct;
	}

	public void setStrAct(String strAct) {
		this.strAct = strAct;
	}
}
