/*
 * Serializable set of share data made of a URL, an image, a title and an info text. It can be
 * filled by the no-argument constructor plus setters, or all at once by the four-argument
 * constructor.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class ShareGuideEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String shareUrl;
	private String shareImg;
	private String shareTitle;
	private String shareInfo;

	public ShareGuideEntity() {
	}

	/**
	 * The arguments come in the order title, info, image, URL, which differs from the order the
	 * fields are declared in. Since all four are Strings, swapped arguments compile without error.
	 */
	public ShareGuideEntity(String shareTitle, String shareInfo, String shareImg, String shareUrl) {
		this.shareTitle = shareTitle;
		this.shareInfo = shareInfo;
		this.shareImg = shareImg;
		this.shareUrl = shareUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(String shareInfo) {
		this.shareInfo = shareInfo;
	}
}
