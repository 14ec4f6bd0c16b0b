/*
 * Collects the first part of a new user's profile (avatar, nickname, sex and location) and
 * forwards it as extras to RegisterSecondSteps. The next button's tag, "visible" or "invisible",
 * is the gate for moving on. The name watcher and both sex handlers recompute that tag with the
 * same rule: a name length of at least 3 and a chosen sex. The avatar comes back through the
 * static uBitmap, which onResume saves to a temp file. The location is filled by a GPS callback or
 * by ConstantUtil.TEMPAREA after the area chooser returns.
 */
package com.syrotor.activitys.new_login.mobile_register;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.GpsLocationListener;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.new_login.RegisterDialog;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.publish.ChoiseAlbumImage;
import com.syrotor.activitys.settings.SportQAboutActivity;
import com.syrotor.activitys.userinfo.ChooseProvinceActivity;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EditTextLimitedUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.LogUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.MyAlertDialog;
import com.syrotor.widget.Toolbar;

import java.util.UUID;

/**
 * Function：注册个人资料第1步
 */
public class RegisterFirstSteps extends BaseActivity {
    /**
     * Null until a sex layout is tapped, then "0" for man or "1" for female; the text watcher
     * keeps next disabled while it is null, and the value is sent on as "user.sex".
     */
    private String userSex;
    private TextView location;
    private RelativeLayout man_layout;
    private TextView man_icon;
    private TextView man_text;
    private RelativeLayout female_layout;
    private TextView female_icon;
    private TextView female_text;
    private EditText input_user_name;
    private MainImageView user_icon;
    private TextView verification_help_hitns02;
    private RelativeLayout location_layout;
    private ProgressWheel operate_icon;
    private ImageView show_gps;
    private TextView upload_hint;
    /**
     * Only the tag is checked by the toolbar right-button handler; the text colour is switched
     * alongside it just to show the state.
     */
    private TextView nextBtn;
    /**
     * Total length of the name field, written in onTextChanged and read in afterTextChanged; zero
     * forces next off without running the length rule.
     */
    private int textLength = 0;
    /**
     * Stays null until onResume saves a returned avatar, so the second step can receive a null
     * "user.icon.path".
     */
    private String userHeadImgPath;

    private RelativeLayout user_agreement_layout;

