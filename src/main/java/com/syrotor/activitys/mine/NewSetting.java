/*
 * Runs the account settings screen. It loads stored notification, sound, vibration and training
 * reminder switches into check images, flips each switch and its preference value on tap, and on
 * Back sends all switches to the server as one comma-separated string. Taps on the Weibo, QQ and
 * WeChat rows either start that platform's authorization or unbind, and the shared SinaThread task
 * posts the request and updates icons, check images and stored ids from the reply. For the toggle
 * and bind rows, the check image's visibility is the current on/bound state, so each handler reads
 * it before clickSettingItem flips it. Log off wipes stored tokens, preferences and several local
 * tables, then opens the login choice screen and finishes.
 */
package com.syrotor.activitys.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.friend.BlackListActivity;
import com.syrotor.activitys.new_login.BingMobileActivity;
import com.syrotor.activitys.new_login.LoginOrRegisterChoiseActivity;
import com.syrotor.activitys.new_login.LoginOrRegisterTool;
import com.syrotor.activitys.personal.EditDataActivity;
import com.syrotor.activitys.publish.DRConstantUtil;
import com.syrotor.activitys.service.MiPush;
import com.syrotor.activitys.settings.ChangeMobileBind;
import com.syrotor.activitys.settings.FeedbackActivity;
import com.syrotor.activitys.settings.PasswordResetActivity;
import com.syrotor.activitys.settings.SportQAboutActivity;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.activitys.weibo.AuthDialogListener;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQSettingModelAPI;
import com.syrotor.api.SportQShareStatisticsAPI;
import com.syrotor.api.SportQTriparApi;
import com.syrotor.db.MySptDataNotesDB;
import com.syrotor.db.orm.dao.RenRenDao;
import com.syrotor.db.orm.dao.SinaWeiboDao;
import com.syrotor.db.orm.dao.UserInfoDao;
import com.syrotor.db.orm.imp.CmtFailDaoImp;
import com.syrotor.db.orm.imp.MyFriendDaoImp;
import com.syrotor.db.orm.imp.NewSptTimeDaoImp;
import com.syrotor.db.orm.imp.SavaCmtTextDaoImp;
import com.syrotor.db.orm.imp.SearchTopicImp;
import com.syrotor.db.orm.imp.SelectFriendsImp;
import com.syrotor.db.orm.imp.SptTpcInfoDaoImp;
import com.syrotor.db.orm.imp.TencentWeiboDaoImp;
import com.syrotor.db.orm.imp.TripartiteInfoDaoImp;
import com.syrotor.db.orm.util.DaoSession;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.IgnoreRecFriendHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.model.entity.MapEntity;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.AnimUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DateTimePickDialogUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SportTriparListener. initControl registers this activity with SportQTriparApi, and
 * the success callback at the bottom of the class starts the WeChat server check once an open id
 * is stored.
 */
public class NewSetting extends BaseActivity implements SportQTriparApi.SportTriparListener {

    private Context mContext;

    private RelativeLayout mine_details_layout;
    private RelativeLayout mine_password_layout;
    private RelativeLayout mine_blacklist_layout;

    private RelativeLayout friend_dynamic_layout;
    private RelativeLayout by_comment_layout;
    private RelativeLayout by_like_layout;
    private RelativeLayout by_mention_layout;
    private RelativeLayout new_fans_layout;
    private RelativeLayout new_private_letter_layout;
    private RelativeLayout show_private_letter_content_layout;

    private RelativeLayout open_sound_layout;
    private RelativeLayout open_vibrate_layout;
    /*模块*/
    private RelativeLayout weibo_account_number_layout, qq_account_number_layout, course_coach;
    private RelativeLayout renn_account_number_layout;
    private RelativeLayout mobile_bind_layout;

    private RelativeLayout rl_newsetting_layout;
    private RelativeLayout rl_newsetting_good;
    private RelativeLayout open_training_remind;

    private TextView sina_icon, renren_icon, qq_icon, sportq_version_number;
    private RelativeLayout open_training_remind_time;

    private TextView about_btn, log_off_btn;
    private TextView course_coach_arrowhead, course_coach_status;
    private TextView time_line_tv, mine_remind_time;
    private TextView mine_details_arrow, mine_password_arrow, mine_blacklist_arrow, mine_remind_arrow;
    private TextView mobile_bind_arrowhead, mobile_bind_icon, mobile_bind_status;
    private TextView mine_advice_arrow, mine_good_arrow;

    private ImageView friend_dynamic__choise_image;
    private ImageView by_comment_choise_image;
    private ImageView by_like_choise_image;
    private ImageView by_mention_choise_image;
    private ImageView new_fans_choise_image;
    private ImageView new_private_letter_choise_image;
    private ImageView show_private_letter_content_choise_image;
    private ImageView weibo_account_number_choise_image;
    private ImageView renn_account_number_choise_image;
    private ImageView open_sound_choise_image;
    private ImageView open_training_remindchoise_image;
    private ImageView open_vibrate_choise_image;
    private ImageView qq_account_number_choise_image;

    private ScrollView scrollView;
    /**
     * Register type of the signed-in user, read once in initControl. The values "0", "1" and "7"
     * make onClick ignore taps on the Weibo, QQ and WeChat rows. For those values restoreLastSet
     * shows the row's icon colored but its check image hidden.
     */
    private String strSinaLoginFlg;
    private UserInfoDao userInfoDao;
    // QQ登录实例(腾讯)
    private QQAuth mQQAuth;
    /**
     * 新浪微博SSO授权
     */
    public SsoHandler mSsoHandler;
    /**
     * Decides whether non-Weibo activity results reach super in onActivityResult. The Weibo branch
     * there sets it back to false.
     */
    private boolean photoFlag = false;

    /**
     * DAO handles taken from DaoSession in initControl. logOffOut empties all of them. The bind
     * flows empty the Weibo, QQ (tencentDB) and WeChat (renRenDB) tables on unbind or on a
     * rejected bind.
     */
    private SinaWeiboDao weiBoDB;
    private RenRenDao renRenDB;
    private TencentWeiboDaoImp tencentDB;
    private SelectFriendsImp selectFriendsImp;
    private SearchTopicImp searchTopicImp;
    private MyFriendDaoImp myFriendDB;
    private CmtFailDaoImp cmtFailDaoImp;
    private TripartiteInfoDaoImp tripartiteInfoDaoImp;
    private SavaCmtTextDaoImp savaCmtTextDaoImp;
    private SptTpcInfoDaoImp sptTpcInfoDao;
    private NewSptTimeDaoImp newSptTimeDaoImp;

