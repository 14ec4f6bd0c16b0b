/*
 * Numeric helpers: great-circle distance in metres, sp-to-pixel rounding, and distance text for
 * display.
 */
package com.syrotor.utils;

/**
 * 距离计算与换算
 */
public class MathUtils {
	/** 地球半径（米） */
	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * 两点间距离（米），参数依次为经度、纬度
	 */
	public static double distance(double long1, double lat1, double long2, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(long1) - Math.toRadians(long2);
		// Haversine formula on a sphere of EARTH_RADIUS; the arguments take longitude before
		// latitude.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		// Rounds the metres to four decimal places.
		return Math.round(s * EARTH_RADIUS * 10000) / 10000.0;
	}

	public static int sp2px(float spValue, float fontScale) {
		// Adding 0.5 before truncating rounds positive values to nearest.
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 距离（公里）的显示文字，不足1公里按米显示，9999为位置未知返回空
	 */
	public static String getNpDist(String strDist) {
		double dist;
		try {
			dist = Double.parseDouble(strDist);
		} catch (Exception e) {
			return "";
		}
		// Null or unparseable text, negatives and 9999 or more all give an empty string.
		if (dist < 0 || dist >= 9999) {
			return "";
		}
		if (dist < 1) {
			// Below 1 km the metres are truncated, e.g. "0.4567" gives "456m"; otherwise one
			// decimal, e.g. "2.46" gives "2.5km", with the default locale's decimal mark.
			return (int) (dist * 1000) + "m";
		}
		return String.format("%.1fkm", dist);
	}

	public static String getNpDist2(String strDist) {
		return getNpDist(strDist);
	}

	public static String getNpDist3(String strDist) {
		return getNpDist(strDist);
	}
}
