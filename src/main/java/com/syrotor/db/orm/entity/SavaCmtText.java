/*
 * Pairs a String id with its String text. Both are null after the no-argument constructor and are
 * set together by the two-argument one or separately by setters, with no checks on either.
 */
package com.syrotor.db.orm.entity;

/**
 * SavaCmtText entity.
 */

public class SavaCmtText {

	// Fields

	private String sptCmtId;
	private String sptCmtText;

	// Constructors

	/** default constructor */
	public SavaCmtText() {
	}

	/** full constructor */
	public SavaCmtText(String sptCmtId, String sptCmtText) {
		this.sptCmtId = sptCmtId;
		this.sptCmtText = sptCmtText;
	}

	// Property accessors

	public String getSptCmtId() {
		return this.sptCmtId;
	}

	public void setSptCmtId(String sptCmtId) {
		this.sptCmtId = sptCmtId;
	}

	public String getSptCmtText() {
		return this.sptCmtText;
	}

	public void setSptCmtText(String sptCmtText) {
		this.sptCmtText = sptCmtText;
	}

}
