/*
 * Packages sport records for output: records grouped as lists of SportDataRecordEntity, a
 * strHasNext marker, a month list and two lists of UserContinuousSportDateEntity. It does not
 * implement Serializable, and every field stays null until set.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

public class SptDataRecEntity {

    /**
     * Each inner list is one group of records; the grouping rule is set by whoever builds the
     * object, not here.
     */
    private ArrayList<ArrayList<SportDataRecordEntity>> list;
    private String strHasNext;
    private ArrayList<String> monthList;
    /**
     * dayList and courseList share the element type, so the same UserContinuousSportDateEntity
     * shape serves both; they stay distinct only by which setter is used.
     */
    private ArrayList<UserContinuousSportDateEntity> dayList;
    private ArrayList<UserContinuousSportDateEntity> courseList;
    
    
    public ArrayList<ArrayList<SportDataRecordEntity>> getList() {
        return list;
    }

    public void setList(ArrayList<ArrayList<SportDataRecordEntity>> list) {
        this.list = list;
    }

    public String getStrHasNext() {
        return strHasNext;
    }

    public void setStrHasNext(String strHasNext) {
        this.strHasNext = strHasNext;
    }

    public ArrayList<UserContinuousSportDateEntity> getDayList() {
        return dayList;
    }

    public void setDayList(ArrayList<UserContinuousSportDateEntity> dayList) {
        this.dayList = dayList;
    }

    public ArrayList<String> getMonthList() {
        return monthList;
    }

    public void setMonthList(ArrayList<String> monthList) {
        this.monthList = monthList;
    }

    public ArrayList<UserContinuousSportDateEntity> getCourseList() {
        return courseList;
    }

    public void setCourseList(ArrayList<UserContinuousSportDateEntity> courseList) {
        this.courseList = courseList;
    }


    
    
    
}
