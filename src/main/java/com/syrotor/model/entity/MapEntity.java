/*
 * Serializable key/value pair of strings. It does not override equals or hashCode, so two
 * instances with the same key and value still count as different in sets and maps.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class MapEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
