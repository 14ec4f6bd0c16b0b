/*
 * Holds one day of a course plan and its actions, with every value kept as a string.
 * setLstAct(JSONArray) turns each JSON element into a FindCourseActEntity and appends it through
 * addLstAct. strStat and showImgFlg are never read from JSON here and change only through their
 * setters.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindDayPlanEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String dayplanId;//integer 每天训练的计划id
	private String no_day;//integer 第几天
	private String sex;//integer 所属的 0:男性,1:女性
	
	private String plan_cmt;//string 每天计划的简要说明
	private String cost_time;//string 每天计划训练的总分钟数
	private String calorie;//string 每天计划训训练消耗热量 
	
	private String join_num;//integer 每天加入的人数
	private String act_num;//integer 每天训练的动作总数
	private String finish_num;//integer 完成的动作总数
	
	private String strStat;//String 培训当前状态标识  0 未开始 1 已完成 2 加入
	
	/**
	 * Null until the first action is added, so an empty action array leaves it null.
	 */
	private ArrayList<FindCourseActEntity> lstAct;
	
	private String showImgFlg;//是否展示每日计划鼓励图标
	
	/**
	 * Defaults to "0" when the flag was never set, so callers can compare with equals without a
	 * null check; an explicit setShowImgFlg(null) also yields "0".
	 */
	public String getShowImgFlg() {
		if(showImgFlg==null){
			return "0";
		}
		return showImgFlg;
	}

	public void setShowImgFlg(String showImgFlg) {
		this.showImgFlg = showImgFlg;
	}

	/**
	 * Appends in array order without clearing. A missing key in element i throws, so actions 0 to
	 * i-1 are kept and the rest are dropped, and the error is only printed.
	 */
	public void setLstAct(JSONArray jar){
		try {
			for (int i = 0; i < jar.length(); i++) {
				JSONObject jo=jar.getJSONObject(i);
				FindCourseActEntity findCourseActEntity=new FindCourseActEntity();
				
				findCourseActEntity.setActExpId(jo.getString("actExpId"));
				findCourseActEntity.setActExpTitle(jo.getString("actExpTitle"));
				findCourseActEntity.setDegreeDiff(jo.getString("degreeDiff"));
				findCourseActEntity.setTrainPart(jo.getString("trainPart"));
				findCourseActEntity.setMechTrain(jo.getString("mechTrain"));
				findCourseActEntity.setComment(jo.getString("comment"));
				findCourseActEntity.setActVideo(jo.getString("actVideo"));
				findCourseActEntity.setActVideoSimg(jo.getString("actVideoSimg"));
				findCourseActEntity.setActloop_num(jo.getString("actloop_num"));
				findCourseActEntity.setActgrp_num(jo.getString("actgrp_num"));
				findCourseActEntity.setRestTime(jo.getString("restTime"));
				findCourseActEntity.setCostTime(jo.getString("costTime"));
				findCourseActEntity.setStrCSecFlg(jo.getString("strCSecFlg"));
				findCourseActEntity.setStrCSecs(jo.getString("strCSecs"));
				
				// Added only after all fourteen keys were read, so a partly filled action never
				// enters the list.
				addLstAct(findCourseActEntity);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the list lazily on first use; duplicate actions are not filtered.
	 */
	public void addLstAct(FindCourseActEntity e){
		if (null==lstAct) {
			lstAct=new ArrayList<FindCourseActEntity>();
		}
		lstAct.add(e);
	}

	public String getDayplanId() {
		return dayplanId;
	}

	public void setDayplanId(String dayplanId) {
		this.dayplanId = dayplanId;
	}

	public String getNo_day() {
		return no_day;
	}

	public void setNo_day(String no_day) {
		this.no_day = no_day;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPlan_cmt() {
		return plan_cmt;
	}

	public void setPlan_cmt(String plan_cmt) {
		this.plan_cmt = plan_cmt;
	}

	public String getCost_time() {
		return cost_time;
	}

	public void setCost_time(String cost_time) {
		this.cost_time = cost_time;
	}

	public String getCalorie() {
		return calorie;
	}

	public void setCalorie(String calorie) {
		this.calorie = calorie;
	}

	public String getJoin_num() {
		return join_num;
	}

	public void setJoin_num(String join_num) {
		this.join_num = join_num;
	}

	public String getFinish_num() {
		return finish_num;
	}

	public void setFinish_num(String finish_num) {
		this.finish_num = finish_num;
	}

	public String getAct_num() {
		return act_num;
	}

	public void setAct_num(String act_num) {
		this.act_num = act_num;
	}

	/**
	 * Returns the internal list, or null if no action was ever added.
	 */
	public ArrayList<FindCourseActEntity> getLstAct() {
		return lstAct;
	}

	/**
	 * Replaces the list with the caller's reference; later addLstAct calls write into that same
	 * list.
	 */
	public void setLstAct(ArrayList<FindCourseActEntity> lstAct) {
		this.lstAct = lstAct;
	}

	public String getStrStat() {
		return strStat;
	}

	public void setStrStat(String strStat) {
		this.strStat = strStat;
	}
	
}
