/*
 * Logs any uncaught exception in the process and then hands it to whatever default handler was
 * installed before init, so normal crash handling still runs.
 */
package com.syrotor.activitys;

import android.content.Context;

import com.syrotor.utils.LogUtils;

/**
 * 程序未捕获异常的处理：记录异常日志后交给系统默认的处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 注册为程序的默认异常处理
	 */
	public void init(Context context) {
		mContext = context;
		// Read before the replacement below; reading it afterwards would return this object, and
		// uncaughtException would then call itself.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtils.e("CrashHandler", "未捕获异常: " + ex.toString());
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
