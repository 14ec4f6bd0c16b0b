/*
 * Wraps android.util.Log behind the isDebug switch and keeps an in-memory buffer of user action
 * records. sendMsg appends to buf whatever isDebug says and echoes the record through d; setBuf
 * and getBuf let other code swap or read that shared buffer.
 */
package com.syrotor.utils;

import android.util.Log;

/**
 * 日志工具：调试日志、耗时日志，以及用户行为记录的缓存
 */
public class LogUtils {
	private static final String TAG = "SportQ";
	/** 是否输出日志 */
	public static boolean isDebug = true;
	/** 用户行为记录缓存 */
	private static StringBuffer buf = new StringBuffer();

	public static void d(String msg) {
		if (isDebug) {
			// String.valueOf turns a null message into "null" before it reaches Log.
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		if (isDebug) {
			Log.e(TAG, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (isDebug) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * 输出从startTime到现在的耗时
	 */
	public static void timeLog(String className, String methodName, long startTime) {
		d("TIME", className + "." + methodName + ":" + (System.currentTimeMillis() - startTime) + "ms");
	}

	/**
	 * 重设用户行为记录缓存，null为清空
	 */
	public static void setBuf(StringBuffer buffer) {
		// getBuf returns this same live buffer, so a holder keeps seeing appends until setBuf
		// replaces it.
		buf = buffer == null ? new StringBuffer() : buffer;
	}

	public static StringBuffer getBuf() {
		return buf;
	}

	/**
	 * 记录一条用户行为，time为空时取当前时间
	 */
	public static void sendMsg(String msg, String sendAct, boolean sendFlg, String time) {
		if (StringUtils.isNull(time)) {
			time = String.valueOf(System.currentTimeMillis());
		}
		// Fields are joined with "|!|" and each record ends in a newline, e.g. sendMsg("open") at
		// 12345 ms gives "open|!|12345|!|"; the debug echo adds " *" when sendFlg is false.
		String record = sendAct + "|!|" + time + "|!|" + (msg == null ? "" : msg);
		buf.append(record).append("\n");
		d("ACTION", record + (sendFlg ? "" : " *"));
	}

	public static void sendMsg(String sendAct, boolean sendFlg) {
		sendMsg(null, sendAct, sendFlg, null);
	}

	public static void sendMsg(String sendAct) {
		sendMsg(null, sendAct, true, null);
	}
}
