/*
 * Runs the last step of phone registration, and also the phone rebinding screen, where the user
 * enters a 6-digit SMS code. Intent extras read in initControl supply the user's details and a
 * jump flag. The flag picks the title and what the finish button does: rebinding calls
 * condoonCheck, registration calls getSi_av. A 60-second countdown passes back and forth between a
 * one-shot worker thread and proHandler through the shared time field, and re-enables resending at
 * zero. A successful registration stores the account in the database, preferences and application
 * singleton, uploads the avatar, and moves on to the sport choice screen while finishing earlier
 * registration screens.
 */
package com.syrotor.activitys.new_login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.activitys.userinfo.ChooseSportOfLikeActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.api.SportQShareStatisticsAPI;
import com.syrotor.api.SportQUserDownLoadAPi;
import com.syrotor.db.UserInfoDB;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.JsonResult;
import com.syrotor.json.RegisterHandler;
import com.syrotor.json.ResetInfoHandler;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 获取验证码
 */
@SuppressLint("HandlerLeak")
public class GetsVerificationCode extends BaseActivity {
    /**
     * The verification and finish buttons keep the strings "visible" and "invisible" in their view
     * tags as enabled flags; this code never changes the views' actual visibility.
     */
    private TextView return_layout, gets_verification_btn, finish_btn, title,
            verification_help_hitns02;// 返回，获取验证码，完成，标题
    private EditText verification_code;// 验证码
    /**
     * Written in onTextChanged and read in afterTextChanged, which Android calls next for the same
     * edit, so it holds the length of the current code.
     */
    private int verificationCodeLength = 0;// 验证码长度
    private Context context;// 上下文对象
    private UserInfoDB infoDB;// 用户信息数据库操作对象
    private UserInfoEntiy entity = null;// 用户信息实体类
    /**
     * Holds the "jump.flg" extra; "change.mobile.bind" selects rebinding, and any other value, or
     * null, selects registration.
     */
    private String strJumpFlg = null;

    private String strUserName;// 用户名
    private String strUserIcon;// 用户头像
    private String strUserSex;// 用户性别
    private String strPhoneNumber;// 手机号
    private String strPassword;// 密码
    private String strLocation;// 定位地址
    /**
     * Seconds left before a new code can be requested; the countdown worker thread decrements it
     * and proHandler reads it on the main thread.
     */
    private int time = 60;
    /**
     * Set by the first call to jumpChoLikeSptListActivity, so the later call from the avatar
     * upload callback returns at once instead of starting the next screen a second time.
     */
    private boolean hasJumpedToNext = false;

    /**
     * Read from the same "password" extra as strPassword; only the rebinding request uses this
     * copy.
     */
    private String password;

