/*
 * Keeps small app values in Android SharedPreferences through static getter and putter pairs, each
 * of which reopens a named preferences file on every call and reads or writes one key. Values are
 * spread over several files: a general file, a location file, a user-id file, per-user setting and
 * chat-status files, and many one-key files whose file name equals or is derived from the key.
 * Every putter writes with commit(), which blocks until the write finishes and returns its success
 * flag. The check*Time methods pair a getter and a putter on a stored millisecond timestamp so an
 * action runs at most once per interval, and they record the new time in the same call that
 * returns true.
 */
package com.syrotor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.syrotor.activitys.SportQApplication;

import java.util.Date;

/**
 * All members are static and no instance state is kept here, so every caller shares whatever the
 * preferences files hold, across the whole app and across launches.
 */
public class SportQSharePreference
{

	/**
	 * Name of the general preferences file. Tokens, refresh timestamps, update flags and several
	 * other keys live in it together, so each key string within it must stay distinct.
	 */
	private static final String SHAREPREFERENCE_NAME = "SportQSharePreference";

	/**
	 * A separate file for location text and the KEY_2G flag. Its entries never mix with the
	 * general file, even where key strings would match.
	 */
	private static final String XML_FILENAME = "mylocation";

	private static final String KEY_QINIU_TOKEN = "qiniutoken";
	private static final String KEY_IMAGE_DEL = "imageDel";
	private static final String KEY_GPS_TIME = "gpsTime";
	private static final String KEY_MIAN_LONGTIME = "mainLongTime";
	private static final String KEY_HOT_LONGTIME = "hotLongTime";
	private static final String KEY_IS_UPDATE = "isupdate";
	private static final String KEY_VERSION = "version";
	private static final String MY_LATITUDE = "mylatitude";
	private static final String MY_LONGITUDE = "mylongitude";
	private static final String MY_CITY = "mycity";
	private static final String KEY_PROVINCE = "province";
	private static final String KEY_USER_TIME = "userTime";
	private static final String KEY_MAIN_TIME = "mainTime";
	private static final String KEY_REGISTER = "register";
	private static final String KEY_REGISTER_TIME = "registerTime";
	private static final String KEY_SPORTQ_UPDATE = "sportqupdate";
	private static final String RR_USERID = "cache.rr.userid";
	private static final String WeiBo_USERID = "cache.weiBo.userid";
	private static final String RENN_ALBUM = "renn.album";
	private static final String Codon_UID = "codon.uid";
	private static final String ISSPORTQ_FLAG = "issportq_flag";
	private static final String Strava_Code = "strava.code";
	private static final String Strava_Token = "strava.token";
	private static final String RunKeeper_Token = "runkeeper.token";
	private static final String RunKeeper_Code = "runkeeper.code";
	private static final String RunKeeper_Id = "runkeeper.id";
	private static final String Strava_Id = "strava.id";
	/**
	 * The ad and guide constants from here down serve as preferences file names. Several getters
	 * and putters also drop the last five characters to form the entry key, so
	 * "welcome.ad.flg.name" becomes "welcome.ad.flg".
	 */
	private static final String KEY_WELCOMEADFLG_NAME = "welcome.ad.flg.name";
	private static final String KEY_WELCOMEAD_URL_NAME = "welcome.ad.url.name";
	private static final String KEY_NAV_AD = "nav.ad.url.name";
	private static final String KEY_NAV_AD_JUMP_URL = "nav.ad.jump.url.name";
	private static final String KEY_WELCOMEAD_SHOW_TIME_NAME = "welcome.ad.show.time.name";
	private static final String KEY_NEW_VERSION_GUIDE_NAME = "version.guide2.0.name";
	private static final String KEY_RIGHTVIEW_GUIDE_NAME = "right.view.guide.name";
	private static final String KEY_SPTRECORD_NAME = "spt.record.name";
	private static final String KEY_LOGOFF_NAME = "logoff.name";
	private static final String KEY_ADMONI_NAME = "ad.moni.name";



	/**
	 * Boolean kept in the location file (XML_FILENAME), not in the general file. It reads as false
	 * until it is written.
	 */
	private static final String KEY_2G = "key2G";

	/**
	 * This is a key, not a file name. putSptCmtFlag stores it in the general file.
	 */
	private static final String sportSptCmtFlag = "sptCmtFlag";


