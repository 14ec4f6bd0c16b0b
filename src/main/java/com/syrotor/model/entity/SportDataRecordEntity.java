/*
 * Holds one sport data record as a mutable bean of String fields, each null until its setter runs,
 * with no validation, parsing or conversion of the values passed in. SportsCalendarEntity groups
 * these records per period and SptDataRecEntity nests them in lists of lists, so whatever a setter
 * stores reaches those containers unchanged. It implements Serializable, and since every field is
 * a String an instance can be serialized inside a SportsCalendarEntity. Two fields have two
 * accessor pairs each, so either spelling reads and writes the same value.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class SportDataRecordEntity implements Serializable {
    /**
     * Every field is a String, so numeric-looking values are stored as text and any arithmetic on
     * them is left to the caller after parsing.
     */
    private String strDay;
    private String strMonth;
    private String strLast;
    private String strSptCal;
    private String strSptCst;
    private String strSptAct;
    private String strSptTp;
    private String strStat;
    private String strTtlDay;
    private String strPlanTitle;
    private String strPId;
    private String strNoday;
    private String strDate;
    private String strDistance;
    /**
     * sDaySptId is reached through both setSDaySptId/getSDaySptId and setsDaySptId/getsDaySptId;
     * writing through one pair is visible through the other.
     */
    private String sDaySptId;
    private String strDist;
    private String sGrp;
    private String sSptId;
    private String strHisId;
    private String sSin;
    private String sTime;
    private String strDataSrc;
    
   
    
    
    /**
     * Stores the argument as given, including null; there is no check on format or emptiness.
     */
    public void setStrHisId(String gbaVal) {
       this.strHisId = gbaVal;
    }
    
    public String getStrHisId() {
        return strHisId;
    }
    
    public void setStrDist(String dis) {
        this.strDist = dis;
    }
    
    public String getStrDist() {
        return strDist;
    }
    
    /**
     * Same field as setsDaySptId further down; keep the two in agreement if either gains logic.
     */
    public void setSDaySptId(String daySptId) {
        this.sDaySptId = daySptId;
    }
    
    public String getSDaySptId() {
        return sDaySptId;
    }
    
    public void setStrDate(String date) {
        this.strDate = date;
    }
    
    public String getStrDate() {
        return strDate;
    }
    
    public void setStrDistance(String distance) {
        this.strDistance = distance;
    }
    
    public String getStrDistance() {
        return strDistance;
    }
    
    public void setStrNoday(String noday) {
        this.strNoday = noday;
    }
    
    public String getStrNoday() {
        return strNoday;
    }
    
    public void setStrPId(String pid) {
        this.strPId = pid;
    }
    
    public String getStrPId() {
        return strPId;
    }
    
    public void setStrPlanTitle(String strPlanTitle) {
        this.strPlanTitle = strPlanTitle;
    }

    public String getStrPlanTitle() {
        return strPlanTitle;
    }

    public void setStrTtlDay(String strTtlDay) {
        this.strTtlDay = strTtlDay;
    }

    /**
     * Reads strTtlDay, the same field getStrTtlDay returns, so both getters always give the same
     * value.
     */
    public String getSrTtlDay() {
        return strTtlDay;
    }

    public void setStrStat(String strState) {
        this.strStat = strState;
    }

    public String getStrStat() {
        return strStat;
    }

    public void setStrSptTp(String strSptTp) {
        this.strSptTp = strSptTp;
    }

    public String getStrSptTp() {
        return strSptTp;
    }

    public void setStrSptCst(String strSptCst) {
        this.strSptCst = strSptCst;
    }

    public String getStrSptCst() {
        return strSptCst;
    }

    public void setStrSptCal(String strSptCal) {
        this.strSptCal = strSptCal;
    }

    public String getStrSptCal() {
        return strSptCal;
    }

    public void setStrLast(String strLast) {
        this.strLast = strLast;
    }

    public String getStrLast() {
        return strLast;
    }

    public void setStrMonth(String strMonth) {
        this.strMonth = strMonth;
    }

    public String getStrMonth() {
        return strMonth;
    }

    public void setStrDay(String strDay) {
        this.strDay = strDay;
    }

    public String getStrDay() {
        return strDay;
    }

    /**
     * Accessors from here on use the lowercase-s naming (getsSptId, setsGrp and so on), which
     * differs from the getS... spelling above; callers must use the exact method names.
     */
    public String getsSptId() {
        return sSptId;
    }

    public void setsSptId(String sSptId) {
        this.sSptId = sSptId;
    }

    public String getsGrp() {
        return sGrp;
    }

    public void setsGrp(String sGrp) {
        this.sGrp = sGrp;
    }

    public String getsSin() {
        return sSin;
    }

    public void setsSin(String sSin) {
        this.sSin = sSin;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public String getStrDataSrc() {
        return strDataSrc;
    }

    public void setStrDataSrc(String strDataSrc) {
        this.strDataSrc = strDataSrc;
    }

    public String getStrSptAct() {
        return strSptAct;
    }

    public void setStrSptAct(String strSptAct) {
        this.strSptAct = strSptAct;
    }

    /**
     * Second accessor pair for sDaySptId, sharing state with setSDaySptId and getSDaySptId.
     */
    public String getsDaySptId() {
        return sDaySptId;
    }

    public void setsDaySptId(String sDaySptId) {
        this.sDaySptId = sDaySptId;
    }

    /**
     * Reads the same field as getSrTtlDay.
     */
    public String getStrTtlDay() {
        return strTtlDay;
    }

    
    
    
    
}
