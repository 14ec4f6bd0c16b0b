/*
 * Serializable record of a photo holding its image URLs, upload date, the uploader's icon URL, id
 * and name, all filled through setters.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class PhotoInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String imgUrl;
	private String smallImg;
	private String uploadDate;
	private String userIconUrl;
	/**
	 * userId is an int defaulting to 0, unlike the String user ids in several other entities here.
	 */
	private int userId;
	private String userName;

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	public void setUserIconUrl(String userIconUrl) {
		this.userIconUrl = userIconUrl;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
