/*
 * Static helpers that show short or long Toasts from a string or a resource id, manage one shared
 * spinner ProgressDialog that createTips opens and dismissTips closes, and read the app's version
 * name from PackageManager. The resource-id variants and getVerCode catch failures and report them
 * through SportQApplication.reortError and Trace instead of throwing.
 */
package com.syrotor.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.syrotor.activitys.SportQApplication;

/**
 * 功能描述:显示toast
 *
 */
public class CustomToast {	
	
	Context mContext;

	
	public static void makeToast(Context mContext, String msg){
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showShortText(Context mContext, int mResId) {
		try {
			// If getString or the Toast call throws, the catch reports the exception and nothing
			// is shown.
			Toast.makeText(mContext, mContext.getString(mResId), 
					Toast.LENGTH_SHORT).show();
		}catch (Exception e) {
			SportQApplication.reortError(e, "CustomToast", "showShortText");
			Trace.e(e.getMessage());
		}
	}
	
	public static void showShortText(Context mContext, CharSequence mCharSequence) {
		Toast.makeText(mContext, mCharSequence, 
				Toast.LENGTH_SHORT).show();
	}

	public static void showLongText(Context mContext, int mResId) {
		try {
			Toast.makeText(mContext, mContext.getString(mResId), 
					Toast.LENGTH_LONG).show();
		}catch (Exception e) {
			SportQApplication.reortError(e, "CustomToast", "showShortText");
			Trace.e(e.getMessage());
		}
	}
	
	public static void showLongText(Context mContext, CharSequence mCharSequence) {
		Toast.makeText(mContext, mCharSequence, 
				Toast.LENGTH_LONG).show();
	}


	public static ProgressDialog pd;

	public static void createTips(Context context, String string) {
		// Each call replaces pd with a new dialog without closing the previous one, so dismissTips
		// can close only the most recent.
		pd = new ProgressDialog(context);
		// 设置进度条风格，风格为圆形，旋转的
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 是否可以按退回按键取消
		pd.setCancelable(true);
		// 让ProgressDialog显示
		pd.setMessage(string);
		pd.show();
	}

	public static void dismissTips() {
		// pd is null until createTips has run, so calling this earlier does
		// nothing.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

	/***
	 * 取 版本号  
	 * @return 当前应用的版本号
	 * 
	 */
	public static String getVerCode(Context context) {

		String verName = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// Returns versionName, the display string, not versionCode; the result stays empty if
			// the package lookup fails.
			verName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			SportQApplication.reortError(e, "CustomToast", "getVerCode:版本更新");
			Trace.d("msg", e.getMessage());
		}
		return verName;

	}	
}
