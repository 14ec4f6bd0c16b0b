/*
 * Builds and shows one modal confirmation dialog at a time for the login flow, holding a single
 * shared instance. getInstance stores the latest context in a static field and, on its first call
 * with an Activity, registers a lifecycle callback that clears the context and the instance when
 * that stored activity is destroyed. mobileInfoAffirm and loginAffirm record the close flag and
 * listener, then createDialog picks a layout, sizes the window, binds the views through
 * initControl, fills in texts and plays an entry animation. Clicks either animate the dialog out
 * and notify the listener afterwards, or call onConfirm at once, depending on the close flag.
 */
package com.syrotor.activitys.new_login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;

public class LoginFlowDialog implements View.OnClickListener {

	/**
	 * Shared by every caller; createDialog and the animations use whatever context the most recent
	 * getInstance call passed in.
	 */
	private static Context mContext;
	private static LoginFlowDialog loginFlowDialog;
	private RelativeLayout mobile_info_layout;
	private TextView cancel,line;
	private TextView confirm;
	private TextView mobile_dialog;
	private TextView login_hint01,login_hint02;
	private EditText edittext;
	private Dialog dialog;
	private OnLoginClickListener listener;
	/**
	 * Static, so the value set by the latest mobileInfoAffirm or loginAffirm call governs click
	 * handling for any dialog.
	 */
	private static boolean closeFlg = false;
	/**
	 * Set once and never reset, so only the first Activity passed to getInstance leads to a
	 * lifecycle registration.
	 */
	private static boolean lifecycleRegistered = false;

	public static LoginFlowDialog getInstance(Context context) {
		if (loginFlowDialog == null) {
			synchronized (LoginFlowDialog.class) {
				loginFlowDialog = new LoginFlowDialog();
			}
		}
		// Overwritten on every call, even when the instance already exists, so the dialog is built
		// on the caller's context.
		mContext = context;
		registerRelease(context);
		return loginFlowDialog;
	}

