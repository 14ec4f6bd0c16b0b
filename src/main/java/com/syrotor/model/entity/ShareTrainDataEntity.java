/*
 * Groups a title, a description, an icon URL and a URL as public, non-final strings; the
 * constructor sets all four, and callers can still reassign them directly.
 */
package com.syrotor.model.entity;

public class ShareTrainDataEntity {

	public String title;
	public String description;
	public String iconurl;
	public String url;

	public ShareTrainDataEntity(String title, String description, String iconurl, String url) {
		this.title = title;
		this.description = description;
		this.iconurl = iconurl;
		this.url = url;
	}

}
