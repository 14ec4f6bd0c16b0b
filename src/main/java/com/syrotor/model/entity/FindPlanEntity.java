/*
 * Plain string holder for a plan or lesson list entry, filled only through its setters. Nothing
 * here parses JSON, checks values or derives one field from another, so every field is null until
 * set. Several fields look alike but are separate, for example sPlanId and planId, sTitle and
 * planTitle, sImg and bigImg. Setting one never fills the other, so each reader must use the field
 * its producer wrote.
 */
package com.syrotor.model.entity;

/**
 * Does not implement Serializable, so instances cannot go through Java serialization the way
 * FindCourseInfoEntity can.
 */
public class FindPlanEntity {
	
	/**内容id*/
	private String sLesId;
	/**课程id*/
	private String sPlanId;
	/**课程标题*/
	private String sTitle;
	/***课程简介*/
	private String sIntro;
	/**运动类型名称*/
	private String sType;
	/**推广标签*/
	private String sTpLbl;
	/**标签*/
	private String sLesT;
	/**动作总数*/
	private String strActNum;
	
	/**
	 * sLink and sTpCon carry no notes; like the rest, they are strings passed through unchanged.
	 */
	private String sLink;
	private String sTpCon;
	
	private String sPJImg;
	private String authFlag;
	
	/**
	 * Image fields hold whatever string the producer supplied; no format check is done here.
	 */
	private String bigImg;
	private String midImg;
	private String coachImg;
	private String coachUid;
	private String costTime;
	private String diffGrade;
	private String joinNum;
	private String mechTrain;
	/**
	 * Separate from sPlanId above; the two are not kept in sync.
	 */
	private String planId;
	private String planTitle;
	private String status;
	private String strSin;
	private String strNpFlg;
	
	private String strNextDay;
	private String strLastDay; 
	private String strSysDay; 
	private String strSinNum;
	private String strSecondText;
	private String sTp;
	private String sImg;
	private String sIcon;
	
	
	/**
	 * sCostMin and sCostDay are independent of costTime; nothing converts between them.
	 */
	private String sCostMin;
	private String sCostDay;
	
	
	private String strGrp;//动作组数

	private String strCal;//计划总热量

	private String fin_nums;//完成动作数
	
	/**
	 * Counts such as fin_nums, strActNum and strGrp are strings; callers doing arithmetic must
	 * parse them, and Integer.parseInt throws NumberFormatException on null or non-numeric text.
	 */
	public String getFin_nums() {
		return fin_nums;
	}

	public void setFin_nums(String fin_nums) {
		this.fin_nums = fin_nums;
	}

	public String getAuthFlag() {
		return authFlag;
	}

	public void setAuthFlag(String authFlag) {
		this.authFlag = authFlag;
	}

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public String getMidImg() {
		return midImg;
	}

	public void setMidImg(String midImg) {
		this.midImg = midImg;
	}

	public String getCoachImg() {
		return coachImg;
	}

	public void setCoachImg(String coachImg) {
		this.coachImg = coachImg;
	}

	public String getCoachUid() {
		return coachUid;
	}

	public void setCoachUid(String coachUid) {
		this.coachUid = coachUid;
	}

	public String getCostTime() {
		return costTime;
	}

	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}

	public String getDiffGrade() {
		return diffGrade;
	}

	public void setDiffGrade(String diffGrade) {
		this.diffGrade = diffGrade;
	}

	public String getJoinNum() {
		return joinNum;
	}

	public void setJoinNum(String joinNum) {
		this.joinNum = joinNum;
	}

	public String getMechTrain() {
		return mechTrain;
	}

	public void setMechTrain(String mechTrain) {
		this.mechTrain = mechTrain;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getPlanTitle() {
		return planTitle;
	}

	public void setPlanTitle(String planTitle) {
		this.planTitle = planTitle;
	}

	/**
	 * status and strNpFlg are free strings; no allowed values are enforced here.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStrSin() {
		return strSin;
	}

	public void setStrSin(String strSin) {
		this.strSin = strSin;
	}

	public String getStrNpFlg() {
		return strNpFlg;
	}

	public void setStrNpFlg(String strNpFlg) {
		this.strNpFlg = strNpFlg;
	}

	public String getStrNextDay() {
		return strNextDay;
	}

	public void setStrNextDay(String strNextDay) {
		this.strNextDay = strNextDay;
	}

	public String getStrLastDay() {
		return strLastDay;
	}

	public void setStrLastDay(String strLastDay) {
		this.strLastDay = strLastDay;
	}

	public String getStrSysDay() {
		return strSysDay;
	}

	public void setStrSysDay(String strSysDay) {
		this.strSysDay = strSysDay;
	}

	public String getStrSinNum() {
		return strSinNum;
	}

	public void setStrSinNum(String strSinNum) {
		this.strSinNum = strSinNum;
	}

	public String getStrSecondText() {
		return strSecondText;
	}

	public void setStrSecondText(String strSecondText) {
		this.strSecondText = strSecondText;
	}

	/**
	 * Accessors for fields starting with a lowercase s keep that s after get or set, as in getsTp,
	 * so reflection or name-based lookups must use this spelling.
	 */
	public String getsTp() {
		return sTp;
	}

	public void setsTp(String sTp) {
		this.sTp = sTp;
	}

	public String getsImg() {
		return sImg;
	}

	public void setsImg(String sImg) {
		this.sImg = sImg;
	}

	public String getsPJImg() {
		return sPJImg;
	}

	public void setsPJImg(String sPJImg) {
		this.sPJImg = sPJImg;
	}

	public String getsLink() {
		return sLink;
	}

	public void setsLink(String sLink) {
		this.sLink = sLink;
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

	public String getsLesId() {
		return sLesId;
	}

	public void setsLesId(String sLesId) {
		this.sLesId = sLesId;
	}

	public String getsPlanId() {
		return sPlanId;
	}

	public void setsPlanId(String sPlanId) {
		this.sPlanId = sPlanId;
	}

	public String getsTitle() {
		return sTitle;
	}

	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String getsIntro() {
		return sIntro;
	}

	public void setsIntro(String sIntro) {
		this.sIntro = sIntro;
	}

	public String getsType() {
		return sType;
	}

	public void setsType(String sType) {
		this.sType = sType;
	}

	public String getsTpLbl() {
		return sTpLbl;
	}

	public void setsTpLbl(String sTpLbl) {
		this.sTpLbl = sTpLbl;
	}

	public String getsLesT() {
		return sLesT;
	}

	public void setsLesT(String sLesT) {
		this.sLesT = sLesT;
	}

	public String getStrActNum() {
		return strActNum;
	}

	public void setStrActNum(String strActNum) {
		this.strActNum = strActNum;
	}

	public String getStrCal() {
		return strCal;
	}

	public void setStrCal(String strCal) {
		this.strCal = strCal;
	}

	public String getsCostMin() {
		return sCostMin;
	}

	public void setsCostMin(String sCostMin) {
		this.sCostMin = sCostMin;
	}

	public String getsCostDay() {
		return sCostDay;
	}

	public void setsCostDay(String sCostDay) {
		this.sCostDay = sCostDay;
	}

	public String getStrGrp() {
		return strGrp;
	}

	public void setStrGrp(String strGrp) {
		this.strGrp = strGrp;
	}
}
