/*
 * Saves and restores five independent string values, one per numbered slot, in SharedPreferences.
 * Each slot has its own private preferences file and its own key, so getScrollX0n only ever sees
 * what putScrollX0n with the same number wrote. Values are kept exactly as given, and any parsing
 * into a number is left to the caller.
 */
package com.syrotor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述:Tab栏切换状态记录
 *
 */
public class CheckTabStatusUtil {
	
	/**
	 * Name of the preferences file for slot 01; the key inside it ("scroll.x01") is a separate
	 * literal, so renaming one does not rename the other.
	 */
	private static final String SCROLLXNAME01 = "scroll.x.name01";
	
	private static final String SCROLLXNAME02 = "scroll.x.name02";
	
	private static final String SCROLLXNAME03 = "scroll.x.name03";
	
	private static final String SCROLLXNAME04 = "scroll.x.name04";
	
	private static final String SCROLLXNAME05 = "scroll.x.name05";
	
	/**
	 * commit() writes synchronously and returns true only when the value reached persistent
	 * storage, so a call on the main thread blocks until the write finishes.
	 */
	public static boolean putScrollX01(Context context, String scrollx){
		SharedPreferences settings = context.getSharedPreferences(SCROLLXNAME01, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("scroll.x01", scrollx);
		return editor.commit();
	}
	
	public static String getScrollX01(Context context){
		SharedPreferences settings = context.getSharedPreferences(SCROLLXNAME01,Context.MODE_PRIVATE);
		// Returns the empty string when the slot has never been written.
		return settings.getString("scroll.x01", "");
	}
	
	/**
	 * Slots 02 to 05 repeat the slot 01 pattern, each with its own file and key; a new slot needs
	 * a new file constant plus a matching key literal in both its put and its get.
	 */
	public static boolean putScrollX02(Context context, String scrollx){
		SharedPreferences settings = context.getSharedPreferences(SCROLLXNAME02, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("scroll.x02", scrollx);
		return editor.commit();
	}
	
	public static String getScrollX02(Context context){
		SharedPreferences settings = context.getSharedPreferences(SCROLLXNAME02,Context.MODE_PRIVATE);
		return settings.getString("scroll.x02", "");
	}
	
	public static boolean putScrollX03(Context context, String scrollx){
		SharedPreferences settings = context.getSharedPreferences(SCROLLXNAME03, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("scroll.x03", scrollx);
		return editor.commit();
	}
	
	public static String getScrollX03(Context context){
		SharedPreferences settings = context.getSharedPreferences(SCROLLXNAME03,Context.MODE_PRIVATE);
		return settings.getString("scroll.x03", "");
	}
	
	public static boolean putScrollX04(Context context, String scrollx){
		SharedPreferences settings = context.getSharedPreferences(SCROLLXNAME04, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("scroll.x04", scrollx);
		return editor.commit();
	}
	
	public static String getScrollX04(Context context){
		SharedPreferences settings = context.getSharedPreferences(SCROLLXNAME04,Context.MODE_PRIVATE);
		return settings.getString("scroll.x04", "");
	}
	
	public static boolean putScrollX05(Context context, String scrollx){
		SharedPreferences settings = context.getSharedPreferences(SCROLLXNAME05, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("scroll.x05", scrollx);
		return editor.commit();
	}
	
	public static String getScrollX05(Context context){
		SharedPreferences settings = context.getSharedPreferences(SCROLLXNAME05,Context.MODE_PRIVATE);
		return settings.getString("scroll.x05", "");
	}
	
}
