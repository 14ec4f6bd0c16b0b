/*
 * Lets the user choose who can see one privacy item, picked by the "string" extra (friend, sptdata
 * or sptorder), from three rows that map to the codes "3" (only self), "1" (only friends) and "2"
 * (everyone). On start, the current code from the "flag" extra is drawn as a check image, and each
 * tap sets value and moves the check. Leaving by the toolbar button or the back key calls
 * saveDate, which posts the choice to the server through SetPowerThread. Only a SUCCESS reply
 * stores the code locally and closes the screen; a failed reply shows a toast and keeps the screen
 * open, and having no network closes the screen without saving.
 */
package com.syrotor.activitys.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.json.SetPowerHandler;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.exception.NetException;
import com.syrotor.widget.Toolbar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 隐私设置的空间权限设置
 * */
public class PrivateSettingDetailsActivity extends BaseActivity {
    private RelativeLayout onlyself;// 仅自己可见
    private RelativeLayout onlyfriend;// 仅好友可见
    private RelativeLayout allpeopeo;// 所有人可见

    private ImageView onlyselfimg;
    private ImageView onlyfriendimg;
    private ImageView allfriendimg;

    private Toolbar tool;

    /**
     * Stays null until a row is tapped. currentCode holds the incoming current code from the "flag"
     * extra.
     */
    private String value;// 中间变量
    /**
     * The "string" extra; it selects both the server field name in typeFlag and the local
     * preference key in saveInPerference.
     */
    private String flagstr;// 传入值
    private String currentCode = "";

