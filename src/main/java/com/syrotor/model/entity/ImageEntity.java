/*
 * Serializable set of three image URL strings for big, mid and small sizes. bigImg and midImg have
 * getters, and smallImg has only a setter.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class ImageEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String bigImg;
	private String midImg;
	private String smallImg;

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public String getMidImg() {
		return midImg;
	}

	public void setMidImg(String midImg) {
		this.midImg = midImg;
	}

	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}
}
