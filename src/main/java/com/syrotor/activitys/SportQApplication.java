/*
 * Sets up the process at start-up and holds state that the app's screens share. In onCreate it
 * creates the Baidu location client, installs the crash handler, picks a storage path, registers
 * with WeChat and registers for Xiaomi push (main process only). Many public static fields hold
 * activity references, flags and badge counters that stay alive for the whole process. The user
 * id, user info and password are loaded lazily from the "userinfo" preferences and the local user
 * database, and five SQLite handles are opened on demand. gpsStart or gpsLocationStart configures
 * and starts the location client. MyLocationListenner then stores the result in preferences and
 * uploads it, falling back to the platform LocationManager when the Baidu result is not used.
 */
package com.syrotor.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.github.droidfu.DroidFuApplication;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.syrotor.activitys.celendar.CalendarWeightDateActivity;
import com.syrotor.activitys.celendar.CustomDisplayActivity;
import com.syrotor.activitys.cervix.CervixReportActivity;
import com.syrotor.activitys.cervix.CervixSportShapeActivity;
import com.syrotor.activitys.cervix.CervixUserInfoActivity;
import com.syrotor.activitys.find.RecomTrainPlanActivity;
import com.syrotor.activitys.find.TopicActivity;
import com.syrotor.activitys.find.TrainNotJoinPlainActivity;
import com.syrotor.activitys.mine.SportsCalendar;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.navigation.fragmentActivity.CourseMainFragment;
import com.syrotor.activitys.navigation.fragmentActivity.MainViewFragment;
import com.syrotor.activitys.new_chatting.MyRankingListActivity;
import com.syrotor.activitys.new_chatting.MySportQFlagActivity;
import com.syrotor.activitys.new_chatting.PriLetterViewActivity;
import com.syrotor.activitys.new_main.NewSptInfoActivity;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.activitys.tripartite.CodoonSptActivity;
import com.syrotor.activitys.tripartite.GarminInfoActivity;
import com.syrotor.activitys.tripartite.TriparInfoActivity;
import com.syrotor.db.DatabaseHelper;
import com.syrotor.db.DatabaseHelper2;
import com.syrotor.db.DatabaseHelper3;
import com.syrotor.db.DatabaseHelper4;
import com.syrotor.db.DatabaseHelper5;
import com.syrotor.db.UserInfoDB;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.GpsUpLoadHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.model.entity.ChatMsgEntity;
import com.syrotor.model.entity.FindMaximEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.SharePreferenceUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@SuppressLint("InlinedApi")
public class SportQApplication extends DroidFuApplication {

	/**
	 * Assigned in onCreate. getInstance and the static reortError overloads reach the instance
	 * methods through it.
	 */
	private static SportQApplication instance;
	/**
	 * strUid through sportFindText start as null, and password is also cached by getPassWord. The
	 * remaining strings start non-null, so they can be compared without a null check.
	 */
	public static String strUid, strRennUid, operateFlg, strQQUid, password, strCDUid, codonIsFlag, sportFindText, spt_time = "", sport_card = "", invite_friend = "",
			qq = "QQ", sina = "", renren = "\u4eba\u4eba", weichat = "", fr_weichat = "", tencent = "", qq_zone = "";
	/**
	 * Application context assigned in onCreate. The static helpers, the storage path and the
	 * location callbacks all read it, so it is null until onCreate reaches that step.
	 */
	public static Context mContext;
	// 开放平台 appId 和 appKey
	private static final String APP_ID = ""; // 应用的APPID
	private static final String APP_KEY = ""; // 应用的APPKEY
	public static final String PUSH_TAG = "";
	// 连接Cdn平台的账号
	public static String cdnUid = null;
	// 控制未读消息显示小图标的开关
	public static int boolLifeInfo = 0;
	// 记录每次退出的地址，方便重新登录以后直接跳至改地址,如果有地址则可以记录上次主导航栏的位置
	public static String strTabIndex = null;
	public static boolean manageDisplayFlg = false;
	public static ManageNavActivity manageActivity;
	// 判断当前进程是否在后台运行
	public static boolean isApplicationRunAtBackground = true;
	public static boolean planCountFlg = false;
	public static Activity choiseAlbumImage = null;
	public static Activity choiseAlbumVideo = null;
	// 图片评论
	public static Activity AlbumImagePreviewEdit = null;
	public static boolean NotiyBoolean = false;
	// 动态日历工具类
	public static CalendarWeightDateActivity calendarWeightDateActivity = null;

