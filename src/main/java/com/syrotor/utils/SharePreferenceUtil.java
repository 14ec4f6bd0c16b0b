/*
 * Static helpers that store small app values in Android SharedPreferences and read them back:
 * location fields, tokens and ids from outside services, ad and guide flags, timestamps, and a
 * list of finished-training results. A typical pair opens a named preferences file with
 * MODE_PRIVATE, writes one key through an Editor and commit(), and reads it back with "" or 0 as
 * the default when the key is absent, so a put and its get must agree on both file name and key.
 * Some files hold several keys: SHAREPREFERENCE_NAME for timestamps, version data and the Qiniu
 * token, XML_FILENAME for location, and "useridfile" for account binding data. Methods without a
 * Context parameter use SportQApplication.mContext, so that field must be set before they run. A
 * few methods do more than store: getMycity can start GPS location, getMobileUuid fills its cache
 * on first use, checkGpsTime throttles against a stored time, and the train-finish methods keep a
 * divider-joined list.
 */
package com.syrotor.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.text.TextUtils;

import com.syrotor.activitys.GpsLocationListener;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQStartPageAPI;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The HONEYCOMB target keeps lint quiet about API 11 constants such as Context.MODE_MULTI_PROCESS;
 * the methods that pass that flag still check Build.VERSION.SDK_INT at run time before using it.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SharePreferenceUtil {

	/**
	 * Serves as both the file name and the key for getSptFail and putSptFail, so the failed-send
	 * value sits alone in its own file.
	 */
	private static final String PUT_SPT_FAIL = "put_spt_fail";
	private static final String STR_CLOCKIN_DATA = "str_clockin_data";
	private static final String STR_FIND_DATE_TIME = "str_find_date_time";
	private static final String STR_FIND_DATA = "str_find_data";
	private static final String MY_DISTRICT = "district";
	private static final String MY_CITY = "mycity";
	// 全部课程是否收费状态
	private static final String ALL_COURSE_OPEN = "all_course_open";
	private static final String CALENDAR_SHOW_NAME = "calendar.show.name";
	private static final String VIDEO_START_TIME_NAME = "video.start.time.name";
	private static final String VIDEO_DURATION_NAME = "video.duration.name";
	private static final String TRIAN_STATUS_NAME = "train.status.name";
	/**
	 * Unlike the other keys this one is public and not final, so any class can reassign its value
	 * at run time.
	 */
	public static String KEY_REGRECOMDFRIEND = "1";
	// 锻炼后的成绩
	private static final String TRAIN_FINISH_NAME = "train.finish.name";
	/**
	 * Main shared file: the update, hot and main timestamps, the GPS time, the image-delete time,
	 * the Qiniu token, the update flag and version, and the comment flag all live here under
	 * separate keys. Renaming this file or any key makes earlier stored values unreachable,
	 * because the getters then look in a different place.
	 */
	private static final String SHAREPREFERENCE_NAME = "SportQSharePreference";
	private static final String KEY_SPORTQ_UPDATE = "sportqupdate";
	// hot 缓存 更新 的更新频率
	private static final String KEY_HOT_LONGTIME = "hotLongTime";
	private static final String KEY_MIAN_LONGTIME = "mainLongTime";
	// 发布上一次使用的话题
	private static final String CHECK_TOPIC_USING = "last.use.topic";
	// 上一次使用的视频水印
	private static final String RECENTLY_WATERMARK_NAME = "recently_watermark";
	// 上一次用户分享的情况
	private static final String KEEP_LAST_SHARE_STATE = "last.share.state";
	// 变更 localtion。time 信息
	private static final String KEY_GPS_TIME = "gpsTime";
	private static final String KEY_IMAGE_DEL = "imageDel";

	private static final String KEY_ISBIND = "isbind";
	private static final String KEY_REGISTER_TYPE = "register_type";
	private static final String KEY_WEIBO_UID = "weibouid";
	/**
	 * File for MY_LATITUDE, MY_LONGITUDE, MY_CITY, KEY_PROVINCE and key2G. The district is not
	 * kept here; getDistrict and putDistrict use their own MY_DISTRICT file.
	 */
	private static final String XML_FILENAME = "mylocation";
	private static final String MY_LATITUDE = "mylatitude";
	private static final String MY_LONGITUDE = "mylongitude";
	private static final String KEY_PROVINCE = "province";
	/**
	 * Written by getMycity whenever it has a non-null context and then returned from it; as a
	 * static it holds the last city read by any caller.
	 */
	static String city;
	// 视频删除的表标志
	private static final String DELETE_VIDEO_FILE_NAME = "delete_video_file_name";
	private static final String SPT_CALENDAR_NAME = "sportq.calendar.name";
	// 视频缓存的KEY
	private static final String DELETE_ALBUM_VIDEO_NAME = "delete.album.train.video";
	private static final String STR_TRAIN_BG_MUSIC_NAME = "train.music.name";
	private static final String TRAIN_SETTING_SHOW_NAME = "train.setting.name";
	// 添加UUID
	private static final String MOBILE_UUID_NAME = "mobile.uuid.name";

	/**
	 * Used as a preferences file name rather than a key, by putWeightDataUpdate and
	 * getWeightDataUpdate.
	 */
	protected static final String WEIGHT_DATA_UPDATE = "体重数据更新";

	private static final String WEB_URL_NAME = "web.url.name";
	// 版本更跟新
	private static final String KEY_VERSION = "version";
	// 版本是否需要更新
	private static final String KEY_IS_UPDATE = "isupdate";
	// register
	private static final String KEY_REGISTER = "register";
	/**
	 * KEY_REGISTER names the file and KEY_REGISTER_TIME the key inside it, as used by
	 * putRegisterTime.
	 */
	private static final String KEY_REGISTER_TIME = "registerTime";

	/**
	 * Serves as the file name for both the Cd and Gramin ids, and also as the key for the Cd id;
	 * the Gramin id uses the separate key "Gramin.uid" so the two do not overwrite each other.
	 */
	private static final String Codon_UID = "codon.uid";
	private static final String RR_USERID = "cache.rr.userid";
	private static final String WeiBo_USERID = "cache.weiBo.userid";

	/**
	 * File name paired with the KEY_NEW_VERSION_GUIDE key declared further down;
	 * putNewVersionGuide and getNewVersionGuide need both.
	 */
	private static final String KEY_NEW_VERSION_GUIDE_NAME = "version.guide4.6.name";
	// 欢迎页广告的Code
	private static final String KEY_WELCOMEADFLG_NAME = "welcome.ad.flg.name";
	// 欢迎页广告的URL
	private static final String KEY_WELCOMEAD_URL_NAME = "welcome.ad.url.name";
	// 导航页广告的URL
	private static final String KEY_NAV_AD = "nav.ad.url.name";
	// 导航页广告跳转的URL
	private static final String KEY_NAV_AD_JUMP_URL = "nav.ad.jump.url.name";
	// 欢迎页广告的展示时间
	private static final String KEY_WELCOMEAD_SHOW_TIME_NAME = "welcome.ad.show.time.name";

	private static final String KEY_LOGOFF_NAME = "logoff.name";
	private static final String KEY_ADMONI_NAME = "ad.moni.name";

	private static final String ISSPORTQ_FLAG = "issportq_flag";

	private static final String KEY_QQ_ACCESS_TOKEN_NAME = "qq.access.token.name";
	private static final String KEY_QQ_OPEN_ID_NAME = "qq.open.id.name";
	private static final String KEY_WEICHAT_ACCESS_TOKEN_NAME = "weichat.access.token.name";
	private static final String KEY_WEICHAT_OPEN_ID_NAME = "weichat.open.id.name";
	private static final String KEY_PHONE_ID_NAME = "phone.id.name";
	private static final String KEY_TENCENT_ACCESS_TOKEN_NAME = "tencent.access.token.name";
	private static final String KEY_TENCENT_OPEN_ID_NAME = "tencent.open.id.name";
	private static final String KEY_TENCENT_EXPIRES_IN_NAME = "tencent.expires.name";
	private static final String BODY_ID_NAME = "body_id_name";
	private static final String RunKeeper_Id = "runkeeper.id";
	private static final String RunKeeper_Token = "runkeeper.token";
	private static final String RunKeeper_Code = "runkeeper.code";

	private static final String Strava_Id = "strava.id";
	private static final String Strava_Token = "strava.token";
	private static final String Strava_Code = "strava.code";

	private static final String STR_REMEMBER_NAME = "str.remember.name";
	private static final String DELETE_CMT = "delete_cmt";

	private static final String KEY_NEW_VERSION_GUIDE = "version.guide4.6";

	private static final String RANKING_GUIDE = "ranking_guide";
	private static final String RECEIVE_MESSAGE = "receive_message";
	private static final String RECEIVE_LIKE = "receive_like";

	private static final String MAIN_DELETE_FLAG = "main_delete_flag";
	// 加入锻炼后连续打卡的天数和日期
	private static final String CONTINUE_SPTDATE = "continue_sptdate";
	private static final String DATE = "date";
	/**
	 * Key for the comment flag, stored in the shared SHAREPREFERENCE_NAME file next to the
	 * timestamps.
	 */
	private static final String sportSptCmtFlag = "sptCmtFlag";
	// 锻炼成绩之间的分隔符
	private static final String DIVIDE = "@%";
	// 七牛token
	private static final String KEY_QINIU_TOKEN = "qiniutoken";
	private static final String KEY_CHAT_TIME = "chat.time";

	/**
	 * 保存最新推广-搜索点到本地
	 */
	public static boolean pubStrRewardTopic(Context ctx, String strTopic) {
		// File name and key are the same literal. commit() writes to storage before returning, and
		// its boolean result, false when the write fails, is passed back to the caller.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			"str.reward.topic.name", Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("str.reward.topic.name", strTopic);
		return SharedPreferenceseditor.commit();
	}
	/**
	 * 获取最新推广-搜索点到本地
	 */
	public static String getStrRewardTopic(Context ctx) {
		// Returns "" until pubStrRewardTopic has stored a value.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			"str.reward.topic.name", Context.MODE_PRIVATE);
		return SharedPreferences.getString("str.reward.topic.name", "");
	}

	/**
	 * 锻炼的背景音乐
	 * @param ctx
	 * @param strLastUseTopic
	 * @return
     */
	public static boolean putTrainMusic(Context ctx, String strLastUseTopic) {
		// The file literal has the same text as STR_TRAIN_BG_MUSIC_NAME, while the key is
		// "train.music"; getTrainMusic reads the same pair.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			"train.music.name", Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("train.music", strLastUseTopic);
		return SharedPreferenceseditor.commit();
	}
	/**
	 * Returns "" when no music has been saved yet.
	 */
	public static String getTrainMusic(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			"train.music.name", Context.MODE_PRIVATE);
		return SharedPreferences.getString("train.music", "");
	}
	/**
	 * Uses SportQApplication.mContext instead of a parameter, so it can only run after the
	 * application has set that field. The file literal matches TRAIN_SETTING_SHOW_NAME and the key
	 * is "train.setting.flg".
	 */
	public static boolean putTrainSettingShowFlg(String strLastUseTopic) {
		SharedPreferences SharedPreferences = SportQApplication.mContext.getSharedPreferences(
			"train.setting.name", Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("train.setting.flg", strLastUseTopic);
		return SharedPreferenceseditor.commit();
	}
	/**
	 * Reads the same file and key as putTrainSettingShowFlg through the application context,
	 * defaulting to "".
	 */
	public static String getTrainSettingShowFlg() {
		SharedPreferences SharedPreferences = SportQApplication.mContext.getSharedPreferences(
			"train.setting.name", Context.MODE_PRIVATE);
		return SharedPreferences.getString("train.setting.flg", "");
	}
	/**
	 * 保存上一次用户点击的通过第三方分享的情况
	 */
	public static boolean putLastShareState(Context ctx, String strLastUseTopic) {
		// File name and key are both the literal text of KEEP_LAST_SHARE_STATE.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			"last.share.state", Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("last.share.state", strLastUseTopic);
		return SharedPreferenceseditor.commit();
	}
	/**
	 * 获取上次用户分享的情况
	 */
	public static String getLastShareState(Context ctx) {
		// Returns "" when no share state has been saved.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			"last.share.state", Context.MODE_PRIVATE);
		return SharedPreferences.getString("last.share.state", "");
	}

	/**
	 * 保存上一次用户点击的话题
	 */
	public static boolean putTopicLastUse(Context ctx, String strLastUseTopic) {
		// The file literal matches CHECK_TOPIC_USING, but the key inside is "topic.use";
		// getTopicLastUse must use the same pair.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			"last.use.topic", Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("topic.use", strLastUseTopic);
		return SharedPreferenceseditor.commit();
	}
	/**
	 * 获取上一次用户点击的话题
	 */
	public static String getTopicLastUse(Context ctx) {
		// Returns "" before any topic has been saved.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			"last.use.topic", Context.MODE_PRIVATE);
		return SharedPreferences.getString("topic.use", "");
	}

	/**
	 * 视频库是否删除标记
	 */
	public static boolean putDeleteAlbumVideoFlg(Context ctx, String strSptCalNextFlg) {
		// The file literal matches DELETE_ALBUM_VIDEO_NAME and the key is "album.train.video".
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			"delete.album.train.video", Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("album.train.video", strSptCalNextFlg);
		return SharedPreferenceseditor.commit();
	}
	/**
	 * 获取视频库是否删除标记
	 */
	public static String getDeleteAlbumVideoFlg(Context ctx) {
		// Returns "" when the flag was never set, which differs from any explicit value a caller
		// stored.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			"delete.album.train.video", Context.MODE_PRIVATE);
		return SharedPreferences.getString("album.train.video", "");
	}

	/**
	 * 更改添加课程是否出现
	 */
	public static boolean putSptCalendarNextFlg(Context ctx, String strSptCalNextFlg) {
		// The file literal matches SPT_CALENDAR_NAME; the value goes under the key
		// "sportq.calendar".
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			"sportq.calendar.name", Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("sportq.calendar", strSptCalNextFlg);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 最近使用的水印
	 *
	 * @param receive_message
	 */
	public static boolean putRecentlyWatermark(Context ctx,
	                                           String receive_message) {
		// RECENTLY_WATERMARK_NAME is used as both the file and the key, matching
		// getRecentlyWatermark.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			RECENTLY_WATERMARK_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(RECENTLY_WATERMARK_NAME,
			receive_message);
		return SharedPreferenceseditor.commit();
	}

	public static String getRecentlyWatermark(Context ctx) {
		// Returns "" if no watermark has been saved.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			RECENTLY_WATERMARK_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString(RECENTLY_WATERMARK_NAME, "");
	}

	/**
	 * 七牛获取的token
	 *
	 * @param qiniuToken
	 */
	public static boolean putQiniuToken(String qiniuToken) {
		// Writes through the application context while getQiniuToken reads through the caller's
		// context; both open SHAREPREFERENCE_NAME in the same app, so they reach the same stored
		// token.
		SharedPreferences SharedPreferences = SportQApplication.mContext
			.getSharedPreferences(SHAREPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(KEY_QINIU_TOKEN, qiniuToken);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 七牛获取的token
	 */
	public static String getQiniuToken(Context ctx) {
		// Returns "" when no token has been saved.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString(KEY_QINIU_TOKEN, "");
	}

	/**
	 * 图片删除时间
	 */
	public static boolean putImageDelTime(Context ctx, long delTime) {
		// Stored as a long in the shared file; getImageDelTime returns 0 until this has run.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putLong(KEY_IMAGE_DEL, delTime);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 图片删除时间
	 */
	public static long getImageDelTime(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		// A result of 0 means no delete time was recorded.
		return SharedPreferences.getLong(KEY_IMAGE_DEL, 0);
	}

	/**
	 * 使用GPS定位时间
	 */
	public static boolean putGpsLongTime(Context ctx, long longLongTime) {

		// Holds the time that checkGpsTime compares against; checkGpsTime also calls this to
		// record each accepted run.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putLong(KEY_GPS_TIME, longLongTime);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取使用GPS定位时间
	 */
	public static long getGpsLongTime(Context ctx) {

		// Returns 0 when nothing is stored, which checkGpsTime treats as no previous run through
		// its lastLongTime < 1 test.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getLong(KEY_GPS_TIME, 0);
	}

	/**
	 * 保存主题浏览间隔时间
	 *
	 * @param longLongTime
	 */
	public static boolean putMainLongTime(Context ctx, long longLongTime) {

		// Saved under KEY_MIAN_LONGTIME in the shared file.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putLong(KEY_MIAN_LONGTIME, longLongTime);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取主题浏览间隔时间
	 *
	 * @param ctx
	 */
	public static long getMainLongTime(Context ctx) {

		// Returns 0 when no main time has been stored.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getLong(KEY_MIAN_LONGTIME, 0);
	}

	/**
	 * 保存热点更新时间
	 *
	 * @param longLongTime
	 */
	public static boolean putHotLongTime(Context ctx, long longLongTime) {

		// Saved under KEY_HOT_LONGTIME in the shared file.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putLong(KEY_HOT_LONGTIME, longLongTime);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取热点更新时间
	 *
	 * @param ctx
	 */
	public static long getHotLongTime(Context ctx) {

		// Returns 0 when no hot time has been stored.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getLong(KEY_HOT_LONGTIME, 0);
	}

	/**
	 * 获取性能更新时间
	 *
	 * @param ctx
	 */
	public static long getUpdateTime(Context ctx) {

		// Reads KEY_SPORTQ_UPDATE, written by putUpdateTime; 0 when never written.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getLong(KEY_SPORTQ_UPDATE, 0);
	}

	/**
	 * 保存性能更新时间
	 *
	 * @param lastTime
	 */
	public static boolean putUpdateTime(Context ctx, long lastTime) {

		// Stored as a long in the shared file under KEY_SPORTQ_UPDATE.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putLong(KEY_SPORTQ_UPDATE, lastTime);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * version
	 *
	 * @param isUpdate
	 */
	public static boolean putUpdate(Context ctx, boolean isUpdate,
	                                String strVersion) {
		// Both values go through one Editor, so a single commit writes the update flag and the
		// version string together rather than in two separate writes.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putBoolean(KEY_IS_UPDATE, isUpdate);
		SharedPreferenceseditor.putString(KEY_VERSION, strVersion);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 取得上一次定位的纬度
	 */
	public static String getLatitude(Context ctx) {
		// A null context returns the same fixed default that is used when no latitude is stored,
		// so callers get one fallback either way. The value is kept as text and callers must parse
		// it.
		if(ctx == null){
			return "31.2303930";
		}
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			XML_FILENAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString(MY_LATITUDE, "31.2303930");
	}

	/**
	 * 保存本次定位的纬度
	 *
	 * @param latitude
	 */
	public static boolean putLatitude(Context ctx, String latitude) {
		// Stores the string as given; no format or range check happens here.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			XML_FILENAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(MY_LATITUDE, latitude);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 取得上一次定位的经度
	 */
	public static String getlongitude(Context ctx) {
		// A null context returns the same fixed default used when no longitude is stored.
		if(ctx == null){
			return "121.4737040";
		}
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			XML_FILENAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString(MY_LONGITUDE, "121.4737040");
	}

	/**
	 * 保存本次定位的经度
	 *
	 * @param longitude
	 */
	public static boolean putlongitude(Context ctx, String longitude) {
		// Stores the string as given in XML_FILENAME.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			XML_FILENAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(MY_LONGITUDE, longitude);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取上一次定位的城市，未知时启动定位
	 */
	public static String getMycity(Context ctx) {
		// With no context the placeholder is returned at once and the static city field is left as
		// it was.
		if(ctx == null){
			return "未知";
		}else{
			SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				XML_FILENAME, Context.MODE_PRIVATE);
			// The read result is kept in the static field as well as returned; absent keys yield
			// the "未知" placeholder.
			city = SharedPreferences.getString(MY_CITY, "未知");
			if(city!=null){
				// When the stored city is still the placeholder, GPS location is started through
				// the application with a listener whose callbacks do nothing. This call does not
				// wait for it and still returns the placeholder.
				if("未知".equals(city)){
					SportQApplication.getInstance().gpsLocationStart(new GpsLocationListener() {
						@Override
						public void onStart() {
						}

						@Override
						public void onReceiveLocation() {
						}
					});
				}
			}
		}
		return city;
	}

	/**
	 * 保存本次定位之前的城市
	 *
	 * @param mycity
	 */
	public static boolean putMycity(Context ctx, String mycity) {
		// Saving the "未知" placeholder here makes the next getMycity call start location again.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			XML_FILENAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(MY_CITY, mycity);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取上一次定位的省份
	 */
	public static String getProvince(Context ctx) {
		// A null context returns the placeholder, the same value used when no province is stored.
		if(ctx == null){
			return "未知";
		}
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			XML_FILENAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString(KEY_PROVINCE, "未知");
	}

	/**
	 * 保存本次定位之前的省份
	 *
	 * @param myProvince
	 */
	public static boolean putProvince(Context ctx, String myProvince) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
			XML_FILENAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(KEY_PROVINCE, myProvince);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取上一次定位的区
	 */
	public static String getDistrict(Context ctx) {
		if(ctx == null){
			return "未知";
		}
		// The district uses MY_DISTRICT as both file name and key, separate from the XML_FILENAME
		// location file.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				MY_DISTRICT, Context.MODE_PRIVATE);
		return SharedPreferences.getString(MY_DISTRICT, "未知");

	}

	/**
	 * 保存本次定位的区
	 * 
	 * @param my_district
	 */
	public static boolean putDistrict(Context ctx, String my_district) {
		// Writes to the MY_DISTRICT file, the one getDistrict reads.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				MY_DISTRICT, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(MY_DISTRICT, my_district);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * "useridfile" also holds the bind flag, register type and Weibo uid; the mail address goes
	 * under "mailAddress".
	 */
	public static boolean putMail(Context ctx, String strMail) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				"useridfile", Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("mailAddress", strMail);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取绑定表标志
	 */
	public static String getBind(Context ctx) {
		// Returns "0" when no bind flag has been stored.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				"useridfile", Context.MODE_PRIVATE);
		return SharedPreferences.getString(KEY_ISBIND, "0");
	}

	/**
	 * 保存绑定表标志
	 * 
	 * @param isBind
	 */
	public static boolean putBind(Context ctx, String isBind) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				"useridfile", Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(KEY_ISBIND, isBind);
		return SharedPreferenceseditor.commit();
	}
	/**
	 * 注册渠道
	 */
	public static String getRegisterType(Context ctx) {
		// Returns "0" when no register type has been stored.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				"useridfile", Context.MODE_PRIVATE);
		return SharedPreferences.getString(KEY_REGISTER_TYPE, "0");
	}
	/**
	 * 注册渠道
	 */
	public static boolean putRegisterType(Context ctx, String registerTpe) {
		// Stored in "useridfile" under KEY_REGISTER_TYPE.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				"useridfile", Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(KEY_REGISTER_TYPE, registerTpe);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 微博ID
	 */
	public static String getWeiboUid(Context ctx) {
		// Returns "" when no Weibo uid has been saved.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				"useridfile", Context.MODE_PRIVATE);
		return SharedPreferences.getString(KEY_WEIBO_UID, "");
	}

	/**
	 * 微博ID
	 */
	public static boolean putWeiboUid(Context ctx, String Uid) {
		// Stored in "useridfile" under KEY_WEIBO_UID, next to the bind and register data.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				"useridfile", Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(KEY_WEIBO_UID, Uid);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * Throttle: returns true and stamps the current time when at least longTime milliseconds have
	 * passed since the stored GPS time, otherwise returns false. Example with longTime 60000:
	 * stored 1000 and now 61000 gives an elapsed 60000, so it returns true and stores 61000; now
	 * 50000 gives 49000, so it returns false.
	 */
	public static boolean checkGpsTime(Context ctx, long longTime) {
		boolean rtnFlg = true;

		long currentLongTime = new Date().getTime();
		long lastLongTime = getGpsLongTime(ctx);
		// The first clause accepts a missing stamp, read as 0; the second needs the full interval.
		// If the clock has moved back below the stored time the difference is negative, and the
		// call returns false.
		if ((lastLongTime < 1)
				|| (lastLongTime > 0 && currentLongTime - lastLongTime >= longTime)) {
			// The stamp moves only on an accepted run, so the interval counts from the last
			// success rather than from the last attempt.
			putGpsLongTime(ctx, currentLongTime);
		} else {
			// Rejected calls leave the stored time untouched.
			rtnFlg = false;
		}
		return rtnFlg;
	}

	/**
	 * Opens the per-user settings file named "setting_file" plus the current user id, so user "42"
	 * uses "setting_file42" and changing the user id switches files.
	 */
	@SuppressLint("InlinedApi")
	public static SharedPreferences getSettingPerference(Context ctx) {
		SharedPreferences SharedPreferences = null;
		// Callers must handle the null result; getPriContent and putPriContent call methods on it
		// directly.
		if (ctx == null) {
			return null;
		} else {
			// MODE_MULTI_PROCESS exists only from API 11, so older devices get plain MODE_PRIVATE;
			// the flag makes the file reload when another process may have changed it.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				SharedPreferences = ctx.getSharedPreferences("setting_file"
						+ SportQApplication.getInstance().getUserID(),
						Context.MODE_PRIVATE);
			} else {
				SharedPreferences = ctx.getSharedPreferences("setting_file"
						+ SportQApplication.getInstance().getUserID(),

				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			}
			return SharedPreferences;
		}

	}
	
	/**
	 * Same naming as the one-argument version but with a caller-given user id, so passing the
	 * current user's id opens the same file. Unlike that version it has no null-context check.
	 */
	public static SharedPreferences getSettingPerference(Context ctx,String userid) {
		SharedPreferences SharedPreferences = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			SharedPreferences = ctx.getSharedPreferences(
					"setting_file" + userid, Context.MODE_PRIVATE);
		} else {
			SharedPreferences = ctx.getSharedPreferences(
					"setting_file" + userid, Context.MODE_PRIVATE
							| Context.MODE_MULTI_PROCESS);
		}
		return SharedPreferences;

	}

	/**
	 * Per-user chat status file, "chat_status_file" plus the user id, opened with the same version
	 * split; a null context is not checked.
	 */
	public static SharedPreferences getChatStatusPerference(Context ctx) {
		SharedPreferences SharedPreferences;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			SharedPreferences = ctx.getSharedPreferences("chat_status_file"
							+ SportQApplication.getInstance().getUserID(),
					Context.MODE_PRIVATE);
		} else {
			SharedPreferences = ctx.getSharedPreferences("chat_status_file"
							+ SportQApplication.getInstance().getUserID(),

					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		}
		return SharedPreferences;

	}

	/**
	 * One "userinfo" file for the whole app, not per user, opened with the same API 11 split for
	 * MODE_MULTI_PROCESS.
	 */
	public static SharedPreferences getUserPerference(Context ctx) {
		SharedPreferences SharedPreferences;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			SharedPreferences = ctx.getSharedPreferences("userinfo",
					Context.MODE_PRIVATE);
		} else {
			SharedPreferences = ctx.getSharedPreferences("userinfo",

					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		}
		return SharedPreferences;

	}

	/**
	 * Does not read storage: it formats the current System.currentTimeMillis() as a decimal
	 * string, the "" + turning the long into text.
	 */
	public static String getRegisterTime() {
		return "" + System.currentTimeMillis();
	}

	/**
	 * Stores the current time under KEY_REGISTER_TIME in the KEY_REGISTER file, using the
	 * application context.
	 */
	public static boolean putRegisterTime() {
		boolean isSuccess = false;
		// Without an application context nothing is written and the method returns false.
		if (SportQApplication.mContext != null) {
			SharedPreferences SharedPreferences = SportQApplication.mContext
					.getSharedPreferences(KEY_REGISTER, Context.MODE_PRIVATE);
			Editor SharedPreferenceseditor = SharedPreferences.edit();
			SharedPreferenceseditor.putString(KEY_REGISTER_TIME,
					getRegisterTime());
			isSuccess = SharedPreferenceseditor.commit();
		}
		return isSuccess;
	}

	public static boolean putrRUserId(Context ctx, String strputrRUserId) {
		// RR_USERID serves as both the file and the key.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(RR_USERID,
				Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(RR_USERID, strputrRUserId);
		return SharedPreferenceseditor.commit();
	}
	/**
	 * 保存Gramin用户id
	 */
	public static boolean putGraminUserId(Context ctx, String strputrRUserId) {
		// Shares the Codon_UID file with putCdUserId but writes under "Gramin.uid", so each id
		// keeps its own key.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(Codon_UID,
				Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("Gramin.uid", strputrRUserId);
		return SharedPreferenceseditor.commit();
	}
	/**
	 * 获取Gramin用户id
	 */
	public static String getGraminUserId(Context ctx) {
		// Returns "" when no Gramin id is stored.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(Codon_UID,
				Context.MODE_PRIVATE);
		return SharedPreferences.getString("Gramin.uid", "");
	}

	public static boolean putCdUserId(Context ctx, String strputrRUserId) {
		// Codon_UID is both the file and the key here, next to the Gramin id in the same file.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(Codon_UID,
				Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(Codon_UID, strputrRUserId);
		return SharedPreferenceseditor.commit();
	}

	public static String getCdUserId(Context ctx) {
		// Returns "" when no Cd id is stored.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(Codon_UID,
				Context.MODE_PRIVATE);
		return SharedPreferences.getString(Codon_UID, "");
	}

	/**
	 * strava绑定需要的token
	 */
	public static boolean putStravaToken(Context ctx, String strStravaToken)
	{
		// A null context returns false without writing.
		boolean isOk=false;
		if(ctx!=null){
			SharedPreferences SharedPreferences = ctx.getSharedPreferences(
					Strava_Token, Context.MODE_PRIVATE);
			Editor SharedPreferenceseditor = SharedPreferences.edit();
			SharedPreferenceseditor.putString(Strava_Token, strStravaToken);
			isOk= SharedPreferenceseditor.commit();
		}

		return isOk;
	}

	public static String getStravaToken(Context ctx) {
		// No null-context check here, unlike putStravaToken; returns "" when nothing is stored.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				Strava_Token, Context.MODE_PRIVATE);
		return SharedPreferences.getString(Strava_Token, "");
	}

	/**
	 * RunKeeper绑定需要的token
	 */
	public static boolean putRunKeeperToken(Context ctx, String strStravaToken) {
		// Stored under RunKeeper_Token as both file and key, matching getRunKeeperToken.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				RunKeeper_Token, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(RunKeeper_Token, strStravaToken);
		return SharedPreferenceseditor.commit();
	}

	public static String getRunKeeperToken(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				RunKeeper_Token, Context.MODE_PRIVATE);
		return SharedPreferences.getString(RunKeeper_Token, "");
	}


	/**
	 * 保存 姿势标识到本地
	 */
	public static boolean putSportQFlag(Context ctx, String sportqflag) {
		// ISSPORTQ_FLAG names both the file and the key.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				ISSPORTQ_FLAG, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(ISSPORTQ_FLAG, sportqflag);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取姿势标识
	 */
	public static String getSportQFlag(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				ISSPORTQ_FLAG, Context.MODE_PRIVATE);
		return SharedPreferences.getString(ISSPORTQ_FLAG, "");
	}
	/**
	 * strava绑定需要的code
	 */
	public static boolean putStravaCode(Context ctx, String strStravaCode) {
		// A null context returns false without writing.
		boolean isOk=false;
		if(ctx!=null){
			// Values that StringUtils.isNull rejects are stored as "" instead.
			if(StringUtils.isNull(strStravaCode)){
				strStravaCode="";
			}

			SharedPreferences SharedPreferences = ctx.getSharedPreferences(
					Strava_Code, Context.MODE_PRIVATE);
			Editor SharedPreferenceseditor = SharedPreferences.edit();
			SharedPreferenceseditor.putString(Strava_Code, strStravaCode);
			isOk= SharedPreferenceseditor.commit();
		}
		return isOk;
	}

	public static String getStravaCode(Context ctx) {
		// Returns "" when no Strava code is stored.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				Strava_Code, Context.MODE_PRIVATE);
		return SharedPreferences.getString(Strava_Code, "");
	}
	/**
	 * RunKeeper绑定需要的code
	 */
	public static boolean putRunKeeperCode(Context ctx, String strStravaCode) {
		// RunKeeper_Code serves as both the file and the key.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				RunKeeper_Code, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(RunKeeper_Code, strStravaCode);
		return SharedPreferenceseditor.commit();
	}

	public static String getRunKeeperCode(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				RunKeeper_Code, Context.MODE_PRIVATE);
		return SharedPreferences.getString(RunKeeper_Code, "");
	}

	/**
	 * 体测ID
	 */
	public static boolean putBodyId(Context ctx, String strBodyId) {
		// The file is BODY_ID_NAME and the key is the separate literal "body.id".
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				BODY_ID_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("body.id", strBodyId);
		return SharedPreferenceseditor.commit();
	}

	public static String getBodyId(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				BODY_ID_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("body.id", "");
	}

	/**
	 * 打卡视频，删除标记 0 不删除1删除
	 *
	 * @param deleteFlag
	 */
	public static boolean putMainDeleteFlag(Context ctx, String deleteFlag) {
		// The value is stored as given; the 0 and 1 meaning in the note above is not checked here.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				MAIN_DELETE_FLAG, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(MAIN_DELETE_FLAG, deleteFlag);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 打卡视频，删除标记
	 *
	 * @param ctx
	 */
	public static String getMainDeleteFlag(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				MAIN_DELETE_FLAG, Context.MODE_PRIVATE);
		// Returns "" when no flag was saved, which is neither the 0 nor the 1 value.
		return SharedPreferences.getString(MAIN_DELETE_FLAG, "");
	}

	/**
	 * 保存RunKeeper的用户id
	 */
	public static boolean putRunKeeperUserId(Context ctx, String strUserId) {
		// RunKeeper_Id serves as both the file and the key.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				RunKeeper_Id, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(RunKeeper_Id, strUserId);
		return SharedPreferenceseditor.commit();
	}

	public static String getRunKeeperUserId(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				RunKeeper_Id, Context.MODE_PRIVATE);
		return SharedPreferences.getString(RunKeeper_Id, "");
	}
	/**
	 * 保存Strava的用户id
	 */
	public static boolean putStravaUserId(Context ctx, String strUserId) {
		// A null context returns false without writing; values StringUtils.isNull rejects are
		// stored as "".
		boolean isOk=false;
		if(ctx!=null){
			if(StringUtils.isNull(strUserId)){
				strUserId="";
			}

			SharedPreferences SharedPreferences = ctx.getSharedPreferences(
					Strava_Id, Context.MODE_PRIVATE);
			Editor SharedPreferenceseditor = SharedPreferences.edit();
			SharedPreferenceseditor.putString(Strava_Id, strUserId);
			isOk= SharedPreferenceseditor.commit();
		}

		return isOk;
	}

	public static String getStravaUserId(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				Strava_Id, Context.MODE_PRIVATE);
		return SharedPreferences.getString(Strava_Id, "");
	}

	/**
	 * 保存微博的用户id
	 */
	public static boolean putweiBoUserId(Context ctx, String strputrRUserId) {
		// WeiBo_USERID names both the file and the key, separate from the KEY_WEIBO_UID entry kept
		// in "useridfile".
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(WeiBo_USERID,
				Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(WeiBo_USERID, strputrRUserId);
		return SharedPreferenceseditor.commit();
	}

	public static String getweiBoUserId(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(WeiBo_USERID,
				Context.MODE_PRIVATE);
		return SharedPreferences.getString(WeiBo_USERID, "");
	}


	/**
	 * Each welcome and navigation ad value has its own file; this flag goes in
	 * KEY_WELCOMEADFLG_NAME under "welcome.ad.flg".
	 */
	public static boolean putWelComeADFlg(Context ctx, String strWelComeADFlg) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_WELCOMEADFLG_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("welcome.ad.flg", strWelComeADFlg);
		return SharedPreferenceseditor.commit();
	}

	public static String getWelComeADFlg(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_WELCOMEADFLG_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("welcome.ad.flg", "");
	}

	/**
	 * Stored in the KEY_WELCOMEAD_URL_NAME file under "welcome.ad.url".
	 */
	public static boolean putWelComeADUrl(Context ctx, String strWelComeADUrl) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_WELCOMEAD_URL_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("welcome.ad.url", strWelComeADUrl);
		return SharedPreferenceseditor.commit();
	}

	public static String getWelComeADUrl(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_WELCOMEAD_URL_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("welcome.ad.url", "");
	}

	/**
	 * Stored in the KEY_NAV_AD file under the key "nav.ad.url".
	 */
	public static boolean putNavADUrl(Context ctx, String strNavADUrl) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_NAV_AD, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("nav.ad.url", strNavADUrl);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * Stored in the KEY_ADMONI_NAME file under the key "ad.moni".
	 */
	public static boolean putSrAdMoni(Context ctx, String strSrAdMoni) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_ADMONI_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("ad.moni", strSrAdMoni);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * Stored in the KEY_NAV_AD_JUMP_URL file under the key "nav.ad.jump.url".
	 */
	public static boolean putNavADJumpUrl(Context ctx, String strNavADUrl) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_NAV_AD_JUMP_URL, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("nav.ad.jump.url", strNavADUrl);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * The show time is kept as text; callers convert it.
	 */
	public static boolean putWelComeShowTime(Context ctx,
			String strWelComeShowTime) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_WELCOMEAD_SHOW_TIME_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("welcome.ad.show.time",
				strWelComeShowTime);
		return SharedPreferenceseditor.commit();
	}

	public static String getWelComeShowTime(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_WELCOMEAD_SHOW_TIME_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("welcome.ad.show.time", "");
	}
	
	/**
	 * Writes KEY_NEW_VERSION_GUIDE inside the KEY_NEW_VERSION_GUIDE_NAME file, the pair
	 * getNewVersionGuide reads.
	 */
	public static boolean putNewVersionGuide(Context ctx,
			String strWelComeShowTime) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_NEW_VERSION_GUIDE_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(KEY_NEW_VERSION_GUIDE,
				strWelComeShowTime);
		return SharedPreferenceseditor.commit();
	}

	public static String getNewVersionGuide(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_NEW_VERSION_GUIDE_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString(KEY_NEW_VERSION_GUIDE, "");
	}
	
	/**
	 * Stored in the KEY_LOGOFF_NAME file under "logoff.flg"; getLogOffFLg returns "" until then.
	 */
	public static boolean putLogOffFLg(Context ctx,
			String strLogOffFLg) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_LOGOFF_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("logoff.flg",
				strLogOffFLg);
		return SharedPreferenceseditor.commit();
	}

	public static String getLogOffFLg(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_LOGOFF_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("logoff.flg", "");
	}

	/**
	 * Key inside XML_FILENAME, read by getKEY_2G.
	 */
	private static final String key2G = "key2G";

	/**
	 * Reads through the application context and returns false when the key is absent.
	 */
	public static boolean getKEY_2G() {
		SharedPreferences SharedPreferences = SportQApplication.mContext
				.getSharedPreferences(XML_FILENAME, Context.MODE_PRIVATE);
		return SharedPreferences.getBoolean(key2G, false);
	}

	/**
	 * 保存评论标记
	 */
	public static boolean putSptCmtFlag(Context ctx, String sptCmtFlag) {
		// Stored in the shared SHAREPREFERENCE_NAME file under sportSptCmtFlag.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(sportSptCmtFlag, sptCmtFlag);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取评论标记
	 */
	public static String getSptCmtFlag(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString(sportSptCmtFlag, "");
	}

	/**
	 * 对比获取上传视频之前的时间
	 */
	public static boolean putCmtTime(Context ctx, String strTime) {
		// DELETE_CMT serves as both the file and the key; the time is kept as text.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				DELETE_CMT, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(DELETE_CMT, strTime);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 对比获取上传视频之前的时间
	 */
	public static String getCmtTime(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				DELETE_CMT, Context.MODE_PRIVATE);
		return SharedPreferences.getString(DELETE_CMT, "");
	}

	/**
	 * KEY_CHAT_TIME is both the file and the key, and the value is kept as text.
	 */
	public static boolean putChatTime(Context ctx, String chatTime) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_CHAT_TIME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(KEY_CHAT_TIME, chatTime);
		return SharedPreferenceseditor.commit();
	}

	public static String getChatTime(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_CHAT_TIME, Context.MODE_PRIVATE);
		return SharedPreferences.getString(KEY_CHAT_TIME, "");
	}
	/**
	 * 保存查找数据
	 * find_data
	 */

	public static boolean putFindData(Context ctx, String find_data) {
		// STR_FIND_DATA serves as both the file and the key.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				STR_FIND_DATA, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(STR_FIND_DATA, find_data);
		return SharedPreferenceseditor.commit();
	}
		/**
		 * 保存打卡数据
		 * clockin_data
		 */

		public static boolean putClockInData(Context ctx, String clockin_data) {
			// With a null context nothing is written and false is returned.
			boolean isOk = false;
			if (ctx != null) {
				SharedPreferences SharedPreferences = ctx.getSharedPreferences(
						STR_CLOCKIN_DATA, Context.MODE_PRIVATE);
				Editor SharedPreferenceseditor = SharedPreferences.edit();
				SharedPreferenceseditor.putString(STR_CLOCKIN_DATA, clockin_data);
				isOk = SharedPreferenceseditor.commit();
			}
			return isOk;
		}
		/**
		 * 获取打卡数据
		 * clockin_data
		 */

		public static String getClockInData(Context ctx) {
			// Returns "" both for a null context and when nothing is stored, so callers cannot
			// tell those cases apart.
			String stringdata = "";
			if (ctx != null) {
				SharedPreferences SharedPreferences = ctx.getSharedPreferences(
						STR_CLOCKIN_DATA, Context.MODE_PRIVATE);
				stringdata = SharedPreferences.getString(STR_CLOCKIN_DATA, "");

			}
			return stringdata;
		}

	/**
	 * 获取发送失败的数据
	 */

	public static String getSptFail(Context ctx) {
		// A null context gives "", the same as an empty store.
		String isSpt="";
		if(ctx!=null){
			SharedPreferences SharedPreferences = ctx.getSharedPreferences(
					PUT_SPT_FAIL, Context.MODE_PRIVATE);
			isSpt=SharedPreferences.getString(PUT_SPT_FAIL, "");
		}

		return isSpt;
	}
	/**
	 * 保存发送失败的数据
	 */

	public static boolean putSptFail(Context ctx , String str) {
		// Unlike getSptFail there is no null-context check before opening the file.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				PUT_SPT_FAIL, Context.MODE_PRIVATE);

		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(PUT_SPT_FAIL, str);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * Cache written by getMobileUuid; the key "mobile.uuid" sits in the MOBILE_UUID_NAME file.
	 */
	public static boolean putMobileUuid(Context ctx , String str) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				MOBILE_UUID_NAME, Context.MODE_PRIVATE);

		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("mobile.uuid", str);
		return SharedPreferenceseditor.commit();
	}

	public static String getPriContent(Context ctx , String pri_key){
		// getSettingPerference returns null for a null context, and this line then throws
		// NullPointerException; with a context it reads the current user's settings file,
		// defaulting to "".
		SharedPreferences settingPreference = getSettingPerference(ctx);
		return settingPreference.getString(pri_key, "");
	}

	public static boolean putPriContent(Context ctx , String pri_key ,String pri_content){
		// Writes into the per-user settings file, so the value follows the user id that is current
		// at call time.
		SharedPreferences settingPreference = getSettingPerference(ctx);
		Editor settingEditor = settingPreference.edit();
		settingEditor.putString(pri_key, pri_content);
		return settingEditor.commit();
	}

	/**
	 * Cache-or-fetch: a stored id is returned as is; otherwise one is taken from
	 * SportQStartPageAPI, saved through putMobileUuid, and returned, so later calls read it from
	 * preferences.
	 */
	public static String getMobileUuid(Context ctx){
		String strUuid="";
		if(ctx==null){
			strUuid="";
		}else{
			SharedPreferences SharedPreferences = ctx.getSharedPreferences(
					MOBILE_UUID_NAME, Context.MODE_PRIVATE);
			strUuid=SharedPreferences.getString("mobile.uuid", "");
			// An id already in preferences is only logged and returned.
			if (!StringUtils.isNull(strUuid)) {
				LogUtils.e("当前手机的Uuid是：",strUuid);
			}else{
				// The fetched id is stored right away; the commit result is not checked, and the
				// id is returned either way.
				strUuid=SportQStartPageAPI.getInstance(ctx).getUuid();
				SharePreferenceUtil.putMobileUuid(ctx,strUuid);
				LogUtils.e("当前手机的Uuid是：",strUuid);
			}
		}
		return strUuid;
	}

	public static String getMobileUuidPoint() {
		// Reads the id from the text file named by ConstantUtil.UUID_TXT rather than from
		// preferences.
		String strUuid = OtherToolsUtil.getStrTxt(ConstantUtil.UUID_TXT);
		if (StringUtils.isNull(strUuid)) {
			// The random fallback is not saved here, so each call that takes this branch returns a
			// different UUID.
			strUuid = UUID.randomUUID().toString();
		}
		return strUuid;
	}

	/**
	 * 保存QQ的oppenid
	 *
	 * @param ctx
	 * @param strOpenId
	 */
	public static boolean putQQOpenId(Context ctx, String strOpenId) {
		// A null context returns false without writing.
		boolean isOk=false;
		if(ctx!=null){
			SharedPreferences SharedPreferences = ctx.getSharedPreferences(
					KEY_QQ_OPEN_ID_NAME, Context.MODE_PRIVATE);
			Editor SharedPreferenceseditor = SharedPreferences.edit();
			SharedPreferenceseditor.putString("qq.open.id", strOpenId);

			isOk= SharedPreferenceseditor.commit();
		}
		return isOk;
	}

	/**
	 * 获取QQ的oppenid
	 *
	 * @param ctx
	 */
	public static String getQQOpenId(Context ctx) {
		// Returns "" when no QQ open id is stored.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_QQ_OPEN_ID_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("qq.open.id", "");
	}

	/**
	 * 保存wechatopenid
	 *
	 * @param ctx
	 * @param strOpenId
	 */
	public static boolean putWeiChatOpenId(Context ctx, String strOpenId) {
		// The key is the same text as the file name KEY_WEICHAT_OPEN_ID_NAME.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_WEICHAT_OPEN_ID_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("weichat.open.id.name", strOpenId);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取wechatopenid
	 *
	 * @param ctx
	 */
	public static String getWeiChatOpenId(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_WEICHAT_OPEN_ID_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("weichat.open.id.name", "");
	}
	
	/**
	 * 保存 sportq的 id
	 *
	 * @param ctx
	 * @param strOpenId
	 */
	public static boolean putPhoneId(Context ctx, String strOpenId) {
		// The key inside KEY_PHONE_ID_NAME is "phone.name".
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_PHONE_ID_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("phone.name", strOpenId);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取 SPORTQ的id
	 *
	 * @param ctx
	 */
	public static String getPhoneId(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_PHONE_ID_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("phone.name", "");
	}

	/**
	 * 保存wechatToken
	 *
	 * @param ctx
	 * @param token
	 */
	public static boolean putWeiChatToken(Context ctx, String token) {
		// The key is the same text as the file name KEY_WEICHAT_ACCESS_TOKEN_NAME.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_WEICHAT_ACCESS_TOKEN_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("weichat.access.token.name", token);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取wechatToken
	 *
	 * @param ctx
	 */
	public static String getWeiChatToken(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_WEICHAT_ACCESS_TOKEN_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("weichat.access.token.name", "");
	}

	/**
	 * 保存qqtoken
	 *
	 * @param ctx
	 * @param strAccessToken
	 */
	public static boolean putQQAccessToken(Context ctx, String strAccessToken) {
		// Stored in KEY_QQ_ACCESS_TOKEN_NAME under "qq.access.token".
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_QQ_ACCESS_TOKEN_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("qq.access.token", strAccessToken);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取qqtoken
	 *
	 * @param ctx
	 */
	public static String getQQAccessToken(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_QQ_ACCESS_TOKEN_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("qq.access.token", "");
	}

	/**
	 * Each Tencent value has its own file; this open id is under "tencent.open.id".
	 */
	public static boolean putTencentOpenId(Context ctx, String strOpenId) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_TENCENT_OPEN_ID_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("tencent.open.id", strOpenId);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * Stored in KEY_TENCENT_ACCESS_TOKEN_NAME under "tencent.access.token".
	 */
	public static boolean putTencentAccessToken(Context ctx, String strAccessToken) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_TENCENT_ACCESS_TOKEN_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("tencent.access.token", strAccessToken);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * The expiry is stored as text in KEY_TENCENT_EXPIRES_IN_NAME under "tencent.expires.in".
	 */
	public static boolean putTencentExpiresIn(Context ctx, String strAccessToken) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				KEY_TENCENT_EXPIRES_IN_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("tencent.expires.in", strAccessToken);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取记住的用户名
	 */
	public static String getRememberName(Context ctx) {
		// Returns "" when no name has been remembered.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				STR_REMEMBER_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("str.remember", "");
	}

	/**
	 * 保存记住的用户名
	 */
	public static boolean putRememberName(Context ctx, String strMail) {
		// Stored in STR_REMEMBER_NAME under the key "str.remember".
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				STR_REMEMBER_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("str.remember", strMail);
		return SharedPreferenceseditor.commit();
	}
	
	/**
	 * Stored in DELETE_VIDEO_FILE_NAME under the key "delete.file".
	 */
	public static boolean putAVideoFileTime(Context ctx, String strDVideoTime) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				DELETE_VIDEO_FILE_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("delete.file", strDVideoTime);
		return SharedPreferenceseditor.commit();		
	}
	
	/**
	 * 保存小米的openid
	 */
	public static boolean putXMOpenId(Context ctx, String strOpenId) {
		// A null context returns false without writing.
		boolean isOk=false;
		if(ctx!=null){
			SharedPreferences SharedPreferences = ctx.getSharedPreferences(
					XiaoMi_Id, Context.MODE_PRIVATE);
			Editor SharedPreferenceseditor = SharedPreferences.edit();
			SharedPreferenceseditor.putString(XiaoMi_Id, strOpenId);
			isOk= SharedPreferenceseditor.commit();
		}
		return isOk;
	}
	
	/**
	 * As a compile-time constant it can be used by putXMOpenId above, even though it is declared
	 * after it.
	 */
	private static final String XiaoMi_Id = "xiaomi.id";

	/**
	 * 获取小米的oppenid
	 *
	 * @param ctx
	 */
	public static String getXMOpenId(Context ctx) {
		// A null context returns "", the same as an empty store.
		String strXMOpenId="";
		if(ctx!=null){
			SharedPreferences SharedPreferences = ctx.getSharedPreferences(
					XiaoMi_Id, Context.MODE_PRIVATE);
			strXMOpenId= SharedPreferences.getString(XiaoMi_Id, "");
		}

		return strXMOpenId;
	}

	/**
	 * 保存推送消息id
	 */

	public static boolean putReceMesId(Context ctx, String receive_message) {
		// RECEIVE_MESSAGE serves as both the file and the key.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				RECEIVE_MESSAGE, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(RECEIVE_MESSAGE, receive_message);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取推送消息id
	 */

	public static String getReceMesId(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				RECEIVE_MESSAGE, Context.MODE_PRIVATE);
		return SharedPreferences.getString(RECEIVE_MESSAGE, "");
	}

	/**
	 * 保存评论更新id
	 */

	public static boolean putReceLikeId(Context ctx, String receive_like) {
		// RECEIVE_LIKE serves as both the file and the key.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				RECEIVE_LIKE, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(RECEIVE_LIKE, receive_like);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取提醒的评论id
	 */

	public static String getReceLikeId(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				RECEIVE_LIKE, Context.MODE_PRIVATE);
		return SharedPreferences.getString(RECEIVE_LIKE, "");
	}

	/**
	 * 保存排行榜引导标记
	 */

	public static boolean putGuideRankingViewFlg(Context ctx, String ranking_guide) {
		// RANKING_GUIDE serves as both the file and the key; getGuideRankingViewFlg returns ""
		// until this is called.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				RANKING_GUIDE, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(RANKING_GUIDE, ranking_guide);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取排行榜引导标记
	 */

	public static String getGuideRankingViewFlg(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				RANKING_GUIDE, Context.MODE_PRIVATE);
		return SharedPreferences.getString(RANKING_GUIDE, "");
	}

	/**
	 * 保存连续打卡天数
	 * continue_sptdate
	 */

	public static boolean putContinueSptDate(Context ctx, String continue_sptdate) {
		// CONTINUE_SPTDATE serves as both the file and the key, and the value is stored as a
		// single string.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				CONTINUE_SPTDATE, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(CONTINUE_SPTDATE, continue_sptdate);
		return SharedPreferenceseditor.commit();
	}


	/**
	 * DATE serves as both the file and the key.
	 */
	public static boolean putDate(Context ctx, String date) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(DATE,
				Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString(DATE, date);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取用户全部课程是否收费
	 * @param ctx
	 */
	public static int getAllCourseProFlag(Context ctx) {
		// Returns 0 when the key is absent; reading it with getInt throws ClassCastException if
		// the key was stored as another type.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				ALL_COURSE_OPEN, Context.MODE_PRIVATE);
		return SharedPreferences.getInt(ALL_COURSE_OPEN, 0);
	}


	/**
	 * 日历设置是否弹出课程
	 * @param ctx
	 */
	public static boolean putCalendarShowFlg(Context ctx, int showFlg) {
		// Stored as an int under "calendar.show"; getCalendarShowFlg reads it with 0 as the
		// default.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				CALENDAR_SHOW_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putInt("calendar.show", showFlg);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 日历设置是否弹出课程
	 * @param ctx
	 */
	public static int getCalendarShowFlg(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				CALENDAR_SHOW_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getInt("calendar.show", 0);
	}

	/**
	 * 保存视频开始时间
	 * @param ctx
	 * @param strVStartTime
	 */
	public static boolean putVCStartTime(Context ctx, String strVStartTime) {
		// The start time is kept as text in VIDEO_START_TIME_NAME under "vstart.time".
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				VIDEO_START_TIME_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("vstart.time", strVStartTime);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取视频开始时间
	 * @param ctx
	 */
	public static String getVCStartTime(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				VIDEO_START_TIME_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("vstart.time", "");
	}

	/**
	 * 保存视频视频的播放时长
	 * @param ctx
	 * @param strVDuration
	 */
	public static boolean putVCDuration(Context ctx, String strVDuration) {
		// The duration is kept as text under "duration.time".
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				VIDEO_DURATION_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("duration.time", strVDuration);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取视频播放时长
	 * @param ctx
	 */
	public static String getVCDuration(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				VIDEO_DURATION_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("duration.time", "");
	}

	/**
	 * 保存课程直播的状态
	 * @param ctx
	 * @param strVDuration
	 */
	public static boolean putTrianStatus(Context ctx, String strVDuration) {
		// Stored in TRIAN_STATUS_NAME under "train.status"; getTrianStatus returns "" until set.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				TRIAN_STATUS_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("train.status", strVDuration);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取直播状态
	 * @param ctx
	 */
	public static String getTrianStatus(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				TRIAN_STATUS_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("train.status", "");
	}

	/**
	 * Prepends to a list kept as one string joined by DIVIDE ("@%"), newest first. Example: stored
	 * "A", put "B" gives "B@%A". If the key exists but holds "", the result is "B@%", and the
	 * split in getTrainFinish drops the trailing empty part. Entries must not contain "@%", or
	 * they split apart on reading.
	 */
	public static boolean putTrainFinish(String strTrainFinish) {
		//保存多个
		SharedPreferences SharedPreferences = SportQApplication.mContext.getSharedPreferences(
				TRAIN_FINISH_NAME, Context.MODE_PRIVATE);
		// The check-then-write uses the application context and a separate read before the put, so
		// two concurrent calls can each read the same earlier list.
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		//锻炼分享图片成功判断这个key值存在不 ，存在则拿出来 拼接，然后存入；不存在直接存；
		if(SharedPreferences.contains("train.finish")){
			//取出
			String preStrTrainFinish = SharedPreferences.getString("train.finish","");
			//拼接
			strTrainFinish = strTrainFinish+DIVIDE+preStrTrainFinish;
			// Logs the whole joined list after each append.
			LogUtils.d(SharePreferenceUtil.class.getSimpleName(),"putTrainFinish:"+strTrainFinish);
		}
		//存入
		SharedPreferenceseditor.putString("train.finish", strTrainFinish);
		// Without a stored key the value is written with no divider, so a fresh or cleared list
		// starts with a single entry.
		return SharedPreferenceseditor.commit();

	}

	/**
	 * Returns null, not an empty array, when StringUtils.isNull judges the stored list empty, so
	 * callers must check for null.
	 */
	public static String[] getTrainFinish() {
		// 取出
		SharedPreferences SharedPreferences = SportQApplication.mContext.getSharedPreferences(
				TRAIN_FINISH_NAME, Context.MODE_PRIVATE);

		if(StringUtils.isNull(SharedPreferences.getString("train.finish",""))){
			return null;
		}
		// split takes a regular expression, but "@%" has no special characters, so it splits on
		// the literal divider and drops trailing empty strings.
		return SharedPreferences.getString("train.finish","").split(DIVIDE);
	}

	/**
	 * Removes the key rather than storing "", so the next putTrainFinish takes the no-divider
	 * branch.
	 */
	public static boolean clearTrainFinish() {

		SharedPreferences SharedPreferences = SportQApplication.mContext.getSharedPreferences(
				TRAIN_FINISH_NAME, Context.MODE_PRIVATE);

		Editor SharedPreferenceseditor = SharedPreferences.edit();

		SharedPreferenceseditor.remove("train.finish");

		return SharedPreferenceseditor.commit();
	}

	/**
	 * Overwrites the list with exactly the given entries, in list order (not newest first as
	 * putTrainFinish builds it). Entries are joined by DIVIDE with no leading divider: [A, B]
	 * becomes "A@%B". An empty list stores "". A null list throws NullPointerException in the
	 * join before anything is written.
	 */
	public static boolean resetTrainFinish(List<String> trainFinishes) {
		// TextUtils.join does not escape entries, so an entry containing "@%" comes back as two
		// entries from getTrainFinish.
		String strTrainFinish = TextUtils.join(DIVIDE, trainFinishes);
		SharedPreferences SharedPreferences = SportQApplication.mContext.getSharedPreferences(
				TRAIN_FINISH_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();

		// 存入
		SharedPreferenceseditor.putString("train.finish", strTrainFinish);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * Uses the application context; the URL goes in WEB_URL_NAME under "web.url".
	 */
	public static boolean putWebUrl(String webUrl) {
		SharedPreferences SharedPreferences = SportQApplication.mContext.getSharedPreferences(
				WEB_URL_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		// 存入
		SharedPreferenceseditor.putString("web.url", webUrl);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * Returns "" when no URL is stored.
	 */
	public static String getWebUrl() {
		SharedPreferences SharedPreferences = SportQApplication.mContext.getSharedPreferences(
				WEB_URL_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("web.url", "");
	}

	/**
	 * 保存实训状态
	 * @param ctx
	 * @param strRefreshTime
	 */
	public static boolean putTrainPauseTime(Context ctx, String strRefreshTime) {
		// TRAIN_PAUSE_NAME is declared further down as a compile-time constant, so the forward use
		// here is valid.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				TRAIN_PAUSE_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("train.pause.time", strRefreshTime);
		return SharedPreferenceseditor.commit();
	}

	public static String getTrainPauseTime(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				TRAIN_PAUSE_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("train.pause.time", "");
	}

	/**
	 * 保存实训状态
	 * @param ctx
	 * @param strRefreshTime
	 */
	public static boolean putTrainPlayTime(Context ctx, String strRefreshTime) {
		// Stored in TRAIN_PLAY_NAME under "train.play.time"; getTrainPlayTime returns "" until
		// set.
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				TRAIN_PLAY_NAME, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		SharedPreferenceseditor.putString("train.play.time", strRefreshTime);
		return SharedPreferenceseditor.commit();
	}

	public static String getTrainPlayTime(Context ctx) {
		SharedPreferences SharedPreferences = ctx.getSharedPreferences(
				TRAIN_PLAY_NAME, Context.MODE_PRIVATE);
		return SharedPreferences.getString("train.play.time", "");
	}

	/**
	 * Both names are compile-time constants, which is why methods above this point can use them.
	 */
	protected static final String TRAIN_PLAY_NAME="train_play_name";
	protected static final String TRAIN_PAUSE_NAME="train_pause_name";

	/**
	 * 保存课程筛选选择的标签
	 * @param courceSex
	 */
	public static boolean putSetCourceSex(String courceSex) {
		// One "set_course" file holds one entry per user, keyed by the current user id, so each
		// user keeps their own filter choice.
		SharedPreferences SharedPreferences = SportQApplication.mContext.getSharedPreferences(
				"set_course", Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		// 存入
		SharedPreferenceseditor.putString(SportQApplication.getInstance().getUserID(),
				courceSex);
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取课程筛选选择的标签
	 */
	public static String getSetCourceSex() {
		SharedPreferences SharedPreferences = SportQApplication.mContext.getSharedPreferences(
				"set_course", Context.MODE_PRIVATE);
		// The fallback is the current user's sex from getUserInfoEntiy(), computed on each call
		// even when a stored value exists.
		return SharedPreferences.getString(SportQApplication.getInstance().getUserID(),
				SportQApplication.getInstance().getUserInfoEntiy().getSex());
	}


	/**
	 * 体重数据更新以后，记录当前时间
	 *
	 * @param context
	 */
	public static boolean putWeightDataUpdate(Context context) {
		// Ignores the caller's data and stores the current System.currentTimeMillis() as the
		// update moment.
		SharedPreferences SharedPreferences = context.getSharedPreferences(
				WEIGHT_DATA_UPDATE, Context.MODE_PRIVATE);
		Editor SharedPreferenceseditor = SharedPreferences.edit();
		// 存入
		SharedPreferenceseditor.putLong("weight.data.update",
				System.currentTimeMillis());
		return SharedPreferenceseditor.commit();
	}

	/**
	 * 获取体重数据最后更新的日期
	 *
	 * @param context
	 */
	public static Date getWeightDataUpdate(Context context) {
		// Turns the stored millis into a Date that carries the stored calendar day but the current
		// time of day.
		SharedPreferences SharedPreferences = context.getSharedPreferences(
				WEIGHT_DATA_UPDATE, Context.MODE_PRIVATE);
		Date date = new Date();
		// A missing key gives 0, the epoch instant, so without a saved update the day is the epoch
		// day in the device's time zone.
		date.setTime(SharedPreferences.getLong("weight.data.update", 0));
		// Starts from now, so hours, minutes and seconds stay at the time of this call, not at the
		// stored time.
		Date date1 = new Date();
		@SuppressWarnings("deprecation")
		int year =  date.getYear();
		@SuppressWarnings("deprecation")
		int month = date.getMonth();
		@SuppressWarnings("deprecation")
		int day = date.getDate();
		// Year, month and day are copied one at a time onto a Date that still holds today's
		// fields, so each setter works against what the earlier ones left. The day is first set
		// to 1 so that setYear and setMonth stay within the target month.
		date1.setDate(1);
		date1.setYear(year);
		date1.setMonth(month);
		date1.setDate(day);
		// Year, month and day come from the deprecated getters in the local time zone; getYear's
		// offset from 1900 and getMonth's zero-based month are fed back to the matching setters
		// unchanged.
		return date1;
	}

}
