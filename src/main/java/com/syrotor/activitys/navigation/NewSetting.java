/*
 * Runs the settings screen: the profile picture and cover, the notification switches, binding of
 * Weibo, QQ and WeChat accounts, email binding, links to sub-screens, and log-out. Each switch's
 * state lives in settingPreference, and the last step of each onClick commits it through
 * settingEditor. On leaving, saveSetToService packs all the switches into one comma string, posts
 * it when it differs from the last synced copy, and finishes through backUp. The bind and unbind
 * actions decide which to do from the visibility of a row's check image, then run SinaThread or a
 * provider SDK flow that updates that image. A new picture comes back as the static uBitmap, which
 * onResume passes to cropImage and on to changeBg or changeHp. The shared CheckClickUtil.clickFLg
 * flag blocks double taps until a resetClickFlgValue call clears it.
 */
package com.syrotor.activitys.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renn.rennsdk.RennClient;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.friend.BlackListActivity;
import com.syrotor.activitys.friend.SendSinaActivity;
import com.syrotor.activitys.login.ForgetPasswordActivity;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.new_login.LoginActionUtils;
import com.syrotor.activitys.new_login.LoginChoiseActivity;
import com.syrotor.activitys.new_login.NewRegisterActivity;
import com.syrotor.activitys.personal.EditDataActivity;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.publish.ChoiseAlbumImage;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.activitys.settings.BindEmailActivity;
import com.syrotor.activitys.settings.FeedbackActivity;
import com.syrotor.activitys.settings.PasswordResetActivity;
import com.syrotor.activitys.settings.ShowBindEmailActivity;
import com.syrotor.activitys.settings.SportQAboutActivity;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.activitys.weibo.AuthDialogListener;
import com.syrotor.api.SportQSettingModelAPI;
import com.syrotor.api.SportQTriparApi;
import com.syrotor.db.orm.dao.RenRenDao;
import com.syrotor.db.orm.dao.SinaWeiboDao;
import com.syrotor.db.orm.imp.CmtFailDaoImp;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.imp.SavaCmtTextDaoImp;
import com.syrotor.db.orm.imp.SearchTopicImp;
import com.syrotor.db.orm.imp.SelectFriendsImp;
import com.syrotor.db.orm.imp.SptInfoDaoImp;
import com.syrotor.db.orm.imp.SptTpcInfoDaoImp;
import com.syrotor.db.orm.imp.TencentWeiboDaoImp;
import com.syrotor.db.orm.imp.TripartiteInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.json.IgnoreRecFriendHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.json.ResetInfoHandler;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.utils.APIUtils;
import com.syrotor.utils.CVUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CheckTabStatusUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.QQSharePreference;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.Trace;
import com.syrotor.utils.exception.NetException;
import com.syrotor.widget.Toolbar;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSetting extends BaseActivity implements SportQTriparApi.SportTriparListener {
	/**
	 * Maps server field names to "1" (on) or "2" (off) as notification rows are toggled in
	 * onClick.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * Decides whether non-Weibo activity results reach super.onActivityResult; the Weibo SSO
	 * result clears it.
	 */
	private boolean photoFlag = false;
	/**
	 * "0" means the pending picture change is the profile photo and "1" means the cover; onClick
	 * sets it and cropImage reads it to choose the upload.
	 */
	private String strUpdateFlg;
	private Context mContext;
	private SinaWeiboDao weiBoDB;
	private RenRenDao renRenDB;
	private TencentWeiboDaoImp tencentDB;
	private SptInfoDaoImp sptInfoDB;
	private SelectFriendsImp selectFriendsImp;
	private SearchTopicImp searchTopicImp;
	private MyFriendDaoImp myFriendDB;
	private CmtFailDaoImp cmtFailDaoImp;
	private TripartiteInfoDaoImp tripartiteInfoDaoImp;
	private SavaCmtTextDaoImp savaCmtTextDaoImp;
	private SptTpcInfoDaoImp sptTpcInfoDao;
	private TextView sina_icon, renren_icon, qq_icon;
	private Button set_individual_photo_btn, set_individual_cover_btn,
			my_sportq_card_btn;
	private RelativeLayout mine_details_layout, mine_password_layout,
			mine_blacklist_layout;
	private RelativeLayout rl_newsetting_layout,rl_newsetting_good;
	private RelativeLayout friend_dynamic_layout, by_comment_layout,
			by_like_layout, by_mention_layout, new_fans_layout,
			new_private_letter_layout, show_private_letter_content_layout;
	private RelativeLayout weibo_account_number_layout,
			qq_account_number_layout, renn_account_number_layout,
			open_sound_layout, open_vibrate_layout, email_account_number_layout;
	private ImageView individual_icon, friend_dynamic__choise_image,
			by_comment_choise_image, by_like_choise_image,
			by_mention_choise_image, new_fans_choise_image,
			new_private_letter_choise_image,
			show_private_letter_content_choise_image,
			weibo_account_number_choise_image, qq_account_number_choise_image,
			renn_account_number_choise_image, open_sound_choise_image,
			open_vibrate_choise_image, user_img;
	private RennClient rennClient;
	/**
	 * The file changeHp uploads as the head image; cropImage copies photoFile into it only for
	 * photo changes.
	 */
	private File fileUserHeadImg;
	private TextView sportq_version_number;
	private Button about_btn, log_off_btn;
	/**
	 * Temporary file written from the cropped bitmap under a random UUID name; changeBg uploads it
	 * directly.
	 */
	private File photoFile;
	private ImageView individual_bg_icon;
	// 上下文传递过来活动的String
	private String useAminFlg;
	/**
	 * Editor for the private "userinfo" preferences, which hold the per-provider uid keys read in
	 * restoreLastSet and cleared in logOffOut.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences shareStore;
	/**
	 * Last synced settings string, read from "is_equ_flag"; saveSetToService posts only when the
	 * newly built string differs from it.
	 */
	private String setUserInfo;
	private TextView mine_details_arrow, mine_password_arrow,
			mine_blacklist_arrow, email_icon, bind_email_arrowhead,
			mine_advice_arrow,mine_good_arrow;
	private TextView bind_email_status;
	/**
	 * Email binding state from settingPreference "isbind"; "0" shows the not-bound label and any
	 * other non-empty value shows the bound label.
	 */
	private String isBind;
	private QQAuth mQQAuth;
	/**
	 * Registration type of the account. When it equals a provider code ("0" Weibo, "1" QQ, "7"
	 * WeChat, the same codes SinaThread sends), that provider's row ignores clicks and shows no
	 * check.
	 */
	private String strSinaLoginFlg;
	/**
	 * Kept as a field so onActivityResult can pass the Weibo SSO result back to the handler that
	 * started the authorization.
	 */
	public SsoHandler mSsoHandler;
	/**
	 * Static hand-off for a picked and cropped picture. onResume uploads it whenever it is
	 * non-null, and cropImage clears it once an upload starts.
	 */
	public static Bitmap uBitmap = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be chosen before super.onCreate and setContentView, or it would not
		// apply to this layout.
		if (getIntent().getExtras() != null) {
			useAminFlg = getIntent().getStringExtra("useAminFlg");
			/* 从SPORT页面tab过来的跳转 */
			if ("mainSptInfojumpFlg".equals(useAminFlg)) {
				this.setTheme(R.style.SetNoTitleTheme);
			}
		}
		mContext = this;
		// Clears the SportQ flag while the screen is open; saveSetToService sets it to "sportq"
		// when the user leaves.
		SportQSharePreference.putSportQFlag(mContext, "");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_setting);
		// 初始化控件
		initControl();
		// 初始化布局
		initLayout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.mecool_toolbar_leftbtn:
			// The toolbar back button takes the same path as the hardware back key: it syncs
			// settings and finishes.
			saveSetToService();
			break;
		// 设置个人头像
		case R.id.set_individual_photo_btn: // 设置个人头像
			// Set before the double-tap guard, so cropImage will start the photo upload and not
			// the cover upload.
			strUpdateFlg = "0";
			// The guard flag is raised here and lowered later by resetClickFlgValue, either in
			// indivduaPhotoReset or in onResume when the user returns.
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				indivduaPhotoReset();
			}
			break;
		// 设置个人背景
		case R.id.set_individual_cover_btn: // 设置个人背景
			strUpdateFlg = "1";
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				indivduaPhotoReset();
			}
			break;
		// 卡包
		case R.id.my_sportq_card_btn:
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(this, SendSinaActivity.class);
				startActivity(intent);
				startIntentWithAnim();
			}
			break;
		// 个人资料
		case R.id.mine_details_layout:
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(mContext, EditDataActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("userid", SportQApplication.getInstance()
						.getUserID());
				intent.putExtras(bundle);
				// Uses request code 0. onActivityResult passes this result on only when photoFlag
				// is true.
				startActivityForResult(intent, 0);
				MoveWays.In(this);
			}
			break;
		// 密码重置
		case R.id.mine_password_layout:
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				showChangePasswordDialog();
			}
			break;
		// 黑名单
		case R.id.mine_blacklist_layout:
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(this, BlackListActivity.class);
				startActivity(intent);
				startIntentWithAnim();
			}
			break;
		// 朋友动态
		case R.id.friend_dynamic_layout:
			// Pattern shared by the six notification rows: a shown check image means on. Clicking
			// while it is shown stores "2". Clicking while it is hidden stores "1" only if the
			// stored value is "2". The choice reads visibility before
			// clickSettingItem flips it, so the flip must stay last.
			String strSptRedSwitch = settingPreference.getString("per_fri", "1");
			// Worked case: "per_fri" is "1", so the check is visible. A click stores "2" and hides
			// the check. A second click sees "2" stored, stores "1" and shows the check again.
			if (friend_dynamic__choise_image.getVisibility() == View.VISIBLE) {
				settingEditor.putString("per_fri", "2");
				params.put("objPersonalSet.strPMFndInfo", "2");
			} else {
				if ("2".equals(strSptRedSwitch)) {
					settingEditor.putString("per_fri", "1");
					params.put("objPersonalSet.strPMFndInfo", "1");
				}
			}
			clickSettingItem(friend_dynamic__choise_image);
			break;
		// 评论
		case R.id.by_comment_layout:
			String strByCmtSwitch = settingPreference.getString("per_cmt", "1");
			if (by_comment_choise_image.getVisibility() == View.VISIBLE) {
				settingEditor.putString("per_cmt", "2");
				params.put("objPersonalSet.strPMBeCmt", "2");
			} else {
				if ("2".equals(strByCmtSwitch)) {
					settingEditor.putString("per_cmt", "1");
					params.put("objPersonalSet.strPMBeCmt", "1");
				}
			}
			clickSettingItem(by_comment_choise_image);
			break;
		// 赞
		case R.id.by_like_layout:
			String strByLikeSwitch = settingPreference.getString("per_like", "1");
			if (by_like_choise_image.getVisibility() == View.VISIBLE) {
				settingEditor.putString("per_like", "2");
				params.put("objPersonalSet.strPMBeLike", "2");
			} else {
				if ("2".equals(strByLikeSwitch)) {
					settingEditor.putString("per_like", "1");
					params.put("objPersonalSet.strPMBeLike", "1");
				}
			}
			clickSettingItem(by_like_choise_image);
			break;
		// 提到我
		case R.id.by_mention_layout:
			String strByMentionSwitch = settingPreference.getString(
					"per_remain", "1");
			if (by_mention_choise_image.getVisibility() == View.VISIBLE) {
				settingEditor.putString("per_remain", "2");
				params.put("objPersonalSet.strPMBeMen", "2");
			} else {
				if ("2".equals(strByMentionSwitch)) {
					settingEditor.putString("per_remain", "1");
					params.put("objPersonalSet.strPMBeMen", "1");
				}
			}
			clickSettingItem(by_mention_choise_image);
			break;
		// 新粉丝
		case R.id.new_fans_layout:
			String strNewFansSwitch = settingPreference
					.getString("per_fans", "1");
			if (new_fans_choise_image.getVisibility() == View.VISIBLE) {
				settingEditor.putString("per_fans", "2");
				params.put("objPersonalSet.strPMNFan", "2");
			} else {
				if ("2".equals(strNewFansSwitch)) {
					settingEditor.putString("per_fans", "1");
					params.put("objPersonalSet.strPMNFan", "1");
				}
			}
			clickSettingItem(new_fans_choise_image);
			break;
		// 没读私信
		case R.id.new_private_letter_layout:
			String strNewPriLetterSwitch = settingPreference.getString(
					"per_msg", "1");
			if (new_private_letter_choise_image.getVisibility() == View.VISIBLE) {
				settingEditor.putString("per_msg", "2");
				params.put("objPersonalSet.strPMNChtMsg", "2");
			} else {
				if ("2".equals(strNewPriLetterSwitch)) {
					settingEditor.putString("per_msg", "1");
					params.put("objPersonalSet.strPMNChtMsg", "1");
				}
			}
			clickSettingItem(new_private_letter_choise_image);
			break;
		// 是否显示私信
		case R.id.show_private_letter_content_layout:
			// Unlike the six string rows, the three boolean rows always store the opposite of the
			// visible state. An unseen key counts as true, so a first click turns the row off.
			if (show_private_letter_content_choise_image.getVisibility() == View.VISIBLE) {
				settingEditor.putBoolean("set_content", false);
				params.put("objPersonalSet.strPrivateDetailFlag", "2");
			} else {
				settingEditor.putBoolean("set_content", true);
				params.put("objPersonalSet.strPrivateDetailFlag", "1");
			}
			clickSettingItem(show_private_letter_content_choise_image);
			break;
		// 提示音
		case R.id.open_sound_layout:
			if (open_sound_choise_image.getVisibility() == View.VISIBLE) {
				settingEditor.putBoolean("set_voice", false);
				params.put("objPersonalSet.strNoticeVoiceFlag", "2");
			} else {
				settingEditor.putBoolean("set_voice", true);
				params.put("objPersonalSet.strNoticeVoiceFlag", "1");
			}
			clickSettingItem(open_sound_choise_image);
			break;
		// 震动
		case R.id.open_vibrate_layout:
			if (open_vibrate_choise_image.getVisibility() == View.VISIBLE) {
				settingEditor.putBoolean("set_shake", false);
				params.put("objPersonalSet.strNoticeShakeFlag", "2");
			} else {
				settingEditor.putBoolean("set_shake", true);
				params.put("objPersonalSet.strNoticeShakeFlag", "1");
				// Vibrator patterns alternate wait and vibrate times in milliseconds, and -1 means
				// play once. Here that is a 100 ms wait, 400 ms buzz, 100 ms wait, 400 ms buzz, as
				// feedback that vibration is now on.
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				long[] pattern = { 100, 400, 100, 400 };
				vibrator.vibrate(pattern, -1);
			}
			clickSettingItem(open_vibrate_choise_image);
			break;
		// 新浪微博绑定种类
		case R.id.weibo_account_number_layout:
			// The provider the account registered with cannot be bound or unbound here, so its row
			// does nothing.
			if (!"0".equals(strSinaLoginFlg)) {
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					sinaBindAction();
				}
			}
			break;
		// QQ绑定种类
		case R.id.qq_account_number_layout:
			if (!"1".equals(strSinaLoginFlg)) {
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					qqBindAction();
				}
			}
			break;
		// 微信绑定种类
		case R.id.renn_account_number_layout:
			if (!"7".equals(strSinaLoginFlg)) {
				if (!CheckClickUtil.getInstance().clickFLg) {
					CheckClickUtil.getInstance().clickFLg = true;
					wxBindAction();
				}
			}
			break;
		// 绑定邮箱
		case R.id.email_account_number_layout:
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				// Bind or show is chosen by comparing the label text that restoreLastSet set
				// against a literal. If the string resource ever differs from that literal, the
				// bind screen opens every time.
				if (!"已绑定".equals(bind_email_status.getText().toString()
						.trim())) {
					Intent intent = new Intent(this, BindEmailActivity.class);
					startActivity(intent);
					startIntentWithAnim();
				} else {
					Intent intent = new Intent(this,
							ShowBindEmailActivity.class);
					startActivity(intent);
					startIntentWithAnim();
				}
			}
			break;
		// 意见反馈
		case R.id.rl_newsetting_layout:
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent intent = new Intent(this, FeedbackActivity.class);
				startActivity(intent);
				startIntentWithAnim();
			}
			break;
			//去市场好评
		case R.id.rl_newsetting_good:
			// The market: scheme needs a store app. Without one, startActivity throws and the
			// catch reports the error and stays on this screen.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent1);
			} catch (Exception e) {
				SportQApplication.reortError(e, "NewAboutSportActivity",
						"onClick");
				Trace.d(e.toString());
			}
			
			break;
		// 关于
		case R.id.about_btn:
			if (!CheckClickUtil.getInstance().clickFLg) {
				CheckClickUtil.getInstance().clickFLg = true;
				Intent nonCVLabIntent = new Intent(this,
						SportQAboutActivity.class);
				nonCVLabIntent.putExtra("webUrl",
						"http://company.example/correlation_androl.html");
				startActivity(nonCVLabIntent);
				startIntentWithAnim();
			}
			break;
		// 退出
		case R.id.log_off_btn:
			logOff();
			break;
		default:
			break;
		}
		// Commits once per click whatever branch ran, so every toggle above is saved at once. It
		// runs even when the back path has already finished the activity.
		settingEditor.commit();
		super.onClick(v);
	}

	// 初始化控件
	private void initControl() {
		mContext = this;
		// These DAOs are fetched here so logOffOut and SinaThread can wipe their tables without
		// looking them up again.
		weiBoDB = DaoSession.getInstance().getSinaWeiboDao();
		renRenDB = DaoSession.getInstance().getRenRenDao();
		tencentDB = DaoSession.getInstance().getTencentWeiboDao();
		sptInfoDB = DaoSession.getInstance().getSptInfoDao();
		selectFriendsImp = DaoSession.getInstance().getSelectFriendDao();
		searchTopicImp = DaoSession.getInstance().getSearchTopicDao();
		myFriendDB = DaoSession.getInstance().getMyfriendDao();
		cmtFailDaoImp = DaoSession.getInstance().getCmtFailDao();
		tripartiteInfoDaoImp = DaoSession.getInstance()
				.getTripartiteInfoDao();
		savaCmtTextDaoImp = DaoSession.getInstance().getSavaCmtTextDao();
		sptTpcInfoDao = DaoSession.getInstance().getSptTpcInfoDao();
		// Notification and sound switches are read and written through this preference set;
		// "userinfo" holds only third-party uids.
		settingPreference = SportQSharePreference
				.getSettingPerference(mContext);
		settingEditor = settingPreference.edit();
		shareStore = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		editor = shareStore.edit();
		// One QQAuth instance is shared by restoreLastSet (session check), qqBindAction (login),
		// SinaThread and QQBindListener (logout), and logOffOut.
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",
				mContext.getApplicationContext());
		rennClient = RennClient.getInstance(this);
		// 会员头标
		user_img = (ImageView) findViewById(R.id.user_img);
		// 版本name
		sportq_version_number = (TextView) this
				.findViewById(R.id.sportq_version_number);
		// 个人信息
		mine_details_layout = (RelativeLayout) findViewById(R.id.mine_details_layout);
		mine_details_layout.setOnClickListener(this);
		// 密码重置
		mine_password_layout = (RelativeLayout) this
				.findViewById(R.id.mine_password_layout);
		mine_password_layout.setOnClickListener(this);
		// 黑名单
		mine_blacklist_layout = (RelativeLayout) this
				.findViewById(R.id.mine_blacklist_layout);
		mine_blacklist_layout.setOnClickListener(this);
		// frindDynamic
		friend_dynamic_layout = (RelativeLayout) this
				.findViewById(R.id.friend_dynamic_layout);
		friend_dynamic_layout.setOnClickListener(this);
		// byComment
		by_comment_layout = (RelativeLayout) this
				.findViewById(R.id.by_comment_layout);
		by_comment_layout.setOnClickListener(this);
		// byLike
		by_like_layout = (RelativeLayout) this
				.findViewById(R.id.by_like_layout);
		by_like_layout.setOnClickListener(this);
		// byMention
		by_mention_layout = (RelativeLayout) this
				.findViewById(R.id.by_mention_layout);
		by_mention_layout.setOnClickListener(this);
		// newFans
		new_fans_layout = (RelativeLayout) this
				.findViewById(R.id.new_fans_layout);
		new_fans_layout.setOnClickListener(this);
		// newPrivateLetter
		new_private_letter_layout = (RelativeLayout) this
				.findViewById(R.id.new_private_letter_layout);
		new_private_letter_layout.setOnClickListener(this);
		// showPrivateLetterContent
		show_private_letter_content_layout = (RelativeLayout) this
				.findViewById(R.id.show_private_letter_content_layout);
		show_private_letter_content_layout.setOnClickListener(this);
		// weiBoLayout
		weibo_account_number_layout = (RelativeLayout) this
				.findViewById(R.id.weibo_account_number_layout);
		weibo_account_number_layout.setOnClickListener(this);
		// qqWeiBoLayout
		qq_account_number_layout = (RelativeLayout) this
				.findViewById(R.id.qq_account_number_layout);
		qq_account_number_layout.setOnClickListener(this);
		// wxLayout
		renn_account_number_layout = (RelativeLayout) this
				.findViewById(R.id.renn_account_number_layout);
		renn_account_number_layout.setOnClickListener(this);
		// emailLayout
		email_account_number_layout = (RelativeLayout) this
				.findViewById(R.id.email_account_number_layout);
		email_account_number_layout.setOnClickListener(this);
		//意见反馈
		rl_newsetting_layout=(RelativeLayout) this
				.findViewById(R.id.rl_newsetting_layout);
		rl_newsetting_layout.setOnClickListener(this);
		//去好评
		rl_newsetting_good=(RelativeLayout) findViewById(R.id.rl_newsetting_good);
		rl_newsetting_good.setOnClickListener(this);
		// sina iconfont
		sina_icon = (TextView) this.findViewById(R.id.sina_icon);
		renren_icon = (TextView) this.findViewById(R.id.renren_icon);
		qq_icon = (TextView) this.findViewById(R.id.qq_icon);
		// The provider icons are glyphs taken from charArry and drawn with the app's icon font;
		// the colour set later in restoreLastSet shows the bound state.
		sina_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		sina_icon.setText(String.valueOf(charArry[15]));
		qq_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		qq_icon.setText(String.valueOf(charArry[51]));
		renren_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		renren_icon.setText(String.valueOf(charArry[16]));
		// 关于、退出
		about_btn = (Button) this.findViewById(R.id.about_btn);
		about_btn.setOnClickListener(this);
		log_off_btn = (Button) this.findViewById(R.id.log_off_btn);
		log_off_btn.setOnClickListener(this);
		// Registers this activity so the success callback can finish a WeChat bind after the
		// WeChat sign-in stores an open id.
		SportQTriparApi.getInstance(mContext).setTriparListener(this);
		// 背景
		individual_bg_icon = (ImageView) this
				.findViewById(R.id.individual_bg_icon);
		individual_icon = (ImageView) this.findViewById(R.id.individual_icon);
		individual_icon.setOnClickListener(this);
		// 个人头像
		set_individual_photo_btn = (Button) this
				.findViewById(R.id.set_individual_photo_btn);
		set_individual_photo_btn.setOnClickListener(this);
		set_individual_cover_btn = (Button) this
				.findViewById(R.id.set_individual_cover_btn);
		set_individual_cover_btn.setOnClickListener(this);
		// 卡包
		my_sportq_card_btn = (Button) this
				.findViewById(R.id.my_sportq_card_btn);
		my_sportq_card_btn.setOnClickListener(this);
		// 提示音
		open_sound_layout = (RelativeLayout) this
				.findViewById(R.id.open_sound_layout);
		open_sound_layout.setOnClickListener(this);
		// 震动
		open_vibrate_layout = (RelativeLayout) this
				.findViewById(R.id.open_vibrate_layout);
		open_vibrate_layout.setOnClickListener(this);
		// 设置的位置显示的按钮信息
		friend_dynamic__choise_image = (ImageView) this
				.findViewById(R.id.friend_dynamic__choise_image);
		by_comment_choise_image = (ImageView) this
				.findViewById(R.id.by_comment_choise_image);
		by_like_choise_image = (ImageView) this
				.findViewById(R.id.by_like_choise_image);
		by_mention_choise_image = (ImageView) this
				.findViewById(R.id.by_mention_choise_image);
		new_fans_choise_image = (ImageView) this
				.findViewById(R.id.new_fans_choise_image);
		new_private_letter_choise_image = (ImageView) this
				.findViewById(R.id.new_private_letter_choise_image);
		show_private_letter_content_choise_image = (ImageView) this
				.findViewById(R.id.show_private_letter_content_choise_image);
		weibo_account_number_choise_image = (ImageView) this
				.findViewById(R.id.weibo_account_number_choise_image);
		renn_account_number_choise_image = (ImageView) this
				.findViewById(R.id.renn_account_number_choise_image);
		open_sound_choise_image = (ImageView) this
				.findViewById(R.id.open_sound_choise_image);
		open_vibrate_choise_image = (ImageView) this
				.findViewById(R.id.open_vibrate_choise_image);
		qq_account_number_choise_image = (ImageView) this
				.findViewById(R.id.qq_account_number_choise_image);
		mine_details_arrow = (TextView) this
				.findViewById(R.id.mine_details_arrow); // 我的资料 箭头
		mine_password_arrow = (TextView) this
				.findViewById(R.id.mine_password_arrow); // 密码重置
		mine_blacklist_arrow = (TextView) this
				.findViewById(R.id.mine_blacklist_arrow); // 黑名单
		email_icon = (TextView) this.findViewById(R.id.email_icon); // 邮箱
		bind_email_arrowhead = (TextView) this
				.findViewById(R.id.bind_email_arrowhead);// 绑定邮箱
		mine_advice_arrow = (TextView) this
				.findViewById(R.id.mine_advice_arrow);// 意见反馈
		mine_good_arrow = (TextView) this
				.findViewById(R.id.mine_good_arrow);// 去好评
		mine_details_arrow.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		mine_details_arrow.setText(String.valueOf(charArry[23]));
		mine_password_arrow.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		mine_password_arrow.setText(String.valueOf(charArry[23]));
		mine_blacklist_arrow.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		mine_blacklist_arrow.setText(String.valueOf(charArry[23]));
		mine_advice_arrow.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		mine_advice_arrow.setText(String.valueOf(charArry[23]));
		mine_good_arrow.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		mine_good_arrow.setText(String.valueOf(charArry[23]));
		email_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		email_icon.setText(String.valueOf(charArry[38]));
		bind_email_arrowhead.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		bind_email_arrowhead.setText(String.valueOf(charArry[23]));
		// 邮箱绑定
		bind_email_status = (TextView) this
				.findViewById(R.id.bind_email_status);
		// 第三方登录绑定的种类
		strSinaLoginFlg = SportQApplication.getInstance().getUserInfoEntiy()
				.getRegisterType();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lowers the double-tap guard after a short delay, so rows blocked while a sub-screen was
		// open can be tapped again.
		CheckClickUtil.getInstance().resetClickFlgValue(380);
		// A picture picked on another screen arrives through the static field, and the upload
		// starts as soon as this screen is shown again.
		if (uBitmap != null) {
			cropImage(uBitmap);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 点击设置某一选项显示或关闭
	 */
	private void clickSettingItem(ImageView statusIcon) {
		// VISIBLE becomes INVISIBLE and anything else becomes VISIBLE. INVISIBLE keeps the layout
		// space, so rows do not shift; a GONE view would also come back as VISIBLE.
		if (statusIcon.getVisibility() == View.VISIBLE) {
			statusIcon.setVisibility(View.INVISIBLE);
		} else {
			statusIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化个人信息布局
	 */
	private void initLayout() {
		Toolbar tool = new Toolbar(this);
		tool.setToolbarCentreText("设置");
		tool.setLeftImage(R.drawable.sport_tool_left);
		// The toolbar's left button uses this activity's onClick, which reaches the
		// mecool_toolbar_leftbtn case.
		tool.left_btn.setOnClickListener(this);
		tool.hideRightButton();
		sportq_version_number.setText("去动" + " " + getVersionName());
		// 初始化设置
		restoreLastSet();
		// 设置背景
		choiseSptInfoBg2(SportQApplication.getInstance().getUserInfoEntiy()
				.getBgurl(), individual_bg_icon, 1);
		// 头像
		String userPhotoUrl = SportQApplication.getInstance().getUserInfoEntiy()
				.getThumburl();
		// 认证
		String atFlag = SportQApplication.getInstance().getUserInfoEntiy()
				.getLength();
		// The verification level follows a literal "atFlag" tag in this value; 6 is the tag's
		// length. For "...atFlag2" the substring is "2", which shows the master badge. A value
		// without the tag must equal "1" or "2" exactly, or the badge is hidden.
		if (atFlag != null && !"".equals(atFlag) && atFlag.contains("atFlag")) {
			atFlag = atFlag.substring(atFlag.indexOf("atFlag") + 6,
					atFlag.length());
		}
		if (atFlag != null && "1".equals(atFlag)) {
			user_img.setImageResource(R.drawable.renzheng_img_tall);
			user_img.setVisibility(View.VISIBLE);
		} else if (atFlag != null && "2".equals(atFlag)) {
			user_img.setImageResource(R.drawable.master);
			user_img.setVisibility(View.VISIBLE);
		} else {
			user_img.setVisibility(View.GONE);
		}
		// getSingletonImage may return a cached bitmap at once. The callback covers a later load
		// by replacing it with the rounded version, and on error it keeps whatever was set.
		if (userPhotoUrl != null && !"".equals(userPhotoUrl)) {
			individual_icon.setImageBitmap(BitmapCache.getInstance()
					.getSingletonImage(userPhotoUrl, 2, new QueueCallback() {

						@Override
						public void onResponse(Object response) {
							if (response != null) {
								individual_icon
										.setImageBitmap(ImageUtils
												.getRoundedCornerBitmap((Bitmap) response));
							}
						}

						@Override
						public void onErrorResponse() {
						}
					}));
		} else {
			// With no photo URL, the bundled default picture is shown, rounded the same way as a
			// loaded one.
			individual_icon.setImageBitmap(ImageUtils.getRoundedCornerBitmap(BitmapFactory
					.decodeResource(getResources(),
							R.drawable.default_female_info)));
		}
	}

	/**
	 * 初始化上次保存的设置
	 */
	private void restoreLastSet() {
		// Copies the stored uids into application-wide statics, where the checks below and other
		// screens read them.
		SportQApplication.strUid = shareStore.getString("sina.uid", "");
		SportQApplication.strQQUid = shareStore.getString("qq.uid", "");
		SportQApplication.strRennUid = QQSharePreference
				.getWeiChatOpenId(mContext);
		SportQApplication.strCDUid = shareStore.getString("cd.uid", "");
		// Unset string keys default to "1", so a new install shows every notification row as on.
		if ("1".equals(settingPreference.getString("per_fri", "1"))) {
			friend_dynamic__choise_image.setVisibility(View.VISIBLE);
		} else {
			friend_dynamic__choise_image.setVisibility(View.INVISIBLE);
		}
		if ("1".equals(settingPreference.getString("per_cmt", "1"))) {
			by_comment_choise_image.setVisibility(View.VISIBLE);
		} else {
			by_comment_choise_image.setVisibility(View.INVISIBLE);
		}
		if ("1".equals(settingPreference.getString("per_like", "1"))) {
			by_like_choise_image.setVisibility(View.VISIBLE);
		} else {
			by_like_choise_image.setVisibility(View.INVISIBLE);
		}
		if ("1".equals(settingPreference.getString("per_remain", "1"))) {
			by_mention_choise_image.setVisibility(View.VISIBLE);
		} else {
			by_mention_choise_image.setVisibility(View.INVISIBLE);
		}
		if ("1".equals(settingPreference.getString("per_fans", "1"))) {
			new_fans_choise_image.setVisibility(View.VISIBLE);
		} else {
			new_fans_choise_image.setVisibility(View.INVISIBLE);
		}
		if ("1".equals(settingPreference.getString("per_msg", "1"))) {
			new_private_letter_choise_image.setVisibility(View.VISIBLE);
		} else {
			new_private_letter_choise_image.setVisibility(View.INVISIBLE);
		}
		if (settingPreference.getBoolean("set_content", true)) {
			show_private_letter_content_choise_image.setVisibility(View.VISIBLE);
		} else {
			show_private_letter_content_choise_image
					.setVisibility(View.INVISIBLE);
		}
		// Weibo counts as bound when the saved token is non-empty and its expiry time is still
		// later than now in milliseconds. Otherwise it falls back to a stored uid. For a
		// Weibo-registered account the icon is coloured but the check stays hidden.
		if (!"0".equals(strSinaLoginFlg)) {
			// 检查新浪信息注册信息
			Oauth2AccessToken token = AccessTokenKeeper
					.readAccessToken(mContext);
			if (token.getToken() != null && !"".equals(token.getToken())
					&& token.getExpiresTime() > System.currentTimeMillis()) {
				sina_icon.setTextColor(getResources().getColor(
						R.color.not_read_msg_text_color));
				weibo_account_number_choise_image.setVisibility(View.VISIBLE);
			} else {
				String strUid = SportQApplication.strUid;
				if (strUid != null && !"".equals(strUid)) {
					sina_icon.setTextColor(getResources().getColor(
							R.color.not_read_msg_text_color));
					weibo_account_number_choise_image.setVisibility(View.VISIBLE);
				} else {
					sina_icon.setTextColor(getResources().getColor(
							R.color.text_color_sg));
					weibo_account_number_choise_image.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			sina_icon.setTextColor(getResources().getColor(
					R.color.not_read_msg_text_color));
			weibo_account_number_choise_image.setVisibility(View.INVISIBLE);
		}

		if (!"1".equals(strSinaLoginFlg)) {
			// 检查腾讯注册信息
			String strQQOpenId = QQSharePreference.getQQOpenId(mContext);
			// QQ counts as bound when the SDK session is valid or an open id is stored. Only when
			// both are absent does the stored "qq.uid" decide.
			if (!mQQAuth.isSessionValid()
					&& (strQQOpenId == null || "".equals(strQQOpenId))) {
				String qqOid = SportQApplication.strQQUid;
				if (qqOid != null && !"".equals(qqOid)) {
					qq_icon.setTextColor(getResources().getColor(
							R.color.default_qq));
					qq_account_number_choise_image
							.setVisibility(View.VISIBLE);
				} else {
					qq_icon.setTextColor(getResources().getColor(
							R.color.text_color_sg));
					qq_account_number_choise_image
							.setVisibility(View.INVISIBLE);
				}
			} else {
				qq_icon.setTextColor(getResources().getColor(
						R.color.default_qq));
				qq_account_number_choise_image.setVisibility(View.VISIBLE);
			}
		} else {
			qq_icon.setTextColor(getResources().getColor(R.color.default_qq));
			qq_account_number_choise_image.setVisibility(View.INVISIBLE);
		}

		if (!"7".equals(strSinaLoginFlg)) {
			// 检查微信信息注册信息
			String srrUid = SportQApplication.strRennUid;
			// WeChat binding rests only on the stored open id, which initLayout copied into
			// strRennUid just above.
			if (srrUid != null && !"".equals(srrUid)) {
				renren_icon.setTextColor(getResources().getColor(
						R.color.default_weichat));
				renn_account_number_choise_image.setVisibility(View.VISIBLE);
			} else {
				renren_icon.setTextColor(getResources().getColor(
						R.color.text_color_sg));
				renn_account_number_choise_image.setVisibility(View.INVISIBLE);
			}
		} else {
			renren_icon.setTextColor(getResources().getColor(
					R.color.default_weichat));
			renn_account_number_choise_image.setVisibility(View.INVISIBLE);
		}
		if (settingPreference.getBoolean("set_voice", true)) {
			open_sound_choise_image.setVisibility(View.VISIBLE);
		} else {
			open_sound_choise_image.setVisibility(View.INVISIBLE);
		}
		if (settingPreference.getBoolean("set_shake", true)) {
			open_vibrate_choise_image.setVisibility(View.VISIBLE);
		} else {
			open_vibrate_choise_image.setVisibility(View.INVISIBLE);
		}
		// 邮箱绑定
		isBind = settingPreference.getString("isbind", "0");
		// An empty "isbind" value leaves the label as the layout set it.
		if (isBind != null && !"".equals(isBind)) {
			// 未绑定邮箱
			if ("0".equals(isBind)) {
				bind_email_status.setText(getResources().getString(
						R.string.not_bind_email));
				bind_email_status.setTextColor(getResources().getColor(
						R.color.light_gray_text));
				// 已经绑定邮箱
			} else {
				bind_email_status.setText(getResources().getString(
						R.string.already_bind_email));
				bind_email_status.setTextColor(getResources().getColor(
						R.color.light_gray_text));
			}
		}
	}

	/**
	 * 个人头像重置
	 */
	private void indivduaPhotoReset() {
		// Lowers the double-tap guard after a delay so the dialog's own choices and later taps are
		// not blocked.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		String strChangeHint;
		if ("0".equals(strUpdateFlg)) {
			strChangeHint = "更换头像";
		} else {
			strChangeHint = "更换背景";
		}
		// Only the first item acts: it opens the album picker. The chosen picture comes back
		// through uBitmap and onResume, not through an activity result.
		dialog.setItems(new String[] { strChangeHint, "取消" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							Intent intent = new Intent(mContext,
									ChoiseAlbumImage.class);
							intent.putExtra("jump.flg", "host.event");
							startActivity(intent);
							overridePendingTransition(R.anim.choise_img_roll_up,
									0);
							dialog.dismiss();
							break;
						case 2:
							dialog.dismiss();
							break;
						}
					}
				});
		dialog.create().show();
	}

	/**
	 * 上传剪切后的图片
	 * 
	 * @param cropBitmap
	 */
	@Override
	public void cropImage(Bitmap cropBitmap) {
		if (cropBitmap != null) {
			Bitmap bitmap = cropBitmap;
			// 90 is the quality passed to CropUtil. If no file results, the method does nothing
			// and uBitmap stays set.
			photoFile = CropUtil.makeTempFile(bitmap,
					UUID.randomUUID().toString(), 90);
			if (photoFile != null) {
				if (checkNetwork()) {
					// Clears every static hand-off first, so a later onResume here or on those
					// screens does not upload the same picture again.
					uBitmap = null;
					HostEventsActivity.uBitmap = null;
					NewRegisterActivity.uBitmap = null;
					// If strUpdateFlg is neither "0" nor "1", for example when the process was
					// restarted, nothing is uploaded and the statics are already cleared.
					if ("1".equals(strUpdateFlg)) {
						creatProgressDialog(this, "正在上传背景");
						changeBg();
					} else if ("0".equals(strUpdateFlg)) {
						fileUserHeadImg = photoFile;
						creatProgressDialog(this, "正在上传头像");
						changeHp();
					}
				} else {
					// Offline, uBitmap is left set, so the next onResume calls cropImage again and
					// retries the upload.
					CustomToast.makeToast(mContext, no_network);
					CVUtil.INFOREFRESHABLE = true;
				}
			}
		}
	}

	/**
	 * 更换背景
	 */
	private void changeBg() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Sent as a multipart form. If the file cannot be opened, the exception is printed and the
		// request still goes out with only the user id.
		params.put("entUserInfo.userId", SportQApplication.getInstance()
				.getUserID());
		if (photoFile != null) {
			try {
				params.put("fileUserBackgroundImg", photoFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CHANGEBG),
				params, new ResetInfoHandler() {
					@Override
					public void setResult(ResetInfoResult resetInfoResult) {
						// The in-memory profile, the visible cover and the local database all take
						// the returned URL, in that order, before the progress dialog closes.
						String bgUrl = resetInfoResult.getEntity().getBgurl();
						// 更新当前内存
						SportQApplication.getInstance().getUserInfoEntiy()
								.setBgurl(bgUrl);
						// 加载新的背景图
						choiseSptInfoBg2(bgUrl, individual_bg_icon, 1);
						// 更新sqlite
						userInfoDB.updateBgImg(bgUrl, SportQApplication
								.getInstance().getUserID());
						if (opeExecuteDialog != null
								&& opeExecuteDialog.isShowing()) {
							opeExecuteDialog.dismiss();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						// The failure toast appears only while the progress dialog is still
						// showing, so a dialog closed in the meantime hides the message.
						if (opeExecuteDialog != null
								&& opeExecuteDialog.isShowing()) {
							opeExecuteDialog.dismiss();
							Toast.makeText(mContext, "上传背景失败,请重试", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	/**
	 * 更换个人头像
	 */
	private void changeHp() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("entUserInfo.userId", SportQApplication.getInstance()
				.getUserID());
		if (fileUserHeadImg != null) {
			try {
				params.put("fileUserHeadImg", fileUserHeadImg);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CHANGEBG),
				params, new ResetInfoHandler() {
					@Override
					public void setResult(ResetInfoResult resetInfoResult) {
						// The response entity carries the large, thumb and image URLs. All three
						// are copied into the in-memory profile so other screens see the new
						// picture.
						UserInfoEntiy entity = resetInfoResult.getEntity();
						// 赋予资源
						final String url = entity.getLargeurl();
						if (url != null && !"".equals(url)) {
							individual_icon.setImageBitmap(BitmapCache
									.getInstance().getSingletonImage(url, 2,
											new QueueCallback() {
												public void onResponse(
														Object response) {
													if (response != null) {
														individual_icon
																.setImageBitmap(ImageUtils
																		.getRoundedCornerBitmap((Bitmap) response));
														// After the rounded image is shown, the unrounded
														// cached bitmap is also published as
														// SportQApplication.userBitmap for use elsewhere.
														Bitmap uBitmap = BitmapCache
																.getInstance()
																.getCacheImage(
																		url);
														if (uBitmap != null) {
															SportQApplication.userBitmap = uBitmap;
														}
													}
												}

												public void onErrorResponse() {
												}
											}));
							// 更新当前内存
							SportQApplication.getInstance()
									.getUserInfoEntiy()
									.setLargeurl(entity.getLargeurl());
							SportQApplication.getInstance()
									.getUserInfoEntiy()
									.setThumburl(entity.getThumburl());
							SportQApplication.getInstance()
									.getUserInfoEntiy()
									.setImageurl(entity.getImageurl());

							// The first two arguments are read back from the in-memory profile
							// just updated, so they equal the entity's large and image URLs.
							userInfoDB.updateImgs(SportQApplication
									.getInstance().getUserInfoEntiy()
									.getLargeurl(),
									SportQApplication.getInstance()
											.getUserInfoEntiy().getImageurl(),
									entity.getLargeurl(),
									SportQApplication.getInstance().getUserID());
						} else {
							// An empty large URL in the reply means no picture, so the default
							// avatar is shown and nothing is stored.
							Bitmap bitmap = BitmapFactory.decodeResource(
									getResources(),
									R.drawable.default_female_info); // 默认头像
							individual_icon.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap));
						}
						if (opeExecuteDialog != null
								&& opeExecuteDialog.isShowing()) {
							opeExecuteDialog.dismiss();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						if (opeExecuteDialog != null
								&& opeExecuteDialog.isShowing()) {
							opeExecuteDialog.dismiss();
							Toast.makeText(mContext, "上传头像失败,请重试", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	/**
	 * 修改密码选择条
	 */
	private void showChangePasswordDialog() {
		// Lowers the guard so the dialog's choices, which test and set clickFLg again, can go
		// through.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.please_chooose));
		String[] items = {
				getResources().getString(R.string.password_reset),
				getResources().getString(R.string.forget_pwd),
				getResources().getString(R.string.cancle) };
		builder.setItems(items, new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 修改密码
				if (which == 0) {
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						// 启动密码重置Activity
						Intent intent = new Intent(NewSetting.this,
								PasswordResetActivity.class);
						startActivity(intent);
						startIntentWithAnim();
					}
					dialog.dismiss();
					// 忘记密码
				} else if (which == 1) {
					if (!CheckClickUtil.getInstance().clickFLg) {
						CheckClickUtil.getInstance().clickFLg = true;
						Intent intent = new Intent(NewSetting.this,
								ForgetPasswordActivity.class);
						startActivity(intent);
						startIntentWithAnim();
					}
					dialog.dismiss();
					// 取消
				} else if (which == 2) {
					dialog.dismiss();
				}
			}
		});
		builder.create().show();
	}

	// 注销
	private void logOff() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.MSG_Q0030));
		// Confirm sits in the negative button slot and cancel in the positive slot; cancel has a
		// null listener, so it only closes the dialog.
		builder.setNegativeButton(getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Online, the local wipe runs only after the server answers SUCCESS; any
						// other reply or a failure keeps the user logged in. Offline, the wipe
						// runs at once without telling the server.
						if (checkNetwork()) {
							creatProgressDialog(mContext, "正在退出");
							AsyncHttpClient client = new AsyncHttpClient();
							RequestParams params = new RequestParams();
							params.put("strUserId", SportQApplication
									.getInstance().getUserID());
							client.post(FunctionOfUrl
									.getURL(FunctionOfUrl.Function.LOGOFF),
									params, new IgnoreRecFriendHandler() {
										@Override
										public void setResult(
												JsonResult jsonResult) {
											if (opeExecuteDialog != null
													&& opeExecuteDialog
															.isShowing()) {
												opeExecuteDialog.dismiss();
											}
											if (jsonResult != null
													&& "SUCCESS"
															.equals(jsonResult
																	.getResult())) {
												logOffOut();
											}
											super.setResult(jsonResult);
										}

										@Override
										public void onFailure(Throwable error) {
											if (opeExecuteDialog != null
													&& opeExecuteDialog
															.isShowing()) {
												opeExecuteDialog.dismiss();
											}
										}
									});
						} else {
							logOffOut();
						}
					}
				});
		builder.setPositiveButton(
				mContext.getResources().getString(R.string.cancle), null);
		builder.create().show();
	}

	private void logOffOut() {
		// Stops push first, then clears third-party tokens, stops the background service, empties
		// cached credentials and tables, and resets the saved uids. Only after all of this does it
		// open the login screen.
		MiPush.getInstance_2().forceexit();
		// 清空新浪缓存信息
		AccessTokenKeeper.clear(mContext);
		SportQTriparApi.getInstance(mContext).clear();
		Intent chatIntent = new Intent();
		chatIntent.setAction("com.syrotor.SPORTQACTION");
		chatIntent.setPackage("com.syrotor");
		// An explicit action plus package is enough to stop the service by intent, without naming
		// its class.
		stopService(chatIntent);
		SportQApplication.password = "";
		// 清除新浪微博。
		AccessTokenKeeper.clear(mContext);
		SportQSharePreference.putweiBoUserId(mContext, "");
		QQSharePreference.putQQAccessToken(mContext, "");
		QQSharePreference.putQQOpenId(mContext, "");
		QQSharePreference.putTencentAccessToken(mContext, "");
		QQSharePreference.putTencentExpiresIn(mContext, "");
		QQSharePreference.putTencentOpenId(mContext, "");
		// 清空微信
		QQSharePreference.putWeiChatOpenId(mContext, "");
		QQSharePreference.putWeiChatToken(mContext, "");
		SportQSharePreference.putSptCmtFlag(mContext, "");
		// 清除codoon缓存 相关信息
		SportQSharePreference.putCdUserId(mContext, "");
		// 清除Strava缓存信息
		SportQSharePreference.putStravaCode(mContext, "");
		SportQSharePreference.putStravaToken(mContext, "");
		SportQSharePreference.putStravaUserId(mContext, "");
		// 清除Runkeeper缓存相关信息
		SportQSharePreference.putRunKeeperCode(mContext, "");
		SportQSharePreference.putRunKeeperToken(mContext, "");
		SportQSharePreference.putRunKeeperUserId(mContext, "");
		// 删除发送失败的评论
		cmtFailDaoImp.deleteAll();
		weiBoDB.deleteAll();
		renRenDB.deleteAll();
		tencentDB.deleteAll();
		// 清楚每个页面scrollx
		CheckTabStatusUtil.putScrollX01(mContext, "");
		CheckTabStatusUtil.putScrollX02(mContext, "");
		CheckTabStatusUtil.putScrollX03(mContext, "");
		CheckTabStatusUtil.putScrollX04(mContext, "");
		rennClient.logout();
		SportQSharePreference.putrRUserId(mContext, "");
		sptInfoDB.deleteAllSptInfo();
		selectFriendsImp.deleteFriend();
		searchTopicImp.deleteAllTop();
		myFriendDB.deleteAllFriends();
		tripartiteInfoDaoImp.deleteAllTop();
		savaCmtTextDaoImp.deleteAll();
		sptTpcInfoDao.deleteAll();
		SportQApplication.shaBitmap = null;
		LoginActionUtils.clear();
		if (mQQAuth != null) {
			mQQAuth.logout(mContext);
		}

		editor.putString("renn.uid", "");
		editor.putString("qq.uid", "");
		editor.putString("sina.uid", "");
		editor.putString("cd.uid", "");
		editor.putString("vis_flag", "");
		editor.putString("is_equ_flag", "");
		// One commit for all the "userinfo" resets above; without it the old uids would be
		// restored as bound on the next restoreLastSet.
		editor.commit();
		SportQSharePreference.putLogOffFLg(mContext, "have.been.logoff");
		// The login screen is started before the host activity and this one finish, so the task is
		// not left without a screen.
		Intent loginIntent = new Intent(this, LoginChoiseActivity.class);
		startActivity(loginIntent);
		if (SportQApplication.manageActivity != null) {
			SportQApplication.manageActivity.finishPopWindow();
			SportQApplication.manageActivity.finish();
		}
		finish();
	}

	private void saveSetToService() {
		try {
			// backUp finishes the activity, but the rest of this method still runs: finish does
			// not return early, so the sync below happens as the screen closes.
			SportQSharePreference.putSportQFlag(mContext, "sportq");
			backUp();

			// Builds 11 comma-separated fields: six notification values, content, sound and
			// vibrate as 1 or 2, the cd.uid state, and "antu_send_codoon". With defaults and no
			// cd.uid the result is "1,1,1,1,1,1,1,1,1,2,1".
			StringBuilder sb = new StringBuilder();
			sb.append(settingPreference.getString("per_fri", "1") + ",");
			sb.append(settingPreference.getString("per_cmt", "1") + ",");
			sb.append(settingPreference.getString("per_like", "1") + ",");
			sb.append(settingPreference.getString("per_remain", "1") + ",");
			sb.append(settingPreference.getString("per_fans", "1") + ",");
			sb.append(settingPreference.getString("per_msg", "1") + ",");
			if (settingPreference.getBoolean("set_content", true)) {
				sb.append("1,");
			} else {
				sb.append("2,");
			}
			if (settingPreference.getBoolean("set_voice", true)) {
				sb.append("1,");
			} else {
				sb.append("2,");
			}
			if (settingPreference.getBoolean("set_shake", true)) {
				sb.append("1,");
			} else {
				sb.append("2,");
			}

			// An empty or "2" "cd.uid" sends "2", and any other value sends "1". The null tests
			// always pass because the default is "".
			if ((shareStore.getString("cd.uid", "") != null && "".equals(shareStore
					.getString("cd.uid", "")))
					|| shareStore.getString("cd.uid", "") != null
					&& "2".equals(shareStore.getString("cd.uid", ""))) {
				sb.append("2,");
			} else {
				sb.append("1,");
			}
			// An empty or "2" value sends "2"; any other value, including the default "1", is sent
			// unchanged.
			if ((settingPreference.getString("antu_send_codoon", "1") != null && ""
					.equals(settingPreference.getString("antu_send_codoon", "1")))
					|| settingPreference.getString("antu_send_codoon", "1") != null
					&& "2".equals(settingPreference.getString(
							"antu_send_codoon", "1"))) {
				sb.append("2");
			} else {
				sb.append(settingPreference.getString("antu_send_codoon", "1"));
			}
			setUserInfo = settingPreference.getString("is_equ_flag", "");
			// With no "is_equ_flag" stored, setUserInfo is "" and never equals the built string,
			// so the first exit always posts.
			if (setUserInfo != null && !setUserInfo.equals(sb.toString())) {
				SportQSettingModelAPI.getInstance_2(mContext).postS_b(
						sb.toString(), new SportQSettingModelAPI.SportSetListener() {
							@Override
							public void success(JSONObject jsonObject) {
								try {
									String result = jsonObject.getString("result");
									if ("SUCCESS".equals(result)) {
										// Commits settingEditor again on SUCCESS. The switch
										// values were already committed in onClick, so this only
										// saves any edits made since then.
										settingEditor.commit();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 备份返回HOST
	 */
	private void backUp() {
		// Refreshes the static cd uid from storage so the result flag matches what is saved now.
		SportQApplication.strCDUid = shareStore.getString("cd.uid", "");
		Bundle bundle = new Bundle();
		if (SportQApplication.strCDUid != null
				&& !"".equals(SportQApplication.strCDUid)) {
			// Tells the caller whether a cd uid is bound, through the RESULT_OK result extras.
			bundle.putBoolean("binDingFlag", true);
		} else {
			bundle.putBoolean("binDingFlag", false);
		}
		Intent i = new Intent();
		i.putExtras(bundle);
		setResult(Activity.RESULT_OK, i);
		NewSetting.this.finish();
		overridePendingTransition(0, R.anim.roll_down);
	}

	/**
	 * 新浪绑定或者解绑操作
	 */
	private void sinaBindAction() {
		// A visible check means bound, so a click unbinds; otherwise a click starts Weibo SSO
		// authorization.
		int showFlg = weibo_account_number_choise_image.getVisibility();
		if (showFlg != View.VISIBLE) {
			Weibo mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
					"http://www.company.example");
			mSsoHandler = new SsoHandler((Activity) mContext, mWeibo);
			// On SSO success the check is switched on locally. On failure the stored token and
			// Weibo user id are cleared, so restoreLastSet will treat the row as unbound.
			mSsoHandler.authorize(new AuthDialogListener(mContext) {
				@Override
				public void onSuccess() {
					if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
						opeExecuteDialog.dismiss();
					}
					sina_icon.setTextColor(getResources().getColor(
							R.color.not_read_msg_text_color));
					CustomToast.showShortText(SportQApplication.mContext,
							"新浪微博帐号绑定成功");
					clickSettingItem(weibo_account_number_choise_image);
				}

				@Override
				public void onFail() {
					sina_icon.setTextColor(getResources().getColor(
							R.color.text_color_sg));
					super.onFail();
					AccessTokenKeeper.clear(NewSetting.this.mContext);
					SportQSharePreference.putweiBoUserId(NewSetting.this, "");
					CustomToast.showShortText(SportQApplication.mContext,
							"绑定失败，该新浪微博帐号已被绑定");
					if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
						opeExecuteDialog.dismiss();
					}
				}
			});
		} else {
			try {
				creatProgressDialog(mContext, "正在解除绑定");
				// Unbinds on the server with the stored Weibo uid, provider code "0" and action
				// "2". SinaThread updates the row when the reply arrives.
				SinaThread sinaThread = new SinaThread(
						uiHandler,
						String.valueOf(AccessTokenKeeper.readUid(mContext)),
						"0",
						"2",
						AccessTokenKeeper
								.readUserName(SportQApplication.mContext));
				sinaThread.execute();
			} catch (Exception ex) {
				SportQApplication.reortError(ex,
						"NewSetting", "新浪绑定或者解绑操作sinaBindAction");
				ex.printStackTrace();
			}
		}
		// Lowers the guard on every path, including while SSO or the unbind request is still
		// running.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	/**
	 * QQ 绑定或者解绑信息
	 */
	private void qqBindAction() {
		int showFlg = qq_account_number_choise_image.getVisibility();
		if (showFlg != View.VISIBLE) {
			// With no valid QQ session the SDK login runs and QQBindListener finishes the bind.
			// With a session, the stored open id is bound directly, and nothing happens if none is
			// stored.
			if (!mQQAuth.isSessionValid()) {
				IUiListener listener = new QQBindListener();
				mQQAuth.login(this, "all", listener);
			} else {
				try {
					String strQQOpenId = QQSharePreference
							.getQQOpenId(mContext);
					if (strQQOpenId != null && !"".equals(strQQOpenId)) {
						SinaThread sinaThread = new SinaThread(uiHandler,
								strQQOpenId, "1", "1", "");
						sinaThread.execute();
					}
				} catch (Exception ex) {
					SportQApplication.reortError(ex,
							"NewSetting", "QQ绑定信息qqBindAction");
					ex.printStackTrace();
				}
			}
		} else {
			try {
				creatProgressDialog(mContext, "正在解除绑定");
				String strQQOpenId = QQSharePreference.getQQOpenId(mContext);
				// If no open id is stored, SinaThread sends no request and the progress dialog
				// stays until handleResult closes it.
				SinaThread sinaThread = new SinaThread(uiHandler, strQQOpenId,
						"1", "2", "");
				sinaThread.execute();
			} catch (Exception ex) {
				SportQApplication.reortError(ex,
						"NewSetting", "QQ绑定信息qqBindAction");
				ex.printStackTrace();
			}
		}
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	/**
	 * 微信绑定或者解绑信息
	 */
	private void wxBindAction() {
		int showFlg = renn_account_number_choise_image.getVisibility();
		if (showFlg != View.VISIBLE) {
			// The WeChat API is created and registered on first use and then shared through the
			// application static.
			if (SportQApplication.wx_api == null) {
				SportQApplication.wx_api = WXAPIFactory.createWXAPI(
						mContext, "YOUR_WECHAT_APP_ID", true);
				SportQApplication.wx_api.registerApp("YOUR_WECHAT_APP_ID");
			}
			if (!SportQApplication.wx_api.isWXAppInstalled()) {
				Toast.makeText(mContext, "未安装微信", Toast.LENGTH_LONG).show();
				CheckClickUtil.getInstance().resetClickFlgValue(300);
				return;
			}
			// The auth request is sent off the UI thread. The bind finishes only when the success
			// callback later finds a stored WeChat open id and calls wxBindApi.
			new Thread(new Runnable() {
				@Override
				public void run() {
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					req.state = "none";
					SportQApplication.wx_api.sendReq(req);
				}
			}).start();
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		} else {
			try {
				creatProgressDialog(mContext, "正在解除绑定");
				SinaThread sinaThread = new SinaThread(uiHandler,
						String.valueOf(QQSharePreference
								.getWeiChatOpenId(mContext)), "7", "2", "");
				sinaThread.execute();
			} catch (Exception ex) {
				SportQApplication.reortError(ex,
						"NewSetting", "微信绑定或者解绑操作rennBindAction");
				ex.printStackTrace();
			}
		}
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	/**
	 * Posts a bind or unbind request to the BINDWEIBO endpoint. strShareObj is the provider code
	 * ("0" Weibo, "1" QQ, "7" WeChat), strBindFlg is "1" to bind or "2" to unbind, and
	 * handleResult mirrors the reply in the row.
	 */
	private class SinaThread extends NetAsyncTask {
		private JsonResult result = null;
		private String uid;
		private String strShareObj;
		private String strBindFlg;
		private String strUname;

		public SinaThread(Handler uiHandler, String uid, String strobj,
				String bindFlg, String uName) {
			super(uiHandler);
			this.uid = uid;
			this.strShareObj = strobj;
			this.strBindFlg = bindFlg;
			this.strUname = uName;
		}

		@Override
		protected String handleNetworkProcess(String... datas)
				throws NetException, IOException, JSONException {
			String res = null;
			// An empty or null uid skips the request, leaving result null, so handleResult takes
			// the failure branch.
			if (uid != null && !"".equals(uid)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("userId",
						SportQApplication.getInstance().getUserID());
				params.put("beUserId", uid);
				params.put("strBObject", strShareObj);
				params.put("strDealFlg", strBindFlg);
				params.put("strNm", strUname);
				result = httptask.getRequestbyPOST(
						FunctionOfUrl.Function.BINDWEIBO, params);
				// "0" means a reply was parsed and "1" means none was; the reply itself is read
				// from the result field in handleResult.
				res = (result != null) ? "0" : "1";
			} else {
				res = null;
			}
			return res;
		}

		@Override
		protected void handleResult() {
			if (opeExecuteDialog != null) {
				opeExecuteDialog.dismiss();
			}
			// A success reply for Weibo always stores the uid, on bind and on unbind.
			if (result != null && "SUCCESS".equals(result.getResult())) {
				if ("0".equals(strShareObj)) {
					SportQSharePreference.putWeiboUid(
							SportQApplication.mContext, uid);
					CustomToast.showShortText(SportQApplication.mContext,
							"新浪微博帐号绑定成功");
				}
				if ("1".equals(strBindFlg)) {
					if ("7".equals(strShareObj)) {
						renren_icon.setTextColor(getResources().getColor(
								R.color.default_weichat));
						QQSharePreference.putWeiChatOpenId(mContext, "");
						CustomToast.showShortText(SportQApplication.mContext, "微信帐号绑定成功");
					} else if ("1".equals(strShareObj)) {
						qq_icon.setTextColor(getResources().getColor(
								R.color.default_qq));
						CustomToast.showShortText(SportQApplication.mContext, "QQ帐号绑定成功");
						clickSettingItem(qq_account_number_choise_image);
					} else {
						sina_icon.setTextColor(getResources().getColor(
								R.color.text_color_sg));
					}
				} else {
					// Unbinds clear that provider's stored tokens and cached table, and flip the
					// check off with clickSettingItem.
					if ("7".equals(strShareObj)) {
						renren_icon.setTextColor(getResources().getColor(
								R.color.text_color_sg));
						renRenDB.deleteAll();
						rennClient.logout();
						SportQApplication.strRennUid = null;
						QQSharePreference.putWeiChatOpenId(mContext, "");
						QQSharePreference.putWeiChatToken(mContext, "");
						QQSharePreference.putWeiChatOpenId(NewSetting.this, "");
						clickSettingItem(renn_account_number_choise_image);
						CustomToast.showShortText(SportQApplication.mContext, "微信帐号解绑成功");
					} else if ("0".equals(strShareObj)) {
						sina_icon.setTextColor(getResources().getColor(
								R.color.text_color_sg));
						weiBoDB.deleteAll();
						AccessTokenKeeper.clear(mContext);
						SportQSharePreference.putweiBoUserId(NewSetting.this,
								"");
						clickSettingItem(weibo_account_number_choise_image);
						CustomToast.showShortText(SportQApplication.mContext, "新浪微博帐号解绑成功");
					} else {
						qq_icon.setTextColor(getResources().getColor(
								R.color.text_color_sg));
						QQSharePreference.putQQOpenId(mContext, "");
						QQSharePreference.putQQAccessToken(mContext, "");
						tencentDB.deleteAll();
						clickSettingItem(qq_account_number_choise_image);
						mQQAuth.logout(NewSetting.this);
						CustomToast.showShortText(SportQApplication.mContext, "QQ帐号解绑成功");
					}
				}
			} else {
				// A failed bind undoes the local login made for it, so the row stays unbound. The
				// last branch handles Weibo failures.
				if ("7".equals(strShareObj) && "1".equals(strBindFlg)) {
					rennClient.logout();
					SportQApplication.strRennUid = null;
					renren_icon.setTextColor(getResources().getColor(
							R.color.text_color_sg));
					renn_account_number_choise_image
							.setVisibility(View.INVISIBLE);
					QQSharePreference.putWeiChatOpenId(mContext, "");
					QQSharePreference.putWeiChatToken(mContext, "");
					CustomToast.showShortText(SportQApplication.mContext,
							"绑定失败，该微信帐号已被绑定");
				} else if ("1".equals(strShareObj) && "1".equals(strBindFlg)) {
					mQQAuth.logout(NewSetting.this);
					SportQApplication.strQQUid = null;
					editor.putString("qq.uid", "");
					editor.commit();
					qq_icon.setTextColor(getResources().getColor(
							R.color.text_color_sg));
					SportQSharePreference.putrRUserId(NewSetting.this, "");
					qq_account_number_choise_image
							.setVisibility(View.INVISIBLE);
					CustomToast.showShortText(SportQApplication.mContext,
							"绑定失败，该QQ帐号已被绑定");
				} else if ("0".equals(strShareObj)) {
					SportQApplication.strUid = null;
					editor.putString("sina.uid", "");
					editor.commit();
					sina_icon.setTextColor(getResources().getColor(
							R.color.not_read_msg_text_color));
					CustomToast.showShortText(SportQApplication.mContext,
							"绑定失败，该新浪微博帐号已被绑定");
				}
			}
		}

		@Override
		protected void handlePreExecute() {
			if (opeExecuteDialog != null) {
				opeExecuteDialog.dismiss();
			}
			CustomToast
					.showShortText(SportQApplication.mContext, "解除绑定失败");
		}

		@Override
		public void setRequestServieFlg(boolean requestServieFlg) {
			if (opeExecuteDialog != null) {
				opeExecuteDialog.dismiss();
			}
			CustomToast
					.showShortText(SportQApplication.mContext, "解除绑定失败");
		}
	}

	/**
	 * Completes a QQ login started by qqBindAction. The reply's openid and access_token are
	 * stored, then checked with the server through APIUtils.sinaCheck.
	 */
	class QQBindListener implements IUiListener {
		@Override
		public void onComplete(Object values) {
			String strOpenId = null;
			String accessToken = null;
			try {
				// If parsing fails, the error is reported and sinaCheck still runs, with null id
				// or token.
				JSONObject obj = new JSONObject(values.toString());
				strOpenId = obj.getString("openid");
				QQSharePreference.putQQOpenId(mContext, strOpenId);
				accessToken = obj.getString("access_token");
				QQSharePreference.putQQAccessToken(mContext, accessToken);
			} catch (Exception e) {
				SportQApplication.reortError(e, "NewSetting", "onComplete");
				e.printStackTrace();
			}
			APIUtils.sinaCheck(strOpenId, accessToken, mContext,
					new APIUtils.SinaThreadListener() {
						@Override
						public void onSuccess(JsonResult result) {
							if (result != null
									&& "SUCCESS".equals(result.getResult())) {
								if (APIUtils.opeExecuteDialog != null
										&& APIUtils.opeExecuteDialog.isShowing()) {
									APIUtils.opeExecuteDialog.dismiss();
								}
								qq_icon.setTextColor(getResources().getColor(
										R.color.default_qq));
								CustomToast.showShortText(
										SportQApplication.mContext, "QQ帐号绑定成功");
								// The check is flipped on only after the server accepts the
								// account; on rejection or failure the stored QQ credentials and
								// table are cleared and the SDK is logged out.
								clickSettingItem(qq_account_number_choise_image);
							} else {
								if (APIUtils.opeExecuteDialog != null
										&& APIUtils.opeExecuteDialog.isShowing()) {
									APIUtils.opeExecuteDialog.dismiss();
								}
								CustomToast.showShortText(
										SportQApplication.mContext,
										"绑定失败，该QQ帐号已被绑定");
								QQSharePreference.putQQOpenId(mContext, "");
								QQSharePreference
										.putQQAccessToken(mContext, "");
								tencentDB.deleteAll();
								mQQAuth.logout(NewSetting.this);
							}
						}

						@Override
						public void onFail() {
							if (APIUtils.opeExecuteDialog != null
									&& APIUtils.opeExecuteDialog.isShowing()) {
								APIUtils.opeExecuteDialog.dismiss();
							}
							CustomToast.showShortText(
									SportQApplication.mContext, "绑定失败，该QQ帐号已被绑定");
							QQSharePreference.putQQOpenId(mContext, "");
							QQSharePreference.putQQAccessToken(mContext, "");
							tencentDB.deleteAll();
							mQQAuth.logout(NewSetting.this);
						}
					});
		}

		/**
		 * Cancel and error do nothing, so the check stays hidden and nothing is stored.
		 */
		@Override
		public void onCancel() {
		}

		@Override
		public void onError(UiError e) {
		}
	}

	private void wxBindApi() {
		// Uses the stored WeChat open id with the literal "weiChat" in the token position. Success
		// flips the row on, and rejection or failure clears the stored id and token.
		APIUtils.sinaCheck(QQSharePreference.getWeiChatOpenId(mContext),
				"weiChat", mContext, new APIUtils.SinaThreadListener() {
					@Override
					public void onSuccess(JsonResult result) {
						if (result != null
								&& "SUCCESS".equals(result.getResult())) {
							CustomToast.showShortText(
									SportQApplication.mContext, "微信帐号绑定成功");
							renren_icon.setTextColor(getResources().getColor(
									R.color.default_weichat));
							if (APIUtils.opeExecuteDialog != null
									&& APIUtils.opeExecuteDialog.isShowing()) {
								APIUtils.opeExecuteDialog.dismiss();
							}
							clickSettingItem(renn_account_number_choise_image);
						} else {
							if (APIUtils.opeExecuteDialog != null
									&& APIUtils.opeExecuteDialog.isShowing()) {
								APIUtils.opeExecuteDialog.dismiss();
							}
							QQSharePreference.putWeiChatOpenId(mContext, "");
							QQSharePreference.putWeiChatToken(mContext, "");
							CustomToast.showShortText(
									SportQApplication.mContext,
									"绑定失败，该微信帐号已被绑定");
						}
					}

					@Override
					public void onFail() {
						if (APIUtils.opeExecuteDialog != null
								&& APIUtils.opeExecuteDialog.isShowing()) {
							APIUtils.opeExecuteDialog.dismiss();
						}
						QQSharePreference.putWeiChatOpenId(mContext, "");
						QQSharePreference.putWeiChatToken(mContext, "");
						CustomToast.showShortText(SportQApplication.mContext,
								"绑定失败，该微信帐号已被绑定");
					}
				});
	}

	/**
	 * 新浪绑定授权回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			// The Weibo SSO request code: the result goes to the saved SsoHandler, which calls the
			// AuthDialogListener set up in sinaBindAction.
			if (requestCode == 32973) {// 新浪微博SSO授权回调
				photoFlag = false;
				if (mSsoHandler != null) {
					mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			} else {
				// Any other result, including request 0 from the profile editor, reaches the base
				// class only while photoFlag is set.
				if (photoFlag) {
					super.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key syncs and finishes like the toolbar button. The method returns false for
		// every key and never calls super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveSetToService();
		}
		return false;
	}

	/**
	 * 开启动画
	 */
	private void startIntentWithAnim() {
		MoveWays.In(this);
	}

	@Override
	public void success(JSONObject jsonObject) {
		// Callback from SportQTriparApi. Only a stored WeChat open id, left by the WeChat sign-in,
		// leads to the server bind check.
		if (StringUtils
				.isNotEmpty(QQSharePreference.getWeiChatOpenId(mContext))) {
			wxBindApi();
		}
	}
}
