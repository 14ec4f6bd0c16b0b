/*
 * Aggregates calendar data: six String summary values, two nested String lists and a list of
 * SportQCalendarDteEntity entries. The three lists start empty rather than null, so getters return
 * a usable list until a setter replaces it, possibly with null.
 */
package com.syrotor.model.entity;

import java.util.ArrayList;

public class SportQCalendarEntity {
	private String sCDur;
	private String sCFre;
	private String sCDays;
	private String sCCal;
	private String sCDis;
	private String sMCDays;
	/**
	 * Getters return the live list, so callers that add to it change this object's state; setters
	 * swap the reference without copying.
	 */
	private ArrayList<ArrayList<String>> date = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<String>> continuedate = new ArrayList<ArrayList<String>>();
	private ArrayList<SportQCalendarDteEntity> celendardate = new ArrayList<SportQCalendarDteEntity>();
	public void setContinuedate(ArrayList<ArrayList<String>> continuedate) {
		this.continuedate = continuedate;
	}
	public ArrayList<ArrayList<String>> getContinuedate() {
		return continuedate;
	}
	public void setdate(ArrayList<ArrayList<String>> date) {
		this.date = date;
	}
	public ArrayList<ArrayList<String>> getdate() {
		return date;
	}
	/**
	 * celendardate holds one SportQCalendarDteEntity per entry; replacing it drops the previous
	 * list entirely rather than merging.
	 */
	public void setcelendardate(ArrayList<SportQCalendarDteEntity> celendardate) {
		this.celendardate = celendardate;
	}
	public ArrayList<SportQCalendarDteEntity> getcelendardate() {
		return celendardate;
	}
	public void setsMCDays(String sMCDays) {
		this.sMCDays = sMCDays;
	}
	public String getsMCDays() {
		return sMCDays;
	}
	public void setsCDays(String sCDays) {
		this.sCDays = sCDays;
	}
	public String getsCDays() {
		return sCDays;
	}
	public void setsCCal(String sCCal) {
		this.sCCal = sCCal;
	}
	public String getsCCal() {
		return sCCal;
	}
	public void setsCDis(String sCDis) {
		this.sCDis = sCDis;
	}
	public String getsCDis() {
		return sCDis;
	}
	public void setsCDur(String sCDur) {
		this.sCDur = sCDur;
	}
	public String getsCDur() {
		return sCDur;
	}
	public void setsCFre(String sCFre) {
		this.sCFre = sCFre;
	}
	public String getsCFre() {
		return sCFre;
	}
	
}
