/*
 * String holder for one promoted course or content item in a list, filled only through setters.
 * According to the field notes, some fields apply only to certain kinds of item. Nothing here
 * checks sSptType, so fields that do not fit the item's kind just stay null.
 */
package com.syrotor.model.entity;

/**
 * Has no JSON parsing or defaults, so every getter can return null.
 */
public class FindSportCourseEntity {
	
	/***** 课程id ****/
	private String sLesId;
	/*公共字段*/
	//推广类型
	private String sSptType;
	//动作库视频 时的 显示标签
	private String sRdNum;
	/**动作库视频 时的 标签*/
	private String sShLbl;
	
	/**手机内容 时的 图标文字*/
	private String sIcon;
	/**手机内容 时 的 选项条件*/
	private String sTpCon;
	/**手机内容 时的时间*/
	private String sLesDt;
	
	/**培训 显示标签*/
	private String sTpLbl;
	
	/**对应  培训列表课程*/
	private String sTpTitle;
	
	/*培训*/
	/***** 封面大图 ****/
	private String sBigImg;
	/***** 课程连接 ****/
	private String sLesUrl;
	
	/***** 小封面图 ****/
	private String sSmImg;
	/**
	 * Accessor names keep the lowercase s after get or set, so lookups by name must use getsLesId,
	 * not getSLesId.
	 */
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
	/**
	 * sBigImg and sSmImg are separate strings; neither falls back to the other when empty.
	 */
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
}
