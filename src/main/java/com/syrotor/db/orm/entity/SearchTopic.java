/*
 * Pairs a String name with a String insert time, set by the two-argument constructor or by
 * setters, with no checks.
 */
package com.syrotor.db.orm.entity;

/**
 * SearchTopic entity.
 */

public class SearchTopic {

	// Fields

	private String sName;
	private String insertTime;

	// Constructors

	/** default constructor */
	public SearchTopic() {
	}

	/** full constructor */
	public SearchTopic(String sName, String insertTime) {
		this.sName = sName;
		this.insertTime = insertTime;
	}

	// Property accessors

	public String getSName() {
		// JavaBeans introspection names this property SName, not sName, because its first two
		// letters are uppercase.
		return this.sName;
	}

	public void setSName(String sName) {
		this.sName = sName;
	}

	public String getInsertTime() {
		return this.insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

}
