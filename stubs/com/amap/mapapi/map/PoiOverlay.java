// Stand-in for the AMap place-marker overlay: laid on and taken off the blank map; there is no map to open a popup over.
package com.amap.mapapi.map;

import java.util.List;

import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.PoiItem;

public class PoiOverlay extends Overlay {

	private final Drawable marker;
	private final List<PoiItem> items;
	private MapView mapView;

	public PoiOverlay(Drawable marker, List<PoiItem> items) {
		this.marker = marker;
		this.items = items;
	}

	public void addToMap(MapView mapView) {
		this.mapView = mapView;
		mapView.getOverlays().add(this);
	}

	public void removeFromMap() {
		if (mapView != null) {
			mapView.getOverlays().remove(this);
			mapView = null;
		}
	}

	public boolean showPopupWindow(int index) {
		return false;
	}
}
