/*
 * Holds strYm with a list of lists in lstCntDay and a String list in courseList; SptDataRecEntity
 * uses it as the element of both dayList and courseList. The lists are null until set.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

public class UserContinuousSportDateEntity {

    private String strYm;
    private ArrayList<ArrayList<String>> lstCntDay;
    private ArrayList<String> courseList;
    
    
    
    /**
     * The parameter is named strYmd but the value is stored in strYm as given.
     */
    public void setStrYm(String strYmd) {
        this.strYm = strYmd;
    }
    
    public String getStrYm() {
        return strYm;
    }

    public ArrayList<String> getCourseList() {
        return courseList;
    }

    public void setCourseList(ArrayList<String> courseList) {
        this.courseList = courseList;
    }

    public void setLstCntDay(ArrayList<ArrayList<String>> lstCntDay) {
        this.lstCntDay = lstCntDay;
    }

    public ArrayList<ArrayList<String>> getLstCntDay() {
        return lstCntDay;
    }
}
