/*
 * Builds every server base address from the system property syrotor.server, which has a local
 * default. A trailing "/" is added, so the endpoint groups below can append paths directly. All of
 * them share that one base.
 */
package com.syrotor.version;

/**
 * 服务器的各个基地址，都由Java系统属性syrotor.server（如 http://127.0.0.1:34567）得出
 */
public class VersionUpdateCheck {
	/** 服务器基地址，以"/"结尾 */
	public static final String SERVER = baseUrl();

	/** 图片地址 */
	public static String BASE_IMG_URL = SERVER + "img/";
	/** 七牛上传图片的地址 */
	public static String QINIU_IMG_URL = SERVER + "qiniu/";
	/** 一般接口 */
	public static String SPORTQ_FORWEBURL = SERVER;
	/** 读接口（userread、sptplan） */
	public static String SPORTQ_READWEB = SERVER;
	/** 推送接口（push、gc、xm） */
	public static String SPORTQ_PUSHWEB = SERVER;
	/** 写接口（userwrite、sportqwrite、udplace） */
	public static String SPORTQ_WRITEWEB = SERVER;
	/** 用户活动接口（cevent） */
	public static String SPORTQ_USERACTION = SERVER;
	/** 日历接口（sptcal） */
	public static String SPORTQ_CALENDARWEB = SERVER;

	private static String baseUrl() {
		String server = System.getProperty("syrotor.server", "http://127.0.0.1:34567");
		// A value without a trailing slash gets one, so SERVER + "img/" never joins two path parts
		// without a separator.
		return server.endsWith("/") ? server : server + "/";
	}
}
