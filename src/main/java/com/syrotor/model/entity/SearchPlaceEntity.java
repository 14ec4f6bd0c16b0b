/*
 * Serializable place record with an address, city, code, name and coordinates. Unlike
 * NearlySitesEntity, its latitude and longitude are Strings, so they can be null or empty and must
 * be parsed before any maths.
 */
package com.syrotor.model.entity;

import java.io.Serializable;

public class SearchPlaceEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String address;
	private String city;
	private String placeCd;
	private String placeName;
	/**
	 * Parsing latitude with Double.parseDouble throws NumberFormatException on an empty or
	 * non-numeric string.
	 */
	private String latitude;
	private String longitude;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPlaceCd() {
		return placeCd;
	}

	public void setPlaceCd(String placeCd) {
		this.placeCd = placeCd;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
