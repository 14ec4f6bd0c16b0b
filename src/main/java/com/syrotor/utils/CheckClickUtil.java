/*
 * One shared instance holds a public clickFLg that callers set to block repeat clicks.
 * resetClickFlgValue clears the flag after a delay. A separate check reports whether an active
 * network is available.
 */
package com.syrotor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.syrotor.activitys.SportQApplication;

/**
 * 防止按钮被多次点击
 */
public class CheckClickUtil {
	private static CheckClickUtil checkUtil = null;
	// 判断按钮改变点击事件是否生效的标识
	public boolean clickFLg = false;

	public static CheckClickUtil getInstance() {
		if (checkUtil == null) {
			synchronized (CheckClickUtil.class) {
				checkUtil = new CheckClickUtil();
			}
		}
		return checkUtil;
	}

	/**
	 * 延迟指定时间后重置点击标识
	 */
	public void resetClickFlgValue(int animDuration) {
		// A Handler made without a Looper argument is bound to the calling thread's Looper, so
		// this must be called on a thread that has one, such as the main thread. The flag is
		// cleared there after animDuration ms.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				CheckClickUtil.getInstance().clickFLg = false;
			}
		}, animDuration);
		
	}

	/**
	 * 检查当前的网络
	 */
	public boolean checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) SportQApplication.getInstance()
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// False when there is no active network or it is not available; true otherwise.
		if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
			return false;
		} else {
			return true;
		}
	}

}
