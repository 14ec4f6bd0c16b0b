/*
 * Shows one place on a map. onCreate centres the map on a fixed default point, builds a single POI
 * from the latitude, longitude, name and address extras (the coordinates defaulting to that same
 * point), and posts it to handler. handler draws it as a marker overlay and opens its popup. The
 * toolbar's left button and the back key both finish and call MoveWays.Out.
 */
package com.syrotor.activitys.stadium;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.PoiOverlay;
import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 定位地图页面
 */
@SuppressLint("HandlerLeak")
public class PlaceLocationActivity extends MapActivity implements View.OnClickListener{

	private static final int SHOW_LOCATION = 6002;
	private GeoPoint point;
	private MapView mMapView;
    private MapController mMapController;
	private PoiOverlay poiOverlay;
	
	/**
	 * Removes any earlier overlay before adding the new one, so repeated messages leave one marker
	 * layer on the map.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == SHOW_LOCATION) {
				if (poiOverlay != null) 
					poiOverlay.removeFromMap();	
				@SuppressWarnings("unchecked")
				List<PoiItem> poiItems = (List<PoiItem>) msg.obj;
				Drawable draw = PlaceLocationActivity.this.getResources().getDrawable(R.drawable.map_marker);
				poiOverlay = new PoiOverlay(draw,poiItems);
				poiOverlay.addToMap(mMapView);
				// Index 0 is the only item, since onCreate sends a one-element list.
				poiOverlay.showPopupWindow(0);
			}
		};
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mapview);
		final Toolbar tools = new Toolbar(this);
		tools.left_btn.setOnClickListener(this);
		tools.setLeftImage(R.drawable.sport_tool_left);
		tools.hideRightButton();
		tools.setToolbarCentreText("场馆地图");
		
		mMapView = (MapView) findViewById(R.id.mapView);
		mMapView.setBuiltInZoomControls(true);
		mMapController = mMapView.getController();
		// GeoPoint takes integer microdegrees: 39909230 is 39.909230 × 1E6, the same spot as the
		// default extras below.
		point = new GeoPoint(39909230, 116397428);
		mMapController.setCenter(point);
		
		List<PoiItem> poiItems = new ArrayList<PoiItem>();
		double lat = getIntent().getDoubleExtra("com.sportq.latitude", 39.909230); 
		double lng = getIntent().getDoubleExtra("com.sportq.longtitude", 116.397428); 
		String placeName = getIntent().getStringExtra("com.sportq.placename"); 
		String placeAddress = getIntent().getStringExtra("com.sportq.placeaddress"); 
        // Degrees become microdegrees; the int cast truncates toward zero, so 116.3974285 gives
        // 116397428.
        GeoPoint geo = new GeoPoint((int)(lat* 1E6),(int)(lng* 1E6)); 
		// The POI id is a random number from 0 to 99999.
		PoiItem poiItem = new PoiItem(""+new Random().nextInt(100000),geo,placeName,placeAddress);
		poiItems.add(poiItem);
		// The message is queued on the main thread, so the overlay is drawn after onCreate
		// returns.
		Message msg = handler.obtainMessage(SHOW_LOCATION);
		msg.obj = poiItems; 
		msg.sendToTarget();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mecool_toolbar_leftbtn:
			finish();
			falsh_back();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			falsh_back();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		poiOverlay = null;
		point = null;
		super.onDestroy();
	}
	
	public void falsh_back() {
		MoveWays.Out(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
}
