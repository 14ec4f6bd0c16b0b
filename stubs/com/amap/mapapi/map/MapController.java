// Stand-in for the AMap MapController: keeps the centre and zoom that the blank map would show.
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class MapController {

	private GeoPoint center;
	private int zoom;

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void animateTo(GeoPoint point) {
		if (point != null) {
			center = point;
		}
	}

	public void setZoom(int level) {
		zoom = level;
	}
}