    /**
     * The "userinfo" preferences file, holding keys such as sina.uid, qq.uid, cd.uid and renn.uid.
     * Writes go through editor and take effect only on commit, which logOffOut, SinaThread and the
     * coach dialog each call.
     */
    private SharedPreferences shareStore;
    private SharedPreferences.Editor editor;
    /**
     * Last settings string the server accepted, read from the is_equ_flag key. saveSetToService
     * posts only when the newly built string differs from it.
     */
    private String setUserInfo;
    /**
     * Launch extra. The value mainSptInfojumpFlg switches the screen to SetNoTitleTheme in
     * onCreate.
     */
    private String useAminFlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView, because the window
        // and the inflated views take their attributes from the theme at that point.
        if (getIntent().getExtras() != null) {
            useAminFlg = getIntent().getStringExtra("useAminFlg");
            if ("mainSptInfojumpFlg".equals(useAminFlg)) {
                setTheme(R.style.SetNoTitleTheme);
            }
        }
        mContext = this;
        // Clears the SportQ flag on entry. saveSetToService sets it to "sportq" when the user
        // leaves with Back or the toolbar button.
        SharePreferenceUtil.putSportQFlag(mContext, "");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_setting);
        // initControl must run first: initLayout reads sportq_version_number, and restoreLastSet
        // uses the views, preferences, mQQAuth and strSinaLoginFlg that initControl sets up.
        initControl();
        initLayout();
    }

    /**
     * Server field values for each switch the user toggled, keyed by objPersonalSet field name,
     * with "1" for on and "2" for off. A later tap on the same row overwrites the earlier entry.
     */
    private Map<String, String> params = new HashMap<String, String>();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Scrolls at most once. The scrollView field stays null until this method assigns it,
        // because initControl only uses a local variable, and after the scroll its tag is
        // "scroll". Only a new_remind extra of "0" triggers the jump.
        if (scrollView == null || !"scroll".equals(scrollView.getTag()
        )) {
            String str = getIntent().getStringExtra("new_remind");
            if ("0".equals(str)) {
                View mine_hint = findViewById(R.id.mine_hint);
                int height0 = OtherToolsUtil.dip2px(mContext, 20.0F);
                int height1 = mine_hint.getHeight();
                height1 = height0 + height1;
                int height2 = mine_details_layout.getHeight();
                // Scroll target skipping three section headers and thirteen rows. Example: a 40 px
                // hint, 20 dp converted to 40 px, and 100 px rows give (40 + 40) * 3 + 100 * 13 =
                // 1540 px. The heights come from laid-out views, which is why this runs on window
                // focus rather than in onCreate.
                final int allheight = height1 * 3 + height2 * 13;
                scrollView = (ScrollView) findViewById(R.id.scrollview);
                // The 300 ms delay lets layout settle before smoothScrollTo. The tag is set only
                // inside the delayed runnable, so a second focus change within that delay posts
                // another scroll.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, allheight);
                        scrollView.setTag("scroll");
                    }
                }, 300);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar back button saves and leaves through the same path as the hardware Back
            // key in onKeyDown.
            case R.id.mecool_toolbar_leftbtn:
                saveSetToService();
                break;
            case R.id.mine_details_layout:
                // clickFLg is a shared guard against double taps. The first tap sets it and opens
                // the next screen, and later taps are ignored until onResume hands it to
                // resetClickFlgValue.
                if (!CheckClickUtil.getInstance().clickFLg) {
                    CheckClickUtil.getInstance().clickFLg = true;
                    Intent intent = new Intent(mContext, EditDataActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", SportQApplication.getInstance().getUserID());
                    intent.putExtras(bundle);
                    // Started for result with request code 0. onActivityResult forwards that
                    // result to super only when photoFlag is true.
                    this.startActivityForResult(intent, 0);
                    MoveWays.In(this);
                }
                break;
            case R.id.mine_password_layout:
                setnewPswd();
                break;
            case R.id.mine_blacklist_layout:
                if (!CheckClickUtil.getInstance().clickFLg) {
                    CheckClickUtil.getInstance().clickFLg = true;
                    Intent intent = new Intent(this, BlackListActivity.class);
                    this.startActivity(intent);
                    this.startIntentWithAnim();
                }
                break;
            // Same pattern for the next five rows: a stored "1" means on, "2" means off, and the
            // default is "1". The image still shows the old state here, because clickSettingItem
            // flips it only afterwards. A visible image (View.VISIBLE is 0) turns the switch off.
            // A hidden image with stored "2" turns it on. A hidden image with any other stored
            // value writes nothing, but the image is still flipped.
            case R.id.friend_dynamic_layout: {
                String strSptRedSwitch = settingPreference.getString("per_fri", "1");
                if (friend_dynamic__choise_image.getVisibility() == 0) {
                    settingEditor.putString("per_fri", "2");
                    params.put("objPersonalSet.strPMFndInfo", "2");
                } else if ("2".equals(strSptRedSwitch)) {
                    settingEditor.putString("per_fri", "1");
                    params.put("objPersonalSet.strPMFndInfo", "1");
                }
                clickSettingItem(friend_dynamic__choise_image);
            }
            break;
            case R.id.by_comment_layout: {
                String strByCmtSwitch = settingPreference.getString("per_cmt", "1");
                if (by_comment_choise_image.getVisibility() == 0) {
                    settingEditor.putString("per_cmt", "2");
                    params.put("objPersonalSet.strPMBeCmt", "2");
                } else if ("2".equals(strByCmtSwitch)) {
                    settingEditor.putString("per_cmt", "1");
                    params.put("objPersonalSet.strPMBeCmt", "1");
                }
                clickSettingItem(by_comment_choise_image);
            }
            break;
            case R.id.by_like_layout: {
                String strByLikeSwitch = settingPreference.getString("per_like", "1");
                if (by_like_choise_image.getVisibility() == 0) {
                    settingEditor.putString("per_like", "2");
                    params.put("objPersonalSet.strPMBeLike", "2");
                } else if ("2".equals(strByLikeSwitch)) {
                    settingEditor.putString("per_like", "1");
                    params.put("objPersonalSet.strPMBeLike", "1");
                }
                clickSettingItem(by_like_choise_image);
            }
            break;
            case R.id.by_mention_layout: {
                String strByMentionSwitch = settingPreference.getString("per_remain", "1");
                if (by_mention_choise_image.getVisibility() == 0) {
                    settingEditor.putString("per_remain", "2");
                    params.put("objPersonalSet.strPMBeMen", "2");
                } else if ("2".equals(strByMentionSwitch)) {
                    settingEditor.putString("per_remain", "1");
                    params.put("objPersonalSet.strPMBeMen", "1");
                }
                clickSettingItem(by_mention_choise_image);
            }
            break;
            case R.id.new_fans_layout: {
                String strNewFansSwitch = settingPreference.getString("per_fans", "1");
                if (new_fans_choise_image.getVisibility() == 0) {
                    settingEditor.putString("per_fans", "2");
                    params.put("objPersonalSet.strPMNFan", "2");
                } else if ("2".equals(strNewFansSwitch)) {
                    settingEditor.putString("per_fans", "1");
                    params.put("objPersonalSet.strPMNFan", "1");
                }
                clickSettingItem(new_fans_choise_image);
            }
            break;
            case R.id.new_private_letter_layout: {
                String strNewPriLetterSwitch = settingPreference.getString("per_msg", "1");
                if (new_private_letter_choise_image.getVisibility() == 0) {
                    settingEditor.putString("per_msg", "2");
                    params.put("objPersonalSet.strPMNChtMsg", "2");
                } else if ("2".equals(strNewPriLetterSwitch)) {
                    settingEditor.putString("per_msg", "1");
                    params.put("objPersonalSet.strPMNChtMsg", "1");
                }
                clickSettingItem(new_private_letter_choise_image);
            }
            break;
            // Boolean switches store true or false locally but send "1" or "2" to the server
            // field. Unlike the string switches above, a hidden image always turns the value on,
            // whatever was stored.
            case R.id.show_private_letter_content_layout: {
                if (show_private_letter_content_choise_image.getVisibility() == 0) {
                    settingEditor.putBoolean("set_content", false);
                    params.put("objPersonalSet.strPrivateDetailFlag", "2");
                } else {
                    settingEditor.putBoolean("set_content", true);
                    params.put("objPersonalSet.strPrivateDetailFlag", "1");
                }
                clickSettingItem(show_private_letter_content_choise_image);
            }
            break;
            case R.id.open_sound_layout:
                if (open_sound_choise_image.getVisibility() == 0) {
                    settingEditor.putBoolean("set_voice", false);
                    params.put("objPersonalSet.strNoticeVoiceFlag", "2");
                } else {
                    settingEditor.putBoolean("set_voice", true);
                    params.put("objPersonalSet.strNoticeVoiceFlag", "1");
                }
                clickSettingItem(open_sound_choise_image);
                break;
            case R.id.open_vibrate_layout:
                if (open_vibrate_choise_image.getVisibility() == 0) {
                    settingEditor.putBoolean("set_shake", false);
                    params.put("objPersonalSet.strNoticeShakeFlag", "2");
                } else {
                    settingEditor.putBoolean("set_shake", true);
                    params.put("objPersonalSet.strNoticeShakeFlag", "1");
                    // Turning vibration on plays a sample buzz. The pattern alternates off and on
                    // times in ms: 100 off, 400 on, 100 off, 400 on. A repeat index of -1 plays it
                    // once.
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    long[] pattern = {100, 400, 100, 400};
                    vibrator.vibrate(pattern, -1);
                }
                clickSettingItem(open_vibrate_choise_image);
                break;
            case R.id.course_coach:
                // Offers two coach options. Type 0 stores "0" and shows MSG_Q0361; type 1 stores
                // "1" and shows MSG_Q0362. This matches how restoreLastSet reads the value back.
                // Any other type changes nothing but still commits and posts.
                DialogUtil.getInstance().findOnClose(this, new DialogUtil.onCallBackListener() {
                    @Override
                    public void onCallBack(DialogInterface dialog, int type) {
                        switch (type) {
                            case 0:
                                SharePreferenceUtil.putSetCourceSex("0");
                                course_coach_status.setText(R.string.MSG_Q0361);
                                break;
                            case 1:
                                SharePreferenceUtil.putSetCourceSex("1");
                                course_coach_status.setText(R.string.MSG_Q0362);
                                break;
                        }
                        // Commits the userinfo editor, then posts a fixed String event on the
                        // default EventBus, which reaches any subscriber that takes String events.
                        editor.commit();
                        EventBus.getDefault().post("修改课程教练");
                    }
                }, "", getResources().getString(R.string.MSG_Q0361), getResources().getString(R.string.MSG_Q0362), "1");

                break;
            case R.id.open_training_remind:
                // Raises the switch row above its siblings, so the sliding remind time row is
                // drawn beneath it while the animation runs.
                open_training_remind.bringToFront();
                if (open_training_remindchoise_image.getVisibility() == 0) {
                    settingEditor.putBoolean("set_remind", false);
                    params.put("objPersonalSet.strTrainingRemind", "2");
                    // Turning off: the roll-up plays first, and the time row and its divider are
                    // set to GONE only when the animation ends. Hiding them earlier would remove
                    // them before any motion is seen.
                    Animation animationOutset = AnimationUtils.loadAnimation(mContext, R.anim.water_mark_roll_up);
                    open_training_remind_time.startAnimation(animationOutset);
                    AnimUtil.guideAnumate(animationOutset, new AnimUtil.OnAnimationEndListener() {
                        @Override
                        public void animationStart() {

                        }

                        @Override
                        public void animationEnd() {
                            open_training_remind_time.setVisibility(View.GONE);
                            time_line_tv.setVisibility(View.GONE);
                        }
                    });
                } else {
                    settingEditor.putBoolean("set_remind", true);
                    params.put("objPersonalSet.strTrainingRemind", "1");
                    // Turning on: the rows become visible as the roll-down starts, so the
                    // animation has a visible view to move.
                    Animation animationOutset = AnimationUtils.loadAnimation(mContext, R.anim.water_mark_roll_down);
                    open_training_remind_time.startAnimation(animationOutset);
                    AnimUtil.guideAnumate(animationOutset, new AnimUtil.OnAnimationEndListener() {
                        @Override
                        public void animationStart() {
                            open_training_remind_time.setVisibility(View.VISIBLE);
                            time_line_tv.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void animationEnd() {

                        }
                    });
                }

                clickSettingItem(open_training_remindchoise_image);
                break;
            case R.id.open_training_remind_time:
                // Opens a picker tied to mine_remind_time. That view's text is what
                // saveSetToService appends as the last field of the settings string.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        NewSetting.this, "2012年07月02日 16:45");
                dateTimePicKDialog.dateTimePicKDialog(mine_remind_time).show();
                break;
            case R.id.weibo_account_number_layout:
                // Weibo binding is not offered when the register type is "0". The QQ and WeChat
                // rows below use "1" and "7" in the same way.
                if (!"0".equals(strSinaLoginFlg)) {
                    sinaBindAction();
                }
                break;
            case R.id.qq_account_number_layout:
                if (!"1".equals(strSinaLoginFlg)) {
                    qqBindAction();
                }
                break;
            case R.id.renn_account_number_layout:
                if (!"7".equals(strSinaLoginFlg)) {
                    wxBindAction();
                }
                break;
            case R.id.mobile_bind_layout:
                // With no stored phone id, the bind screen opens with jump.flg set to
                // setting.jump; otherwise the change-binding screen opens. onResume refreshes the
                // status label when the user comes back.
                String strPhoneId = SharePreferenceUtil.getPhoneId(mContext);
                if (StringUtils.isEmpty(strPhoneId)) {
                    Intent intent = new Intent(mContext, BingMobileActivity.class);
                    intent.putExtra("jump.flg", "setting.jump");
                    startActivity(intent);
                    jumpOtherActivity();
                } else {
                    Intent intent = new Intent(mContext, ChangeMobileBind.class);
                    startActivity(intent);
                    jumpOtherActivity();
                }
                break;
            case R.id.rl_newsetting_layout:
                if (!CheckClickUtil.getInstance().clickFLg) {
                    CheckClickUtil.getInstance().clickFLg = true;
                    Intent intent = new Intent(this, FeedbackActivity.class);
                    this.startActivity(intent);
                    this.startIntentWithAnim();
                }
                break;
            case R.id.rl_newsetting_good:
                // Opens the store details page for this package. If no app handles the market
                // scheme, startActivity throws, and the error is reported and logged instead of
                // crashing the screen.
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (Exception Ex) {
                    SportQApplication.reortError(Ex, "NewAboutSportActivity", "onClick");
                    LogUtils.d(Ex.toString());
                }
                break;
            case R.id.about_btn:
                if (!CheckClickUtil.getInstance().clickFLg) {
                    CheckClickUtil.getInstance().clickFLg = true;
                    Intent intent = new Intent(this, SportQAboutActivity.class);
                    intent.putExtra("webUrl", "http://app.example/correlation_androl.html");
                    intent.putExtra("title", "关于");
                    this.startActivity(intent);
                    this.startIntentWithAnim();
                }
                break;
            case R.id.log_off_btn:
                // Set before the confirmation dialog appears, so it stays "1" even if the user
                // then cancels the log off.
                SharePreferenceUtil.KEY_REGRECOMDFRIEND = "1";
                logOff();
                break;
            default:
                break;
        }
        // Commits whatever the switch cases staged in settingEditor. Cases that staged nothing
        // commit an unchanged editor. For the toolbar case, saveSetToService has already run by
        // this point.
        settingEditor.commit();
        super.onClick(v);
    }

    //修改密码
    private void setnewPswd() {
        // Asks for the current password before opening the reset screen. The positive button first
        // gets a no-op listener, and its real handler is attached after show(), because getButton
        // returns the button only once the dialog is shown. A listener set directly on the button
        // replaces the dialog's auto-dismiss, so a wrong entry leaves the dialog open.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final EditText content = new EditText(mContext);
        content.setSingleLine();
        content.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setTitle(R.string.getoldpassword);
        builder.setMessage(R.string.getoldpasswordcheck);
        builder.setPositiveButton(mContext.getResources().getString(
                R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(
                R.string.cancle), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(content.getWindowToken(), 0);

                dialog.dismiss();
            }
        });
        builder.setView(content);
        // Not cancelable, so only the two buttons can close the dialog, and each of them hides the
        // keyboard first.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Button myebutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        myebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored and the dialog stays open.
                if (!"".equals(content.getText().toString())
                        && content.getText().toString() != null) {
                    String strContent = null;
                    try {
                        // The entry is MD5-hashed and compared with the password held in the user
                        // info entity. On a match the reset screen opens, the keyboard is hidden
                        // and the dialog is dismissed. Otherwise a toast reports the wrong
                        // password and the dialog stays up for another try.
                        strContent = EncryptUtil.MD5Encode(content.getText()
                                .toString());
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    if (strContent.equals(SportQApplication.getInstance()
                            .getUserInfoEntiy().getPassword())) {
                        Intent intent = new Intent(NewSetting.this, PasswordResetActivity.class);
                        NewSetting.this.startActivity(intent);
                        NewSetting.this.startIntentWithAnim();
                        InputMethodManager imm = (InputMethodManager) mContext
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "你输入的原始密码不对！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Looks up the DAOs, preference stores and views, and sets this activity as the click listener
     * of every tappable row. Must run after setContentView, because findViewById needs the
     * inflated layout.
     */
    private void initControl() {
        mContext = this;

        weiBoDB = DaoSession.getInstance().getSinaWeiboDao();
        renRenDB = DaoSession.getInstance().getRenRenDao();
        tencentDB = DaoSession.getInstance().getTencentWeiboDao();
        selectFriendsImp = DaoSession.getInstance().getSelectFriendDao();
        searchTopicImp = DaoSession.getInstance().getSearchTopicDao();
        myFriendDB = DaoSession.getInstance().getMyfriendDao();
        cmtFailDaoImp = DaoSession.getInstance().getCmtFailDao();
        tripartiteInfoDaoImp = DaoSession.getInstance().getTripartiteInfoDao();
        savaCmtTextDaoImp = DaoSession.getInstance().getSavaCmtTextDao();
        sptTpcInfoDao = DaoSession.getInstance().getSptTpcInfoDao();
        newSptTimeDaoImp = DaoSession.getInstance().getNewSptTimeDao();
        userInfoDao = DaoSession.getInstance().getUserInfoDao();

        // settingPreference holds the switch values. settingEditor stages the changes made in
        // onClick, which commits them at its end.
        settingPreference = SharePreferenceUtil.getSettingPerference(mContext);
        settingEditor = settingPreference.edit();

        shareStore = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        editor = shareStore.edit();

        String ttx_yk = "YOUR_QQ_APP_ID";
        // The QQ auth instance shared by the bind flow, the session check in restoreLastSet and
        // the logout calls in logOffOut and SinaThread.
        mQQAuth = QQAuth.createInstance(ttx_yk, mContext.getApplicationContext());

        sportq_version_number = (TextView) findViewById(R.id.sportq_version_number);//版本号

        mine_details_layout = (RelativeLayout) findViewById(R.id.mine_details_layout);
        mine_details_layout.setOnClickListener(this);

        mine_password_layout = (RelativeLayout) findViewById(R.id.mine_password_layout);
        mine_password_layout.setOnClickListener(this);

        mine_blacklist_layout = (RelativeLayout) findViewById(R.id.mine_blacklist_layout);
        mine_blacklist_layout.setOnClickListener(this);

        friend_dynamic_layout = (RelativeLayout) findViewById(R.id.friend_dynamic_layout);
        friend_dynamic_layout.setOnClickListener(this);

        by_comment_layout = (RelativeLayout) findViewById(R.id.by_comment_layout);
        by_comment_layout.setOnClickListener(this);

        by_like_layout = (RelativeLayout) findViewById(R.id.by_like_layout);
        by_like_layout.setOnClickListener(this);

        by_mention_layout = (RelativeLayout) findViewById(R.id.by_mention_layout);
        by_mention_layout.setOnClickListener(this);

        new_fans_layout = (RelativeLayout) findViewById(R.id.new_fans_layout);
        new_fans_layout.setOnClickListener(this);

        new_private_letter_layout = (RelativeLayout) findViewById(R.id.new_private_letter_layout);
        new_private_letter_layout.setOnClickListener(this);
        show_private_letter_content_layout = (RelativeLayout) findViewById(R.id.show_private_letter_content_layout);
        show_private_letter_content_layout.setOnClickListener(this);
        weibo_account_number_layout = (RelativeLayout) findViewById(R.id.weibo_account_number_layout);
        weibo_account_number_layout.setOnClickListener(this);

        qq_account_number_layout = (RelativeLayout) findViewById(R.id.qq_account_number_layout);
        qq_account_number_layout.setOnClickListener(this);

        renn_account_number_layout = (RelativeLayout) findViewById(R.id.renn_account_number_layout);
        renn_account_number_layout.setOnClickListener(this);

        mobile_bind_layout = (RelativeLayout) findViewById(R.id.mobile_bind_layout);
        mobile_bind_layout.setOnClickListener(this);

        rl_newsetting_layout = (RelativeLayout) findViewById(R.id.rl_newsetting_layout);
        rl_newsetting_layout.setOnClickListener(this);

        rl_newsetting_good = (RelativeLayout) findViewById(R.id.rl_newsetting_good);
        rl_newsetting_good.setOnClickListener(this);

        sina_icon = (TextView) findViewById(R.id.sina_icon);
        renren_icon = (TextView) findViewById(R.id.renren_icon);
        qq_icon = (TextView) findViewById(R.id.qq_icon);
        sina_icon.setTypeface(SportQApplication.getInstance().getFontFace());
        // Icon glyphs are characters from charArry drawn with the app font face. Index 23 is
        // reused for every row arrow.
        sina_icon.setText(String.valueOf(charArry[15]));
        qq_icon.setTypeface(SportQApplication.getInstance().getFontFace());
        qq_icon.setText(String.valueOf(charArry[51]));
        renren_icon.setTypeface(SportQApplication.getInstance().getFontFace());
        renren_icon.setText(String.valueOf(charArry[16]));

        about_btn = (TextView) findViewById(R.id.about_btn);
        about_btn.setOnClickListener(this);
        log_off_btn = (TextView) findViewById(R.id.log_off_btn);
        log_off_btn.setOnClickListener(this);

        // Registers this activity for SportQTriparApi callbacks. Its success callback then drives
        // wxBindApi.
        SportQTriparApi.getInstance(mContext).setTriparListener(this);

        open_sound_layout = (RelativeLayout) findViewById(R.id.open_sound_layout);
        open_sound_layout.setOnClickListener(this);
        open_vibrate_layout = (RelativeLayout) findViewById(R.id.open_vibrate_layout);
        open_vibrate_layout.setOnClickListener(this);

        course_coach = (RelativeLayout) findViewById(R.id.course_coach);
        course_coach.setOnClickListener(this);
        course_coach_arrowhead = (TextView) findViewById(R.id.course_coach_arrowhead);
        course_coach_arrowhead.setTypeface(SportQApplication.getInstance().getFontFace());
        course_coach_arrowhead.setText(String.valueOf(charArry[23]));

        course_coach_status = (TextView) findViewById(R.id.course_coach_status);

        open_training_remind = (RelativeLayout) findViewById(R.id.open_training_remind);
        open_training_remind.setOnClickListener(this);

        time_line_tv = (TextView) findViewById(R.id.time_line_tv);

        open_training_remind_time = (RelativeLayout) findViewById(R.id.open_training_remind_time);
        open_training_remind_time.setOnClickListener(this);
        mine_remind_time = (TextView) findViewById(R.id.mine_remind_time);

        friend_dynamic__choise_image = (ImageView) findViewById(R.id.friend_dynamic__choise_image);
        by_comment_choise_image = (ImageView) findViewById(R.id.by_comment_choise_image);
        by_like_choise_image = (ImageView) findViewById(R.id.by_like_choise_image);
        by_mention_choise_image = (ImageView) findViewById(R.id.by_mention_choise_image);
        new_fans_choise_image = (ImageView) findViewById(R.id.new_fans_choise_image);
        new_private_letter_choise_image = (ImageView) findViewById(R.id.new_private_letter_choise_image);
        show_private_letter_content_choise_image = (ImageView) findViewById(R.id.show_private_letter_content_choise_image);
        weibo_account_number_choise_image = (ImageView) findViewById(R.id.weibo_account_number_choise_image);
        renn_account_number_choise_image = (ImageView) findViewById(R.id.renn_account_number_choise_image);
        open_sound_choise_image = (ImageView) findViewById(R.id.open_sound_choise_image);
        open_training_remindchoise_image = (ImageView) findViewById(R.id.open_training_remindchoise_image);
        open_vibrate_choise_image = (ImageView) findViewById(R.id.open_vibrate_choise_image);
        qq_account_number_choise_image = (ImageView) findViewById(R.id.qq_account_number_choise_image);

        mine_details_arrow = (TextView) findViewById(R.id.mine_details_arrow);
        mine_password_arrow = (TextView) findViewById(R.id.mine_password_arrow);
        mine_blacklist_arrow = (TextView) findViewById(R.id.mine_blacklist_arrow);
        mine_remind_arrow = (TextView) findViewById(R.id.mine_remind_arrow);
        mobile_bind_arrowhead = (TextView) findViewById(R.id.mobile_bind_arrowhead);
        mobile_bind_icon = (TextView) findViewById(R.id.mobile_bind_icon);
        mine_advice_arrow = (TextView) findViewById(R.id.mine_advice_arrow);
        mine_good_arrow = (TextView) findViewById(R.id.mine_good_arrow);


        mine_details_arrow.setTypeface(SportQApplication.getInstance().getFontFace());
        mine_details_arrow.setText(String.valueOf(charArry[23]));
        mine_password_arrow.setTypeface(SportQApplication.getInstance().getFontFace());
        mine_password_arrow.setText(String.valueOf(charArry[23]));
        mine_blacklist_arrow.setTypeface(SportQApplication.getInstance().getFontFace());
        mine_blacklist_arrow.setText(String.valueOf(charArry[23]));
        mine_remind_arrow.setTypeface(SportQApplication.getInstance().getFontFace());
        mine_remind_arrow.setText(String.valueOf(charArry[23]));
        // A stored reminder time is shown when the SETTING_EXC_PLAN_TIME map has at least one
        // entry; otherwise 19:50 is shown. Either value later becomes the last field sent by
        // saveSetToService.
        Map<String, ?> map = OtherToolsUtil.getValue(mContext, "SETTING_EXC_PLAN_TIME");
        if (map != null && map.size() >= 1) {
            mine_remind_time.setText(map.get("SETTING_EXC_PLAN_TIME_KEY").toString());
        } else {
            mine_remind_time.setText("19:50");
        }
        mine_advice_arrow.setTypeface(SportQApplication.getInstance().getFontFace());
        mine_advice_arrow.setText(String.valueOf(charArry[23]));
        mine_good_arrow.setTypeface(SportQApplication.getInstance().getFontFace());
        mine_good_arrow.setText(String.valueOf(charArry[23]));
        mobile_bind_icon.setTypeface(SportQApplication.getInstance().getFontFace());
        mobile_bind_icon.setText(String.valueOf(charArry[118]));

        mobile_bind_arrowhead.setTypeface(SportQApplication.getInstance().getFontFace());
        mobile_bind_arrowhead.setText(String.valueOf(charArry[23]));
        mobile_bind_status = (TextView) findViewById(R.id.mobile_bind_status);
        // Read once here. Both the row taps in onClick and the bound-state display in
        // restoreLastSet depend on it.
        strSinaLoginFlg = SportQApplication.getInstance().getUserInfoEntiy().getRegisterType();
        // A local variable, so the scrollView field stays null for the first call to
        // onWindowFocusChanged.
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after restoreLastSet on every visit. When a phone id exists, its change label
        // replaces the already-bound text set there, and the icon color follows the bind state.
        String strPhoneId = SharePreferenceUtil.getPhoneId(mContext);
        if (!StringUtils.isEmpty(strPhoneId)) {
            mobile_bind_status.setText("更改");
            mobile_bind_status.setTextColor(getResources().getColor(R.color.light_gray_text));
            mobile_bind_icon.setTextColor(getResources().getColor(R.color.text_color_s));
        } else {
            mobile_bind_status.setText(getResources().getString(R.string.not_bind_email));
            mobile_bind_status.setTextColor(getResources().getColor(R.color.light_gray_text));
            mobile_bind_icon.setTextColor(getResources().getColor(R.color.text_color_sg));
        }
        // Hands CheckClickUtil the value 400 to reset clickFLg, so rows that were blocked after
        // opening another screen accept taps again.
        CheckClickUtil.getInstance().resetClickFlgValue(400);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Flips an image between VISIBLE and INVISIBLE. INVISIBLE keeps the image's space, so the row
     * layout does not shift. Any state other than VISIBLE, including GONE, becomes VISIBLE.
     */
    private void clickSettingItem(ImageView statusIcon) {
        if (statusIcon.getVisibility() == 0) {
            statusIcon.setVisibility(View.INVISIBLE);
        } else {
            statusIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the toolbar with this activity handling the left button, shows the version name, then
     * restores the saved switch and binding states.
     */
    private void initLayout() {
        Toolbar tool = new Toolbar(this);
        tool.setToolbarCentreText("设置");
        findViewById(R.id.setting_title);
        tool.setLeftImage(R.drawable.sport_tool_left);
        tool.left_btn.setOnClickListener(this);
        tool.hideRightButton();

        sportq_version_number.setText("去动 " + getVersionName());
        restoreLastSet();
    }

    private void restoreLastSet() {
        // Copies the stored uids into SportQApplication statics before the checks below read
        // strUid, strQQUid and strRennUid.
        SportQApplication.strUid = shareStore.getString("sina.uid", "");
        SportQApplication.strQQUid = shareStore.getString("qq.uid", "");
        SportQApplication.strRennUid = SharePreferenceUtil.getWeiChatOpenId(mContext);
        SportQApplication.strCDUid = shareStore.getString("cd.uid", "");
        //会员动态:默认开启 1是开启，2是关闭
        if ("1".equals(settingPreference.getString("per_fri", "1"))) {
            friend_dynamic__choise_image.setVisibility(View.VISIBLE);
        } else {
            friend_dynamic__choise_image.setVisibility(View.INVISIBLE);
        }

        //评论我的:默认开启 1是开启，2是关闭
        if ("1".equals(settingPreference.getString("per_cmt", "1"))) {
            by_comment_choise_image.setVisibility(View.VISIBLE);
        } else {
            by_comment_choise_image.setVisibility(View.INVISIBLE);
        }
        //赞我的:默认开启 1是开启，2是关闭
        if ("1".equals(settingPreference.getString("per_like", "1"))) {
            by_like_choise_image.setVisibility(View.VISIBLE);
        } else {
            by_like_choise_image.setVisibility(View.INVISIBLE);
        }
        //提到我的:默认开启 1是开启，2是关闭
        if ("1".equals(settingPreference.getString("per_remain", "1"))) {
            by_mention_choise_image.setVisibility(View.VISIBLE);
        } else {
            by_mention_choise_image.setVisibility(View.INVISIBLE);
        }
        //新增粉丝:默认开启 1是开启，2是关闭
        if ("1".equals(settingPreference.getString("per_fans", "1"))) {
            new_fans_choise_image.setVisibility(View.VISIBLE);
        } else {
            new_fans_choise_image.setVisibility(View.INVISIBLE);
        }
        //新私信:默认开启 1是开启，2是关闭
        if ("1".equals(settingPreference.getString("per_msg", "1"))) {
            new_private_letter_choise_image.setVisibility(View.VISIBLE);
        } else {
            new_private_letter_choise_image.setVisibility(View.INVISIBLE);
        }
        //显示私信内容:默认开启
        if (settingPreference.getBoolean("set_content", true)) {
            show_private_letter_content_choise_image.setVisibility(View.VISIBLE);
        } else {
            show_private_letter_content_choise_image.setVisibility(View.INVISIBLE);
        }
        //课程教练设置
        if ("0".equals(SharePreferenceUtil.getSetCourceSex())) {
            course_coach_status.setText(R.string.MSG_Q0361);
        } else {
            course_coach_status.setText(R.string.MSG_Q0362);
        }

        // Weibo shows as bound when the saved token is non-empty and unexpired, or when a sina.uid
        // is stored. For register type "0", the icon is colored but the check stays hidden,
        // matching onClick, which ignores taps on that row.
        if (!"0".equals(strSinaLoginFlg)) {
            Oauth2AccessToken accessToken = AccessTokenKeeper
                    .readAccessToken(mContext);
            if (null != accessToken.getToken()
                    && !"".equals(accessToken.getToken())
                    && accessToken.getExpiresTime() > System.currentTimeMillis()) {
                sina_icon.setTextColor(getResources().getColor(
                        R.color.not_read_msg_text_color));
                weibo_account_number_choise_image.setVisibility(View.VISIBLE);
            } else {
                String strUid = SportQApplication.strUid;
                if (null != strUid && !"".equals(strUid)) {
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

        // QQ counts as bound with a valid session, a stored open id, or a stored qq.uid, checked
        // in that order. Any one of them is enough.
        if (!"1".equals(strSinaLoginFlg)) {
            String strQQOpenId = SharePreferenceUtil.getQQOpenId(mContext);
            if (mQQAuth.isSessionValid()) {
                qq_icon.setTextColor(getResources().getColor(R.color.default_qq));
                qq_account_number_choise_image.setVisibility(View.VISIBLE);
            } else if (!(strQQOpenId == null || "".equals(strQQOpenId))) {
                qq_icon.setTextColor(getResources().getColor(R.color.default_qq));
                qq_account_number_choise_image.setVisibility(View.VISIBLE);
            } else {
                String qqOid = SportQApplication.strQQUid;
                if (null != qqOid && !"".equals(qqOid)) {
                    qq_icon.setTextColor(getResources().getColor(R.color.default_qq));
                    qq_account_number_choise_image.setVisibility(View.VISIBLE);
                } else {
                    qq_icon.setTextColor(getResources().getColor(R.color.text_color_sg));
                    qq_account_number_choise_image.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            qq_icon.setTextColor(getResources().getColor(R.color.default_qq));
            qq_account_number_choise_image.setVisibility(View.INVISIBLE);
        }
        // WeChat is judged only by the stored open id that was copied into strRennUid above.
        if (!"7".equals(strSinaLoginFlg)) {
            String srrUid = SportQApplication.strRennUid;
            if (null != srrUid && !"".equals(srrUid)) {
                renren_icon.setTextColor(getResources().getColor(R.color.default_weichat));
                renn_account_number_choise_image.setVisibility(View.VISIBLE);
            } else {
                renren_icon.setTextColor(getResources().getColor(R.color.text_color_sg));
                renn_account_number_choise_image.setVisibility(View.INVISIBLE);
            }
        } else {
            renren_icon.setTextColor(getResources().getColor(R.color.default_weichat));
            renn_account_number_choise_image.setVisibility(View.INVISIBLE);
        }
        //新消息声音:默认开启
        if (settingPreference.getBoolean("set_voice", true)) {
            open_sound_choise_image.setVisibility(View.VISIBLE);
        } else {
            open_sound_choise_image.setVisibility(View.INVISIBLE);
        }
        //新消息震动:默认开启
        if (settingPreference.getBoolean("set_shake", true)) {
            open_vibrate_choise_image.setVisibility(View.VISIBLE);
        } else {
            open_vibrate_choise_image.setVisibility(View.INVISIBLE);
        }
        //开启训练提醒:默认开启
        if (settingPreference.getBoolean("set_remind", true)) {
            open_training_remindchoise_image.setVisibility(View.VISIBLE);
            open_training_remind_time.setVisibility(View.VISIBLE);
        } else {
            open_training_remindchoise_image.setVisibility(View.INVISIBLE);
            open_training_remind_time.setVisibility(View.GONE);
        }
        String strPhoneId = SharePreferenceUtil.getPhoneId(mContext);
        if (!StringUtils.isEmpty(strPhoneId)) {
            mobile_bind_status.setText(getResources().getString(R.string.already_bind_email));
            mobile_bind_status.setTextColor(getResources().getColor(R.color.light_gray_text));
        } else {
            mobile_bind_status.setText(getResources().getString(R.string.not_bind_email));
            mobile_bind_status.setTextColor(getResources().getColor(R.color.light_gray_text));
        }
    }

    /**
     * Confirms first, then tells the server about the log off when the network is available. Local
     * cleanup in logOffOut runs in every case. It gets "1" only when the server replied SUCCESS,
     * and "2" for any other reply, a request failure or no network.
     */
    private void logOff() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.MSG_Q0030));
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (checkNetwork()) {
                    DialogUtil.getInstance().creatProgressDialog(mContext, "正在退出");
                    AsyncHttpClient client = new AsyncHttpClient();
                    RequestParams params = new RequestParams();
                    params.put("strUserId", SportQApplication.getInstance().getUserID());
                    client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.LOGOFF), params, new IgnoreRecFriendHandler() {
                        @Override
                        public void setResult(JsonResult result) {
                            // The progress dialog is closed before cleanup, because logOffOut
                            // finishes this activity.
                            DialogUtil.getInstance().closeDialog();
                            if (result != null && "SUCCESS".equals(result.getResult())) {
                                logOffOut("1");
                            } else {
                                logOffOut("2");
                            }
                            super.setResult(result);
                        }

                        @Override
                        public void onFailure(Throwable arg0) {
                            DialogUtil.getInstance().closeDialog();
                            logOffOut("2");
                        }
                    });
                } else {
                    logOffOut("2");
                }
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), null);
        builder.create().show();
    }

    /**
     * 退出处理(注销操作)
     */
    private void logOffOut(String flg) {
        // The "1" or "2" outcome from logOff is recorded before anything is cleared.
        InformationCollectionUtils.readyStrToCollent01("p.c.logout", flg, "s.p.personal.set");
        LogUtils.setBuf(null);
        MiPush.getInstance().forceexit();
        AccessTokenKeeper.clear(mContext);
        SportQTriparApi.getInstance(mContext).clear();
        // Stops the service reached by this action. setPackage makes the intent explicit, which
        // the platform requires for service intents.
        Intent chatIntent = new Intent();
        chatIntent.setAction("com.syrotor.SPORTQACTION");
        chatIntent.setPackage("com.syrotor");
        stopService(chatIntent);
        SportQApplication.password = "";
        AccessTokenKeeper.clear(mContext);
        SharePreferenceUtil.putweiBoUserId(mContext, "");//清空新浪微博账号uid
        SharePreferenceUtil.putQQAccessToken(mContext, "");//清空QQ凭证
        SharePreferenceUtil.putQQOpenId(mContext, "");//清空QQ OpenId
        SharePreferenceUtil.putTencentAccessToken(mContext, "");
        SharePreferenceUtil.putTencentExpiresIn(mContext, "");
        SharePreferenceUtil.putTencentOpenId(mContext, "");
        SharePreferenceUtil.putWeiChatOpenId(mContext, "");
        SharePreferenceUtil.putWeiChatToken(mContext, "");
        SharePreferenceUtil.putSptCmtFlag(mContext, "");
        SharePreferenceUtil.putCdUserId(mContext, "");
        SharePreferenceUtil.putStravaCode(mContext, "");
        SharePreferenceUtil.putStravaToken(mContext, "");
        SharePreferenceUtil.putStravaUserId(mContext, "");
        SharePreferenceUtil.putRunKeeperCode(mContext, "");
        SharePreferenceUtil.putRunKeeperToken(mContext, "");
        SharePreferenceUtil.putRunKeeperUserId(mContext, "");
        SharePreferenceUtil.putGraminUserId(mContext, "");

        SharePreferenceUtil.putMainDeleteFlag(mContext, "");
        SharePreferenceUtil.putBind(mContext, "");
        SharePreferenceUtil.putSptFail(mContext, "");
        SharePreferenceUtil.putBodyId(mContext, "");
        SharePreferenceUtil.putTrainSettingShowFlg("");
        // Static state held in other classes is dropped along with the preferences, so none of it
        // carries over to the next login.
        DRConstantUtil.pubilcEntity = null;
        LoginOrRegisterTool.setmContext(null);
        // Empties each local table this account used, then drops table01 from the notes database.
        cmtFailDaoImp.deleteAll();
        weiBoDB.deleteAll();
        renRenDB.deleteAll();
        tencentDB.deleteAll();
        SharePreferenceUtil.putrRUserId(mContext, "");

        selectFriendsImp.deleteFriend();
        searchTopicImp.deleteAllTop();

        myFriendDB.deleteAllFriends();
        tripartiteInfoDaoImp.deleteAllTop();
        savaCmtTextDaoImp.deleteAll();
        sptTpcInfoDao.deleteAll();
        newSptTimeDaoImp.deleteAll();

        MySptDataNotesDB mySptDataNotesDB = new MySptDataNotesDB(mContext);
        mySptDataNotesDB.isExistAndDelTab("table01");

        SharePreferenceUtil.putContinueSptDate(mContext, "");
        SharePreferenceUtil.putSptCalendarNextFlg(mContext, "");
        SportQApplication.shaBitmap = null;
        if (mQQAuth != null) {
            mQQAuth.logout(mContext);
        }
        // The userinfo keys are cleared together and committed once.
        editor.putString("renn.uid", "");
        editor.putString("qq.uid", "");
        editor.putString("sina.uid", "");
        editor.putString("cd.uid", "");
        editor.putString("vis_flag", "");
        editor.putString("is_equ_flag", "");
        editor.commit();
        // The log-off flag is written before the login choice screen starts. The screen held in
        // manageActivity is finished if set, and then this one.
        SharePreferenceUtil.putLogOffFLg(mContext, "have.been.logoff");
        Intent intent = new Intent(this, LoginOrRegisterChoiseActivity.class);
        startActivity(intent);
        if(SportQApplication.manageActivity != null) {
            SportQApplication.manageActivity.finish();
        }
        finish();
    }

    // （返回键）保存设置并返回
    private void saveSetToService() {
        // Leaves the screen and syncs the switches. backUp sets the result and calls finish()
        // first, and the request below is still built and sent after that.
        try {
            SharePreferenceUtil.putSportQFlag(mContext, "sportq");
            backUp();
            // Builds thirteen comma-separated fields: the six per_* strings; content, sound and
            // shake as 1 or 2; cd.uid as 2 when empty or "2", else 1; antu_send_codoon as 2 when
            // empty or "2", else its own value; the reminder as 1 or 2; and the reminder time
            // text. With all defaults, no cd.uid and 19:50 shown, the result is
            // 1,1,1,1,1,1,1,1,1,2,1,1,19:50.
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
            if ((shareStore.getString("cd.uid", "") != null
                    && "".equals(shareStore.getString("cd.uid", "")))
                    || (shareStore.getString("cd.uid", "") != null
                    && "2".equals(shareStore.getString("cd.uid","")))) {
                sb.append("2,");
            } else {
                sb.append("1,");
            }
            if ((settingPreference.getString("antu_send_codoon","1") != null
                    && "".equals(settingPreference.getString("antu_send_codoon","1")))
                    || (settingPreference.getString("antu_send_codoon","1") != null
                    && "2".equals(settingPreference.getString("antu_send_codoon","1")))) {
                sb.append("2,");
            } else {
                sb.append(settingPreference.getString("antu_send_codoon","1") + ",");
            }
            if (settingPreference.getBoolean("set_remind", true)) {
                sb.append("1,");
            } else {
                sb.append("2,");
            }
            if (settingPreference.getString("set_sport_time", "16:00") != null && "".equals(settingPreference.getString("set_sport_time", "16:00"))) {
                sb.append(mine_remind_time.getText());
            } else {
                sb.append(mine_remind_time.getText());
            }

            setUserInfo = settingPreference.getString("is_equ_flag", "");
            // is_equ_flag defaults to empty, so the first save always posts. After that, an
            // unchanged string skips the request.
            if (setUserInfo != null && !setUserInfo.equals(sb.toString())) {
                SportQSettingModelAPI.getInstance(mContext).postS_b(sb.toString(), new SportQApiCallBack.SavaSettingInfoListener() {
                    @Override
                    public void reqSuccess(JSONObject jsonObject) {
                        try {
                            String result = jsonObject.getString("result");
                            Log.d(NewSetting.class.getSimpleName(), "result:" + result);
                            // Only a SUCCESS reply commits settingEditor, broadcasts the refresh
                            // action and stores the sent string as is_equ_flag. After any other
                            // reply the strings still differ, so the next save posts again.
                            if ("SUCCESS".equals(result)) {
                                settingEditor.commit();
                                Log.d(NewSetting.class.getSimpleName(), "settingSaved!");
                                sendBroadcast(new Intent("refresh"));
                                ArrayList<MapEntity> mapEntityList = new ArrayList<>();
                                MapEntity entity = new MapEntity();
                                entity.setKey("is_equ_flag");
                                entity.setValue(sb.toString());
                                mapEntityList.add(entity);
                                OtherToolsUtil.saveValue(mContext, settingPreference, null, mapEntityList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 返回咕咚绑定状态并关闭页面
     */
    private void backUp() {
        // Reports whether a cd.uid is stored, as the boolean binDingFlag with RESULT_OK, then
        // finishes through whenFinish.
        SportQApplication.strCDUid = shareStore.getString("cd.uid", "");
        Bundle bundle = new Bundle();
        if (null != SportQApplication.strCDUid
                && !"".equals(SportQApplication.strCDUid)) {
            bundle.putBoolean("binDingFlag", true);
        } else {
            bundle.putBoolean("binDingFlag", false);
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();
        this.whenFinish();
    }

    /**
     * 新浪绑定
     */
    private void sinaBindAction() {
        // The check image state picks the action: a hidden image starts SSO authorization to bind,
        // and a visible one unbinds.
        int showFlg = weibo_account_number_choise_image.getVisibility();
        if (showFlg != 0) {// 点击绑定（新浪）
            // 新浪微博登录
            mSsoHandler = new SsoHandler((Activity) mContext, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.app.example",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
            // The outcome arrives through onActivityResult, which passes the Weibo request code to
            // mSsoHandler.authorizeCallBack. On failure, the saved token and Weibo user id are
            // cleared and the icon turns gray.
            mSsoHandler.authorize(new AuthDialogListener(mContext) {
                @Override
                public void onSuccess() {
                    DialogUtil.getInstance().closeDialog();
                    sina_icon.setTextColor(getResources().getColor(
                            R.color.not_read_msg_text_color));
                    ToastConstantUtil.showShortText(SportQApplication.mContext,
                            "新浪微博帐号绑定成功");
                    clickSettingItem(weibo_account_number_choise_image);
                }

                @Override
                public void onFail() {
                    sina_icon.setTextColor(getResources().getColor(
                            R.color.text_color_sg));
                    super.onFail();
                    AccessTokenKeeper.clear(NewSetting.this.mContext);
                    SharePreferenceUtil.putweiBoUserId(NewSetting.this, "");
                    ToastConstantUtil.showShortText(SportQApplication.mContext,
                            "绑定失败，该新浪微博帐号已被绑定");
                    DialogUtil.getInstance().closeDialog();
                }
            });
        } else {
            try {//解除绑定
                DialogUtil.getInstance().creatProgressDialog(
                        mContext, "正在解除绑定");
                // Unbind request. Object "0" selects the Weibo branches in SinaThread and flag "2"
                // the unbind ones. The uid and user name come from AccessTokenKeeper.
                SinaThread sinaThread = new SinaThread(
                        uiHandler,
                        String.valueOf(AccessTokenKeeper.readUid(mContext)), "0",
                        "2", AccessTokenKeeper
                        .readUserName(SportQApplication.mContext));
                // Either branch runs the task with an empty argument array. Instances of AsyncTask
                // are started through AsyncTaskInstrumentation.
                String[] emptyParams = new String[0];
                if (!(sinaThread instanceof AsyncTask)) {
                    sinaThread.execute(emptyParams);
                } else {
                    AsyncTaskInstrumentation.execute((AsyncTask) sinaThread, emptyParams);
                }
            } catch (Exception ex) {
                SportQApplication.reortError(ex, "NewSetting", "新浪绑定或者解绑操作sinaBindAction");
                ex.printStackTrace();
            }
        }
        // Hands CheckClickUtil the value 300 to reset the tap guard after either action starts.
        CheckClickUtil.getInstance().resetClickFlgValue(300);
    }

    /**
     * Q Q绑定
     */
    private void qqBindAction() {
        int showFlg = qq_account_number_choise_image.getVisibility();
        if (showFlg != 0) {
            // Without a valid session, the QQ login starts and QQBindListener does the server
            // check. With a session and a stored open id, SinaThread posts a bind directly (object
            // "1", flag "1") with no progress dialog. With a session but an empty open id, nothing
            // is sent.
            if (!mQQAuth.isSessionValid()) {
                IUiListener listener = new QQBindListener();
                mQQAuth.login(this, "all", listener);
            } else {
                try {
                    String strQQOpenId = SharePreferenceUtil.getQQOpenId(mContext);
                    if (null != strQQOpenId && !"".equals(strQQOpenId)) {
                        SinaThread sinaThread = new SinaThread(uiHandler, strQQOpenId, "1",
                                "1", "");
                        String[] emptyParams = new String[0];
                        if (!(sinaThread instanceof AsyncTask)) {
                            sinaThread.execute(emptyParams);
                        } else {
                            AsyncTaskInstrumentation.execute((AsyncTask) sinaThread, emptyParams);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            try {
                DialogUtil.getInstance().creatProgressDialog(
                        mContext, "正在解除绑定");
                // Unbind with object "1" and flag "2". On success, SinaThread clears the open id,
                // the token and the Tencent table, and logs out of the QQ session.
                String strQQOpenId = SharePreferenceUtil.getQQOpenId(mContext);
                SinaThread sinaThread = new SinaThread(uiHandler,
                        strQQOpenId, "1", "2", "");
                String[] emptyParams = new String[0];
                if (!(sinaThread instanceof AsyncTask)) {
                    sinaThread.execute(emptyParams);
                } else {
                    AsyncTaskInstrumentation.execute((AsyncTask) sinaThread, emptyParams);
                }
            } catch (Exception ex) {
                SportQApplication.reortError(ex, "NewSetting", "QQ绑定信息qqBindAction");
                ex.printStackTrace();
            }
        }
        CheckClickUtil.getInstance().resetClickFlgValue(300);
    }

    /**
     * 微信绑定
     */
    private void wxBindAction() {
        int showFlg = renn_account_number_choise_image.getVisibility();
        if (showFlg != 0) {
            // The WeChat API object is created and registered on first use and kept in
            // SportQApplication for reuse.
            if (SportQApplication.wx_api == null) {
                SportQApplication.wx_api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                SportQApplication.wx_api.registerApp("YOUR_WECHAT_APP_ID");
            }
            // Without the WeChat app no auth request can be sent, so the method stops after the
            // toast.
            if (!SportQApplication.wx_api.isWXAppInstalled()) {
                Toast.makeText(mContext, "未安装微信", Toast.LENGTH_LONG).show();
                return;
            }
            // sendReq runs on a background thread. This method does not wait for a reply; success
            // in this class calls wxBindApi once an open id is stored.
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
                DialogUtil.getInstance().creatProgressDialog(
                        mContext, "正在解除绑定");
                // Unbind with object "7" and flag "2", using the stored WeChat open id.
                SinaThread sinaThread = new SinaThread(uiHandler,
                        String.valueOf(SharePreferenceUtil
                                .getWeiChatOpenId(mContext)), "7", "2", "");
                String[] emptyParams = new String[0];
                if (!(sinaThread instanceof AsyncTask)) {
                    sinaThread.execute(emptyParams);
                } else {
                    AsyncTaskInstrumentation.execute((AsyncTask) sinaThread, emptyParams);
                }
            } catch (Exception ex) {
                SportQApplication.reortError(ex, "NewSetting", "微信绑定或者解绑操作rennBindAction");
                ex.printStackTrace();
            }
        }
        CheckClickUtil.getInstance().resetClickFlgValue(300);
    }

    /**
     * Asks the server whether the stored WeChat open id can be bound to this user. A SUCCESS reply
     * flips the check image on. Any other reply, or a failed request, clears the stored open id
     * and token, so restoreLastSet will not show the account as bound.
     */
    private void wxBindApi() {
        SportQShareStatisticsAPI.sinaCheck(SharePreferenceUtil.getWeiChatOpenId(mContext),
                "weiChat", mContext, new SportQShareStatisticsAPI.SinaThreadListener() {
                    @Override
                    public void onSuccess(JsonResult result) {
                        if (null != result
                                && "SUCCESS".equals(result.getResult())) {
                            ToastConstantUtil.showShortText(SportQApplication.mContext,
                                    "微信帐号绑定成功");
                            renren_icon.setTextColor(getResources().getColor(R.color.default_weichat));
                            DialogUtil.getInstance().closeDialog();
                            clickSettingItem(renn_account_number_choise_image);
                        } else {
                            DialogUtil.getInstance().closeDialog();
                            SharePreferenceUtil.putWeiChatOpenId(mContext, "");
                            SharePreferenceUtil.putWeiChatToken(mContext, "");
                            ToastConstantUtil.showShortText(SportQApplication.mContext,
                                    "绑定失败，该微信帐号已被绑定");
                        }
                    }

                    @Override
                    public void onFail() {
                        DialogUtil.getInstance().closeDialog();
                        SharePreferenceUtil.putWeiChatOpenId(mContext, "");
                        SharePreferenceUtil.putWeiChatToken(mContext, "");
                        ToastConstantUtil.showShortText(SportQApplication.mContext,
                                "绑定失败，该微信帐号已被绑定");
                    }
                });
    }

    /**
     * Receives the QQ login result. Cancel and error do nothing, leaving the row unbound.
     */
    class QQBindListener implements IUiListener {
        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object response) {
            String strOpenId = null, accessToken = null;
            try {
                // The open id and access token are saved before the server check. A parse failure
                // is reported, and the check is still made with whatever was read.
                JSONObject jsonObject = JSONObjectInstrumentation.init(response.toString());
                strOpenId = jsonObject.getString("openid");
                SharePreferenceUtil.putQQOpenId(NewSetting.this, strOpenId);
                accessToken = jsonObject.getString("access_token");
                SharePreferenceUtil.putQQAccessToken(NewSetting.this, accessToken);
            } catch (Exception ex) {
                SportQApplication.reortError(ex, "NewSetting", "onComplete");
                ex.printStackTrace();
            }
            // The server decides whether this QQ account may be bound. On a rejected reply or a
            // failed request, the saved open id and token, the Tencent table and the QQ session
            // are all cleared.
            SportQShareStatisticsAPI.sinaCheck(strOpenId, accessToken,
                    mContext, new SportQShareStatisticsAPI.SinaThreadListener() {
                        @Override
                        public void onSuccess(JsonResult result) {
                            if (null != result && "SUCCESS".equals(result.getResult())) {
                                DialogUtil.getInstance().closeDialog();
                                qq_icon.setTextColor(getResources().getColor(R.color.default_qq));
                                ToastConstantUtil.showShortText(SportQApplication.mContext, "QQ帐号绑定成功");
                                clickSettingItem(qq_account_number_choise_image);
                            } else {
                                DialogUtil.getInstance().closeDialog();
                                ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该QQ帐号已被绑定");
                                SharePreferenceUtil.putQQOpenId(NewSetting.this, "");
                                SharePreferenceUtil.putQQAccessToken(NewSetting.this, "");
                                tencentDB.deleteAll();
                                mQQAuth.logout(NewSetting.this);
                            }
                        }

                        @Override
                        public void onFail() {
                            DialogUtil.getInstance().closeDialog();
                            ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该QQ帐号已被绑定");
                            SharePreferenceUtil.putQQOpenId(NewSetting.this, "");
                            SharePreferenceUtil.putQQAccessToken(NewSetting.this, "");
                            tencentDB.deleteAll();
                            mQQAuth.logout(NewSetting.this);
                        }
                    });
        }

        @Override
        public void onError(UiError error) {
        }
    }

    /**
     * 线程（新浪绑定，QQ绑定，微信绑定公用）
     */
    private class SinaThread extends NetAsyncTask {
        /**
         * result carries the server reply from handleNetworkProcess to handleResult. uid is the
         * platform account id. strShareObj is the platform code passed by the bind actions: "0"
         * Weibo, "1" QQ, "7" WeChat. strBindFlg is "1" to bind or "2" to unbind.
         */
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
        protected String handleNetworkProcess(String... params)
                throws NetException, IOException, JSONException {
            String retResult = null;
            // A null or empty uid skips the request and returns null. result then stays null, so
            // handleResult takes the failure branch.
            if (null != uid && !"".equals(uid)) {
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("userId", SportQApplication.getInstance()
                        .getUserID());
                paramMap.put("beUserId", uid);
                paramMap.put("strBObject", strShareObj);
                paramMap.put("strDealFlg", strBindFlg);
                paramMap.put("strNm", strUname);
                // Posts userId, beUserId, strBObject, strDealFlg and strNm to the BINDWEIBO
                // function. The return value is "0" when any reply came back and "1" when none
                // did, whatever its result status.
                result = httptask.getRequestbyPOST(
                        FunctionOfUrl.Function.BINDWEIBO, paramMap);
                retResult = (null != result ? "0" : "1");
            }
            return retResult;
        }

        @Override
        protected void handleResult() {
            DialogUtil.getInstance().closeDialog();
            // For object "0", this step runs on any SUCCESS reply, whichever flag was sent, before
            // the bind/unbind split below.
            if (null != result && "SUCCESS".equals(result.getResult())) {
                if ("0".equals(strShareObj)) {
                    SharePreferenceUtil.putWeiboUid(SportQApplication.mContext, uid);
                    ToastConstantUtil.showShortText(SportQApplication.mContext, "新浪微博帐号绑定成功");
                }
                if ("1".equals(strBindFlg)) {
                    if ("7".equals(strShareObj)) {
                        renren_icon.setTextColor(getResources().getColor(R.color.default_weichat));
                        SharePreferenceUtil.putWeiChatOpenId(mContext, "");
                        ToastConstantUtil.showShortText(SportQApplication.mContext, "微信帐号绑定成功");
                    } else if ("1".equals(strShareObj)) {
                        qq_icon.setTextColor(getResources().getColor(R.color.default_qq));
                        ToastConstantUtil.showShortText(SportQApplication.mContext, "QQ帐号绑定成功");
                        clickSettingItem(qq_account_number_choise_image);
                    } else {
                        sina_icon.setTextColor(getResources().getColor(R.color.text_color_sg));
                    }
                } else {
                    // Unbind success: the platform's icon turns gray, its stored ids and local
                    // table are cleared, and its check image is flipped off. QQ also logs out of
                    // its session.
                    if ("7".equals(strShareObj)) {
                        renren_icon.setTextColor(getResources().getColor(R.color.text_color_sg));
                        renRenDB.deleteAll();
                        SportQApplication.strRennUid = null;
                        SharePreferenceUtil.putWeiChatOpenId(mContext, "");
                        SharePreferenceUtil.putWeiChatToken(mContext, "");
                        SharePreferenceUtil.putWeiChatOpenId(NewSetting.this, "");
                        clickSettingItem(renn_account_number_choise_image);
                        ToastConstantUtil.showShortText(SportQApplication.mContext, "微信帐号解绑成功");
                    } else if ("0".equals(strShareObj)) {
                        sina_icon.setTextColor(getResources().getColor(R.color.text_color_sg));
                        weiBoDB.deleteAll();
                        AccessTokenKeeper.clear(mContext);
                        SharePreferenceUtil.putweiBoUserId(NewSetting.this, "");
                        clickSettingItem(weibo_account_number_choise_image);
                        ToastConstantUtil.showShortText(SportQApplication.mContext, "新浪微博帐号解绑成功");
                    } else {
                        qq_icon.setTextColor(getResources().getColor(R.color.text_color_sg));
                        SharePreferenceUtil.putQQOpenId(mContext, "");
                        SharePreferenceUtil.putQQAccessToken(mContext, "");
                        tencentDB.deleteAll();
                        clickSettingItem(qq_account_number_choise_image);
                        mQQAuth.logout(NewSetting.this);
                        ToastConstantUtil.showShortText(SportQApplication.mContext, "QQ帐号解绑成功");
                    }
                }
            } else {
                // On failure with flag "1", WeChat or QQ is reset to unbound and its stored ids
                // are cleared. For object "0", only sina.uid is cleared, whatever the flag. A
                // failed QQ or WeChat unbind leaves the state as it was.
                if ("7".equals(strShareObj) && "1".equals(strBindFlg)) {
                    SportQApplication.strRennUid = null;
                    renren_icon.setTextColor(getResources().getColor(R.color.text_color_sg));
                    renn_account_number_choise_image.setVisibility(View.INVISIBLE);
                    SharePreferenceUtil.putWeiChatOpenId(mContext, "");
                    SharePreferenceUtil.putWeiChatToken(mContext, "");
                    ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该微信帐号已被绑定");
                } else if ("1".equals(strShareObj) && "1".equals(strBindFlg)) {
                    mQQAuth.logout(NewSetting.this);
                    SportQApplication.strQQUid = null;
                    editor.putString("qq.uid", "");
                    editor.commit();
                    qq_icon.setTextColor(getResources().getColor(R.color.text_color_sg));
                    SharePreferenceUtil.putrRUserId(mContext, "");
                    qq_account_number_choise_image.setVisibility(View.INVISIBLE);
                    ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该QQ帐号已被绑定");
                } else if ("0".equals(strShareObj)) {
                    SportQApplication.strUid = null;
                    editor.putString("sina.uid", "");
                    editor.commit();
                    sina_icon.setTextColor(getResources().getColor(R.color.not_read_msg_text_color));
                    ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该新浪微博帐号已被绑定");
                }
            }
        }

        @Override
        protected void handlePreExecute() {
            // Both handlePreExecute and setRequestServieFlg close the progress dialog and show the
            // unbind failure toast.
            DialogUtil.getInstance().closeDialog();
            ToastConstantUtil.showShortText(SportQApplication.mContext, "解除绑定失败");
        }

        @Override
        public void setRequestServieFlg(boolean flag) {
            DialogUtil.getInstance().closeDialog();
            ToastConstantUtil.showShortText(SportQApplication.mContext, "解除绑定失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. The Weibo SSO request code goes to mSsoHandler, and
        // any other result reaches super only while photoFlag is true.
        if (resultCode == RESULT_OK) {
            // 新浪微博SSO授权回调
            if (requestCode == 32973) {
                photoFlag = false;
                if (mSsoHandler != null) {
                    mSsoHandler.authorizeCallBack(requestCode, resultCode,
                            data);
                }
            } else {
                if (photoFlag) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves and finishes through saveSetToService. super is never called and every key
        // returns false, so the activity's own default key handling does not run here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSetToService();
        }
        return false;
    }

    /**
     * 右向左切换效果跳入
     */
    private void startIntentWithAnim() {
        MoveWays.In(this);
    }

    @Override
    public void success(JSONObject jsonObject) {
        //微信绑定
        if (StringUtils.isNotEmpty(SharePreferenceUtil.getWeiChatOpenId(mContext))) {
            wxBindApi();
        }
    }

    @Override
    public void reqFail() {

    }
}
