/*
 * Pairs a site name with the time it was inserted, both kept as Strings. The time is free text
 * with no format enforced, so values sort by string order, which matches chronological order only
 * if their format makes the two agree.
 */
package com.syrotor.db.orm.entity;

/**
 * SearchSite entity.
 */

public class SearchSite {

	// Fields

	private String siteName;
	private String insertSiteTime;

	// Constructors

	/** default constructor */
	public SearchSite() {
	}

	/** full constructor */
	public SearchSite(String siteName, String insertSiteTime) {
		this.siteName = siteName;
		this.insertSiteTime = insertSiteTime;
	}

	// Property accessors

	public String getSiteName() {
		return this.siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getInsertSiteTime() {
		return this.insertSiteTime;
	}

	public void setInsertSiteTime(String insertSiteTime) {
		this.insertSiteTime = insertSiteTime;
	}

}
