/*
 * Shows one of two notification setting blocks from the same layout, chosen by the "string" extra:
 * "0" shows the reminder block, and any other value shows the voice block. Four boolean
 * preferences (set_remain, set_content, set_voice, set_shake, each defaulting to true) are loaded
 * in init and drawn as check images by initValue. Each row tap flips one boolean, redraws through
 * initValue and commits that value at once, so no save step is needed on exit. set_remain acts as
 * a master switch: while it is off, all four images are hidden and the three other rows cannot be
 * clicked.
 */
package com.syrotor.activitys.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.Trace;
import com.syrotor.widget.Toolbar;

/**
 * 消息通知设置
 */
public class PriMsgRemainSetActivity extends BaseActivity {
    /**
     * openRemain is the master switch; the other three rows depend on it.
     */
    private RelativeLayout openRemain;
    private RelativeLayout openMsgContent;
    private RelativeLayout openVoice;
    private RelativeLayout openShake;

    private LinearLayout remain;
    private LinearLayout voice;

    private ImageView openRemainImg, openMsgContentImg, openVoiceImg,
            openShakeImg;

    /**
     * In-memory copies of the four preferences; each click flips one and commits it, so the field
     * and the stored value match after every tap.
     */
    private boolean setRemainValue;
    private boolean setMsgContentValue;
    private boolean setVoiceValue;
    private boolean setShakeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pri_msg_remain);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据当前状态设置
     */
    private void setClickable(boolean bool) {

        // Enables or disables only the three dependent rows; openRemain is never touched, so the
        // master switch can always be turned back on.
        openMsgContent.setClickable(bool);
        openVoice.setClickable(bool);
        openShake.setClickable(bool);
    }

    /**
     * 当是关闭状态，根据当前的状态隐藏
     */
    private void setVisibility(int visibility) {
        // Hides or shows all four images together, including the master one; initValue calls it
        // with GONE when reminders are off.
        openRemainImg.setVisibility(visibility);
        openMsgContentImg.setVisibility(visibility);
        openVoiceImg.setVisibility(visibility);
        openShakeImg.setVisibility(visibility);
    }

    private void init() {
        // The preferences and editor must be set before the reads below and before any click
        // commits.
        settingPreference = SportQSharePreference
                .getSettingPerference(mContext);
        settingEditor = settingPreference.edit();

        setRemainValue = settingPreference.getBoolean("set_remain", true);
        setMsgContentValue = settingPreference.getBoolean("set_content", true);
        setVoiceValue = settingPreference.getBoolean("set_voice", true);
        setShakeValue = settingPreference.getBoolean("set_shake", true);

        final Toolbar tool = new Toolbar(this);
        tool.left_btn.setOnClickListener(this);
        tool.hideRightButton();
        tool.left_btn.setOnClickListener(this);

        openRemain = (RelativeLayout) findViewById(R.id.open_pri_msg_remain);
        openMsgContent = (RelativeLayout) findViewById(R.id.close_pri_msg_remain);
        openVoice = (RelativeLayout) findViewById(R.id.open_pri_msg_detail_remain);
        openShake = (RelativeLayout) findViewById(R.id.close_pri_msg_detail_remain);

        remain = (LinearLayout) findViewById(R.id.linear_remain_set);
        voice = (LinearLayout) findViewById(R.id.linear_voiceset);

        openRemainImg = (ImageView) findViewById(R.id.open_remain_img);
        openMsgContentImg = (ImageView) findViewById(R.id.close_remain_img);
        openVoiceImg = (ImageView) findViewById(R.id.open_detail_img);
        openShakeImg = (ImageView) findViewById(R.id.close_detail_img);
        Intent intent = getIntent();
        String flag = intent.getStringExtra("string");
        // Only the exact string "0" selects the reminder block; null or any other value falls
        // through to the voice block.
        if ("0".equals(flag)) {
            tool.setToolbarCentreText(getResources().getString(R.string.tip_set));
            remain.setVisibility(View.VISIBLE);
            voice.setVisibility(View.GONE);
        } else {
            tool.setToolbarCentreText(getResources().getString(R.string.tip_tone));
            remain.setVisibility(View.GONE);
            voice.setVisibility(View.VISIBLE);
        }
        openRemain.setOnClickListener(this);
        openMsgContent.setOnClickListener(this);
        openVoice.setOnClickListener(this);
        openShake.setOnClickListener(this);

        // Initial draw of all four images from the loaded values.
        initValue(0);
    }

    /**
     * flag selects what to redraw: 1 draws the master image and row clickability, 2 to 4 draw one
     * dependent image each, and 0 runs 1 and then 2 to 4 only when reminders are on. Example: with
     * set_remain false, initValue(0) runs case 1, which hides all four images and disables the
     * rows, and skips 2 to 4, so their images stay hidden even when their own values are true.
     */
    private void initValue(int flag) {
        switch (flag) {
            case 0:
                initValue(1);
                if (setRemainValue) {
                    initValue(2);
                    initValue(3);
                    initValue(4);
                }
                break;

            case 1:
                if (!setRemainValue) {
                    setVisibility(View.GONE);
                    setClickable(false);
                } else {
                    setClickable(true);
                    openRemainImg.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                if (setMsgContentValue) {
                    openMsgContentImg.setVisibility(View.VISIBLE);
                } else {
                    openMsgContentImg.setVisibility(View.GONE);
                }
                break;

            case 3:
                if (setVoiceValue) {
                    openVoiceImg.setVisibility(View.VISIBLE);
                } else {
                    openVoiceImg.setVisibility(View.GONE);
                }
                break;

            case 4:
                if (setShakeValue) {
                    openShakeImg.setVisibility(View.VISIBLE);
                } else {
                    openShakeImg.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mecool_toolbar_leftbtn:
                finish();
                whenFinish();
                break;

            // 设置提醒
            case R.id.open_pri_msg_remain:
                Trace.d("SETTING", "提醒。。。");
                // Flipping the master switch redraws everything through initValue(0), so turning
                // it back on restores each dependent image from its own value.
                setRemainValue = !setRemainValue;
                initValue(0);
                settingEditor.putBoolean("set_remain", setRemainValue);
                settingEditor.commit();
                if (!setRemainValue) {
                    setClickable(false);
                    setVisibility(View.GONE);
                } else {
                    setClickable(true);
                }
                break;

            // 显示消息内容
            case R.id.close_pri_msg_remain:
                Trace.d("SETTING", "显示消息内容。。。");
                setMsgContentValue = !setMsgContentValue;
                initValue(2);
                settingEditor.putBoolean("set_content", setMsgContentValue);
                settingEditor.commit();
                break;

            // 声音
            case R.id.open_pri_msg_detail_remain:
                Trace.d("SETTING", "声音。。。");
                setVoiceValue = !setVoiceValue;
                initValue(3);
                settingEditor.putBoolean("set_voice", setVoiceValue);
                settingEditor.commit();
                break;

            // 震动
            case R.id.close_pri_msg_detail_remain:
                Trace.d("SETTING", "震动。。。");
                setShakeValue = !setShakeValue;
                // Turning vibration on plays a sample vibration; turning it off plays nothing.
                if (setShakeValue) {
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Durations in milliseconds, alternating off and on and starting with a pause:
                    // wait 100, vibrate 400, wait 100, vibrate 400; the repeat index -1 plays the
                    // pattern once.
                    long[] pattern = {100, 400, 100, 400};
                    vibrator.vibrate(pattern, -1);
                }
                initValue(4);
                settingEditor.putBoolean("set_shake", setShakeValue);
                settingEditor.commit();
                break;
            default:
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns false, so the base handler never sees the
        // key; every tap has already been committed, so there is nothing left to save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            whenFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
