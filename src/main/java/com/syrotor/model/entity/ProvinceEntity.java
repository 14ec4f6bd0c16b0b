/*
 * Serializable pair of a province name and a province code, each with a getter and a setter.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class ProvinceEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String provinceName;
	/**
	 * The code is a String, so leading zeros are kept.
	 */
	private String provinceCode;

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
}
