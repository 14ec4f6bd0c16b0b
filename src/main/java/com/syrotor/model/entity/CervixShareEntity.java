/*
 * Serializable holder of a user name and a count, with count kept as a String, so a caller must
 * parse it to use it as a number.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class CervixShareEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;
	private String count;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
