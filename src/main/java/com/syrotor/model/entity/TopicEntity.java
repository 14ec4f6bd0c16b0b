/*
 * Describes one topic entry as twelve String fields in a Serializable bean with a fixed
 * serialVersionUID. It can be built empty and filled through setters, or built with the
 * ten-argument constructor, which fills every field except sMUrl and tpId; those two stay null
 * until their setters run.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class TopicEntity implements Serializable {

    private static final long serialVersionUID = 1048199729203353363L;
    
    private String sIcon;
    private String sBUrl;
    private String sMUrl;
    private String sTpCon;
    private String sptFlg;
    private String sType;
    private String sBigImg;
    private String sLesT;
    private String sPtId;
    private String tpcLbl;
    private String sLesLnk;
    private String tpId;
    
    public String getsPtId(){
    	return this.sPtId;
    }
    
    public void setsPtId(String s){
    	this.sPtId=s;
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

    public String getsBigImg() {
        return sBigImg;
    }

    public void setsBigImg(String sBigImg) {
        this.sBigImg = sBigImg;
    }

    
    
    public String getsLesLnk() {
        return sLesLnk;
    }

    public void setsLesLnk(String sLesLnk) {
        this.sLesLnk = sLesLnk;
    }

    public String getsLesT() {
        return sLesT;
    }

    public void setsLesT(String sLesT) {
        this.sLesT = sLesT;
    }


    
    public String getSptFlg() {
        return sptFlg;
    }

    public void setSptFlg(String sptFlg) {
        this.sptFlg = sptFlg;
    }

    public String getsBUrl() {
        return sBUrl;
    }

    public void setsBUrl(String sBUrl) {
        this.sBUrl = sBUrl;
    }

    public String getsMUrl() {
        return sMUrl;
    }

    public void setsMUrl(String sMUrl) {
        this.sMUrl = sMUrl;
    }

    public String getsType() {
        return sType;
    }

    public void setsType(String sType) {
        this.sType = sType;
    }

    public String getTpcLbl() {
        return tpcLbl;
    }

    public void setTpcLbl(String tpcLbl) {
        this.tpcLbl = tpcLbl;
    }

    public String getTpId() {
        return tpId;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    /**
     * Leaves every field null; use this with setters when not all ten constructor values are
     * known.
     */
    public TopicEntity() {
        super();
    }

    /**
     * Several parameter names differ from the fields they fill: sLesFlag goes to sptFlg, sSptType
     * to sType, sTpTitle to sLesT and sLesUrl to sLesLnk. All ten parameters are Strings, so
     * passing them in the wrong order compiles and silently puts values in the wrong fields.
     */
    public TopicEntity(String sIcon, String sBUrl, String sTpCon,
            String sLesFlag, String sSptType, String sBigImg, String sTpTitle,
            String sPtId, String tpcLbl, String sLesUrl) {
        super();
        this.sIcon = sIcon;
        this.sBUrl = sBUrl;
        this.sTpCon = sTpCon;
        this.sptFlg = sLesFlag;
        this.sType = sSptType;
        this.sBigImg = sBigImg;
        this.sLesT = sTpTitle;
        this.sPtId = sPtId;
        this.tpcLbl = tpcLbl;
        this.sLesLnk = sLesUrl;
    }
    
    

    

    

    
    
    
    
}
