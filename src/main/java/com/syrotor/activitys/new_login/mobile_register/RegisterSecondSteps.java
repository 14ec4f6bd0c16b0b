/*
 * Second step of mobile registration: it collects a phone number and a password, and enables the
 * next button only when both fields have text. After local format checks and a confirmation
 * dialog, it asks the server whether the number is already registered. A "-1" status offers a jump
 * to LoginActivity and closes both this step and the first step. An "OK" status forwards the name,
 * sex, icon path and location received from the first step, together with the credentials, to
 * GetsVerificationCode. The next button's tag, which the text watchers set to "visible" or
 * "invisible", is the state that gates onClick.
 */
package com.syrotor.activitys.new_login.mobile_register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_login.GetsVerificationCode;
import com.syrotor.activitys.new_login.LoginActivity;
import com.syrotor.activitys.new_login.LoginFlowDialog;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.json.CheckMobileRegisterHandler;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.StringUtils;

/**
 * 手机注册 - 第二步
 */
public class RegisterSecondSteps extends BaseActivity {

	private EditText phone_number;// 手机号
	private EditText password;// 密码
	private TextView return_layout;// 返回
	private TextView next_btn;// 下一步
	private Context context;
	private int textLength = 0;
	private String strUserName;// 用户名
	private String strUserSex;// 用户性别
	private String strUserIcon;// 用户头像路径
	private String strLocation;// 定位
	private int marginTop = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores this instance in a static field of SportQApplication, where other code can reach
		// it.
		SportQApplication.registerSecondSteps = this;
		context = this;
		this.setContentView(R.layout.register_second);
		// initControl must run before initLayout, because initLayout uses the views that
		// initControl looks up.
		initControl();
		initLayout();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.next_btn:
			// The tag, not the enabled state, gates the click; it reads "visible" only when both
			// fields are non-empty, so taps on an incomplete form do nothing.
			if ("visible".equals(next_btn.getTag())) {
				closeSoftWare();
				// Validation runs 400 ms after the keyboard is told to hide, so any toast or
				// dialog appears only after that request.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						checkInputStatus();
					}
				}, 400);
			}
			break;
		case R.id.return_layout:
			this.finish();
			this.whenFinish();// 退出
			break;
		case R.id.layout:
			closeKeyboard(phone_number);
			break;
		}
	}

	// 验证输入手机号是否正确
	private void checkInputStatus() {

		// Only an 11-character entry whose first character is 1 passes; a 10-character entry, or
		// one starting with 2, gets the format toast. Spaces count toward the length here.
		String strPhoneNumber = phone_number.getText().toString();
		// 验证第一位是不是1
		if (strPhoneNumber.length() == 11) {
			if ("1".equals(strPhoneNumber.substring(0, 1))) {
				String strPassword = password.getText().toString();
                // The password must be 6 to 16 characters inclusive: 5 characters gives the
                // too-short toast and 17 gives the range toast.
                if(strPassword.length()<6){
                	Toast.makeText(
							context,
							"密码太短,请至少输 入6个字符",
							Toast.LENGTH_LONG).show();
                }else if(strPassword.length()>16){
                	Toast.makeText(context, "密码必须为6-16位",
							Toast.LENGTH_LONG).show();
                }else{
					String strMobileNumber = phone_number.getText().toString();
					// The network check starts only after the user confirms the number in this
					// dialog; cancelling leaves the screen unchanged.
					LoginFlowDialog.getInstance(context).mobileInfoAffirm(strMobileNumber,false, new LoginFlowDialog.OnLoginClickListener() {

						@Override
						public void onConfirm() {
							// The progress dialog opened here is closed in requestSuccess or in
							// reqFail.
							DialogUtil.getInstance().creatProgressDialog(context,
									"验证手机号码中...");
							checkPhoneNumber();
						}

						@Override
						public void onCacel() {
						}

					});
                }
			} else {
				Toast.makeText(context, "手机格式不正确，请重新输入",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(context, "手机格式不正确，请重新输入",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Sends the raw field text with "1" as the second argument; reqFail only closes the progress
	 * dialog, and a non-null result is passed to requestSuccess.
	 */
	private void checkPhoneNumber() {
		String strPhoneNumber = phone_number.getText().toString();
		SportQRegisiterFlowAPI.getInstance(context)
				.checkPhoneRegisterStatus(strPhoneNumber, "1",
						new SportQApiCallBack.CheckMobilePhoneExistListener() {

							@Override
							public void reqSuccess(
									CheckMobileRegisterHandler.CheckMobileRegisterResult result) {
								if (result != null) {
									requestSuccess(result);
								}
							}

							@Override
							public void reqFail() {
								DialogUtil.getInstance().closeDialog();
							}
						});
	}

	/**
	 * Closes the progress dialog first, then branches on the status string; any status other than
	 * "-1" or "OK" does nothing further.
	 */
	private void requestSuccess(CheckMobileRegisterHandler.CheckMobileRegisterResult result) {

		DialogUtil.getInstance().closeDialog();
		if (result != null) {
			String strcheckStatus = result.getStrCheckStatus();
			if ("-1".equals(strcheckStatus)) {
				// For an already registered number, confirming opens LoginActivity with the
				// "jump.flg" extra, finishes this screen, and finishes the first step, clearing
				// its static reference.
				LoginFlowDialog.getInstance(mContext).loginAffirm("4",false,
						new LoginFlowDialog.OnLoginClickListener() {

							@Override
							public void onConfirm() {
								Intent intent = new Intent(context,
										LoginActivity.class);
								intent.putExtra("jump.flg", "mobile.have.been.register");
								RegisterSecondSteps.this.startActivity(intent);
								jumpOtherActivity();
								RegisterSecondSteps.this.finish();

								if (SportQApplication.registerFirstSteps != null) {
									SportQApplication.registerFirstSteps
											.finish();
									SportQApplication.registerFirstSteps = null;
								}

							}

							@Override
							public void onCacel() {
							}

						});

			} else if ("OK".equals(strcheckStatus)) {
				Intent intent = new Intent(context, GetsVerificationCode.class);
				intent.putExtra("user.name", strUserName);
				intent.putExtra("user.sex", strUserSex);
				intent.putExtra("user.icon.path", strUserIcon);
				// Spaces are removed from the number before it is forwarded, although the length
				// check used the text with spaces.
				intent.putExtra("phone.number", phone_number.getText()
						.toString().replace(" ", ""));
				String strPassword = password.getText().toString();
				intent.putExtra("password", strPassword);
				intent.putExtra("location", strLocation);
				intent.putExtra("margin.top", marginTop);
				startActivity(intent);
				jumpOtherActivity();
			}
		}

	}

	/**
	 * Reads the profile values passed by the first step; a missing extra leaves its field null,
	 * and requestSuccess forwards these values unchanged.
	 */
	private void initControl() {
		if (getIntent() != null) {
			strUserName = getIntent().getStringExtra("user.name");// 用户名
			strUserSex = getIntent().getStringExtra("user.sex");// 用户性别
			strUserIcon = getIntent().getStringExtra("user.icon.path");// 用户头像路径
			strLocation = getIntent().getStringExtra("location");
		}
		next_btn = (TextView) findViewById(R.id.next_btn);
		return_layout = (TextView) findViewById(R.id.return_layout);
		phone_number = (EditText) findViewById(R.id.phone_number);
		password = (EditText) findViewById(R.id.password);
	}

	/**
	 * The back label shows one character from SportQApplication.charArry, rendered in the
	 * application's font face.
	 */
	private void initLayout() {
		(return_layout).setTypeface(SportQApplication.getInstance()
				.getFontFace());
		(return_layout).setText(String
				.valueOf(SportQApplication.charArry[24]));
		return_layout.setOnClickListener(this);
		next_btn.setOnClickListener(this);

		textChangeListener(phone_number);
		textChangeListener(password);
	}

	// 输入框输入监听
	private void textChangeListener(EditText editText) {
		// Both fields share this watcher logic and the single textLength field, so textLength
		// reflects whichever field changed last.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				textLength = s.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A textLength of 0 means the edited field was just emptied, which disables the
				// button without reading the other field; otherwise both fields are read, so a
				// typed number with an empty password still leaves the tag "invisible".
				if (textLength > 0) {
					String strPasswordContent = password.getText().toString();
					String strPhoneContent = phone_number.getText().toString();
					if (StringUtils.isNull(strPhoneContent)
							|| StringUtils.isNull(strPasswordContent)) {
						next_btn.setTextColor(getResources().getColor(
								R.color.text_color_y));
						next_btn.setTag("invisible");
					} else {
						next_btn.setTextColor(getResources().getColor(
								R.color.white));
						next_btn.setTag("visible");
					}
				} else {
					next_btn.setTextColor(getResources().getColor(
							R.color.text_color_y));
					next_btn.setTag("invisible");
				}
			}
		});
	}

	// 关闭输入法
	private void closeSoftWare() {
		// Uses the phone field's window token, which belongs to the whole window, so the keyboard
		// is hidden whichever field has focus.
		InputMethodManager et_usernameInputMethod = (InputMethodManager) mContext
				.getSystemService(INPUT_METHOD_SERVICE);
		et_usernameInputMethod.hideSoftInputFromWindow(
				phone_number.getWindowToken(), 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			this.whenFinish();// 退出
		}
		// Only Back is consumed; other keys go to the default handling. A held Back key with
		// repeats is swallowed without finishing.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
