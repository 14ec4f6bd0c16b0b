/*
 * Lets a user enter a mobile number and check, through a confirm dialog and a server request,
 * whether it can be bound to the account. Typing enables the next button by tagging it. The next
 * button checks the format and, after a short delay, asks for confirmation. A confirmed number
 * goes to checkPhoneRegisterStatus, whose status decides between a toast and opening
 * ForgetPwdActivity with the number. The "jump.flg" extra read at start chooses between the skip
 * path and the return path, changes the flag forwarded onward, and controls back-key handling.
 */
package com.syrotor.activitys.new_login;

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
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.sport_guide.SportQGuide1_2;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.json.CheckMobileRegisterHandler;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;

/**
 * 绑定手机
 */
public class BingMobileActivity extends BaseActivity {

	private TextView return_layout;
	private TextView jump_hint;
	private TextView next_btn;
	private EditText phone_number;
	/**
	 * Length seen by the last onTextChanged; afterTextChanged, which the TextWatcher contract
	 * calls after it, reads this to enable or disable the next button.
	 */
	private int textLength = 0;
	/**
	 * Value of the "jump.flg" extra; null or empty shows skip, hides return and forwards
	 * "bind.mobile", otherwise return is shown and "setting.bind.mobile" is forwarded.
	 */
	private String strJumpFlg;
	private Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Publishes this instance in a static field that onDestroy clears.
		SportQApplication.bingMobileActivity = this;
		this.context = BingMobileActivity.this;
		setContentView(R.layout.bing_mobile);

