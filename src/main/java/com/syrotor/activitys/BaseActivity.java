/*
 * Base activity that most screens extend; it keeps static application state in step with whichever
 * screen is in front. onCreate binds the shared managers and the stores for system and user info,
 * then restores login identifiers from the "userinfo" preferences into static fields on
 * SportQApplication. Each resume reads the screen size and tells analytics, and unless
 * systemInfoFlg is set it may show a forced-logout prompt and restart the push web socket; onPause
 * stops the socket when the app goes to the background. The logout path runs builderShow, then
 * startAct, then clearCacheData, which wipes preferences, tables and third-party tokens before
 * opening LoginActivity. Subclasses also get photo pick, capture and crop (all routed through
 * onActivityResult to the overridable cropImage), progress dialogs, cached background images, time
 * formatting, input checks and emoji-aware text cutting.
 */
package com.syrotor.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.github.droidfu.activities.BetterDefaultActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.syrotor.R;
import com.syrotor.activitys.new_login.LoginActivity;
import com.syrotor.activitys.new_login.LoginOrRegisterTool;
import com.syrotor.activitys.publish.DRConstantUtil;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.db.SystemInfoDB;
import com.syrotor.db.UserInfoDB;
import com.syrotor.db.orm.dao.RenRenDao;
import com.syrotor.db.orm.dao.SinaWeiboDao;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.imp.SearchTopicImp;
import com.syrotor.db.orm.imp.SelectFriendsImp;
import com.syrotor.db.orm.imp.SptTpcInfoDaoImp;
import com.syrotor.db.orm.imp.TencentWeiboDaoImp;
import com.syrotor.db.orm.imp.TripartiteInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.ConfigCache;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.IconBitmapCache;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.RegularExpressionUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.DialogManager;
import com.syrotor.widget.ScreenManager;
import com.tencent.connect.auth.QQAuth;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.UUID;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能介绍： 继承此基类，可简化部分操作。包括系统配置信息检测、弹窗简单封装、字符填充等。
 * 
 */
