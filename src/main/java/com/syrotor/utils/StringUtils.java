package com.syrotor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 字符串与文件的常用方法
 */
public class StringUtils {
	/** 登录页背景视频的文件名（下载目录与assets中同名） */
	private static final String LOGIN_VIDEO = "login_video.mp4";
	/** 训练广告视频的文件名（下载目录与assets中同名） */
	private static final String TRAIN_AD_VIDEO = "sport_train_ad_video.mp4";

	/**
	 * null、空串或"null"都视为空
	 */
	public static boolean isNull(String str) {
		return str == null || "".equals(str) || "null".equals(str);
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNumeric(String str) {
		return RegularExpressionUtil.isNumeric(str);
	}

	/**
	 * 通用表table01～table20的建表语句：column01～column20
	 */
	public static String createTable(String tableName) {
		StringBuilder sb = new StringBuilder("Create TABLE ");
		sb.append(tableName).append("(");
		for (int i = 1; i <= 20; i++) {
			sb.append(i == 1 ? "" : ",").append("[column").append(i < 10 ? "0" : "").append(i).append("] varchar(500)");
		}
		sb.append(");");
		return sb.toString();
	}

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除外部存储 Android/data/dirName 下的视频文件
	 */
	public static void deleteVideoFile(String dirName) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + dirName);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile() && file.getName().endsWith(".mp4")) {
				file.delete();
			}
		}
	}

	/**
	 * 清空小动的未读条数
	 */
	public static void clearXDCount(Context context) {
		SharedPreferences settingPreference = SharePreferenceUtil.getSettingPerference(context);
		SharedPreferences.Editor settingEditor = settingPreference.edit();
		settingEditor.putInt("xd" + SportQApplication.getInstance().getUserID(), 0);
		settingEditor.commit();
		SportQApplication.pushXiaodongCount = 0;
	}

	/**
	 * 参数的文字形式，用于错误报告
	 */
	public static String mapToString(Object params) {
		return params == null ? "" : params.toString();
	}

	/**
	 * 日期（yyyy-MM-dd...或yyyyMMdd...）的月与日，月不带前导0
	 */
	public static String[] getYD(String date) {
		if (isNull(date)) {
			return null;
		}
		String digits = date.replaceAll("[^0-9]", "");
		if (digits.length() < 8) {
			return null;
		}
		String month = String.valueOf(Integer.parseInt(digits.substring(4, 6)));
		String day = digits.substring(6, 8);
		return new String[] { month, day };
	}

	/**
	 * 已下载的登录页背景视频路径，没有时返回null
	 */
	public static String loaderVideoFile() {
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/com.sportq/user.pub.video/" + LOGIN_VIDEO);
		return file.exists() ? file.getAbsolutePath() : null;
	}

	/**
	 * 把应用自带的登录页背景视频复制到本地，返回其路径
	 */
	public static String readAssets(Context context) {
		return copyAsset(context, LOGIN_VIDEO, R.raw.sportq_video);
	}

	/**
	 * 把应用自带的训练广告视频复制到本地，返回其路径
	 */
	public static String readAssetsTrainVideo(Context context) {
		return copyAsset(context, TRAIN_AD_VIDEO, R.raw.sport_train_ad_video);
	}

	private static String copyAsset(Context context, String name, int rawId) {
		File file = new File(context.getFilesDir(), name);
		if (file.exists() && file.length() > 0) {
			return file.getAbsolutePath();
		}
		try {
			InputStream in = context.getResources().openRawResource(rawId);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			LogUtils.e("StringUtils", "copyAsset:" + name + " " + e.getMessage());
			return null;
		}
	}
}