    /**
     * Static hand-off slot read and cleared in onResume; the album choice clears it before opening
     * the picker, so only an image set after that is shown.
     */
    public static Bitmap uBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance in an application-wide static field.
        SportQApplication.registerFirstSteps = this;
        setContentView(R.layout.register);
        initControl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CheckClickUtil.getInstance().resetClickFlgValue(300);
        // 点击头像重新返回时，设置头像
        if (uBitmap != null) {
            user_icon.setImageBitmap(ImageUtils.getRoundedCornerBitmap(uBitmap));
            // A fresh UUID per returned image gives each saved avatar its own file; the same name
            // goes into both the stored path and the temp-file call, so the path matches what
            // CropUtil writes.
            String imageFileName = UUID.randomUUID().toString();
            userHeadImgPath = ConstantUtil.CAMARE_PATH + imageFileName;
            CropUtil.makeTempFile(uBitmap, imageFileName, 100);
            // Clearing both static bitmaps stops a later onResume, such as coming back from the
            // second step, from saving the same image again.
            uBitmap = null;
            HostEventsActivity.uBitmap = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both the avatar and its underlined hint open the same chooser dialog.
            case R.id.user_icon :
            case R.id.upload_hint :
                userIconClickAction();
                break;
            case R.id.location_layout :
                // 选择地域
                Intent areaSet_intent = new Intent(this, ChooseProvinceActivity.class);
                areaSet_intent.putExtra("com.sportq.area", "area");
                // Request code 0 is also used for the location settings screen in setLocation;
                // onActivityResult treats both returns alike and only reacts to
                // ConstantUtil.TEMPAREA.
                startActivityForResult(areaSet_intent, 0);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case R.id.verification_help_hitns02 :
                Intent intentAgreement = new Intent(this, SportQAboutActivity.class);
                intentAgreement.putExtra("webUrl", "http://app.example/agreement_ios.html");
                intentAgreement.putExtra("title", "");
                startActivity(intentAgreement);
                MoveWays.In(this);
                break;
            case R.id.mecool_toolbar_leftbtn :
                finish();
                whenFinish();
                break;
            case R.id.mecool_toolbar_rightbtn :
                // String.valueOf turns a missing tag into "null", which counts as disabled.
                String strTag = String.valueOf(nextBtn.getTag());
                if("visible".equals(strTag)){
                    Intent intent = new Intent(this, RegisterSecondSteps.class);
                    String strUserName = input_user_name.getText().toString();
                    intent.putExtra("user.name", strUserName);
                    intent.putExtra("user.sex", userSex);
                    intent.putExtra("user.icon.path", userHeadImgPath);
                    String strLocation = location.getText().toString();
                    // Only the text before the first space is sent: "杭州 西湖" becomes "杭州", and a
                    // chosen area without a space passes unchanged.
                    if (strLocation.contains(" ")) {
                        strLocation = strLocation.substring(0, strLocation.indexOf(" "));
                    }

                    intent.putExtra("location", strLocation);
                    LogUtils.e("注册的地址是：", strLocation);
                    startActivity(intent);
                    jumpOtherActivity();
                }
                break;
            case R.id.man_layout :
                manClickAction();
                break;
            case R.id.female_layout :
                femaleClickAction();
                break;
            case R.id.show_gps :
                setLocation();
                break;
            default :
                break;
        }
    }

    /**
     * 头像点击事件
     */
    private void userIconClickAction() {
        // Index 0 is the avatar choice, which onClick(DialogInterface, int) handles as which == 0;
        // this activity is passed in as the listener.
        String[] items = new String[]{"选择头像", getResources().getString(R.string.per_info_cancel)};
        MyAlertDialog my = new MyAlertDialog(this, getResources().getString(R.string.please_chooose), items, this);
        my.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        switch (which) {
            case 0 :
                // Both static bitmaps are cleared first, so a stale image cannot be taken for the
                // new pick when onResume runs.
                uBitmap = null;
                HostEventsActivity.uBitmap = null;
                Intent intent = new Intent(mContext, ChoiseAlbumImage.class);
                intent.putExtra("jump.flg", "register.event");
                startActivity(intent);
                overridePendingTransition(R.anim.choise_img_roll_up, 0);
                dialog.dismiss();
                break;
            case 2 :
                dialog.dismiss();
                break;
            default :
                break;
        }
    }

    /**
     * 性别选择事件（男）
     */
    private void manClickAction() {
        try {
            userSex = "0";
            man_layout.setBackgroundColor(getResources().getColor(R.color.text_color_s));
            man_icon.setTextColor(getResources().getColor(R.color.white));
            man_text.setTextColor(getResources().getColor(R.color.white));
            female_layout.setBackgroundColor(getResources().getColor(R.color.white));
            female_icon.setTextColor(getResources().getColor(R.color.register_hint_color));
            female_text.setTextColor(getResources().getColor(R.color.register_hint_color));
            // The tip dialog appears only while clickFLg is false; setting it true before showing
            // keeps a quick second tap from stacking another dialog. The finally block then calls
            // resetClickFlgValue.
            if (!CheckClickUtil.getInstance().clickFLg) {
                CheckClickUtil.getInstance().clickFLg = true;
                createTipDialog(getResources().getString(R.string.MSG_Q0001));
            }

            // userSex was set just above, so unlike the text watcher this check needs no sex test;
            // keep the length rule the same in all three places.
            String strUserName = input_user_name.getText().toString().trim();

            // trim() only strips characters up to U+0020, so a name made of exactly one full-width
            // space (U+3000) survives trim; this check rejects it. Like the text watcher, this
            // branch needs EditTextLimitedUtils.String_length to reach 3.
            if (!StringUtils.isNull(strUserName) && EditTextLimitedUtils.String_length(strUserName) >= 3 && !"　".equals(strUserName)) {
                nextBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                nextBtn.setTag("visible");
            } else {
                nextBtn.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
                nextBtn.setTag("invisible");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            CheckClickUtil.getInstance().resetClickFlgValue(300);
        }
    }

    /**
     * 性别选择事件（女）
     */
    private void femaleClickAction() {
        try {
            // Mirror of manClickAction with "1" and the colours swapped; any change to the name
            // rule must be made here too.
            userSex = "1";
            female_layout.setBackgroundColor(getResources().getColor(R.color.text_color_s));
            female_icon.setTextColor(getResources().getColor(R.color.white));
            female_text.setTextColor(getResources().getColor(R.color.white));
            man_layout.setBackgroundColor(getResources().getColor(R.color.white));
            man_icon.setTextColor(getResources().getColor(R.color.register_hint_color));
            man_text.setTextColor(getResources().getColor(R.color.register_hint_color));
            if (!CheckClickUtil.getInstance().clickFLg) {
                CheckClickUtil.getInstance().clickFLg = true;
                createTipDialog(getResources().getString(R.string.MSG_Q0001));
            }


            String strUserName = input_user_name.getText().toString().trim();

            if (!StringUtils.isNull(strUserName) && EditTextLimitedUtils.String_length(strUserName) >= 3 && !"　".equals(strUserName)) {
                nextBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                nextBtn.setTag("visible");
            } else {
                nextBtn.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
                nextBtn.setTag("invisible");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            CheckClickUtil.getInstance().resetClickFlgValue(300);
        }
    }

    private void initControl() {
        // 标题
        Toolbar tool = new Toolbar(this);
        tool.setToolbarCentreText("创建个人资料（1/3）");
        tool.setLeftImage(R.drawable.sport_tool_left);
        tool.left_btn.setOnClickListener(this);

        // Clicks are bound to this container, whose id is the one onClick switches on; nextBtn is
        // only the label inside, carrying the enable tag.
        RelativeLayout succ = (RelativeLayout) findViewById(R.id.mecool_toolbar_rightbtn);
        nextBtn = (TextView) findViewById(R.id.pub_eve_btn);
        nextBtn.setText("下一步");
        nextBtn.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
        // Starts disabled, since neither a name nor a sex is set yet.
        nextBtn.setTag("invisible");
        nextBtn.setVisibility(View.VISIBLE);
        nextBtn.setTextSize(14);
        nextBtn.setPadding(OtherToolsUtil.dip2px(mContext, 10), 0, OtherToolsUtil.dip2px(mContext, 10), 0);
        ((TextView) findViewById(R.id.success_btn)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.mecool_toolbar_rightbtn_bg)).setVisibility(View.GONE);
        succ.setOnClickListener(this);

        // 初始化
        location = (TextView) findViewById(R.id.location);
        location.setText("未知");

        man_icon = (TextView) findViewById(R.id.man_icon);
        man_icon.setTypeface(SportQApplication.getInstance().getFontFace());
        man_icon.setText(String.valueOf(SportQApplication.charArry[80]));
        man_text = (TextView) findViewById(R.id.man_text);
        female_text = (TextView) findViewById(R.id.female_text);
        female_icon = (TextView) findViewById(R.id.female_icon);
        female_icon.setTypeface(SportQApplication.getInstance().getFontFace());
        female_icon.setText(String.valueOf(SportQApplication.charArry[81]));
        input_user_name = (EditText) findViewById(R.id.input_user_name);
        user_icon = (MainImageView) findViewById(R.id.user_icon);
        user_icon.setOnClickListener(this);
        man_layout = (RelativeLayout) findViewById(R.id.man_layout);
        man_layout.setOnClickListener(this);
        female_layout = (RelativeLayout) findViewById(R.id.female_layout);
        female_layout.setOnClickListener(this);
        verification_help_hitns02 = (TextView) findViewById(R.id.verification_help_hitns02);
        verification_help_hitns02.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        verification_help_hitns02.setOnClickListener(this);
        location_layout = (RelativeLayout) findViewById(R.id.location_layout);
        location_layout.setOnClickListener(this);

        upload_hint = (TextView) findViewById(R.id.upload_hint);
        upload_hint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        upload_hint.setOnClickListener(this);

        show_gps = (ImageView) findViewById(R.id.show_gps);
        show_gps.setOnClickListener(this);
        operate_icon = (ProgressWheel) findViewById(R.id.operate_icon);
        // The spinner runs from the start; setLocation only toggles its visibility against the GPS
        // icon.
        operate_icon.spin();

        user_agreement_layout = (RelativeLayout)findViewById(R.id.user_agreement_layout);
        user_agreement_layout.setVisibility(View.VISIBLE);

        input_user_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole field text, so this is the total length rather than the number of
                // characters just edited.
                textLength = s.length();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textLength > 0) {
                    String strContent = input_user_name.getText().toString().trim();

                    // With no sex chosen, any name leaves next disabled; otherwise this matches
                    // the sex handlers' rule.
                    if ((EditTextLimitedUtils.String_length(strContent)) < 3 || StringUtils.isNull(userSex) || "　".equals(strContent)) {
                        nextBtn.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
                        nextBtn.setTag("invisible");
                    } else {
                        nextBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                        nextBtn.setTag("visible");
                    }
                } else {
                    nextBtn.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
                    nextBtn.setTag("invisible");
                }
            }

        });
        // Locates once at start-up; tapping show_gps runs the same lookup again.
        setLocation();
    }

    /**
     * 设置位置
     */
    private void setLocation() {
        // The spinner takes the GPS icon's place until onReceiveLocation swaps them back.
        operate_icon.setVisibility(View.VISIBLE);
        show_gps.setVisibility(View.INVISIBLE);
        SportQApplication.getInstance().gpsLocationStart(new GpsLocationListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onReceiveLocation() {
                // Every "市" and "区" is removed, so "杭州市" becomes "杭州". The stored district is
                // cleared right after it is read; the stored city is kept for the register request.
                String currentCity = SharePreferenceUtil.getMycity(mContext).replace("市", "");
                String district = SharePreferenceUtil.getDistrict(mContext).replace("区", "");
                SharePreferenceUtil.putDistrict(mContext, "");
                if (!StringUtils.isNull(currentCity)) {
                    // Example: "杭州市" and "西湖区" give "杭州 西湖". With no district the text is "杭州 "
                    // with a trailing space, which the submit handler still cuts to "杭州".
                    location.setText(currentCity + " " + district);
                    show_gps.setImageResource(R.drawable.location1);
                } else {
                    location.setText("未知");
                    show_gps.setImageResource(R.drawable.location);
                    // With no city known, the dialog's callback shows a toast and opens the system
                    // location settings under request code 0, so coming back from there also runs
                    // onActivityResult.
                    DialogUtil.registerDialog(mContext, new DialogUtil.onCallBackListener() {
                        @Override
                        public void onCallBack(DialogInterface dialog, int which) {
                            Toast.makeText(mContext, "请开启GPS或连接网络", Toast.LENGTH_SHORT).show();
                            Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(callGPSSettingIntent, 0);
                        }
                    });
                }
                // Runs on both branches, so the spinner never stays up after a callback.
                operate_icon.setVisibility(View.INVISIBLE);
                show_gps.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // Only a non-empty area replaces the text, so returning from the settings screen
            // without a chosen area leaves the GPS text as it was.
            if (ConstantUtil.TEMPAREA != null && !"".equals(ConstantUtil.TEMPAREA)) {
                String strLocation = ConstantUtil.TEMPAREA;
                if (!location.getText().equals(strLocation)) {
                    location.setText(strLocation);
                    // A manually chosen area switches the icon back to the R.drawable.location
                    // image used when no GPS city is shown.
                    show_gps.setImageResource(R.drawable.location);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first press, not auto-repeat events from holding
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            // The flag is raised before the delayed task and lowered 200 ms later by a Handler
            // created on the UI thread, so it stays set only briefly after this screen closes.
            RegisterDialog.getInstance(this).setDialogCloseFlg(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RegisterDialog.getInstance(RegisterFirstSteps.this).setDialogCloseFlg(false);
                }
            }, 200);
            // Same finish plus whenFinish sequence as the toolbar back button, so both exits
            // behave alike.
            whenFinish();
        }
        // Back is consumed; every other key goes to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

}
