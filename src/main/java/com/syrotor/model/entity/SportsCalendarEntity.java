/*
 * Groups the SportDataRecordEntity records for one period, labelled by the strYm and strYMD
 * strings, in a Serializable bean whose fixed serialVersionUID keeps serialized forms matched as
 * long as the fields change compatibly.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SportsCalendarEntity implements Serializable {
    private static final long serialVersionUID = -662234605262155348L;
    private String strYm;
    private String strYMD;
    /**
     * Null until setDataList runs, unlike the lists in SportQCalendarEntity; callers must check
     * before iterating.
     */
    private ArrayList<SportDataRecordEntity> dataList;
    
    public String getStrYm() {
        return strYm;
    }
    
    public void setStrYm(String strYm) {
        this.strYm = strYm;
    }

    public ArrayList<SportDataRecordEntity> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<SportDataRecordEntity> dataList) {
        this.dataList = dataList;
    }

    public String getStrYMD() {
        return strYMD;
    }

    public void setStrYMD(String strYMD) {
        this.strYMD = strYMD;
    }

    
    
}