		initControl();
		initLayout();
	}

	protected void onDestroy() {
		// Clears the static reference only if it still points here, so a newer instance that
		// already replaced it keeps its entry.
		if (SportQApplication.bingMobileActivity == this) {
			SportQApplication.bingMobileActivity = null;
		}
		super.onDestroy();
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.next_btn:
			// 验证手机号，是否存在,是否绑定
			nextBtnClickAction();
			break;
		case R.id.return_layout:
			finish();
			whenFinish();
			break;
		case R.id.jump_hint:
			// A visitor flag of "1" is changed to "2" before leaving through skip.
			String youKe = SportQApplication.visFlag;
			if (youKe != null && "1".equals(youKe)) {
				SportQApplication.visFlag = "2";
			}
			
			String strNewVersionFlg = SharePreferenceUtil
					.getNewVersionGuide(mContext);
			// An empty guide preference sends the user to SportQGuide1_2 and is filled first, so
			// the next skip goes straight to ManageNavActivity.
			if (strNewVersionFlg == null || "".equals(strNewVersionFlg)) {
				SharePreferenceUtil.putNewVersionGuide(mContext,
				"have.been.jump");
				jumpActivity(mContext, SportQGuide1_2.class, false);
				finish();
				jumpOtherActivity();
			} else {
				jumpActivity(mContext, ManageNavActivity.class, false);
				finish();
				jumpOtherActivity();
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * 下一步 点击 事件
	 */
	private void nextBtnClickAction() {
		// The tag is "visible" only while the field has text, so taps on an empty field do
		// nothing.
		if ("visible".equals(next_btn.getTag())) {
			closeSoftWare();
			String strPhoneNumber = phone_number.getText().toString();
			// Only an 11-character value starting with "1" passes, e.g. "13000000000";
			// "1300000000" (10 characters) or "23000000000" gets the format toast.
			if (strPhoneNumber.length() == 11
					&& "1".equals(strPhoneNumber.substring(0, 1))) {
				// The check starts 400 ms later on the main thread, after the keyboard was asked
				// to hide.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// 验证手机号是否存在，与是否绑定
						verificationMobilePhone();
					}
				}, 400);
			} else {
				Toast.makeText(context, "手机格式不正确，请重新输入", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * 验证手机号是否存在，与是否绑定
	 */
	private void verificationMobilePhone() {
		String strMobileNumber = phone_number.getText().toString();
		// Cancel leaves the screen unchanged; only confirm shows the progress dialog and sends the
		// request, rereading the field at that moment.
		LoginFlowDialog.getInstance(context).mobileInfoAffirm(strMobileNumber,
				false, new LoginFlowDialog.OnLoginClickListener() {
					public void onConfirm() {
						DialogUtil.getInstance().creatProgressDialog(context,
								"验证手机号码中...");

						final String strPhoneNumber = phone_number.getText().toString();
						// 检查手机号是否存在，与是否绑定
						SportQRegisiterFlowAPI.getInstance(context)
								.checkPhoneRegisterStatus(strPhoneNumber, "1",
										new SportQApiCallBack.CheckMobilePhoneExistListener() {

											@Override
											public void reqSuccess(
													CheckMobileRegisterHandler.CheckMobileRegisterResult result) {
												// requestSuccess runs only for a non-null result,
												// and it is where the progress dialog is closed on
												// success.
												if (result != null) {
													requestSuccess(result,
															strPhoneNumber);
												}
											}

											@Override
											public void reqFail() {
												DialogUtil.getInstance()
														.closeDialog();
											}
										});
					}

					public void onCacel() {
					}
				});
	}

	private void requestSuccess(CheckMobileRegisterHandler.CheckMobileRegisterResult result,
			final String strPhoneNumber) {
		DialogUtil.getInstance().closeDialog();
		if (result != null) {
			// 手机号状态(存在-1表示已经被绑定：OK表示可以绑定)
			String strcheckStatus = result.getStrCheckStatus();
			// "-1" means the number is bound to another account; "OK" opens ForgetPwdActivity with
			// the number; any other status only closes the dialog.
			if ("-1".equals(strcheckStatus)) {
				Toast.makeText(context, "该手机号已经绑定其他去动账号", Toast.LENGTH_LONG).show();
			} else if ("OK".equals(strcheckStatus)) {
				Intent intent = new Intent(context, ForgetPwdActivity.class);
				if (StringUtils.isNull(strJumpFlg)) {
					intent.putExtra("jump.flg", "bind.mobile");
				} else {
					intent.putExtra("jump.flg", "setting.bind.mobile");
				}
				intent.putExtra("phone.number", strPhoneNumber);
				startActivity(intent);
				jumpOtherActivity();
			}
		}
	}

	private void initControl() {
		// Must run before the visibility choice below and before initLayout, which both read
		// strJumpFlg.
		if (getIntent() != null) {
			strJumpFlg = getIntent().getStringExtra("jump.flg");
		}
		jump_hint = (TextView) findViewById(R.id.jump_hint);
		next_btn = (TextView) findViewById(R.id.next_btn);
		return_layout = (TextView) findViewById(R.id.return_layout);
		phone_number = (EditText) findViewById(R.id.phone_number);
		if (StringUtils.isNull(strJumpFlg)) {
			jump_hint.setVisibility(View.VISIBLE);
		} else {
			jump_hint.setVisibility(View.GONE);
		}
	}

	private void initLayout() {
		return_layout.setTypeface(SportQApplication.getInstance().getFontFace());
		return_layout
				.setText(String.valueOf(SportQApplication.charArry[24]));
		return_layout.setOnClickListener(this);
		if (StringUtils.isNull(strJumpFlg)) {
			return_layout.setVisibility(View.GONE);
		} else {
			return_layout.setVisibility(View.VISIBLE);
		}
		next_btn.setOnClickListener(this);
		jump_hint.setOnClickListener(this);
		// Colours and tags the next button on every edit, white and "visible" when the field is
		// non-empty.
		phone_number.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				textLength = s.length();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				if (textLength > 0) {
					next_btn.setTextColor(getResources().getColor(
							R.color.white));
					next_btn.setTag("visible");
				} else {
					next_btn.setTextColor(getResources().getColor(
							R.color.text_color_y));
					next_btn.setTag("invisible");
				}
			}
		});
	}

	// 关闭软键盘
	private void closeSoftWare() {
		InputMethodManager et_usernameInputMethod = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		et_usernameInputMethod.hideSoftInputFromWindow(
				phone_number.getWindowToken(), 0);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Unless the flag is "setting.jump", every key is reported unhandled without calling the
		// default Activity handling, so the default back-key behaviour does not run here.
		if (!"setting.jump".equals(strJumpFlg)) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
}
