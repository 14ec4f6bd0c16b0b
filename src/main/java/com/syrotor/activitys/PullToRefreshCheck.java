/*
 * Throttles data refreshes for many app sections. It keeps each section's last-refresh stamp as a
 * "yyyy-MM-dd HH:mm:ss" string in its own private SharedPreferences file. Each public check method
 * reads its stamp through a private getter, parses it and measures the elapsed whole seconds. If
 * that exceeds the method's threshold, it rewrites the stamp through the matching putter and
 * returns true; otherwise it returns false and leaves the stamp alone. A missing stamp records now
 * and returns true, while any exception records now and returns false. Both fans checks share one
 * stamp, and the sport card stamp is kept per user.
 */
package com.syrotor.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.syrotor.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The lint suppression covers every SimpleDateFormat here that is built without a Locale. Each
 * check builds its own formatter on each call, so no formatter instance is shared between calls or
 * threads.
 */
@SuppressLint("SimpleDateFormat")
public class PullToRefreshCheck {

	/** 动态数据刷新检查 */
	private static final String DYN_DATA_REF_CHECK_NAME = "dyn.data.ref.check.name";
	/** 更新日历的时间 */
	private static final String CALENDAR_UPDATE_TIME_NAME = "calendar.update.time.name";
	/** 热门数据刷新检查 */
	private static final String HOT_DATA_REF_CHECK_NAME = "hot.data.ref.check.name";
	/** 附近数据刷新检查 */
	private static final String NEARLY_DATA_REF_CHECK_NAME = "nearly.data.ref.check.name";
	/** 好友数据刷新检查 */
	private static final String FRIENDS_DATA_REF_CHECK_NAME = "friends.data.ref.check.name";
	/** 粉丝数据刷新检查 */
	private static final String FANS_DATA_REF_CHECK_NAME = "fans.data.ref.check.name";
	/** 关注数据刷新检查 */
	private static final String CONCERNS_DATA_REF_CHECK_NAME = "concerns.data.ref.check.name";

	/** 关注本地DB数据刷新检查 */
	private static final String CONCERNS_DB_DATA_REF_CHECK_NAME = "concerns.db.data.ref.check.name";
	/** 粉丝本地DB数据刷新检查 */
	private static final String FANS_DB_DATA_REF_CHECK_NAME = "fans.db.data.ref.check.name";
	/** 推荐数据刷新检查 */
	private static final String RECOM_DATA_REF_CHECK_NAME = "recom.data.ref.check.name";
	/** 附近的人刷新检查 */
	private static final String NEARLY_PEOPLE_DATA_REF_CHECK_NAME = "nearly.people.data.ref.check.name";
	/** 个人话题刷新检查 */
	private static final String SINGLE_TOPIC_DATA_REF_CHECK_NAME = "single.topic.data.ref.check.name";
	/** 官方话题刷新检查 */
	private static final String OFFICIAL_TOPIC_DATA_REF_CHECK_NAME = "official.topic.data.ref.check.name";
	/** 主页活动刷新检查 */
	private static final String HOST_EVENT_DATA_REFRESH_CHECK_NAME = "host.event.data.refresh.check.name";

	/** 个人主页刷新检查 */
	private static final String MINE_UPDATE_CHECK_NAME = "mine.update.check.name";

	/** 微博数据存储时间检查 */
	private static final String INVITE_CHECK_NAME = "invite.check.name";

	/** 通讯录数据刷新检查 */
	private static final String PHONE_DATA_REF_CHECK_NAME = "phone.data.refresh.check.name";
	
	/** 小米数据的存储时间check */
	private static final String XM_STEP = "xm_step";
	
	/** 运动卡时间存储（按用户区分） */
	private static final String SPORT_RUN_CARD = "sport_run_card";

