/*
 * Holds one training course's details from a JSON object, plus an ordered list of day plans, each
 * carrying its own list of actions. setEntPlan copies each scalar key with getString into the
 * given entity. It then hands a non-empty lstDayPlan array to setLstDayPlan(JSONArray), which
 * builds one FindDayPlanEntity per element, lets it parse its lstAct array, and appends it through
 * addLstDayPlan. Every value is kept as a string. A JSON error stops the method where it happens,
 * and only a printed stack trace reports it.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindCourseInfoEntity implements Serializable{
	/**
	 * The version id is fixed, so serialized instances stay readable while the field layout stays
	 * compatible; the day-plan list is serialized along with it, and FindDayPlanEntity also
	 * implements Serializable.
	 */
	private static final long serialVersionUID = 1L;
	private String title;//string 课程名称
	private String calorie;//string 预计消耗的热量
	private String sex;//string 性别 
	private String planId;//string 计划Id
	private String sub_title;//string 副标题
	private String plan_exp;//string 教程说明
	private String big_img;//string 封面图片
	private String video_url;//string 视频链接
	private String diff_grade;//string 难度说明
	private String mech_train;//string 器械训练
	private String cost_time;//string 训练时长
	private String day_cost_time;//string 每日训练时长
	private String join_num;//string 参与人数
	private String coach_uid;//string 教练Id
	private String coach_unm;//string 教练名
	private String coach_auflg;//string 教练验证标识 0：未认证；1：已认证
	private String coach_simg;//string 教练头像

	private String coach_exp;//string 教练说明
	private String strSin;//string  计划是否单次 （0：否；1：是）
	private String singleP_fd_nums;//string  单次计划已训练天数
	private String strJSta;//string  加入标识 （0: 未加入； 1：已加入）
	private String sp_fd_nums;//string  单次订购已完成天数 （strSin=1，返回此值）
	private String strShLbl;//string 是否显示推广标签 （0：不显示；1：显示）
	
	/**
	 * Null until the first day plan is added, and it stays null when the JSON array is empty, so
	 * callers must check for null, not for an empty list.
	 */
	private ArrayList<FindDayPlanEntity> lstDayPlan;
	
	/**
	 * Keys are read in the order written, and getString throws JSONException for a missing key. If
	 * strSin is absent, title through join_num are set and strSin plus every field read after it
	 * stays unchanged (null on a new entity). The argument receives the scalar fields, while day
	 * plans are added to this instance.
	 */
	public void setEntPlan(FindCourseInfoEntity findCourseInfoEntity,JSONObject getJson){
		try {
			findCourseInfoEntity.setTitle(getJson.getString("title"));
			findCourseInfoEntity.setCalorie(getJson.getString("calorie"));
			findCourseInfoEntity.setSex(getJson.getString("sex"));
			findCourseInfoEntity.setPlanId(getJson.getString("planId"));
			findCourseInfoEntity.setSub_title(getJson.getString("sub_title"));

			findCourseInfoEntity.setVideo_url(getJson.getString("video_url"));
			findCourseInfoEntity.setDiff_grade(getJson.getString("diff_grade"));
			findCourseInfoEntity.setMech_train(getJson
					.getString("mech_train"));
			findCourseInfoEntity.setCost_time(getJson.getString("cost_time"));
			findCourseInfoEntity.setDay_cost_time(getJson
					.getString("day_cost_time"));
			findCourseInfoEntity.setJoin_num(getJson
					.getString("join_num"));
			findCourseInfoEntity.setStrSin(getJson
					.getString("strSin"));
			findCourseInfoEntity.setSingleP_fd_nums(getJson
					.getString("singleP_fd_nums"));
			findCourseInfoEntity.setSp_fd_nums(getJson
					.getString("sp_fd_nums"));
			findCourseInfoEntity.setStrJSta(getJson
					.getString("strJSta"));
			findCourseInfoEntity.setCoach_uid(getJson
					.getString("coach_uid"));
			findCourseInfoEntity.setCoach_exp(getJson
					.getString("coach_exp"));
			findCourseInfoEntity.setPlan_exp(getJson
					.getString("plan_exp"));
			findCourseInfoEntity.setBig_img(getJson
					.getString("big_img"));
			findCourseInfoEntity.setCoach_unm(getJson
					.getString("coach_unm"));
			findCourseInfoEntity.setCoach_auflg(getJson
					.getString("coach_auflg"));
			findCourseInfoEntity.setCoach_simg(getJson
					.getString("coach_simg"));
			findCourseInfoEntity.setStrShLbl(getJson.getString("strShLbl"));
			
			// getJSONArray throws instead of returning null when lstDayPlan is missing or not an
			// array, so that case ends in the catch below with every scalar field already set.
			JSONArray lstDayPlanArray=getJson.getJSONArray("lstDayPlan");
			if (null!=lstDayPlanArray) {
				if (lstDayPlanArray.length()>0) {
					setLstDayPlan(lstDayPlanArray);
				}
			}
		
		} catch (JSONException e) {
			// The caller gets no error signal and may hold a partly filled entity.
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends instead of replacing: calling it twice with a 3-element array leaves 6 day plans.
	 * Elements are added in array order.
	 */
	public void setLstDayPlan(JSONArray jar){
		try {
			for (int i = 0; i < jar.length(); i++) {
				
				JSONObject jo=jar.getJSONObject(i);
				FindDayPlanEntity  findDayPlanEntity=new FindDayPlanEntity();
				findDayPlanEntity.setDayplanId(jo.getString("dayplanId"));
				findDayPlanEntity.setNo_day(jo.getString("no_day"));
				findDayPlanEntity.setSex(jo.getString("sex"));
				findDayPlanEntity.setPlan_cmt(jo.getString("plan_cmt"));
				findDayPlanEntity.setCost_time(jo.getString("cost_time"));
				findDayPlanEntity.setCalorie(jo.getString("calorie"));
				findDayPlanEntity.setJoin_num(jo.getString("join_num"));
				findDayPlanEntity.setAct_num(jo.getString("act_num"));
				findDayPlanEntity.setFinish_num(jo.getString("finish_num"));
				
				// Each element must carry lstAct. If it or any earlier key is missing, the
				// exception skips addLstDayPlan for this day and ends the loop, so with 5 elements
				// and a failure at index 2 only days 0 and 1 are kept.
				JSONArray lstActArray=jo.getJSONArray("lstAct");
				if (null!=lstActArray) {
					if (lstActArray.length()>0) {
						findDayPlanEntity.setLstAct(lstActArray);
					}
				}
				
				// Added only after every key parsed, so a half-filled day plan never enters the
				// list.
				addLstDayPlan(findDayPlanEntity);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the list lazily on first use; duplicates are not checked.
	 */
	public void addLstDayPlan(FindDayPlanEntity e){
		if (null==lstDayPlan) {
			lstDayPlan=new ArrayList<FindDayPlanEntity>();
		}
		lstDayPlan.add(e);
	}
	
	/**
	 * Returns the internal list itself, so the caller's changes show up in this entity.
	 */
	public ArrayList<FindDayPlanEntity> getLstDayPlan() {
		return lstDayPlan;
	}

	/**
	 * Replaces the list with the caller's reference and drops previously parsed day plans; later
	 * addLstDayPlan calls write into the caller's list, and passing null brings back lazy
	 * creation.
	 */
	public void setLstDayPlan(ArrayList<FindDayPlanEntity> lstDayPlan) {
		this.lstDayPlan = lstDayPlan;
	}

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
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

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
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

	public String getDay_cost_time() {
		return day_cost_time;
	}

	public void setDay_cost_time(String day_cost_time) {
		this.day_cost_time = day_cost_time;
	}

	public String getJoin_num() {
		return join_num;
	}

	public void setJoin_num(String join_num) {
		this.join_num = join_num;
	}

	public String getCoach_uid() {
		return coach_uid;
	}

	public void setCoach_uid(String coach_uid) {
		this.coach_uid = coach_uid;
	}

	public String getCoach_unm() {
		return coach_unm;
	}

	public void setCoach_unm(String coach_unm) {
		this.coach_unm = coach_unm;
	}

	public String getCoach_auflg() {
		return coach_auflg;
	}

	public void setCoach_auflg(String coach_auflg) {
		this.coach_auflg = coach_auflg;
	}

	public String getCoach_simg() {
		return coach_simg;
	}

	public void setCoach_simg(String coach_simg) {
		this.coach_simg = coach_simg;
	}

	public String getCoach_exp() {
		return coach_exp;
	}

	public void setCoach_exp(String coach_exp) {
		this.coach_exp = coach_exp;
	}

	public String getStrSin() {
		return strSin;
	}

	public void setStrSin(String strSin) {
		this.strSin = strSin;
	}

	public String getSingleP_fd_nums() {
		return singleP_fd_nums;
	}

	public void setSingleP_fd_nums(String singleP_fd_nums) {
		this.singleP_fd_nums = singleP_fd_nums;
	}

	public String getStrJSta() {
		return strJSta;
	}

	public void setStrJSta(String strJSta) {
		this.strJSta = strJSta;
	}

	public String getSp_fd_nums() {
		return sp_fd_nums;
	}

	public void setSp_fd_nums(String sp_fd_nums) {
		this.sp_fd_nums = sp_fd_nums;
	}

	public String getStrShLbl() {
		return strShLbl;
	}

	public void setStrShLbl(String strShLbl) {
		this.strShLbl = strShLbl;
	}	
}