	// 七牛token
	public static boolean putQiniuToken(String qiniutoken)
	{
		// Uses the application's static context instead of a parameter, so
		// SportQApplication.mContext must already be set. The file name matches getQiniuToken, so
		// a value written here is read back there within the same app.
		SharedPreferences mSharedPreferences = SportQApplication.mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(KEY_QINIU_TOKEN, qiniutoken);
		// commit() writes synchronously and returns false if the write fails, so a caller on the
		// main thread waits for disk I/O.
		return mEditor.commit();
	}

	/**
	 * Returns an empty string when no token has been stored, never null from the default, so
	 * callers must treat "" as absent.
	 */
	public static String getQiniuToken(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		return mSharedPreferences.getString(KEY_QINIU_TOKEN, "");
	}

	// 删除缓存图片时间
	public static boolean putImageDelTime(Context mContext, long imageDelTime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// Stores a millisecond timestamp. checkImageDelTime reads it back to decide whether seven
		// days have passed.
		mEditor.putLong(KEY_IMAGE_DEL, imageDelTime);
		return mEditor.commit();
	}

	public static long getImageDelTime(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		// Zero means the time was never recorded. The check methods treat any value below 1 as a
		// first run.
		return mSharedPreferences.getLong(KEY_IMAGE_DEL, 0);
	}

	// gps轉換時間
	public static boolean putGpsLongTime(Context mContext, long imageDelTime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// The value lands under KEY_GPS_TIME, which checkGpsTime compares against the interval its
		// caller passes.
		mEditor.putLong(KEY_GPS_TIME, imageDelTime);
		return mEditor.commit();
	}

	public static long getGpsLongTime(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		// Zero means no time is recorded, and checkGpsTime treats that as due.
		return mSharedPreferences.getLong(KEY_GPS_TIME, 0);
	}

	// 首页上一拉刷新时间
	public static boolean putMainLongTime(Context mContext, long mainLongTime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// getMainLongTime and checkTime use the same KEY_MIAN_LONGTIME constant. Changing its
		// string value would leave timestamps stored under the old key unreachable.
		mEditor.putLong(KEY_MIAN_LONGTIME, mainLongTime);
		return mEditor.commit();
	}

	public static long getMainLongTime(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		// Read by checkTime; a zero here makes its next call return true.
		return mSharedPreferences.getLong(KEY_MIAN_LONGTIME, 0);
	}

	// 热门上一拉刷新时间
	public static long getHotLongTime(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		// Returns 0 until checkHotTime or putHotLongTime first records a time.
		return mSharedPreferences.getLong(KEY_HOT_LONGTIME, 0);
	}

	public static boolean putHotLongTime(Context mContext, long mainLongTime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putLong(KEY_HOT_LONGTIME, mainLongTime);
		return mEditor.commit();
	}

	// 版本更新
	public static long getUpdateTime(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		// Holds the last time, in milliseconds, at which checkUpdateTime let a check through.
		return mSharedPreferences.getLong(KEY_SPORTQ_UPDATE, 0);
	}

	public static boolean putUpdateTime(Context mContext, long updateTime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putLong(KEY_SPORTQ_UPDATE, updateTime);
		return mEditor.commit();
	}

	// 更新标志及版本
	public static boolean isUpdate(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		// False until putUpdate stores a flag.
		return mSharedPreferences.getBoolean(KEY_IS_UPDATE, false);
	}

	public static String getVersion(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		// Empty string until putUpdate runs, which always writes the version together with the
		// flag.
		return mSharedPreferences.getString(KEY_VERSION, "");
	}