	/**
	 * 个人主页刷新时间存储
	 * 
	 * @param context
	 * @param strHostEventRefreshFlg
	 * @return
	 */
	private static boolean putMineDataRefTime(Context context, String strHostEventRefreshFlg) {
		// The profile-page stamp uses MINE_UPDATE_CHECK_NAME as both the preferences file name and
		// the key. commit writes synchronously and reports success, but the check methods ignore
		// that result.
		SharedPreferences sharedPreferences = context.getSharedPreferences(MINE_UPDATE_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(MINE_UPDATE_CHECK_NAME, strHostEventRefreshFlg);
		return editor.commit();
	}

	/**
	 * Returns "" when nothing has been stored yet, and mineDataRefCheck treats that as a first
	 * run.
	 */
	private static String getMineDataRefTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(MINE_UPDATE_CHECK_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(MINE_UPDATE_CHECK_NAME, "");
	}

	/**
	 * 个人主页数据刷新检查
	 * 
	 * @param context
	 * @param level
	 *            刷新间隔（秒）
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean mineDataRefCheck(Context context, int level) {
		String strOldPCTime;
		Date oldExitTime;
		// The current time is taken once before the stamp is read, and that one value feeds the
		// difference. Unlike most checks here, the threshold is the caller's level, in seconds.
		Date currentTime = new Date();
		// Starts as true so the first-run branch returns true without setting anything. Only the
		// in-window branch and the catch clear it.
		boolean isRefreshData = true;
		try {
			strOldPCTime = getMineDataRefTime(context);
			// An empty value means no stamp was ever recorded. Now is stored and the method
			// returns true, so the very first call always asks for a refresh. The null test also
			// covers a stored null value.
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putMineDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				// The stored stamp has to be in this exact form. A string that cannot be parsed
				// throws ParseException, which sends control to the catch block below.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// Milliseconds are turned into whole seconds by truncating. For example, a stamp
				// of 12:00:00 and a current time of 12:00:45.900 give 45900 ms, so diff is 45.
				// With level 60 the result is false; with level 30 it is true and the stamp moves
				// to now.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > level) {
					putMineDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					// The stamp is not touched here, so the window counts from the last refresh,
					// not from the last check. Repeated calls inside the window keep returning
					// false until level seconds have passed since that refresh. If the device
					// clock moves behind the stamp, diff goes negative and the result stays false
					// until the clock passes the stamp again.
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "hostEventDataRefCheck:个人主页刷新数据check");
			e.printStackTrace();
			// Any failure, such as an unparseable stamp, overwrites the stamp with now and returns
			// false. A bad stored value is therefore replaced, and a later call after level
			// seconds can return true.
			putMineDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 动态数据刷新检查
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean dynDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// Same flow as mineDataRefCheck, but with a fixed 30-second window and the dyn stamp.
			strOldPCTime = getDynDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putDynDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// The comparison is strict. With a stamp at 10:00:00, a check at 10:00:30 gives
				// diff 30 and returns false, while 10:00:31 gives 31 and returns true.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 30) {
					putDynDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "dynDataRefCheck:主页动态数据刷新数据check");
			// The failure goes to SportQApplication.reortError with class and method tags, then
			// the stamp is reset and false is returned. Unlike most other checks, no stack trace
			// is printed here.
			putDynDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 动态数据刷新时间存储
	 * 
	 * @param context
	 * @param strDynRefreshFlg
	 * @return
	 */
	private static boolean putDynDataRefTime(Context context, String strDynRefreshFlg) {
		// The dyn stamp lives in file DYN_DATA_REF_CHECK_NAME under the literal key
		// "dyn.data.ref.check.time". getDynDataRefTime reads the same literal, so the two must
		// change together.
		SharedPreferences sharedPreferences = context.getSharedPreferences(DYN_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("dyn.data.ref.check.time", strDynRefreshFlg);
		return editor.commit();
	}

	/**
	 * 动态数据获取刷新时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getDynDataRefTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(DYN_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		// Returns "" when the key is absent, which is the first-run signal checked in
		// dynDataRefCheck.
		return sharedPreferences.getString("dyn.data.ref.check.time", "");
	}

	/**
	 * 更新日历的时间存储
	 * 
	 * @param context
	 * @return
	 */
	public static boolean putUpdateCalendarTime(Context context, String strUpdateTime) {
		// This putter is public, unlike most here, so other code can write the calendar stamp
		// directly. Writing it restarts updateCalendarCheck's 300-second window from the stored
		// time.
		SharedPreferences sharedPreferences = context.getSharedPreferences(CALENDAR_UPDATE_TIME_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("update.calendar.time", strUpdateTime);
		return editor.commit();
	}

	/**
	 * 更新日历的时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getUpdateCalendarTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(CALENDAR_UPDATE_TIME_NAME, Context.MODE_PRIVATE);
		// Reads the key "update.calendar.time" that putUpdateCalendarTime writes, with "" when
		// absent.
		return sharedPreferences.getString("update.calendar.time", "");
	}

	/**
	 * 更新日历的时间check
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean updateCalendarCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// Same flow as the other checks, against the calendar stamp.
			strOldPCTime = getUpdateCalendarTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putUpdateCalendarTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// The threshold is 300 seconds. For example, 301 seconds after the stamp the
				// result is true and the stamp moves to now; at 300 seconds it is still false.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 300) {
					putUpdateCalendarTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			// This catch neither reports nor prints the exception. It only resets the stamp and
			// returns false.
			putUpdateCalendarTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 热门数据刷新检查
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean hotDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The hot-data check uses a 300-second window on its own stamp.
			strOldPCTime = getHotDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putHotDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// A stamp 5 minutes 1 second old gives diff 301, which is over 300, so the result
				// is true.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 300) {
					putHotDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			// The exception goes to SportQApplication.reortError with a class tag and method
			// description, and its stack trace is printed, before the stamp is reset.
			SportQApplication.reortError(e, "PullToRefreshCheck", "hotDataRefCheck:热门动态数据刷新数据check");
			e.printStackTrace();
			putHotDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 附近数据刷新检查
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean nearlyDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The nearby-data stamp is separate from the nearby-people stamp that
			// nearlyPeopleDataRefCheck reads.
			strOldPCTime = getNearlyDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putNearlyDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// The threshold is 60 seconds. A stamp 61 seconds old returns true; one 60 seconds
				// old returns false.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 60) {
					putNearlyDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "nearlyDataRefCheck:附近数据刷新数据check");
			e.printStackTrace();
			putNearlyDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 好友数据刷新检查
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean friendsDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The friends check uses a 20-second window on its own stamp.
			strOldPCTime = getFriendsDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putFriendsDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// For example, stamp 09:15:00 and now 09:15:21 give diff 21, which is over 20, so
				// the result is true.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 20) {
					putFriendsDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "friendsDataRefCheck:好友刷新数据check");
			e.printStackTrace();
			putFriendsDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 粉丝数据的存储时间check（2小时）
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean sptDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// This reads and writes the same fans stamp that fansDataRefCheck uses, not a separate
			// one.
			strOldPCTime = getFansDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putFansDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// The threshold is 60 * 60 * 2 = 7200 seconds. Because the stamp is shared, a true
				// result from fansDataRefCheck, which needs only 20 seconds, also restarts this
				// 7200-second window, and a true here restarts that one.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 60 * 60 * 2) {
					putFansDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "fansDataRefCheck:粉丝刷新数据check");
			e.printStackTrace();
			putFansDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 关注数据存储时间check
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean concernsDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The concerns stamp is separate from the local-DB concerns stamp used by
			// concernsDBDataRefCheck.
			strOldPCTime = getConCernsDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putConCernsDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// 20-second window; diff 20 returns false, diff 21 returns true.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 20) {
					putConCernsDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "concernsDataRefCheck:关注刷新数据check");
			e.printStackTrace();
			putConCernsDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 粉丝数据存储时间
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean fansDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The fans stamp is shared with sptDataRefCheck, so calls to either method move the
			// other's window.
			strOldPCTime = getFansDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putFansDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// 20-second window. With the shared stamp at 08:00:00, a call here at 08:00:25
				// returns true and moves the stamp to 08:00:25. A call to sptDataRefCheck after
				// that then measures its 7200 seconds from 08:00:25.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 20) {
					putFansDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "fansDataRefCheck:粉丝刷新数据check");
			e.printStackTrace();
			putFansDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 关注本地DB数据存储时间
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean concernsDBDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The local-DB concerns check keeps its own stamp, so it runs independently of
			// concernsDataRefCheck.
			strOldPCTime = getConCernsDBDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putConCernsDBDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// The threshold is 3600 seconds. A stamp from 10:00:00 returns true only from
				// 11:00:01 onward.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 60 * 60) {
					putConCernsDBDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "concernsDBDataRefCheck:关注本地DB刷新数据check");
			e.printStackTrace();
			putConCernsDBDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 粉丝本地DB数据存储时间
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean fansDBDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The local-DB fans stamp is separate from the shared fans stamp, so sptDataRefCheck
			// and fansDataRefCheck do not move it.
			strOldPCTime = getFansDBDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putFansDBDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// 3600-second window, evaluated the same way as in concernsDBDataRefCheck.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 60 * 60) {
					putFansDBDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "fansDBDataRefCheck:粉丝本地DB刷新数据check");
			e.printStackTrace();
			putFansDBDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 推荐数据的存储时间check
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean recomDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The recommendation check has its own stamp and a 3600-second window.
			strOldPCTime = getRecomDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putRecomDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// diff 3600 returns false; diff 3601 returns true and rewrites the stamp.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 60 * 60) {
					putRecomDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "recomDataRefCheck:推荐刷新数据check");
			e.printStackTrace();
			putRecomDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 附近的人的存储时间check
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean nearlyPeopleDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The nearby-people stamp is independent of nearlyDataRefCheck's stamp, even though
			// both names concern nearby data.
			strOldPCTime = getNearlyPeopleDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putNearlyPeopleDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// 300-second window on the nearby-people stamp.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 300) {
					putNearlyPeopleDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "nearlyPeopleDataRefCheck:附近的人刷新数据check");
			e.printStackTrace();
			putNearlyPeopleDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 个人话题的存储时间check
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean singleTopicDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The personal-topic stamp is separate from the official-topic stamp, so the two
			// checks never affect each other.
			strOldPCTime = getSingleTopicDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putSingleTopicDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// 300-second window; a stamp 4 minutes old gives diff 240 and returns false.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 300) {
					putSingleTopicDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "singleTopicDataRefCheck:个人话题刷新数据check");
			e.printStackTrace();
			putSingleTopicDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 官方话题的存储时间check
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean officialTopicDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The official-topic check uses its own stamp and a 300-second window.
			strOldPCTime = getOfficialTopicDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putOfficialTopicDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 300) {
					putOfficialTopicDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "officialTopicDataRefCheck:官方话题刷新数据check");
			e.printStackTrace();
			putOfficialTopicDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 个人主页活动数据刷新check
	 * 
	 * @param context
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean hostEventDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// This stamp is separate from the one mineDataRefCheck uses, even though both relate
			// to the profile page.
			strOldPCTime = getHostEventDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putHostEventDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// 30-second window, the same threshold dynDataRefCheck uses, on a different stamp.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 30) {
					putHostEventDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "hostEventDataRefCheck:个人主页刷新数据check");
			e.printStackTrace();
			putHostEventDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 微博数据的存储时间check
	 * 
	 * @param context
	 * @param second
	 *            刷新间隔（秒）
	 * @return true:强制刷新或者超过时限刷新数据 false:不刷新数据
	 */
	public static boolean WeiBoDataRefCheck(Context context, int second) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The threshold comes from the caller in seconds. With second = 0, any elapsed time of
			// at least one whole second returns true. A negative value returns true whenever the
			// stamp is not ahead of the clock.
			strOldPCTime = getWeiBoDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putWeiBoDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// For example, second = 600 and a stamp 601 seconds old give true; 599 seconds
				// gives false.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > second) {
					putWeiBoDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "PullToRefreshCheck", "WeiBoDataRefCheck:微博存储DB时间check");
			e.printStackTrace();
			// Failures reset the stamp and return false, the same as the fixed-window checks.
			putWeiBoDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}

	private static String getWeiBoDataRefTime(Context context) {
		// This stamp uses INVITE_CHECK_NAME as both the file name and the key, and
		// putWeiBoDataRefTime writes to the same pair.
		SharedPreferences sharedPreferences = context.getSharedPreferences(INVITE_CHECK_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(INVITE_CHECK_NAME, "");

	}

	private static boolean putWeiBoDataRefTime(Context context, String strDynRefreshFlg) {
		// The parameter holds the time string to store, which is always
		// DateUtils.getStrCurrentTime() in WeiBoDataRefCheck.
		SharedPreferences sharedPreferences = context.getSharedPreferences(INVITE_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(INVITE_CHECK_NAME, strDynRefreshFlg);
		return editor.commit();
	}

	/**
	 * 热门数据刷新时间存储
	 * 
	 * @param context
	 * @param strHotRefreshFlg
	 * @return
	 */
	private static boolean putHotDataRefTime(Context context, String strHotRefreshFlg) {
		// Hot-data stamp: file HOT_DATA_REF_CHECK_NAME, key "hot.data.ref.check.time". The getter
		// below must use the same key literal.
		SharedPreferences sharedPreferences = context.getSharedPreferences(HOT_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("hot.data.ref.check.time", strHotRefreshFlg);
		return editor.commit();
	}

	/**
	 * 热门数据获取刷新时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getHotDataRefTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(HOT_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		// Returns "" until putHotDataRefTime has stored a value.
		return sharedPreferences.getString("hot.data.ref.check.time", "");
	}

	/**
	 * 附近数据刷新时间存储
	 * 
	 * @param context
	 * @param strNearlyRefreshFlg
	 * @return
	 */
	private static boolean putNearlyDataRefTime(Context context, String strNearlyRefreshFlg) {
		// Nearby-data stamp: file NEARLY_DATA_REF_CHECK_NAME, key "nearly.data.ref.check.time".
		SharedPreferences sharedPreferences = context.getSharedPreferences(NEARLY_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("nearly.data.ref.check.time", strNearlyRefreshFlg);
		return editor.commit();
	}

	/**
	 * 附近数据获取刷新时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getNearlyDataRefTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(NEARLY_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		// Reads the key written above, with "" as the first-run signal.
		return sharedPreferences.getString("nearly.data.ref.check.time", "");
	}

	/**
	 * 好友数据刷新时间存储
	 * 
	 * @param context
	 * @param strFriendsRefreshFlg
	 * @return
	 */
	private static boolean putFriendsDataRefTime(Context context, String strFriendsRefreshFlg) {
		// Friends stamp: file FRIENDS_DATA_REF_CHECK_NAME, key "friends.data.ref.check.time".
		SharedPreferences sharedPreferences = context.getSharedPreferences(FRIENDS_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("friends.data.ref.check.time", strFriendsRefreshFlg);
		return editor.commit();
	}

	/**
	 * 好友数据获取刷新时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getFriendsDataRefTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(FRIENDS_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		// Same file and key as putFriendsDataRefTime.
		return sharedPreferences.getString("friends.data.ref.check.time", "");
	}

	/**
	 * 关注数据刷新时间存储
	 * 
	 * @param context
	 * @param strConcernsRefreshFlg
	 * @return
	 */
	private static boolean putConCernsDataRefTime(Context context, String strConcernsRefreshFlg) {
		// Concerns stamp: file CONCERNS_DATA_REF_CHECK_NAME, key "concerns.data.ref.check.time".
		SharedPreferences sharedPreferences = context.getSharedPreferences(CONCERNS_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("concerns.data.ref.check.time", strConcernsRefreshFlg);
		return editor.commit();
	}

	/**
	 * 关注数据获取刷新时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getConCernsDataRefTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(CONCERNS_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		// Same file and key as putConCernsDataRefTime.
		return sharedPreferences.getString("concerns.data.ref.check.time", "");
	}

	/**
	 * 粉丝数据刷新时间存储
	 * 
	 * @param context
	 * @param strFansRefreshFlg
	 * @return
	 */
	private static boolean putFansDataRefTime(Context context, String strFansRefreshFlg) {
		// Written by both sptDataRefCheck and fansDataRefCheck, which is the single shared fans
		// stamp.
		SharedPreferences sharedPreferences = context.getSharedPreferences(FANS_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("fans.data.ref.check.time", strFansRefreshFlg);
		return editor.commit();
	}

	/**
	 * 粉丝数据获取刷新时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getFansDataRefTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(FANS_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		// Read by both fans checks, so both see the last write from either one.
		return sharedPreferences.getString("fans.data.ref.check.time", "");
	}

	/**
	 * 关注本地DB数据刷新时间存储
	 * 
	 * @param context
	 * @param strConcernsRefreshFlg
	 * @return
	 */
	private static boolean putConCernsDBDataRefTime(Context context, String strConcernsRefreshFlg) {
		// Local-DB concerns stamp: file CONCERNS_DB_DATA_REF_CHECK_NAME, key
		// "concerns.db.data.ref.check.time".
		SharedPreferences sharedPreferences = context.getSharedPreferences(CONCERNS_DB_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("concerns.db.data.ref.check.time", strConcernsRefreshFlg);
		return editor.commit();
	}

	/**
	 * 关注本地DB数据获取刷新时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getConCernsDBDataRefTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(CONCERNS_DB_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		// Same file and key as putConCernsDBDataRefTime.
		return sharedPreferences.getString("concerns.db.data.ref.check.time", "");
	}

	/**
	 * 粉丝本地DB数据刷新时间存储
	 * 
	 * @param context
	 * @param strFansRefreshFlg
	 * @return
	 */
	private static boolean putFansDBDataRefTime(Context context, String strFansRefreshFlg) {
		// Local-DB fans stamp: file FANS_DB_DATA_REF_CHECK_NAME, key
		// "fans.db.data.ref.check.time".
		SharedPreferences sharedPreferences = context.getSharedPreferences(FANS_DB_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("fans.db.data.ref.check.time", strFansRefreshFlg);
		return editor.commit();
	}

	/**
	 * 粉丝本地DB数据获取刷新时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getFansDBDataRefTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(FANS_DB_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		// Same file and key as putFansDBDataRefTime.
		return sharedPreferences.getString("fans.db.data.ref.check.time", "");
	}

	/**
	 * 推荐数据刷新时间存储
	 * 
	 * @param context
	 * @param strFansRefreshFlg
	 * @return
	 */
	private static boolean putRecomDataRefTime(Context context, String strFansRefreshFlg) {
		// Recommendation stamp: file RECOM_DATA_REF_CHECK_NAME, key "recom.data.ref.check.time".
		SharedPreferences sharedPreferences = context.getSharedPreferences(RECOM_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("recom.data.ref.check.time", strFansRefreshFlg);
		return editor.commit();
	}

	/**
	 * 推荐数据获取刷新时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getRecomDataRefTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(RECOM_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		// Same file and key as putRecomDataRefTime.
		return sharedPreferences.getString("recom.data.ref.check.time", "");
	}

	/**
	 * 附近的人刷新时间存储
	 * 
	 * @param context
	 * @param strNearlyPeopleRefreshFlg
	 * @return
	 */
	private static boolean putNearlyPeopleDataRefTime(Context context, String strNearlyPeopleRefreshFlg) {
		// Nearby-people stamp: file NEARLY_PEOPLE_DATA_REF_CHECK_NAME, key
		// "nearly.people.data.ref.check.time".
		SharedPreferences sharedPreferences = context.getSharedPreferences(NEARLY_PEOPLE_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("nearly.people.data.ref.check.time", strNearlyPeopleRefreshFlg);
		return editor.commit();
	}

	/**
	 * 附近的人获取刷新时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getNearlyPeopleDataRefTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(NEARLY_PEOPLE_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		// Same file and key as putNearlyPeopleDataRefTime.
		return sharedPreferences.getString("nearly.people.data.ref.check.time", "");
	}

	/**
	 * 个人话题刷新时间存储
	 * 
	 * @param context
	 * @param strSingleTopicRefreshFlg
	 * @return
	 */
	private static boolean putSingleTopicDataRefTime(Context context, String strSingleTopicRefreshFlg) {
		// Personal-topic stamp: file SINGLE_TOPIC_DATA_REF_CHECK_NAME, key
		// "single.topic.data.ref.check.time".
		SharedPreferences sharedPreferences = context.getSharedPreferences(SINGLE_TOPIC_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("single.topic.data.ref.check.time", strSingleTopicRefreshFlg);
		return editor.commit();
	}

	/**
	 * 个人话题获取刷新时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getSingleTopicDataRefTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SINGLE_TOPIC_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		// Same file and key as putSingleTopicDataRefTime.
		return sharedPreferences.getString("single.topic.data.ref.check.time", "");
	}

	/**
	 * 官方话题刷新时间存储
	 * 
	 * @param context
	 * @param strOfficialTopicRefreshFlg
	 * @return
	 */
	private static boolean putOfficialTopicDataRefTime(Context context, String strOfficialTopicRefreshFlg) {
		// Official-topic stamp: file OFFICIAL_TOPIC_DATA_REF_CHECK_NAME, key
		// "official.topic.data.ref.check.time".
		SharedPreferences sharedPreferences = context.getSharedPreferences(OFFICIAL_TOPIC_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("official.topic.data.ref.check.time", strOfficialTopicRefreshFlg);
		return editor.commit();
	}

	/**
	 * 官方话题获取刷新时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getOfficialTopicDataRefTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(OFFICIAL_TOPIC_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		// Same file and key as putOfficialTopicDataRefTime.
		return sharedPreferences.getString("official.topic.data.ref.check.time", "");
	}

	/**
	 * 个人主页活动刷新时间存储
	 * 
	 * @param context
	 * @param strHostEventRefreshFlg
	 * @return
	 */
	private static boolean putHostEventDataRefTime(Context context, String strHostEventRefreshFlg) {
		// The file name constant spells out "refresh", but the key literal uses "ref". Reads and
		// writes agree only because both methods repeat the same literal.
		SharedPreferences sharedPreferences = context.getSharedPreferences(HOST_EVENT_DATA_REFRESH_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("host.event.data.ref.check.time", strHostEventRefreshFlg);
		return editor.commit();
	}

	/**
	 * 个人主页活动获取刷新时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getHostEventDataRefTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(HOST_EVENT_DATA_REFRESH_CHECK_NAME, Context.MODE_PRIVATE);
		// Same file and key as putHostEventDataRefTime.
		return sharedPreferences.getString("host.event.data.ref.check.time", "");
	}

	/**
	 * 通讯录上传数据存储时间check
	 * 
	 * @param mContext
	 * @return true:强制刷新或者超过20s刷新数据 false:不刷新数据
	 */
	public static boolean uploadPhoneBookDataRefCheck(Context mContext) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The contact-upload check uses its own phone stamp and a 20-second window.
			strOldPCTime = getPhoneDataRefTime(mContext);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putPhoneDataRefTime(mContext, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				// For example, stamp 14:30:00 and now 14:30:20.999 give 20999 ms, which truncates
				// to 20 and returns false; one more millisecond gives 21 and true.
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 如果超过刷新时间跟新刷新时间
				if (diff > 20) {
					putPhoneDataRefTime(mContext, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			// The failure is reported with a class tag and method description, printed, then the
			// stamp is reset and false is returned.
			SportQApplication.reortError(e, "PullToRefreshCheck", "phoneDataRefCheck:粉丝刷新数据check");
			e.printStackTrace();
			putPhoneDataRefTime(mContext, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}
	

	/**
	 * 获取小米手环计步存储时间
	 * 
	 * @param context
	 * @return true:强制刷新或者超过30分钟刷新数据 false:不刷新数据
	 */
	public static boolean xmDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The step-data check uses its own XM_STEP stamp and a 30-minute window.
			strOldPCTime = getxmDataRefTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				putxmDataRefTime(context, DateUtils.getStrCurrentTime());
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 60 * 30 = 1800 seconds. A stamp 1801 seconds old returns true.
				if (diff > 60 * 30) { // 如果超过刷新时间跟新刷新时间
					putxmDataRefTime(context, DateUtils.getStrCurrentTime());
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			// This catch prints the trace without reporting through SportQApplication, then resets
			// the stamp and returns false.
			e.printStackTrace();
			putxmDataRefTime(context, DateUtils.getStrCurrentTime());
			isRefreshData = false;
		}
		return isRefreshData;
	}
	

	/**
	 * 运动卡存储时间check（按当前用户区分）
	 * 
	 * @param context
	 * @return true:强制刷新或者超过30分钟刷新数据 false:不刷新数据
	 */
	public static boolean fInDataRefCheck(Context context) {
		String strOldPCTime;
		Date oldExitTime;
		Date currentTime = new Date();
		boolean isRefreshData = true;
		try {
			// The sport card stamp is kept per current user through getSportCardTime. Its writer
			// takes no time argument and stamps now itself.
			strOldPCTime = getSportCardTime(context);
			if ("".equals(strOldPCTime) || strOldPCTime == null) {
				// On the first run for a user, putSportCardTime formats the current time itself
				// and the method returns true.
				putSportCardTime(context);
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				oldExitTime = format.parse(strOldPCTime);
				long diff = (currentTime.getTime() - oldExitTime.getTime()) / 1000;
				// 1800-second window, measured against the current user's own stamp only.
				if (diff > 60 * 30) { // 如果超过刷新时间跟新刷新时间
					putSportCardTime(context);
				} else {
					isRefreshData = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures reset this user's stamp to now and return false.
			putSportCardTime(context);
			isRefreshData = false;
		}
		return isRefreshData;
	}

	/**
	 * 获取通讯录数据存储时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getPhoneDataRefTime(Context context) {
		// Phone stamp: file PHONE_DATA_REF_CHECK_NAME, key "phone.data.ref.check.time".
		// putPhoneDataRefTime writes the same pair.
		SharedPreferences sharedPreferences = context.getSharedPreferences(PHONE_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString("phone.data.ref.check.time", "");
	}

	/**
	 * 存储通讯录数据存储时间
	 * 
	 * @param context
	 * @return
	 */
	private static boolean putPhoneDataRefTime(Context context, String strPhoneRefreshFlg) {
		// Written by uploadPhoneBookDataRefCheck with the current time on a first run, after the
		// window has passed, or after a failure.
		SharedPreferences sharedPreferences = context.getSharedPreferences(PHONE_DATA_REF_CHECK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("phone.data.ref.check.time", strPhoneRefreshFlg);
		return editor.commit();
	}
	
	/**
	 * 存储小米手环计步时间
	 * 
	 * @param context
	 * @return
	 */
	private static boolean putxmDataRefTime(Context context, String xm_step) {
		// XM_STEP is both the file name and the key. The xm_step parameter is the time string to
		// store, not a step count.
		SharedPreferences sharedPreferences = context.getSharedPreferences(XM_STEP, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(XM_STEP, xm_step);
		return editor.commit();
	}

	/**
	 * 获取小米手环计步存储时间
	 * 
	 * @param context
	 * @return
	 */
	private static String getxmDataRefTime(Context context) {
		// Returns "" until a stamp is stored, which xmDataRefCheck treats as a first run.
		SharedPreferences sharedPreferences = context.getSharedPreferences(XM_STEP, Context.MODE_PRIVATE);
		return sharedPreferences.getString(XM_STEP, "");
	}
	
	public static boolean putSportCardTime(Context context) {
		// Formats now with the same pattern fInDataRefCheck parses with, so stamps written here
		// parse back without error.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = formatter.format(curDate);
		// The file name and the key are both SPORT_RUN_CARD with the user ID appended; for
		// example, ID "42" gives "sport_run_card42". Each user therefore has a separate stamp, and
		// a user with no stamp yet gets true on the first check. The two getUserID calls must
		// return the same value.
		SharedPreferences sharedPreferences = context.getSharedPreferences(SPORT_RUN_CARD + SportQApplication.getInstance().getUserID(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(SPORT_RUN_CARD + SportQApplication.getInstance().getUserID(), time);
		return editor.commit();
	}

	private static String getSportCardTime(Context context) {
		// Must build exactly the same file name and key as putSportCardTime, or the read will
		// never see the written stamp.
		SharedPreferences sharedPreferences = context.getSharedPreferences(SPORT_RUN_CARD + SportQApplication.getInstance().getUserID(), Context.MODE_PRIVATE);
		return sharedPreferences.getString(SPORT_RUN_CARD + SportQApplication.getInstance().getUserID(), "");
	}
	
}
