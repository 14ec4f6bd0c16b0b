/*
 * Static helpers that save and load the publish page's draft fields: sport name, type code, times,
 * distance, calories, text, chosen images and two flags. Each field lives in its own private
 * SharedPreferences file named by one of the KEY_ constants, under a fixed key inside that file. A
 * put method and its get method must use the same file and key to meet. Puts write with commit and
 * return its result; gets return "" for strings and false for booleans when nothing was stored.
 */
package com.syrotor.activitys.issue;

import android.content.Context;
import android.content.SharedPreferences;

public class PubEventSharePreference {

	/**
	 * 存放运动种类名
	 **/
	private static final String KEY_SPORT_NAME = "key.sport.name";
	/**
	 * 存放运动类型ID
	 **/
	private static final String KEY_MIDDLE_CODE_NAME = "key.middle.code";
	/**
	 * 存放运动开始时间
	 **/
	private static final String KEY_STRSTARTTIME_NAME = "key.strStartTime.name";
	/**
	 * 存放运动持续时间
	 **/
	private static final String KEY_STRKEEPTIME_NAME = "key.strKeepTime.name";
	/**
	 * 存放运动持续距离
	 **/
	private static final String KEY_STRDISTIME_NAME = "key.strDisTime.name";
	/**
	 * 存放运动消耗卡路里
	 **/
	private static final String KEY_STRCALORIE_NAME = "key.strCalorie.name";
	/**
	 * 存放运动步频
	 **/
	private static final String KEY_STRSPTSTATUS_NAME = "key.strSptStatus.name";
	/**
	 * 存放饮食摄入卡路里
	 **/
	private static final String KEY_KALULISTRING_NAME = "key.kaluliString.name";
	/**
	 * 存放发布的文本
	 **/
	private static final String KEY_EDIT_CONTENT_NAME = "key.edit.content.name";
	/**
	 * 存放选择好的图片的数量、路径
	 **/
	private static final String KEY_CHOISE_IMAGE_NAME = "key.choise.image.name";
	/**
	 * 存放选择好图片后的解锁图标的点击标示位
	 **/
	private static final String KEY_UNLOCKIMGCLICKFLG_NAME = "key.unLockImgClickFlg.name";
	/**
	 * 存放删除缓存标志位
	 **/
	private static final String KEY_DELETE_CACHE_FLG_NAME = "key.delete.flg.name";

	// ====================================

