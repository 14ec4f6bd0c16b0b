/*
 * Serializable row describing one place: codes, names, address, city, telephone, a boxed headcount
 * and three Double values for distance and coordinates. All are set and read through plain
 * accessors without conversion or checks.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class SitesListEntity implements Serializable {
	private static final long serialVersionUID = -4731787807304330775L;
	private String cf;//场馆code
	private String pn;//场馆名字
	private String naddress;//场馆地址
	/**
	 * This is a boxed Integer, so it is null until set, and unboxing it before then throws
	 * NullPointerException.
	 */
	private Integer nbeInNum;//场馆内人数
	private String ncity;//城市
	private String nTel;
	/**
	 * These boxed Double values may be null, so sorting or comparing by distance or position needs
	 * a null check first.
	 */
	private Double ndistance;//与自己的距离
	private Double nlatitude;//纬度
	private Double nlongtitude;//经度
	/**
	 * A second code and name pair is kept here in nplaceCd and nplaceName; nothing in this class
	 * links it to cf and pn.
	 */
	private String nplaceCd;//场馆号
	private String nplaceName;//场馆名称
	public String getCf() {
		return cf;
	}
	public void setCf(String cf) {
		this.cf = cf;
	}
	public String getPn() {
		return pn;
	}
	public void setPn(String pn) {
		this.pn = pn;
	}
	public String getNaddress() {
		return naddress;
	}
	public void setNaddress(String naddress) {
		this.naddress = naddress;
	}
	public Integer getNbeInNum() {
		return nbeInNum;
	}
	public void setNbeInNum(Integer nbeInNum) {
		this.nbeInNum = nbeInNum;
	}
	public String getNcity() {
		return ncity;
	}
	public void setNcity(String ncity) {
		this.ncity = ncity;
	}
	public Double getNdistance() {
		return ndistance;
	}
	public void setNdistance(Double ndistance) {
		this.ndistance = ndistance;
	}
	public Double getNlatitude() {
		return nlatitude;
	}
	public void setNlatitude(Double nlatitude) {
		this.nlatitude = nlatitude;
	}
	public Double getNlongtitude() {
		return nlongtitude;
	}
	public void setNlongtitude(Double nlongtitude) {
		this.nlongtitude = nlongtitude;
	}
	public String getNplaceCd() {
		return nplaceCd;
	}
	public void setNplaceCd(String nplaceCd) {
		this.nplaceCd = nplaceCd;
	}
	public String getNplaceName() {
		return nplaceName;
	}
	public void setNplaceName(String nplaceName) {
		this.nplaceName = nplaceName;
	}
	/**
	 * JavaBeans introspection maps getnTel and setnTel to the property nTel, because the field's
	 * second letter is uppercase; renaming these accessors changes the property name that
	 * bean-based tools see.
	 */
	public String getnTel() {
		return nTel;
	}
	public void setnTel(String nTel) {
		this.nTel = nTel;
	}
	
}
