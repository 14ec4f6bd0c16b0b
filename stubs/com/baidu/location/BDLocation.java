// Stand-in for a Baidu location fix: an android.location fix, with the address that Geocoder gives for it when one was asked for.
package com.baidu.location;

import java.io.IOException;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private String province;
	private String city;
	private String district;

	BDLocation(Context context, Location location, boolean withAddress) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		if (withAddress && Geocoder.isPresent()) {
			try {
				List<Address> list = new Geocoder(context).getFromLocation(latitude, longitude, 1);
				if (list != null && list.size() > 0) {
					province = list.get(0).getAdminArea();
					city = list.get(0).getLocality();
					district = list.get(0).getSubLocality();
				}
			} catch (IOException e) {
				// 无法取得地址时只给出坐标
			}
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