	public static RecomTrainPlanActivity recomTrainPlanActivity;
	public static SportsCalendar sportsCalendar;
	public static ArrayList<FindMaximEntity> fMEntities = new ArrayList<FindMaximEntity>();

	public static boolean msgRefreshFlag = false;
	public static String baseFilePath = null;
	// 用户需要显示的主界面内容
	public static MainEntity mainEntity;
	// 相机界面
	public static Activity captureActivity;
	// 日常界面
	public static Activity sportInfoActivity;
	/** 区分图片来源 **/
	public static String strPubFirstImgPath;

	// 跳至note界面的activity
	public static Activity tActivity;

	public static boolean getFriendFlg;

	// 判断首页是否显示对话框，true 显示，false未显示
	public static boolean isShowMainDialog = false;
	/** 个人中心,运动计划，点击完成运动. 运动计划的刷新标志 **/
	public static boolean mineSportPlanRefleshFlg = false;

	// 存储截取的相关图片
	public static Bitmap pBitmap = null;

	// 记录是否要播放视频
	public static Boolean playVideoFlg = false;

	public static String strTakePath = null;
	/* 全局变量 */
	// 显示更多图片备用Activity
	public static Activity ShowAllPritureActivity;
	// 话题界面
	public static TopicActivity topicActivity;
	public static Activity ChatActivity;
	/** 当前全局的好友数据库 **/
	public static ArrayList<ChatMsgEntity> chatmsgentitylist = null;
	/** 发私信者的ID(对方ID) **/
	public static String fromId = null;
	// 联系人界面
	public static PriLetterViewActivity PriLetterViewActivity;
	/** 专属计划 **/
	public static boolean showLandForSptCard = false;
	// 新浪分享标记
	public static boolean sinaShareFlg = false;
	// 微信分享标记
	public static boolean weChatShareFlg = false;
	// qqzone 分享标记
	public static boolean qqzoneShareFlg = false;
	// 代表是否在联系人界面点签到，而跳转的登陆界面
	public static boolean showPriLetterViewFlg = false;
	// 右侧view 加载更多的背景
	public static boolean rightViewLoaderMoreBgFlg = false;
	public static boolean siteLoaderMoreBgFlg = false;

	/**
	 * Badge counters that all start at zero. Being static, they live only in this process's memory
	 * and reset when the process restarts.
	 */
	public static int pushFansCount = 0;
	public static int pushFriCount = 0;
	public static int pushLeftCount = 0;
	public static int pushCommentCount = 0;
	public static int pushHomeCount = 0;
	public static int pushMsgCount = 0;
	public static int pushMsgChatC = 0;
	public static int pushUnreadCount = 0; // 私信未读消息

	// 发现界面-左侧控件的红点消除
	public static int pushCdCount = 0;
	// 发现界面-左侧控件的红点消除
	public static int pushXiaodongCount = 0;
	// 发现界面-左侧控件的红点消除
	public static int pushCmtCmoCount = 0;
	// 紧急通知，"运动"TAB上的红点显示
	public static int pushT003Count = 0;
	// "发现"tab 上精选TAB上的红点显示
	public static int pushTabChooseCount = 0;
	// "发现"tab 上发现TAB上的红点显示
	public static int pushTabPriCount = 0;

	public static Bitmap bitmap = null;
	/** 图标字体（fonts/SPORTQ_UI_FONT.ttf）的字符：替身字体，取自\uE000起的私用区 */
	public static char[] charArry = iconChars();

