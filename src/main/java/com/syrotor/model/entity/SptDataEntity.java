/*
 * Holds the totalDistance, totalKaluli, totalTimes and totalCount values plus a limited value, all
 * as Strings, in a Serializable bean with a fixed serialVersionUID. No field is computed here;
 * whoever fills it must supply already-summed values, and each getter returns null until its
 * setter runs.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class SptDataEntity implements Serializable {

    private static final long serialVersionUID = -4362815234565059144L;
    
    private String totalDistance;
    private String totalKaluli;
    private String totalTimes;
    private String totalCount;
    /**
     * Stored as text like the totals; nothing here interprets it.
     */
    private String limited;
    
    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }
    
    public String getTotalKaluli() {
        return totalKaluli;
    }

    public void setTotalKaluli(String totalKaluli) {
        this.totalKaluli = totalKaluli;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getTotalCount() {
        return totalCount;
    }

    
    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getLimited() {
        return limited;
    }

    public void setLimited(String limited) {
        this.limited = limited;
    }
    
    
    
}
