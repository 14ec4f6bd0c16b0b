/*
 * Holds eight text fields describing one item with image references and labels, and has no
 * behaviour of its own. Objects are built either with the full constructor or empty and then
 * filled through the setters. No field is checked or converted.
 */
package com.syrotor.db.orm.entity;

public class WaterMark {
	
	private String comment;
	private String label;
	private String bigImg;
	private String smImg;
	private String detImg;
	private String restDay;
	private String dOrd;
	private String detProp;
	
	public WaterMark(){}

	/**
	 * Assigns the eight String arguments in declaration order; since all share one type, a
	 * misplaced argument is not caught at compile time.
	 */
	public WaterMark(String comment, String label, String bigImg,
			String smImg, String detImg, String restDay, String dOrd,
			String detProp) {
		super();
		this.comment = comment;
		this.label = label;
		this.bigImg = bigImg;
		this.smImg = smImg;
		this.detImg = detImg;
		this.restDay = restDay;
		this.dOrd = dOrd;
		this.detProp = detProp;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public String getSmImg() {
		return smImg;
	}

	public void setSmImg(String smImg) {
		this.smImg = smImg;
	}

	public String getDetImg() {
		return detImg;
	}

	public void setDetImg(String detImg) {
		this.detImg = detImg;
	}

	public String getRestDay() {
		return restDay;
	}

	public void setRestDay(String restDay) {
		this.restDay = restDay;
	}

	/**
	 * Under JavaBeans naming, getDOrd and setDOrd expose a property called "DOrd" rather than
	 * "dOrd", because decapitalization leaves unchanged any name whose first two letters are
	 * capitals.
	 */
	public String getDOrd() {
		return dOrd;
	}

	public void setDOrd(String dOrd) {
		this.dOrd = dOrd;
	}

	public String getDetProp() {
		return detProp;
	}

	public void setDetProp(String detProp) {
		this.detProp = detProp;
	}

	
	
}
