/*
 * Screen for changing the bound mobile number. The user enters a new number and a password; the
 * next button becomes active only when both fields are non-empty. Pressing it hides the keyboard
 * and validates after a short delay, then sends the number, password, user id and type "4" to the
 * server for a check. Depending on the returned status it shows a login-flow dialog or, on OK,
 * asks the user to confirm the number and then opens the verification-code screen with the number
 * and password.
 */
package com.syrotor.activitys.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.new_login.GetsVerificationCode;
import com.syrotor.activitys.new_login.LoginFlowDialog;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.json.CheckMobileRegisterHandler;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

public class ChangeMobileBind extends BaseActivity {

	private Context context;
	private TextView return_layout;
	private EditText phone_number, password;
	private TextView next_btn,bind_mobile_hint;
	/**
	 * Length of whichever field changed most recently; both watchers write to this one field.
	 */
	private int inputLength = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// Publishes this instance in a static field on the application class before the layout is
		// set.
		SportQApplication.changeMobileBind = ChangeMobileBind.this;
		setContentView(R.layout.change_mobilebind);
		initControl();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.next_btn:
			// The watcher sets the tag to "visible" only when both fields are non-empty. Before
			// any typing the tag is unset, so a press does nothing.
			if ("visible".equals(next_btn.getTag())) {
				closeSoftWare();
				// checkInputStatus runs 400 ms after the keyboard is hidden.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						checkInputStatus();
					}
				}, 400);
			}
			break;

		case R.id.return_layout:
			finish();
			whenFinish();
			break;

		}
	}

	/**
	 * 检查用户手机号码以及密码输入状态
	 */
	private void checkInputStatus() {
		String strPhoneNumber = phone_number.getText().toString();
		// The number must be 11 characters starting with "1"; for example, "1" followed by ten
		// digits passes, while a 10-character number or one starting with "2" fails. A password
		// then passes only if it is 6 to 16 characters inclusive.
		if (strPhoneNumber.length() == 11
				&& "1".equals(strPhoneNumber.substring(0, 1))) {
			String strPassword = password.getText().toString();
			if (strPassword.length() < 6) {
				Toast.makeText(context, "密码太短,请至少输 入6个字符", Toast.LENGTH_LONG)
						.show();
			} else if (strPassword.length() > 16) {
				Toast.makeText(context, "密码必须为6-16位", Toast.LENGTH_LONG)
						.show();
			} else {
				// The progress dialog stays open until requestSuccess or reqFail closes it.
				DialogUtil.getInstance().creatProgressDialog(context,
						"验证手机号码中...");
				
				String strUserId = SportQApplication.getInstance().getUserID();
				SportQRegisiterFlowAPI.getInstance(context)
						.checkPhoneAndPassword(strPhoneNumber, strPassword,strUserId,"4",
								new SportQApiCallBack.CheckMobileAndPassWordListener() {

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
		} else {
			Toast.makeText(context, "手机格式不正确，请重新输入", Toast.LENGTH_LONG)
					.show();
		}
	}
	
	/**
	 * 请求成功   提交手机号
	 */
	private void requestSuccess(CheckMobileRegisterHandler.CheckMobileRegisterResult result){
		DialogUtil.getInstance().closeDialog();
		if(result != null){
			String strcheckStatus = result.getStrCheckStatus();
			// Status "-1" and "-4" open login-flow dialogs of types "5" and "6". Any other status
			// apart from "OK" only closes the progress dialog.
			if ("-1".equals(strcheckStatus)) {
				LoginFlowDialog.getInstance(mContext).loginAffirm("5",false,null);

			} else if ("-4".equals(strcheckStatus)) {
				LoginFlowDialog.getInstance(mContext).loginAffirm("6",false,null);

			} else if ("OK".equals(strcheckStatus)) {
				// 请求成功
				final String strPhoneNumber=phone_number.getText().toString();
				final String strPassword=password.getText().toString();
				
				LoginFlowDialog.getInstance(context).mobileInfoAffirm(strPhoneNumber,false,new LoginFlowDialog.OnLoginClickListener(){

					@Override
					public void onConfirm() {
						Intent intent = new Intent(ChangeMobileBind.this, GetsVerificationCode.class);
						intent.putExtra("jump.flg", "change.mobile.bind");
						intent.putExtra("password", strPassword);
						intent.putExtra("phone.number", strPhoneNumber);
						startActivity(intent);
						
						// jumpOtherActivity is called after the verification-code screen has been
						// started.
						jumpOtherActivity();
					}

					@Override
					public void onCacel() {
						
					}
				});	
			}
		}
	}

	/**
	 * 初始化视图控件
	 */
	private void initControl() {
		return_layout = (TextView) findViewById(R.id.return_layout);
		next_btn = (TextView) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);
		phone_number = (EditText) findViewById(R.id.phone_number);
		password = (EditText) findViewById(R.id.password);
		bind_mobile_hint = (TextView)findViewById(R.id.bind_mobile_hint);
		
		// Shows the currently stored phone id when one exists; otherwise the hint keeps its space
		// but is invisible.
		String strPhoneId=SharePreferenceUtil.getPhoneId(mContext);
		if(!StringUtils.isNull(strPhoneId)){
			bind_mobile_hint.setText("当前手机号码："+strPhoneId);
			bind_mobile_hint.setVisibility(View.VISIBLE);
		}else{
			bind_mobile_hint.setVisibility(View.INVISIBLE);
		}
		
		return_layout.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		// The return button's text is the character at index 24 of charArry, drawn in the
		// application font face.
		return_layout.setText(String.valueOf(SportQApplication.charArry[24]));
		return_layout.setOnClickListener(this);
		textChangeListener(phone_number);
		textChangeListener(password);
	}

	/**
	 * 输入框变化监听
	 */
	private void textChangeListener(EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Records the new length of the field that just changed.
				inputLength = s.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// When the changed field is empty the button is deactivated without checking the
				// other field; otherwise both fields must be non-empty to activate it.
				if (inputLength > 0) {
					String strPasswordContent = password.getText().toString();
					String strPhoneContent = phone_number.getText().toString();
					
					if (StringUtils.isNull(strPhoneContent) || StringUtils.isNull(strPasswordContent)) {
						next_btn.setTextColor(getResources().getColor(
								R.color.text_color_y));
						next_btn.setTag("invisible");// 设置tag

					} else {
						next_btn.setTextColor(getResources().getColor(
								R.color.white));
						next_btn.setTag("visible");// 设置tag
					}

				} else {
					next_btn.setTextColor(getResources().getColor(
							R.color.text_color_y));
					next_btn.setTag("invisible");// 设置tag

				}

			}
		});
	}
	
	/**
	 * 关闭输入法
	 */
    private void closeSoftWare(){
    	InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard using the window token of the phone field.
		inputMethodManager.hideSoftInputFromWindow(phone_number.getWindowToken(), 0);	
    }

}
