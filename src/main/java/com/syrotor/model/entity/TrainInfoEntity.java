/*
 * Carries the details of one training plan as String fields plus a list of SingleTrainInfoEntity
 * in sinList, in a Serializable bean. Every value, whatever it holds, is kept as text, so callers
 * parse it when they need a number. serialVersionUID is fixed at 1L, so serialized forms are
 * matched by that value rather than by a computed class hash, and changing fields without changing
 * it lets old data load with added fields left at their defaults.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * Field names mix camelCase and underscores; the accessor names follow each field exactly
     * (getDiff_grade, getSp_fd_nums), so renaming a field means renaming its accessors as well,
     * since callers depend on those names.
     */
    private String planId;
    private String title;
    private String diff_grade;
    private String mech_train;
    private String cost_time;
    private String calorie;
    private String join_num;
    private String plan_exp;
    private String big_img;
    private String trainPart;
    private String avgcsttime;
    private String sp_fd_nums;
    private String singleP_fd_nums;
    private String strJSta;
    /**
     * strNextDay, strLastDay and strSysDay are independent strings; nothing here keeps them
     * consistent with each other.
     */
    private String strNextDay;
    private String strLastDay;
    private String strSysDay;
    
    /**
     * Explicitly null, so getSinList returns null until setSinList is called; callers must check
     * before iterating.
     */
    private ArrayList<SingleTrainInfoEntity> sinList = null;

    
    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getDiff_grade() {
        return diff_grade;
    }

    public void setDiff_grade(String diff_grade) {
        this.diff_grade = diff_grade;
    }

    public String getMech_train() {
        return mech_train;
    }

    public void setMech_train(String mech_train) {
        this.mech_train = mech_train;
    }

    public String getCost_time() {
        return cost_time;
    }

    public void setCost_time(String cost_time) {
        this.cost_time = cost_time;
    }

    public String getJoin_num() {
        return join_num;
    }

    public void setJoin_num(String join_num) {
        this.join_num = join_num;
    }

    public String getPlan_exp() {
        return plan_exp;
    }

    public void setPlan_exp(String plan_exp) {
        this.plan_exp = plan_exp;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getTrainPart() {
        return trainPart;
    }

    public void setTrainPart(String trainPart) {
        this.trainPart = trainPart;
    }
    
    public String getAvgcsttime() {
        return avgcsttime;
    }

    public void setAvgcsttime(String avgcsttime) {
        this.avgcsttime = avgcsttime;
    }

    public ArrayList<SingleTrainInfoEntity> getSinList() {
        return sinList;
    }

    public String getSp_fd_nums() {
        return sp_fd_nums;
    }

    public void setSp_fd_nums(String sp_fd_nums) {
        this.sp_fd_nums = sp_fd_nums;
    }

    public String getSingleP_fd_nums() {
        return singleP_fd_nums;
    }

    public void setSingleP_fd_nums(String singleP_fd_nums) {
        this.singleP_fd_nums = singleP_fd_nums;
    }

    public void setSinList(ArrayList<SingleTrainInfoEntity> sinList) {
        this.sinList = sinList;
    }

    public String getStrJSta() {
        return strJSta;
    }

    public void setStrJSta(String strJSta) {
        this.strJSta = strJSta;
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
    
    
}
