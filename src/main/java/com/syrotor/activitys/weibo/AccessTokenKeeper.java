/*
 * Stores and reads Weibo authorization data in one private SharedPreferences file, and all write
 * and read methods share the key constants below. keepAccessToken writes all four values.
 * writeAccessToken writes only the token and expiry, so any stored uid and user name stay in
 * place. clear wipes the whole file. Readers return "" or 0 for keys that were never written.
 */
package com.syrotor.activitys.weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * 新浪微博授权信息（token、过期时间、uid、用户名）的本地保存和读取
 */
public class AccessTokenKeeper {
	/**
	 * Every method opens this same file, so renaming it would leave earlier saved values unread.
	 */
	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_EXPIRES_TIME = "expiresTime";
	private static final String KEY_UID = "uid";
	private static final String KEY_USER_NAME = "userName";

	/**
	 * 保存授权信息
	 */
	public static void keepAccessToken(Context context, com.sina.weibo.sdk.auth.Oauth2AccessToken token, long uid, String userName) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString(KEY_TOKEN, token.getToken());
		editor.putLong(KEY_EXPIRES_TIME, token.getExpiresTime());
		// uid is stored as a long, so it must be read back with getLong as readUid does.
		editor.putLong(KEY_UID, uid);
		editor.putString(KEY_USER_NAME, userName);
		// commit writes synchronously and returns only after the change is saved.
		editor.commit();
	}

	/**
	 * 保存token及过期时间
	 */
	public static void writeAccessToken(Context context, com.sina.weibo.sdk.auth.Oauth2AccessToken token) {
		// A null context or token makes this call do nothing instead of throwing.
		if (context == null || token == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString(KEY_TOKEN, token.getToken());
		editor.putLong(KEY_EXPIRES_TIME, token.getExpiresTime());
		editor.commit();
	}

	/**
	 * 清空授权信息
	 */
	public static void clear(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		// Removes every key in the file, including uid and user name, not just the token.
		editor.clear();
		editor.commit();
	}

	/**
	 * 读取授权信息，没有时token为空
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		// If nothing is stored, the token is "" and the expiry is 0.
		Oauth2AccessToken token = new Oauth2AccessToken();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		token.setToken(pref.getString(KEY_TOKEN, ""));
		token.setExpiresTime(pref.getLong(KEY_EXPIRES_TIME, 0));
		return token;
	}

	public static String readToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		return pref.getString(KEY_TOKEN, "");
	}

	public static long readUid(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		return pref.getLong(KEY_UID, 0);
	}

	public static String readUserName(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		return pref.getString(KEY_USER_NAME, "");
	}
}
