/*
 * Plain holder for two path strings, an image and its thumbnail; unlike the sibling entities it
 * does not implement Serializable.
 */
package com.syrotor.model.entity;

/**
 * SD卡中图片实体类
 */
public class SDCardImageEntity {

	private String imgPath;			//原图存放路径
	private String imgThumbPath;		//缩略图存放路径
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getImgThumbPath() {
		return imgThumbPath;
	}
	public void setImgThumbPath(String imgThumbPath) {
		this.imgThumbPath = imgThumbPath;
	}
	
}
