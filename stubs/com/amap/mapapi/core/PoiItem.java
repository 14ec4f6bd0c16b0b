// Stand-in for an AMap place marker: id, position, name and address of one place.
package com.amap.mapapi.core;

public class PoiItem {

	private final String poiId;
	private final GeoPoint point;
	private final String title;
	private final String snippet;

	public PoiItem(String poiId, GeoPoint point, String title, String snippet) {
		this.poiId = poiId;
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}
}
