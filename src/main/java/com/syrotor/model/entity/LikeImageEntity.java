/*
 * A serializable bean holding three strings through accessors; strSex can be set but has no
 * getter.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class LikeImageEntity implements Serializable {
	/**
	 * A fixed serialVersionUID lets saved instances deserialize after recompiling while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String strSI;
	private String strUid;
	private String strSex;

	public String getStrSI() {
		return strSI;
	}

	public void setStrSI(String strSI) {
		this.strSI = strSI;
	}

	public String getStrUid() {
		return strUid;
	}

	public void setStrUid(String strUid) {
		this.strUid = strUid;
	}

	public void setStrSex(String strSex) {
		this.strSex = strSex;
	}
}
