/*
 * Pairs a String info id with a String update flag, set by the two-argument constructor or by
 * setters. The flag is free text, with no allowed values enforced here.
 */
package com.syrotor.db.orm.entity;

/**
 * SysFlgInfo entity.
 */

public class SysFlgInfo {

	// Fields

	private String infoId;
	private String updateFlg;

	// Constructors

	/** default constructor */
	public SysFlgInfo() {
	}

	/** full constructor */
	public SysFlgInfo(String infoId, String updateFlg) {
		this.infoId = infoId;
		this.updateFlg = updateFlg;
	}

	// Property accessors

	public String getInfoId() {
		return this.infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getUpdateFlg() {
		return this.updateFlg;
	}

	public void setUpdateFlg(String updateFlg) {
		this.updateFlg = updateFlg;
	}

}