	/**
	 * Builds 194 consecutive private-use code points starting at 0xE000, one per index. For
	 * example, index 10 gives U+E00A and the last index, 193, gives U+E0C1.
	 */
	private static char[] iconChars() {
		char[] chars = new char[194];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (0xE000 + i);
		}
		return chars;
	}

	// 日历是否需要打卡
	public static Boolean calendarClockInFlg = false;
	// 当日没有计划，目标，手动打卡参数保存到全局变量
	public static RequestParams calendarClockInparams = null;

	public static HashMap<Integer, Integer> audioMap = null;

	// 控制视频播放
	public static HashMap<String, String> videoPlayMap = new HashMap<String, String>();

	// 自动刷新
	public static boolean tRefresgFlg = false;
	public static boolean CalendarRefresgFlg = false;

	// 排名聊天室：切换班级
	public static ImageView main_cha_img;
	public static MyRankingListActivity myRankingListActivity;

	@Override
	public void onCreate() {
		super.onCreate();

		// The client is created with myListener already registered, so gpsStart and
		// gpsLocationStart only need to set options and start it. Their null branches rebuild it
		// in the same way.
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(myListener);

		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());

		// This must be assigned before the storage path below, which calls
		// mContext.getPackageName().
		mContext = getApplicationContext();

		/** 获取本地文件系统 **/
		String sdStatus = Environment.getExternalStorageState();
		// 检测sd是否可用
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			baseFilePath = getCacheDir().getPath() + File.separator + "SportQ";
		} else {
			baseFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + mContext.getPackageName() + "1.0";
		}

		instance = this;
		// 注册到微信
		wx_api = WXAPIFactory.createWXAPI(mContext, "", true);
		wx_api.registerApp("");

		// register() acts only when shouldInit reports the main process, so extra processes of the
		// app skip push registration.
		register();

	}

	/**
	 * Starts the MiPush web socket, asks for user counts, registers with Xiaomi push again and
	 * logs the elapsed time. It passes the userID field, not getUserID(), so the id must already
	 * be loaded (for example by getUserID or getUserInfoEntiy); otherwise null is passed.
	 */
	public void registerPush() {
		long l = LogUtils.currentTimeMillis();
		// 开启web socket服务
		MiPush.getInstance().startWebSocket();

		MiPush.getInstance().getUserNumsByUserId(userID);

		register();

		LogUtils.timeLog("SportQApplication", "registerPush", l);
	}

	/**
	 * Registers with Xiaomi push using the APP_ID and APP_KEY constants, guarded by the
	 * main-process check.
	 */
	private void register() {
		if (shouldInit()) {
			MiPushClient.registerPush(getApplicationContext(), APP_ID, APP_KEY);
		}
	}

	public static MainViewFragment mainViewFragment;
	public static CourseMainFragment courseMainFragment;
	// 登陆界面
	public static Activity loginActivity;
	// 登陆注册选择界面
	public static Activity loginOrRegisiterChoiseActivity;
	public static Activity loginChoiseActivity;
	// 新浪微博分享界面
	public static Activity sendSinaActivity;
	// 选择发布运动类型界面
	public static Activity choiseSptTypeForPub;
	// 游客界面
	public static Activity visitorActivity;
	// 三方登录信息完善界面
	public static Activity registerActivity;
	public static GarminInfoActivity garminInfoActivity;
	public static CodoonSptActivity codoonSptActivity;
	/***** 手机号码绑定界面 ****/
	public static Activity bingMobileActivity;
	public static Activity registerFirstSteps;
	public static Activity registerSecondSteps;
	/***** 三方信息完善界面 ****/
	public static TriparInfoActivity triparInfoActivity;
	/***** 发送位置及发送语音视图图片 ****/
	public static Activity choiceLatelyFriendActivity;
	/** 懒加载备份 **/
	public Map<String, Object> viewCache = new HashMap<String, Object>();
	/*** 选择运动界面 ***/
	public static Activity chooseSportActivity;

	/*** 发现,首页 ***/
	public static Activity findJoiningInfoActivity;
	public static Activity findPlanActivity;
	public static Activity findNoJoinActivity;
	public static Activity findCheckProActivity;
	// 微信
	public static IWXAPI wx_api;
	public static Oauth2AccessToken token;

	public static CervixReportActivity cervixreport;
	public static CervixUserInfoActivity cervixuserinfo;
	public static CervixSportShapeActivity cervixusershape;

	public static Bitmap shaBitmap;
	/*** 自定义显示内容 ***/
	public static CustomDisplayActivity customDisplayActivity;
	/*** 查看大图 ***/
	public static Activity mainSptImgPreview;
	/**
	 * These default to 0 until assigned. getNewImage divides by nothing but scales by
	 * displayWidth, so displayWidth must be above 0 before it is used.
	 */
	public static int displayWidth;
	public static int displayStatusHeight;
	public static int displayHeight;
	/** 延迟跳转 **/
	public static boolean titleJumpFlg = false;
	/** newDateActivity 选择分享渠道用到的动态数据 **/
	public static ArrayList<String> shareListUrl;
	/** 更换绑定手机号 界面 **/
	public static Activity changeMobileBind;
	/** 选择运动 **/
	public static Activity chooseSportNewActivity;
	public static Activity chooseSportOfLikeActivity;
	public static Activity ChooseSportOfLikeActivity;
	/** 我的计划 就一个私教 不允许切换 只有关闭这个界面 才弹出 计划已结束的弹框 ***/
	public static Activity HostEventsActivity;
	/** 填写运动数据 **/
	public static Activity FillInSptDataActivity;
	/** 选择互动班级 **/
	public static Activity ChooseGroupActivity;
	/** 互动班级信息界面 **/
	public static Activity GroupChatInfo;
	/** 选择战友 **/
	public static Activity SelectPartnerActivity;
	/** 开启拍照功能打开的activity(带水印) **/
	public static Activity waterMarkCameraActivity;
	public static Activity PictureFilterActivity;
	/** 更多图片滤镜 **/
	public static Activity MorePritureShowActivity;
	/** 视频录制 **/
	public static Activity videoRecorder;
	/** 视频预览Activity **/
	public static Activity VideoPreviewActivity;
	/** 标准文件夹路径 **/
	public static String cameraPath;
	public static MySportQFlagActivity mySportQFlagActivity;
	/** 朋友圈位置标签 **/
	public static String placeCd = "";
	public static String placeName, placeDetailsName;
	/** 用户头像 **/
	public static Bitmap userBitmap;
	public static NewSptInfoActivity newSptInfoActivity;
	public static TrainNotJoinPlainActivity trainNotJoinPlainActivity;

	// 记录每次发表按钮的显示成功与否的状态
	public static String visFlag = "";
	// 游客浏览/跳转主页时的标识
	public static String checkFlag;

	/** 缓存的用户信息 **/
	private UserInfoEntiy userInfoEntiy;
	/**
	 * Cached user id. It is filled lazily by getUserID and getUserInfoEntiy, and read directly by
	 * registerPush and the private reortError.
	 */
	private String userID;

	/**
	 * Returns the cached entity. If none is cached, it reads "userid" from the preferences and,
	 * when present, loads that user from UserInfoDB, also filling userID as a side effect. With no
	 * stored id it returns null.
	 */
	public UserInfoEntiy getUserInfoEntiy() {
		if (userInfoEntiy == null) {
			SharedPreferences sp = null;
			// From Honeycomb on, MODE_MULTI_PROCESS makes the preferences file get re-read when
			// another process has changed it; older versions use MODE_PRIVATE. getUserID,
			// getPassWord and clearPassWord choose the mode the same way.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				sp = getSharedPreferences("userinfo", MODE_PRIVATE);
			else
				sp = getSharedPreferences("userinfo", MODE_MULTI_PROCESS);

			if (!TextUtils.isEmpty(sp.getString("userid", ""))) {
				userID = sp.getString("userid", "");
				// 获取用户信息
				UserInfoDB userInfoDB = new UserInfoDB(mContext);
				setUserInfoEntiy(userInfoDB.getUserInfoEntiyById(userID));
			}
		}

		return userInfoEntiy;
	}

	public void setUserInfoEntiy(UserInfoEntiy userInfoEntiy) {
		this.userInfoEntiy = userInfoEntiy;
	}

	/**
	 * Lazily loads the id in the same way as getUserInfoEntiy and also caches the user entity. A
	 * later getUserInfoEntiy call therefore returns without reading the database again.
	 */
	public String getUserID() {
		if (com.syrotor.utils.StringUtils.isNull(userID)) {
			SharedPreferences sp = null;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				sp = getSharedPreferences("userinfo", MODE_PRIVATE);
			else
				sp = getSharedPreferences("userinfo", MODE_MULTI_PROCESS);

			if (!TextUtils.isEmpty(sp.getString("userid", ""))) {
				userID = sp.getString("userid", "");
				// 获取用户信息
				UserInfoDB userInfoDB = new UserInfoDB(mContext);
				setUserInfoEntiy(userInfoDB.getUserInfoEntiyById(userID));
			}
		}

		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * Caches the stored password in the static password field, which is shared by the whole
	 * process. It returns null when the preferences hold no non-empty password.
	 */
	public String getPassWord() {
		if (com.syrotor.utils.StringUtils.isNull(password)) {
			SharedPreferences sp = null;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				sp = getSharedPreferences("userinfo", MODE_PRIVATE);
			else
				sp = getSharedPreferences("userinfo", MODE_MULTI_PROCESS);

			if (!TextUtils.isEmpty(sp.getString("password", ""))) {
				password = sp.getString("password", "");
			}
		}

		return password;
	}

	/**
	 * Clears both the static cache and the stored value. commit() writes synchronously, so a
	 * getPassWord call after this finds an empty value and returns null.
	 */
	public void clearPassWord() {
		password = null;
		SharedPreferences sp = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		else
			sp = getSharedPreferences("userinfo", MODE_MULTI_PROCESS);

		SharedPreferences.Editor settingEditor = sp.edit();
		settingEditor.putString("password", "");
		settingEditor.commit();
	}

	/**
	 * One handle per database helper. Each is opened lazily by its own getter and reopened if it
	 * has been closed.
	 */
	private SQLiteDatabase db = null;
	private SQLiteDatabase db2 = null;
	private SQLiteDatabase db3 = null;
	private SQLiteDatabase db4 = null;
	private SQLiteDatabase db5 = null;

	/***
	 * 判断当前进程是否为主进程
	 *
	 * @return
	 */
	private boolean shouldInit() {
		// Looks for a running process whose pid is this process and whose name equals the package
		// name. Android creates an Application object in every process of the app, so only the
		// main process gets true.
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		boolean returnType = false;
		// The loop stops at the first match; if no entry matches, false is returned.
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				returnType = true;
				break;
			}
		}
		return returnType;
	}

	/**
	 * Opens a writable handle only when none exists or the cached one is closed, and otherwise
	 * returns the cached handle. If opening throws, the error is logged and the previous value is
	 * returned, which may be null, so callers must handle null.
	 */
	public final SQLiteDatabase getSQLiteDatabase() {
		long l = LogUtils.currentTimeMillis();

		try {
			if (db == null || (!db.isOpen())) {
				db = new DatabaseHelper(getApplicationContext()).getWritableDatabase();
				if (!(db instanceof SQLiteDatabase))
					db.execSQL("PRAGMA cache_size=" + 8000 + "; ");
				else
					SQLiteInstrumentation.execSQL(db, "PRAGMA cache_size=" + 8000 + "; ");
			}
		} catch (Exception e) {
			reortError(e, "getSQLiteDatabase");
		}

		LogUtils.timeLog("SportQApplication", "getSQLiteDatabase", l);
		return db;
	}

	/**
	 * Same lazy open, reopen and tuning steps as getSQLiteDatabase, for DatabaseHelper2 and db2.
	 */
	public final SQLiteDatabase getSQLiteDatabase2() {
		long l = LogUtils.currentTimeMillis();

		try {
			if (db2 == null || (!db2.isOpen())) {
				db2 = new DatabaseHelper2(getApplicationContext()).getWritableDatabase();
				if (!(db2 instanceof SQLiteDatabase))
					db2.execSQL("PRAGMA cache_size=" + 8000 + "; ");
				else
					SQLiteInstrumentation.execSQL(db2, "PRAGMA cache_size=" + 8000 + "; ");
			}
		} catch (Exception e) {
			reortError(e, "getSQLiteDatabase2");
		}

		LogUtils.timeLog("SportQApplication", "getSQLiteDatabase2", l);

		return db2;
	}

	/**
	 * Same steps for DatabaseHelper3 and db3.
	 */
	public final SQLiteDatabase getSQLiteDatabase3() {
		long l = LogUtils.currentTimeMillis();

		try {
			if (db3 == null || (!db3.isOpen())) {
				db3 = new DatabaseHelper3(getApplicationContext()).getWritableDatabase();
				if (!(db3 instanceof SQLiteDatabase))
					db3.execSQL("PRAGMA cache_size=" + 8000 + "; ");
				else
					SQLiteInstrumentation.execSQL(db3, "PRAGMA cache_size=" + 8000 + "; ");
			}
		} catch (Exception e) {
			reortError(e, "getSQLiteDatabase3");
		}

		LogUtils.timeLog("SportQApplication", "getSQLiteDatabase3", l);

		return db3;
	}

	/**
	 * Same steps for DatabaseHelper4 and db4.
	 */
	public final SQLiteDatabase getSQLiteDatabase4() {
		long l = LogUtils.currentTimeMillis();

		try {
			if (db4 == null || (!db4.isOpen())) {
				db4 = new DatabaseHelper4(getApplicationContext()).getWritableDatabase();
				if (!(db4 instanceof SQLiteDatabase))
					db4.execSQL("PRAGMA cache_size=" + 8000 + "; ");
				else
					SQLiteInstrumentation.execSQL(db4, "PRAGMA cache_size=" + 8000 + "; ");
			}
		} catch (Exception e) {
			reortError(e, "getSQLiteDatabase4");
		}

		LogUtils.timeLog("SportQApplication", "getSQLiteDatabase4", l);

		return db4;
	}

	/**
	 * Same steps for DatabaseHelper5 and db5.
	 */
	public final SQLiteDatabase getSQLiteDatabase5() {
		long l = LogUtils.currentTimeMillis();

		try {
			if (db5 == null || (!db5.isOpen())) {
				db5 = new DatabaseHelper5(getApplicationContext()).getWritableDatabase();
				if (!(db5 instanceof SQLiteDatabase))
					db5.execSQL("PRAGMA cache_size=" + 8000 + "; ");
				else
					SQLiteInstrumentation.execSQL(db5, "PRAGMA cache_size=" + 8000 + "; ");
			}
		} catch (Exception e) {
			reortError(e, "getSQLiteDatabase5");
		}

		LogUtils.timeLog("SportQApplication", "getSQLiteDatabase5", l);

		return db5;

	}

	/**
	 * Builds a debug log entry. The tag is methodName plus "_Error", or "SportQApplication_Error"
	 * when methodName is empty; for example, "getSQLiteDatabase" gives the tag
	 * "getSQLiteDatabase_Error".
	 */
	private void reortError(StackTraceElement[] zItem, String zMsg, String methodName, String zType) {
		String zName;
		if (StringUtils.isEmpty(methodName)) {
			zName = ("SportQApplication_Error");
		} else {
			zName = (methodName + "_Error");
		}
		// The message is userID, "__", the error text, then every stack frame joined with no
		// separator. A null userID becomes the text "null" through string concatenation, as in
		// "null__java.io.IOException: ...".
		StringBuffer zBuffer = new StringBuffer(userID + "__" + zMsg);
		if (null != zItem) {
			for (int j = 0; j < zItem.length; j++) {
				zBuffer.append("" + zItem[j]);
			}
		}
		LogUtils.d(zName, zBuffer.toString());
	}

	/**
	 * A null exception still logs an entry, with an empty message and no frames.
	 */
	public static void reortError(Exception zItem, String string, String sp) {
		if (zItem != null) {
			getInstance().reortError(zItem.getStackTrace(), zItem.toString(), string, sp);
		} else {
			getInstance().reortError((StackTraceElement[]) null, "", string, sp);
		}
	}

	/**
	 * Unlike the three-argument form, a null exception is dropped here and nothing is logged.
	 */
	public static void reortError(Exception zItem, String string) {
		if (zItem != null) {
			reortError(zItem, string, null);
		}
	}

	/**
	 * zItem must be non-null here, because its stack trace is read without a check.
	 */
	public static void reortError(Error zItem, String string, String sp) {
		getInstance().reortError(zItem.getStackTrace(), zItem.toString(), string, sp);
	}

	public static void reortError(Error zItem, String string) {
		reortError(zItem, string, null);
	}

	/**
	 * Returns the object stored by onCreate. If that is still null, a new SportQApplication is
	 * constructed and kept; that object has not gone through attachBaseContext or onCreate.
	 */
	public static SportQApplication getInstance() {
		if (instance == null) {
			instance = new SportQApplication();
		}
		return instance;
	}

	public static LocationClient mLocationClient;
	/**
	 * Field initializers run at construction, before onCreate, so this is non-null when onCreate
	 * registers it.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Receives Baidu results. It stops the client after each non-null result, stores coordinates
	 * and place names in preferences, uploads the position, and then notifies the single
	 * GpsLocationListener slot.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(final BDLocation location) {
			try {
				// With no location, the caller is still notified, so a waiting screen can stop
				// waiting, and nothing is stored.
				if (location == null) {
					if (locationListener != null) {
						locationListener.onReceiveLocation();
					}
					return;
				}
				// Stopping here means each start() from gpsStart or gpsLocationStart delivers one
				// result.
				mLocationClient.stop();
				// The first branch falls back to the platform location service with coarse,
				// low-power criteria; the else branch keeps the Baidu result.
				if (location.getLatitude() <= 0 || StringUtils.isEmpty(location.getCity()) || location.getCity().contains("")) {
					LocationManager locationManager;
					locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE); // 获取GPS信息
					Criteria criteria = new Criteria();
					criteria.setAccuracy(Criteria.ACCURACY_COARSE); // 低精度
					criteria.setAltitudeRequired(false); // 不要求海拔
					criteria.setBearingRequired(false); // 不要求方位
					criteria.setCostAllowed(true); // 允许有花费
					criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗

					// 从可用的位置提供器中，匹配以上标准的最佳提供器
					String provider = locationManager.getBestProvider(criteria, true);
					// getBestProvider returns null when no enabled provider matches, so the
					// network provider is used then.
					if (StringUtils.isEmpty(provider)) {
						provider = LocationManager.NETWORK_PROVIDER;
					}
					// The interval is 1000 ms and the minimum distance is 0 m. The listener
					// removes itself after the first fix, so in practice it handles one update.
					locationManager.requestLocationUpdates(provider, 1000, 0, new LocationListener() { // 绑定监听，有4个参数
								// 参数1，设备：有GPS_PROVIDER和NETWORK_PROVIDER两种
								// 参数2，位置信息更新周期，单位毫秒
								// 参数3，位置变化最小距离：当位置距离变化超过此值时，将更新位置信息
								// 参数4，监听
								// 备注：参数2和3，如果参数3不为0，则以参数3为准；参数3为0，则通过时间来定时更新；两者为0，则随时刷新

								// 位置信息变化时触发
								@Override
								public void onLocationChanged(Location location) {
									try {
										SharePreferenceUtil.putLatitude(mContext, String.valueOf(location.getLatitude()));
										SharePreferenceUtil.putlongitude(mContext, String.valueOf(location.getLongitude()));
										// Copied into final variables so that the geocoding thread
										// below can capture them.
										final Double latitude = location.getLatitude();
										final Double longitude = location.getLongitude();

										AsyncHttpClient client = new AsyncHttpClient();
										RequestParams params = new RequestParams();
										params.put("strUser", getUserID());
										params.put("strLon", SharePreferenceUtil.getlongitude(mContext));
										params.put("strLat", SharePreferenceUtil.getLatitude(mContext));
										params.put("strDeviceId", SharePreferenceUtil.getMobileUuid(mContext));
										// Sends the user id, the longitude and latitude read back
										// through SharePreferenceUtil, and the device id. Both the
										// result and failure callbacks do nothing beyond the base
										// handler.
										client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GPSUPLOAD), params, new GpsUpLoadHandler() {
											@Override
											public void setResult(JsonResult result) {
												super.setResult(result);

											}

											@Override
											public void onFailure(Throwable arg0) {
											}

										});
										// Geocoder.getFromLocation blocks on network I/O, so it
										// runs on its own thread rather than the looper thread
										// that delivers this callback.
										new Thread() {
											@Override
											public void run() {
												Geocoder gc = new Geocoder(mContext);
												try {
													List<Address> list = gc.getFromLocation(latitude, longitude, 1);
													if (list != null && list.size() > 0) {
														// With no locality, neither the city nor the
														// province is stored; an empty address list stores
														// nothing either.
														if (StringUtils.isEmpty(list.get(0).getLocality())) {
															return;
														} else {
															SharePreferenceUtil.putMycity(mContext, list.get(0).getLocality());
															SharePreferenceUtil.putProvince(mContext, list.get(0).getAdminArea());
														}
													}
												} catch (IOException e) {
													e.printStackTrace();
												}
											}
										}.start();
										// Unregisters this anonymous listener, which ends the
										// one-shot request.
										locationManager.removeUpdates(this); // 移除位置监听
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}

								// provider失效时触发
								@Override
								public void onProviderDisabled(String provider) {

								}

								@Override
								public void onProviderEnabled(String provider) {

								}

								// provider的在可用、暂时不可用和无服务三个状态直接切换时触发此函数
								@Override
								public void onStatusChanged(String provider, int status, Bundle extras) {

								}
							});
				} else {
					// The Baidu result already carries the place names, so the city, province and
					// district are stored directly without geocoding.
					SharePreferenceUtil.putLatitude(mContext, String.valueOf(location.getLatitude()));
					SharePreferenceUtil.putlongitude(mContext, String.valueOf(location.getLongitude()));
					SharePreferenceUtil.putMycity(mContext, location.getCity());
					SharePreferenceUtil.putProvince(mContext, location.getProvince());
					SharePreferenceUtil.putDistrict(mContext, location.getDistrict());

					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams paramsHttp = new RequestParams();
					paramsHttp.put("strUser", getUserID());
					paramsHttp.put("strLon", SharePreferenceUtil.getlongitude(mContext));
					paramsHttp.put("strLat", SharePreferenceUtil.getLatitude(mContext));
					paramsHttp.put("strDeviceId", SharePreferenceUtil.getMobileUuid(mContext));
					client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GPSUPLOAD), paramsHttp, new GpsUpLoadHandler() {
						@Override
						public void setResult(JsonResult result) {
							super.setResult(result);
						}

						@Override
						public void onFailure(Throwable arg0) {
						}
					});
				}
				// This runs after both branches. In the fallback branch the platform fix and the
				// geocoding are still pending, so preferences may still hold earlier values when
				// the callback fires.
				if (locationListener != null) {
					locationListener.onReceiveLocation();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Runs only when SharePreferenceUtil.checkGpsTime allows it for a 10 * 60 * 1000 = 600000 ms
	 * window. Otherwise nothing happens: the listener is not stored and onStart is not called.
	 */
	public void gpsStart(GpsLocationListener listener) {
		if (SharePreferenceUtil.checkGpsTime(mContext, 10 * 60 * 1000)) {
			setGpsLocationListener(listener);
			if (listener != null) listener.onStart();

			LocationClientOption option = new LocationClientOption();
			// Network-based settings: GPS is off and the SDK cache is allowed. This is in contrast
			// to gpsLocationStart.
			option.setOpenGps(false);
			option.setCoorType("");
			option.setServiceName("com.baidu.location.service_v2.9");
			option.setPoiExtraInfo(false);
			option.setAddrType("all");
			option.setScanSpan(0);
			option.setPoiNumber(1);
			option.disableCache(false);
			if (mLocationClient != null) {
				mLocationClient.setLocOption(option);
				mLocationClient.start();
			} else {
				mLocationClient = new LocationClient(this);
				mLocationClient.registerLocationListener(myListener);
				mLocationClient.setLocOption(option);
				mLocationClient.start();
			}
		}
	}

	/**
	 * Always starts, with no time check, using GPS on, priority 1 and the cache disabled.
	 * Otherwise it follows the same listener and client steps as gpsStart.
	 */
	public void gpsLocationStart(GpsLocationListener listener) {
		setGpsLocationListener(listener);
		if (listener != null) listener.onStart();

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(false);
		option.setAddrType("all");
		option.setScanSpan(0);
		option.setPriority(1);
		option.setPoiNumber(1);
		option.disableCache(true);
		if (mLocationClient != null) {
			mLocationClient.setLocOption(option);
			mLocationClient.start();
		} else {
			mLocationClient = new LocationClient(this);
			mLocationClient.registerLocationListener(myListener);
			mLocationClient.setLocOption(option);
			mLocationClient.start();
		}
	}

	/**
	 * There is a single slot, so the latest caller replaces any earlier listener, and
	 * MyLocationListenner notifies only that one.
	 */
	public void setGpsLocationListener(GpsLocationListener listener) {
		locationListener = listener;
	}

	/**
	 * Read by MyLocationListenner after every result, including null ones.
	 */
	private GpsLocationListener locationListener;

	/**
	 * Scales the bitmap uniformly so that its width becomes displayWidth. For example, with
	 * displayWidth 1080, a 540x720 bitmap gets scale 2.0 and becomes 1080x1440.
	 */
	public static Bitmap getNewImage(Bitmap zBitmap) {

		int width = zBitmap.getWidth();
		int height = zBitmap.getHeight();

		// Scaling is skipped only when both sides already equal displayWidth; in every other case
		// a new bitmap is created.
		if (displayWidth != width || displayWidth != height) {
			float scale = ((float) displayWidth) / ((float) width);

			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			zBitmap = Bitmap.createBitmap(zBitmap, 0, 0, width, height, matrix, true);
		}

		return zBitmap;
	}

	private Typeface fontFace;

	/**
	 * The typeface is loaded from assets on first use and reused afterwards.
	 */
	public Typeface getFontFace() {
		if (null == fontFace)
			fontFace = Typeface.createFromAsset(getAssets(), "fonts/SPORTQ_UI_FONT.ttf");
		return fontFace;
	}

	@Override
	protected void attachBaseContext(Context base) {
		// MultiDex.install must run before any class from a secondary dex file is loaded, which is
		// why it happens here, before onCreate.
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
}