	// 存放运动种类名
	public static boolean putSportName(Context activity, String strSportName) {
		// Another file name here would make getSportName read from a
		// different, empty file.
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_SPORT_NAME, Context.MODE_PRIVATE);
		// Each put opens a fresh editor, writes one key and commits. commit writes synchronously,
		// so it blocks the calling thread until the value is stored.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("sport.name", strSportName);
		// The returned boolean is commit's result, true when the new value was written to storage.
		return editor.commit();
	}

	// 读取运动种类名
	public static String getSportName(Context activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_SPORT_NAME, Context.MODE_PRIVATE);
		// An unset name reads as "", so a caller cannot tell an empty saved name from none saved.
		return sharedPreferences.getString("sport.name", "");
	}

	// ======================================

	// 存放运动类型ID
	public static boolean putMiddleCode(Context activity, String strMiddleCode) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_MIDDLE_CODE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The key "middle.code" here is separate from the same key used by putkaluliString,
		// because each preferences file is its own namespace.
		editor.putString("middle.code", strMiddleCode);
		return editor.commit();
	}

	// 读取运动类型ID
	public static String getMiddleCode(Context activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_MIDDLE_CODE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString("middle.code", "");
	}

	// ======================================

	// 存放运动开始时间
	public static boolean putStrStartTime(Context activity, String StrStartTime) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_STRSTARTTIME_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The start time is stored as the string given; no format is checked here.
		editor.putString("str.start.time", StrStartTime);
		return editor.commit();
	}

	// 读取运动开始时间
	public static String getStrStartTime(Context activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_STRSTARTTIME_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString("str.start.time", "");
	}

	// ======================================

	// 存放运动持续时间
	public static boolean putStrKeepTime(Context activity, String strKeepTime) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_STRKEEPTIME_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The key "strKeepTime" must match the one read in getStrKeepTime exactly; only the pair
		// of file and key matters.
		editor.putString("strKeepTime", strKeepTime);
		return editor.commit();
	}

	// 读取运动持续时间
	public static String getStrKeepTime(Context activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_STRKEEPTIME_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString("strKeepTime", "");
	}

	// ======================================

	// 存放运动持续距离
	public static boolean putStrDistime(Context activity, String strDistime) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_STRDISTIME_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The distance is kept as text under "strDistime", and getStrDistime reads that same key
		// from the same file.
		editor.putString("strDistime", strDistime);
		return editor.commit();
	}

	// 读取运动持续距离
	public static String getStrDistime(Context activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_STRDISTIME_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString("strDistime", "");
	}

	// ======================================

	// 存放运动消耗卡路里
	public static boolean putStrcalorie(Context activity, String strcalorie) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_STRCALORIE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Calories are kept as text, so any numeric parsing is left to whoever reads them.
		editor.putString("strcalorie", strcalorie);
		return editor.commit();
	}

	// 读取运动消耗卡路里
	public static String getStrcalorie(Context activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_STRCALORIE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString("strcalorie", "");
	}

	// ======================================

	// 存放运动步频
	public static boolean putStrsptstatus(Context activity, String strsptstatus) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_STRSPTSTATUS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Step frequency is stored as a string under "strsptstatus"; a missing value reads as "".
		editor.putString("strsptstatus", strsptstatus);
		return editor.commit();
	}

	// 读取运动步频
	public static String getStrsptstatus(Context activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_STRSPTSTATUS_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString("strsptstatus", "");
	}

	// ======================================

	// 存放饮食摄入卡路里
	public static boolean putkaluliString(Context activity, String kaluliString) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_KALULISTRING_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// This uses the key "middle.code", like putMiddleCode, but in the file named by
		// KEY_KALULISTRING_NAME, so the two values never overwrite each other. getkaluliString
		// must read the same key from the same file.
		editor.putString("middle.code", kaluliString);
		return editor.commit();
	}

	// 读取饮食摄入卡路里
	public static String getkaluliString(Context activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_KALULISTRING_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString("middle.code", "");
	}

	// ======================================

	// 存放发布的文本
	public static boolean putInputContent(Context activity, String inputContent) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_EDIT_CONTENT_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Passing null stores a null string, which SharedPreferences treats as removing the key,
		// so getInputContent then returns "".
		editor.putString("edit.content", inputContent);
		return editor.commit();
	}

	// 读取发布的文本
	public static String getInputContent(Context activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_EDIT_CONTENT_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString("edit.content", "");
	}

	// ======================================

	// 存放选择好的图片的数量、路径
	public static boolean putChoiseImage(Context activity, String choiseImage) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_CHOISE_IMAGE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The value is stored and returned as one unparsed string; how the count and the paths are
		// laid out inside it is left to the caller.
		editor.putString("choise.image", choiseImage);
		return editor.commit();
	}

	// 读取选择好的图片的数量、路径
	public static String getChoiseImage(Context activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_CHOISE_IMAGE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString("choise.image", "");
	}

	// ======================================

	// 存放选择好图片后的解锁图标的点击标示位
	public static boolean putUnlockimgClickflg(Context activity,
			boolean unlockimgClickflg) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_UNLOCKIMGCLICKFLG_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The flag is written with putBoolean, so reading this key with getString would throw
		// ClassCastException.
		editor.putBoolean("unlockimgClickflg", unlockimgClickflg);
		return editor.commit();
	}

	// 读取选择好图片后的解锁图标的点击标示位
	public static boolean getUnlockimgClickflg(Context activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_UNLOCKIMGCLICKFLG_NAME, Context.MODE_PRIVATE);
		// The flag reads as false when it was never stored.
		return sharedPreferences.getBoolean("unlockimgClickflg", false);
	}

	// ======================================

	// 存放删除缓存标志位
	public static boolean putDeleteCacheflg(Context activity,
			boolean deleteCacheFLg) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_DELETE_CACHE_FLG_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Putting false stores a value instead of removing the key. Because the default is also
		// false, getDeleteCacheflg returns the same result as when nothing was stored.
		editor.putBoolean("deleteCacheFLg", deleteCacheFLg);
		return editor.commit();
	}

	// 读取删除缓存标志位
	public static boolean getDeleteCacheflg(Context activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				KEY_DELETE_CACHE_FLG_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("deleteCacheFLg", false);
	}

	// ======================================

}
