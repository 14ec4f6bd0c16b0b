/*
 * Holds seven count-style values, all kept as Strings, with a no-argument constructor that leaves
 * every field null and a seven-argument constructor that sets them all.
 */
package com.syrotor.db.orm.entity;

public class Kindnum {
	private String infoNum;
	private String fansNum;
	private String friNum;
	private String t003Num;
	private String msgNum;
	private String bk01;
	private String bk02;
	public Kindnum(){
		
	}
	public Kindnum(String infoNum, String fansNum, String friNum,
			String t003Num, String msgNum, String bk01, String bk02) {
		// super() calls Object's constructor, which the compiler would insert anyway, so removing
		// it changes nothing.
		super();
		this.infoNum = infoNum;
		this.fansNum = fansNum;
		this.friNum = friNum;
		this.t003Num = t003Num;
		this.msgNum = msgNum;
		this.bk01 = bk01;
		this.bk02 = bk02;
	}
	public String getInfoNum() {
		return infoNum;
	}
	public void setInfoNum(String infoNum) {
		this.infoNum = infoNum;
	}
	public String getFansNum() {
		return fansNum;
	}
	public void setFansNum(String fansNum) {
		this.fansNum = fansNum;
	}
	public String getFriNum() {
		return friNum;
	}
	public void setFriNum(String friNum) {
		this.friNum = friNum;
	}
	/**
	 * JavaBeans introspection names this property t003Num, matching the field, because only the
	 * first character of T003Num is uppercase.
	 */
	public String getT003Num() {
		return t003Num;
	}
	public void setT003Num(String t003Num) {
		this.t003Num = t003Num;
	}
	public String getMsgNum() {
		return msgNum;
	}
	public void setMsgNum(String msgNum) {
		this.msgNum = msgNum;
	}
	public String getBk01() {
		return bk01;
	}
	public void setBk01(String bk01) {
		this.bk01 = bk01;
	}
	public String getBk02() {
		return bk02;
	}
	public void setBk02(String bk02) {
		this.bk02 = bk02;
	}
	
	
}
