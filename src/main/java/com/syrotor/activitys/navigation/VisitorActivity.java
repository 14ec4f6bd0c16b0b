/*
 * The home screen for visitors: a ViewFlipper holds two plain TextViews and a TabView2, and opens
 * on the TabView2 in the middle. A tap on the middle title refreshes TabView2 or scrolls it to the
 * top. Every other title or toolbar tap opens the login dialog of LoginActionUtils, with repeat
 * taps ignored for 400 ms. onCreate registers the activity and sets checkFlag in
 * SportQApplication's static fields, and stores vis_flag in the "userinfo" preferences. Activity
 * results go to the SSO handler, and two back presses within two seconds exit the process.
 */
package com.syrotor.activitys.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_login.LoginActionUtils;
import com.syrotor.utils.CheckTabStatusUtil;
import com.syrotor.utils.DateUtils;
import com.syrotor.widget.TabView2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 游客版本首页
 * 
 */
@SuppressLint("CutPasteId")
public class VisitorActivity extends BaseActivity {

	// 上下文对象
	private Context mContext;
	public TextView tabView1;
	public TabView2 tabView2;
	public TextView tabView3;
	private TextView title_btn1, title_btn2, title_btn3;
	private ViewFlipper filper;
	private RelativeLayout left, right;
	private TextView left_text, right_text;
	/**
	 * Set false while the login dialog is being opened; dialogShow's delayed task sets it back.
	 */
	private boolean clickFlag = true;

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// onResume sets this again, so the value is restored whenever the activity returns to the
		// foreground.
		SportQApplication.checkFlag = "1";// 标识唯特
		SportQApplication.visitorActivity = this;
		// 绑定布局文件
		setContentView(R.layout.main_view);
		// 加载布局
		setContentView();

		sharedPreferences = this.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putString("vis_flag", "true");
		editor.commit();

	}

	/**
	 * 加载布局
	 */
	private void setContentView() {
		// The screen width is measured once and cached in a static field; 0 means it has not been
		// measured yet.
		if (SportQApplication.displayWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			SportQApplication.displayWidth = dm.widthPixels;
		}

		tabView1 = new TextView(mContext);
		tabView2 = new TabView2(mContext, this);
		tabView3 = new TextView(mContext);

		title_btn1 = (TextView) findViewById(R.id.title_btn1);
		title_btn2 = (TextView) findViewById(R.id.title_btn2);
		title_btn3 = (TextView) findViewById(R.id.title_btn3);
		filper = (ViewFlipper) findViewById(R.id.view_group_flipper);

		// The indices fix the order of the children; setDisplayedChild(1) at the end picks
		// tabView2 by this position.
		filper.addView(tabView1, 0);
		filper.addView(tabView2, 1);
		filper.addView(tabView3, 2);

		left = (RelativeLayout) findViewById(R.id.mecool_toolbar_leftbtn);
		right = (RelativeLayout) findViewById(R.id.mecool_toolbar_rightbtn);

		left_text = (TextView) findViewById(R.id.mecool_toolbar_leftbtn_bg);
		left_text.setTypeface(SportQApplication.getInstance().getFontFace());
		// Each label is one character from the shared array, drawn in the application's custom
		// typeface.
		left_text.setText(String.valueOf(SportQApplication.charArry[19]));

		right_text = (TextView) findViewById(R.id.mecool_toolbar_rightbtn_bg);
		right_text.setTypeface(SportQApplication.getInstance().getFontFace());
		right_text.setText(String.valueOf(SportQApplication.charArry[87]));

		title_btn1.setTypeface(SportQApplication.getInstance().getFontFace());
		title_btn1.setText(String.valueOf(SportQApplication.charArry[7]) + " "
				+ "动态");
		title_btn2.setTypeface(SportQApplication.getInstance().getFontFace());
		title_btn2.setText(String.valueOf(SportQApplication.charArry[77]) + " "
				+ "精选");
		title_btn3.setTypeface(SportQApplication.getInstance().getFontFace());
		title_btn3.setText(String.valueOf(SportQApplication.charArry[0]) + " "
				+ "同城");

		// Finishes the login-choice screen if one is still registered, so back does not return to
		// it.
		if (SportQApplication.loginChoiseActivity != null) {
			SportQApplication.loginChoiseActivity.finish();
		}

		title_btn1.setOnClickListener(listener);
		title_btn2.setOnClickListener(listener);
		title_btn3.setOnClickListener(listener);

		left.setOnClickListener(listener);
		right.setOnClickListener(listener);

		filper.setDisplayedChild(1);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_btn1:
				dialogShow();
				break;
			case R.id.title_btn2:
				// First visible position 0 means the list is already at the top, so a tap
				// refreshes; otherwise the first tap only scrolls to the top.
				if (tabView2.listview.getFirstVisiblePosition() == 0) {
					tabView2.clickRefreshAction();
				} else {
					tabView2.listview.setSelection(0);
				}
				break;
			case R.id.title_btn3:
				dialogShow();
				break;
			case R.id.mecool_toolbar_leftbtn:
				dialogShow();
				break;
			case R.id.mecool_toolbar_rightbtn:
				dialogShow();
				break;
			default:
				break;
			}
		}
	};

	private void dialogShow() {
		if (clickFlag) {
			clickFlag = false;
			LoginActionUtils.getInstance(mContext).dialogShow();
		}
		// Every call posts a reset, so the flag returns 400 ms after the first tap: a tap at 0 ms
		// opens the dialog, a tap at 200 ms is ignored, and the flag is true again at 400 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				clickFlag = true;
			}
		}, 400);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 标识唯特
		SportQApplication.checkFlag = "1";
	}

	/**
	 * 处理第三方登录授权回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SSO handler is called only if one exists, so results arriving before any third-party
		// login was started are dropped.
		if (LoginActionUtils.getInstance(mContext).mSsoHandler != null) {
			LoginActionUtils.getInstance(mContext).mSsoHandler
					.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 退出程序
	 */
	@Override
	@SuppressLint("SimpleDateFormat")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat events from a held key are skipped, so only a fresh press counts toward the
		// double-press exit.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			try {
				String strOldExitTime = getExitAppTime(this);
				if (!"".equals(strOldExitTime) && strOldExitTime != null) {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date oldExitTime = sdf.parse(strOldExitTime);
					// The gap is in whole seconds from second-precision timestamps: a stored
					// 10:00:00 and a press at 10:00:01.900 give 1900 / 1000 = 1, which exits.
					long intval = (new Date().getTime() - oldExitTime.getTime()) / 1000;
					if (intval < 2) {
						// 清除标记位
						CheckTabStatusUtil.putScrollX01(this, "");
						CheckTabStatusUtil.putScrollX02(this, "");
						CheckTabStatusUtil.putScrollX03(this, "");
						CheckTabStatusUtil.putScrollX04(this, "");
						// 标识唯特
						SportQApplication.checkFlag = null;
						// 程序退出
						this.finish();
						System.exit(0);
					} else {
						// 程序退出时间
						putExitAppTime(this, DateUtils.getStrCurrentTime());
						Toast.makeText(this, "再按一次退出去动", Toast.LENGTH_SHORT)
								.show();
						return false;
					}
				} else {
					// 程序退出时间
					putExitAppTime(this, DateUtils.getStrCurrentTime());
					Toast.makeText(this, "再按一次退出去动", Toast.LENGTH_SHORT).show();
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// super.onKeyDown is never called, so the activity's default key handling does not run for
		// any key.
		return false;
	}
}
