/*
 * Serializable wrapper for one token string, with a getter and a setter.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class GetTokenEnetity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
