/*
 * Holds one static helper that turns off HTTP keep-alive through a system property, only on API
 * levels below FROYO.
 */
package com.syrotor.widget.hot_event;

import android.os.Build;

/**
 * 图片下载用的工具方法
 */
public class Utils {

	/**
	 * Android 2.2 之前的 HttpURLConnection 复用连接有问题，关闭 keep-alive。
	 */
	public static void disableConnectionReuseIfNecessary() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}
}
