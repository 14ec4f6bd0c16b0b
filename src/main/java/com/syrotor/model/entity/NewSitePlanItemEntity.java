/*
 * Serializable middle level of the site-plan nesting: a day string paired with a list of
 * NewSitePlanItem01Entity. It sits inside NewSitePlanEntity's list, and its own list stays null
 * until set.
 */
package com.syrotor.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class NewSitePlanItemEntity implements Serializable {

	private static final long serialVersionUID = 5086534137545530231L;
	
	private ArrayList<NewSitePlanItem01Entity> userList;
	private String strDay;
	
	public ArrayList<NewSitePlanItem01Entity> getUserList() {
		return userList;
	}
	public void setUserList(ArrayList<NewSitePlanItem01Entity> userList) {
		this.userList = userList;
	}
	public String getStrDay() {
		return strDay;
	}
	public void setStrDay(String strDay) {
		this.strDay = strDay;
	}
	
	
}