@SuppressLint("HandlerLeak")
public class BaseActivity extends BetterDefaultActivity implements
		View.OnClickListener, DialogInterface.OnClickListener, RequestListener {

	// ////////////////////////////系统公共**************///////////////////////////////
	/** 存储APP退出时间的SharedPreferences名称 */
	protected static final String EXIT_NAME = "exit_name";
	/**
	 * Static pointer to the most recently created activity; onCreate overwrites it, so it is not
	 * tied to any one screen's lifetime.
	 */
	public static BaseActivity instance;
    /**
     * Equals this after onCreate; toasts, preference access and SDK calls below go through it, so
     * they fail if used before onCreate.
     */
    public Context mContext;
    
	/**
	 * Loaded from resources in onCreate; null until then.
	 */
	public String no_network;
	/**
	 * Holds a reference to the application's array, not a copy, so writes through either name are
	 * shared.
	 */
	public static char[] charArry = SportQApplication.charArry;
	/**
	 * Set by getBarHeight; stays 0 until that method is called after layout.
	 */
	public int statusBarHeight = 0;
	public int titleBarHeight = 0;
	/**
	 * True from onResume until onPause, so subclasses can tell whether this screen is in the
	 * foreground.
	 */
	public boolean displayFlg = true;
	public boolean isBindService;

	public final String IMAGE_TYPE = "image/*";
	/**
	 * Equals CROP_BIG_PICTURE (2), so a request sent with this code and returned with RESULT_OK
	 * goes through the crop branch of onActivityResult.
	 */
	public final int IMAGE_CODE = CROP_BIG_PICTURE;

	/** 处理关闭、显示对话框及短提示的Handler */
	protected Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what selects the action, and msg.arg1 carries either a managed-dialog id (show
			// or dismiss) or a string resource id (toast).
			switch (msg.what) {
			case R.id.ui_dismiss_dialog:
				try {
					// dismissDialog throws when the id was never shown through showDialog; the
					// exception is reported instead of crashing the UI thread.
					dismissDialog(msg.arg1);
				} catch (Exception e) {
					SportQApplication.reortError(e, "BaseActivity", "");
				}
				break;
			case R.id.ui_show_dialog:
				try {
					showDialog(msg.arg1);
				} catch (Exception e) {
					SportQApplication.reortError(e, "BaseActivity", "");
				}
				break;
			case R.id.ui_show_text:
				// arg1 is passed on as a string resource id, so senders must put a resource id
				// there rather than any other number.
				ToastConstantUtil.showShortText(mContext, msg.arg1);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Assigned by creatProgressDialog, so it is null until the first progress dialog has been
	 * created.
	 */
	public TextView operateExecuteText;
	
	/**
	 * Both managers are process-wide singletons fetched in onCreate.
	 */
	protected ScreenManager screenManager;
	protected DialogManager dialogManager;
	public SharedPreferences settingPreference;
	public SharedPreferences.Editor settingEditor;
	
	/** 退出登录提示是否已经显示*/
	private boolean returnFlg;
	/**
	 * Assigned only inside clearCacheData; startAct declares a local of the same name rather than
	 * using this field.
	 */
	private SharedPreferences shareStore;
	/**为true时，下一次onResume跳过系统配置信息的检查*/
	protected boolean systemInfoFlg;
	private SharedPreferences.Editor editor;
	/**
	 * These DAO handles are fetched in clearCacheData just before their tables are wiped; they are
	 * not used anywhere else here.
	 */
	private MyFriendDaoImp myFriendDB;
	private QQAuth mQQAuth;
	private SinaWeiboDao weiBoDB;
	private RenRenDao renRenDB;
	private TencentWeiboDaoImp tencentDB;
	private SearchTopicImp searchTopicImp;
	private SelectFriendsImp selectFriendsImp;
	private TripartiteInfoDaoImp tripartiteInfoDaoImp;
	private SptTpcInfoDaoImp sptTpcInfoDao;

	
	public static final int NONE = 0;
	/**
	 * PHOTOHRAPH and REQUEST_AUTH_ACTIVITY_CODE share the value 1 with TAKE_BIG_PICTURE, so a
	 * result with code 1 and RESULT_OK also goes through the camera-crop branch of
	 * onActivityResult unless a subclass overrides it.
	 */
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int REQUEST_AUTH_ACTIVITY_CODE = 1;
	/**系统配置信息*/
	protected SystemInfoDB systemInfoDB;
	/**用户信息*/
	public UserInfoDB userInfoDB;

	/**
	 * Returns the last created activity; if none exists yet it builds one directly with new, which
	 * the framework never started and so has no window or context.
	 */
	public static BaseActivity getInstance() {
		if (instance == null) {
			instance = new BaseActivity();
		}
		return instance;
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, so the activity exists before the static context and the
		// databases are bound to it.
		long start = LogUtils.currentTimeMillis();
		super.onCreate(savedInstanceState);
		// Every activity creation clears the in-memory icon cache, so icons are decoded again on
		// each new screen.
		IconBitmapCache.getInstance().evictAll();
		instance = this;
		mContext = this;
		// The application-wide context is pointed at this screen; onResume points it back whenever
		// a screen returns to the front.
		SportQApplication.mContext = this;
		screenManager = ScreenManager.Instance();
		dialogManager = DialogManager.Instance();
		systemInfoDB = new SystemInfoDB(this);
		userInfoDB = new UserInfoDB(mContext);
		no_network = getResources().getString(R.string.MSG_Q0024);
		// Runs after the stores are built and relies on SportQApplication static fields that other
		// screens may already have filled.
		setUserInfo();
		LogUtils.timeLog("BaseActivity", "onCreate", start);
	}
	/*************************** 跳转、按键的监听************************************/

	/**
	 * 功能：退出登录提示已显示时，按下返回键则退出登录
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Once the logout prompt has been shown, any key, not only back, logs out; super still
		// handles the key afterwards.
		if (returnFlg) {
			startAct();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Empty hook; subclasses registered as view click listeners override it.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Empty hook for dialogs that use this activity as their button listener.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	/**
	 * 隐藏键盘
	 * 
	 * @param et
	 */
	public void closeKeyboard(EditText et) {
		// Needs a view attached to a window, because its window token is what the input method
		// service hides the keyboard for.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// 得到InputMethodManager的实例
		imm.hideSoftInputFromWindow(et.getWindowToken(), 400);

	}

	/**
	 * 显示退出登录提示
	 */
	public void builderShow() {
		// returnFlg is set before the dialog is built, so the key handler logs out even if the
		// dialog is never shown.
		String confirmStr = getResources().getString(R.string.confirm);
		returnFlg = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.MSG_Q0081));
		builder.setMessage(getResources().getString(R.string.MSG_Q0082));
		// The confirm button and cancelling (back key or outside touch) both lead to startAct, so
		// once this prompt appears each way out of it ends in logout.
		builder.setNegativeButton(confirmStr,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startAct();
					}
				});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				startAct();
			}
		});

		// Showing a dialog on a finishing activity can throw a bad-token error, so the dialog is
		// only created while the activity is alive.
		if (!isFinishing()) {
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * 退出：清除数据的缓存，跳至登录
	 */
	private void startAct() {
		// Logs out: clears the stored login, wipes cached data, opens LoginActivity and finishes
		// this screen, in that order.
		SharedPreferences shareStore = getSharedPreferences("userinfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = shareStore.edit();
		editor.putString("", "");
		editor.commit();
		// Clearing the static password matters because setUserInfo and onResume treat an empty
		// password as logged out.
		SportQApplication.password = "";
		clearCacheData();
		Intent intent = new Intent(this, LoginActivity.class);
		// CLEAR_TOP removes any activities above an existing LoginActivity in the task instead of
		// stacking a new copy on top of them.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	
	/**
	 * 清除数据的缓存，清除第三方平台的TOKEN
	 */
	private void clearCacheData() {
		// Everything runs inside one try: an exception at any step skips every later step,
		// including the logoff marker written at the end.
		try {
			//用户
			shareStore = getSharedPreferences("userinfo", MODE_PRIVATE);
			editor = shareStore.edit();
			// The DAO handles are fetched here, right before the wipes below, rather than when the
			// activity is created.
			myFriendDB = DaoSession.getInstance().getMyfriendDao();
			mQQAuth = QQAuth.createInstance("", mContext
					.getApplicationContext());
			weiBoDB = DaoSession.getInstance().getSinaWeiboDao();
			renRenDB = DaoSession.getInstance().getRenRenDao();
			tencentDB = DaoSession.getInstance().getTencentWeiboDao();
			searchTopicImp = DaoSession.getInstance().getSearchTopicDao();
			selectFriendsImp = DaoSession.getInstance().getSelectFriendDao();
			tripartiteInfoDaoImp = DaoSession
					.getInstance().getTripartiteInfoDao();
			sptTpcInfoDao = DaoSession.getInstance().getSptTpcInfoDao();
			// The push client is shut down before the tokens are cleared.
			MiPush.getInstance().forceexit();
			AccessTokenKeeper.clear(mContext);
			Intent intent2 = new Intent();
			intent2.setAction("");
			intent2.setPackage("com.syrotor");
			stopService(intent2);
			SportQApplication.password = "";
			AccessTokenKeeper.clear(mContext);
			// Each third-party platform's user id, token, code or flag is overwritten with an
			// empty string rather than removed.
			SharePreferenceUtil.putweiBoUserId(mContext, "");// 第三方登陆的userid
			SharePreferenceUtil.putQQAccessToken(mContext, "");
			SharePreferenceUtil.putQQOpenId(mContext, "");
			SharePreferenceUtil.putWeiChatOpenId(mContext, "");
			SharePreferenceUtil.putWeiChatToken(mContext, "");
			SharePreferenceUtil.putTencentAccessToken(mContext, "");
			SharePreferenceUtil.putTencentExpiresIn(mContext, "");
			SharePreferenceUtil.putCdUserId(mContext, "");
			SharePreferenceUtil.putStravaCode(mContext, "");
			SharePreferenceUtil.putStravaToken(mContext, "");
			SharePreferenceUtil.putStravaUserId(mContext, "");
			SharePreferenceUtil.putRunKeeperCode(mContext, "");
			SharePreferenceUtil.putRunKeeperToken(mContext, "");
			SharePreferenceUtil.putRunKeeperUserId(mContext, "");
			SharePreferenceUtil.putGraminUserId(mContext, "");
			SharePreferenceUtil.putSportQFlag(mContext, "");
			SharePreferenceUtil.putBodyId(mContext, "");
			SharePreferenceUtil.putBind(mContext, "");
			DRConstantUtil.pubilcEntity=null;
			
			LoginOrRegisterTool.setmContext(null);
			// Wipes the locally stored third-party account tables and the cached topic, friend and
			// selection data.
			weiBoDB.deleteAll();
			renRenDB.deleteAll();
			tencentDB.deleteAll();
			sptTpcInfoDao.deleteAll();
			SharePreferenceUtil.putrRUserId(mContext, "");
			selectFriendsImp.deleteFriend();// 清空选中的好友
			searchTopicImp.deleteAllTop();// 清空搜索话题中的保存数据
			myFriendDB.deleteAllFriends();
			tripartiteInfoDaoImp.deleteAllTop();
			SportQApplication.shaBitmap = null;
			// The QQ auth handle is created above, so this logout call runs whenever that creation
			// succeeded.
			if (mQQAuth != null) {
				mQQAuth.logout(mContext);
			}
			// Blanks the uid keys that setUserInfo reads, so the next onCreate has nothing to
			// restore into the static uid fields.
			editor.putString("renn.uid", "");
			editor.putString("qq.uid", "");
			editor.putString("sina.uid", "");
			editor.putString("cd.uid", "");
			editor.putString("", "");
			editor.commit();
			// Written last, so the logoff marker is present only if every earlier step finished
			// without an exception.
			SharePreferenceUtil.putLogOffFLg(mContext,
					"have.been.logoff");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断所输入的链接是否是完全链接，true则直接返回，否则拼接前缀
	 * 
	 * @param Img_Url
	 * @return
	 */
	public static String checkImg(String Img_Url) {
		try {
			if (null != Img_Url && !"".equals(Img_Url)) {
				if (Img_Url.contains("http://") || Img_Url.contains("https://")) {
					return Img_Url;
				} else {
					Img_Url = SportQAPIConnectUtil.BASE_IMG_URL + Img_Url;
					return Img_Url;
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseActivity", "checkImg:检查图片是否是咕咚图片");
			e.printStackTrace();
		}
		return null;

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		//获取屏幕宽和高
		OtherToolsUtil.getDeviceWidthHeight(this);
		long start = LogUtils.currentTimeMillis();
		super.onResume();
		SportQApplication.mContext = this;
		// 获得画面的宽和高
		if (SportQApplication.displayWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			SportQApplication.displayWidth = dm.widthPixels;
			SportQApplication.displayHeight = dm.heightPixels;
		}
		// Analytics session start; it pairs with the onPause call below.
		MobclickAgent.onResume(this);

		displayFlg = true;

		// A set flag suppresses the whole check block for exactly one resume and is then cleared.
		if (systemInfoFlg) {
			systemInfoFlg = false;
		} else {
			// When the system-info store reports entries, the logout prompt is shown.
			if (systemInfoDB.getSystemInfoCount()) {
				builderShow();
			}
			//检测消息推送
			if(SportQApplication.isApplicationRunAtBackground){
				SportQApplication.isApplicationRunAtBackground = false;
				//获取ws
				MiPush.getInstance().startWebSocket();
				MiPush.getInstance().getUserNumsByUserId(SportQApplication.getInstance().getUserID());
			}
			LogUtils.timeLog("BaseActivity", "onResume", start);
			//采集信息组包
			if (!TextUtils.isEmpty(SportQApplication.password)) {
				InformationCollectionUtils.readyStrToCollent("");
			}
			
		}
	}

	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared after super.onPause, so displayFlg is false for the rest of the time the screen
		// is not in front.
		displayFlg = false;
		MobclickAgent.onPause(this);
		// The background check is done in the base class; only when it reports the app leaving the
		// foreground is the socket closed and the flags set for onResume.
		if (isApplicationBroughtToBackground()) {
			SportQApplication.isApplicationRunAtBackground = true;
			SportQApplication.manageDisplayFlg = true;
			//websocket断开
			MiPush.getInstance().stopWebSocket();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onStop() {
		// An IllegalArgumentException from super.onStop or from the collection call is caught and
		// only printed.
		try {
			super.onStop();
			InformationCollectionUtils.readyStrToCollent("");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 功能:初始化用户信息
	 */
	protected void setUserInfo() {
		// Restores login state from preferences into static fields and returns early when neither
		// memory nor preferences hold a password.
		SharedPreferences sharedPrefrences = getSharedPreferences("userinfo",
				MODE_PRIVATE);
		if (sharedPrefrences != null) {
			if (TextUtils.isEmpty(SportQApplication.password)) {
				if (TextUtils.isEmpty(sharedPrefrences.getString("password", "")))
					return;
				else {
					SportQApplication.password = sharedPrefrences.getString("password", "");
				}
			}
			// Each uid is copied only when the static value is still empty and the stored one is
			// not, so values already in memory win over stored ones.
			if (TextUtils.isEmpty(SportQApplication.strUid)) {
				if (!TextUtils.isEmpty(sharedPrefrences.getString("sina.uid", ""))) {
					SportQApplication.strUid = sharedPrefrences.getString("sina.uid", "");
				}
			}

			if (TextUtils.isEmpty(SportQApplication.strQQUid)) {
				if (!TextUtils.isEmpty(sharedPrefrences.getString("qq.uid", ""))) {
					SportQApplication.strQQUid = sharedPrefrences.getString("qq.uid", "");
				}
			}

			if (TextUtils.isEmpty(SportQApplication.strRennUid)) {
				if (!TextUtils.isEmpty(sharedPrefrences.getString("renn.uid", ""))) {
					SportQApplication.strRennUid = sharedPrefrences.getString("renn.uid", "");
				}
			}

			if (TextUtils.isEmpty(SportQApplication.strCDUid)) {
				if (!TextUtils.isEmpty(sharedPrefrences.getString("cd.uid", ""))) {
					SportQApplication.strCDUid = sharedPrefrences.getString("cd.uid", "");
				}
			}
		}
	}

	/**
	 * 重写跳转方法
	 * 
	 * @param context
	 *            上下文
	 * @param clazz
	 *            类
	 * @param isAnim
	 *            是否加动画
	 */
	public void jumpActivity(Context context, Class<?> clazz, boolean isAnim) {
		// The transition is set right after startActivity, which is when overridePendingTransition
		// takes effect.
		Intent intent = new Intent(context, clazz);
		startActivity(intent);
		if (isAnim) {
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

	/**
	 * 重写跳转方法
	 * 
	 * @param context
	 *            上下文
	 * @param intent
	 *            下一页意图
	 * @param isAnim
	 *            是否加动画
	 */
	public void jumpActivity(Context context, Intent intent, boolean isAnim) {
		// Ignores both context and isAnim; the intent is started without a custom transition.
		startActivity(intent);
	}

	/**
	 * 弹出软键盘
	 */
	public void openKeyboard() {
		// Delay 0 still runs the task on the Timer's own background thread, not on the UI thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager searchIMM = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's state, so calling this while the keyboard
				// is already open hides it.
				searchIMM.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);
	}

	public void jumpActivity(Context context, Class<?> clazz, String param, boolean isAnim) {
		Intent intent = new Intent(context, clazz);
		// The value is stored under the extra key "string"; isAnim has no effect here.
		intent.putExtra("string", param);
		startActivity(intent);
	}

	public void jumpActivity(Context context, Class<?> clazz, Bundle param, boolean isAnim) {
		Intent intent = new Intent(context, clazz);
		// The bundle's entries are copied into the intent; isAnim has no effect here.
		intent.putExtras(param);
		startActivity(intent);
	}

	/************************************************** 获取图片 ************************************************/
	/**
	 * 跳转到相册获取图片
	 * 
	 * @param requestCode
	 */
	public void myPhoto(int requestCode) {

		// The result comes back to onActivityResult with the caller's request code; only codes 1
		// and 2 have built-in handling.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转到相机获取照片
	 * 
	 * @param requestCode
	 */
	public String myCamare(int requestCode) {
		// Unlike myCamare(), this version neither deletes an old temp file nor sets the
		// camarePhoto field, and it uses the caller's request code.
		File photo1;
		File camarePhoto;
		File camarePhoto1;
		// External storage is used when mounted; otherwise the photo goes under the app's base
		// file path.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			photo1 = new File(ConstantUtil.CAMERA_IMAGE_PATH);
			LogUtils.e("",ConstantUtil.CAMERA_IMAGE_PATH);
		} else {
			photo1 = new File(SportQApplication.baseFilePath + File.separator + "camare");
			LogUtils.e("",SportQApplication.baseFilePath + File.separator + "camare");
		}
		// 图片的存储容器如果不存在，则创建新的文件夹
		if (!photo1.exists()) {
			photo1.mkdirs();// 如果父目录不存在，则创建所有必要的父目录
		}
		// Every capture reuses this one fixed file name, so each new photo overwrites the previous
		// one.
		String fileName = "sportqTemp.jpg";
		camarePhoto1 = new File(photo1, fileName);// new创建临时存放照片的对象
		Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camarePhoto1));
		startActivityForResult(intent1, requestCode);

		// Asks the media scanner to index the target file so it shows up in the gallery.
		Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		camarePhoto = new File(photo1, fileName);// new创建临时存放照片的对象
		Uri photoUri = Uri.fromFile(camarePhoto);
		intent2.setData(photoUri);
		intent2.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent2.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		LogUtils.e("", "");
		mContext.sendBroadcast(intent2);
		
		// Returns the path the camera was told to write to, so the caller can read the photo when
		// the result arrives.
		return camarePhoto1.getAbsolutePath();
	}

	/**
	 * 将byte数组转换成Bitmap
	 * 
	 * @param bytes
	 *            传入的byte
	 * @param opts
	 *            图片的解码参数
	 * @return 返回bitmap
	 */
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
		// Null bytes give null; null options fall back to default decoding of the whole array.
		if (bytes != null) {
			if (opts != null)
				return BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, opts);
			else
				return BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
		}
		return null;
	}

	/**
	 * 从输入流中获取byte数组
	 * 
	 * @param inStream
	 *            传入的输入流
	 * @return byte数组
	 * @throws Exception
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		// Copies in 1 KB chunks until read returns -1, then closes both streams, so callers must
		// not reuse inStream afterwards.
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inStream.close();
		return data;
	}

	/**
	 * 检测网络是否连接
	 * 
	 * @return true连接,false断开
	 */
	public boolean checkNetWorkInfo() {
		// True only if the Wi-Fi or the mobile network is CONNECTED; a missing NetworkInfo counts
		// as disconnected and other network types are not checked.
		ConnectivityManager connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
		NetworkInfo mobileInfo = connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobileState = mobileInfo == null ? null : mobileInfo.getState();
		boolean returnType = false;// 默认为无效
		if (wifiState == NetworkInfo.State.CONNECTED) {
			returnType = true;
		} else {
			if (mobileState == NetworkInfo.State.CONNECTED) {
				returnType = true;
			}
		}
		return returnType;
	}

	/**
	 * 判断网络状态
	 * @return
	 */
	public boolean checkNetwork() {
		// Uses the application context and the active network, returning true when one exists and
		// reports itself available.
		ConnectivityManager connectivityManager = null;
		Context context = SportQApplication.getInstance().getApplicationContext();
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 获取屏幕宽度和高度
	 * 
	 * @return
	 */
	public int[] getPhoneWidHei() {
		// Returns {width, height} in pixels from the default display.
		int[] params = new int[2];
		params[0] = getWindowManager().getDefaultDisplay().getWidth();// 获取手机屏幕的宽度，单位是px
		params[1] = getWindowManager().getDefaultDisplay().getHeight();
		return params;
	}

	public int getVersionCode() {
		// Returns 0 when the package lookup fails.
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = getPackageManager().getPackageInfo(getPackageName(),
					0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			SportQApplication.reortError(e, "BaseActivity","getVersionCode: 获取软件版本号");
		}
		return versionCode;
	}

	/**
	 * 创建提示窗
	 */
	public void createTipDialog(String string) {
		// A null button listener means the confirm button only dismisses the dialog.
		String confirmStr = getResources().getString(R.string.confirm);
		// 创建警告对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(string);
		builder.setPositiveButton(confirmStr, null);
		builder.create().show();
	}

	/**
	 * 根据设备信息生成的设备标识
	 */
	public String getUuid() {
		// Needs the phone-state permission for the telephony calls. Concatenating with "" turns a
		// null id into the text "null", so missing ids still hash to a fixed value.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice = "" + tm.getDeviceId();
		final String tmSerial = "" + tm.getSimSerialNumber();
		final String androidId = ""
				+ android.provider.Settings.Secure.getString(getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		// The most significant 64 bits come from the Android ID hash; the least significant bits
		// combine the device id hash shifted left by 32 with the SIM serial hash.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

	/** 操作中的进度对话框 **/
	public Dialog opeExecuteDialog;
	public ImageView operateExecuteIcon01, operateExecuteIcon02;

	/**
	 * 停止进度对话框的加载动画
	 */
	public void closeOpeLoadingIcon() {
		// Only stops the loader animation; the dialog itself stays on screen until it is
		// dismissed.
		stopLoadingProgressbar(operateExecuteIcon01, operateExecuteIcon02);
	}

	/********************************************* 进度条操作 **************************************************/
	public void startLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {
		// Both loader helpers hand the two image views straight to AnimUtil.
		AnimUtil.startLoadingProgressbar(loaderImage01, loaderImage02);
	}

	public void stopLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {
		AnimUtil.stopLoadingProgressbar(loaderImage01, loaderImage02);
	}

	/**
	 * 设置背景图片（正方形）
	 */
	public void choiseSptInfoBg2(final String bgImage, final ImageView sptInfoBg, int colorFlag) {
		// The image is sized to a square whose side is the display width minus 20 dp (converted by
		// OtherToolsUtil.dip2px); the helper is then called with flag 2 so it keeps this size.
		if (sptInfoBg != null) {
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					SportQApplication.displayWidth - OtherToolsUtil.dip2px(mContext, 20.0f),
					SportQApplication.displayWidth - OtherToolsUtil.dip2px(mContext, 20.0f));
			sptInfoBg.setLayoutParams(param);
		}
		choiseSptInfoBg3(bgImage, sptInfoBg, null, 2, colorFlag);
	}

	/**
	 * 显示操作中的进度对话框
	 */
	public void creatProgressDialog(Context context, String msg) {
		// The context is cast to Activity to read display metrics, so a non-activity context
		// throws ClassCastException.
		opeExecuteDialog = new Dialog(context);
		opeExecuteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		opeExecuteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Outside touches do not close the dialog, but it stays cancelable with the back key,
		// which fires the listener set by the overload below.
		opeExecuteDialog.setCanceledOnTouchOutside(false);
		opeExecuteDialog.setContentView(R.layout.operate_execute_dialog);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Static display size is refreshed only with positive metrics, then used as the dialog's
		// full width.
		if ((dm.widthPixels > 0) && (dm.heightPixels > 0)) {
			SportQApplication.displayHeight = dm.heightPixels;
			SportQApplication.displayWidth = dm.widthPixels;
		}
		WindowManager.LayoutParams lp = opeExecuteDialog.getWindow().getAttributes();
		lp.width = SportQApplication.displayWidth;
		lp.gravity = Gravity.CENTER_VERTICAL;
		opeExecuteDialog.getWindow().setAttributes(lp);
		operateExecuteIcon01 = (ImageView) opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon01);
		operateExecuteIcon02 = (ImageView) opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon02);
		AnimUtil.startLoadingProgressbar(operateExecuteIcon01, operateExecuteIcon02);
		operateExecuteText = (TextView) opeExecuteDialog.findViewById(R.id.operate_execute_text);
		operateExecuteText.setText(msg);
		opeExecuteDialog.show();
	}

	/**
	 * 显示可取消的进度对话框，取消时回调listener
	 */
	public void creatProgressDialog(Context context, String msg, final onCancleListener listener) {
		// Builds the dialog first, so opeExecuteDialog is not null when the cancel listener is
		// attached; a null listener is ignored on cancel.
		creatProgressDialog(context, msg);
		opeExecuteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onCancle();
				}
			}
		});
	}

	/********************************** 背景图片选择 *********************************************/
	/**
	 * 设置背景图片：有.jpg图片时加载网络图片，否则使用默认背景图
	 */
	public void choiseSptInfoBg3(String string, final ImageView mImageView,
			final ImageView mTopImageView, int flag, int sexFlag) {

		// Paths: flag other than 2 resizes the views; a name ending in ".jpg" loads asynchronously
		// from BASE_IMG_URL; any other non-empty name shows the cached default; an empty name
		// shows the default, or the female default when sexFlag is non-zero.
		try {
			if (flag != 2) {
				setUserBgSize1(mImageView, mTopImageView);
			}
			if (null != string && !"".equals(string)) {
				if (string.endsWith(".jpg")) {

					// 先获取网络图片，然后做缓存
					BitmapCache.getInstance().getSingletonImage(
							SportQAPIConnectUtil.BASE_IMG_URL + string,
							1, new QueueCallback() {
								@Override
								public void onResponse(Object response) {
									// A null response or an error leaves whatever image the views
									// already had.
									if (response != null) {
										mImageView.setImageBitmap((Bitmap) response);
										if (mTopImageView != null) {
											mTopImageView.setImageBitmap((Bitmap) response);
										}
									}
								}

								@Override
								public void onErrorResponse(){
									
								}
							});

				} else {
					// 先从内存中获取，如果没有，再从硬盘中获取
					Bitmap bitmap = BitmapCache.getInstance().getBitmap("user.default.bg");
					if (bitmap != null) {
						mImageView.setImageBitmap(bitmap);
						if (mTopImageView != null) {
							mTopImageView.setImageBitmap(bitmap);
						}

						// 如果内存中没有，再从硬盘上取一次
					} else {
						bitmap = BitmapCache.getInstance().readValueFromDisk(
								"user.default.bg");

						// 如果硬盘中也没有的话，先存一份到缓存中
						if (bitmap == null) {
							bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(),
									R.drawable.user_register_default_bg);
							bitmap = SportQApplication.getNewImage(bitmap);
							BitmapCache.getInstance().putBitmap(
									"user.default.bg", bitmap);
						}
						mImageView.setImageBitmap(bitmap);
						if (mTopImageView != null) {
							mTopImageView.setImageBitmap(bitmap);
						}

					}
				}
			} else {
				Bitmap bitmap = null;
				// 取默认背景图片
				bitmap = BitmapCache.getInstance().getBitmap("user.default.bg");
				// A non-zero sexFlag replaces the cached default with the female resource, which
				// is decoded on every call and never cached.
				if (sexFlag != 0) {
					// 取默认女生图片
					bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(),
							R.drawable.default_female_info);
					bitmap = SportQApplication.getNewImage(bitmap);
				}
				if (bitmap != null) {
					mImageView.setImageBitmap(bitmap);
					if (mTopImageView != null) {
						mTopImageView.setImageBitmap(bitmap);
					}
				} else {
					// 内存中没有，再从硬盘中获取
					Bitmap newBitmap = BitmapCache.getInstance()
							.readValueFromDisk("user.default.bg");
					if (newBitmap == null) {
						newBitmap = BitmapFactoryInstrumentation.decodeResource(getResources(),
								R.drawable.user_register_default_bg);
						newBitmap = SportQApplication.getNewImage(newBitmap);
						BitmapCache.getInstance().putBitmap(
								"user.default.bg", newBitmap);
					}
					mImageView.setImageBitmap(newBitmap);
					if (mTopImageView != null) {
						mTopImageView.setImageBitmap(newBitmap);
					}
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前的时间
	 * 
	 * @return
	 */
	public String getDateNow() {
		// Fields are not zero-padded and MONTH is zero-based, hence the +1: month index 2 at hour
		// 9, minute 5 prints as "...-3-... 9:5:14", with seconds fixed at 14.
		StringBuilder DateSB = new StringBuilder();
		Calendar ca = Calendar.getInstance();

		int year = ca.get(Calendar.YEAR);
		int month = ca.get(Calendar.MONTH);
		int day = ca.get(Calendar.DAY_OF_MONTH);
		int hour = ca.get(Calendar.HOUR_OF_DAY);
		int min = ca.get(Calendar.MINUTE);
		int sec = 14;
		DateSB.append(String.valueOf(year)).append("-")
				.append(String.valueOf(month + 1)).append("-")
				.append(String.valueOf(day)).append(" ")
				.append(String.valueOf(hour)).append(":")
				.append(String.valueOf(min)).append(":")
				.append(String.valueOf(sec));

		return DateSB.toString();
	}

	/**
	 * 根据屏幕给LinearLayout的padding赋值
	 * 
	 * @param displayWidths
	 * @param linearLayouts
	 */
	public void setPaddingWithDisWid(int displayWidths,
			LinearLayout linearLayouts) {

		// Vertical padding in pixels by width: up to 480 gives 3, 481 to 640 gives 6, 641 to 720
		// gives 11, above 720 gives 15; e.g. 1080 gives 15 above and below.
		if (displayWidths <= 480)
			linearLayouts.setPadding(0, 3, 0, 3);
		else if (displayWidths > 480 && displayWidths <= 640)
			linearLayouts.setPadding(0, 6, 0, 6);
		else if (displayWidths > 640 && displayWidths <= 720)
			linearLayouts.setPadding(0, 11, 0, 11);
		else if (displayWidths > 720)
			linearLayouts.setPadding(0, 15, 0, 15);
	}
	
	/**
	 * 跳转到下一页，左侧动画
	 * @param intent
	 */
	public void jumpOtherActivity(Intent intent) {
		// The left-slide transition must follow startActivity to apply to that launch.
		startActivity(intent);
		overridePendingTransition(R.anim.left_in,
				R.anim.left_out);
	}
	/**
	 * 跳转到下一页，左侧动画
	 */
	public void jumpOtherActivity() {
		// Sets only the transition, so the caller must have just started an activity for it to
		// apply.
		overridePendingTransition(R.anim.left_in,
				R.anim.left_out);
	}

	/**
	 * activity finish 的动画
	 */

	public void whenFinish() {
		// Call right after finish(); overridePendingTransition takes the enter animation first and
		// the exit animation second.
		overridePendingTransition(R.anim.right_out,
				R.anim.right_in);
	}

	/**
	 * 发布时间处理：同一天或前一天的显示 时:分，同一年内的显示 月-日时:分，不同年的显示 年-月-日 时:分
	 */
	@SuppressLint("SimpleDateFormat")
	public String publishTimeFormat(String strTime) {
		// Null or empty input returns null; on any parse error the failure is reported and the
		// string from the replaceAll step is returned.
		String timeForMatFinish = null;
		if (strTime != null && !"".equals(strTime)) {
			timeForMatFinish = strTime.replaceAll("", " ");
			try {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateString = formatter.format(new Date());
				// Expects a date and a time separated by a space, the date split on "-" and the
				// time on ":"; each part is compared as a number through cvtTime.
				String timeSpit1 = timeForMatFinish.split(" ")[1];
				String timeSpit2 = timeSpit1.split(":")[0];
				String datesplit1 = timeForMatFinish.split(" ")[0];
				String datesplit2 = dateString.split(" ")[0];
				String s2[] = datesplit1.split("-");
				String s3[] = datesplit2.split("-");
				// Same year and month with the same day, or a day exactly one higher today,
				// returns only hour:minute; the one-day check does not cross month ends.
				if (cvtTime(s3[0]) == cvtTime(s2[0])) {// 判断年份
					if (cvtTime(s3[1]) == cvtTime(s2[1])) {// 判断月份
						if (cvtTime(s3[2]) == cvtTime(s2[2])) {// 判断日期
							if (cvtTime(timeSpit2) > 12) {
								timeForMatFinish = "" + hoursFormat(timeSpit2) + ":"
										+ timeForMatFinish.split(" ")[1].split(":")[1];
							} else {
								timeForMatFinish = "" + hoursFormat(timeSpit2) + ":"
										+ timeForMatFinish.split(" ")[1].split(":")[1];
							}
							return timeForMatFinish;
						} else if (cvtTime(s3[2]) - cvtTime(s2[2]) == 1) {
							// 判断是否是昨天在发布
							if (cvtTime(timeSpit2) > 12) {
								timeForMatFinish = "" + hoursFormat(timeSpit2) + ":"
										+ timeForMatFinish.split(" ")[1].split(":")[1];
							} else {
								timeForMatFinish = "" + hoursFormat(timeSpit2) + ":"
										+ timeForMatFinish.split(" ")[1].split(":")[1];
							}
							return timeForMatFinish;
						}
					}
					// Other dates in the current year give month-day followed directly by
					// hour:minute, with no separator between the day and the hour.
					if (cvtTime(timeSpit2) > 12) {
						timeForMatFinish = s2[1] + "-" + s2[2] + "" + hoursFormat(timeSpit2) + ":"
								+ timeForMatFinish.split(" ")[1].split(":")[1];
					} else {
						timeForMatFinish = s2[1] + "-" + s2[2] + "" + hoursFormat(timeSpit2) + ":"
								+ timeForMatFinish.split(" ")[1].split(":")[1];
					}
				} else {
					// A different year keeps the full date part, then a space, then the 12-hour
					// hour and the minutes.
					String hoursSPCount = hoursFormat(timeForMatFinish
							.split(" ")[1].split(":")[0]);
					timeForMatFinish = timeForMatFinish.split(" ")[0] + " "
							+ hoursSPCount + ":"
							+ timeForMatFinish.split(" ")[1].split(":")[1];
				}

			} catch (Exception e) {
				SportQApplication.reortError(e, "BaseActivity", "publishTimeFormat:发布时间的Format");
			}
		}
		return timeForMatFinish;
	}

	/** ************小时格式转换，12点以后减去12*************** */
	private String hoursFormat(String hoursSpit) {
		// Hours 0 to 12 keep the original text, so "07" stays "07"; 13 to 23 lose 12, so "18"
		// becomes "6"; anything else gives an empty string.
		StringBuilder SBR = new StringBuilder();
		String hourStr = "";
		if (cvtTime(hoursSpit) < 12 && cvtTime(hoursSpit) > 6) {
			hourStr = "" + hoursSpit;
			SBR.append(hourStr);
		} else if (cvtTime(hoursSpit) <= 6 && cvtTime(hoursSpit) >= 0) {
			hourStr = "" + hoursSpit;
			SBR.append(hourStr);
		} else if (cvtTime(hoursSpit) == 12) {
			hourStr = "" + hoursSpit;
			SBR.append(hourStr);
		} else if (cvtTime(hoursSpit) > 12 && cvtTime(hoursSpit) < 18) {
			hourStr = "" + String.valueOf(cvtTime(hoursSpit) - 12);
			SBR.append(hourStr);
		} else if (cvtTime(hoursSpit) >= 18 && cvtTime(hoursSpit) < 24) {
			if (cvtTime(hoursSpit) - 12 > 9) {
				hourStr = "" + String.valueOf(cvtTime(hoursSpit) - 12);
				SBR.append(hourStr);
			} else {
				hourStr = "" + String.valueOf(cvtTime(hoursSpit) - 12);
				SBR.append(hourStr);
			}
		}
		return SBR.toString();
	}

	/** 类型转化 */
	public int cvtTime(String cvtT) {
		// Non-numeric text, including text with surrounding spaces, throws NumberFormatException,
		// which publishTimeFormat catches.
		return Integer.valueOf(cvtT);
	}

	/**
	 * Request codes that onActivityResult tells apart: 1 is a camera capture awaiting crop, 2 is a
	 * finished crop or crop-pick.
	 */
	private static final int TAKE_BIG_PICTURE = 1; // 相机获取大图
	private static final int CROP_BIG_PICTURE = 2; // 裁剪大图

	/**
	 * Shared target file for both the pick-and-crop flow and the camera flow; onActivityResult
	 * rebuilds the path if it is null.
	 */
	private File camarePhoto;

	/**
	 * 从图库中获取
	 */
	public void myPhoto() {
		// The stale temp file is deleted first so that a leftover image is not mistaken for the
		// new result.
		File photo;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			photo = new File(ConstantUtil.CAMERA_IMAGE_PATH);
		} else {
			photo = new File(SportQApplication.baseFilePath + File.separator
					+ "camare");
		}
		// 图片的存储容器如果不存在，则创建新的文件夹
		if (!photo.exists()) {
			photo.mkdirs();// 如果父目录不存在，则创建所有必要的父目录
		}
		String fileName = "sportqTemp.jpg";
		camarePhoto = new File(photo, fileName);// new创建临时存放照片的对象
		if (camarePhoto.exists()) {
			camarePhoto.delete();
		}
		camarePhoto = new File(photo, fileName);// new创建临时存放照片的对象

		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		// Asks the picker for a square 480x480 crop written to camarePhoto instead of bitmap data
		// in the result intent.
		intent.putExtra("crop", "true"); // 可裁剪
		// X方向上的比例
		intent.putExtra("aspectX", 1);
		// Y方向上的比例
		intent.putExtra("aspectY", 1);
		// 裁剪区的宽
		intent.putExtra("outputX", 480);
		// 裁剪区的高
		intent.putExtra("outputY", 480);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false); // 若为false则表示不返回数据
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camarePhoto));
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false); // 是否用人脸识别
		// Uses CROP_BIG_PICTURE so onActivityResult reads the cropped file directly, without a
		// second crop step.
		this.startActivityForResult(intent, CROP_BIG_PICTURE);
	}

	/**
	 * 跳转到相机获取照片
	 * 
	 * @return 照片路径
	 */
	public String myCamare() {
		// Deletes the old temp photo, launches the camera with code TAKE_BIG_PICTURE and points
		// the camarePhoto field at the same file so onActivityResult can crop it.
		File photo1;
		File camarePhoto1;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			photo1 = new File(ConstantUtil.CAMERA_IMAGE_PATH);
            LogUtils.e("拍照图片的路径是：", ConstantUtil.CAMERA_IMAGE_PATH);
		} else {
			photo1 = new File(SportQApplication.baseFilePath + File.separator
					+ "camare");
            LogUtils.e("拍照图片的路径是：", SportQApplication.baseFilePath + File.separator
                    + "camare");
		}
		// 图片的存储容器如果不存在，则创建新的文件夹
		if (!photo1.exists()) {
			photo1.mkdirs();// 如果父目录不存在，则创建所有必要的父目录
		}
		String fileName = "sportqTemp.jpg";
		camarePhoto1 = new File(photo1, fileName);// new创建临时存放照片的对象
		if (camarePhoto1.exists()) {
			camarePhoto1.delete();
		}
		camarePhoto1 = new File(photo1, fileName);// new创建临时存放照片的对象
		Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camarePhoto1));
		startActivityForResult(intent1, TAKE_BIG_PICTURE);

		Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// Setting the field here is what links this capture to the crop step in onActivityResult.
		camarePhoto = new File(photo1, fileName);// new创建临时存放照片的对象
		Uri photoUri = Uri.fromFile(camarePhoto);
		intent2.setData(photoUri);
		intent2.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		// 1 表示高质量
		intent2.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		mContext.sendBroadcast(intent2);
		return camarePhoto1.getAbsolutePath();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; subclasses that override this must call super to keep the
		// camera-then-crop chain working.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			File photo;
			// A null field means this activity instance did not start the flow, so the same fixed
			// temp path is rebuilt.
			if (camarePhoto == null) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					photo = new File(ConstantUtil.CAMERA_IMAGE_PATH);
				} else {
					photo = new File(SportQApplication.baseFilePath
							+ File.separator + "camare");
				}
				// 图片的存储容器如果不存在，则创建新的文件夹
				if (!photo.exists()) {
					photo.mkdirs();// 如果父目录不存在，则创建所有必要的父目录
				}
				String fileName = "sportqTemp.jpg";
				camarePhoto = new File(photo, fileName);// new创建临时存放照片的对象
			}

			switch (requestCode) {
			case TAKE_BIG_PICTURE:// 拍照后将其沿拍照图片的变长居中剪裁
				Uri imgUri = Uri.fromFile(camarePhoto);
				// The camera photo is cropped to 300x300 in place and returns with code 2, so it
				// comes back through the branch below.
				cropImageUri(imgUri, 300, 300, CROP_BIG_PICTURE);
				break;
			case CROP_BIG_PICTURE:// 从图库中获取头像/裁剪大图后再次裁剪
				String pictureUrl = camarePhoto.getPath();
				if (null != pictureUrl && !"".equals(pictureUrl)) {					
					// The decoded crop goes to cropImage; a failed decode only triggers a garbage
					// collection.
					Bitmap bitmap = ImageUtils.getImage(pictureUrl);
					if (bitmap == null) {
						System.gc();
					} else {
						cropImage(bitmap);
					}
				}
				break;
			}
		}
	}

	/**
	 * 处理拍摄的照片，按exif信息中的角度旋转
	 */
	protected Bitmap handleCameraPhoto(Bitmap bm, String path) {
		// Rotates by the EXIF angle; angle 0 gives a same-size copy, and any failure returns the
		// original bitmap.
		Bitmap bitmap = null;
		try {
			Matrix matrix = new Matrix();
			int degree = readPictureDegree(path);
			if (degree != 0) {
				matrix.postRotate(degree);
				bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
			} else {
				bitmap = Bitmap.createScaledBitmap(bm, bm.getWidth(), bm.getHeight(), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap == null ? bm : bitmap;
	}

	/**
	 * 读取照片exif信息中的旋转角度
	 * 
	 * @param path
	 * @return
	 */
	protected int readPictureDegree(String path) {
		// Maps the EXIF orientation to 90, 180 or 270 degrees; flipped or missing values and read
		// errors give 0.
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				degree = 0;
				break;
			}
		} catch (IOException e) {
			SportQApplication.reortError(e, "BaseActivity", "");
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 裁剪图片
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		// Input and output point to the same URI, so the crop overwrites the source file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_TYPE);
		intent.putExtra("crop", "true"); // 可裁剪
		// X方向上的比例
		intent.putExtra("aspectX", 1);
		// Y方向上的比例
		intent.putExtra("aspectY", 1);
		// 裁剪区的宽
		intent.putExtra("outputX", outputX);
		// 裁剪区的高
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false); // 若为false则表示不返回数据
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // 是否关闭人脸识别
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 裁剪获取的图片
	 * 
	 * @param bitmap
	 */
	public void cropImage(Bitmap bitmap) {

	}
	

	// get版本号
	public String getVersionName() {
		// Falls back to "1.0" when the package lookup fails.
		String versionName = "1.0";
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			SportQApplication.reortError(e, "BaseActivity", "getVersionName:获取软件版本号");
			e.printStackTrace();
		}
		return versionName;
	}
	


	/**
	 * 设置背景图的高度
	 */
	protected void setUserBgSize1(ImageView mImageView, ImageView mTopImageView) {
		// 把背景图变长方
		if (SportQApplication.displayWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			SportQApplication.displayWidth = dm.widthPixels;
		}
		// Height is 0.63 times the width, truncated: a width of 1080 gives 1080 x 680.
		RelativeLayout.LayoutParams lps = null;
		if (mImageView != null) {
			lps = new RelativeLayout.LayoutParams(SportQApplication.displayWidth,
					(int) (SportQApplication.displayWidth * 0.63));
			mImageView.setLayoutParams(lps);
		}
		if (mTopImageView != null) {
			lps = new RelativeLayout.LayoutParams(SportQApplication.displayWidth,
					(int) (SportQApplication.displayWidth * 0.63));
			mTopImageView.setLayoutParams(lps);
		}
	}

	/**
	 * 传入生日返回年龄
	 * 
	 * @param str
	 * @return
	 */
	public String getAge(String str) {
		// Uses only the year before the first "-", ignoring month and day; a non-numeric year
		// throws NumberFormatException.
		String yaer1 = str.split("-")[0];
		int currenyear1 = Calendar.getInstance().get(Calendar.YEAR);
		return "" + (currenyear1 - Integer.parseInt(yaer1));
	}

	
	/**
	 * 校验格式
	 * 
	 * @param userName
	 * @param pwd
	 * @return
	 */
	public boolean checkFormat(String userName, String pwd) {
		// Checks in order: empty name, then phone-number or email format, then empty password,
		// then length below 6, then above 16; the first failure shows its toast and returns false.
		if (!TextUtils.isEmpty(userName)) {
			// 第一个判断 判断手机号或者email账号
			if (RegularExpressionUtil.isNumeric(userName)
					|| RegularExpressionUtil.emailFormat(userName))
				;
			else {
				ToastConstantUtil
						.makeToast(mContext, getResources().getString(R.string.MSG_Q0002));
				return false;
			}

			if (!TextUtils.isEmpty(pwd)) {
				// 第二个判断 判断密码长度
				if (pwd.length() < 6) {
					ToastConstantUtil
							.makeToast(mContext, getResources().getString(R.string.MSG_Q0004));
					return false;
				} else {
					// Accepted lengths are 6 to 16 inclusive: 16 passes, 17 fails.
					if (pwd.length() > 16) {
						ToastConstantUtil
								.makeToast(mContext, getResources().getString(
										R.string.MSG_Q0370));
						return false;
					}
				}
			} else {
				ToastConstantUtil
						.makeToast(mContext, getResources().getString(R.string.MSG_Q0005));
				return false;
			}
		} else {
			ToastConstantUtil
					.makeToast(mContext, getResources().getString(R.string.MSG_Q0083));
			return false;
		}
		return true;
	}

	/******************************** 三方平台 *************************************/
	/**
	 * 微博请求回调接口
	 */
	@Override
	public void onComplete(String response) {

	}

	@Override
	public void onWeiboException(WeiboException e) {

	}

	/**
	 * 功能:查询当前新浪微博用户的好友uid，并通过setUids返回
	 */
	public void getFriUids() {
		// Needs a non-empty token that has not expired; otherwise the setTimeOut hook is called.
		Oauth2AccessToken oauth2AccessToken = AccessTokenKeeper
				.readAccessToken(mContext);
		if (!StringUtils.isEmpty(oauth2AccessToken.getToken())
				&& oauth2AccessToken.getExpiresTime() > System
						.currentTimeMillis()) {
			// The cache key is the current uid plus "friendsIds", so each account has its own
			// cached list.
			String strCache = ConfigCache.getUrlCache(
					AccessTokenKeeper.readUid(mContext) + "friendsIds",
					FunctionOfUrl.Function.WELOGIN,
					AccessTokenKeeper.readUid(mContext) + "friendsIds");

			if (strCache == null) {
				FriendshipsAPI friendshipsAPI = new FriendshipsAPI(mContext, "",
						oauth2AccessToken);
				// A cache miss requests up to 200 ids starting at cursor 0, caches the raw reply
				// and parses it.
				friendshipsAPI.friendsIds(
						AccessTokenKeeper.readUid(mContext), 200, 0,
						new RequestListener() {
							@Override
							public void onComplete(String imResult) {
								ConfigCache.setUrlCache(
										imResult,
										AccessTokenKeeper.readUid(mContext)
												+ "friendsIds");
								getFriendsIds(imResult);
							}

							@Override
							public void onWeiboException(WeiboException e) {
								ToastConstantUtil.showShortText(
										SportQApplication.mContext,
										"");
							}
						});
			} else {
				getFriendsIds(strCache);
			}
		} else {
			setTimeOut();
		}

	}

	/**
	 * Empty hook: subclasses override it to receive the comma-separated id list.
	 */
	public void setUids(String ids) {

	}

	/**
	 * Empty hook called when no valid token is available.
	 */
	public void setTimeOut() {// token超时
	}

	private void getFriendsIds(String imResult) {
		try {

			JSONArray jsonArray = null;
			JSONObject jsonObject = JSONObjectInstrumentation.init(imResult);
			// getJSONArray throws when "ids" is missing, and that exception is reported by the
			// catch below.
			jsonArray = jsonObject.getJSONArray("ids");
			if (jsonArray != null) {
				String ids = jsonArray.toString();
				// Removing the brackets turns [1,2,3] into "1,2,3".
				ids = ids.replace("[", "");
				ids = ids.replace("]", "");
				setUids(ids);
			}

		} catch (JSONException e) {
			SportQApplication.reortError(e, "BaseActivity", "getFriendsIds");
		}
	}

	/**
	 * 处理文本超出部分
	 * 
	 * @param strContent
	 *            文本内容
	 * @param length
	 *            节点 （进行处理开始的位置，即当文本内容长度大于等于该值时，会进行处理）
	 */
	public static String mainRep(String strContent, int length) {

		// Text shorter than length is returned unchanged; null input throws.
		if (strContent.length() >= length) {

			// 正则表达式，用来表示表情字符串
			String reg = "";

			// 定义表达式类
			Pattern pattern = Pattern.compile(reg);
			// 用文本生成一个Matcher对象
			Matcher matcher = pattern.matcher(strContent);
			// 用于计数表情的个数
			int count = 0;
			// 表情字符的总长度
			int mLength = 0;
			// Counts the pattern's matches and their total length, which raise the byte threshold
			// below.
			while (matcher.find()) {
				mLength += matcher.end() - matcher.start();
				count += 1;
			}
			// Bytes use the platform default charset, so multi-byte characters count as more than
			// one.
			byte[] b = strContent.getBytes();
			int extract = 40 + mLength - count;
			// With no matches the threshold is 40 bytes; longer text is split at index length and
			// rebalanced by rep.
			if (strContent.getBytes().length > extract) {
				int StrCount = 0;
				extract = 20 + mLength - count;
				for (int i = 0; i < extract; i++) {
					if (b[i] < 0) {
						StrCount += 1;
					}
				}
				extract = extract - (StrCount % 3);
				if (extract > strContent.length()) {
					extract = strContent.length();
				}

				String	msgC = strContent.substring(length);
					strContent = rep(strContent.substring(0, length),msgC,count);
			}
		}
		return strContent;
	}
	/**
	 * 处理响应结果，兼容表情出问题
	 */
	public static String adapterResp(String strContent, int length){
		// Text with at least one match and length at least length goes through rep; text with no
		// match is cut to 17 characters.
		boolean flg = false;
		// 正则表达式，用来表示表情字符串
		String reg = "";

		String	msgC ="";
		
		// 用于计数表情的个数
		int count = 0;
		
		// 定义表达式类
		Pattern pattern = Pattern.compile(reg);
		// 用文本生成一个Matcher对象
		Matcher matcher = pattern.matcher(strContent);
		while (matcher.find()) {
			flg = true;
			count += 1;
		}
		
		if(flg){//包含表情
			if (strContent.length() >= length) {

				 msgC = strContent.substring(length);
					strContent = rep(strContent.substring(0, length),msgC,count);
			}
		}else{
			// Input shorter than 17 characters throws StringIndexOutOfBoundsException here.
			strContent = strContent.substring(0,17);
		}
		
		return strContent;
		
	}
	/**
	 * 截断位置落在表情中间时，把最后一个"["之后的内容移到后半部分，直到表情个数一致
	 */
	public static String rep(String msgContent, String miniContent, int count) {
		// Recursive: while the match counts of the two halves do not add up to count, the last "["
		// and everything after it move from the front half to the back half.
		int tempC = repEmoji(msgContent);
		int tempCC = repEmoji(miniContent);
		if ((tempC + tempCC) != count) {
			// A front half with no "[" gives lastIndexOf -1, and substring(-1) throws.
			String s = msgContent.substring(msgContent.lastIndexOf("[")) + miniContent;
			msgContent = rep(msgContent.substring(0, msgContent.lastIndexOf("[")), s, count);
		}
		return msgContent;
	}

	/**
	 * 计算文本中表情的个数
	 * 
	 * @param strContent
	 *            文本内容
	 * @return 表情个数
	 */
	public static int repEmoji(String strContent) {

		// 正则表达式，用来表示表情字符串
		String reg = "";

		// 定义表达式类
		Pattern pattern = Pattern.compile(reg);
		// 用于计数表情的个数
		int count = 0;
		// Null or empty text returns 0 without running the matcher.
		if (StringUtils.isNotEmpty(strContent)) {// 处理表情包
			// 用文本生成一个Matcher对象
			Matcher matcher = pattern.matcher(strContent);
			while (matcher.find()) {
				count += 1;
			}
		}
		return count;
	}

	/**
	 * Returns every match joined in order; text with no match returns an empty string.
	 */
	public static String repEmoji2(String strContent) {

		// 正则表达式，用来表示表情字符串
		String reg = "";

		// 定义表达式类
		Pattern pattern = Pattern.compile(reg);
		// 用文本生成一个Matcher对象
		Matcher matcher = pattern.matcher(strContent);

		// 定义一个StringBuilder，用于添加表情符号
		StringBuilder sb = new StringBuilder();

		while (matcher.find()) {
			String key = matcher.group();// 通过正则找出的表情字符
			sb.append(key);
		}
		return sb.toString();
	}

	/**
	 * 以RGB_565格式读取资源图片
	 */
	public Bitmap readBitMapBase(int resid) {
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving memory for images
		// without alpha.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = getResources().openRawResource(resid);
		try {
			return BitmapFactoryInstrumentation.decodeStream(is, null, opt);
		} finally {
			// The stream is closed even if decoding fails; errors on close are ignored.
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 相册中扫描出现新的图片，进行更新 无特殊要求可不调用此方法。
	 **/
	protected void allScan() {
		// Asks for a rescan of the whole external storage, only when it is mounted; where this
		// system broadcast is protected, the SecurityException is reported by the inner catch.
		try {
			if (hasSDCard()) {
				try {
					String path = String.valueOf(Environment
							.getExternalStorageDirectory());
					sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED",
							Uri.parse("file://" + path)));
				} catch (Exception e) {
					SportQApplication.reortError(e, "BaseActivity", "allScan");
					e.printStackTrace();
				}
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "BaseActivity", "allScan");
			ex.printStackTrace();
		}
		// OOM try catch 捕获
		catch (OutOfMemoryError ex) {
			SportQApplication.reortError(ex, "BaseActivity", "allScan");
			ex.printStackTrace();
		}
	}

	/**
	 * True only when external storage is in the mounted state.
	 */
	protected boolean hasSDCard() { // 判断用户手机是否有SDCard
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/** 截屏 */
	public View view;

	/**
	 * The returned bitmap belongs to the decor view's drawing cache; it stays reachable through
	 * the view field and is replaced when the cache is rebuilt.
	 */
	protected Bitmap takeScreenShot() {
		view = getWindow().getDecorView(); // View是你需要截图的View
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	/**
	 * 获取状态栏高度与标题栏高度
	 * */
	protected void getBarHeight() {
		// Gives meaningful values only after the window has been laid out; earlier calls give
		// zeros.
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;
		int contenttop = getWindow().findViewById(android.R.id.content)
				.getTop();
		titleBarHeight = contenttop - statusBarHeight;
	}

	/*
	 * 根据Android SDK(R文件)，以反射的机制获取相应尺寸，来适配
	 * */
	public static int getStatusBarHeight(Context context) {
		// Reads the status-bar dimension id from the platform's internal resources by reflection;
		// any failure returns 0.
		int statusBarHeight = 0;

		try {
			@SuppressWarnings("rawtypes")
			Class clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());

			statusBarHeight = context.getResources().getDimensionPixelSize(
					height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * 存储APP退出的时间
	 */
	protected boolean putExitAppTime(Context context, String strRefreshTime) {
		// Stored under "exit_time"; commit writes synchronously and returns whether the write
		// succeeded.
		SharedPreferences prefrences = context.getSharedPreferences(EXIT_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefrences.edit();
		editor.putString("exit_time", strRefreshTime);
		return editor.commit();
	}

	/**
	 * 获取APP退出的时间
	 */
	protected String getExitAppTime(Context context) {
		SharedPreferences sharedPrefrences = context
				.getSharedPreferences(EXIT_NAME, Context.MODE_PRIVATE);

		// Returns an empty string if no exit time was ever stored.
		return sharedPrefrences.getString("exit_time", "");
	}

	/**
	 * Callback that the cancelable creatProgressDialog overload invokes when the dialog is
	 * cancelled.
	 */
	public interface onCancleListener {
		public void onCancle();
	}
}
