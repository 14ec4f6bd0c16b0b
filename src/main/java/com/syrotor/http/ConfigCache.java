/*
 * Caches HTTP responses as gzip files named by the MD5 hex of their URL, and prunes aged files
 * from camera, image-cache and base directories. setUrlCache writes into "http2", which getCache
 * reads; setUrlCache2 writes into "http" only while strCacheFileNumber is "0", and getUrlCache
 * reads that directory. Each reader returns null when the entry is older than the defaultLong
 * entry in the same directory, or older than a limit chosen by the Function and the wifi or mobile
 * state. compress and uncompress carry gzip bytes inside strings. Every method depends on
 * SportQApplication.baseFilePath, and the readers also on mContext, being set beforehand.
 */
package com.syrotor.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.syrotor.activitys.SportQApplication;
import com.syrotor.network.FunctionOfUrl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.FileUtils;

public class ConfigCache {
	/**
	 * 加载URLcache<br>
	 */
	public static String getUrlCache(String url, FunctionOfUrl.Function http,
			String defaultLong) {
		String chache = null;
		if (url == null) {
			return null;
		}
		int wifi, wan;
		// Limits are ages in milliseconds: HOTOPTIONS allows 3600000 (one hour) on wifi and
		// 216000000 (60 hours) on mobile.
		switch (http) {
		case HOTOPTIONS:
			wifi = 3600000;// 1个小时
			wan = 216000000;
			break;
		default:
			wifi = 10000;// 10s
			wan = 3600000;// 1个小时
			break;
		}
		long latesttime = 0;
		// When url differs from defaultLong, the defaultLong entry's modification time becomes a
		// floor; a missing default file leaves latesttime at 0, which disables the check below.
		if (!url.equals(defaultLong)) {

			File fileDefault = new File(SportQApplication.baseFilePath + "/http/"
					+ getMd5(defaultLong));
			if (fileDefault != null && fileDefault.exists() && fileDefault.isFile()) {
				latesttime = fileDefault.lastModified();
			}
		}
		File file = new File(SportQApplication.baseFilePath + "/http/" + getMd5(url));
		long cachetime = 0;
		if (file != null && file.exists() && file.isFile()) {
			long filetime = file.lastModified();
			// A cache file older than the defaultLong file is ignored here, as in getCache.
			if (latesttime != 0 && filetime < latesttime) {
			} else {
				// Age of the entry in milliseconds; it is zero or negative when the file's time
				// equals or is ahead of the clock.
				cachetime = System.currentTimeMillis() - filetime;
				ConnectivityManager manager = (ConnectivityManager) SportQApplication.mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);// 获取手机所有连接管理对象.
				State wifistate = manager.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI).getState();// 获取wifi连接状态
				NetworkInfo mobileinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				State mobilestate = mobileinfo == null ? NetworkInfo.State.DISCONNECTED
						: mobileinfo.getState();// 获取mobile连接状态
				// The branches below are checked in order and only the final else reads the file.
				// Example: default Function, wifi connected, file 30 s old gives 30000 > 10000, so
				// null is returned. With no active network and both states disconnected, an
				// existing entry is read whatever its age.
				NetworkInfo networkinfo = manager.getActiveNetworkInfo();// 获取当前可用的网络

				// 缓存时间无效或已过期时不读取缓存
				if (networkinfo != null && networkinfo.isAvailable()
						&& cachetime <= 0) {

				} else if (NetworkInfo.State.DISCONNECTED != wifistate
						&& cachetime > wifi) {

				} else if (NetworkInfo.State.DISCONNECTED != mobilestate
						&& cachetime > wan) {

				} else {
					try {
						chache = FileUtils.readFileToString(file);
					} catch (IOException e) {
						SportQApplication.reortError(e, "ConfigCache", "getUrlCache");
					}
				}
			}
		}
		// chache stays null for a missing, superseded, expired or unreadable entry; otherwise the
		// stored text is gunzipped.
		if (chache == null) {
			return null;
		} else
			return uncompress(chache);

	}

	/**
	 * Gate for setUrlCache2: only the exact string "0" lets it write; null or any other value
	 * skips the write.
	 */
	public static String strCacheFileNumber;

	/**
	 * 加载cache<br>
	 */
	public static String getCache(String url, FunctionOfUrl.Function http,
			String defaultLong) {
		String chache = null;
		if (url == null) {
			return null;
		}
		int wifi, mobile;
		// SNSDICTLIST keeps entries 86400000 ms (24 hours) on either network; the listed user and
		// message functions allow 10 minutes on wifi and one hour on mobile.
		switch (http) {
		case SNSDICTLIST:
			wifi = 86400000;// 24个小时
			mobile = 86400000;
			break;
		case MYALLPLANS:
		case GETALLMSGSBYID:
		case GETRECOMMENDFRI:
		case GETUSERFANSRELS:
		case GETUSERFANSNUMS:
		case GETRECOMMENDFRI2:
			wifi = 600000;// 10个分钟
			mobile = 3600000;// 1个小时
			break;
		default:
			wifi = 10000;// 10s
			mobile = 3600000;// 1个小时
			break;
		}
		long latesttime = 0;
		// Same defaultLong floor as getUrlCache, but looked up in the "http2" directory, so both
		// entries must have been written by setUrlCache.
		if (!url.equals(defaultLong)) {

			File fileDefault = new File(SportQApplication.baseFilePath + "/http2/"
					+ getMd5(defaultLong));
			if (fileDefault.exists() && fileDefault.isFile()) {
				latesttime = fileDefault.lastModified();
			}
		}

		File file = new File(SportQApplication.baseFilePath + "/http2/" + getMd5(url));
		long cachetime = 0;
		if (file.exists() && file.isFile()) {
			long lastmodify = file.lastModified();
			if (latesttime != 0 && lastmodify < latesttime) {
			} else {
				cachetime = System.currentTimeMillis() - lastmodify;
				ConnectivityManager manager = (ConnectivityManager) SportQApplication.mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);// 获取手机所有连接管理对象.
				State wifistate = manager.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI).getState();// 获取wifi连接状态
				NetworkInfo mobileinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				State mobilestate = mobileinfo == null ? NetworkInfo.State.DISCONNECTED
						: mobileinfo.getState();// 获取mobile连接状态
				NetworkInfo networkinfo = manager.getActiveNetworkInfo();// 获取当前可用的网络
				// 缓存时间无效或已过期时不读取缓存
				if (networkinfo != null && networkinfo.isAvailable()
						&& cachetime <= 0) {

				} else if (NetworkInfo.State.DISCONNECTED != wifistate
						&& cachetime > wifi) {

				} else if (NetworkInfo.State.DISCONNECTED != mobilestate
						&& cachetime > mobile) {

				} else {
					try {
						chache = FileUtils.readFileToString(file);
					} catch (IOException e) {
						SportQApplication.reortError(e, "ConfigCache", "getCache");
						e.printStackTrace();
					}
				}
			}
		}
		if (chache == null) {
			return null;
		} else
			return uncompress(chache);
	}

	/**
	 * 存储URLimacha<br>
	 */
	public static void setUrlCache2(String response, String url) {
		// Writes to the "http" directory that getUrlCache reads, replacing any earlier entry for
		// the same URL.
		if ("0".equals(strCacheFileNumber)) {
			File file = new File(SportQApplication.baseFilePath + "/http/"
					+ getMd5(url));
			try {
				FileUtils.writeStringToFile(file, compress(response));
			} catch (IOException e) {
				SportQApplication.reortError(e, "ConfigCache", "setUrlCache2");
			}
		}
	}

	/**
	 * 存储http2<br>
	 */
	public static void setUrlCache(String response, String url) {
		// Written unconditionally; the new modification time restarts the entry's age for
		// getCache.
		File file = new File(SportQApplication.baseFilePath + "/http2/" + getMd5(url));
		try {
			FileUtils.writeStringToFile(file, compress(response));
		} catch (IOException e) {
			SportQApplication.reortError(e, "ConfigCache", "setUrlCache");
		}
	}

	/**
	 * Gives the cache file name for a URL; the URL bytes use the platform default charset, so
	 * equal strings always map to the same file.
	 */
	private static String getMd5(String defaultUrl) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			SportQApplication.reortError(e, "ConfigCache", "getMd5");
		}
		digest.update(defaultUrl.getBytes());
		return getHashString(digest);
	}

	private static String getHashString(MessageDigest digest) {
		StringBuilder builder = new StringBuilder();
		for (byte b : digest.digest()) {
			// Each byte becomes two lowercase hex digits, high nibble first; masking with 0xf
			// drops sign extension, so byte -1 gives "ff" and 0x3A gives "3a". MD5's 16 bytes
			// yield 32 characters.
			builder.append(Integer.toHexString((b >> 4) & 0xf));
			builder.append(Integer.toHexString(b & 0xf));
		}
		return builder.toString();
	}

	public static String compress(String str) throws IOException {
		// Null and empty input are returned as is, which uncompress mirrors.
		if (str == null || str.length() == 0) {
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes());
		gzip.close();
		// ISO-8859-1 maps each byte 0 to 255 onto one char, so uncompress can recover the exact
		// gzip bytes with getBytes("ISO-8859-1").
		return out.toString("ISO-8859-1");
	}

	public static String uncompress(String str) {
		String outStr = null;
		try {
			if (str == null || str.length() == 0) {
				return str;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ByteArrayInputStream in = new ByteArrayInputStream(
					str.getBytes("ISO-8859-1"));
			GZIPInputStream gunzip = new GZIPInputStream(in);
			byte[] buffer = new byte[256];
			int n;
			// read returns -1 at the end of the stream; data is copied in 256-byte chunks until
			// then.
			while ((n = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
			// toString()使用平台默认编码，也可以显式的指定如toString(&quot;GBK&quot;)
			outStr = out.toString();
		} catch (Exception e) {
			// Any failure, such as input that is not gzip data, is reported and leaves outStr
			// null.
			SportQApplication.reortError(e, "ConfigCache", "uncompress");
		}

		return outStr;
	}

	public static void delCamareFile() {

		File file;
		// Avoids a doubled separator when baseFilePath already ends with one.
		if (SportQApplication.baseFilePath.endsWith(File.separator)) {
			file = new File(SportQApplication.baseFilePath + "camare/");
		} else {
			file = new File(SportQApplication.baseFilePath + File.separator
					+ "camare/");
		}
		if (file.exists() && file.isDirectory()) {
			String[] tempList = file.list();
			// Pruning starts only once the folder holds 50 or more entries; at most indexes 0 to
			// 50 are examined, and regular files last modified over 24 hours (86400000 ms) ago are
			// deleted.
			if (tempList.length >= 50) {
				for (int i = 0; i < tempList.length; i++) {
					// 创建一个File对象
					if (i > 50) {
						break;
					}
					File temp = new File(SportQApplication.baseFilePath + "/camare/"
							+ tempList[i]);
					long cachetime = System.currentTimeMillis()
							- temp.lastModified();
					if (temp.isFile() && cachetime > 24 * 1000 * 60 * 60) {

						temp.delete();
					}
				}

			}
		}
	}

	public static void delFile() {
		File file = null;
		if (SportQApplication.baseFilePath.endsWith(File.separator)) {
			file = new File(SportQApplication.baseFilePath
					+ "cache/cachefu/image_cache/");
		} else {
			file = new File(SportQApplication.baseFilePath + File.separator
					+ "cache/cachefu/image_cache/");
		}
		if (file.exists() && file.isDirectory()) {
			String[] tempList = file.list();
			// Runs only at 200 or more entries; unlike delCamareFile it examines every entry,
			// deleting regular files older than 24 hours.
			if (tempList.length >= 200) {
				for (int i = 0; i < tempList.length; i++) {
					// 创建一个File对象
					File temp = new File(SportQApplication.baseFilePath
							+ "/cache/cachefu/image_cache/" + tempList[i]);
					long cachetime = System.currentTimeMillis()
							- temp.lastModified();
					if (temp.isFile() && cachetime > 24 * 1000 * 60 * 60) {

						temp.delete();
					}
				}

			}
		}
	}

	public static boolean delAllFile() {
		boolean flag = false;
		File file = new File(SportQApplication.baseFilePath);
		if (file.exists() && file.isDirectory()) {
			String[] tempList = file.list();
			// Runs only at 500 or more entries in the base directory, checks at most the first 51,
			// and deletes regular files older than one hour (3600000 ms); directories are left
			// alone.
			if (tempList.length >= 500) {
				for (int i = 0; i < tempList.length; i++) {
					// 创建一个File对象
					if (i > 50) {
						break;
					}
					File temp = null;
					if (SportQApplication.baseFilePath.endsWith(File.separator)) {
						temp = new File(SportQApplication.baseFilePath + tempList[i]);
					} else {
						temp = new File(SportQApplication.baseFilePath
								+ File.separator + tempList[i]);
					}
					long cachetime = System.currentTimeMillis()
							- temp.lastModified();
					if (temp.isFile() && cachetime > 60 * 1000 * 60) {

						temp.delete();
					}
				}

			}
		}
		// flag is never reassigned, so the method returns false in every case.
		return flag;
	}
}
