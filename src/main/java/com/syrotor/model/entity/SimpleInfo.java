/*
 * Serializable record of a user name and four image URL strings (background, image, large and
 * thumbnail), each filled through a setter.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class SimpleInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String bgurl;
	private String imageurl;
	private String largeurl;
	private String thumburl;
	private String userName;

	public void setBgurl(String bgurl) {
		this.bgurl = bgurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public void setLargeurl(String largeurl) {
		this.largeurl = largeurl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
