/*
 * Hosts a main-navigation page and adds shared helpers for its title badge, network check, soft
 * keyboard and a blocking progress dialog. Subclasses put their content in view, override initView
 * and the three moveTo callbacks, and use the dialog and spinner helpers. The move view that
 * displays the page calls the callbacks on a left, centre or right slide, and NewNavPopWindow
 * calls moveToLeft when its menu opens and moveToMain when it closes. The progress dialog is kept
 * in opeExecuteDialog so the caller can dismiss it later.
 */
package com.syrotor.activitys.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;

/**
 * 主导航中间各页面的基类：view为页面内容，由MoveView显示并在左右滑动时回调moveToLeft/moveToMain/moveToRight
 */
public class BaseView extends View {
	/** 页面内容 **/
	public View view;
	/**
	 * Set through setMyMoveView by whoever places this page in the sliding container.
	 */
	public MyMoveView myMoveView;
	/**
	 * Left navigation menu opened from this page's title bar; NewNavPopWindow drives moveToLeft
	 * and moveToMain on this page.
	 */
	public NewNavPopWindow popWindow;
	/** 标题栏的未读消息数 **/
	public TextView title_msg_left_number;
	/**
	 * Last dialog built by creatProgressDialog; each call replaces it, so only the newest one can
	 * be dismissed through this field.
	 */
	public Dialog opeExecuteDialog;
	/** 当前页面在导航中的TAB **/
	public int curTab;

	public BaseView(Context context) {
		super(context);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView() {
	}

	public void setMyMoveView(MyMoveView myMoveView) {
		this.myMoveView = myMoveView;
	}

	/** 显示左侧导航时的回调 **/
	public void moveToLeft() {
	}

	/** 回到中间页面时的回调 **/
	public void moveToMain() {
	}

	/** 显示右侧页面时的回调 **/
	public void moveToRight() {
	}

	/**
	 * 标题栏显示首页新动态的未读数
	 */
	public void setHomeUnreadCount() {
		// Pages without a title badge leave this null, and the method then does nothing.
		if (title_msg_left_number != null) {
			// The count is app-wide static state, so every page shows the same number; zero or a
			// negative value hides the badge.
			if (SportQApplication.pushHomeCount > 0) {
				title_msg_left_number.setText(String.valueOf(SportQApplication.pushHomeCount));
				title_msg_left_number.setVisibility(View.VISIBLE);
			} else {
				title_msg_left_number.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 判断网络状态
	 */
	public boolean checkNetwork() {
		// Uses the application context, so the check works even when this view is detached from an
		// activity.
		ConnectivityManager connectivityManager = (ConnectivityManager) SportQApplication.getInstance()
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo returns null and this reports false.
		return activeNetInfo != null && activeNetInfo.isAvailable();
	}

	/**
	 * 隐藏键盘
	 */
	public void closeKeyboard(EditText et) {
		// Hiding needs the window token of the field's window, so the EditText must be attached
		// for this to take effect.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	/**
	 * 弹出键盘
	 */
	public void openKeyboard(EditText et) {
		// Focus is requested first because the input method only shows for the view that holds
		// focus.
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 显示操作中的进度对话框
	 */
	public void creatProgressDialog(Context context, String msg) {
		// The context is cast to Activity below to read the screen size, so passing any other
		// Context throws ClassCastException.
		opeExecuteDialog = new Dialog(context);
		opeExecuteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves only the layout's own drawing visible around the
		// content.
		opeExecuteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Outside touches do not close the dialog, so the caller must dismiss opeExecuteDialog
		// when the operation ends.
		opeExecuteDialog.setCanceledOnTouchOutside(false);
		opeExecuteDialog.setContentView(R.layout.operate_execute_dialog);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams lp = opeExecuteDialog.getWindow().getAttributes();
		// The dialog spans the full screen width: on a 1080 px wide display lp.width is 1080.
		lp.width = dm.widthPixels;
		lp.gravity = Gravity.CENTER_VERTICAL;
		opeExecuteDialog.getWindow().setAttributes(lp);
		// Both spinner icons start turning before the dialog is shown, so they are already moving
		// when it appears.
		startLoadingProgressbar((ImageView) opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon01),
				(ImageView) opeExecuteDialog.findViewById(R.id.operate_execute_loader_icon02));
		((TextView) opeExecuteDialog.findViewById(R.id.operate_execute_text)).setText(msg);
		opeExecuteDialog.show();
	}

	/********************************************* 进度条操作 **************************************************/
	public void startLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {
		if (loaderImage01 != null) {
			// Three clockwise turns about the icon's centre in 3500 ms, about 308.6 degrees per
			// second.
			Animation rotateAnimation = new RotateAnimation(0, 1080, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(3500);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			// Linear speed and a whole number of turns make each restart land where the last pass
			// ended, so the endless loop shows no jump.
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			loaderImage01.startAnimation(rotateAnimation);
			loaderImage01.setVisibility(View.VISIBLE);
		}
		if (loaderImage02 != null) {
			// Two counter-clockwise turns in 3000 ms, 240 degrees per second, so the second icon
			// turns the other way at a different speed.
			Animation rotateAnimation02 = new RotateAnimation(0, -720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation02.setDuration(3000);
			rotateAnimation02.setInterpolator(new LinearInterpolator());
			rotateAnimation02.setRepeatMode(Animation.RESTART);
			rotateAnimation02.setRepeatCount(Animation.INFINITE);
			loaderImage02.startAnimation(rotateAnimation02);
			loaderImage02.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears both animations and hides the icons; a null icon is skipped, the same as in
	 * startLoadingProgressbar.
	 */
	public void stopLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {
		if (loaderImage01 != null) {
			loaderImage01.clearAnimation();
			loaderImage01.setVisibility(View.GONE);
		}
		if (loaderImage02 != null) {
			loaderImage02.clearAnimation();
			loaderImage02.setVisibility(View.GONE);
		}
	}
}
