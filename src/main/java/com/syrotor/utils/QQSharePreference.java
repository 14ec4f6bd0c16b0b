/*
 * Stores open ids and access tokens for QQ, WeChat and Tencent, plus a Tencent expiry value, as
 * strings in SharedPreferences. Each value has its own private preferences file named by one of
 * the constants below, with a fixed key inside that file, and each put/get pair uses the same file
 * and key so a stored value reads back unchanged. Puts commit synchronously and return whether the
 * write succeeded; gets return an empty string when nothing is stored.
 */
package com.syrotor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能描述:用于保存openid及token
 */
public class QQSharePreference {
	/**
	 * Preferences file for the QQ open id; the entry inside it uses the key "qq.open.id", not this
	 * name.
	 */
	private static final String KEY_QQ_OPEN_ID_NAME = "qq.open.id.name";

	private static final String KEY_WEICHAT_OPEN_ID_NAME = "weichat.open.id.name";

	private static final String KEY_WEICHAT_ACCESS_TOKEN_NAME = "weichat.access.token.name";
	
	
	private static final String KEY_QQ_ACCESS_TOKEN_NAME = "qq.access.token.name";
	
	private static final String KEY_TENCENT_OPEN_ID_NAME = "tencent.open.id.name";
	
	private static final String KEY_TENCENT_ACCESS_TOKEN_NAME = "tencent.access.token.name";
	
	private static final String KEY_TENCENT_EXPIRES_IN_NAME = "tencent.expires.name";
	
	/**
	 * Stores strOpenId as given; under SharedPreferences rules a null value removes the key, after
	 * which getQQOpenId returns the empty default.
	 */
	public static boolean putQQOpenId(Context mContext, String strOpenId) {
		SharedPreferences settings = mContext.getSharedPreferences(
				KEY_QQ_OPEN_ID_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("qq.open.id", strOpenId);
		return editor.commit();
	}

	public static String getQQOpenId(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(
				KEY_QQ_OPEN_ID_NAME, Context.MODE_PRIVATE);
		return settings.getString("qq.open.id", "");
	}

	public static boolean putWeiChatOpenId(Context mContext, String strOpenId) {
		SharedPreferences settings = mContext.getSharedPreferences(
				KEY_WEICHAT_OPEN_ID_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Here the key equals the file name, unlike the QQ and Tencent entries.
		editor.putString("weichat.open.id.name", strOpenId);
		return editor.commit();
	}

	public static String getWeiChatOpenId(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(
				KEY_WEICHAT_OPEN_ID_NAME, Context.MODE_PRIVATE);
		return settings.getString("weichat.open.id.name", "");
	}
	
	
	public static boolean putWeiChatToken(Context mContext, String token) {
		SharedPreferences settings = mContext.getSharedPreferences(
				KEY_WEICHAT_ACCESS_TOKEN_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("weichat.access.token.name", token);
		return editor.commit();
	}

	public static String getWeiChatToken(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(
				KEY_WEICHAT_ACCESS_TOKEN_NAME, Context.MODE_PRIVATE);
		return settings.getString("weichat.access.token.name", "");
	}
	
	
	/**
	 * "qq.access.token" is read back by getQQAccessToken below; changing one literal without the
	 * other leaves stored tokens unreadable.
	 */
	public static boolean putQQAccessToken(Context mContext, String strAccessToken) {
		SharedPreferences settings = mContext.getSharedPreferences(
				KEY_QQ_ACCESS_TOKEN_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("qq.access.token", strAccessToken);
		return editor.commit();
	}

	public static String getQQAccessToken(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(
				KEY_QQ_ACCESS_TOKEN_NAME, Context.MODE_PRIVATE);
		return settings.getString("qq.access.token", "");
	}
	
	
	/**
	 * Tencent values live in files separate from the QQ ones, so what putQQOpenId saved is not
	 * returned by getTencentOpenId, and the same holds the other way.
	 */
	public static boolean putTencentOpenId(Context mContext, String strOpenId) {
		SharedPreferences settings = mContext.getSharedPreferences(
				KEY_TENCENT_OPEN_ID_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("tencent.open.id", strOpenId);
		return editor.commit();
	}
	
	public static String getTencentOpenId(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(
				KEY_TENCENT_OPEN_ID_NAME, Context.MODE_PRIVATE);
		return settings.getString("tencent.open.id", "");
	}
	
	public static boolean putTencentAccessToken(Context mContext, String strAccessToken) {
		SharedPreferences settings = mContext.getSharedPreferences(
				KEY_TENCENT_ACCESS_TOKEN_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("tencent.access.token", strAccessToken);
		return editor.commit();
	}

	public static String getTencentAccessToken(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(
				KEY_TENCENT_ACCESS_TOKEN_NAME, Context.MODE_PRIVATE);
		return settings.getString("tencent.access.token", "");
	}
	
	
	/**
	 * Saves the argument as the Tencent expiry value under "tencent.expires.in"; no conversion to
	 * a number or time is done.
	 */
	public static boolean putTencentExpiresIn(Context mContext, String strAccessToken) {
		SharedPreferences settings = mContext.getSharedPreferences(
				KEY_TENCENT_EXPIRES_IN_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("tencent.expires.in", strAccessToken);
		return editor.commit();
	}

	/**
	 * Returns the expiry exactly as it was stored, or the empty string if it was never set; any
	 * parsing is left to the caller.
	 */
	public static String getTencentExpiresIn(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(
				KEY_TENCENT_EXPIRES_IN_NAME, Context.MODE_PRIVATE);
		return settings.getString("tencent.expires.in", "");
	}
	
}