    /**
     * Server parameter name for the item being edited, set from flagstr; it stays null when
     * flagstr matches none of the three known values.
     */
    private String typeFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingdetail);
        init();
    }

    /**
     * 初始化组件以及数据
     */
    private void init() {
        settingPreference = SportQSharePreference
                .getSettingPerference(mContext);
        settingEditor = settingPreference.edit();

        // 取出intent传入的值
        Intent intent = getIntent();
        if (intent != null) {
            currentCode = intent.getStringExtra("flag");
            flagstr = intent.getStringExtra("string");
            // typeFlag is derived here, before any save can build the request that uses it.
            getValueForTypeFlag(flagstr);
        }

        tool = new Toolbar(this);
        tool.hideRightButton();
        tool.setToolbarCentreText(getResources().getString(R.string.sport_data));
        tool.left_btn.setOnClickListener(this);

        onlyself = (RelativeLayout) findViewById(R.id.onlyself_layout);
        onlyfriend = (RelativeLayout) findViewById(R.id.onlyfriend_layout);
        allpeopeo = (RelativeLayout) findViewById(R.id.allfriend_layout);

        onlyselfimg = (ImageView) findViewById(R.id.onlyself_img);
        onlyfriendimg = (ImageView) findViewById(R.id.onlyfriend_img);
        allfriendimg = (ImageView) findViewById(R.id.allfriend_img);

        onlyself.setOnClickListener(this);
        onlyfriend.setOnClickListener(this);
        allpeopeo.setOnClickListener(this);

        // Draws the incoming code; setImage parses it with Integer.parseInt, so the "flag" extra
        // has to be a decimal number string.
        setImage(currentCode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mecool_toolbar_leftbtn:
                saveDate();
                break;

            case R.id.onlyself_layout:
                // Row codes are self "3", friends "1" and everyone "2"; the same string is later
                // sent to the server and stored locally.
                value = "3";
                setImage(value);
                break;

            case R.id.onlyfriend_layout:
                value = "1";
                setImage(value);
                break;

            case R.id.allfriend_layout:
                value = "2";
                setImage(value);
                break;
        }
    }

    private void getValueForTypeFlag(String flag) {
        // Maps the item kind to a server form field, e.g. "sptdata" gives
        // objPersonalSet.strSportDataFlag.
        if ("friend".equals(flag)) {
            typeFlag = "objPersonalSet.strFriendShowFlag";
        } else if ("sptdata".equals(flag)) {
            typeFlag = "objPersonalSet.strSportDataFlag";
        } else if ("sptorder".equals(flag)) {
            typeFlag = "objPersonalSet.strSportSortFlag";
        }
    }

    private void startThread() {
        // The task reports back through uiHandler, and its handleResult decides how the save ends.
        SetPowerThread th = new SetPowerThread(uiHandler);
        th.execute();
    }

    /**
     * 设置图片显示
     */
    private void setImage(String flag) {
        // Parsed codes outside 1 to 3 reach the default branch and leave all three images as they
        // are.
        int temp = Integer.parseInt(flag);
        switch (temp) {
            case 1:
                onlyfriendimg.setVisibility(View.VISIBLE);
                onlyselfimg.setVisibility(View.GONE);
                allfriendimg.setVisibility(View.GONE);

                break;

            case 2:
                onlyfriendimg.setVisibility(View.GONE);
                onlyselfimg.setVisibility(View.GONE);
                allfriendimg.setVisibility(View.VISIBLE);

                break;

            case 3:
                onlyfriendimg.setVisibility(View.GONE);
                onlyselfimg.setVisibility(View.VISIBLE);
                allfriendimg.setVisibility(View.GONE);

                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back triggers the network save; the save decides when the screen closes.
            saveDate();
            // Returning true keeps the key from reaching the base handler.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs only after a SUCCESS reply; it writes value under the preference key that matches
     * flagstr, commits, and then closes the screen.
     */
    private void saveInPerference() {
        if ("friend".equals(flagstr)) {
            settingEditor.putString("friend_flag", value);
        } else if ("sptdata".equals(flagstr)) {
            settingEditor.putString("spt_data", value);
        } else if ("sptorder".equals(flagstr)) {
            settingEditor.putString("spt_sort", value);
        }
        settingEditor.commit();
        finish();
        whenFinish();
    }

    private void saveDate() {
        // Without a network the screen shows a toast and closes, and nothing is saved locally or
        // on the server.
        if (checkNetwork()) {
            // The progress dialog opened here is dismissed in handleResult.
            creatProgressDialog(PrivateSettingDetailsActivity.this,
                    getResources().getString(R.string.commiting_now));
            startThread();
        } else {
            CustomToast.makeToast(mContext, no_network);
            finish();
            whenFinish();
        }
    }

    private class SetPowerThread extends NetAsyncTask {

        /**
         * Parsed server reply, set in handleNetworkProcess and read in handleResult; it stays null
         * if the request returned nothing.
         */
        SetPowerHandler.SetPowerResult result = null;

        public SetPowerThread(Handler uiHandler) {
            super(uiHandler);
        }

        @Override
        protected String handleNetworkProcess(String... params)
                throws NetException, IOException, JSONException {
            Map<String, String> map = new HashMap<String, String>();
            map.put("objPersonalSet.userId", String.valueOf(SportQApplication
                    .getInstance().getUserID()));

            // If no row was tapped, the unchanged incoming code is sent, so leaving without a
            // choice still posts the current setting.
            if (value == null || "".equals(value)) {
                map.put(typeFlag, currentCode);
            } else {
                map.put(typeFlag, value);
            }
            result = (SetPowerHandler.SetPowerResult) httptask
                    .getRequestbyPOST(FunctionOfUrl.Function.SETPOWER, map);
            // The returned string only reports whether a reply object came back: "0" for a reply
            // and "1" for none.
            return result == null ? "1" : "0";
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected void handleResult() {
            // The dialog is dismissed before branching, so it closes on both success and failure.
            if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
                opeExecuteDialog.dismiss();
            }
            // Success needs a reply whose result is exactly "SUCCESS"; any other reply, or no
            // reply, shows the MSG_Q0040 message and leaves the screen open for another try.
            if (result != null && "SUCCESS".equals(result.getResult())) {
                saveInPerference();
            } else {
                CustomToast.makeToast(
                        mContext,
                        PrivateSettingDetailsActivity.this.getResources()
                                .getString(R.string.MSG_Q0040));
            }

        }
    }

}
