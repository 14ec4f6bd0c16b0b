/*
 * Holds ten string fields for one sport list item, set and read only through accessors; every
 * value is null until set.
 */
package com.syrotor.model.entity;

/**
 * Unlike FindSportQPlainEntity, it does not implement Serializable.
 */
public class FindSportEntity {
	
	/***** 课程id ****/
	private String lunId;
	
	/**
	 * A separate field from lunId; neither is derived from the other.
	 */
	private String sSptId;
	private String sTpLbl;
	private String sTitle;
	private String sTp;
	private String sLink;
	private String sImg;
	private String sSptType;
	private String sIcon;
	private String sTpCon;
	/**
	 * Accessors keep the lowercase s after get or set, as in getsTpCon, which name-based lookups
	 * must match.
	 */
	public String getsTpCon() {
		return sTpCon;
	}
	public void setsTpCon(String sTpCon) {
		this.sTpCon = sTpCon;
	}
	public String getsIcon() {
		return sIcon;
	}
	public void setsIcon(String sIcon) {
		this.sIcon = sIcon;
	}
	public String getsSptType() {
		return sSptType;
	}
	public void setsSptType(String sSptType) {
		this.sSptType = sSptType;
	}
	public String getsTitle() {
		return sTitle;
	}
	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}
	public String getsTp() {
		return sTp;
	}
	public void setsTp(String sTp) {
		this.sTp = sTp;
	}
	public String getsLink() {
		return sLink;
	}
	public void setsLink(String sLink) {
		this.sLink = sLink;
	}
	public String getsImg() {
		return sImg;
	}
	public void setsImg(String sImg) {
		this.sImg = sImg;
	}
	public String getsTpLbl() {
		return sTpLbl;
	}
	public void setsTpLbl(String sTpLbl) {
		this.sTpLbl = sTpLbl;
	}
	public String getsSptId() {
		return sSptId;
	}
	public void setsSptId(String sSptId) {
		this.sSptId = sSptId;
	}
	public String getLunId() {
		return lunId;
	}
	public void setLunId(String lunId) {
		this.lunId = lunId;
	}
}
