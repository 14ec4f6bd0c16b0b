/*
 * Drives sign-in for the app through an intro dialog that offers QQ, WeChat, Weibo or account
 * login, plus an account/password dialog, and handles the network calls and local saves that
 * follow. A single shared instance holds the current Activity in a static field, the open dialogs,
 * and the values gathered across asynchronous callbacks. Account login validates the input and
 * runs LoginThread. On success it stores the user in UserInfoDB, the preference file and
 * SportQApplication, then picks the next screen. Third-party login runs WBLoginThread with the
 * provider id: a known account is saved the same way, while a "-2" reply fetches the provider
 * profile, fills regParams, registers, and may upload the avatar before opening the sport-choice
 * screen.
 */
package com.syrotor.activitys.new_login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.NewMainAdapter;
import com.syrotor.activitys.login.ForgetPasswordActivity;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.sport_guide.SportQGuide1_2;
import com.syrotor.activitys.subject.SportInfoActivity;
import com.syrotor.activitys.userinfo.ChooseSportOfLikeActivity;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.api.SportQApi_Encryption;
import com.syrotor.api.SportQTriparApi;
import com.syrotor.api.SportQUserDownLoadAPi;
import com.syrotor.db.UserInfoDB;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.ConfigCache;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.GetUserFansRelsListHandler;
import com.syrotor.json.LoginHandler;
import com.syrotor.json.RegisterHandler;
import com.syrotor.json.ResetInfoHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CVUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.QQSharePreference;
import com.syrotor.utils.Reg;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.StringMD5;
import com.syrotor.utils.Trace;
import com.syrotor.utils.exception.NetException;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.FriendshipsAPI;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录公共类
 *
 */


@SuppressLint("HandlerLeak")
public class LoginActionUtils
{
	/**
	 * User preference file from SportQSharePreference.getUserPerference. The editor below is its
	 * single editor, reused by every save path and written out with commit().
	 */
	private SharedPreferences sharedPrefrences;
	private SharedPreferences.Editor editor;
	private Dialog dialogYou;
	private Dialog dialog;
	/**
	 * Static and overwritten by getInstance, so every dialog and call made later uses the most
	 * recently passed Context. Many calls cast it to Activity, so it must be one.
	 */
	private static Context context;
	private Oauth2AccessToken accessToken;
	/**
	 * QQ open id. When it is non-empty, WBLoginThread and the register flow treat the login as QQ,
	 * ahead of WeChat and Weibo.
	 */
	private String strOpenId = null;
	private QQAuth mQQAuth;
	private UserInfo mInfo = null;
	/**
	 * Registration form filled piecemeal by the profile callbacks (name, sex, friend ids) and
	 * completed by registerAction. It lives as long as this instance, so values from an earlier
	 * attempt remain in it.
	 */
	private RequestParams regParams = new RequestParams();
	private Animation animOut;
	/**
	 * Avatar URL from whichever provider profile was read last (Weibo, QQ or WeChat). A non-empty
	 * value sends saveUserInfo down the upload path.
	 */
	private String sinaUserPhotoUrl;
	private MyFriendDaoImp myFriendDB;
	/**
	 * WeChat open id loaded by weiChatLoginThread; WBLoginThread checks it after strOpenId.
	 */
	private String iWXOpenID = null;
	private RelativeLayout sinaLoginBtn;
	private RelativeLayout qqLoginBtn;
	private RelativeLayout sportqMumBtn;
	private RelativeLayout weichatLoginBtn;
	private RelativeLayout app_intro_05layout;
	private Button register_btn;
	private RelativeLayout login_layout;
	private EditText login_name;
	private EditText login_password;
	private LoginThread userInfoThread;
	private String strUserName;
	private String strPassWord;
	private String userHeadImgPath;
	private File fileUserHeadImg;
	private UserInfoDB userInfoDB;
	private UserInfoDB infoDB;
	/**
	 * Shared instance handed out by getInstance and dropped by clear.
	 */
	private static LoginActionUtils loginActionUtils;
	/**
	 * Loading dialog built by creatProgressDialog. Each call replaces it, and the result handlers
	 * dismiss whichever one is current.
	 */
	private Dialog opeExecuteDialog;
	private TextView operateExecuteText;
	private ImageView operateExecuteIcon01;// 菊花
	private ImageView operateExecuteIcon02;// 吊环
	/**
	 * Latest third-party login task; each start replaces it.
	 */
	private WBLoginThread wloginThread;
	private TextView app_look_around;
	// 发起授权请求 --- SSO登陆实例
	public SsoHandler mSsoHandler;
	// 创建微博实例
	public Weibo mWeibo;
	/**
	 * Gate for dialogShow. False means the intro dialog may be shown; it becomes true when the
	 * dialog is shown and flips back on dismiss. getInstance resets it to false.
	 */
	private static boolean canclick = false;