	/**
	 * Writes the flag and the version string in one editor, so a single commit applies both values
	 * together.
	 */
	public static boolean putUpdate(Context mContext, boolean isUpdate,
			String strVersion)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putBoolean(KEY_IS_UPDATE, isUpdate);
		mEditor.putString(KEY_VERSION, strVersion);
		return mEditor.commit();
	}

	// 经纬度
	public static String getLatitude(Context mContext)
	{
		// Latitude and longitude are kept as strings, not numbers, in the location file. An empty
		// string means none has been stored.
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(XML_FILENAME, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(MY_LATITUDE, "");
	}

	// 纬度
	public static boolean putLatitude(Context mContext, String latitude)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(XML_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(MY_LATITUDE, latitude);
		return mEditor.commit();
	}

	// 经度
	public static String getlongitude(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(XML_FILENAME, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(MY_LONGITUDE, "");
	}

	public static boolean putlongitude(Context mContext, String longitude)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(XML_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(MY_LONGITUDE, longitude);
		return mEditor.commit();
	}

	// 城市
	public static String getMycity(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(XML_FILENAME, Context.MODE_PRIVATE);
		// Unlike the coordinate getters, the city and province getters fall back to a fixed
		// non-empty placeholder string instead of "". Callers therefore cannot use emptiness to
		// detect a missing value.
		return mSharedPreferences.getString(MY_CITY, "未知");
	}

	public static boolean putMycity(Context mContext, String mycity)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(XML_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(MY_CITY, mycity);
		return mEditor.commit();
	}

	// 省份
	public static String getProvince(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(XML_FILENAME, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(KEY_PROVINCE, "未知");
	}

	public static boolean putProvince(Context mContext, String myProvince)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(XML_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(KEY_PROVINCE, myProvince);
		return mEditor.commit();
	}

	// 邮箱
	public static String getMail(Context mContext)
	{
		// Mail, bind state, register type and weibouid share the file "useridfile". These keys are
		// literals rather than constants, so each getter and its putter must repeat the same
		// literal.
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences("useridfile", Context.MODE_PRIVATE);
		return mSharedPreferences.getString("mailAddress", "");
	}

	public static boolean putMail(Context mContext, String strMail)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences("useridfile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("mailAddress", strMail);
		return mEditor.commit();
	}

	// 绑定
	public static String getBind(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences("useridfile", Context.MODE_PRIVATE);
		// The bind state is a string flag that defaults to "0", not a boolean.
		return mSharedPreferences.getString("isbind", "0");
	}

	public static boolean putBind(Context mContext, String isBind)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences("useridfile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("isbind", isBind);
		return mEditor.commit();
	}

	// 注册类型
	public static String getRegisterType(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences("useridfile", Context.MODE_PRIVATE);
		// Defaults to "0" when it has never been set, the same as the bind flag.
		return mSharedPreferences.getString("register_type", "0");
	}

	public static boolean putRegisterType(Context mContext, String isBind)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences("useridfile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("register_type", isBind);
		return mEditor.commit();
	}

	// 微博ID
	public static String getWeiboUid(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences("useridfile", Context.MODE_PRIVATE);
		// This value lives in "useridfile" under "weibouid". putweiBoUserId further down writes a
		// different file and key, so the two are independent and updating one leaves the other
		// unchanged.
		return mSharedPreferences.getString("weibouid", "");
	}

	public static boolean putWeiboUid(Context mContext, String uid)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences("useridfile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("weibouid", uid);
		return mEditor.commit();
	}

	/**
	 * Returns true and records now when no time is stored or at least 300000 ms (5 minutes) have
	 * passed since the stored time. Otherwise it returns false and leaves the stored time alone.
	 * Example: with 1,000,000 stored, now = 1,250,000 gives 250,000 < 300,000, so false; at now =
	 * 1,300,000 it returns true and 1,300,000 becomes the stored time.
	 */
	public static boolean checkTime(Context mContext)
	{
		boolean isTime = false;
		long longTime = new Date().getTime();
		long oldTime = getMainLongTime(mContext);
		// oldTime < 1 catches the default 0 for a value never written, and the second branch is
		// reached only for positive stored times. A stored time later than now gives a negative
		// difference, so the call keeps returning false until the clock passes it by the full
		// interval.
		if (oldTime < 1 || (oldTime > 0 && ((longTime - oldTime) >= 300000)))
		{
			// Recording before returning starts the next window from this call, whether or not the
			// caller's work later succeeds.
			putMainLongTime(mContext, longTime);
			isTime = true;
		}
		return isTime;
	}

	/**
	 * Same scheme as checkTime, with a 900000 ms (15 minute) interval on the KEY_HOT_LONGTIME
	 * timestamp.
	 */
	public static boolean checkHotTime(Context mContext)
	{
		boolean isTime = false;
		long longTime = new Date().getTime();
		long oldTime = getHotLongTime(mContext);
		if (oldTime < 1 || (oldTime > 0 && ((longTime - oldTime) >= 900000)))
		{
			putHotLongTime(mContext, longTime);
			isTime = true;
		}
		return isTime;
	}

	/**
	 * Same scheme with an 86400000 ms (24 hour) interval, except that the very first call only
	 * records the time and returns false. The first true therefore comes at least a day after the
	 * first call.
	 */
	public static boolean checkUpdateTime(Context mContext)
	{
		boolean isTime = false;
		long longTime = new Date().getTime();
		long oldTime = getUpdateTime(mContext);
		if (oldTime < 1 || (oldTime > 0 && ((longTime - oldTime) >= 86400000)))
		{
			putUpdateTime(mContext, longTime);
			// oldTime was read before the put, so a value never stored (0) fails this test,
			// although the stored time is still refreshed. Example: the first call stores now and
			// returns false; a call 86,400,000 ms later sees oldTime > 1 and returns true.
			if (oldTime > 1)
			{
				isTime = true;
			}
		}
		return isTime;
	}

	/**
	 * The caller supplies the interval in milliseconds. With time = 0, every call returns true
	 * unless the stored time lies in the future.
	 */
	public static boolean checkGpsTime(Context mContext, long time)
	{
		boolean isTime = false;
		long longTime = new Date().getTime();
		long oldTime = getGpsLongTime(mContext);
		if (oldTime < 1 || (oldTime > 0 && ((longTime - oldTime) >= time)))
		{
			putGpsLongTime(mContext, longTime);
			// Stores now, so the interval restarts from this call.
			isTime = true;
		}
		return isTime;
	}

	// 用户下载次数
	public static boolean checkUserDownLoadNum(Context mContext) {
		// Compares day numbers rather than elapsed time. Each millisecond timestamp is
		// integer-divided by 86,400,000 to count whole UTC days since the epoch, so the result
		// turns true once the UTC date changes.
		boolean isTime = false;
		long longTime = new Date().getTime();
		long oldTime = getUserDownLoadNumTime(mContext);
		// Example: a stored 86,399,999 is day 0 and now = 86,400,001 is day 1, so the result is
		// true after only 2 ms. A stored 86,400,001 and now = 172,799,999 are both day 1, so the
		// result is false after almost 24 hours. The int product 1000*60*60*24 fits without
		// overflow, and long divided by int stays long.
		if (oldTime < 1 || (oldTime > 0 && ((longTime / (1000 * 60 * 60 * 24))- (oldTime / (1000 * 60 * 60 * 24))) >= 1))
		{
			// Records the full millisecond time, not the day number; the next call uses only its
			// day.
			putUserDownLoadNumTime(mContext, longTime);
			isTime = true;
		}
		return isTime;
	}

	//删除缓存图片时间
	public static boolean checkImageDelTime() {
		// Reads the application's static context itself. When that context is null, the method
		// returns false without reading or writing anything.
		boolean isTime = false;
		long longTime = new Date().getTime();
		if(SportQApplication.mContext != null){
			long oldTime = getImageDelTime(SportQApplication.mContext);
			// 604800000 ms is seven days. A missing timestamp counts as due, so the first call
			// after install returns true.
			if (oldTime < 1 || (oldTime > 0 && ((longTime - oldTime) >= 604800000)))
			{
				// Refreshing the stored time here means the next true comes no sooner than seven
				// days after this call.
				putImageDelTime(SportQApplication.mContext, longTime);
				isTime = true;
			}
		}
		return isTime;
	}

	//用户下载次数
	public static long getUserDownLoadNumTime(Context mContext)
	{
		// Zero until checkUserDownLoadNum or putUserDownLoadNumTime stores a time.
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		return mSharedPreferences.getLong(KEY_USER_TIME, 0);
	}

	public static boolean putUserDownLoadNumTime(Context mContext, long userDownLoadNumTime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putLong(KEY_USER_TIME, userDownLoadNumTime);
		return mEditor.commit();
	}

	/**
	 * Opens a per-user settings file named "setting_file" plus the current user ID from
	 * SportQApplication, so each logged-in user gets a separate file. Example: user ID 42 opens
	 * "setting_file42".
	 */
	public static SharedPreferences getSettingPerference(Context context)
	{
		SharedPreferences preferences;
		// MODE_MULTI_PROCESS is used only from HONEYCOMB on. With it the platform re-reads the
		// file on each getSharedPreferences call, so values written by another process of the app
		// become visible. Older releases fall back to MODE_PRIVATE.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			preferences = context.getSharedPreferences("setting_file" + SportQApplication.getInstance().getUserID(),
					Context.MODE_PRIVATE);
		}
		else
		{
			preferences = context.getSharedPreferences("setting_file" + SportQApplication.getInstance().getUserID(),
					Context.MODE_MULTI_PROCESS);
		}
		return preferences;
	}

	/**
	 * Same file naming with an explicit user ID, so any user's settings can be opened regardless
	 * of who is current. Passing the ID that getUserID() returns reaches the same file as the
	 * one-argument version. A null userid yields the file "setting_filenull" by Java string
	 * concatenation.
	 */
	public static SharedPreferences getSettingPerference(Context context,
			String userid)
	{
		SharedPreferences preferences;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			preferences = context.getSharedPreferences("setting_file" + userid,
					Context.MODE_PRIVATE);
		}
		else
		{
			preferences = context.getSharedPreferences("setting_file" + userid,
					Context.MODE_MULTI_PROCESS);
		}
		return preferences;
	}

	// 获取聊天状态开关设置文件
	public static SharedPreferences getChatStatusPerference(Context context)
	{
		// Per-user chat status file, named "chat_status_file" plus the current user ID and opened
		// with the same API-level mode choice as getSettingPerference.
		SharedPreferences preferences;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			preferences = context.getSharedPreferences("chat_status_file" + SportQApplication.getInstance().getUserID(),
					Context.MODE_PRIVATE);
		}
		else
		{
			preferences = context.getSharedPreferences("chat_status_file" + SportQApplication.getInstance().getUserID(),
					Context.MODE_MULTI_PROCESS);
		}
		return preferences;
	}

	/**
	 * Variant with an explicit ID. As in the settings variant, a null ID becomes the literal text
	 * "null" in the file name.
	 */
	public static SharedPreferences getChatStatusPerference(Context context,
			String userid)
	{
		SharedPreferences preferences;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			preferences = context.getSharedPreferences("chat_status_file"
					+ userid, Context.MODE_PRIVATE);
		}
		else
		{
			preferences = context.getSharedPreferences("chat_status_file"
					+ userid, Context.MODE_MULTI_PROCESS);
		}
		return preferences;
	}

	/**
	 * 获取用户信息缓存文件
	 */
	public static SharedPreferences getUserPerference(Context context)
	{
		// Unlike the settings and chat files, the user info file has a fixed name and is shared by
		// whichever user is logged in. Its mode follows the same HONEYCOMB split.
		SharedPreferences preferences;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			preferences = context.getSharedPreferences("userinfo",
					Context.MODE_PRIVATE);
		}
		else
		{
			preferences = context.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
		}
		return preferences;
	}

	/**
	 * Returns the stored registration time as a millisecond string. When none is stored, or the
	 * static context is null, it returns the current time instead, so repeated calls before
	 * putRegisterTime give different values.
	 */
	public static String getRegisterTime()
	{
		String time = "0";
		if(SportQApplication.mContext != null){
			SharedPreferences mSharedPreferences = SportQApplication.mContext
					.getSharedPreferences(KEY_REGISTER, Context.MODE_PRIVATE);
			// The fallback default is computed on every call, so the result matches a stored value
			// only if putRegisterTime ran.
			time = mSharedPreferences.getString(KEY_REGISTER_TIME, String.valueOf(System.currentTimeMillis()));
		}else{
			time = String.valueOf(System.currentTimeMillis());
		}
		return time;
	}

	/**
	 * Overwrites any earlier registration time with now. It returns false without writing when the
	 * static context is null.
	 */
	public static boolean putRegisterTime()
	{
		boolean isPut = false;
		if(SportQApplication.mContext != null){
			SharedPreferences mSharedPreferences = SportQApplication.mContext
					.getSharedPreferences(KEY_REGISTER, Context.MODE_PRIVATE);
			SharedPreferences.Editor mEditor = mSharedPreferences.edit();
			mEditor.putString(KEY_REGISTER_TIME, String.valueOf(System.currentTimeMillis()));
			// Stores the time as a decimal string, so getRegisterTime returns it without
			// conversion.
			isPut = mEditor.commit();
		}
		return isPut;
	}

	/**
	 * This main time is a string under KEY_MAIN_TIME in the general file. It is separate from the
	 * long KEY_MIAN_LONGTIME that checkTime uses.
	 */
	public static boolean putMainTime(Context mContext, String strMainTime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(KEY_MAIN_TIME, strMainTime);
		return mEditor.commit();
	}

	public static String getMainTime(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		return mSharedPreferences.getString(KEY_MAIN_TIME, "");
	}

	// 人人网USERID
	public static boolean putrRUserId(Context mContext, String strputrRUserId)
	{
		// RR_USERID is both the file name and the key inside that file. The codon, token, code,
		// id, flag and weiBo pairs below follow the same pattern, so each of those values sits
		// alone in its own file.
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(RR_USERID, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(RR_USERID, strputrRUserId);
		return mEditor.commit();
	}

	public static String getrRUserId(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(RR_USERID, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(RR_USERID, "");
	}

	// codon USERID
	public static boolean putCdUserId(Context mContext, String strputrRUserId)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(Codon_UID, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(Codon_UID, strputrRUserId);
		return mEditor.commit();
	}

	public static String getCdUserId(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(Codon_UID, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(Codon_UID, "");
	}

	// Strava Token
	public static boolean putStravaToken(Context mContext,
			String strStravaToken)
	{
		// Kept apart from Strava_Code and Strava_Id, each of which has its own file. An empty
		// string from getStravaToken means nothing has been stored.
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(Strava_Token, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(Strava_Token, strStravaToken);
		return mEditor.commit();
	}

	public static String getStravaToken(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(Strava_Token, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(Strava_Token, "");
	}

	// RunKeeper Token
	public static boolean putRunKeeperToken(Context mContext,
			String strStravaToken)
	{
		// Stored in its own file named by RunKeeper_Token, independent of the RunKeeper_Code and
		// RunKeeper_Id files.
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(RunKeeper_Token, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(RunKeeper_Token, strStravaToken);
		return mEditor.commit();
	}

	public static String getRunKeeperToken(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(RunKeeper_Token, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(RunKeeper_Token, "");
	}

	// sportQ flag
	public static boolean putSportQFlag(Context mContext, String sportqflag)
	{
		// A string flag, not a boolean; an empty string means it is unset.
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(ISSPORTQ_FLAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(ISSPORTQ_FLAG, sportqflag);
		return mEditor.commit();
	}

	public static String getSportQFlag(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(ISSPORTQ_FLAG, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(ISSPORTQ_FLAG, "");
	}

	// Strava Code
	public static boolean putStravaCode(Context mContext, String strStravaCode)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(Strava_Code, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(Strava_Code, strStravaCode);
		return mEditor.commit();
	}

	public static String getStravaCode(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(Strava_Code, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(Strava_Code, "");
	}

	// RunKeeper Code
	public static boolean putRunKeeperCode(Context mContext, String strStravaCode)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(RunKeeper_Code, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(RunKeeper_Code, strStravaCode);
		return mEditor.commit();
	}

	public static String getRunKeeperCode(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(RunKeeper_Code, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(RunKeeper_Code, "");
	}

	// RunKeeper UserId
	public static boolean putRunKeeperUserId(Context mContext, String strUserId)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(RunKeeper_Id, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(RunKeeper_Id, strUserId);
		return mEditor.commit();
	}

	public static String getRunKeeperUserId(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(RunKeeper_Id, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(RunKeeper_Id, "");
	}

	// Strava UserId
	public static boolean putStravaUserId(Context mContext, String strUserId)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(Strava_Id, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(Strava_Id, strUserId);
		return mEditor.commit();
	}

	public static String getStravaUserId(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(Strava_Id, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(Strava_Id, "");
	}

	// 微博UID
	public static boolean putweiBoUserId(Context mContext, String strputrRUserId)
	{
		// Stored in its own file, distinct from the "weibouid" key in "useridfile" that
		// getWeiboUid reads.
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(WeiBo_USERID, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(WeiBo_USERID, strputrRUserId);
		return mEditor.commit();
	}

	public static String getweiBoUserId(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(WeiBo_USERID, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(WeiBo_USERID, "");
	}

	// 人人网Album_Id
	public static boolean putRennAlbumId(Context mContext,
			String strputrRUserId)
	{
		// The file name is RENN_ALBUM, but the key appends ".id", giving "renn.album.id".
		// getRennAlbumId must build the same key.
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(RENN_ALBUM, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(RENN_ALBUM + ".id", strputrRUserId);
		return mEditor.commit();
	}

	public static String getRennAlbumId(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(RENN_ALBUM, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(RENN_ALBUM + ".id", "");
	}

	// 欢迎页图片是否弹出
	public static boolean putWelComeADFlg(Context mContext, String strWelComeADFlg)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_WELCOMEADFLG_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// The key is the file name minus its last five characters (".name"), giving
		// "welcome.ad.flg". The getter trims the same way, so both must change together.
		mEditor.putString(KEY_WELCOMEADFLG_NAME.substring(0,KEY_WELCOMEADFLG_NAME.length()-5), strWelComeADFlg);
		return mEditor.commit();
	}

	public static String getWelComeADFlg(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_WELCOMEADFLG_NAME, Context.MODE_PRIVATE);
		// Returns an empty string until a flag is stored.
		return mSharedPreferences.getString(KEY_WELCOMEADFLG_NAME.substring(0,KEY_WELCOMEADFLG_NAME.length()-5), "");
	}

	// 欢迎页图片链接
	public static boolean putWelComeADUrl(Context mContext, String strWelComeADUrl)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_WELCOMEAD_URL_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// Trimmed key "welcome.ad.url" inside the file "welcome.ad.url.name".
		mEditor.putString(KEY_WELCOMEAD_URL_NAME.substring(0,KEY_WELCOMEAD_URL_NAME.length()-5), strWelComeADUrl);
		return mEditor.commit();
	}

	public static String getWelComeADUrl(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_WELCOMEAD_URL_NAME, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(KEY_WELCOMEAD_URL_NAME.substring(0,KEY_WELCOMEAD_URL_NAME.length()-5), "");
	}

	// 导航页图片
	public static boolean putNavADUrl(Context mContext, String strNavADUrl)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_NAV_AD, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// Trimmed key "nav.ad.url".
		mEditor.putString(KEY_NAV_AD.substring(0,KEY_NAV_AD.length()-5), strNavADUrl);
		return mEditor.commit();
	}

	public static String getNavADUrl(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_NAV_AD, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(KEY_NAV_AD.substring(0,KEY_NAV_AD.length()-5), "");
	}

	//曝光埋点链接
	public static boolean putSrAdMoni(Context mContext, String strSrAdMoni)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_ADMONI_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// Trimmed key "ad.moni"; the file name keeps the full constant.
		mEditor.putString(KEY_ADMONI_NAME.substring(0,KEY_ADMONI_NAME.length()-5), strSrAdMoni);
		return mEditor.commit();
	}

	public static String getSrAdMoni(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_ADMONI_NAME, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(KEY_ADMONI_NAME.substring(0,KEY_ADMONI_NAME.length()-5), "");
	}

	// 导航页图片跳转链接
	public static boolean putNavADJumpUrl(Context mContext, String strNavADUrl)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_NAV_AD_JUMP_URL, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// Trimmed key "nav.ad.jump.url".
		mEditor.putString(KEY_NAV_AD_JUMP_URL.substring(0,KEY_NAV_AD_JUMP_URL.length()-5), strNavADUrl);
		return mEditor.commit();
	}

	public static String getNavADJumpUrl(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_NAV_AD_JUMP_URL, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(KEY_NAV_AD_JUMP_URL.substring(0,KEY_NAV_AD_JUMP_URL.length()-5), "");
	}

	// 欢迎页图片展示时间
	public static boolean putWelComeShowTime(Context mContext, String strWelComeShowTime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_WELCOMEAD_SHOW_TIME_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// Trimmed key "welcome.ad.show.time". The show time is stored as a string and returned
		// unparsed.
		mEditor.putString(KEY_WELCOMEAD_SHOW_TIME_NAME.substring(0,KEY_WELCOMEAD_SHOW_TIME_NAME.length()-5), strWelComeShowTime);
		return mEditor.commit();
	}

	public static String getWelComeShowTime(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_WELCOMEAD_SHOW_TIME_NAME, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(KEY_WELCOMEAD_SHOW_TIME_NAME.substring(0,KEY_WELCOMEAD_SHOW_TIME_NAME.length()-5), "");
	}

	public static boolean putNewVersionGuide(Context mContext, String strWelComeShowTime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_NEW_VERSION_GUIDE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// Trimmed key "version.guide2.0". The dot inside "2.0" stays because only the trailing
		// five characters are cut.
		mEditor.putString(KEY_NEW_VERSION_GUIDE_NAME.substring(0,KEY_NEW_VERSION_GUIDE_NAME.length()-5), strWelComeShowTime);
		return mEditor.commit();
	}

	public static String getNewVersionGuide(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_NEW_VERSION_GUIDE_NAME, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(KEY_NEW_VERSION_GUIDE_NAME.substring(0,KEY_NEW_VERSION_GUIDE_NAME.length()-5), "");
	}

	public static boolean putRightViewGuide(Context mContext, String strRightViewTime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_RIGHTVIEW_GUIDE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// The right-view, record and log-off pairs use fixed literal keys instead of trimming the
		// constant, so "right.view.flg" here must match the getter's literal.
		mEditor.putString("right.view.flg", strRightViewTime);
		return mEditor.commit();
	}

	public static String getRightViewGuide(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_RIGHTVIEW_GUIDE_NAME, Context.MODE_PRIVATE);
		return mSharedPreferences.getString("right.view.flg", "");
	}

	public static boolean putSptRecordGuide(Context mContext, String strSptRecordTime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_SPTRECORD_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("spt.record.flg", strSptRecordTime);
		return mEditor.commit();
	}

	public static String getSptRecordGuide(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_SPTRECORD_NAME, Context.MODE_PRIVATE);
		return mSharedPreferences.getString("spt.record.flg", "");
	}

	public static boolean putLogOffFLg(Context mContext, String strLogOffFLg)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_LOGOFF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// The key "logoff.flg" is a literal inside the file named by KEY_LOGOFF_NAME, and the
		// getter must repeat it.
		mEditor.putString("logoff.flg", strLogOffFLg);
		return mEditor.commit();
	}

	public static String getLogOffFLg(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_LOGOFF_NAME, Context.MODE_PRIVATE);
		return mSharedPreferences.getString("logoff.flg", "");
	}

	/**
	 * Writes to the location file. getKEY_2G reads the same file through the static application
	 * context, and both resolve to the same app-private file.
	 */
	public static boolean putKEY_2G(Context mContext, boolean is2g)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(XML_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putBoolean(KEY_2G, is2g);
		return mEditor.commit();
	}

	public static boolean getKEY_2G()
	{
		// Needs SportQApplication.mContext to be set, since no Context is passed. Returns false
		// until putKEY_2G stores a value.
		SharedPreferences mSharedPreferences = SportQApplication.mContext
				.getSharedPreferences(XML_FILENAME, Context.MODE_PRIVATE);
		return mSharedPreferences.getBoolean(KEY_2G, false);
	}

	/**
	 * File name for the stored time string; the key inside it is the literal "sptinfo.time".
	 */
	private static final String KEY_PUB_SPTINFO_TIME = "pub.sptinfo.time";

	public static boolean putSptInfoTime(Context mContext, String strSptInfoTime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_PUB_SPTINFO_TIME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("sptinfo.time", strSptInfoTime);
		return mEditor.commit();
	}

	public static String getSptInfoTime(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_PUB_SPTINFO_TIME, Context.MODE_PRIVATE);
		return mSharedPreferences.getString("sptinfo.time", "");
	}

	public static boolean putSptCmtFlag(Context mContext, String sptCmtFlag)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// sportSptCmtFlag lives in the general file, unlike most string flags nearby, which each
		// get their own file.
		mEditor.putString(sportSptCmtFlag, sptCmtFlag);
		return mEditor.commit();
	}

	public static String getSptCmtFlag(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		return mSharedPreferences.getString(sportSptCmtFlag, "");
	}

	/**
	 * Both the file name and the key; it holds the time string written by putCmtTime.
	 */
	private static final String DELETE_CMT = "delete_cmt";
	/**
	 * 记录评论删除时间
	 */
	public static boolean putCmtTime(Context mContext, String strTime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(DELETE_CMT, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(DELETE_CMT, strTime);
		return mEditor.commit();
	}

	public static String getCmtTime(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(DELETE_CMT, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(DELETE_CMT, "");
	}

	/**
	 * Used as both file name and key for the chat time string.
	 */
	private static final String KEY_CHAT_TIME = "chat.time";
	/**
	 * 记录聊天时间
	 */
	public static boolean putChatTime(Context mContext, String chatTime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_CHAT_TIME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(KEY_CHAT_TIME, chatTime);
		return mEditor.commit();
	}

	public static String getChatTime(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(KEY_CHAT_TIME, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(KEY_CHAT_TIME, "");
	}

	/**
	 * File name and key for the cached find data string; getFindData returns "" until it is
	 * written.
	 */
	private static final String STR_FIND_DATA = "str_find_data";

	/**
	 * 记录发现数据
	 */
	public static boolean putFindData(Context mContext, String find_data)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(STR_FIND_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(STR_FIND_DATA, find_data);
		// Replaces the previous cached data in full; nothing is merged with earlier content.
		return mEditor.commit();
	}

	public static String getFindData(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(STR_FIND_DATA, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(STR_FIND_DATA, "");
	}

	/**
	 * Paired with STR_FIND_DATA but kept in its own file. The data and its time are written by
	 * separate commits, so they can disagree if only one commit succeeds.
	 */
	private static final String STR_FIND_DATE_TIME = "str_find_date_time";

	/**
	 * 记录发现数据时间
	 */
	public static boolean putFindDateTime(Context mContext, String find_datetime)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(STR_FIND_DATE_TIME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(STR_FIND_DATE_TIME, find_datetime);
		return mEditor.commit();
	}

	public static String getFindDateTime(Context mContext)
	{
		SharedPreferences mSharedPreferences = mContext
				.getSharedPreferences(STR_FIND_DATE_TIME, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(STR_FIND_DATE_TIME, "");
	}
}
