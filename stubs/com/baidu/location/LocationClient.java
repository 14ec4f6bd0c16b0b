// Stand-in for the Baidu LocationClient: hands on to android.location; start() gets one fix (the last known one, else the next one) and gives it to the listeners, or null when no provider is on.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();

	private final LocationListener updateListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			stop();
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Delivers a single fix, the last known one or else the next update, and then stops listening;
	 * the Baidu client instead keeps locating at the scan span set in its options.
	 */
	public void start() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(option.openGps ? Criteria.ACCURACY_FINE : Criteria.ACCURACY_COARSE);
		String provider = manager == null ? null : manager.getBestProvider(criteria, true);
		if (provider == null) {
			postDeliver(null);
			return;
		}
		try {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null) {
				postDeliver(last);
			} else {
				manager.requestLocationUpdates(provider, 0, 0, updateListener, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			postDeliver(null);
		}
	}

	public void stop() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			manager.removeUpdates(updateListener);
		}
	}

	private void postDeliver(final Location location) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				deliver(location);
			}
		});
	}

	private void deliver(Location location) {
		BDLocation bdLocation = location == null ? null
				: new BDLocation(context, location, "all".equals(option.addrType));
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(bdLocation);
		}
	}
}
