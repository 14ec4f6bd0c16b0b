/*
 * Holds one list entry as seventeen independent String fields covering icons, images, URLs,
 * titles, labels, ids and type codes. Every field starts null and the setters store values as
 * given, with no parsing or checks. The getters return those values unchanged, and no field
 * depends on another.
 */
package com.syrotor.model.entity;

/**
 * Unlike the other entity classes alongside it, this class does not implement Serializable. It
 * therefore cannot go through Java serialization unless that is added.
 */
public class HotLstEntity {
	private String sIcon;
	private String sTpCon;
	private String sLesDt;
	private String sBigImg;
	private String sTpTitle;
	private String sTpLbl;
	private String sLesUrl;
	private String sSmImg;
	private String sptId;
	
	private String strUrl;
	private String tpcLbl;
/**
 * 获取报名活动标识
 */
	private String sShLbl;
	private String sRdNum;
	private String sSptType;
	private String sLesId;
	
	public String getsLesId() {
		return sLesId;
	}

	public void setsLesId(String sLesId) {
		this.sLesId = sLesId;
	}

	public String getsSptType() {
		return sSptType;
	}

	public void setsSptType(String sSptType) {
		this.sSptType = sSptType;
	}

	public String getsRdNum() {
		return sRdNum;
	}

	public void setsRdNum(String sRdNum) {
		this.sRdNum = sRdNum;
	}



	public String getsShLbl() {
		return sShLbl;
	}

	public void setsShLbl(String sShLbl) {
		this.sShLbl = sShLbl;
	}

	public String getsIcon() {
		return sIcon;
	}

	public void setsIcon(String sIcon) {
		this.sIcon = sIcon;
	}

	public String getsTpCon() {
		return sTpCon;
	}

	public void setsTpCon(String sTpCon) {
		this.sTpCon = sTpCon;
	}

	public String getsLesDt() {
		return sLesDt;
	}

	public void setsLesDt(String sLesDt) {
		this.sLesDt = sLesDt;
	}

	public String getsBigImg() {
		return sBigImg;
	}

	public void setsBigImg(String sBigImg) {
		this.sBigImg = sBigImg;
	}

	public String getsTpTitle() {
		return sTpTitle;
	}

	public void setsTpTitle(String sTpTitle) {
		this.sTpTitle = sTpTitle;
	}

	public String getsTpLbl() {
		return sTpLbl;
	}

	public void setsTpLbl(String sTpLbl) {
		this.sTpLbl = sTpLbl;
	}

	public String getsLesUrl() {
		return sLesUrl;
	}

	public void setsLesUrl(String sLesUrl) {
		this.sLesUrl = sLesUrl;
	}

	public String getsSmImg() {
		return sSmImg;
	}

	public void setsSmImg(String sSmImg) {
		this.sSmImg = sSmImg;
	}

	public String getSptId() {
		return sptId;
	}

	public void setSptId(String sptId) {
		this.sptId = sptId;
	}

	public String getStrUrl() {
		return strUrl;
	}

	public void setStrUrl(String strUrl) {
		this.strUrl = strUrl;
	}

	
	
	public String getsLblUrl() {
		return sLblUrl;
	}

	public void setsLblUrl(String sLblUrl) {
		this.sLblUrl = sLblUrl;
	}

	/**
	 * Declared after its accessors, but where a field sits in the source does not matter in Java,
	 * so it starts null like the others.
	 */
	private String sLblUrl;

	public String getTpcLbl() {
		return tpcLbl;
	}

	public void setTpcLbl(String tpcLbl) {
		this.tpcLbl = tpcLbl;
	}

	/**
	 * Also null until it is set. Nothing here ties it to sSptType, so the two are set and read on
	 * their own.
	 */
	private String sType;

	public String getsType() {
		return sType;
	}

	public void setsType(String sType) {
		this.sType = sType;
	}
	
	
}
