/*
 * Serializable profile record whose snake_case fields (resource_state, follower_count, created_at
 * and others) sit beside camelCase userId. Every value is a String filled through a setter, and
 * only userId has a getter. Counts and timestamps are not parsed, so callers get the text exactly
 * as it was set.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class StravaInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sex;
	private String follower;
	private String resource_state;
	private String premium;
	private String state;
	private String lastname;
	private String measurement_preference;
	private String firstname;
	private String profile_medium;
	/**
	 * Counts such as mutual_friend_count, friend_count and follower_count are Strings and need
	 * parsing before any arithmetic.
	 */
	private String mutual_friend_count;
	private String city;
	private String country;
	private String userId;
	private String friend_count;
	/**
	 * updated_at and created_at are unparsed Strings, so ordering them as text is correct only if
	 * both use the same fixed-width format.
	 */
	private String updated_at;
	private String email;
	private String date_preference;
	/**
	 * ftp is stored as a String, so an empty value stays empty rather than becoming 0.
	 */
	private String ftp;
	private String follower_count;
	private String created_at;
	private String friend;
	private String profile;

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setFollower(String follower) {
		this.follower = follower;
	}

	public void setResource_state(String resource_state) {
		this.resource_state = resource_state;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public void setMeasurement_preference(String measurement_preference) {
		this.measurement_preference = measurement_preference;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public void setProfile_medium(String profile_medium) {
		this.profile_medium = profile_medium;
	}

	public void setMutual_friend_count(String mutual_friend_count) {
		this.mutual_friend_count = mutual_friend_count;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFriend_count(String friend_count) {
		this.friend_count = friend_count;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setDate_preference(String date_preference) {
		this.date_preference = date_preference;
	}

	public void setFtp(String ftp) {
		this.ftp = ftp;
	}

	public void setFollower_count(String follower_count) {
		this.follower_count = follower_count;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}
}
