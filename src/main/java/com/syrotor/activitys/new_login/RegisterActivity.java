/*
 * Finishes signing up a new account for someone who arrived through a QQ, WeChat or Sina Weibo
 * login, picked by the "jump.flg" extra ("0", "1" or "2"). onCreate binds the views and reads that
 * flag in initControl, then initLayout starts a location lookup and fetches the third-party
 * profile. Each profile callback writes name, sex and avatar URL into regParams and posts message
 * 1 to jumpHandler, which fills the form on the UI thread. The Next button, enabled through its
 * "visible" tag, calls registerAction, which completes and signs regParams and posts them.
 * saveUserInfo stores the returned account, uploads the third-party avatar when there is one, and
 * jumpChoLikeSptListActivity moves on to hobby selection.
 */
package com.syrotor.activitys.new_login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.JSONArrayInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.GpsLocationListener;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.new_login.mobile_register.RegisterFirstSteps;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.publish.ChoiseAlbumImage;
import com.syrotor.activitys.settings.SportQAboutActivity;
import com.syrotor.activitys.userinfo.ChooseProvinceActivity;
import com.syrotor.activitys.userinfo.ChooseSportOfLikeActivity;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQApi_Encryption;
import com.syrotor.api.SportQTriparApi;
import com.syrotor.api.SportQUserDownLoadAPi;
import com.syrotor.db.UserInfoDB;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.ConfigCache;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.json.RegisterHandler;
import com.syrotor.json.ResetInfoHandler;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.MyAlertDialog;
import com.syrotor.widget.Toolbar;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

	private Context context;

	private EditText input_user_name;

	private TextView location; 											// 所在地

	private MainImageView user_icon; 										// 用户头像

	private RelativeLayout female_layout; // 女
	private RelativeLayout man_layout; // 男

	private TextView female_text;
	private TextView man_text;

	private RelativeLayout location_layout; // 选择所在地

	private ImageView show_gps;
	private ProgressWheel operate_icon; // 获取定位时候

	private TextView upload_hint; // 点击上传头像

	private TextView man_icon;
	private TextView female_icon;
	private TextView verification_help_hitns02; // 使用条约

	/**
	 * Static hand-off slot for a picked head image: onResume consumes it and sets it back to null,
	 * and the avatar chooser path clears it before opening the album screen.
	 */
	public static Bitmap uBitmap = null;

	/**
	 * Preference store from SharePreferenceUtil.getUserPerference; editor is created from it in
	 * initControl and committed in saveUserInfo.
	 */
	private SharedPreferences sharedPrefrences;

	private SharedPreferences.Editor editor;

	/* 腾讯QQ Tencent QQ */
	private QQAuth mQQAuth;

	private UserInfo mInfo = null;

	/**
	 * Request body built up over several asynchronous steps: profile fields from the profile
	 * callbacks, friend ids from getFriendsIds, and uid, city, source flag and sign from
	 * registerAction. The same instance is reused if Next is tapped again.
	 */
	private RequestParams regParams = new RequestParams();

	/**
	 * Read once in initControl, before initLayout uses it. A missing or other value starts no
	 * profile fetch and makes Next do nothing.
	 */
	private String strJumpFlg; // 0为QQ 1为微信 2为新浪微博的flg

	/**
	 * Set only by manClickAction and femaleClickAction. It decides whether the name watcher
	 * enables Next; the sex that is sent is strSex in regParams.
	 */
	private String userSex; // 用户性别 (0男 1女)

	/**
	 * Local file path of the avatar that uploadUserIcon sends. onResume sets it for an album pick
	 * and saveImgToAlbum for a downloaded avatar, and the later write wins.
	 */
	private String userHeadImgPath; // 用户头像路径

	private File fileUserHeadImg; // 用户头像文件

	/**
	 * Remote avatar URL taken from whichever third-party profile was fetched, not only Weibo. When
	 * it is non-empty after registration, the avatar is downloaded and uploaded.
	 */
	private String sinaUserPhotoUrl; // 用户头像绝对地址

	private TextView nextBtn; // 下一步

	@SuppressLint("HandlerLeak")
	Handler jumpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Only URLs containing "http" are loaded for the round preview, so an empty
				// optString result shows no image.
				if (!TextUtils.isEmpty(sinaUserPhotoUrl) && sinaUserPhotoUrl.contains("http")) {
					BitmapCache.getInstance().getSingletonImage(sinaUserPhotoUrl, 1, new QueueCallback() {
						
						@Override
						public void onResponse(Object response) {
							if (response != null) {
								Bitmap bitmap = ImageUtils.getRoundedCornerBitmap((Bitmap)response);
								user_icon.setImageBitmap(bitmap);
							}
						}
						
						@Override
						public void onErrorResponse() {
						}
					});	
				}
				
				// Copies the fetched name into the editable field. The watcher added in
				// initControl also fires on this.
				input_user_name.setText(regParams.getValue("strUserName"));

				String strSexFLg = regParams.getValue("strSex");
				if ("2".equals(strJumpFlg) ){//新浪微博
					if("1".equals(strSexFLg)){
						femaleClickAction(); // 女
					}else {
						manClickAction(); // 男
					}
				}else {
					if("1".equals(strSexFLg)){
						manClickAction(); // 男
					}else {
						femaleClickAction(); // 女
					}
				}
				

				// Here Next depends on the name alone, because one of the sex actions above has
				// just set userSex.
				String strUserName = input_user_name.getText().toString();
				if (StringUtils.isNull(strUserName)) {
					nextBtn.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
					nextBtn.setTag("invisible");
				} else {// 设置为可用
					nextBtn.setTextColor(mContext.getResources().getColor(R.color.white));
					nextBtn.setTag("visible");
				}

				// Closes the "fetching profile" progress dialog that initLayout opened.
				DialogUtil.getInstance().closeDialog();
				break;
			}
		}
	};

	private int inputTextLength = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		// Publishes this instance through a static application field.
		SportQApplication.registerActivity = this;
		setContentView(R.layout.register);
		initControl();
		initLayout();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.user_icon: // 头像
			userIconClickAction();
			break;
		case R.id.location_layout: // 所在地
			Intent intent = new Intent(this, ChooseProvinceActivity.class);
			intent.putExtra("com.sportq.area", "area");
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		case R.id.verification_help_hitns02: // 条款
			Intent intent2 = new Intent(this, SportQAboutActivity.class);
			intent2.putExtra("webUrl", "http://app.example/agreement_ios.html");
			intent2.putExtra("title", "用户协议");
			startActivity(intent2);
			MoveWays.In(this);
			break;
		case R.id.mecool_toolbar_leftbtn: // 返回
			finish();
			whenFinish();
			break;
		case R.id.mecool_toolbar_rightbtn:// 下一步
			// The tag is the enabled flag; String.valueOf turns a null tag into "null", so Next
			// stays inert.
			String strTag = String.valueOf(nextBtn.getTag());
			if("visible".equals(strTag)){
				// 点击后效果
				DialogUtil.getInstance().creatProgressDialog(context, "正在注册");
				// The jump flag and the register type use different codes: QQ "0"→"1", WeChat
				// "1"→"2", Weibo "2"→"0".
				if ("0".equals(strJumpFlg)) {// qq
					registerAction("1");
				} else if ("1".equals(strJumpFlg)) {// 微信
					registerAction("2");
				} else if ("2".equals(strJumpFlg)) {// 新浪微博
					registerAction("0");
				}
			}
			
			break;
		case R.id.man_layout: // 男
			manClickAction();
			break;
		case R.id.female_layout: // 女
			femaleClickAction();
			break;
		case R.id.show_gps:
			setLocation();
			break;

		default:
			break;
		}
	}

	/** 当走到onResume()时，说明界面焦点已经回到本界面来，就要检查本界面数据，并更新。当从其他界面跳回时都会只调用onResume() **/
	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
		// Applies a picked image: shows it rounded, writes it to a temp file under a fresh UUID
		// name for uploadUserIcon, then clears both static slots so the next resume does not apply
		// it again.
		if (uBitmap != null) {
			Bitmap bitmap = ImageUtils.getRoundedCornerBitmap(uBitmap);
			user_icon.setImageBitmap(bitmap);
			String imageFileName = UUID.randomUUID().toString();
			userHeadImgPath = ConstantUtil.CAMARE_PATH + imageFileName;
			CropUtil.makeTempFile(uBitmap, imageFileName, 100);
			uBitmap = null;
			HostEventsActivity.uBitmap = null;
		}

	}

	/** 注册 */
	private void registerAction(String strRegeisterType) {
		try {
			AsyncHttpClient client = new AsyncHttpClient();

			if ("0".equals(strRegeisterType)) {// 新浪微博
				// A stored Weibo uid of 0 means no saved uid, so strUid and strDeviceId are left
				// out.
				if (AccessTokenKeeper.readUid(context) != 0) {
					regParams.put("strUid", String.valueOf(AccessTokenKeeper.readUid(context)));
					regParams.put("strDeviceId", AccessTokenKeeper.readToken(context));
				}
			} else if ("2".equals(strRegeisterType)) {// 微信
				regParams.put("strUid", SharePreferenceUtil.getWeiChatOpenId(context));
			} else {// QQ注册
				regParams.put("strUid", SharePreferenceUtil.getQQOpenId(context));
				regParams.put("strDeviceId", SharePreferenceUtil.getQQAccessToken(context));
			}

			// 所在地
			String curCity = SharePreferenceUtil.getMycity(context);
			// Trims only a trailing "市" and leaves null, empty and "未知" unchanged. For example
			// "北京市" becomes "北京".
			if (curCity != null && !"".equals(curCity) && !"未知".equals(curCity)) {
				if (curCity.endsWith("市")) {
					curCity = curCity.substring(0, curCity.length() - 1);
				}
			}

			regParams.put("strCity", curCity);

			// Set by putRegisterTime in registerBySinaUidNotExist; QQ and WeChat flows read
			// whatever was stored earlier.
			String strRndNum = SharePreferenceUtil.getRegisterTime();

			regParams.put("strRndNum", strRndNum);
			String strWbObjFlag;
			if ("0".equals(strRegeisterType)) {// 新浪微博
				regParams.put("strWbObj", "0");
				strWbObjFlag = "0";
			} else if ("2".equals(strRegeisterType)) {
				regParams.put("strWbObj", "7"); // 微信
				strWbObjFlag = "7";
			} else {
				regParams.put("strWbObj", "1"); // QQ
				strWbObjFlag = "1";
			}

			regParams.put("strPhoneType", "0");

			regParams.put("sPa0", SharePreferenceUtil.getMobileUuid(mContext));

			// The sign is computed from the same sex, name, source flag and city that are put into
			// regParams, so changing any of them before posting would change what the sign covers.
			HashMap<String, String> mapMd5 = SportQApi_Encryption.getParamsMd5Register(regParams.getValue("strSex"), regParams.getValue("strUserName"), strWbObjFlag, curCity);
			String strSecurity = SportQApi_Encryption.getStrSecurity(mapMd5);
			regParams.put("sign", strSecurity);
			
			client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.NEW_REGISITER), regParams, new RegisterHandler(FunctionOfUrl.Function.NEW_REGISITER, regParams) {
				@Override
				public void setResult(RegisterHandler.RegisterResult registerResult) {
					saveUserInfo(registerResult, strRegeisterType);
				}

				@Override
				public void onFailure(Throwable arg0) {
					DialogUtil.getInstance().closeDialog();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 保存用户信息 */
	private void saveUserInfo(RegisterHandler.RegisterResult result, String strRegeisterType) {
		try {
			if (result != null) {
				UserInfoEntiy entity = result.getUserInfoEntity();

				if (entity != null) {// 保存用户登录信息
					UserInfoDB infoDB = new UserInfoDB(context);
					// Drops the existing table so only the newly registered user is stored.
					infoDB.isExistAndDelTab("user_info");
					String atFlag = entity.getAtFlg();
					if (atFlag != null && "1".equals(atFlag)) {
						if (entity.getLength() != null) {
							// Marks the account by appending to length. For example length "170"
							// with atFlg "1" becomes "170atFlag1", and a null length becomes
							// "atFlag1".
							entity.setLength(entity.getLength() + "atFlag" + atFlag);
						} else {
							entity.setLength("atFlag" + atFlag);
						}
					}
					infoDB.insertUserInfo(entity);
					SportQApplication.getInstance().setUserInfoEntiy(entity);
					SportQApplication.getInstance().setUserID(entity.getUserId());
					SportQApplication.password = entity.getPassword();
					editor.putString("userid", entity.getUserId());
					editor.putString("password", entity.getPassword());
					editor.putString("userName", entity.getUserName());
					editor.putString("mailAddress", entity.getMailAddress());
					editor.putString("sex", entity.getSex());
					editor.putString("thumburl", entity.getThumburl());
					editor.putString("websocket", entity.getStrWSAddress());
					editor.commit();

					if (context != null) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!TextUtils.isEmpty(SportQApplication.getInstance().getUserID())) {
									SportQApplication.getInstance().registerPush();
								}
							}
						});
					}

					String strMail = entity.getMailAddress();
					// Accounts with no mail address fall back to the user id as the stored login
					// key.
					if (StringUtils.isNull(strMail)) {
						strMail = entity.getUserId();
					}
					SharePreferenceUtil.putMail(mContext, strMail);// 保存邮箱或者手机号码或者用户ID 统一转化为手机或者邮箱登录
					SharePreferenceUtil.putRegisterType(context, entity.getRegisterType());

					if ("1".equals(strRegeisterType)) {
						SharePreferenceUtil.putQQOpenId(context, entity.getSqqUid());
					} else if ("2".equals(strRegeisterType)) {
						SharePreferenceUtil.putWeiChatOpenId(context, entity.getWxUid());
					} else {
						SharePreferenceUtil.putWeiboUid(context, entity.getStrUID());
					}

					// With an avatar URL the dialog stays open until getUserIconBitmap and
					// uploadUserIcon finish; without one, the flow jumps on at once.
					if (sinaUserPhotoUrl != null && !"".equals(sinaUserPhotoUrl)) {
						getUserIconBitmap();
					} else {
						DialogUtil.getInstance().closeDialog();
						jumpChoLikeSptListActivity();
					}
				} else {
					DialogUtil.getInstance().closeDialog();
					ToastConstantUtil.makeToast(context, context.getResources().getString(R.string.MSG_Q0015));
				}

				// The download count and the "p.c.reg" collection event run whenever a result is
				// returned, even when its entity is null. The codes are Weibo 3, QQ 4, WeChat 2,
				// anything else 1.
				SportQUserDownLoadAPi.getInstance(context).userDownLoadNum(SharePreferenceUtil.getMobileUuid(mContext));// 统计用户下载量

				LogUtils.setBuf(null);

				if ("0".equals(strRegeisterType)) {// 点击sina微博注册用户登录
					InformationCollectionUtils.readyStrToCollent("p.c.reg", "3");
				} else if ("1".equals(strRegeisterType))// 点击QQ注册用户登录
					InformationCollectionUtils.readyStrToCollent("p.c.reg", "4");
				else if ("2".equals(strRegeisterType))// 点击微信登录逻辑
					InformationCollectionUtils.readyStrToCollent("p.c.reg", "2");
				else// 用户名、邮箱、用户ID登录
					InformationCollectionUtils.readyStrToCollent("p.c.reg", "1");

			} else {
				DialogUtil.getInstance().closeDialog();
				ToastConstantUtil.makeToast(context, context.getResources().getString(R.string.MSG_Q0015));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取第三方头像并上传
	private void getUserIconBitmap() {
		BitmapCache.getInstance().getSingletonImage(sinaUserPhotoUrl, 1, new QueueCallback() {
			
			@Override
			public void onResponse(Object response) {
				if (response != null) {
					saveImgToAlbum((Bitmap)response);
					uploadUserIcon();
				}
			}
			
			@Override
			public void onErrorResponse() {
				DialogUtil.getInstance().closeDialog();
				jumpChoLikeSptListActivity();
			}
		});	
	}

	private void saveImgToAlbum(Bitmap bitmap) {
		if (bitmap != null) {
			String imageFileName = UUID.randomUUID().toString();
			userHeadImgPath = ConstantUtil.CAMARE_PATH + imageFileName;
			// Overwrites userHeadImgPath, so the downloaded avatar replaces any image picked from
			// the album.
			CropUtil.makeTempFile(bitmap, imageFileName, 40);
		}
	}

	// 上传用户头像
	private void uploadUserIcon() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put("entUserInfo.userId", SportQApplication.getInstance().getUserID());

		// With no path the request is posted without a file part; if the file cannot be opened,
		// nothing is posted.
		if (!"".equals(userHeadImgPath) && userHeadImgPath != null) {
			fileUserHeadImg = new File(userHeadImgPath);
			try {
				params.put("fileUserHeadImg", fileUserHeadImg);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}
		}
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CHANGEBG), params, new ResetInfoHandler() {
			@Override
			public void setResult(ResetInfoHandler.ResetInfoResult resetInfoResult) {
				UserInfoEntiy entity = resetInfoResult.getEntity();
				if (entity != null) {
					String url = entity.getLargeurl();
					if (url != null && !"".equals(url)) {
						SportQApplication.getInstance().getUserInfoEntiy().setThumburl(url);

						userInfoDB.updateImgs(SportQApplication.getInstance().getUserInfoEntiy().getLargeurl(), SportQApplication.getInstance().getUserInfoEntiy()
								.getImageurl(), entity.getLargeurl(), SportQApplication.getInstance().getUserID());
					}
				}
				DialogUtil.getInstance().closeDialog();
				jumpChoLikeSptListActivity();
			}

			@Override
			public void onFailure(Throwable arg0) {
				DialogUtil.getInstance().closeDialog();
				jumpChoLikeSptListActivity();
			}
		});
	}

	/** 跳转到爱好选择页面 */
	private void jumpChoLikeSptListActivity() {
		Intent nextIntent = new Intent(context, ChooseSportOfLikeActivity.class);
		nextIntent.putExtra("jump.flg", "register");
		nextIntent.putExtra("choise.flg", 2);
		context.startActivity(nextIntent);
		if (SportQApplication.loginOrRegisiterChoiseActivity != null) {
			SportQApplication.loginOrRegisiterChoiseActivity.finish();
			SportQApplication.loginOrRegisiterChoiseActivity = null;
			RegisterDialog.getInstance(mContext).clear();
		}
		if (SportQApplication.manageActivity != null) {
			SportQApplication.manageActivity.finish();
			SportQApplication.manageActivity = null;
		}
		((Activity) context).finish();
		((Activity) context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	private void userIconClickAction() {
		// Two choices, pick an image or cancel, delivered to onClick(DialogInterface, int) below.
		MyAlertDialog my = new MyAlertDialog(this, getResources().getString(R.string.please_chooose), new String[] { "选择头像", getResources().getString(R.string.per_info_cancel) }, this);
		my.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		switch (which) {// 选择器
		case 0:
			// All three static image slots are cleared first, so the image that comes back in
			// onResume can only be the one picked now.
			uBitmap = null;
			HostEventsActivity.uBitmap = null;
			RegisterFirstSteps.uBitmap = null;
			Intent intent = new Intent(mContext, ChoiseAlbumImage.class);
			intent.putExtra("jump.flg", "register.event");
			startActivity(intent);
			overridePendingTransition(R.anim.choise_img_roll_up, 0);
			dialog.dismiss();
			break;
		case 1:
			break;
		case 2:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void initLayout() {
		// Called from onCreate and again from QQBindListener after a fresh QQ login, so each call
		// restarts the location lookup and the profile fetch under a new progress dialog.
		setLocation();
		DialogUtil.getInstance().creatProgressDialog(context, "正在获取个人信息");

		if ("0".equals(strJumpFlg)) {// QQ
			registerByQQIdNotExist();
		} else if ("1".equals(strJumpFlg)) {// 微信
			registerByWeiChatIdNotExist();
		} else if ("2".equals(strJumpFlg)) {// 新浪微博
			registerBySinaUidNotExist();
		}
	}

	/** qq登录不存在时获取qq上用户相关信息 */
	private void registerByQQIdNotExist() {
		if (mInfo != null) {
			mInfo.getUserInfo(new IUiListener() {
				@Override
				public void onError(UiError arg0) {

				}

				@Override
				public void onComplete(final Object arg0) {

					try {
						JSONObject jsonObject = JSONObjectInstrumentation.init(arg0.toString());
						String userName = jsonObject.getString("nickname");
						if (!StringUtils.isNull(userName)) {
							userName = userName.replace("\r", "").replace("\n", "");
						}
						regParams.put("strUserName", userName);
						regParams.put("strNm", userName);

						String strUserSex = jsonObject.optString("gender");
						if ("男".equals(strUserSex)) {
							strUserSex = "0";
						} else if ("女".equals(strUserSex)) {
							strUserSex = "1";
						} else {
							strUserSex = "2";
						}

						regParams.put("strSex", strUserSex);

						String avatar_large = jsonObject.optString("figureurl_qq_2");
						if (StringUtils.isNull(avatar_large)) {
							avatar_large = jsonObject.optString("figureurl_qq_1");
						}
						sinaUserPhotoUrl = avatar_large;

						Message msg = new Message();
						msg.what = 1;
						jumpHandler.sendMessage(msg);

					} catch (Exception e) {
						// A parse failure, such as a response without "nickname", starts a new QQ
						// login; QQBindListener then saves the new openid and token and calls
						// initLayout again.
						DialogUtil.getInstance().closeDialog();
						IUiListener listener = new QQBindListener();
						mQQAuth.login((Activity)mContext,"all",listener);
					}
				}

				@Override
				public void onCancel() {

				}
			});
		}
	}

	/** 微信获取用户基本的信息 */
	private void registerByWeiChatIdNotExist() {

		// Loads the WeChat profile. The message to jumpHandler is sent even if parsing fails
		// partway, so the form shows whatever fields were already stored.
		SportQTriparApi.getInstance(context).getWeiChatUserInfo(new SportQApiCallBack.GetWeiChatUserInfoListener() {

			@Override
			public void reqSuccess(JSONObject jsonObject) {
				try {
					String userName = jsonObject.getString("nickname");
					if (!StringUtils.isNull(userName)) {
						userName = userName.replace("\r", "").replace("\n", "");
					}
					regParams.put("strUserName", userName);
					regParams.put("strNm", userName);

					/**
					 * sex 用户的性别，值为1时是男性，值为2时是女性，值为0时是未知
					 */
					String strUserSex = String.valueOf(jsonObject.optString("sex"));
					if ("1".equals(strUserSex)) {
						strUserSex = "0"; // 男
					} else if ("2".equals(strUserSex)) {
						strUserSex = "1"; // 女
					} else { // 未知
						strUserSex = "2";
					}

					regParams.put("strSex", strUserSex);

					String avatar_large = jsonObject.optString("headimgurl");
					sinaUserPhotoUrl = avatar_large;	
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = 1;
				jumpHandler.sendMessage(msg);
			}

			@Override
			public void reqFail() {
			}
		});
	}

	/** 微博账号未注册时 获取用户信息 */
	private void registerBySinaUidNotExist() {
		// Stores the register time that registerAction later sends as strRndNum.
		SharePreferenceUtil.putRegisterTime();
		Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(context);
		if (!StringUtils.isNull(token.getToken())) {
			// The follow request is sent only for a non-empty, unexpired token; the profile is
			// fetched either way.
			if (token.getExpiresTime() > System.currentTimeMillis()) {
				FriendshipsAPI friendshipsAPI = new FriendshipsAPI(mContext, "YOUR_WEIBO_APP_KEY", token);
				friendshipsAPI.create(2800326645L, "ExampleSport", new RequestListener() {
					@Override
					public void onComplete(String arg0) {

					}
					@Override
					public void onWeiboException(WeiboException arg0) {
						ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该新浪微博帐号已被绑定");
					}
				});
			}
		}
		getSinaUserInfo();
	}

	/** 根据微博获取用户详细信息 */
	private void getSinaUserInfo() {
		try {
			Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(context);
			UsersAPI userApi = new UsersAPI(RegisterActivity.this, "YOUR_WEIBO_APP_KEY", token);
			userApi.show(Long.valueOf(AccessTokenKeeper.readUid(context)), new RequestListener() {
				@Override
				public void onComplete(String response) {
					JSONObject obj = null;
					try {
						obj = JSONObjectInstrumentation.init(response);
					} catch (Exception e) {
						e.printStackTrace();
					}
					String userName = obj.optString("screen_name");

					if (!StringUtils.isNull(userName)) {
						userName = userName.replace("\r", "").replace("\n", "");
					}
					regParams.put("strUserName", userName);
					regParams.put("strNm", userName);

					String strUserSex = obj.optString("gender");
					if ("m".equals(strUserSex)) {
						strUserSex = "0"; // 男
					} else if ("f".equals(strUserSex)) {
						strUserSex = "1"; // 女
					} else { // 未知
						strUserSex = "2";
					}

					regParams.put("strSex", strUserSex);

					String avatar_large = obj.optString("avatar_large");
					sinaUserPhotoUrl = avatar_large;

					Message msg = new Message();
					msg.what = 1;
					jumpHandler.sendMessage(msg);
					getUserSinaUids();
				}

				@Override
				public void onWeiboException(WeiboException arg0) {
					ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该新浪微博帐号已被绑定");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获取sina用户好友列表id */
	private void getUserSinaUids() {
		// The raw friend-id response is cached under the uid plus "friendsIds". A cache hit skips
		// the network request; otherwise up to 200 ids from cursor 0 are requested and the
		// response is cached.
		String strCache = ConfigCache.getUrlCache(AccessTokenKeeper.readUid(context) + "friendsIds", FunctionOfUrl.Function.WELOGIN, AccessTokenKeeper.readUid(context) + "friendsIds");
		Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(context);
		if (strCache != null) {
			getFriendsIds(strCache);
		} else {
			FriendshipsAPI friendshipsAPI = new FriendshipsAPI(mContext, "YOUR_WEIBO_APP_KEY", token);
			friendshipsAPI.friendsIds(AccessTokenKeeper.readUid(context), 200, 0, new RequestListener() {
				@Override
				public void onComplete(String response) {
					ConfigCache.setUrlCache(response, AccessTokenKeeper.readUid(context) + "friendsIds");
					getFriendsIds(response);
				}

				@Override
				public void onWeiboException(WeiboException arg0) {
					ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该新浪微博帐号已被绑定");
				}
			});
		}
	}

	/**
	 * 获取好友id列表
	 * 
	 * @param response
	 */
	private void getFriendsIds(String response) {
		try {
			JSONObject obj = JSONObjectInstrumentation.init(response);
			JSONArray jsonArray = obj.getJSONArray("ids");
			if (jsonArray != null) {
				String uids = !(jsonArray instanceof JSONArray) ? jsonArray.toString() : JSONArrayInstrumentation.toString(jsonArray);
				uids = uids.replace("[", "");
				uids = uids.replace("]", "");
				try {
					if (!TextUtils.isEmpty(uids)) {
						String strUserFriendUids = uids;
						SharePreferenceUtil.putweiBoUserId(context, strUserFriendUids);
						if (strUserFriendUids != null && !"".equals(strUserFriendUids)) {
							regParams.put("strSinaFriendUid", strUserFriendUids);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Selects male and highlights its option. The tip dialog opens only while the shared click
	 * flag is clear, and the finally resets the flag even when a step throws. femaleClickAction
	 * mirrors this with the colours swapped and userSex "1".
	 */
	private void manClickAction() {
		try {
			userSex = "0";
			man_layout.setBackgroundColor(getResources().getColor(R.color.text_color_s));
			man_icon.setTextColor(context.getResources().getColor(R.color.white));
			man_text.setTextColor(getResources().getColor(R.color.white));

			female_layout.setBackgroundColor(getResources().getColor(R.color.white));
			female_icon.setTextColor(context.getResources().getColor(R.color.register_hint_color));
			female_text.setTextColor(getResources().getColor(R.color.register_hint_color));
			
			if (!CheckClickUtil.getInstance().clickFLg) { // 非点击状态
				CheckClickUtil.getInstance().clickFLg = true;
				createTipDialog(getResources().getString(R.string.MSG_Q0001));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		}
	}

	private void femaleClickAction() {
		try {
			userSex = "1";
			female_layout.setBackgroundColor(getResources().getColor(R.color.text_color_s));
			female_icon.setTextColor(getResources().getColor(R.color.white));
			female_text.setTextColor(getResources().getColor(R.color.white));

			man_layout.setBackgroundColor(getResources().getColor(R.color.white));
			man_icon.setTextColor(getResources().getColor(R.color.register_hint_color));
			man_text.setTextColor(getResources().getColor(R.color.register_hint_color));
			
			if (!CheckClickUtil.getInstance().clickFLg) { // 非点击状态
				CheckClickUtil.getInstance().clickFLg = true;
				createTipDialog(getResources().getString(R.string.MSG_Q0001));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		}
	}

	private void initControl() {

		// Builds the toolbar; the right button's click comes to onClick as
		// mecool_toolbar_rightbtn.
		Toolbar tool = new Toolbar(this);
		tool.setToolbarCentreText("注册新用户");
		tool.setLeftImage(R.drawable.sport_tool_left);
		tool.left_btn.setOnClickListener(this);
		
		RelativeLayout succ = (RelativeLayout) findViewById(R.id.mecool_toolbar_rightbtn);
		nextBtn = (TextView) findViewById(R.id.pub_eve_btn);
		nextBtn.setText("下一步");
		nextBtn.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
		// Next starts disabled; jumpHandler or the name watcher enables it.
		nextBtn.setTag("invisible");
		nextBtn.setVisibility(View.VISIBLE);
		nextBtn.setTextSize(14.0f);
		nextBtn.setPadding(OtherToolsUtil.dip2px(mContext, 10), 0, OtherToolsUtil.dip2px(mContext, 10), 0);
		TextView mBtnSucc = (TextView) findViewById(R.id.success_btn);
		mBtnSucc.setVisibility(View.GONE);
		TextView mBtnImg = (TextView) findViewById(R.id.mecool_toolbar_rightbtn_bg);
		mBtnImg.setVisibility(View.GONE);
		succ.setOnClickListener(this);
		
		if (getIntent() != null) {
			strJumpFlg = getIntent().getStringExtra("jump.flg");
		}
		// mInfo is built from the QQ token here, so registerByQQIdNotExist can use it in
		// initLayout.
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		mInfo = new UserInfo(context, mQQAuth.getQQToken());
		sharedPrefrences = SharePreferenceUtil.getUserPerference(context);
		editor = sharedPrefrences.edit();
		location = (TextView) findViewById(R.id.location);
		user_icon = (MainImageView) findViewById(R.id.user_icon);
		user_icon.setOnClickListener(this);
		man_layout = (RelativeLayout) findViewById(R.id.man_layout);
		man_layout.setOnClickListener(this);
		input_user_name = (EditText) findViewById(R.id.input_user_name);
		female_layout = (RelativeLayout) findViewById(R.id.female_layout);
		female_layout.setOnClickListener(this);
		location_layout = (RelativeLayout) findViewById(R.id.location_layout);
		location_layout.setOnClickListener(this);
		show_gps = (ImageView) findViewById(R.id.show_gps);
		show_gps.setOnClickListener(this);
		operate_icon = (ProgressWheel) findViewById(R.id.operate_icon);
		operate_icon.spin();
		upload_hint = (TextView) findViewById(R.id.upload_hint);
		upload_hint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		man_icon = (TextView) findViewById(R.id.man_icon);
		man_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		man_icon.setText(String.valueOf(SportQApplication.charArry[80]));
		man_text = (TextView) findViewById(R.id.man_text);

		female_icon = (TextView) findViewById(R.id.female_icon);
		female_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		female_icon.setText(String.valueOf(SportQApplication.charArry[81]));
		female_text = (TextView) findViewById(R.id.female_text);

		verification_help_hitns02 = (TextView) findViewById(R.id.verification_help_hitns02);
		verification_help_hitns02.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		verification_help_hitns02.setOnClickListener(this);// 条款

		input_user_name.addTextChangedListener(new TextWatcher() {

			// Records the new length so afterTextChanged can decide; Next is enabled only when the
			// name is non-empty and a sex has been chosen.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				inputTextLength = s.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (inputTextLength > 0) {
					if (StringUtils.isNull(userSex)) {
						nextBtn.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
						nextBtn.setTag("invisible");
					} else {// 设置为可用
						nextBtn.setTextColor(mContext.getResources().getColor(R.color.white));
						nextBtn.setTag("visible");
					}
				} else {
					nextBtn.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
					nextBtn.setTag("invisible");
				}

			}
		});
	}

	private void setLocation() {
		// The spinner replaces the GPS icon until a location is reported.
		operate_icon.setVisibility(View.VISIBLE);
		show_gps.setVisibility(View.INVISIBLE);
		SportQApplication.getInstance().gpsLocationStart(new GpsLocationListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onReceiveLocation() {

				// Every "市" and "区" is removed, not just a trailing one. The stored district is
				// emptied once it has been read.
				String currentCity = SharePreferenceUtil.getMycity(mContext);
				currentCity = currentCity.replace("市", "");

				// For example city "杭州市" with district "西湖区" shows "杭州 西湖".
				String district = SharePreferenceUtil.getDistrict(mContext);
				district = district.replace("区", "");
				SharePreferenceUtil.putDistrict(mContext, "");

				if (!StringUtils.isNull(currentCity)) {
					location.setText(currentCity + " " + district);
					show_gps.setImageResource(R.drawable.location1);
				} else {
					location.setText("未知");
					show_gps.setImageResource(R.drawable.location);
					DialogUtil.registerDialog(mContext, new DialogUtil.onCallBackListener() {

						@Override
						public void onCallBack(DialogInterface dialog, int which) {
							Toast.makeText(mContext, "请开启GPS或连接网络", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivityForResult(intent, 0);
						}
					});
				}
				operate_icon.setVisibility(View.INVISIBLE);
				show_gps.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is used both for the province chooser and for location settings, so
		// either return applies ConstantUtil.TEMPAREA when it is non-empty. The result intent is
		// not read.
		if (requestCode == 0) {
			if (ConstantUtil.TEMPAREA != null && !"".equals(ConstantUtil.TEMPAREA)) {
				String strLocation = ConstantUtil.TEMPAREA;
				location.setText(strLocation);
			}
		}
	}
	
	/**
	 * Receives a fresh QQ login started after a failed profile parse. It stores openid and
	 * access_token and re-runs initLayout; on a parse error it clears both stored values. Cancel
	 * and error do nothing.
	 */
	class QQBindListener implements IUiListener {

		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object arg0) {

			try {
				// 登录返回的openid与access_token
				JSONObject jsonObject = JSONObjectInstrumentation.init(arg0.toString());
				String strOpenId = jsonObject.getString("openid");
				SharePreferenceUtil.putQQOpenId(mContext, strOpenId);
				String accessToken = jsonObject.getString("access_token");

				SharePreferenceUtil.putQQAccessToken(mContext, accessToken);
				
				initLayout();
			} catch (Exception e1) {
				e1.printStackTrace();
				SharePreferenceUtil.putQQOpenId(mContext, "");
				SharePreferenceUtil.putQQAccessToken(mContext, "");
			}
		}

		@Override
		public void onError(UiError arg0) {

		}
	}

}
