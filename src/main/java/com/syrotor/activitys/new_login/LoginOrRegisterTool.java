/*
 * Signs users in, either by password or through QQ, Weibo or WeChat, and then stores the returned
 * user profile in the database, preferences and application statics. One shared instance keeps a
 * static Context, set by the first getInstance call or by setmContext, which every method uses for
 * dialogs, toasts and preferences, and which it casts to Activity. Password login runs
 * loginAction, then checkFormat, then postSi_aw, then loginSuccess, which saves the user, notifies
 * the LoginSuccessListener and fetches the friend list. Each third-party path ends in
 * trilateralLoginAction and then trilateralRequestSuccess, which saves the account through
 * registerBySinaUidExist or opens registration. strLoginType, strOpenId and iWXOpenID persist
 * between calls so that later callbacks can pick a branch.
 */
package com.syrotor.activitys.new_login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.sport_guide.SportQGuide1_2;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQLoginFlowAPI;
import com.syrotor.db.UserInfoDB;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.GetUserFansRelsListHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.json.LoginHandler;
import com.syrotor.model.entity.FriendEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.RegularExpressionUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class LoginOrRegisterTool {

	/**
	 * User preferences read by loginAction; the static editor below is the one that loginSuccess
	 * and registerBySinaUidExist write through.
	 */
	private static SharedPreferences prefrences;
	private SharedPreferences sharedPrefrences;
	/**
	 * Reassigned by loginAction and by trilateralRequestSuccess, so one of those must run before
	 * the matching save method commits through it.
	 */
	private static SharedPreferences.Editor editor;
	/**
	 * Set only while null in getInstance, so later callers' contexts are ignored unless
	 * setmContext replaces it; it must be an Activity for the casts below.
	 */
	private static Context mContext;
	/**
	 * MD5pwd keeps the hash from the latest loginAction; strOpenId is the QQ openid, iWXOpenID the
	 * WeChat openid, and strLoginType "0" selects the confirm-dialog and registration branches.
	 */
	private String MD5pwd = "", strOpenId = null, iWXOpenID = null, strLoginType = null;
	private LoginSuccessListener listener;
	private QQAuth mQQAuth;
	private UserInfoDB infoDB;
	private MyFriendDaoImp myFriendDB;
	public SsoHandler mSsoHandler;
	private static LoginOrRegisterTool loginOrRegisiterTool = null;

	/**
	 * Creates the shared instance on first use; the context argument is stored only if none is
	 * held yet.
	 */
	public static LoginOrRegisterTool getInstance(Context mContext) {
		if (loginOrRegisiterTool == null) {
			synchronized (LoginOrRegisterTool.class) {
				loginOrRegisiterTool = new LoginOrRegisterTool();
			}
		}
		if (LoginOrRegisterTool.mContext == null) {
			LoginOrRegisterTool.mContext = mContext;
		}
		return loginOrRegisiterTool;
	}

	public void loginAction(final EditText login_name, final EditText login_password,
			LoginSuccessListener mListener) {
		listener = mListener;
		final String strUserName = login_name.getText().toString().trim();
		final String strPassWord = login_password.getText().toString();

		prefrences = SharePreferenceUtil.getUserPerference(mContext);
		editor = prefrences.edit();

		// If MD5 is unavailable, MD5pwd keeps its previous value, which starts as "".
		try {
			MD5pwd = EncryptUtil.MD5Encode(strPassWord);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		closeSoftWare(login_name);
		closeSoftWare(login_password);

		// checkFormat shows its own toast when it rejects input, so nothing further happens here
		// on failure.
		if (checkFormat(strUserName, strPassWord)) {
			if (CheckClickUtil.getInstance().checkNetwork()) {
				DialogUtil.getInstance().creatProgressDialog(mContext, "正在登录");
				// The plain-text password goes to postSi_aw; MD5pwd is only stored after a
				// successful reply.
				SportQLoginFlowAPI.getInstance(mContext).postSi_aw(strUserName, strPassWord,
						new SportQApiCallBack.LoginListener() {
							@Override
							public void reqSuccess(LoginHandler.LoginResult result) {
								loginSuccess(strUserName, result);
							}

							@Override
							public void reqFail() {
								if (listener != null) {
									listener.loginFail();
								}
							}
						});
			} else {
				ToastConstantUtil.showLongText(mContext, "网络连接不可用，请稍后重试");
			}
		}
	}

	/**
	 * Starts the QQ OAuth flow only when there is no valid session and no stored openid; otherwise
	 * it logs in straight away with the stored openid, which may be "" if the session alone is
	 * valid.
	 */
	public void qqBindLoginAction(String strMLoginType) {
		strLoginType = strMLoginType;
		strOpenId = SharePreferenceUtil.getQQOpenId(mContext);
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
		if (!mQQAuth.isSessionValid() && (strOpenId == null || "".equals(strOpenId))) {
			IUiListener listener = new QQBindListener();
			mQQAuth.login((Activity) mContext, "all", listener);
		} else {
			trilateralLoginAction(strOpenId, null);
		}
	}

	/**
	 * Token missing or expired leads to Weibo SSO authorization; a usable stored token leads to a
	 * direct login with both ids null, which marks the Weibo path.
	 */
	public void sinaLoginAction(String strMLoginType) {
		try {
			strLoginType = strMLoginType;
			Oauth2AccessToken mAccessToken = AccessTokenKeeper.readAccessToken(mContext);
			// clickFLg blocks a second tap while a request is being started, and is reset after
			// 300 through resetClickFlgValue.
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				// An expiry time equal to the current time already counts as expired.
				if (StringUtils.isEmpty(mAccessToken.getToken())
						|| mAccessToken.getExpiresTime() <= System.currentTimeMillis()) {
					AuthInfo mWeiboAuth = new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY", "http://www.fitness-app.example",
							"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
					mSsoHandler = new SsoHandler((Activity) mContext, mWeiboAuth);
					mSsoHandler.authorize(new AuthDialogListener());
				} else {
					trilateralLoginAction(null, null);
				}
			}
			// The reset runs whether or not this call got past the clickFLg guard.
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only sends the WeChat authorization request; the openid arrives outside this class, and
	 * weiChatLoginThread must be called once it is stored.
	 */
	public void weiChatLogin(String strMLoginType) {
		strLoginType = strMLoginType;
		if (!CheckClickUtil.getInstance().clickFLg) {
			CheckClickUtil.getInstance().clickFLg = true;
			// The shared WeChat API object is created and registered once, then reused from
			// SportQApplication.
			if (SportQApplication.wx_api == null) {
				SportQApplication.wx_api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
				SportQApplication.wx_api.registerApp("YOUR_WX_APP_ID");
			}
			if (!SportQApplication.wx_api.isWXAppInstalled()) {
				Toast.makeText(mContext, "未安装微信", Toast.LENGTH_LONG).show();
			} else {
				// sendReq is issued on a new thread rather than on the caller's thread.
				new Thread(new Runnable() {
					public void run() {
						SendAuth.Req req = new SendAuth.Req();
						req.scope = "snsapi_userinfo";
						req.state = "none";
						SportQApplication.wx_api.sendReq(req);
					}
				}).start();
				CheckClickUtil.getInstance().resetClickFlgValue(300);
			}
		}
	}

	/**
	 * Does nothing when no WeChat openid has been stored.
	 */
	public void weiChatLoginThread() {
		iWXOpenID = SharePreferenceUtil.getWeiChatOpenId(mContext);
		if (StringUtils.isNotEmpty(iWXOpenID)) {
			trilateralLoginAction(null, iWXOpenID);
		}
	}

	/**
	 * Weibo SSO callbacks: onComplete stores the token so the next sinaLoginAction skips
	 * authorization, then logs in; cancel does nothing and errors only toast.
	 */
	private class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
			trilateralLoginAction(null, null);
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(mContext, "认证失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * openid carries the QQ id and wx_openid the WeChat id, and both are null for Weibo; on
	 * failure only the progress dialog is closed.
	 */
	private void trilateralLoginAction(String openid, String wx_openid) {
		DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后...");
		SportQLoginFlowAPI.getInstance(mContext).postWbUserLogin(openid, wx_openid,
				new SportQApiCallBack.WeiBoLoginListener() {
					@Override
					public void reqSuccess(LoginHandler.LoginResult result) {
						if (result != null) {
							trilateralRequestSuccess(result);
						}
					}

					@Override
					public void reqFail() {
						DialogUtil.getInstance().closeDialog();
					}
				});
	}

	/**
	 * Handles the password-login reply; a non-SUCCESS result shows MSG_Q0017 and does not call the
	 * listener.
	 */
	private void loginSuccess(String strUserName, final JsonResult mResult) {
		LoginHandler.LoginResult loginResult = (LoginHandler.LoginResult) mResult;
		UserInfoEntiy userInfoEntity = null;
		DialogUtil.getInstance().closeDialog();
		infoDB = new UserInfoDB(mContext);
		if (loginResult != null && "SUCCESS".equals(loginResult.getResult())) {
			userInfoEntity = loginResult.getUserInfoEntity();
			if (userInfoEntity != null) {
				String uuid = SharePreferenceUtil.getMobileUuid(mContext);
				// The user_info table is handled before the new row is inserted, and the device
				// uuid falls back to "" when none is stored.
				infoDB.isExistAndDelTab("user_info");
				if (uuid == null) {
					uuid = "";
				}
				userInfoEntity.setUserDevice(uuid);

				// A non-null atFlg is appended to the length field, for example length "170" and
				// atFlg "1" give "170atFlag1", and a null length gives "atFlag1".
				String atFlag = userInfoEntity.getAtFlg();
				if (atFlag != null) {
					if (userInfoEntity.getLength() != null)
						userInfoEntity.setLength(userInfoEntity.getLength() + "atFlag" + atFlag);
					else
						userInfoEntity.setLength("atFlag" + atFlag);
				}
				infoDB.insertUserInfo(userInfoEntity);
				SportQApplication.getInstance().setUserInfoEntiy(userInfoEntity);
				SportQApplication.getInstance().setUserID(userInfoEntity.getUserId());

				// The application statics and preferences receive the MD5 hash, never the typed
				// password.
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

				editor.putString("sina.uid", userInfoEntity.getStrUID());//微博
				editor.putString("qq.uid", userInfoEntity.getQqOid());//qq
				editor.putString("renn.uid", userInfoEntity.getSrrUid());
				editor.putString("cd.uid", userInfoEntity.getCdUid());
				// commit writes synchronously, so the values are on disk before the push and
				// friend steps.
				editor.commit();

				SharePreferenceUtil.putCdUserId(mContext, userInfoEntity.getCdUid());
				// Push registration needs the user ID that setUserID stored above.
				if (!TextUtils.isEmpty(SportQApplication.getInstance().getUserID())) {
					SportQApplication.getInstance().registerPush();
				}
				String strMail = userInfoEntity.getMailAddress();
				// When the mail address is empty, the user ID is saved as the mail value instead.
				if(StringUtils.isEmpty(strMail)) strMail = userInfoEntity.getUserId();
				SharePreferenceUtil.putMail(mContext, strMail);
				SharePreferenceUtil.putRememberName(mContext, strUserName);//最后登录的用户名
				SharePreferenceUtil.putRegisterType(mContext, userInfoEntity.getRegisterType());
				SharePreferenceUtil.putWeiboUid(mContext, userInfoEntity.getStrUID());
				SharePreferenceUtil.putPhoneId(mContext, userInfoEntity.getPhoneUid());

				LogUtils.setBuf(null);
				InformationCollectionUtils.readyStrToCollent("p.c.dl");
				// Uses the user ID set above, so it must come after setUserID.
				getFriendListData();
				// Clears the log-off flag for the newly signed-in user.
				SharePreferenceUtil.putLogOffFLg(mContext, "");
				if (listener != null) {
					listener.loginSuccess();
				}
			}
		} else {
			ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0017));
		}
	}

	/**
	 * Handles three outcomes: SUCCESS with a user saves the account, a "-2" message leads to
	 * registration or a notice, and anything else toasts MSG_Q0017.
	 */
	private void trilateralRequestSuccess(final LoginHandler.LoginResult loginResult) {
		UserInfoEntiy userInfoEntity = null;
		DialogUtil.getInstance().closeDialog();
		final UserInfoDB infoDB = new UserInfoDB(mContext);

		if (loginResult != null && "SUCCESS".equals(loginResult.getResult())) {
			if (loginResult.getUserInfoEntity() != null) {
				// For type "0" the user must confirm in loginAffirm("0") before anything is saved,
				// and cancelling does nothing; other types save at once.
				if ("0".equals(strLoginType)) {
					LoginFlowDialog.getInstance(mContext).loginAffirm("0", false,
							new LoginFlowDialog.OnLoginClickListener() {

						@Override
						public void onConfirm() {
							// The editor is set here because registerBySinaUidExist writes through
							// the shared static editor.
							sharedPrefrences = SharePreferenceUtil.getUserPerference(mContext);
							editor = sharedPrefrences.edit();
							UserInfoEntiy userInfoEntity = loginResult.getUserInfoEntity();
							registerBySinaUidExist(userInfoEntity, infoDB);
						}

						@Override
						public void onCacel() {

						}
					});
				} else {
					sharedPrefrences = SharePreferenceUtil.getUserPerference(mContext);
					editor = sharedPrefrences.edit();
					userInfoEntity = loginResult.getUserInfoEntity();
					registerBySinaUidExist(userInfoEntity, infoDB);
				}
			}
		} else if (loginResult != null && "-2".equals(loginResult.getMessage())) {
			if ("0".equals(strLoginType)) {
				String strJumpFlg = "2";
				// jump.flg is "0" for a QQ openid, "1" for a WeChat openid and "2" otherwise; QQ
				// is checked first, so strOpenId "" with iWXOpenID "abc" gives "1".
				if (StringUtils.isNotEmpty(strOpenId)) {
					strJumpFlg = "0";
				} else if (StringUtils.isNotEmpty(iWXOpenID)) {
					strJumpFlg = "1";
				} else {
					strJumpFlg = "2";
				}
				Intent intent = new Intent(mContext, RegisterActivity.class);
				intent.putExtra("jump.flg", strJumpFlg);
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
			} else {
				LoginFlowDialog.getInstance(mContext).loginAffirm("1", false, null);
			}
		} else {
			ToastConstantUtil.makeToast(mContext, mContext.getResources().getString(R.string.MSG_Q0017));
		}
	}

	/**
	 * Saves a third-party account for every successful path through trilateralRequestSuccess; any
	 * exception stops the remaining steps and is only printed.
	 */
	private void registerBySinaUidExist(UserInfoEntiy userInfoEntity, UserInfoDB infoDB) {
		try {
			String strMail = userInfoEntity.getMailAddress();
			if(StringUtils.isEmpty(strMail)) strMail = userInfoEntity.getUserId();
			SharePreferenceUtil.putMail(mContext, strMail);
			String uuid = SharePreferenceUtil.getMobileUuid(mContext);
			infoDB.isExistAndDelTab("user_info");
			if (uuid == null) {
				uuid = "";
			}
			userInfoEntity.setUserDevice(uuid);

			String atFlag = userInfoEntity.getAtFlg();
			// Unlike loginSuccess, the flag is appended to the length field only when atFlg is
			// "1".
			if (atFlag != null && "1".equals(atFlag)) {
				if (userInfoEntity.getLength() != null)
					userInfoEntity.setLength(userInfoEntity.getLength()
							+ "atFlag" + atFlag);
				else
					userInfoEntity.setLength("atFlag" + atFlag);
			}
			infoDB.insertUserInfo(userInfoEntity);
			SharePreferenceUtil.putRegisterType(mContext, userInfoEntity.getRegisterType());
			SharePreferenceUtil.putWeiboUid(mContext, userInfoEntity.getStrUID());// 保存唯一编号
			SportQApplication.getInstance().setUserInfoEntiy(userInfoEntity);
			SportQApplication.getInstance().setUserID(userInfoEntity.getUserId());
			// The password stored here comes from the server's user entity, not from MD5pwd.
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

			SharePreferenceUtil.putWeiChatOpenId(mContext, userInfoEntity.getWxUid());
			SharePreferenceUtil.putPhoneId(mContext, userInfoEntity.getPhoneUid());
			SharePreferenceUtil.putCdUserId(mContext, userInfoEntity.getCdUid());

			// registerPush is posted to the UI thread of the Activity context.
			if(mContext != null){
				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(SportQApplication.getInstance().getUserID())) {
							SportQApplication.getInstance().registerPush();
						}
					}
				});
			}

			getFriendListData();
			DialogUtil.getInstance().closeDialog();
			String strNewVersionFlg = SharePreferenceUtil
					.getNewVersionGuide(mContext);
			// A visFlag of "1" becomes "2" once a real account is saved.
			String youKe = SportQApplication.visFlag;
			if (youKe != null && "1".equals(youKe)) {
				SportQApplication.visFlag = "2";
			}
			if(mContext != null){
				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(SportQApplication.getInstance().getUserID())) {
							SportQApplication.getInstance().registerPush();
						}
					}
				});
			}

			LogUtils.setBuf(null);
			InformationCollectionUtils.readyStrToCollent("p.c.dl");

			// An empty guide flag means the first run of this version: the flag is set to
			// "have.been.jump" and the guide is shown; otherwise the main navigation opens.
			if ((strNewVersionFlg != null) && !"".equals(strNewVersionFlg)) {
				jumpActivity(mContext, ManageNavActivity.class, false);
			} else {
				// 首次进入新版本时先显示引导页
				SharePreferenceUtil.putNewVersionGuide(mContext, "have.been.jump");
				jumpActivity(mContext, SportQGuide1_2.class, false);
			}
			// Finishing the login screens and nulling their static references keeps a later login
			// from finishing them again; RegisterDialog is cleared along with the choice screen.
			if (SportQApplication.loginActivity != null) {
				SportQApplication.loginActivity.finish();
				SportQApplication.loginActivity = null;
			}
			if (SportQApplication.loginOrRegisiterChoiseActivity != null) {
				SportQApplication.loginOrRegisiterChoiseActivity.finish();
				SportQApplication.loginOrRegisiterChoiseActivity = null;
				RegisterDialog.getInstance(mContext).clear();
			}
			// 结束相关activity
			if (SportQApplication.manageActivity != null)
				SportQApplication.manageActivity.finish();
			if (SportQApplication.mainSptImgPreview != null)
				SportQApplication.mainSptImgPreview.finish();
			if (SportQApplication.sportInfoActivity != null)
				SportQApplication.sportInfoActivity.finish();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Posts the user ID with strFlag "2" to the fans-relations URL; a failure is ignored.
	 */
	private void getFriendListData() {

		AsyncHttpClient client = new AsyncHttpClient();

		RequestParams params = new RequestParams();
		params.put("strUserId", SportQApplication.getInstance().getUserID());
		params.put("strFlag", "2");
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETUSERFANSRELS), params,
				new GetUserFansRelsListHandler() {
					@Override
					public void onFailure(Throwable error) {

					}

					@Override
					public void setResult(final GetUserFansRelsListHandler.FriendDataResult friendDataResult) {
						// On a background thread, after a 100 ms sleep, a SUCCESS reply first
						// deletes the stored friends flagged "2", so an empty list still clears
						// them.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(100);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (friendDataResult != null
										&& "SUCCESS".equals(friendDataResult.getResult())) {

									myFriendDB =  DaoSession.getInstance().getMyfriendDao();

									myFriendDB.delFriWithStrangerflag01("2");

									ArrayList<FriendEntity> friendEntities = friendDataResult
											.getFriendDataEntities();
									if (friendEntities != null && friendEntities.size() > 0) {
										// Every returned entry is tagged with friendtype "2"
										// before the bulk insert, matching the delete above.
										for (int i = 0; i < friendEntities.size(); i++) {
											friendEntities
													.get(i)
													.setFriendtype("2");
										}
										myFriendDB.insertsnsDict(friendEntities);
									}
								}
							}
						}).start();
					}
				});
	}

	/**
	 * Only the password login in loginAction reports through this listener.
	 */
	interface LoginSuccessListener {
		public void loginSuccess();

		public void loginFail();
	}

	/**
	 * QQ OAuth callbacks: the openid and access_token are stored, then the login is posted to a
	 * Handler bound to the calling thread's looper.
	 */
	class QQBindListener implements IUiListener {

		@Override
		public void onComplete(Object arg0) {
			try {
				JSONObject jsonObject = new JSONObject(arg0.toString());
				// strOpenId is set before the login so that a "-2" reply yields jump.flg "0".
				strOpenId = jsonObject.getString("openid");
				SharePreferenceUtil.putQQOpenId(mContext, strOpenId);
				final String accessToken = jsonObject.getString("access_token");
				SharePreferenceUtil.putQQAccessToken(mContext, accessToken);
				Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						trilateralLoginAction(strOpenId, null);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure clears both stored values, so the next qqBindLoginAction starts
				// a fresh authorization when the session is also invalid.
				SharePreferenceUtil.putQQOpenId(mContext, "");
				SharePreferenceUtil.putQQAccessToken(mContext, "");
			}
		}

		@Override
		public void onError(UiError arg0) {

		}

		@Override
		public void onCancel() {

		}
	}

	/**
	 * Checks run in this order: empty name (MSG_Q0083), name neither numeric nor an email
	 * (MSG_Q0002), empty password (MSG_Q0005), shorter than 6 (MSG_Q0004), longer than 16
	 * (MSG_Q0370).
	 */
	private boolean checkFormat(String strUserName, String strPassWord) {
		if (!TextUtils.isEmpty(strUserName)) {
			if (RegularExpressionUtil.isNumeric(strUserName)
					|| RegularExpressionUtil.emailFormat(strUserName)) {
				if (!TextUtils.isEmpty(strPassWord)) {
					// The password is not trimmed, so spaces count toward the length: 5 characters
					// fail, 6 to 16 pass, and 17 fail.
					if (strPassWord.length() < 6) {
						ToastConstantUtil.makeToast(mContext, mContext
								.getResources().getString(R.string.MSG_Q0004));
						return false;
					} else if (strPassWord.length() > 16) {
						ToastConstantUtil.makeToast(mContext, mContext
								.getResources().getString(R.string.MSG_Q0370));
						return false;
					}
				} else {
					ToastConstantUtil.makeToast(mContext, mContext
							.getResources().getString(R.string.MSG_Q0005));
					return false;
				}
			} else {
				ToastConstantUtil.makeToast(mContext, mContext.getResources()
						.getString(R.string.MSG_Q0002));
				return false;
			}
		} else {
			ToastConstantUtil.makeToast(mContext, mContext.getResources()
					.getString(R.string.MSG_Q0083));
			return false;
		}
		return true;
	}

	/**
	 * Every call in this class passes false, so no transition override is applied.
	 */
	private void jumpActivity(Context mContext, Class<?> cls_Activtay,
			boolean value) {
		Intent intent = new Intent(mContext, cls_Activtay);
		mContext.startActivity(intent);
		if (value) {
			((Activity) mContext).overridePendingTransition(
					R.anim.left_out_noduration, R.anim.left_out_noduration);
		}
	}

	/**
	 * 关闭键盘事件
	 *
	 * @param et_username
	 *            输入框
	 */
	private void closeSoftWare(EditText et_username) {
		// Hides the soft keyboard for the window that holds the given field.
		InputMethodManager et_usernameInputMethod = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		et_usernameInputMethod.hideSoftInputFromWindow(
				et_username.getWindowToken(), 0);
	}

	/**
	 * Replaces the stored context unconditionally, unlike getInstance.
	 */
	public static void setmContext(Context mContext) {
		LoginOrRegisterTool.mContext = mContext;
	}
}
