package com.syrotor.activitys;

/**
 * @Title: GpsLocationListener.java 
 * @Description: 监听定位服务的状态
 */
public abstract interface GpsLocationListener {
	
	/**
	 * @Title: onStart 
	 * @Description: 开始地图定位
	 */
	public abstract void onStart();
	
	/**
	 * @Title: onReceiveLocation 
	 * @Description: 收到定位结果
	 */
	public abstract void onReceiveLocation();
	
}
