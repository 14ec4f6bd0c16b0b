/*
 * A screen that either resets a password with a phone verification code or binds a phone number to
 * an account, depending on whether the "jump.flg" extra is empty. onCreate reads the extras, sets
 * up the views and starts a 60-second resend countdown. The countdown is a chain of one-second
 * background sleeps, each posting message 0 to proHandler, which starts the next step until time
 * reaches 0. Two TextWatchers set next_btn's tag to "visible" only while both fields are
 * non-empty, and onClick acts only on that tag. After validating the input, reset mode runs
 * ResetPwdThread and bind mode calls condoonCheck, whose result goes to bindMobileSuccess.
 */
package com.syrotor.activitys.new_login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.personal.WebUrlActivity;
import com.syrotor.activitys.sport_guide.SportQGuide1_2;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.api.SportQShareStatisticsAPI;
import com.syrotor.json.JsonResult;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class ForgetPwdActivity extends BaseActivity {

	private Context context;
	private TextView next_btn;

	private TextView return_layout;
	private EditText new_password;
	private EditText verification_code;
	private TextView gets_verification_btn;
	private TextView verification_help_hitns02;
	private RelativeLayout get_help_layout;
	/**
	 * Set in each watcher's onTextChanged and read in its afterTextChanged, so the field always
	 * holds the length after the latest edit.
	 */
	private int verificationCodeLength = 0;
	private int newPasswordLength = 0;
	/**
	 * Seconds left on the resend countdown; decremented on worker threads, read on the main thread
	 * by proHandler, and set back to 60 on each resend.
	 */
	private int time = 60;
	private String strPhoneNumber;
	/**
	 * Null or empty selects reset mode; any other value selects bind mode, and "bind.mobile"
	 * additionally routes to the guide or navigation screen after binding.
	 */
	private String strJumpFlg;
	private String strNewPwd;
	private String strVCode;
	/**
	 * Written by the background task and read in handleResult to update the cached password.
	 */
	private String MD5pwd = null;
	private TextView title_hint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.forget_password);
		initControl();
		getsVerificationCountDown();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.next_btn:
			// The button stays clickable, so its tag serves as the enabled flag kept by the two
			// TextWatchers.
			if("visible".equals(next_btn.getTag())){
				strVCode = verification_code.getText().toString();
				// Only a non-empty code whose length isn't 6 is rejected, e.g. "12345" shows the
				// toast; the tag check above already requires a non-empty code.
				if(!StringUtils.isNull(strVCode) && strVCode.length() != 6){
					Toast.makeText(context, "请输入6位验证码", Toast.LENGTH_LONG).show();
				}else{
					strNewPwd = new_password.getText()
							.toString();
					// Accepts 6 to 16 characters inclusive: 5 characters gives the "too short"
					// toast and 17 gives the range toast.
					if (strNewPwd.length() < 6) {
						Toast.makeText(context, "密码太短,请至少输 入6个字符",
								Toast.LENGTH_LONG).show();
					} else if (strNewPwd.length() > 16) {
						Toast.makeText(context, "密码必须为6-16位", Toast.LENGTH_LONG)
								.show();
					} else {
						if(StringUtils.isNull(strJumpFlg)){
							nextBtnClickAction();
						}else{
							bindMobileAction();
						}
					}
				}
			}
			break;
		case R.id.return_layout:
			finish();
			whenFinish();
			break;
		case R.id.gets_verification_btn:
			// The tag is "visible" only after a countdown has ended, so at most one sleep chain
			// runs at a time.
			if("visible".equals(gets_verification_btn.getTag())){
				gets_verification_btn.setTag("invisible");
				time = 60;
				gets_verification_btn.setBackgroundColor(getResources().getColor(
						R.color.vcode_invisible_color));
				getsVerificationCountDown();
				// Passes "0" and no listener, so no result from this call is handled on this
				// screen.
				SportQRegisiterFlowAPI.getInstance(context).checkPhoneRegisterStatus(strPhoneNumber, "0", null);
			}
			break;
		case R.id.verification_help_hitns02:
			Intent intent = new Intent(mContext, WebUrlActivity.class);
			// The phone number is appended as the raw query string.
			String strUrl = "http://www.fitness-app.example/regPage.htm?"+strPhoneNumber;
			intent.putExtra("webUrl", strUrl);
			intent.putExtra("phone.number", strPhoneNumber);
			startActivity(intent);
			jumpOtherActivity();
			break;
		default:
			break;
		}
	}

	private void nextBtnClickAction() {
		// The dialog is closed again by ResetPwdThread, in handleResult or setRequestServieFlg.
		DialogUtil.getInstance().creatProgressDialog(context, "正在修改密码");
		ResetPwdThread pwdThread = new ResetPwdThread(uiHandler);
		pwdThread.execute();
	}
	
	private void bindMobileAction() {
		// Sends phone, plain password, code and type "5"; on failure this method closes any open
		// dialog and shows a network toast.
		SportQShareStatisticsAPI.condoonCheck(strPhoneNumber, strNewPwd, strVCode, mContext, "5",
				new SportQShareStatisticsAPI.SinaThreadListener() {
					
					@Override
					public void onSuccess(JsonResult jsonResult) {
						bindMobileSuccess(jsonResult);
					}
					
					@Override
					public void onFail() {
						DialogUtil.getInstance().closeDialog();
						Toast.makeText(context, "当前网络不佳，请稍后再试", Toast.LENGTH_LONG)
								.show();
					}
				});
	}
	
	private void bindMobileSuccess(JsonResult jsonResult) {
		
		try {
			DialogUtil.getInstance().closeDialog();
			// Only a result of "SUCCESS" counts; null or any other value shows the failure toast.
			if (jsonResult != null
					&& "SUCCESS".equals(jsonResult.getResult())) {
				Toast.makeText(context, "绑定成功", Toast.LENGTH_LONG).show();
				SharePreferenceUtil.putPhoneId(context, strPhoneNumber);
				// Finishes the bind screen held in the application's static field and clears the
				// reference.
				if (SportQApplication.bingMobileActivity != null) {
					SportQApplication.bingMobileActivity.finish();
					SportQApplication.bingMobileActivity = null;
				}
				String youKe = SportQApplication.visFlag;
				
				// A visitor flag of "1" becomes "2" after binding; other values are left as they
				// are.
				if (youKe != null && "1".equals(youKe)) {
					SportQApplication.visFlag = "2";
				}
				
				
				if("bind.mobile".equals(strJumpFlg)){
					String strNewVersionFlg = SharePreferenceUtil.getNewVersionGuide(mContext);
					// An empty guide flag means the guide has not been shown: the marker is stored
					// and the guide opens; otherwise the navigation screen opens.
					if (!StringUtils.isNull(strNewVersionFlg)) {
						jumpActivity(mContext, ManageNavActivity.class, false);
						finish();
						jumpOtherActivity();
					} else {
						SharePreferenceUtil.putNewVersionGuide(
								mContext, "have.been.jump");
						jumpActivity(mContext, SportQGuide1_2.class, false);
						finish();
						jumpOtherActivity();
					}
				}else{
					
					finish();
					whenFinish();
				}
			}else{
				ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败");
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// 获取验证码的倒计时
	private void getsVerificationCountDown() {
		// Shows the value before sleeping: with time 60 it reads "(60)", then after one second
		// time is 59 and proHandler calls back here, so the label counts 60 down to 1.
		gets_verification_btn.setText("获取验证码(" + time + ")");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				time--;
				Message message = new Message();
				message.what = 0;
				proHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Built in a field initializer on the main thread, so handleMessage runs on the UI thread and
	 * can update views.
	 */
	private Handler proHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// While time is positive another one-second step starts; at 0 the button is
				// re-enabled with its plain label and visible colour.
				if (time > 0) {
					getsVerificationCountDown();
				}else{
					gets_verification_btn.setTag("visible");
					gets_verification_btn.setText("获取验证码");
					gets_verification_btn.setBackgroundColor(getResources()
							.getColor(R.color.vcode_visible_color));
				}
				break;
			default:
				break;
			}
		}
	};

	private void initControl() {
		// Missing extras leave both strings null, which selects reset mode.
		if(getIntent() != null){
			strPhoneNumber = getIntent().getStringExtra("phone.number");
			strJumpFlg = getIntent().getStringExtra("jump.flg");
		}
		next_btn = (TextView) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);
		return_layout = (TextView) findViewById(R.id.return_layout);
		return_layout.setTypeface(SportQApplication.getInstance().getFontFace());
		return_layout.setText(String.valueOf(SportQApplication.charArry[24]));
		return_layout.setOnClickListener(this);
		new_password = (EditText) findViewById(R.id.new_password);
		verification_code = (EditText) findViewById(R.id.verification_code);
		gets_verification_btn = (TextView) findViewById(R.id.gets_verification_btn);
		// Starts disabled because onCreate begins a countdown at once.
		gets_verification_btn.setTag("invisible");
		gets_verification_btn.setOnClickListener(this);
		verification_help_hitns02 = (TextView) findViewById(R.id.verification_help_hitns02);
		verification_help_hitns02.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		verification_help_hitns02.setOnClickListener(this);
		title_hint = (TextView) findViewById(R.id.title_hint);
		get_help_layout = (RelativeLayout) findViewById(R.id.get_help_layout);
		// The same layout serves both modes; only labels, hints and the help link's visibility
		// differ.
		if(StringUtils.isNull(strJumpFlg)){
			next_btn.setText("下一步");
			title_hint.setText("忘记密码");
			new_password.setHint("请设置登录去动的新密码");
			get_help_layout.setVisibility(View.GONE);
		}else{
			next_btn.setText("完成");
			title_hint.setText("绑定手机号码");
			new_password.setHint("请输入绑定去动帐号的密码");
			get_help_layout.setVisibility(View.VISIBLE);
		}
		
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
			public void afterTextChanged(Editable editable) {
				// Enables next_btn only when the code is non-empty and the password field is also
				// non-empty; the password watcher below mirrors this check.
				if (verificationCodeLength > 0) {
					String strNewPwd = new_password.getText().toString();
					if(!StringUtils.isNull(strNewPwd)){
						next_btn.setTextColor(getResources().getColor(R.color.white));
						next_btn.setTag("visible");
					}else{
						next_btn.setTextColor(getResources().getColor(R.color.text_color_y));
						next_btn.setTag("invisible");
					}
				} else {
					next_btn.setTextColor(getResources().getColor(R.color.text_color_y));
					next_btn.setTag("invisible");
				}
			}
		});

		new_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				newPasswordLength = s.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (newPasswordLength > 0) {
					String strVerificationCode = verification_code.getText().toString();
					if(!StringUtils.isNull(strVerificationCode)){
						next_btn.setTextColor(getResources().getColor(R.color.white));
						next_btn.setTag("visible");
					}else{
						next_btn.setTextColor(getResources().getColor(R.color.text_color_y));
						next_btn.setTag("invisible");
					}
				} else {
					next_btn.setTextColor(getResources().getColor(R.color.text_color_y));
					next_btn.setTag("invisible");
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenFinish();
		}
		// Returns true for Back, so the key is consumed after finishing; other keys go to the
		// superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	
	/**
	 * handleNetworkProcess sends the request and stores the reply in result, which handleResult
	 * reads to decide success or failure.
	 */
	private class ResetPwdThread extends NetAsyncTask{
		JsonResult result = null;

		public ResetPwdThread(Handler uiHandler) {
			super(uiHandler);
		}

		@Override
		protected String handleNetworkProcess(String... args) throws NetException,
																	 IOException, JSONException {
			
			Map<String, String> params = new HashMap<String, String>();
			
			// The phone number is sent as the user id.
			params.put("strUserId", strPhoneNumber);
			try{
				// The password is MD5-hashed before sending; if the algorithm is missing, a toast
				// is shown and null is returned without any request.
				MD5pwd = EncryptUtil.MD5Encode(strNewPwd);
			}catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				ToastConstantUtil.makeToast(mContext,getResources().getString(R.string.MSG_Q0035));
				return null;
			}
			params.put("strOldPassword", MD5pwd);
			params.put("strNewPassword", MD5pwd);
			params.put("imCode", strVCode);
			params.put("isChkPass", "2");
			result = httptask.getRequestbyPOST(FunctionOfUrl.Function.PWDRESET, params);
			
			// Returns "1" when no reply was parsed and "0" otherwise.
			return result == null?"1":"0";
		}

		@Override
		protected void handleResult() {
			// On success the dialog closes, a toast shows, the screen finishes, and the new hash
			// is cached for the rest of the app.
			if (result != null && "SUCCESS".equals(result.getResult())) {
				DialogUtil.getInstance().closeDialog();
				ToastConstantUtil.makeToast(mContext,
						getResources().getString(R.string.MSG_Q0033));
				finish();
				whenFinish();
				try {
					// Keeps the in-memory password in step with the server so later code uses the
					// new hash; failures here are only printed.
					SportQApplication.password = MD5pwd;
					if (SportQApplication.getInstance()
							.getUserInfoEntiy() != null) {
						SportQApplication.getInstance()
								.getUserInfoEntiy().setPassword(MD5pwd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				DialogUtil.getInstance().closeDialog();
				ToastConstantUtil.makeToast(mContext,
						getResources().getString(R.string.MSG_Q0035));
			}
		}

		@Override
		protected void handlePreExecute() {
		}

		/**
		 * The dialog is closed whenever the base class sets this flag, and the toast is shown only
		 * when the flag is true.
		 */
		@Override
		public void setRequestServieFlg(boolean requestServieFlg) {
			super.setRequestServieFlg(requestServieFlg);
			DialogUtil.getInstance().closeDialog();
			if(requestServieFlg){
				ToastConstantUtil.makeToast(mContext,
						getResources().getString(R.string.MSG_Q0335));
			}
		}
	}
}