	/**
	 * Drops the stored context and the instance once the stored activity is destroyed.
	 */
	private static void registerRelease(Context context) {
		// Plain Context values such as the application context are skipped, because lifecycle
		// callbacks need an Activity to reach its Application.
		if (lifecycleRegistered || !(context instanceof Activity)) {
			return;
		}
		lifecycleRegistered = true;
		((Activity) context).getApplication().registerActivityLifecycleCallbacks(
				new Application.ActivityLifecycleCallbacks() {
					@Override
					public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
					}

					@Override
					public void onActivityStarted(Activity activity) {
					}

					@Override
					public void onActivityResumed(Activity activity) {
					}

					@Override
					public void onActivityPaused(Activity activity) {
					}

					@Override
					public void onActivityStopped(Activity activity) {
					}

					@Override
					public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
					}

					@Override
					public void onActivityDestroyed(Activity activity) {
						// Compared with the context stored at destroy time, so destroying an
						// activity that is no longer the stored one leaves the instance alone.
						if (activity == mContext) {
							mContext = null;
							loginFlowDialog = null;
						}
					}
				});
	}

	public void mobileInfoAffirm(String strMobileNumber,
			boolean mCloseFlg, OnLoginClickListener mListener) {
		this.closeFlg = mCloseFlg;
		this.listener = mListener;
		// Type "0" uses the mobile-number layout and puts the number into mobile_dialog.
		createDialog("0", strMobileNumber, null);
	}
	
	public void loginAffirm(String strContentSetFlg,boolean mCloseFlg, OnLoginClickListener mListener){
		this.closeFlg = mCloseFlg;
		this.listener = mListener;
		// Type "1" uses the login layout; strContentSetFlg picks one of the preset message
		// variants.
		createDialog("1", null, strContentSetFlg);
	}

	private void createDialog(String strTypeFlg, String strMobileNumber, String strContentSetFlg) {
		// mContext must be an Activity, because it is cast to Activity below to read the display
		// metrics.
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		if("0".equals(strTypeFlg)){
			dialog.setContentView(R.layout.mobile_info_affirm_dialog);
		}else{
			dialog.setContentView(R.layout.login_affirm_dialog);
		}
		
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// The shared display size is overwritten only when the metrics are positive; otherwise the
		// width stored earlier is used for the dialog.
		if (dm.widthPixels > 0 && dm.heightPixels > 0) {
			SportQApplication.displayHeight = dm.heightPixels;
			SportQApplication.displayWidth = dm.widthPixels;
		}

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Makes the dialog as wide as the stored display width, full height, and vertically
		// centred.
		lp.width = SportQApplication.displayWidth;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER_VERTICAL;
		dialog.getWindow().setAttributes(lp);
		// Must run after setContentView, because it looks the views up in the dialog's inflated
		// layout.
		initControl();
		if("0".equals(strTypeFlg)){
			mobile_dialog.setText(strMobileNumber);
		}else{
			// Flags "0" to "7" each set the title, the message, the button labels and which of
			// line, cancel and edittext are visible. Any other value, including null, leaves the
			// layout's own texts. For example, "2" shows the edit text, whose contents callers
			// read through getEditTextContent.
			if("0".equals(strContentSetFlg)){
				line.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				edittext.setVisibility(View.GONE);
				confirm.setText("登录");
				this.login_hint01.setText("登录提示");
				this.login_hint02.setText("该帐户已经注册过，是否登录去动？");
			}else if("1".equals(strContentSetFlg)){
				line.setVisibility(View.GONE);
				cancel.setVisibility(View.GONE);
				edittext.setVisibility(View.GONE);
				this.login_hint01.setText("未注册帐号");
				this.login_hint02.setText("该帐户未被注册过");
				confirm.setText("确定");
			}else if("2".equals(strContentSetFlg)){
				line.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				cancel.setText("取消");
				edittext.setVisibility(View.VISIBLE);
				this.login_hint01.setText("忘记密码");
				this.login_hint02.setText("请输入你的手机号码或邮箱地址");
				confirm.setText("确定");
				line.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
			}else if("3".equals(strContentSetFlg)){
				line.setVisibility(View.GONE);
				cancel.setVisibility(View.GONE);
				edittext.setVisibility(View.GONE);
				this.login_hint01.setText("邮箱重置密码");
				this.login_hint02.setText("请查收您的邮箱，\n并根据邮箱提示重置您的密码");
				confirm.setText("确定");
			}else if("4".equals(strContentSetFlg)){
				line.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				edittext.setVisibility(View.GONE);
				this.login_hint01.setText("手机号码验证");
				this.login_hint02.setText("该手机号已绑定其他去动帐号");
				cancel.setText("重填手机号");
				confirm.setText("返回登录");
			}else if("5".equals(strContentSetFlg)){
				line.setVisibility(View.GONE);
				cancel.setVisibility(View.GONE);
				edittext.setVisibility(View.GONE);
				this.login_hint01.setText("提示");
				this.login_hint02.setText("该手机号码已绑定其他去动帐号");
				confirm.setText("确定");
			}else if("6".equals(strContentSetFlg)){
				line.setVisibility(View.GONE);
				cancel.setVisibility(View.GONE);
				edittext.setVisibility(View.GONE);
				this.login_hint01.setText("提示");
				this.login_hint02.setText("密码错误，请重新输入");
				confirm.setText("确定");
			}else if("7".equals(strContentSetFlg)){
				line.setVisibility(View.GONE);
				cancel.setVisibility(View.GONE);
				edittext.setVisibility(View.GONE);
				this.login_hint01.setText("提示");
				this.login_hint02.setText("你输入的邮箱不存在或未绑定,\n请重新输入");
				confirm.setText("确定");
			}
			
		}
		Animation animIn = AnimationUtils.loadAnimation(mContext,
				R.anim.vistor_in);
		// The entry animation runs on the inner layout; the closing paths check that layout's
		// visibility to tell whether the dialog is still open.
		this.mobile_info_layout.startAnimation(animIn);
		dialog.show();
	}

	private void initControl() {
		line = (TextView) dialog.findViewById(R.id.line);
		this.mobile_info_layout = (RelativeLayout) dialog
				.findViewById(R.id.mobile_info_layout);
		this.cancel = (TextView) dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		this.confirm = (TextView) dialog.findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		this.mobile_dialog = (TextView) dialog.findViewById(R.id.mobile_dialog);
		this.edittext = (EditText) dialog.findViewById(R.id.edittext);
		this.login_hint01 = (TextView) dialog.findViewById(R.id.login_hint01);
		this.login_hint02 = (TextView) dialog.findViewById(R.id.login_hint02);
	}
	
	/**
	 * Reads the edit text of the most recently built dialog, even after it was dismissed; returns
	 * null before any dialog has been built.
	 */
	public String getEditTextContent(){
		if(edittext!=null){
			return edittext.getText().toString();
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		// When closeFlg is false, any click animates the dialog out, and a confirm click reaches
		// onConfirm only after the animation ends. When it is true, confirm calls onConfirm while
		// the dialog stays open, other clicks animate it out, and with no listener nothing
		// happens.
		if (!closeFlg) {
			closeDialog(v);
		} else {
			if (listener != null) {
				if (v.getId() == R.id.confirm) {
					listener.onConfirm();
				}else{
					closeDialog(v);
				}
			}
		}

	}
	
	/**
	 * Dismisses the dialog at once, without the exit animation; a second call does nothing because
	 * the layout is already INVISIBLE.
	 */
	public void closeDialog(){
		if (this.mobile_info_layout.getVisibility() == View.VISIBLE) {
			this.mobile_info_layout.clearAnimation();
			this.mobile_info_layout.setVisibility(View.INVISIBLE);
			dialog.dismiss();
		}
	}

	private void closeDialog(final View v) {
		Animation animOut = AnimationUtils.loadAnimation(mContext,
				R.anim.vistor_out);
		this.mobile_info_layout.startAnimation(animOut);
		animOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The visibility check lets only the first close path dismiss the dialog and fire
				// onConfirm, even if closeDialog() ran during the animation.
				if (mobile_info_layout.getVisibility() == View.VISIBLE) {
					mobile_info_layout.setVisibility(View.INVISIBLE);
					mobile_info_layout.clearAnimation();
					dialog.dismiss();
					if (listener != null) {
						if (!closeFlg) {
							if (v.getId() == R.id.confirm) {
								listener.onConfirm();
							}
						}
					}
				}
			}
		});
	}

	public interface OnLoginClickListener {
		public void onConfirm();

		public void onCacel();
	}

}
