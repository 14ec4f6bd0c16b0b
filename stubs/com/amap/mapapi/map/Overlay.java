// Stand-in for an AMap overlay: something laid on the map; the blank map has nothing of its own to draw under it.
package com.amap.mapapi.map;

import android.graphics.Canvas;

public class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
