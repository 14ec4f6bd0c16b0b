/*
 * Serializable holder of four strings: a link URL, an image URL, the text in strCon and a title.
 * Each has a getter and a setter, and none of them is checked.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class LatestEditonUpdateEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String linkUrl;
	private String imgUrl;
	private String strCon;
	private String title;

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getStrCon() {
		return strCon;
	}

	public void setStrCon(String strCon) {
		this.strCon = strCon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
