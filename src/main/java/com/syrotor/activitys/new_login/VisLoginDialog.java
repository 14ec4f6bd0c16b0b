/*
 * Opens the registration sheet from RegisterDialog and routes each choice it offers. WeChat, Sina
 * and QQ go through LoginOrRegisterTool, each passing "0". The existing-account and mobile options
 * start LoginActivity or RegisterFirstSteps, each with its own transition.
 */
package com.syrotor.activitys.new_login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syrotor.R;
import com.syrotor.activitys.new_login.mobile_register.RegisterFirstSteps;
import com.syrotor.utils.CheckClickUtil;

public class VisLoginDialog {
    private static VisLoginDialog visLoginDialog;
    private static Context mContext;

    public static VisLoginDialog getInstance(Context context) {
        if (visLoginDialog == null) {
            synchronized (RegisterDialog.class) {
                visLoginDialog = new VisLoginDialog();
            }
        }
        // Every call replaces the stored context, which the listener below casts to Activity.
        mContext = context;

        return visLoginDialog;
    }

    public void showDialog() {
        // The shared click flag lets rapid taps open only one sheet. It is raised here, and
        // createDialog then calls CheckClickUtil's reset.
        if (!CheckClickUtil.getInstance().clickFLg) {
            CheckClickUtil.getInstance().clickFLg = true;
            // No video or play image is passed, so closing the sheet resumes nothing.
            RegisterDialog.getInstance(mContext).createDialog(new RegisterDialog.RegisiterListener() {
                @Override
                public void weixinRegisiter() {
                    LoginOrRegisterTool.getInstance(mContext).weiChatLogin("0");

                }

                @Override
                public void sinaRegisiter() {
                    LoginOrRegisterTool.getInstance(mContext).sinaLoginAction("0");

                }

                @Override
                public void qqRegisiter() {
                    LoginOrRegisterTool.getInstance(mContext).qqBindLoginAction("0");
                }

                @Override
                public void alreadyExistIDLogin() {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.choise_img_roll_up, 0);
                }

                @Override
                public void mobileRegisiter() {
                    Intent intent = new Intent(mContext, RegisterFirstSteps.class);
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            }, null, null);

        }
    }

}
