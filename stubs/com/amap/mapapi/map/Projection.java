// Stand-in for the AMap Projection: the blank map shows no geography, so every point falls on the view's centre.
package com.amap.mapapi.map;

import android.graphics.Point;

import com.amap.mapapi.core.GeoPoint;

public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		out.set(mapView.getWidth() / 2, mapView.getHeight() / 2);
		return out;
	}
}