	/**
	 * Builds the full-screen intro dialog with the four login entries. Screen metrics are read
	 * here and, when both sides are positive, cached in SportQApplication for showLoginDialog and
	 * creatProgressDialog. Tapping the backdrop plays the right_in animation and dismisses the
	 * dialog only when that animation ends. The dialog is shown only while canclick is false. The
	 * dismiss listener is attached only in that case, so canclick flips back only for a dialog
	 * that was actually shown.
	 */
	public void dialogShow()
	{
		dialogYou = new Dialog(context);
		dialogYou.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogYou.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialogYou.setCanceledOnTouchOutside(false);
		dialogYou.setContentView(R.layout.app_intro_item05);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams lp = dialogYou.getWindow().getAttributes();
		lp.width = dm.widthPixels;
		lp.height = dm.heightPixels;
		// A zero-sized metric leaves the cached size unchanged instead of storing 0.
		if ((dm.widthPixels > 0) && (dm.heightPixels > 0))
		{
			SportQApplication.displayHeight = dm.heightPixels;
			SportQApplication.displayWidth = dm.widthPixels;
		}
		lp.gravity = Gravity.CENTER;
		dialogYou.getWindow().setAttributes(lp);
		app_intro_05layout = (RelativeLayout) dialogYou.findViewById(R.id.app_intro_05layout);
		Animation animIn = AnimationUtils.loadAnimation(context, R.anim.left_in);
		animOut = AnimationUtils.loadAnimation(context, R.anim.right_in);
		app_intro_05layout.startAnimation(animIn);
		app_intro_05layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					app_intro_05layout.startAnimation(animOut);
					animOut.setAnimationListener(new Animation.AnimationListener()
						{
							@Override
							public void onAnimationStart(Animation animation)
							{
							}

							@Override
							public void onAnimationRepeat(Animation animation)
							{
							}

							@Override
							public void onAnimationEnd(Animation animation)
							{
								app_intro_05layout.setVisibility(View.GONE);
								dialogYou.dismiss();
							}
						});
				}
			});
		// 风趣运动吗按钮
		sportqMumBtn = (RelativeLayout) dialogYou.findViewById(R.id.sportq_mum_btn);
		sportqMumBtn.setOnClickListener(new ControlOnClickAction());
		// qq登录
		qqLoginBtn = (RelativeLayout) dialogYou.findViewById(R.id.qq_login_btn);
		qqLoginBtn.setOnClickListener(new ControlOnClickAction());
		// 微信登录
		weichatLoginBtn = (RelativeLayout) dialogYou.findViewById(R.id.weichat_login_btn);
		weichatLoginBtn.setOnClickListener(new ControlOnClickAction());
		sinaLoginBtn = (RelativeLayout) dialogYou.findViewById(R.id.sina_login_btn);
		sinaLoginBtn.setOnClickListener(new ControlOnClickAction());
		// Toggle guard: of two quick calls, only the first sees canclick false. The second sees
		// true, builds a new dialog into dialogYou and leaves it unshown.
		if (!canclick)
		{
			dialogYou.show();
			canclick = !canclick;
			dialogYou.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						canclick = !canclick;
					}
				});
		}
		// The key listener is set on every dialog built here, whether shown or not.
		dialogYou.setOnKeyListener(new ShowDialogOnKeyListener());
	}

	/**
	 * On the first back press (no repeats), plays the same slide-out as a backdrop tap and
	 * dismisses after it ends. Both branches return true, so every key, back included, is consumed
	 * and the dialog's own key handling never runs.
	 */
	private class ShowDialogOnKeyListener implements
			DialogInterface.OnKeyListener
	{
		@Override
		public boolean onKey(DialogInterface mDialog,
				int keyCode, KeyEvent event)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0)
			{
				if ((app_intro_05layout != null) && (animOut != null))
				{
					app_intro_05layout.startAnimation(animOut);
					animOut.setAnimationListener(new Animation.AnimationListener()
						{
							@Override
							public void onAnimationStart(Animation animation)
							{
							}

							@Override
							public void onAnimationRepeat(Animation animation)
							{
							}

							@Override
							public void onAnimationEnd(Animation animation)
							{
								app_intro_05layout.setVisibility(View.GONE);
								if (dialogYou != null)
								{
									dialogYou.dismiss();
								}
							}
						});
				}
				return true;
			}
			return true;
		}
	}

	/**
	 * Creates the shared instance lazily. Later calls only replace the static context, so objects
	 * built in the constructor (UserInfoDB, the QQ UserInfo) keep the Context they were first
	 * given. canclick is reset on each call so the next dialogShow can show its dialog.
	 */
	public static LoginActionUtils getInstance(Context mContext)
	{
		if (loginActionUtils == null)
		{
			loginActionUtils = new LoginActionUtils(mContext);
		}
		else
		{
			context = mContext;
		}
		canclick = false;
		return loginActionUtils;
	}

	/**
	 * Drops the shared reference, so the next getInstance builds a fresh instance with new QQ,
	 * Weibo and preference objects.
	 */
	public static void clear()
	{
		if (loginActionUtils != null)
		{
			loginActionUtils = null;
		}
	}

	/**
	 * Sets the static context first because the rest of the constructor reads it. Creates the QQ
	 * auth object on the application context, a QQ UserInfo tied to its token, the Weibo instance
	 * and the preference editor.
	 */
	public LoginActionUtils(Context mContext)
	{
		context = mContext;
		myFriendDB = DaoSession.getInstance().getMyfriendDao();
		userInfoDB = new UserInfoDB(context);
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		mInfo = new UserInfo(context, mQQAuth.getQQToken());
		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.sportsapp.example");
		sharedPrefrences = SportQSharePreference.getUserPerference(context);
		editor = sharedPrefrences.edit();
	}

	/**
	 * Bound to the looper of the thread that builds this instance. Each profile callback sends
	 * message 1 after setting sinaUserPhotoUrl. The avatar is requested through SportQueue only
	 * when the URL contains "http". The callbacks ignore the outcome, and any exception is
	 * reported and swallowed.
	 */
	Handler jumpHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 1:
					try
					{
						if (!TextUtils.isEmpty(sinaUserPhotoUrl)
								&& sinaUserPhotoUrl.contains("http"))
						{
							SportQueue.getInstance().loadSportQImageView(sinaUserPhotoUrl,
									new QueueCallback()
										{
											@Override
											public void onResponse(Object response)
											{
											}

											@Override
											public void onErrorResponse()
											{
											}
										});
						}
					}
					catch (Exception e)
					{
						SportQApplication.reortError(e, "LoginChoiseActivity", "Handler jumpHandler");
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Opens the account/password dialog over the intro layout. Non-null arguments replace the
	 * stored intro layout and "look around" view, which lets the sportq_mum_btn click reuse them.
	 * The saved mail pre-fills the account field and decides whether its clear button shows. The
	 * intro slides out (left_out, hidden at the end) while the login layout slides in (left_in,
	 * shown at the start). CheckClickUtil.clickFLg guards the show so a double tap does not stack
	 * two dialogs. The password field's IME action logs in, stopping the pager first when one is
	 * given.
	 */
	public void showLoginDialog(RelativeLayout appIntroLayout, TextView appLookAround, final MyViewPager viewpager)
	{
		if (appIntroLayout != null)
		{
			app_intro_05layout = appIntroLayout;
		}
		if (appLookAround != null)
		{
			app_look_around = appLookAround;
		}
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.login_dialog);
		// Uses the size that dialogShow or creatProgressDialog last cached in SportQApplication.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = SportQApplication.displayWidth;
		lp.height = SportQApplication.displayHeight;
		lp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(lp);
		login_layout = (RelativeLayout) dialog.findViewById(R.id.login_layout);
		register_btn = (Button) dialog.findViewById(R.id.register_btn);
		register_btn.setOnClickListener(new ControlOnClickAction());
		login_layout.setOnClickListener(new ControlOnClickAction());
		login_name = (EditText) dialog.findViewById(R.id.login_user_name);
		login_name.setText(SportQSharePreference.getMail(context));
		// Exactly one of the two arguments is non-null on each call, so each field gets only its
		// own watcher.
		addTextChangeListener(login_name, null);
		login_password = (EditText) dialog.findViewById(R.id.login_user_password);
		addTextChangeListener(null, login_password);
		clear_inputuser = (ImageView) dialog.findViewById(R.id.clear_inputuser);
		if (login_name.getText().toString().length() > 0)
		{
			clear_inputuser.setVisibility(View.VISIBLE);
		}
		else
		{
			clear_inputuser.setVisibility(View.INVISIBLE);
		}
		clear_inputuser.setOnClickListener(new ControlOnClickAction());
		clear_inputpwd = (ImageView) dialog.findViewById(R.id.clear_inputpwd);
		clear_inputpwd.setOnClickListener(new ControlOnClickAction());
		ImageView return_btn = (ImageView) dialog.findViewById(R.id.return_btn);// +
																				// 返回按钮
		return_btn.setOnClickListener(new ControlOnClickAction());
		TextView login_btn = (TextView) dialog.findViewById(R.id.login_btn);// +
																			// 登录按钮
		login_btn.setOnClickListener(new ControlOnClickAction());
		forget_pwd = (Button) dialog.findViewById(R.id.forget_pwd);
		forget_pwd.setOnClickListener(new ControlOnClickAction());
		Animation animIn = AnimationUtils.loadAnimation(context, R.anim.left_in);
		Animation animOut = AnimationUtils.loadAnimation(context, R.anim.left_out);
		// The listener is attached before startAnimation so onAnimationStart is not missed; the
		// null flag marks this as the opening direction.
		scrollAminListener(animOut, appIntroLayout, null, null);
		appIntroLayout.startAnimation(animOut);
		scrollAminListener(animIn, null, login_layout, null);
		if (!CheckClickUtil.getInstance().clickFLg)
		{
			CheckClickUtil.getInstance().clickFLg = true;
			login_layout.startAnimation(animIn);
			dialog.show();
		}
		CheckClickUtil.getInstance().resetClickFlgValue(300);
		if (app_look_around != null)
		{
			app_look_around.setVisibility(View.GONE);
		}
		dialog.setOnKeyListener(new DialogOnKeyListener());

		login_password.setOnEditorActionListener(new TextView.OnEditorActionListener()
				{
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
					{
						// editorActionFlg blocks repeated IME actions. LoginThread clears it when
						// it finishes or reports a timeout.
						if (!editorActionFlg)
						{
							editorActionFlg = true;
							if (viewpager != null)
							{
								viewpager.stopScroll();
							}
							loginAction();
						}
						// Returning true consumes the action, so the IME does not apply its
						// default behaviour.
						return true;
					}
				});
	}

	/**
	 * Set by the back key so further presses are ignored while the dialog closes;
	 * scrollAminListener clears it when the close animation ends.
	 */
	private boolean dialogCloseFlg = false;

	/**
	 * Starts the animated close on the first back press. Returning false leaves the key to the
	 * dialog's own handling as well.
	 */
	class DialogOnKeyListener implements DialogInterface.OnKeyListener
	{
		@Override
		public boolean onKey(DialogInterface mDialog, int keyCode, KeyEvent event)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
					&& !dialogCloseFlg)
			{
				dialogCloseFlg = true;
				closeLoginDialog();
			}
			return false;
		}
	}

	/**
	 * Creates and registers the WeChat API once and keeps it in SportQApplication. Without the
	 * WeChat app it only shows a toast. Otherwise it sends a SendAuth request with scope
	 * snsapi_userinfo from a new thread. The reply is not handled here; weiChatLoginThread is the
	 * follow-up that reads the saved open id.
	 */
	public void weiChatLogin()
	{
		if (SportQApplication.wx_api == null)
		{
			SportQApplication.wx_api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
			SportQApplication.wx_api.registerApp("YOUR_WECHAT_APP_ID");
		}
		if (!SportQApplication.wx_api.isWXAppInstalled())
		{
			Toast.makeText(context, "未安装微信", Toast.LENGTH_LONG).show();
		}
		else
		{
			new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						SendAuth.Req req = new SendAuth.Req();
						req.scope = "snsapi_userinfo";
						req.state = "none";
						SportQApplication.wx_api.sendReq(req);
					}
				}).start();
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		}
	}

	/**
	 * Reads the WeChat open id saved in QQSharePreference and starts WBLoginThread only if the id
	 * is non-empty; an empty id does nothing. It must run after the id is stored, because the
	 * value is read only here.
	 */
	public void weiChatLoginThread()
	{
		iWXOpenID = QQSharePreference.getWeiChatOpenId(context);
		if (StringUtils.isNotEmpty(iWXOpenID))
		{
			wloginThread = new WBLoginThread();
			wloginThread.execute();
		}
	}

	/**
	 * The username is trimmed but the password is taken as typed, so spaces count toward its
	 * length. Both keyboards are hidden before validation. A failed checkFormat shows its own
	 * toast and stops here, and a missing network shows a toast. Otherwise the progress dialog is
	 * shown before LoginThread starts, so its result handler can dismiss it.
	 */
	public void loginAction()
	{
		strUserName = login_name.getText().toString().trim();
		strPassWord = login_password.getText().toString();
		InputMethodManager et_usernameInputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		et_usernameInputMethod.hideSoftInputFromWindow(login_name.getWindowToken(), 0);
		InputMethodManager et_passwordInputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		et_passwordInputMethod.hideSoftInputFromWindow(login_password.getWindowToken(), 0);
		if (checkFormat(strUserName, strPassWord))
		{
			if (checkNetwork())
			{
				creatProgressDialog(context, "正在登录");
				userInfoThread = new LoginThread();
				userInfoThread.execute();
				Trace.sendMsg("p.c.dl");
			}
			else
			{
				CustomToast.showLongText(context, "网络连接不可用，请稍后重试");
			}
		}
	}

	/**
	 * Uses the application context and returns true only when an active network exists and reports
	 * isAvailable().
	 */
	private boolean checkNetwork()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) SportQApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if ((info != null) && (info.isAvailable()))
		{
			return true;
		}
		return false;
	}

	/**
	 * Hides the keyboard through the account field's window token, which belongs to the same
	 * window as the password field.
	 */
	private void closeSoftInput()
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(login_name.getWindowToken(), 0);
	}

	/**
	 * Posts strFlag "2" for the current user. The result is handled on a new thread after a 100 ms
	 * sleep. Only a SUCCESS result touches the database: friends flagged "2" are deleted first,
	 * then the returned entries are tagged type "2" and inserted. An empty list therefore leaves
	 * none. Failures are ignored.
	 */
	private void getFriendListData()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strUserId", SportQApplication.getInstance().getUserID());
		params.put("strFlag", "2");
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETUSERFANSRELS), params, new GetUserFansRelsListHandler()
			{
				@Override
				public void setResult(final GetUserFansRelsListHandler.FriendDataResult friendDataResult)
				{
					new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								try
								{
									Thread.sleep(100);
								}
								catch (Exception e)
								{
									SportQApplication.reortError(e, "LoginChoiseActivity", "获取 好友列表数据getFriendListData");
									e.printStackTrace();
								}
								if ((friendDataResult != null)
										&& ("SUCCESS".equals(friendDataResult.getResult())))
								{
									myFriendDB.delFriWithStrangerflag01("2");
									ArrayList<FriendEntity> friendEntities = friendDataResult.getFriendDataEntities();
									if ((friendEntities != null) && (friendEntities.size() > 0))
									{
										for (int i = 0; i < friendEntities.size(); i++)
										{
											friendEntities.get(i).setFriendtype("2");
										}
										myFriendDB.insertsnsDict(friendEntities);
									}
								}
							}
						}).start();
				}

				@Override
				public void onFailure(Throwable arg0)
				{
				}
			});
	}

	/**
	 * Guarded by CheckClickUtil.clickFLg, because ControlOnClickAction calls this for Weibo
	 * without a guard of its own. A stored token that is empty or expired starts SSO
	 * authorization; for example, an expiry 1 ms before now takes the SSO path. A valid token
	 * skips authorization and starts WBLoginThread directly.
	 */
	public void sinaLoginAction()
	{
		// 判断当前授权实例的accessToken是否有效
		Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(context);
		if (!CheckClickUtil.getInstance().clickFLg)
		{
			CheckClickUtil.getInstance().clickFLg = true;
			if (StringUtils.isEmpty(token.getToken())
					|| (token.getExpiresTime() <= System.currentTimeMillis()))
			{
				mSsoHandler = new SsoHandler((Activity) context, mWeibo);
				mSsoHandler.authorize(new AuthDialogListener());
			}
			else
			{
				wloginThread = new WBLoginThread();
				wloginThread.execute();
			}
		}
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	/**
	 * Receives the Weibo SSO result. On completion the intro dialog closes. A missing uid becomes
	 * 0, and a non-numeric uid makes Long.parseLong throw. The token, uid and name are saved, and
	 * WBLoginThread starts, only if the session is valid. Errors toast "认证失败"; cancel does
	 * nothing.
	 */
	private class AuthDialogListener implements WeiboAuthListener
	{
		@Override
		public void onComplete(Bundle values)
		{
			if (dialogYou != null)
			{
				dialogYou.dismiss();
			}
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			long uid = 0L;
			String strUid = values.getString("uid");
			if (!StringUtils.isEmpty(strUid))
			{
				uid = Long.parseLong(strUid);
			}
			String userName = values.getString("userName");
			accessToken = new Oauth2AccessToken(token, expires_in);
			if (accessToken.isSessionValid())
			{
				AccessTokenKeeper.keepAccessToken(context, accessToken, uid, userName);
				wloginThread = new WBLoginThread();
				wloginThread.execute();
			}
		}

		@Override
		public void onError(WeiboDialogError e)
		{
			Toast.makeText(context, "认证失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel()
		{
		}

		@Override
		public void onWeiboException(WeiboException e)
		{
			Toast.makeText(context, "认证失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Account login task. handleNetworkProcess stores the parsed reply in loginResult, and
	 * handleResult then reads it from the same instance.
	 */
	private class LoginThread extends NetAsyncTask
	{
		private LoginHandler.LoginResult loginResult = null;
		private String MD5pwd = "";

		public LoginThread()
		{
		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws NetException,
				IOException, JSONException
		{
			Map<String, String> params = new HashMap<String, String>();
			try
			{
				// If MD5 is unavailable, MD5pwd stays "", and that empty value is both sent and
				// signed.
				MD5pwd = StringMD5.MD5Encode(strPassWord);
			}
			catch (NoSuchAlgorithmException e)
			{
				SportQApplication.reortError(e, "LoginChoiseActivity", "LoginThread");
				e.printStackTrace();
			}
			params.put("strEmailOrID", strUserName);
			params.put("password", MD5pwd);
			params.put("strPhoneType", "1");
			params.put("strPara", getVersionName());
			params.put("strDeviceId", getUuid());
			// The signature covers the account, the hashed password, phone type "1" and the
			// version, so changing any of these means changing both the map and the sign input.
			params.put("sign", SportQApi_Encryption.getStrSecurity(SportQApi_Encryption.getParamsMd5Login(strUserName, MD5pwd, "1", getVersionName())));
			loginResult = (LoginHandler.LoginResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.LOGIN, params);
			// "0" when a reply was parsed and "1" otherwise; a parsed reply can still carry a
			// failure.
			return ((loginResult != null) ? "0" : "1");
		}

		/**
		 * Dismisses the loading dialog and re-arms the IME action before anything else. On SUCCESS
		 * with a user entity it replaces the stored user and fills SportQApplication and the
		 * preference file with the hashed password. It then registers push, syncs friends and
		 * navigates. A SUCCESS without an entity does nothing further; any other result toasts
		 * MSG_Q0017.
		 */
		@Override
		protected void handleResult()
		{
			if (opeExecuteDialog != null)
			{
				opeExecuteDialog.dismiss();
			}
			editorActionFlg = false;
			infoDB = new UserInfoDB(context);
			if ((loginResult != null) && ("SUCCESS".equals(loginResult.getResult())))
			{
				UserInfoEntiy userInfoEntity = loginResult.getUserInfoEntity();
				if (userInfoEntity != null)
				{
					String uuid = getUuid();
					// The user_info table holds one user, so it is cleared before the insert.
					infoDB.isExistAndDelTab("user_info");
					if (uuid == null)
					{
						uuid = "";
					}
					userInfoEntity.setUserDevice(uuid);
					// Any non-null atFlag is appended here, while the registration paths append
					// only when it is "1". For example, length "170" with atFlag "0" becomes
					// "170atFlag0", and a null length gives "atFlag0".
					String atFlag = userInfoEntity.getAtFlg();
					if (atFlag != null)
					{
						if (userInfoEntity.getLength() != null)
						{
							userInfoEntity.setLength(userInfoEntity.getLength() + "atFlag" + atFlag);
						}
						else
						{
							userInfoEntity.setLength("atFlag" + atFlag);
						}
					}
					infoDB.insertUserInfo(userInfoEntity);
					SportQApplication.getInstance().setUserInfoEntiy(userInfoEntity);
					SportQApplication.getInstance().setUserID(userInfoEntity.getUserId());
					SportQApplication.password = MD5pwd;
					SportQApplication.strUid = userInfoEntity.getStrUID();
					SportQApplication.strQQUid = userInfoEntity.getQqOid();
					SportQApplication.strRennUid = userInfoEntity.getSrrUid();
					SportQApplication.strCDUid = userInfoEntity.getCdUid();
					editor.putString("userid", userInfoEntity.getUserId());
					editor.putString("password", MD5pwd);
					editor.putString("userName", userInfoEntity.getUserName());
					editor.putString("mailAddress", userInfoEntity.getMailAddress());
					editor.putString("sex", userInfoEntity.getSex());
					editor.putString("thumburl", userInfoEntity.getThumburl());
					editor.putString("uuid", uuid);
					editor.putString("websocket", userInfoEntity.getStrWSAddress());
					editor.putString("sina.uid", userInfoEntity.getStrUID());
					editor.putString("qq.uid", userInfoEntity.getQqOid());
					editor.putString("renn.uid", userInfoEntity.getSrrUid());
					editor.putString("cd.uid", userInfoEntity.getCdUid());
					// commit() writes synchronously, so the saved user id is on disk before
					// navigation starts.
					editor.commit();
					SportQSharePreference.putCdUserId(context, userInfoEntity.getCdUid());
					if (!TextUtils.isEmpty(SportQApplication.getInstance().getUserID()))
					{
						SportQApplication.getInstance().registerPush();
					}
					SportQSharePreference.putMail(context, userInfoEntity.getMailAddress());
					SportQSharePreference.putRegisterType(context, userInfoEntity.getRegisterType());
					SportQSharePreference.putWeiboUid(context, userInfoEntity.getStrUID());
					getFriendListData();
					String strNewVersionFlg = SportQSharePreference.getNewVersionGuide(context);
					// An empty log-off flag is stored once the login succeeds.
					SportQSharePreference.putLogOffFLg(context, "");
					if (dialog != null)
					{
						dialog.dismiss();
					}
					// checkFlag picks the next screen. "2" opens the main navigation, then
					// SportInfoActivity for result 10 with the saved main entity. Null or "" opens
					// the guide on first run and otherwise opens navigation without animation. Any
					// other value does the same but uses the no-duration animation for navigation.
					// The guide is marked "have.been.jump", so it shows only once.
					if ((SportQApplication.checkFlag != null) && "2".equals(SportQApplication.checkFlag))
					{
						jumpActivity(context, ManageNavActivity.class, true);
						NewMainAdapter.codeFlag = true;
						Intent intent = new Intent(context, SportInfoActivity.class);
						intent.putExtra("mainentity", SportQApplication.mainEntity);
						intent.putExtra("jumpCommentFlg", "mainJump");
						((Activity) context).startActivityForResult(intent, 10);
					}
					else if ((SportQApplication.checkFlag == null) || "".equals(SportQApplication.checkFlag))
					{
						if ((strNewVersionFlg == null) || "".equals(strNewVersionFlg))
						{
							SportQSharePreference.putNewVersionGuide(context, "have.been.jump");
							jumpActivity(context, SportQGuide1_2.class, false);
						}
						else
						{
							jumpActivity(context, ManageNavActivity.class, false);
						}
					}
					else
					{
						if ((strNewVersionFlg == null) || "".equals(strNewVersionFlg))
						{
							SportQSharePreference.putNewVersionGuide(context, "have.been.jump");
							jumpActivity(context, SportQGuide1_2.class, false);
						}
						else
						{
							jumpActivity(context, ManageNavActivity.class, true);
						}
					}
					// The login chooser finishes 700 ms later, while the other leftover screens
					// finish at once.
					new Handler().postDelayed(new Runnable()
						{
							public void run()
							{
								if (SportQApplication.loginChoiseActivity != null)
								{
									SportQApplication.loginChoiseActivity.finish();
								}
							}
						}, 700);
					if (SportQApplication.mainSptImgPreview != null)
					{
						SportQApplication.mainSptImgPreview.finish();
					}
					if (SportQApplication.visitorActivity != null)
					{
						SportQApplication.visitorActivity.finish();
					}
					if (SportQApplication.sportInfoActivity != null)
					{
						SportQApplication.sportInfoActivity.finish();
					}
				}
			}
			else
			{
				CustomToast.makeToast(context, context.getResources().getString(R.string.MSG_Q0017));
			}
		}

		/**
		 * Posts a runnable that dismisses the loading dialog and toasts "连接超时", and clears
		 * editorActionFlg.
		 */
		@Override
		protected void handlePreExecute()
		{
			new Handler().post(new Runnable()
				{
					public void run()
					{
						try
						{
							if (opeExecuteDialog != null)
							{
								opeExecuteDialog.dismiss();
							}
							CustomToast.makeToast(context, "连接超时");
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
			editorActionFlg = false;
		}

		/**
		 * Passes the flag on, then, like handlePreExecute, dismisses the loading dialog, toasts
		 * "连接超时" and re-arms the IME action.
		 */
		@Override
		public void setRequestServieFlg(boolean requestServieFlg)
		{
			super.setRequestServieFlg(requestServieFlg);
			new Handler().post(new Runnable()
				{
					public void run()
					{
						try
						{
							if (opeExecuteDialog != null)
							{
								opeExecuteDialog.dismiss();
							}
							CustomToast.makeToast(context, "连接超时");
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
			editorActionFlg = false;
		}
	}

	private boolean editorActionFlg = false;
	private ImageView clear_inputuser;
	private ImageView clear_inputpwd;
	private Button forget_pwd;

	/**
	 * Checks in order and stops at the first failure with one toast and false: empty account
	 * (MSG_Q0083), account neither numeric nor an e-mail (MSG_Q0002), empty password (MSG_Q0005),
	 * fewer than 6 characters (MSG_Q0004), more than 16 (MSG_Q0370). For example, "12345" with
	 * "abc" fails on length 3 with MSG_Q0004, while a 6 to 16 character password returns true.
	 */
	public boolean checkFormat(String email, String pwd)
	{
		boolean b = false;
		if (!TextUtils.isEmpty(email))
		{
			if (Reg.isNumeric(email) || Reg.emailFormat(email))
			{
				if (!TextUtils.isEmpty(pwd))
				{
					if (pwd.length() < 6)
					{
						CustomToast.makeToast(context, context.getResources().getString(R.string.MSG_Q0004));
					}
					else if (pwd.length() > 16)
					{
						CustomToast.makeToast(context, context.getResources().getString(R.string.MSG_Q0370));
					}
					else
					{
						b = true;
					}
				}
				else
				{
					CustomToast.makeToast(context, context.getResources().getString(R.string.MSG_Q0005));
				}
			}
			else
			{
				CustomToast.makeToast(context, context.getResources().getString(R.string.MSG_Q0002));
			}
		}
		else
		{
			CustomToast.makeToast(context, context.getResources().getString(R.string.MSG_Q0083));
		}
		return b;
	}

	// 登录关闭
	public void closeLoginDialog()
	{
		// Reverses showLoginDialog: the intro slides back with right_out and the login layout
		// leaves with right_in. Both listeners carry the "close" flag. When the animations end,
		// the intro becomes visible, the login layout is hidden, the dialog is dismissed and
		// dialogCloseFlg is cleared. Null views are skipped.
		Animation animIn = AnimationUtils.loadAnimation(context, R.anim.right_out);
		Animation animOut = AnimationUtils.loadAnimation(context, R.anim.right_in);
		scrollAminListener(animIn, app_intro_05layout, null, "close");
		if (app_intro_05layout != null)
		{
			app_intro_05layout.startAnimation(animIn);
		}
		scrollAminListener(animOut, null, login_layout, "close");
		if (login_layout != null)
		{
			login_layout.startAnimation(animOut);
		}
		// Restores the "look around" view that was hidden when the dialog opened.
		if (app_look_around != null)
		{
			app_look_around.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The parameters shadow the fields of the same name, so only the views passed in are touched.
	 * A null strAminFlg means opening: the login layout becomes visible at the start and the intro
	 * INVISIBLE at the end. Any non-null flag means closing: the intro becomes VISIBLE, and the
	 * login layout is hidden with the dialog dismissed. Both closing branches clear
	 * dialogCloseFlg. Each call replaces any listener already on the Animation.
	 */
	public void scrollAminListener(Animation anim,
			final RelativeLayout app_intro_05layout, final RelativeLayout login_layout,
			final String strAminFlg)
	{
		anim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
					if (login_layout != null)
					{
						login_layout.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					if (app_intro_05layout != null)
					{
						if (strAminFlg == null)
						{
							app_intro_05layout.setVisibility(View.INVISIBLE);
						}
						else
						{
							dialogCloseFlg = false;
							app_intro_05layout.setVisibility(View.VISIBLE);
						}
					}
					if ((login_layout != null) && (strAminFlg != null))
					{
						dialogCloseFlg = false;
						if (dialog != null)
						{
							login_layout.setVisibility(View.INVISIBLE);
							dialog.dismiss();
						}
					}
				}
			});
	}

	/**
	 * The parameters shadow the fields; the caller passes one field and null for the other. Each
	 * watcher records the new length in onTextChanged. In afterTextChanged it shows its clear
	 * button when the length is above 0 and hides it at 0. The clear buttons are read from the
	 * fields at event time, so they must be assigned before typing starts; showLoginDialog finds
	 * them right after adding the watchers.
	 */
	private void addTextChangeListener(final EditText login_name,
			final EditText login_password)
	{
		if (login_name != null)
		{
			login_name.addTextChangedListener(new TextWatcher()
				{
					private int textLength = 0;

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
						textLength = s.length();
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after)
					{
					}

					@Override
					public void afterTextChanged(Editable s)
					{
						if (textLength > 0)
						{
							if (login_name != null)
							{
								clear_inputuser.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							if (login_name != null)
							{
								clear_inputuser.setVisibility(View.INVISIBLE);
							}
						}
					}
				});
		}
		if (login_password != null)
		{
			login_password.addTextChangedListener(new TextWatcher()
				{
					private int textLength = 0;

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
						textLength = s.length();
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after)
					{
					}

					@Override
					public void afterTextChanged(Editable s)
					{
						if (textLength > 0)
						{
							if (login_password != null)
							{
								clear_inputpwd.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							if (login_password != null)
							{
								clear_inputpwd.setVisibility(View.INVISIBLE);
							}
						}
					}
				});
		}
	}

	/**
	 * Starts Weibo registration after a "-2" login reply. It records a register time, then, with a
	 * non-empty and unexpired token, sends a friendship create for the fixed uid and name and
	 * ignores every outcome. getSinaUserInfo runs whether or not that request is sent.
	 */
	private void registerBySinaUidNotExist()
	{
		SportQSharePreference.putRegisterTime();
		Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(context);
		if (!StringUtils.isEmpty(token.getToken())
				&& (token.getExpiresTime() > System.currentTimeMillis()))
		{
			FriendshipsAPI friendshipsAPI = new FriendshipsAPI(token);
			friendshipsAPI.create(2800326645L, "ExampleAccount",
					new RequestListener()
					{
						@Override
						public void onIOException(IOException arg0)
						{
						}

						@Override
						public void onError(WeiboException arg0)
						{
						}

						@Override
						public void onComplete(String arg0)
						{
						}
					});
		}
		getSinaUserInfo();
	}

	/**
	 * Fetches the Weibo profile for the stored uid. On completion it puts screen_name into
	 * strUserName and strNm, and maps gender m→0, f→1, anything else→2 into strSex. It keeps
	 * avatar_large as sinaUserPhotoUrl, sends message 1, then continues to getUserSinaUids. On an
	 * error or IO failure nothing further runs.
	 */
	private void getSinaUserInfo()
	{
		try
		{
			Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(context);
			UsersAPI userApi = new UsersAPI(token);
			userApi.show(AccessTokenKeeper.readUid(context), new RequestListener()
				{
					@Override
					public void onComplete(String response)
					{
						JSONObject obj = null;
						try
						{
							obj = new JSONObject(response);
						}
						catch (Exception e)
						{
							SportQApplication.reortError(e, "LoginChoiseActivity", "获取新浪用户信息getSinaUserInfo");
							e.printStackTrace();
						}
						// 获取新浪昵称
						String userName = obj.optString("screen_name");
						regParams.put("strUserName", userName);
						regParams.put("strNm", userName);
						// 性别（男 m,女 f,未知n）
						String userSex = obj.optString("gender");
						if ("m".equals(userSex))
						{
							userSex = "0";
						}
						else if ("f".equals(userSex))
						{
							userSex = "1";
						}
						else
						{
							userSex = "2";
						}
						regParams.put("strSex", userSex);
						String avatar_large = obj.optString("avatar_large");
						sinaUserPhotoUrl = avatar_large;
						Message msg = new Message();
						msg.what = 1;
						jumpHandler.sendMessage(msg);
						getUserSinaUids();
					}

					@Override
					public void onError(WeiboException arg0)
					{
					}

					@Override
					public void onIOException(IOException arg0)
					{
					}
				});
		}
		catch (Exception e)
		{
			SportQApplication.reortError(e, "LoginChoiseActivity", "获取新浪用户信息getSinaUserInfo");
			e.printStackTrace();
		}
	}

	/**
	 * Friend ids come from ConfigCache under the key uid + "friendsIds" when present. Otherwise up
	 * to 200 ids from cursor 0 are requested, cached under the same key and parsed. Either way
	 * getFriendsIds continues the registration; a failed request ends the flow here.
	 */
	private void getUserSinaUids()
	{
		String strCache = ConfigCache.getUrlCache(AccessTokenKeeper.readUid(context) + "friendsIds", FunctionOfUrl.Function.WELOGIN, AccessTokenKeeper.readUid(context) + "friendsIds");
		Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(context);
		if (strCache != null)
		{
			getFriendsIds(strCache);
		}
		else
		{
			FriendshipsAPI friendshipsAPI = new FriendshipsAPI(token);
			friendshipsAPI.friendsIds(AccessTokenKeeper.readUid(context), 200, 0,
					new RequestListener()
					{
						@Override
						public void onIOException(IOException e)
						{
						}

						@Override
						public void onError(WeiboException e)
						{
						}

						@Override
						public void onComplete(String response)
						{
							ConfigCache.setUrlCache(response, AccessTokenKeeper.readUid(context) + "friendsIds");
							getFriendsIds(response);
						}
					});
		}
	}

	/**
	 * Turns the "ids" array into a comma list by dropping the brackets; for example, [11,22,33]
	 * becomes "11,22,33". A non-empty list is saved and sent as strSinaFriendUid. An empty array
	 * gives "" and is skipped. registerAction("0") runs in both cases. A missing "ids" key throws
	 * JSONException, which is reported and ends the flow.
	 */
	private void getFriendsIds(String response)
	{
		try
		{
			JSONObject obj = new JSONObject(response);
			JSONArray jsonArray = obj.getJSONArray("ids");
			if (jsonArray != null)
			{
				String uids = jsonArray.toString().replace("[", "").replace("]", "");
				try
				{
					if (!TextUtils.isEmpty(uids))
					{
						String strUserFriendUids = uids;
						SportQSharePreference.putweiBoUserId(context, strUserFriendUids);
						if ((strUserFriendUids != null)
								&& !"".equals(strUserFriendUids))
						{
							regParams.put("strSinaFriendUid", strUserFriendUids);
						}
					}
					registerAction("0");
				}
				catch (Exception e)
				{
					SportQApplication.reortError(e, "LoginChoiseActivity", "getFriendsIds");
					e.printStackTrace();
				}
			}
		}
		catch (JSONException e)
		{
			SportQApplication.reortError(e, "LoginChoiseActivity", "getFriendsIds");
			e.printStackTrace();
		}
	}

	/**
	 * Read once when the instance is built, so later putRegisterTime calls do not change this
	 * field.
	 */
	private String strRndNum = SportQSharePreference.getRegisterTime();

	/**
	 * Type "0" is Weibo, "2" is WeChat and anything else is QQ. Weibo sends strUid, plus the token
	 * as strDeviceId, only when the stored uid is not 0. QQ sends the open id and access token,
	 * and WeChat sends only the open id. The city loses a trailing 市 unless it is "未知"; for
	 * example, "北京市" becomes "北京". strWbObj is "0", "7" or "1" by type. Success goes to
	 * saveUserInfo; failure only dismisses the loading dialog.
	 */
	private void registerAction(final String strRegeisterType)
	{
		try
		{
			AsyncHttpClient client = new AsyncHttpClient();
			if ("0".equals(strRegeisterType))
			{
				// readUid is called again for the value, so it must return the same uid both
				// times.
				if (AccessTokenKeeper.readUid(context) != 0)
				{
					regParams.put("strUid",
							String.valueOf(AccessTokenKeeper.readUid(context)));
					regParams.put("strDeviceId",
							AccessTokenKeeper.readToken(context));
				}
			}
			else if ("2".equals(strRegeisterType))
			{
				regParams.put("strUid",
						QQSharePreference.getWeiChatOpenId(context));
			}
			else
			{
				regParams.put("strUid", QQSharePreference.getQQOpenId(context));
				regParams.put("strDeviceId",
						QQSharePreference.getQQAccessToken(context));
			}
			String curCity = SportQSharePreference.getMycity(context);
			if (curCity != null && !"".equals(curCity) && !"未知".equals(curCity) && curCity.endsWith("市"))
			{
				curCity = curCity.substring(0, curCity.length() - 1);
			}
			regParams.put("strCity", curCity);
			regParams.put("strRndNum", strRndNum);
			String strWbObjFlag = "";
			if ("0".equals(strRegeisterType))
			{
				strWbObjFlag = "0";
				regParams.put("strWbObj", strWbObjFlag);
			}
			else if ("2".equals(strRegeisterType))
			{
				strWbObjFlag = "7";
				regParams.put("strWbObj", strWbObjFlag);
			}
			else
			{
				strWbObjFlag = "1";
				regParams.put("strWbObj", strWbObjFlag);
			}
			regParams.put("strPhoneType", "0");
			regParams.put("sPa0", getUuid());
			// Sex and name are read back from regParams, so the profile callback must fill them
			// before this call; the flag and city are signed along with them.
			HashMap<String, String> mapMd5 = SportQApi_Encryption.getParamsMd5Register(regParams.getValue("strSex"),
					regParams.getValue("strUserName"), strWbObjFlag, curCity);
			regParams.put("sign", SportQApi_Encryption.getStrSecurity(mapMd5));
			client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.NEW_REGISITER), regParams, new RegisterHandler(FunctionOfUrl.Function.NEW_REGISITER, regParams)
				{
					@Override
					public void setResult(RegisterHandler.RegisterResult registerResult)
					{
						saveUserInfo(registerResult, strRegeisterType);
					}

					@Override
					public void onFailure(Throwable arg0)
					{
						if (opeExecuteDialog != null)
						{
							opeExecuteDialog.dismiss();
						}
					}
				});
		}
		catch (Exception e)
		{
			SportQApplication.reortError(e, "LoginChoiseActivity", "registerAction");
			e.printStackTrace();
		}
	}

	/**
	 * Signs in an existing account for any of the three providers. It saves the user like
	 * LoginThread, but takes the password from the entity, appends atFlag to length only when it
	 * is "1", and also stores the WeChat open id. Push registration is posted to the UI thread of
	 * the context Activity. Navigation follows the same checkFlag routing, but the login dialog is
	 * dismissed only in the "2" branch. Exceptions are reported and swallowed.
	 */
	private void registerBySinaUidExist(UserInfoEntiy userInfoEntity,
			UserInfoDB infoDB)
	{
		try
		{
			SportQSharePreference.putMail(context, userInfoEntity.getMailAddress());
			String uuid = getUuid();
			infoDB.isExistAndDelTab("user_info");
			if (uuid == null)
			{
				uuid = "";
			}
			userInfoEntity.setUserDevice(uuid);
			String atFlag = userInfoEntity.getAtFlg();
			if (atFlag != null)
			{
				if ("1".equals(atFlag))
				{
					if (userInfoEntity.getLength() != null)
					{
						userInfoEntity.setLength(userInfoEntity.getLength() + "atFlag" + atFlag);
					}
					else
					{
						userInfoEntity.setLength("atFlag" + atFlag);
					}
				}
			}
			infoDB.insertUserInfo(userInfoEntity);
			SportQSharePreference.putRegisterType(context, userInfoEntity.getRegisterType());
			SportQSharePreference.putWeiboUid(context, userInfoEntity.getStrUID());
			SportQApplication.getInstance().setUserInfoEntiy(userInfoEntity);
			SportQApplication.getInstance().setUserID(userInfoEntity.getUserId());
			SportQApplication.password = userInfoEntity.getPassword();
			SportQApplication.strUid = userInfoEntity.getStrUID();
			SportQApplication.strQQUid = userInfoEntity.getQqOid();
			SportQApplication.strRennUid = userInfoEntity.getSrrUid();
			SportQApplication.strCDUid = userInfoEntity.getCdUid();
			editor.putString("userid", userInfoEntity.getUserId());
			editor.putString("password", userInfoEntity.getPassword());
			editor.putString("userName", userInfoEntity.getUserName());
			editor.putString("mailAddress", userInfoEntity.getMailAddress());
			editor.putString("sex", userInfoEntity.getSex());
			editor.putString("thumburl", userInfoEntity.getThumburl());
			editor.putString("uuid", uuid);
			editor.putString("websocket", userInfoEntity.getStrWSAddress());
			editor.putString("sina.uid", userInfoEntity.getStrUID());
			editor.putString("qq.uid", userInfoEntity.getQqOid());
			editor.putString("renn.uid", userInfoEntity.getSrrUid());
			editor.putString("cd.uid", userInfoEntity.getCdUid());
			editor.commit();
			QQSharePreference.putWeiChatOpenId(context, userInfoEntity.getWxUid());
			SportQSharePreference.putCdUserId(context, userInfoEntity.getCdUid());
			if (context != null)
			{
				((Activity) context).runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (!TextUtils.isEmpty(SportQApplication.getInstance().getUserID()))
							{
								SportQApplication.getInstance().registerPush();
							}
						}
					});
			}
			// Friends are synced before navigation; the sync writes from its own thread.
			getFriendListData();
			if (opeExecuteDialog != null)
			{
				opeExecuteDialog.dismiss();
			}
			String strNewVersionFlg = SportQSharePreference.getNewVersionGuide(context);
			if (context != null)
			{
				((Activity) context).runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (!TextUtils.isEmpty(SportQApplication.getInstance().getUserID()))
							{
								SportQApplication.getInstance().registerPush();
							}
						}
					});
			}
			// Same checkFlag routing as LoginThread.handleResult.
			if ((SportQApplication.checkFlag != null) && "2".equals(SportQApplication.checkFlag))
			{
				if (dialog != null)
				{
					dialog.dismiss();
				}
				jumpActivity(context, ManageNavActivity.class, true);
				NewMainAdapter.codeFlag = true;
				Intent intent = new Intent(context, SportInfoActivity.class);
				intent.putExtra("mainentity", SportQApplication.mainEntity);
				intent.putExtra("jumpCommentFlg", "mainJump");
				((Activity) context).startActivityForResult(intent, 10);
			}
			else if ((SportQApplication.checkFlag == null) || "".equals(SportQApplication.checkFlag))
			{
				if ((strNewVersionFlg == null) || "".equals(strNewVersionFlg))
				{
					SportQSharePreference.putNewVersionGuide(context, "have.been.jump");
					jumpActivity(context, SportQGuide1_2.class, false);
				}
				else
				{
					jumpActivity(context, ManageNavActivity.class, false);
				}
			}
			else
			{
				if ((strNewVersionFlg == null) || "".equals(strNewVersionFlg))
				{
					SportQSharePreference.putNewVersionGuide(context, "have.been.jump");
					jumpActivity(context, SportQGuide1_2.class, false);
				}
				else
				{
					jumpActivity(context, ManageNavActivity.class, true);
				}
			}
			new Handler().postDelayed(new Runnable()
				{
					public void run()
					{
						if (SportQApplication.loginChoiseActivity != null)
						{
							SportQApplication.loginChoiseActivity.finish();
						}
					}
				}, 700);
			if (SportQApplication.mainSptImgPreview != null)
			{
				SportQApplication.mainSptImgPreview.finish();
			}
			if (SportQApplication.visitorActivity != null)
			{
				SportQApplication.visitorActivity.finish();
			}
			if (SportQApplication.sportInfoActivity != null)
			{
				SportQApplication.sportInfoActivity.finish();
			}
		}
		catch (Exception e)
		{
			SportQApplication.reortError(e, "LoginChoiseActivity", "该新浪帐号在本地DB存在的场合registerBySinaUidExist");
			e.printStackTrace();
		}
	}

	/**
	 * Completes registration with the server's result. A non-null entity replaces the stored user,
	 * is saved to SportQApplication and the preference file, and triggers push registration on the
	 * UI thread. It also keeps the provider id that matches strRegeisterType ("1" QQ, "2" WeChat,
	 * otherwise Weibo). With a stored avatar URL the flow continues through getUserIconBitmap;
	 * without one it closes the loading dialog and opens the sport-choice screen. A null entity
	 * toasts MSG_Q0015, and userDownLoadNum runs for any non-null result. A null result only
	 * toasts.
	 */
	private void saveUserInfo(RegisterHandler.RegisterResult result, final String strRegeisterType)
	{
		try
		{
			if (result != null)
			{
				UserInfoEntiy entity = result.getUserInfoEntity();
				if (entity != null)
				{
					UserInfoDB infoDB = new UserInfoDB(context);
					infoDB.isExistAndDelTab("user_info");
					String atFlag = entity.getAtFlg();
					if (atFlag != null)
					{
						if ("1".equals(atFlag))
						{
							if (entity.getLength() != null)
							{
								entity.setLength(entity.getLength() + "atFlag" + atFlag);
							}
							else
							{
								entity.setLength("atFlag" + atFlag);
							}
						}
					}
					infoDB.insertUserInfo(entity);
					SportQApplication.getInstance().setUserInfoEntiy(entity);
					SportQApplication.getInstance().setUserID(entity.getUserId());
					SportQApplication.password = entity.getPassword();
					editor.putString("userid", entity.getUserId());
					editor.putString("password", entity.getPassword());
					UserInfoEntiy userInfoEntiy = entity;
					editor.putString("userName", userInfoEntiy.getUserName());
					editor.putString("mailAddress",
							userInfoEntiy.getMailAddress());
					editor.putString("sex", userInfoEntiy.getSex());
					editor.putString("thumburl", userInfoEntiy.getThumburl());
					editor.putString("websocket", entity.getStrWSAddress());
					editor.commit();
					if (context != null)
					{
						((Activity) context).runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									if (!TextUtils.isEmpty(SportQApplication.getInstance().getUserID()))
									{
										SportQApplication.getInstance().registerPush();
									}
								}
							});
					}
					SportQSharePreference.putMail(context, entity.getMailAddress());
					SportQSharePreference.putRegisterType(context, userInfoEntiy.getRegisterType());
					if ("1".equals(strRegeisterType))
					{
						QQSharePreference.putQQOpenId(context, userInfoEntiy.getSqqUid());
					}
					else if ("2".equals(strRegeisterType))
					{
						QQSharePreference.putWeiChatOpenId(context, userInfoEntiy.getWxUid());
					}
					else
					{
						SportQSharePreference.putWeiboUid(context, userInfoEntiy.getStrUID());
					}
					if ((sinaUserPhotoUrl != null)
							&& !"".equals(sinaUserPhotoUrl))
					{
						getUserIconBitmap();
					}
					else
					{
						if (opeExecuteDialog != null)
						{
							opeExecuteDialog.dismiss();
						}
						jumpChoLikeSptListActivity();
					}
				}
				else
				{
					if (opeExecuteDialog != null)
					{
						opeExecuteDialog.dismiss();
					}
					CustomToast.makeToast(context, context.getResources().getString(R.string.MSG_Q0015));
				}
				SportQUserDownLoadAPi.getInstance(context).userDownLoadNum(getUuid());
			}
			else
			{
				CustomToast.makeToast(context, context.getResources().getString(R.string.MSG_Q0015));
			}
		}
		catch (Exception e)
		{
			SportQApplication.reortError(e, "LoginChoiseActivity", "注册完成之后保存用户信息saveUserInfo");
			e.printStackTrace();
		}
	}

	/**
	 * Final registration step: opens ChooseSportOfLikeActivity flagged "register", then finishes
	 * the register screen, the login chooser and the current Activity with a left slide
	 * transition.
	 */
	private void jumpChoLikeSptListActivity()
	{
		if (dialog != null)
		{
			dialog.dismiss();
		}
		Intent nextIntent = new Intent(context, ChooseSportOfLikeActivity.class);
		nextIntent.putExtra("jump.flg", "register");
		context.startActivity(nextIntent);
		if (SportQApplication.registerActivity != null)
		{
			SportQApplication.registerActivity.finish();
		}
		if (SportQApplication.loginChoiseActivity != null)
		{
			SportQApplication.loginChoiseActivity.finish();
		}
		((Activity) context).finish();
		((Activity) context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/** 通用回调接口 */
	public interface loginCallback
	{
		public void onSuccess();

		public void onCancel();
	};

	/**
	 * Loads the avatar through BitmapCache; a non-null bitmap is written to a temp file and
	 * uploaded. A null response or an error does neither, so the loading dialog stays up and the
	 * sport-choice screen is not opened from this path.
	 */
	private void getUserIconBitmap()
	{
		BitmapCache.getInstance().getSingletonImage(sinaUserPhotoUrl, 1, new QueueCallback()
			{
				@Override
				public void onResponse(Object response)
				{
					if (response != null)
					{
						cropImage((Bitmap) response);
						uploadUserIcon();
					}
				}

				@Override
				public void onErrorResponse()
				{
				}
			});
	}

	/**
	 * Names the file with a random UUID and records CVUtil.CAMARE_PATH plus that name in
	 * userHeadImgPath, which uploadUserIcon opens. makeTempFile gets the same name, so both must
	 * refer to one file. A null bitmap leaves the previous path in place.
	 */
	private void cropImage(Bitmap bitmap)
	{
		if (bitmap != null)
		{
			// 生成文件名称
			String imageFileName = UUID.randomUUID().toString();
			userHeadImgPath = CVUtil.CAMARE_PATH + imageFileName;
			CropUtil.makeTempFile(bitmap, imageFileName, 40);
		}
	}

	/**
	 * 通过第三方帐号授权登录
	 */
	public class WBLoginThread extends NetAsyncTask
	{
		/**
		 * Reply stored by handleNetworkProcess and read by handleResult.
		 */
		private LoginHandler.LoginResult loginResult = null;

		public WBLoginThread()
		{
		}

		/**
		 * Chooses the provider by precedence. A non-empty QQ open id (strWbObj "1") wins over a
		 * WeChat open id ("7"), and otherwise the stored Weibo uid ("0") is sent. Unlike
		 * LoginThread, no sign is added. Returns "0" when a reply was parsed.
		 */
		@Override
		protected String handleNetworkProcess(String... arg0) throws NetException,
				IOException, JSONException
		{
			Map<String, String> params = new HashMap<String, String>();
			if (StringUtils.isNotEmpty(strOpenId))
			{
				params.put("strUid", strOpenId);
				params.put("strWbObj", "1");
			}
			else if (StringUtils.isNotEmpty(iWXOpenID))
			{
				params.put("strUid", iWXOpenID);
				params.put("strWbObj", "7");
			}
			else
			{
				params.put("strUid",
						String.valueOf(AccessTokenKeeper.readUid(context)));
				params.put("strWbObj", "0");
			}
			params.put("strPhoneType", "1");
			params.put("strDeviceId", getUuid());
			loginResult = (LoginHandler.LoginResult) httptask.getRequestbyPOST(FunctionOfUrl.Function.WELOGIN, params);
			return ((loginResult != null) ? "0" : "1");
		}

		/**
		 * SUCCESS with an entity shows "正在登录" and signs in through registerBySinaUidExist. A "-2"
		 * message shows "正在注册" and starts registration for the same provider precedence as the
		 * request. For WeChat the loading dialog is built on loginChoiseActivity, and not at all
		 * when that is null. Any other reply toasts MSG_Q0017, and exceptions are reported.
		 */
		@Override
		protected void handleResult()
		{
			try
			{
				UserInfoDB infoDB = new UserInfoDB(context);
				if ((loginResult != null) && ("SUCCESS".equals(loginResult.getResult())))
				{
					UserInfoEntiy userInfoEntity = loginResult.getUserInfoEntity();
					if (userInfoEntity != null)
					{
						if (StringUtils.isEmpty(iWXOpenID))
						{
							creatProgressDialog(context, "正在登录");
						}
						else
						{
							if (SportQApplication.loginChoiseActivity != null)
							{
								// The WeChat branch does not use the static context for this
								// dialog.
								creatProgressDialog(SportQApplication.loginChoiseActivity, "正在登录");
							}
						}
						registerBySinaUidExist(userInfoEntity, infoDB);
					}
				}
				else if ((loginResult != null) && "-2".equals(loginResult.getMessage()))
				{
					if (StringUtils.isEmpty(iWXOpenID))
					{
						creatProgressDialog(context, "正在注册");
					}
					else
					{
						if (SportQApplication.loginChoiseActivity != null)
						{
							creatProgressDialog(SportQApplication.loginChoiseActivity, "正在注册");
						}
					}
					if (StringUtils.isNotEmpty(strOpenId))
					{
						registerByQQIdNotExist();
					}
					else if (StringUtils.isNotEmpty(iWXOpenID))
					{
						registerByWeiChatIdNotExist();
					}
					else
					{
						registerBySinaUidNotExist();
					}
				}
				else
				{
					CustomToast.makeToast(context, context.getResources().getString(R.string.MSG_Q0017));
				}
			}
			catch (Exception e)
			{
				SportQApplication.reortError(e, "LoginChoiseActivity", "handleResult");
				e.printStackTrace();
			}
		}

		@Override
		protected void handlePreExecute()
		{
		}

		/**
		 * Passes the flag on and toasts "连接超时".
		 */
		@Override
		public void setRequestServieFlg(boolean requestServieFlg)
		{
			super.setRequestServieFlg(requestServieFlg);
			CustomToast.makeToast(context, "连接超时");
		}
	}

	/**
	 * Handles the QQ login result: closes the intro dialog, saves openid and access_token, and
	 * posts WBLoginThread. If either key is missing, the JSON read throws and both stored values
	 * are cleared to "". The next qqBindLoginAction then asks for login again, unless the session
	 * is valid.
	 */
	class QQBindListener implements IUiListener
	{
		@Override
		public void onError(UiError arg0)
		{
		}

		@Override
		public void onComplete(Object arg0)
		{
			if (dialogYou != null)
			{
				dialogYou.dismiss();
			}
			try
			{
				JSONObject jsonObject = new JSONObject(arg0.toString());
				strOpenId = jsonObject.getString("openid");
				QQSharePreference.putQQOpenId(context, strOpenId);
				String accessToken = jsonObject.getString("access_token");
				QQSharePreference.putQQAccessToken(context, accessToken);
				// Posted to the current thread's looper, so the task starts after this callback
				// returns.
				new Handler().post(new Runnable()
					{
						@Override
						public void run()
						{
							wloginThread = new WBLoginThread();
							wloginThread.execute();
						}
					});
			}
			catch (Exception e)
			{
				SportQApplication.reortError(e, "LoginChoiseActivity", "onComplete");
				e.printStackTrace();
				QQSharePreference.putQQOpenId(context, "");
				QQSharePreference.putQQAccessToken(context, "");
			}
		}

		@Override
		public void onCancel()
		{
		}
	}

	/**
	 * Asks QQ to log in with scope "all" only when the session is invalid and no open id is
	 * stored. If either one is present, it closes the intro dialog and goes straight to
	 * WBLoginThread. strOpenId is reloaded first, and a non-empty value also routes WBLoginThread
	 * to the QQ branch.
	 */
	public void qqBindLoginAction()
	{
		strOpenId = QQSharePreference.getQQOpenId(context);
		if (!mQQAuth.isSessionValid()
				&& ((strOpenId == null) || "".equals(strOpenId)))
		{
			IUiListener listener = new QQBindListener();
			mQQAuth.login((Activity) context, "all", listener);
		}
		else
		{
			if (dialogYou != null)
			{
				dialogYou.dismiss();
			}
			wloginThread = new WBLoginThread();
			wloginThread.execute();
		}
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	/**
	 * Reads the QQ profile. nickname fills strUserName and strNm, gender maps 男→0, 女→1, anything
	 * else→2, and the avatar is figureurl_qq_2 or, if that is empty, figureurl_qq_1. Message 1 and
	 * registerAction("1") run even when parsing failed, using whatever regParams already holds.
	 * With mInfo null, or on error or cancel, nothing happens.
	 */
	private void registerByQQIdNotExist()
	{
		if (mInfo != null)
		{
			mInfo.getUserInfo(new IUiListener()
				{
					@Override
					public void onError(UiError arg0)
					{
					}

					@Override
					public void onComplete(Object arg0)
					{
						try
						{
							JSONObject jsonObject = new JSONObject(arg0.toString());
							String userName = jsonObject.getString("nickname");
							regParams.put("strUserName", userName);
							regParams.put("strNm", userName);
							String userSex = jsonObject.optString("gender");
							if ("男".equals(userSex))
							{
								userSex = "0";
							}
							else if ("女".equals(userSex))
							{
								userSex = "1";
							}
							else
							{
								userSex = "2";
							}
							regParams.put("strSex", userSex);
							String avatar_large = jsonObject.optString("figureurl_qq_2");
							if (StringUtils.isEmpty(avatar_large))
							{
								avatar_large = jsonObject.optString("figureurl_qq_1");
							}
							sinaUserPhotoUrl = avatar_large;
						}
						catch (Exception e)
						{
							SportQApplication.reortError(e, "LoginChoiseActivity", "onComplete");
							e.printStackTrace();
						}
						Message msg = new Message();
						msg.what = 1;
						jumpHandler.sendMessage(msg);
						registerAction("1");
					}

					@Override
					public void onCancel()
					{
					}
				});
		}
	}

	/**
	 * The WeChat counterpart of the QQ path: sex "1"→0, "2"→1, anything else→2, headimgurl becomes
	 * the avatar URL, then registerAction("2") runs. Only the success callback is handled here.
	 */
	private void registerByWeiChatIdNotExist()
	{
		SportQTriparApi.getInstance(context).getWeiChatUserInfo(new SportQTriparApi.SportTriparListener()
			{
				@Override
				public void success(JSONObject jsonObject)
				{
					try
					{
						String userName = jsonObject.getString("nickname");
						regParams.put("strUserName", userName);
						regParams.put("strNm", userName);
						String userSex = String.valueOf(jsonObject.optString("sex"));
						if ("1".equals(userSex))
						{
							userSex = "0";
						}
						else if ("2".equals(userSex))
						{
							userSex = "1";
						}
						else
						{
							userSex = "2";
						}
						regParams.put("strSex", userSex);
						String avatar_large = jsonObject.optString("headimgurl");
						sinaUserPhotoUrl = avatar_large;
					}
					catch (Exception e)
					{
						SportQApplication.reortError(e, "LoginChoiseActivity", "onComplete");
						e.printStackTrace();
					}
					Message msg = new Message();
					msg.what = 1;
					jumpHandler.sendMessage(msg);
					registerAction("2");
				}
			});
	}

	/**
	 * Posts the user id and, when userHeadImgPath is set, the image file to RESETINFO. A missing
	 * file is reported and the method returns without posting. On success, a non-empty largeurl
	 * becomes the app's thumburl and is written to UserInfoDB; the dialog then closes and the
	 * sport-choice screen opens. Failure does nothing.
	 */
	private void uploadUserIcon()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("entUserInfo.userId", SportQApplication.getInstance().getUserID());
		// "".equals(null) is false, so a null path reaches the null check and the file is skipped.
		if (!"".equals(userHeadImgPath) && (userHeadImgPath != null))
		{
			fileUserHeadImg = new File(userHeadImgPath);
			try
			{
				params.put("fileUserHeadImg", fileUserHeadImg);
			}
			catch (FileNotFoundException e)
			{
				SportQApplication.reortError(e, "LoginChoiseActivity", "通知服务器更换成功 0-0----(个人头像)uploadUserIcon");
				e.printStackTrace();
				return;
			}
		}
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.RESETINFO), params, new ResetInfoHandler()
			{
				@Override
				public void onFailure(Throwable arg)
				{
				}

				@Override
				public void setResult(ResetInfoHandler.ResetInfoResult resetInfoResult)
				{
					UserInfoEntiy entity = resetInfoResult.getEntity();
					String url = entity.getLargeurl();
					if ((url != null) && !"".equals(url))
					{
						SportQApplication.getInstance().getUserInfoEntiy().setThumburl(entity.getLargeurl());
						userInfoDB.updateImgs(SportQApplication.getInstance().getUserInfoEntiy().getLargeurl(), SportQApplication.getInstance().getUserInfoEntiy().getImageurl(), entity.getLargeurl(), SportQApplication.getInstance().getUserID());
					}
					if (opeExecuteDialog != null)
					{
						opeExecuteDialog.dismiss();
					}
					jumpChoLikeSptListActivity();
				}
			});
	}

	/**
	 * The context parameter shadows the static field, which lets WBLoginThread build this dialog
	 * on loginChoiseActivity. It refreshes the cached screen size, spans the full width centred
	 * vertically, hides both loader icons before AnimUtil starts them, and shows msg.
	 */
	public void creatProgressDialog(Context context, String msg)
	{
		opeExecuteDialog = new Dialog(context);
		opeExecuteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		opeExecuteDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		opeExecuteDialog.setCanceledOnTouchOutside(false);
		opeExecuteDialog.setContentView(R.layout.operate_execute_dialog);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		if ((dm.widthPixels > 0) && (dm.heightPixels > 0))
		{
			SportQApplication.displayHeight = dm.heightPixels;
			SportQApplication.displayWidth = dm.widthPixels;
		}
		WindowManager.LayoutParams lp = opeExecuteDialog.getWindow().getAttributes();
		lp.width = SportQApplication.displayWidth;
		lp.gravity = Gravity.CENTER_VERTICAL;
		opeExecuteDialog.getWindow().setAttributes(lp);
		operateExecuteIcon01 = (ImageView) opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon01);
		operateExecuteIcon02 = (ImageView) opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon02);
		operateExecuteIcon01.setVisibility(View.GONE);
		operateExecuteIcon02.setVisibility(View.GONE);
		AnimUtil.startLoadingProgressbar(operateExecuteIcon01, operateExecuteIcon02);
		operateExecuteText = (TextView) opeExecuteDialog.findViewById(R.id.operate_execute_text);
		operateExecuteText.setText(msg);
		opeExecuteDialog.show();
	}

	// 获取软件版本号
	public String getVersionName()
	{
		// Falls back to "1.0" when the package lookup fails; the value goes into both the login
		// params and their sign.
		String versionName = "1.0";
		try
		{
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			SportQApplication.reortError(e, "BaseActivity", "getVersionName:获取软件版本号");
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Builds a device id from three strings. The hash of ANDROID_ID forms the high 64 bits. The
	 * low 64 bits hold the device id hash shifted up 32, ORed with the SIM serial hash. A null
	 * value becomes the text "null" through concatenation, so it still hashes. Each int is
	 * sign-extended when widened to long; for example, a serial hash of -1 sets all low 64 bits to
	 * 1 whatever the device hash is.
	 */
	public String getUuid()
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice = "" + tm.getDeviceId();
		final String tmSerial = "" + tm.getSimSerialNumber();
		final String androidId = ""
				+ android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

	/**
	 * Starts c from the given context. With anim true, the no-duration animation replaces the
	 * default transition, which requires the context to be an Activity.
	 */
	public void jumpActivity(Context context, Class<?> c, boolean anim)
	{
		Intent intent = new Intent(context, c);
		context.startActivity(intent);
		if (anim)
		{
			((Activity) context).overridePendingTransition(R.anim.left_out_noduration, R.anim.left_out_noduration);
		}
	}

	/**
	 * One listener shared by every button, switching on the view id. QQ, WeChat, forgot-password
	 * and register set CheckClickUtil.clickFLg here; Weibo is guarded inside sinaLoginAction, and
	 * login has no guard. The sportq_mum_btn entry reopens the login dialog with the stored
	 * layouts and no pager.
	 */
	class ControlOnClickAction implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				// qq
				case R.id.qq_login_btn:
					if (!CheckClickUtil.getInstance().clickFLg)
					{
						CheckClickUtil.getInstance().clickFLg = true;
						qqBindLoginAction();
					}
					break;
				case R.id.weichat_login_btn:
					if (!CheckClickUtil.getInstance().clickFLg)
					{
						CheckClickUtil.getInstance().clickFLg = true;
						weiChatLogin();
					}
					break;
				case R.id.sina_login_btn:
					sinaLoginAction();
					break;
				// 登录按钮
				case R.id.login_btn:
					loginAction();
					break;
				// 关闭按钮
				case R.id.return_btn:
					closeLoginDialog();
					break;
				// 风趣运动吗
				case R.id.sportq_mum_btn:
					showLoginDialog(app_intro_05layout, app_look_around, null);
					break;
				// 关闭输入法
				case R.id.login_layout:
					closeSoftInput();
					break;
				case R.id.clear_inputuser:
					login_name.setText("");
					clear_inputuser.setVisibility(View.INVISIBLE);
					break;
				case R.id.clear_inputpwd:
					login_password.setText("");
					clear_inputpwd.setVisibility(View.INVISIBLE);
					break;
				// The tag is set before the guard, so it marks the button even on an ignored
				// double tap.
				case R.id.forget_pwd:
					if (forget_pwd != null)
					{
						forget_pwd.setTag("have.been.tag");
					}
					if (!CheckClickUtil.getInstance().clickFLg)
					{
						CheckClickUtil.getInstance().clickFLg = true;
						jumpActivity(context, ForgetPasswordActivity.class, false);
						((Activity) context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
					}
					break;
				case R.id.register_btn:
					// The register time is refreshed on every click, before the guard.
					SportQSharePreference.putRegisterTime();
					if (!CheckClickUtil.getInstance().clickFLg)
					{
						CheckClickUtil.getInstance().clickFLg = true;
						jumpActivity(context, NewRegisterActivity.class, false);
						((Activity) context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
					}
					break;
			}
		}
	}
}