    private SharedPreferences sharedPrefrences;
    /**
     * Created in initControl and used by saveUserInfo to write the account fields, so initControl
     * must run first.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.gets_verification_code);
        // Must run before the countdown starts, because getsVerificationCountDown writes to
        // gets_verification_btn, which initControl looks up and tags "invisible" so resend taps
        // are ignored until the first countdown ends.
        initControl();
        // 开始倒计时
        getsVerificationCountDown();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // The return button closes the screen the same way as the hardware back key handled in
            // onKeyDown.
            case R.id.return_layout:

                // 点击返回按钮
                finish();
                whenFinish();
                break;
            case R.id.gets_verification_btn:

                // 点击获取验证码按钮
                if ("visible".equals(gets_verification_btn.getTag())) {

                    gets_verification_btn.setTag("invisible");
                    // Reset before restarting, because the previous countdown ended with time at
                    // 0.
                    time = 60;
                    gets_verification_btn.setBackgroundColor(getResources()
                            .getColor(R.color.vcode_invisible_color));
                    getsVerificationCountDown();// 开始倒计时

                    // 重新请求验证码
                    SportQRegisiterFlowAPI.getInstance(context)
                            .checkPhoneRegisterStatus(strPhoneNumber, "0", null);
                }
                break;
            case R.id.verification_help_hitns02:
                Intent intent = new Intent(mContext, WebUrlActivity.class);
                // The phone number is appended directly after the "?" as the whole query string,
                // and is also passed as its own extra.
                String strUrl = "http://www.app.example/regPage.htm?"
                        + strPhoneNumber;
                intent.putExtra("webUrl", strUrl);
                intent.putExtra("phone.number", strPhoneNumber);
                startActivity(intent);
                jumpOtherActivity();
                break;
            case R.id.finish_btn:

                // Finish only acts while the code field has text, as tracked by the TextWatcher in
                // initControl.
                if ("visible".equals(finish_btn.getTag())) {

                    if ("change.mobile.bind".equals(strJumpFlg)) {

                        // 换绑手机号
                        bindMobileAction();

                    } else {
                        // 注册功能
                        registerByMobile();
                    }
                }
                break;
        }
    }

    // ----------------------注册功能---------------------
    private void registerByMobile() {
        // The finish button acts only when the field has text, so an empty code does not normally
        // reach here; a non-empty code must be exactly 6 characters, so "12345" shows a toast and
        // sends nothing.
        String strCode = verification_code.getText().toString();

        if (!StringUtils.isNull(strCode)) {
            if (strCode.length() != 6) {
                Toast.makeText(context, "请输入6位验证码", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Both callbacks below close the progress dialog opened here.
        DialogUtil.getInstance().creatProgressDialog(context, "正在注册");
        String uuid = SharePreferenceUtil.getMobileUuid(mContext);
        // Passed as the first argument to getSi_av, along with the device uuid read from
        // preferences.
        String strRndNum = SharePreferenceUtil.getRegisterTime();
        RequestParams params = new RequestParams();
        // 加密后的密码不回写，重试时仍从原始密码加密
        String encodedPassword = strPassword;
        try {
            encodedPassword = EncryptUtil.MD5Encode(strPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 注册
        SportQRegisiterFlowAPI.getInstance(mContext).getSi_av(strRndNum,
                params, strPhoneNumber, encodedPassword, strUserName, strUserSex,
                strLocation, uuid, strCode, new SportQApiCallBack.RegisterListener() {

                    @Override
                    public void reqSuccess(
                            RegisterHandler.RegisterResult registerResult) {

                        DialogUtil.getInstance().closeDialog();
                        // A null result only closes the dialog; saveUserInfo decides between
                        // success, wrong code and failure from the result string.
                        if (registerResult != null) {
                            //保存注册信息(包括头像)
                            saveUserInfo(registerResult);
                        }
                    }

                    @Override
                    public void reqFail() {
                        // A network failure only closes the dialog and shows a toast; the typed
                        // code stays, so the user can tap finish again.
                        DialogUtil.getInstance().closeDialog();
                        Toast.makeText(context, "当前网络不佳，请稍后再试", Toast.LENGTH_LONG)
                                .show();
                    }

                });
    }

    // 更改绑定手机号
    private void bindMobileAction() {

        String strVCode = verification_code.getText().toString();
        // Sends the new number, the password extra and the typed code with type "5"; this path
        // does not check the code length.
        SportQShareStatisticsAPI.condoonCheck(strPhoneNumber, password,
                strVCode, mContext, "5", new SportQShareStatisticsAPI.SinaThreadListener() {

                    @Override
                    public void onSuccess(JsonResult result) {
                        bindMobileSuccess(result);
                    }

                    @Override
                    public void onFail() {
                        DialogUtil.getInstance().closeDialog();
                        Toast.makeText(context, "当前网络不佳，请稍后再试", Toast.LENGTH_LONG)
                                .show();
                    }
                });
    }

    // ---------验证成功更新验证手机--------------
    private void bindMobileSuccess(JsonResult result) {

        try {
            DialogUtil.getInstance().closeDialog();

            // Only the exact result "SUCCESS" counts as bound; any other result, including null,
            // shows a short failure toast and keeps this screen open.
            if (result != null && "SUCCESS".equals(result.getResult())) {
                Toast.makeText(context, "绑定成功", Toast.LENGTH_LONG).show();
                // Stores the new number as the phone id preference before closing the screens.
                SharePreferenceUtil.putPhoneId(context, strPhoneNumber);
                // The rebinding screen that opened this one is held in a static field; finishing
                // and clearing it takes the user back past both screens.
                if (SportQApplication.changeMobileBind != null) {
                    SportQApplication.changeMobileBind.finish();
                    SportQApplication.changeMobileBind = null;
                }
                finish();
                whenFinish();
            } else {
                ToastConstantUtil.showShortText(SportQApplication.mContext,
                        "绑定失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -----------------------按钮开始倒计时-----------------------
    private void getsVerificationCountDown() {

        // Each call shows the current value and starts one worker that sleeps a second, decrements
        // time and posts message 0. proHandler then calls this method again, so the loop uses one
        // thread per second. Starting from 60, the text reads 60, then 59 a second later, and the
        // button comes back after 60 ticks.
        gets_verification_btn.setText("获取验证码(" + time + ")");
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                time--;
                Message message = new Message();
                message.what = 0;
                // The worker cannot touch views, so the update goes through proHandler. proHandler
                // is built while the activity is constructed, so it runs on the main thread.
                proHandler.sendMessage(message);
            }
        }).start();
    }

    private Handler proHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // While seconds remain, the next tick is scheduled; at 0 the button is
                    // re-enabled with its plain label and visible color.
                    if (time > 0) {

                        if (time == 50) {
                        }
                        getsVerificationCountDown();

                    } else {
                        gets_verification_btn.setTag("visible");
                        gets_verification_btn.setText("获取验证码");
                        gets_verification_btn.setBackgroundColor(getResources()
                                .getColor(R.color.vcode_visible_color));
                    }
                    break;
                default:
                    break;
            }

        };
    };

    // 初始化
    private void initControl() {
        /*
         * 获取依赖的数据
		 */
        if (getIntent() != null) {
            // The screens that start this one supply the user's details under these keys; password
            // and strPassword both come from the "password" key.
            strUserName = getIntent().getStringExtra("user.name");
            strUserSex = getIntent().getStringExtra("user.sex");
            strUserIcon = getIntent().getStringExtra("user.icon.path");
            strPhoneNumber = getIntent().getStringExtra("phone.number");
            strPassword = getIntent().getStringExtra("password");
            strLocation = getIntent().getStringExtra("location");
            strJumpFlg = getIntent().getStringExtra("jump.flg");
            password = getIntent().getStringExtra("password");
        }

