/*
 * Base activity that other screens extend for shared lifecycle handling, forced logout,
 * navigation, camera and gallery intents, and bitmap, date and text helpers. onCreate records the
 * activity as the current instance and as SportQApplication.mContext, builds the DB helpers and
 * copies saved credentials from the "userinfo" preferences into static fields of
 * SportQApplication. onResume asks SystemInfoDB for a pending record and, if there is one, shows a
 * dialog. Its confirm, its cancel, or any later key press calls startAct, which wipes stored
 * account data through clearCacheData and returns to LoginActivity. Several methods here are empty
 * hooks that subclasses override, such as onClick, setUids, setTimeOut and onComplete; getFriUids
 * ends in either setUids or setTimeOut. State shared with the rest of the app lives in static
 * fields of SportQApplication and in the "userinfo" preferences file.
 */
package com.syrotor.activitys.navigation.fragmentActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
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
import com.syrotor.db.orm.imp.NewSptTimeDaoImp;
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
import com.syrotor.utils.ConstantUtil;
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
 * Implements the view, dialog and Weibo request listener interfaces with empty or minimal bodies,
 * so a subclass overrides only the callbacks it needs and can pass itself as any of these
 * listeners.
 */
@SuppressLint({"HandlerLeak", "Registered"})
public class BaseFragmentActivity extends FragmentActivity implements
		View.OnClickListener, DialogInterface.OnClickListener, RequestListener {
	// Assigning an array reference shares the application's array object, so a change made through
	// either field is seen through both.
	public static char[] charArry = SportQApplication.charArry;
	// Both bar heights stay 0 until getBarHeight is called.
	public int statusBarHeight = 0;
	public int titleBarHeight = 0;

	public Context mContext;
	// TAKE_BIG_PICTURE, PHOTOHRAPH and REQUEST_AUTH_ACTIVITY_CODE all equal 1, and
	// CROP_BIG_PICTURE equals IMAGE_CODE (2), so a result handler can only tell these requests
	// apart by knowing which one it started.
	private static final int TAKE_BIG_PICTURE = 1;
	private static final int CROP_BIG_PICTURE = 2;
	public static final int PHOTOHRAPH = 1;
	public static final int NONE = 0;
	public static final int PHOTORESOULT = 3;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public boolean isBindService;
	// Target file that the no-argument myPhoto and myCamare ask the picker or camera to write to;
	// both reassign it on every call.
	private File camarePhoto;
	protected ScreenManager screenManager;
	protected DialogManager dialogManager;
	protected SystemInfoDB systemInfoDB;

	public UserInfoDB userInfoDB;
	// Loaded from resources in onCreate, so it is null before onCreate runs.
	public String no_network;
	// True from onResume until onPause, letting subclasses check whether this screen is in the
	// foreground before touching the UI.
	public boolean displayFlg = true;
	// Points at the activity whose onCreate ran most recently, and is replaced each time another
	// screen is created.
	public static BaseFragmentActivity instance;
	protected static final String EXIT_NAME = "exit_name";

	@SuppressLint("Registered")
	public static BaseFragmentActivity getInstance() {
		if (instance == null) {
			instance = new BaseFragmentActivity();
		}
		return instance;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Start time for the LogUtils.timeLog call at the end, which measures how long base setup
		// takes.
		long startTime = LogUtils.currentTimeMillis();

		super.onCreate(savedInstanceState);
		// Empties the icon bitmap cache every time any screen derived from this class is created.
		IconBitmapCache.getInstance().evictAll();
		instance = this;
		mContext = this;
		// The application-wide context is pointed at this screen here and again in onResume,
		// because another screen's onCreate may have replaced it in the meantime.
		SportQApplication.mContext = this;

		screenManager = ScreenManager.Instance();
		dialogManager = DialogManager.Instance();
		systemInfoDB = new SystemInfoDB(this);
		userInfoDB = new UserInfoDB(mContext);
		no_network = getResources().getString(R.string.MSG_Q0024);
		// Restores credentials only after userInfoDB and systemInfoDB exist, so subclasses that
		// call super.onCreate first can rely on both.
		setUserInfo();
		LogUtils.timeLog("BaseActivity", "onCreate", startTime);
	}

	// 系统提示对话框弹出后按键即退出登录
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// returnFlg becomes true only in builderShow, so once the system-info dialog has been
		// shown, any key press logs out before the key is handled normally.
		if (returnFlg) {
			startAct();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void closeKeyboard(EditText eText) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(eText.getWindowToken(), 400);
	}

	// Shows the forced-logout dialog; confirming or cancelling it both lead to startAct, so the
	// dialog has no path that keeps the user signed in.
	public void builderShow() {
		String confirmStr = getResources().getString(R.string.confirm);
		// Set before the dialog exists so that a key press arriving while the dialog is being
		// built also goes through startAct.
		returnFlg = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.MSG_Q0081));
		builder.setMessage(getResources().getString(R.string.MSG_Q0082));
		builder.setNegativeButton(confirmStr,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startAct();
					}
				});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				startAct();
			}
		});
		// Showing a dialog on the window of a finishing activity can throw BadTokenException, so
		// the dialog is skipped then.
		if (!isFinishing()) {
			builder.create().show();
		}
	}

	// The preference editor and DAO fields below are filled by clearCacheData each time it runs
	// and read nowhere else in this class.
	private boolean returnFlg;
	private SharedPreferences shareStore;
	public static final int REQUEST_AUTH_ACTIVITY_CODE = 1;
	private SharedPreferences.Editor editor;
	private MyFriendDaoImp myFriendDB;
	private QQAuth mQQAuth;
	private SinaWeiboDao weiBoDB;
	private RenRenDao renRenDB;
	private TencentWeiboDaoImp tencentDB;
	private TripartiteInfoDaoImp tripartiteInfoDaoImp;
	private SptTpcInfoDaoImp sptTpcInfoDao;
	private NewSptTimeDaoImp newSptTimeDaoImp;
	private SearchTopicImp searchTopicImp;
	private SelectFriendsImp selectFriendsImp;

	// Logout path: clears the in-memory password, wipes cached account data, then opens
	// LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen. With that flag,
	// activities stacked above an existing LoginActivity in the task are removed rather than a
	// second login screen being stacked on top.
	private void startAct() {
		SharedPreferences shareStore = getSharedPreferences("userinfo",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = shareStore.edit();
		editor.putString("", "");
		editor.commit();
		SportQApplication.password = "";
		clearCacheData();
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	// Tears down every stored login: it stops push, clears access tokens and each third-party id
	// or token in SharePreferenceUtil, empties the cached friend, topic and third-party DB tables,
	// logs out of QQ and blanks the uid keys in "userinfo". The whole body sits in one try, so an
	// exception at any step skips all later steps and is only printed, not rethrown.
	private void clearCacheData() {
		try {
			shareStore = getSharedPreferences("userinfo", MODE_PRIVATE);
			editor = shareStore.edit();

			// DAOs are fetched from the DaoSession singleton before any deletion, so a failure to
			// obtain one stops the method before anything is cleared.
			myFriendDB = DaoSession.getInstance().getMyfriendDao();
			mQQAuth = QQAuth.createInstance("", mContext.getApplicationContext());
			weiBoDB = DaoSession.getInstance().getSinaWeiboDao();
			renRenDB = DaoSession.getInstance().getRenRenDao();
			tencentDB = DaoSession.getInstance().getTencentWeiboDao();
			searchTopicImp = DaoSession.getInstance().getSearchTopicDao();
			selectFriendsImp = DaoSession.getInstance().getSelectFriendDao();
			tripartiteInfoDaoImp = DaoSession.getInstance()
					.getTripartiteInfoDao();
			sptTpcInfoDao = DaoSession.getInstance().getSptTpcInfoDao();
			newSptTimeDaoImp = DaoSession.getInstance().getNewSptTimeDao();
			MiPush.getInstance().forceexit();
			AccessTokenKeeper.clear(mContext);
			Intent chatIntent = new Intent();
			chatIntent.setAction("");
			chatIntent.setPackage("com.syrotor");
			stopService(chatIntent);
			SportQApplication.password = "";
			AccessTokenKeeper.clear(mContext);
			SharePreferenceUtil.putweiBoUserId(mContext, "");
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
			SharePreferenceUtil.putSportQFlag(mContext, "");
			SharePreferenceUtil.putMainDeleteFlag(mContext, "");
			SharePreferenceUtil.putBind(mContext, "");
			SharePreferenceUtil.putSptFail(mContext, "");
			DRConstantUtil.pubilcEntity = null;
			LoginOrRegisterTool.setmContext(null);
			// Each deleteAll empties its whole table, not only the current user's rows.
			weiBoDB.deleteAll();
			renRenDB.deleteAll();
			tencentDB.deleteAll();
			sptTpcInfoDao.deleteAll();
			newSptTimeDaoImp.deleteAll();

			SharePreferenceUtil.putrRUserId(mContext, "");
			selectFriendsImp.deleteFriend();
			searchTopicImp.deleteAllTop();
			myFriendDB.deleteAllFriends();
			tripartiteInfoDaoImp.deleteAllTop();
			SportQApplication.shaBitmap = null;
			// createInstance can hand back null, and then the QQ logout is skipped while the
			// remaining steps still run.
			if (mQQAuth != null) {
				mQQAuth.logout(mContext);
			}

			// These are the same uid keys that setUserInfo reads back, so blanking them stops the
			// next onCreate from restoring the logged-out ids.
			editor.putString("renn.uid", "");
			editor.putString("qq.uid", "");
			editor.putString("sina.uid", "");
			editor.putString("cd.uid", "");
			editor.putString("", "");
			editor.commit();
			// Written last, so the log-off flag is present only if every earlier step finished
			// without an exception.
			SharePreferenceUtil.putLogOffFLg(mContext, "have.been.logoff");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static String checkImg(String imgUrl) {
		try {
			if (imgUrl == null || "".equals(imgUrl)) {
				return null;
			} else if (imgUrl.contains("http://") || imgUrl.contains("https://")) {
				return imgUrl;
			} else {
				imgUrl = SportQAPIConnectUtil.BASE_IMG_URL + imgUrl;
				return imgUrl;
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseActivity", "checkImg:检查图片是否是咕咚图片");
			e.printStackTrace();
			return null;
		}
	}

	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		long startTime = LogUtils.currentTimeMillis();

		super.onResume();
		SportQApplication.mContext = this;
		// Screen size is measured once for the whole app and cached in SportQApplication; later
		// resumes reuse the stored values.
		if (SportQApplication.displayWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			SportQApplication.displayWidth = dm.widthPixels;
			SportQApplication.displayHeight = dm.heightPixels;
		}

		MobclickAgent.onResume(this);
		displayFlg = true;
		// A subclass sets systemInfoFlg to skip the system-info check and the background-return
		// handling for exactly one resume; clearing it here means the next resume checks again.
		// The timing log is written only when the check runs.
		if (systemInfoFlg) {
			systemInfoFlg = false;
		} else {
			if (systemInfoDB.getSystemInfoCount()) {
				builderShow();
			}
			// Runs only on the first resume after the app was in the background: it restarts the
			// push web socket and refreshes user counts, and the flag is cleared first so a
			// following resume does not repeat this.
			if (SportQApplication.isApplicationRunAtBackground) {
				SportQApplication.isApplicationRunAtBackground = false;
				MiPush.getInstance().startWebSocket();
				MiPush.getInstance().getUserNumsByUserId(
						SportQApplication.getInstance().getUserID());
			}
			LogUtils.timeLog("BaseActivity", "onResume", startTime);
		}
	}

	public void finish() {
		super.finish();
	}

	protected boolean systemInfoFlg;

	protected void onPause() {
		super.onPause();
		// Marks the screen as no longer in front before the analytics pause call.
		displayFlg = false;
		MobclickAgent.onPause(this);
	}

	protected void onStop() {
		{
			try {

				// super.onStop sits inside the try, so if it throws IllegalArgumentException the
				// collection call that follows is skipped.
				super.onStop();
				InformationCollectionUtils.readyStrToCollent("");

			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	// Fills each static credential in SportQApplication only when it is currently empty, taking it
	// from the "userinfo" preferences. If the password is empty both in memory and in preferences,
	// the method returns at once and no uid is restored, even if one is saved.
	protected void setUserInfo() {
		SharedPreferences sharedPrefrences = getSharedPreferences("userinfo",
				MODE_PRIVATE);
		if (sharedPrefrences != null) {
			if (TextUtils.isEmpty(SportQApplication.password)) {
				if (TextUtils.isEmpty(sharedPrefrences.getString(
						"password", ""))) {
					return;
				}
				SportQApplication.password = sharedPrefrences.getString(
						"password", "");
			}
			if (TextUtils.isEmpty(SportQApplication.strUid)) {
				if (!TextUtils.isEmpty(sharedPrefrences.getString("sina.uid", ""))) {
					SportQApplication.strUid = sharedPrefrences.getString(
							"sina.uid", "");
				}
			}
			if (TextUtils.isEmpty(SportQApplication.strQQUid)) {
				if (!TextUtils.isEmpty(sharedPrefrences.getString("qq.uid", ""))) {
					SportQApplication.strQQUid = sharedPrefrences.getString(
							"qq.uid", "");
				}
			}
			if (TextUtils.isEmpty(SportQApplication.strRennUid)) {
				if (!TextUtils
						.isEmpty(sharedPrefrences.getString("renn.uid", ""))) {
					SportQApplication.strRennUid = sharedPrefrences.getString(
							"renn.uid", "");
				}
			}
			if (TextUtils.isEmpty(SportQApplication.strCDUid)) {
				if (!TextUtils.isEmpty(sharedPrefrences.getString("cd.uid", ""))) {
					SportQApplication.strCDUid = sharedPrefrences.getString(
							"cd.uid", "");
				}
			}
		}

	}

	// Only this overload plays the left-slide animation, and only when animFlg is true; the other
	// jumpActivity overloads start the activity without reading animFlg.
	public void jumpActivity(Context paramActivity, Class<?> paramClass,
			boolean animFlg) {
		Intent relIntent = new Intent(paramActivity, paramClass);
		startActivity(relIntent);
		if (animFlg) {
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

	// Starts the given intent as is; paramActivity and animFlg are not read.
	public void jumpActivity(Context paramActivity, Intent relIntent,
			boolean animFlg) {
		startActivity(relIntent);
	}

	// Runs toggleSoftInput from a Timer thread with no delay. Because it toggles, calling it while
	// the keyboard is already showing hides it.
	public void openKeyboard() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.RESULT_SHOWN);
			}
		}, 0);

	}

	public void jumpActivity(Context paramActivity, Class<?> paramClass,
			String putStr, boolean animFlg) {
		Intent relIntent = new Intent(paramActivity, paramClass);
		// The value is stored under the extra key "string", which the target activity has to read
		// with that same key.
		relIntent.putExtra("string", putStr);
		startActivity(relIntent);
	}

	public void jumpActivity(Context paramActivity, Class<?> paramClass,
			Bundle bundle, boolean animFlg) {
		Intent relIntent = new Intent(paramActivity, paramClass);
		relIntent.putExtras(bundle);
		startActivity(relIntent);
	}

	public void onClick(View v) {

	}

	public void onClick(DialogInterface dialog, int which) {

	}

	// Opens a content picker for any image type; the caller picks the request code and reads the
	// chosen Uri in onActivityResult.
	public void myPhoto(int result) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(IMAGE_UNSPECIFIED);
		startActivityForResult(intent, result);
	}

	// Launches the camera, telling it to save to the fixed file sportqTemp.jpg on external storage
	// when that is mounted and under the app's base path otherwise, and returns that file's
	// absolute path for use in onActivityResult. Unlike the no-argument version, it neither
	// deletes an older file at that path nor sets camarePhoto. The media-scan broadcast goes out
	// right after the launch, before the photo has been taken.
	public String myCamare(int result) {
		File tmpFile = null;
		String flgPath = Environment.getExternalStorageState();
		if (flgPath.equals(android.os.Environment.MEDIA_MOUNTED)) {
			tmpFile = new File(ConstantUtil.CAMERA_IMAGE_PATH);
			LogUtils.e("", ConstantUtil.CAMERA_IMAGE_PATH);
		} else {
			tmpFile = new File(SportQApplication.baseFilePath
					+ File.separator + "camare");
			LogUtils.e("",
					SportQApplication.baseFilePath + File.separator
							+ "camare");
		}
		// mkdirs creates any missing parent folders as well, so the camera has a directory to
		// write into.
		if (!tmpFile.exists()) {
			tmpFile.mkdirs();
		}
		String randomName = "sportqTemp.jpg";
		File paramCamarePhoto = new File(tmpFile, randomName);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(paramCamarePhoto));
		startActivityForResult(intent, result);

		Intent intent1 = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(paramCamarePhoto);
		intent1.setData(uri);
		intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent1.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		LogUtils.e("", "");
		mContext.sendBroadcast(intent1);
		return paramCamarePhoto.getAbsolutePath();

	}

	// Returns null when bytes is null and uses default decoding when opts is null; decodeByteArray
	// itself returns null for data it cannot decode.
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		if (bytes != null) {
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		}
		return null;
	}

	// Copies the stream in 1024-byte chunks until read returns -1, then closes both streams, so
	// the caller's stream cannot be used again afterwards. An exception from read propagates to
	// the caller.
	public static byte[] readStream(InputStream inStream) throws Exception {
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

	// Reports true when either the Wi-Fi or the mobile network is in CONNECTED state; a network
	// type the device lacks gives null info and counts as not connected.
	public boolean checkNetWorkInfo() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
		boolean returnType = false;
		if (wifi == NetworkInfo.State.CONNECTED) {
			returnType = true;
		} else if (mobile == NetworkInfo.State.CONNECTED) {
			returnType = true;
		}
		return returnType;
	}

	// Uses the active network through the application context and checks isAvailable rather than
	// the connection state that checkNetWorkInfo tests; no active network gives false.
	public boolean checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) SportQApplication
				.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info;
		info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	// Returns {width, height} in pixels of the default display, in the order listed.
	public int[] getPhoneWidHei() {
		int[] params = { getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight() };
		return params;
	}

	// Returns 0 when the package lookup fails, after reporting the error.
	public int getVersionCode() {
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(),
					0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			SportQApplication.reortError(e, "BaseActivity",
					"getVersionCode: 获取软件版本号");
		}
		return versionCode;
	}

	// A null listener on the positive button means pressing it only dismisses the dialog.
	public void createTipDialog(String message) {
		String confirmStr = getResources().getString(R.string.confirm);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton(confirmStr, null);
		builder.create().show();
	}

	// Sizes the view as a square, then passes colorFlag 2 so choiseSptInfoBg3 skips its
	// half-height sizing; the colorFlag given to this method is not read.
	public void choiseSptInfoBg2(final String bgImage, final ImageView sptInfoBg,
			int colorFlag) {
		setUserBgSize(sptInfoBg);
		choiseSptInfoBg3(bgImage, sptInfoBg, null, 2);
	}

	// Unless colorFlag is 2, both views are first sized to full display width by half that width,
	// e.g. 1080 px wide gives 1080x540. A name ending in ".jpg" is fetched asynchronously from
	// BASE_IMG_URL; any other value, including null or empty, gets the default background, looked
	// up first in the memory cache, then on disk, and finally decoded from the resource and stored
	// under "user.default.bg".
	public void choiseSptInfoBg3(final String bgImage,
			final ImageView sptInfoBg, final ImageView sptInfoBg1, int colorFlag) {
		try {
			if (colorFlag != 2) {
				setUserBgSize1(sptInfoBg, sptInfoBg1);
			}
			if (bgImage != null && !"".equals(bgImage)) {
				if (bgImage.endsWith(".jpg")) {
					BitmapCache.getInstance().getSingletonImage(
							SportQAPIConnectUtil.BASE_IMG_URL + bgImage,
							1, new QueueCallback() {

								@Override
								public void onResponse(Object response) {
									// A null response leaves whatever image the views already
									// show.
									if (response != null) {
										sptInfoBg.setImageBitmap((Bitmap) response);
										if (sptInfoBg1 != null) {
											sptInfoBg1
													.setImageBitmap((Bitmap) response);
										}
									}
								}

								// Errors from the fetch are ignored, leaving the views unchanged.
								public void onErrorResponse() {
								}

							});
				} else {
					Bitmap image = BitmapCache.getInstance().getBitmap(
							"user.default.bg");
					if (image != null) {
						sptInfoBg.setImageBitmap(image);
						if (sptInfoBg1 != null) {
							sptInfoBg1.setImageBitmap(image);
						}
					} else {
						image = BitmapCache.getInstance().readValueFromDisk(
								"user.default.bg");
						if (image == null) {
							image = SportQApplication.getNewImage(BitmapFactory.decodeResource(
									getResources(),
									R.drawable.user_register_default_bg));
							BitmapCache.getInstance().putBitmap(
									"user.default.bg", image);
						}
						sptInfoBg.setImageBitmap(image);
						if (sptInfoBg1 != null) {
							sptInfoBg1.setImageBitmap(image);
						}
					}
				}
			} else {
				Bitmap image = BitmapCache.getInstance().getBitmap(
						"user.default.bg");
				if (image != null) {
					sptInfoBg.setImageBitmap(image);
					if (sptInfoBg1 != null) {
						sptInfoBg1.setImageBitmap(image);
					}
				} else {
					image = BitmapCache.getInstance().readValueFromDisk(
							"user.default.bg");
					if (image == null) {
						image = SportQApplication.getNewImage(BitmapFactory.decodeResource(
								getResources(),
								R.drawable.user_register_default_bg));
						BitmapCache.getInstance().putBitmap("user.default.bg",
								image);
					}
					sptInfoBg.setImageBitmap(image);
					if (sptInfoBg1 != null) {
						sptInfoBg1.setImageBitmap(image);
					}
				}
			}
		} catch (OutOfMemoryError error) {
			SportQApplication.reortError(error, "BaseActivity", "choiseSptInfoBg3");
			System.gc();
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "BaseActivity", "choiseSptInfoBg3");
		}
	}

	public String getDateNow() {
		StringBuilder builder = new StringBuilder();
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR); // 获取年
		// Calendar.MONTH counts from 0, hence the month + 1 below; no field is zero-padded, so a
		// time of 9:05 comes out as "9:5".
		int month = c.get(Calendar.MONTH);// 获取月份，0表示1月份
		int day = c.get(Calendar.DAY_OF_MONTH); // 获取当前天数
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = 14;
		builder.append(String.valueOf(year)).append("-").append(month + 1).append("-").append(String.valueOf(day)).append(" ")
				.append(String.valueOf(hour)).append(":").append(String.valueOf(minute)).append(":").append(second);
		return builder.toString();
	}

	// Picks vertical padding in pixels from the given width: up to 480 gives 3, up to 640 gives 6,
	// up to 720 gives 11, above that 15. So 600 gives 6, 720 gives 11 and 721 gives 15.
	public void setPaddingWithDisWid(int wid, LinearLayout ll) {
		if (wid <= 480) {
			ll.setPadding(0, 3, 0, 3);
		} else if (wid > 480 && wid <= 640) {
			ll.setPadding(0, 6, 0, 6);
		} else if (wid > 640 && wid <= 720) {
			ll.setPadding(0, 11, 0, 11);
		} else if (wid > 720) {
			ll.setPadding(0, 15, 0, 15);
		}
	}

	public void jumpOtherActivity(Intent intent) {
		// The slide animation has to be set right after startActivity to apply to that transition.
		startActivity(intent);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	// Only sets the slide animation, for callers that have already started the activity
	// themselves.
	public void jumpOtherActivity() {
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	// Reverse slide, meant to be called right after finish so the closing screen animates out.
	public void whenFinish() {
		overridePendingTransition(R.anim.right_out, R.anim.right_in);
	}

	@SuppressLint("SimpleDateFormat")
	public String publishTimeFormat(String publishTime) {
		if (publishTime == null || "".equals(publishTime)) {
			return null;
		}
		String timeForMatFinish = publishTime.replaceAll("", " ");
		if (timeForMatFinish != null) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String nowTime = sdf.format(new Date());
				String[] pubTimeSpitTime = timeForMatFinish.split(" ")[1]
						.split(":");
				String[] pubTimeSpitDate = timeForMatFinish.split(" ")[0]
						.split("-");
				String[] nowTimeSpitDate = nowTime.split(" ")[0].split("-");
				if (cvtTime(nowTimeSpitDate[0]) == cvtTime(pubTimeSpitDate[0])) {
					if (cvtTime(nowTimeSpitDate[1]) == cvtTime(pubTimeSpitDate[1])) {
						if (cvtTime(nowTimeSpitDate[2]) == cvtTime(pubTimeSpitDate[2])) {
							if (cvtTime(pubTimeSpitTime[0]) > 12) {
								timeForMatFinish = "" + 
										hoursFormat(pubTimeSpitTime[0]) + ":" + pubTimeSpitTime[1];
							} else {
								timeForMatFinish = "" + 
										hoursFormat(pubTimeSpitTime[0]) + ":" + pubTimeSpitTime[1];
							}
						} else if (cvtTime(nowTimeSpitDate[2])
								- cvtTime(pubTimeSpitDate[2]) == 1) {
							if (cvtTime(pubTimeSpitTime[0]) > 12) {
								timeForMatFinish = "" + 
										hoursFormat(pubTimeSpitTime[0]) + ":" + pubTimeSpitTime[1];
							} else {
								timeForMatFinish = "" + 
										hoursFormat(pubTimeSpitTime[0]) + ":" + pubTimeSpitTime[1];
							}
						} else {
							if (cvtTime(pubTimeSpitTime[0]) > 12) {
								timeForMatFinish = pubTimeSpitDate[1] + "-" + pubTimeSpitDate[2] 
										+ hoursFormat(pubTimeSpitTime[0]) + ":" + pubTimeSpitTime[1];
							} else {
								timeForMatFinish = pubTimeSpitDate[1] + "-" + pubTimeSpitDate[2] 
										+ hoursFormat(pubTimeSpitTime[0]) + ":" + pubTimeSpitTime[1];
							}
						}
					} else {
						if (cvtTime(pubTimeSpitTime[0]) > 12) {
							timeForMatFinish = pubTimeSpitDate[1] + "-" + pubTimeSpitDate[2] 
									+ hoursFormat(pubTimeSpitTime[0]) + ":" + pubTimeSpitTime[1];
						} else {
							timeForMatFinish = pubTimeSpitDate[1] + "-" + pubTimeSpitDate[2] 
									+ hoursFormat(pubTimeSpitTime[0]) + ":" + pubTimeSpitTime[1];
						}
					}
				} else {
					String hourFormat = hoursFormat(timeForMatFinish.split(" ")[1]
							.split(":")[0]);
					timeForMatFinish = timeForMatFinish.split(" ")[0] + " " + hourFormat 
							+ ":" + timeForMatFinish.split(" ")[1].split(":")[1];
				}
			} catch (Exception e) {
				SportQApplication.reortError(e, "BaseActivity",
						"publishTimeFormat:发布时间的Format");
				return timeForMatFinish;
			}

		}
		return timeForMatFinish;
	}

	// Hours 0 to 12 are returned exactly as given, so "09" stays "09"; 13 to 23 become the
	// unpadded value minus 12, e.g. "15" gives "3" and "21" gives "9"; any other number gives "".
	// Non-numeric text throws NumberFormatException through cvtTime.
	private String hoursFormat(String hours) {
		String builder = "";
		if (cvtTime(hours) < 12 && cvtTime(hours) > 6) {
			builder = "" + hours;
		} else if (cvtTime(hours) <= 6 && cvtTime(hours) >= 0) {
			builder = "" + hours;
		} else if (cvtTime(hours) == 12) {
			builder = "" + hours;
		} else if (cvtTime(hours) > 12 && cvtTime(hours) < 18) {
			builder = "" + String.valueOf(cvtTime(hours) - 12);
		} else if (cvtTime(hours) >= 18 && cvtTime(hours) < 24) {
			if (cvtTime(hours) - 12 > 9) {
				builder = "" + String.valueOf(cvtTime(hours) - 12);
			} else {
				builder = "" + String.valueOf(cvtTime(hours) - 12);
			}

		}
		return builder;
	}

	// Parses decimal text, so "08" gives 8; null or non-numeric text throws NumberFormatException.
	public int cvtTime(String time) {
		return Integer.valueOf(time);
	}

	public interface onCancleListener {
		void onCancle();
	}

	@SuppressWarnings("static-access")
	// 调用系统相簿
	public void myPhoto() {
		File tmpFile = null;
		String flgPath = Environment.getExternalStorageState();
		if (flgPath.equals(android.os.Environment.MEDIA_MOUNTED)) {
			tmpFile = new File(ConstantUtil.CAMERA_IMAGE_PATH);
		} else {
			tmpFile = new File(SportQApplication.baseFilePath
					+ File.separator + "camare");
		}
		if (!tmpFile.exists()) {
			tmpFile.mkdirs();
		}
		String randomName = "sportqTemp.jpg";
		camarePhoto = new File(tmpFile, randomName);
		if (camarePhoto.exists()) {
			camarePhoto.delete();
		}
		camarePhoto = new File(tmpFile, randomName);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 480);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(camarePhoto));
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false);
		startActivityForResult(intent, CROP_BIG_PICTURE);
	}

	// 调用系统相机
	public String myCamare() {
		File tmpFile = null;
		String flgPath = Environment.getExternalStorageState();
		if (flgPath.equals(android.os.Environment.MEDIA_MOUNTED)) {
			tmpFile = new File(ConstantUtil.CAMERA_IMAGE_PATH);
			LogUtils.e("拍照图片的路径是：", ConstantUtil.CAMERA_IMAGE_PATH);
		} else {
			tmpFile = new File(SportQApplication.baseFilePath
					+ File.separator + "camare");
			LogUtils.e("拍照图片的路径是：",
					SportQApplication.baseFilePath + File.separator
							+ "camare");
		}
		if (!tmpFile.exists()) {
			tmpFile.mkdirs();
		}
		String randomName = "sportqTemp.jpg";
		camarePhoto = new File(tmpFile, randomName);
		if (camarePhoto.exists()) {
			camarePhoto.delete();
		}
		camarePhoto = new File(tmpFile, randomName);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(camarePhoto));
		startActivityForResult(intent, TAKE_BIG_PICTURE);
		Intent intent1 = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(camarePhoto);
		intent1.setData(uri);
		intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent1.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		mContext.sendBroadcast(intent1);
		return camarePhoto.getAbsolutePath();
	}

	// Falls back to "1.0" when the package lookup fails.
	public String getVersionName() {
		String versionName = "1.0";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			SportQApplication.reortError(e, "BaseActivity",
					"getVersionName:获取软件版本号");
			e.printStackTrace();
		}
		return versionName;
	}

	// Makes the view a square of display width minus 20dp, e.g. 1080 px at density 3 gives
	// 1020x1020. It relies on displayWidth having been measured already, which setUserBgSize1 does
	// itself but this method does not.
	private void setUserBgSize(ImageView imageView) {
		if (imageView != null) {
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					SportQApplication.displayWidth
							- OtherToolsUtil.dip2px(mContext, 20.0f),
					SportQApplication.displayWidth
							- OtherToolsUtil.dip2px(mContext, 20.0f));
			imageView.setLayoutParams(param);
		}
	}

	// Measures the width if it is still 0, then gives both views one shared LayoutParams of full
	// width by half width.
	protected void setUserBgSize1(ImageView imageView, ImageView imageView1) {
		if (SportQApplication.displayWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			SportQApplication.displayWidth = dm.widthPixels;
		}
		int height = (int) (SportQApplication.displayWidth * 0.5f);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				SportQApplication.displayWidth, height);
		if (imageView != null) {
			imageView.setLayoutParams(param);
		}
		if (imageView1 != null) {
			imageView1.setLayoutParams(param);
		}
	}

	// Takes the text before the first "-" as a year and returns the current year minus it, as a
	// string; non-numeric text throws NumberFormatException.
	public String getAge(String year) {
		String yaer1 = year.split("-")[0];
		int currenyear1 = Calendar.getInstance().get(Calendar.YEAR);
		return (currenyear1 - Integer.parseInt(yaer1)) + "";
	}

	// Validates login input in this order: empty account, account that is neither numeric nor an
	// email, empty password, password under 6 characters, password over 16. Each failure shows its
	// own toast and returns false, so a 5-character password fails, a 16-character one passes and
	// a 17-character one fails.
	public boolean checkFormat(String email, String pwd) {
		boolean valid = false;
		if (!TextUtils.isEmpty(email)) {
			if (RegularExpressionUtil.isNumeric(email)
					|| RegularExpressionUtil.emailFormat(email)) {
				if (!TextUtils.isEmpty(pwd)) {
					if (pwd.length() < 6) {
						ToastConstantUtil.makeToast(mContext, getResources().getString(
								R.string.MSG_Q0004));
					} else if (pwd.length() > 16) {
						ToastConstantUtil.makeToast(mContext, getResources().getString(
								R.string.MSG_Q0370));
					} else {
						valid = true;
					}
				} else {
					ToastConstantUtil.makeToast(mContext, getResources().getString(
							R.string.MSG_Q0005));
				}
			} else {
				ToastConstantUtil.makeToast(mContext, getResources().getString(
						R.string.MSG_Q0002));
			}
		} else {
			ToastConstantUtil.makeToast(mContext, getResources().getString(
					R.string.MSG_Q0083));
		}
		return valid;
	}

	@Override
	public void onComplete(String response) {

	}

	@Override
	public void onWeiboException(WeiboException e) {
		ToastConstantUtil.showShortText(SportQApplication.mContext, "");
	}

	// Needs a saved Weibo token that is non-empty and not yet expired; otherwise it calls the
	// setTimeOut hook. A cached response stored under the user's uid plus "friendsIds" is used
	// without any network call; on a cache miss it requests up to 200 friend ids from cursor 0,
	// caches the reply under the same key and then parses it.
	public void getFriUids() {
		Oauth2AccessToken accessToken = AccessTokenKeeper
				.readAccessToken(mContext);
		if (!StringUtils.isEmpty(accessToken.getToken())
				&& accessToken.getExpiresTime() > System.currentTimeMillis()) {
			String strCache = ConfigCache.getUrlCache(
					AccessTokenKeeper.readUid(mContext) + "friendsIds",
					FunctionOfUrl.Function.WELOGIN,
					AccessTokenKeeper.readUid(mContext) + "friendsIds");
			if (strCache != null) {
				getFriendsIds(strCache);
				return;
			}
			FriendshipsAPI mFriendsAPI = new FriendshipsAPI(mContext, "",
					accessToken);
			mFriendsAPI.friendsIds(AccessTokenKeeper.readUid(mContext), 200,
					0, new RequestListener() {
						@Override
						public void onWeiboException(WeiboException paramWeiboException) {
							ToastConstantUtil.showShortText(SportQApplication.mContext, "");
						}

						@Override
						public void onComplete(String response) {
							ConfigCache.setUrlCache(response,
									AccessTokenKeeper
											.readUid(mContext)
											+ "friendsIds");
							getFriendsIds(response);
						}
					});
		} else {
			setTimeOut();
		}
	}

	// Hook for subclasses; receives the friend ids as one comma-separated string.
	public void setUids(String uids){
		
	}
	// Hook for subclasses; called by getFriUids when there is no usable token.
	public void setTimeOut() {
	}
	// Reads the "ids" array and strips its brackets, so [11,22,33] becomes "11,22,33" for setUids.
	// Malformed JSON or a missing "ids" key is reported and setUids is not called.
	private void getFriendsIds(String response) {
		try {
			JSONObject jsObj = new JSONObject(response);
			JSONArray jsonArray = jsObj.getJSONArray("ids");
			if (jsonArray != null) {
				String uids = jsonArray.toString().replace("[", "")
						.replace("]", "");
				setUids(uids);
			}
		} catch (JSONException e) {
			SportQApplication.reortError(e, "BaseActivity", "getFriendsIds");
		}

	}

	/**
	 * 检查字符串的长度
	 * 
	 * @param msgContent
	 *            字符串
	 * @param countLength
	 *            长度
	 * @return 返回的字符串
	 */
	public static String mainRep(String msgContent, int countLength) {
		// Text shorter than countLength comes back unchanged. Otherwise pattern matches are
		// counted and their lengths summed; text whose byte length, in the platform default
		// charset, stays within 40 plus the matched length minus the match count is also returned
		// whole. Longer text is cut at countLength, and rep moves any match split by the cut into
		// the tail.
		if (msgContent.length() < countLength) {
			return msgContent;
		} else {
			String regex = "";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(msgContent);
			int count = 0;
			int size = 0;
			while (matcher.find()) {
				size += matcher.end() - matcher.start();
				count++;
			}
			int k = 0;
			int i = 0;
			int l = 40;
			byte[] b = msgContent.getBytes();
			l = (l + size - count);

			if (msgContent.getBytes().length <= l) {
				return msgContent;
			} else {
				String msgC = "";
				String msgF = "";
				l = (size + 20 - count);
				i = 0;

				for (; i < l; i++) {
					if (b[i] < 0) {
						k++;
					}
				}
				l = l - (k % 3);
				i = l;
				if (i > msgContent.length()) {
					i = msgContent.length();
				}
				// Safe here because this branch only runs when the length is at least countLength.
				msgC = msgContent.substring(countLength);
				msgF = msgContent.substring(0, countLength);
				msgF = rep(msgF, msgC, count);
				return msgF;
			}
		}
	}

	// When the pattern matches at least once, text of countLength or more characters is cut at
	// countLength and adjusted by rep, and shorter text is returned whole. With no match, the
	// first 17 characters are returned, which throws StringIndexOutOfBoundsException for text
	// shorter than 17.
	public static String adapterResp(String msgContent, int countLength) {
		String regex = "";

		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(msgContent);
		int count = 0;
		boolean regFlag = false;
		while (matcher.find()) {
			regFlag = true;
			count++;
		}
		if (regFlag) {
			if (!(msgContent.length() < countLength)) {
				String msgC;
				msgC = msgContent.substring(countLength);
				msgC = msgContent.substring(countLength);
				msgContent = msgContent.substring(0, countLength);
				msgContent = rep(msgContent, msgC, count);
			}
		} else {
			msgContent = msgContent.substring(0, 17);
		}
		return msgContent;
	}

	// Recurses until the matches in head and tail add up to count. Example: count 3, with one
	// match in the head, one in the tail and one split across the cut, gives 1 + 1; after the move
	// described below the tail holds 2, so the head is returned. A head with no "[" gives index
	// -1, and the substring call then throws.
	public static String rep(String msgF, String msgC, int count) {
		int c1 = repEmoji(msgF);
		int c2 = repEmoji(msgC);
		if (c1 + c2 != count) {
			// 截断处拆开了匹配项时，把最后一个 "[" 起的部分移到后半段再比较
			int li = msgF.lastIndexOf("[");
			msgC = msgF.substring(li) + msgC;
			msgF = msgF.substring(0, li);
			return rep(msgF, msgC, count);

		} else {
			return msgF;
		}
	}

	// Counts non-overlapping matches of the pattern, scanning left to right.
	public static int repEmoji(String strChtCon) {
		String regex = "";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(strChtCon);
		int i = 0;
		while (matcher.find()) {
			i++;
		}
		return i;
	}

	// Joins only the matched pieces, in order, dropping all other text.
	public static String repEmoji2(String strContent) {

		String regex = "";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(strContent);
		StringBuilder sb = new StringBuilder();
		while (matcher.find()) {
			String emo = matcher.group();
			sb.append(emo);
		}
		return sb.toString();
	}

	// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel. The stream is closed
	// in finally even when decoding throws, and a failure to close is ignored; undecodable data
	// gives null.
	public Bitmap readBitMapBase(int flagBase) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = this.getResources().openRawResource(flagBase);

		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}

	}

	// Broadcasts MEDIA_MOUNTED for the external storage root to ask for a media rescan. The inner
	// catch reports any exception from the broadcast, so a refused broadcast does not reach the
	// caller.
	protected void allScan() {
		try {
			if (hasSDCard()) {
				try {
					String path = String.valueOf(Environment
							.getExternalStorageDirectory());
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
							.parse("file://" + path)));
				} catch (Exception e) {
					SportQApplication.reortError(e, "BaseActivity", "allScan");
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseActivity", "allScan");
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			SportQApplication.reortError(e, "BaseActivity", "allScan");
			e.printStackTrace();
		}
	}

	protected boolean hasSDCard() {
		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		boolean hasSDCard = "mounted".equals(Environment
				.getExternalStorageState());
		return hasSDCard;
	}

	// Rotates the bitmap by the EXIF orientation read from the file at pathString; a 90 or 270
	// degree turn swaps width and height in the result. With no rotation it returns a same-size
	// copy, and if creating the new bitmap throws, the original is returned.
	protected Bitmap handleCameraPhoto(Bitmap bitmap, String pathString) {
		Bitmap bMapRotate = null;
		try {
			int orientation = readPictureDegree(pathString);
			if (orientation != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(orientation);

				bMapRotate = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			} else {
				bMapRotate = Bitmap.createScaledBitmap(bitmap,
						bitmap.getWidth(), bitmap.getHeight(), true);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "BaseActivity", "handleCameraPhoto:调用系统相册之后 处理图片");
			e.printStackTrace();
		}
		if (bMapRotate != null) {
			return bMapRotate;
		} else {
			return bitmap;
		}

	}

	// Only the 90, 180 and 270 rotation tags map to degrees; normal, flipped or missing
	// orientation, or an unreadable file, gives 0.
	protected int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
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
			}
		} catch (IOException e) {
			SportQApplication.reortError(e, "BaseActivity", "");
			e.printStackTrace();

		}
		return degree;
	}

	public View view;

	// Returns the decor view's drawing-cache bitmap. That bitmap belongs to the view and is
	// replaced by the next buildDrawingCache, so a caller that keeps it needs its own copy; the
	// cache stays enabled afterwards.
	protected Bitmap takeScreenShot() {
		view = this.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bmp = view.getDrawingCache();
		return bmp;
	}

	// The visible frame's top is the status bar height, and the content view's top minus that is
	// the title bar height; e.g. both at 75 gives a title bar of 0. getTop is 0 before layout, so
	// call this after the window has been laid out.
	protected void getBarHeight() {// 获取标题栏高度和状态栏高度
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;
		int contenttop = getWindow().findViewById(android.R.id.content).getTop();
		titleBarHeight = contenttop - statusBarHeight;
	}

	// Stored in its own preferences file, not "userinfo", so clearCacheData does not erase it.
	// commit writes synchronously and returns whether the write succeeded.
	protected boolean putExitAppTime(Context context, String strRefreshTime) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				EXIT_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("exit_time", strRefreshTime);
		return editor.commit();
	}

	protected String getExitAppTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				EXIT_NAME, Context.MODE_PRIVATE);
		// Returns "" when no exit time has been saved.
		return sp.getString("exit_time", "");
	}

	public SharedPreferences settingPreference;
	public SharedPreferences.Editor settingEditor;
	public final String IMAGE_TYPE = "image/*";
	public final int IMAGE_CODE = 2;
	public TextView operateExecuteText;
	// Created on the thread that constructs the activity, normally the main thread, so background
	// work can send it messages to show a toast (arg1 passed as the int argument) or to show or
	// dismiss the managed dialog with id arg1. dismissDialog throws IllegalArgumentException for
	// an id that was never shown; that and any other failure is reported instead of crashing.
	protected Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ui_show_text:
				ToastConstantUtil.showShortText(mContext, msg.arg1);
				break;
			case R.id.ui_show_dialog:
				try {
					showDialog(msg.arg1);
				} catch (Exception e) {
					SportQApplication.reortError(e, "BaseActivity", "");
				}
				break;
			case R.id.ui_dismiss_dialog:
				try {
					dismissDialog(msg.arg1);
				} catch (Exception e) {
					SportQApplication.reortError(e, "BaseActivity", "");
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
