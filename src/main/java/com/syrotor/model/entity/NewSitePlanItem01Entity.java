/*
 * Serializable innermost level of the site-plan nesting: three string fields kept in lists inside
 * NewSitePlanItemEntity, set and read through plain accessors with no validation.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class NewSitePlanItem01Entity implements Serializable {

	/**
	 * This value matches the other two site-plan classes; changing it makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 5086534137545530231L;

	private String strSI;
	private String strSex;
	private String strUid;
	public String getStrSI() {
		return strSI;
	}
	public void setStrSI(String strSI) {
		this.strSI = strSI;
	}
	public String getStrSex() {
		return strSex;
	}
	public void setStrSex(String strSex) {
		this.strSex = strSex;
	}
	public String getStrUid() {
		return strUid;
	}
	public void setStrUid(String strUid) {
		this.strUid = strUid;
	}
}