        finish_btn = (TextView) findViewById(R.id.finish_btn);
        finish_btn.setOnClickListener(this);
        return_layout = (TextView) findViewById(R.id.return_layout);
        return_layout.setTypeface(SportQApplication.getInstance().getFontFace());
        // The back arrow is a glyph from the application's icon font, taken from index 24 of
        // charArry.
        return_layout.setText(String
                .valueOf(SportQApplication.charArry[24]));
        return_layout.setOnClickListener(this);
        verification_code = (EditText) findViewById(R.id.verification_code);
        gets_verification_btn = (TextView) findViewById(R.id.gets_verification_btn);
        // Starts disabled because onCreate begins the first countdown right after this method
        // returns.
        gets_verification_btn.setTag("invisible");
        gets_verification_btn.setOnClickListener(this);
        verification_help_hitns02 = (TextView) findViewById(R.id.verification_help_hitns02);
        verification_help_hitns02.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);// 获取到TextView的画笔，并且设置其风格为UNDERLINE_TEXT_FLAG
        verification_help_hitns02.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        sharedPrefrences = SharePreferenceUtil.getUserPerference(mContext);
        editor = sharedPrefrences.edit();
        verification_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                verificationCodeLength = s.length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text enables finish with white text; clearing the field sets the disabled
                // color and tag again.
                if (verificationCodeLength > 0) {
                    finish_btn.setTextColor(getResources().getColor(
                            R.color.white));
                    finish_btn.setTag("visible");
                } else {
                    finish_btn.setTextColor(getResources().getColor(
                            R.color.text_color_y));
                    finish_btn.setTag("invisible");
                }
            }
        });

        // 区分 (更改手机号) 和 (注册)
        if ("change.mobile.bind".equals(strJumpFlg)) {
            // The jump flag picks the title; registration is shown as step 3 of 3.
            title.setText("更改手机号码");
        } else {
            title.setText("验证手机号（3/3）");
        }

    }

    /**
     * 上传用户头像
     */
    private void uploadUserIcon() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Sends the user id now held by the application, which saveUserInfo sets before calling
        // this method.
        params.put("entUserInfo.userId", SportQApplication.getInstance()
                .getUserID());
        // With no icon path, the request still goes out carrying only the user id. A path whose
        // file cannot be opened stops the upload without any request, and the move to the next
        // screen is left to the call in saveUserInfo.
        if (!StringUtils.isNull(strUserIcon)) {
            File fileUserHeadImg = new File(strUserIcon);
            try {
                params.put("fileUserHeadImg", fileUserHeadImg);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }
        client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.CHANGEBG), params,
                new ResetInfoHandler() {

                    // Failure is ignored; saveUserInfo has already started the next screen.
                    @Override
                    public void onFailure(Throwable error) {
                    }

                    @Override
                    public void setResult(ResetInfoHandler.ResetInfoResult result) {
                        // This local entity is the server's answer and hides the entity field.
                        UserInfoEntiy entity = result.getEntity();
                        if (entity != null) {
                            String url = entity.getLargeurl();
                            if (url != null && !"".equals(url)) {
                                // The returned large image url is stored as the cached entity's
                                // thumb url. The database row for the current user id then gets
                                // the cached large and image urls plus the returned large url.
                                SportQApplication.getInstance()
                                        .getUserInfoEntiy()
                                        .setThumburl(url);
                                userInfoDB.updateImgs(SportQApplication
                                                .getInstance().getUserInfoEntiy().getLargeurl(),
                                        SportQApplication.getInstance()
                                                .getUserInfoEntiy()
                                                .getImageurl(),
                                        entity.getLargeurl(),
                                        SportQApplication.getInstance()
                                                .getUserID());
                            }
                        }
                        DialogUtil.getInstance().closeDialog();
                        // 跳转喜欢的运动列表界面
                        jumpChoLikeSptListActivity();
                    }
                });
    }

    // 保存注册信息
    private void saveUserInfo(RegisterHandler.RegisterResult result) {
        try {
            // The result string picks one of three outcomes: "SUCCESS" stores the account, "-3"
            // means a wrong code, and anything else shows the generic failure message.
            if ("SUCCESS".equals(result.getResult())) {

                // 主账号信息
                entity = result.getUserInfoEntity();

                if (entity != null) {
                    // Any existing user_info table is dropped first, so the database holds only
                    // the new account.
                    infoDB = new UserInfoDB(mContext);
                    // 首先看user表是否存在，存在删除
                    infoDB.isExistAndDelTab("user_info");

                    String atFlag = entity.getAtFlg();
                    // An atFlg of "1" is added to the length field as a suffix: a length of "170"
                    // becomes "170atFlag1", and a null length becomes "atFlag1".
                    if (atFlag != null && "1".equals(atFlag)) {
                        if (entity.getLength() != null) {
                            entity.setLength(entity.getLength() + "atFlag"
                                    + atFlag);
                        } else {
                            entity.setLength("atFlag" + atFlag);
                        }
                    }
                    infoDB.insertUserInfo(entity);
                    // The application singleton, the static password and the user preferences all
                    // receive the new account, so later screens can read it from any of them.
                    SportQApplication.getInstance().setUserInfoEntiy(entity);
                    // 设置当前用户的UserID
                    SportQApplication.getInstance().setUserID(
                            entity.getUserId());
                    SportQApplication.password = entity.getPassword();

                    editor.putString("userid", entity.getUserId());
                    editor.putString("password", entity.getPassword());
                    editor.putString("userName", entity.getUserName());
                    editor.putString("mailAddress", entity.getMailAddress());
                    editor.putString("sex", entity.getSex());
                    editor.putString("thumburl", entity.getThumburl());
                    editor.putString("websocket", entity.getStrWSAddress());

                    // commit writes synchronously, so the values are stored before the next screen
                    // starts.
                    editor.commit();

                    if (context != null) {
                        Activity activity = (Activity) context;
                        // Push registration runs on the UI thread, and only once the user id set
                        // above is non-empty.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(SportQApplication
                                        .getInstance().getUserID())) {
                                    SportQApplication.getInstance()
                                            .registerPush();
                                }
                            }
                        });
                    }
                    String strMail = entity.getMailAddress();
                    // With no mail address, the user id is remembered as the mail value.
                    if (StringUtils.isNull(strMail)) {
                        strMail = entity.getUserId();
                    }
                    SharePreferenceUtil.putMail(mContext, strMail);
                    SharePreferenceUtil.putRememberName(mContext,
                            strPhoneNumber);
                    // 保存注册类型
                    SharePreferenceUtil.putRegisterType(mContext,
                            entity.getRegisterType());
                    SharePreferenceUtil.putWeiboUid(mContext, entity.getStrUID());
                    LogUtils.setBuf(null);

                    InformationCollectionUtils.readyStrToCollent("p.c.reg", "1");

                    // 上传用户头像
                    uploadUserIcon();
                    // 跳转喜欢的运动列表界面
                    jumpChoLikeSptListActivity();

                } else {
                    // 获取主账号信息失败
                    ToastConstantUtil.makeToast(mContext, getResources()
                            .getString(R.string.MSG_Q0015));
                }

                // 记录用户注册的下载数量
                SportQUserDownLoadAPi
                        .getInstance(context)
                        .userDownLoadNum(
                                SharePreferenceUtil.getMobileUuid(mContext));

            } else if ("-3".equals(result.getResult())) {
                // The return keeps this screen open so the code can be typed again.
                ToastConstantUtil.makeToast(mContext, "请输入正确的验证码");
                return;
            } else {
                // 注册失败
                ToastConstantUtil.makeToast(mContext, getResources().getString(
                        R.string.MSG_Q0015));
            }

        } catch (Exception e) {
            // Any exception while saving is printed, and the screen stays as it is.
            e.printStackTrace();
        }
    }

    // 跳转喜欢的运动列表界面
    private void jumpChoLikeSptListActivity() {

        // Guards against the second call, from the avatar upload callback, which comes after the
        // call made right after the upload starts.
        if (hasJumpedToNext) {
            return;
        }
        hasJumpedToNext = true;
        SharePreferenceUtil.putPhoneId(context, strPhoneNumber);
        Intent nextIntent = new Intent(context,
                ChooseSportOfLikeActivity.class);
        // Tells the sport choice screen it was reached from registration.
        nextIntent.putExtra("jump.flg", "register");
        context.startActivity(nextIntent);
        // Earlier steps of the registration flow keep themselves in static fields of
        // SportQApplication; each one still present is finished and cleared, so pressing back does
        // not lead back into the flow.
        if (SportQApplication.registerFirstSteps != null) {
            SportQApplication.registerFirstSteps.finish();
            SportQApplication.registerFirstSteps = null;
        }

        if (SportQApplication.registerSecondSteps != null) {
            SportQApplication.registerSecondSteps.finish();
            SportQApplication.registerSecondSteps = null;
        }

        if (SportQApplication.loginOrRegisiterChoiseActivity != null) {
            SportQApplication.loginOrRegisiterChoiseActivity.finish();
            SportQApplication.loginOrRegisiterChoiseActivity = null;
            // The RegisterDialog state is cleared only when the login-or-register choice screen
            // was still held.
            RegisterDialog.getInstance(mContext).clear();
        }

        if (SportQApplication.manageActivity != null) {
            SportQApplication.manageActivity.finish();
            SportQApplication.manageActivity = null;
        }

        finish();
        // Applies the left slide animation to this activity's finish.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen like the return button and consumes the key; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            whenFinish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

}
