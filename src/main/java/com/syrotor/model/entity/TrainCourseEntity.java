/*
 * Bundles three lists of FindPlanEntity, lstPlan, lstSinP and lstLb, with a selfRecFlg string; all
 * four are null until set and the setters keep the passed list reference rather than a copy.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

public class TrainCourseEntity {
    private ArrayList<FindPlanEntity> lstPlan;
    private ArrayList<FindPlanEntity> lstSinP;
    private ArrayList<FindPlanEntity> lstLb;
    private String selfRecFlg;
    
    public String getSelfRecFlg() {
        return selfRecFlg;
    }
    /**
     * The parameter is named sState but is stored in selfRecFlg as given.
     */
    public void setSelfRecFlg(String sState) {
        this.selfRecFlg = sState;
    }
    public ArrayList<FindPlanEntity> getLstPlan() {
        return lstPlan;
    }
    public void setLstPlan(ArrayList<FindPlanEntity> lstPlan) {
        this.lstPlan = lstPlan;
    }
    public ArrayList<FindPlanEntity> getLstSinP() {
        return lstSinP;
    }
    public void setLstSinP(ArrayList<FindPlanEntity> lstSinP) {
        this.lstSinP = lstSinP;
    }
    public ArrayList<FindPlanEntity> getLstLb() {
        return lstLb;
    }
    public void setLstLb(ArrayList<FindPlanEntity> lstLb) {
        this.lstLb = lstLb;
    }
    
 
}
