/*
 * String holder for a quote record with author, content, strDPid and strStat, filled only through
 * setters; every value is null until set.
 */
package com.syrotor.model.entity;

public class FindMaximEntity {
	//名言id
	private String strDPid;
	public String getStrDPid() {
		return strDPid;
	}
	public void setStrDPid(String strDPid) {
		this.strDPid = strDPid;
	}
	public String getStrStat() {
		return strStat;
	}
	public void setStrStat(String strStat) {
		this.strStat = strStat;
	}
	private String strStat;
	
	private String author;
	
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getMottoCon() {
		return mottoCon;
	}
	public void setMottoCon(String mottoCon) {
		this.mottoCon = mottoCon;
	}
	private String mottoCon;

}
