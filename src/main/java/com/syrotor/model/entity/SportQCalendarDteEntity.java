/*
 * Carries the values for one calendar date entry as eighteen String fields, every one null until
 * set, with a plain getter and setter per field and no logic linking them. Instances are collected
 * in the celendardate list of SportQCalendarEntity. Unlike the neighbouring record and calendar
 * beans it does not implement Serializable, so Java serialization of an object graph that contains
 * it fails.
 */
package com.syrotor.model.entity;

public class SportQCalendarDteEntity {
    /**
     * Fields hold text exactly as set; paired values such as sFStep and sTStep or sFDays and
     * sTDays are not checked against each other, so any relation between them is up to the caller.
     */
    private String sFlag;
    private String sDCome;
    private String sTime;
    private String sDis;
    private String sSptNum;
    private String sCal;
    private String sDur;
    private String sFStep;
    private String sTStep;
    private String sWei;
    private String sPType;
    private String sFDays;
    private String sTDays;
    private String sPId;
    private String sName;
    private String sCode;
    private String sType;
    private String sSinFlag;
    
    
    /**
     * The parameter is named strFlag but the value lands in sSinFlag, not sFlag; the two flags are
     * independent fields.
     */
    public void setsSinFlag(String strFlag) {
        this.sSinFlag = strFlag;
    }
    
    public String getsSinFlag() {
        return sSinFlag;
    }
    
    public void setsFlag(String sFlag) {
        this.sFlag = sFlag;
    }

    public String getsFlag() {
        return sFlag;
    }

    public void setsDCome(String sDCome) {
        this.sDCome = sDCome;
    }

    public String getsDCome() {
        return sDCome;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsDis(String sDis) {
        this.sDis = sDis;
    }

    public String getsDis() {
        return sDis;
    }

    public void setsSptNum(String sSptNum) {
        this.sSptNum = sSptNum;
    }

    public String getsSptNum() {
        return sSptNum;
    }

    public void setsCal(String sCal) {
        this.sCal = sCal;
    }

    public String getsCal() {
        return sCal;
    }

    public void setsDur(String sDur) {
        this.sDur = sDur;
    }

    public String getsDur() {
        return sDur;
    }

    public void setsFStep(String sFStep) {
        this.sFStep = sFStep;
    }

    public String getsFStep() {
        return sFStep;
    }

    public void setsTStep(String sTStep) {
        this.sTStep = sTStep;
    }

    public String getsTStep() {
        return sTStep;
    }

    public void setsWei(String sWei) {
        this.sWei = sWei;
    }

    public String getsWei() {
        return sWei;
    }

    public void setsPType(String sPType) {
        this.sPType = sPType;
    }

    public String getsPType() {
        return sPType;
    }

    public void setsFDays(String sFDays) {
        this.sFDays = sFDays;
    }

    public String getsFDays() {
        return sFDays;
    }

    public void setsTDays(String sTDays) {
        this.sTDays = sTDays;
    }

    public String getsTDays() {
        return sTDays;
    }

    public void setsPId(String sPId) {
        this.sPId = sPId;
    }

    public String getsPId() {
        return sPId;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsName() {
        return sName;
    }

    public void setsCode(String sCode) {
        this.sCode = sCode;
    }

    public String getsCode() {
        return sCode;
    }

    public void setsType(String sType) {
        this.sType = sType;
    }

    public String getsType() {
        return sType;
    }
    
    
}
