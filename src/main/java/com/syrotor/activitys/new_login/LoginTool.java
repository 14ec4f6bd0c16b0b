/*
 * Binds the form views of LoginActivity and sends their clicks to a LoginActionListener, holding a
 * single shared instance. getInstance stores the context and casts it to LoginActivity, so it must
 * be given that activity. initControl then writes the found views into the activity's fields, and
 * initLayout attaches text watchers and click handlers. The watchers show or hide each field's
 * clear icon by its current length. Clicks clear a field, close the activity, or call the
 * listener.
 */
package com.syrotor.activitys.new_login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.utils.SharePreferenceUtil;

public class LoginTool implements View.OnClickListener {

	private static Context mContext;
	private static LoginTool loginTool;
	/**
	 * The same object as mContext, cast once so the activity's view fields can be assigned
	 * directly.
	 */
	private static LoginActivity loginActivity;
	private LoginActionListener listener;
	private int nameLength = 0;
	private int passwordLength = 0;

	public static LoginTool getInstance(Context context) {
		if (loginTool == null) {
			synchronized (LoginTool.class) {
				loginTool = new LoginTool();
			}
		}
		mContext = context;
		// A context that is not a LoginActivity throws ClassCastException here.
		loginActivity = (LoginActivity) context;
		return loginTool;
	}

	/**
	 * Must be called after getInstance with the activity's root view; every later method uses the
	 * fields assigned here.
	 */
	public void initControl(View view, LoginActionListener mListener) {
		this.listener = mListener;
		loginActivity.return_layout = (TextView) view
				.findViewById(R.id.return_layout);
		loginActivity.login_user_name = (EditText) view
				.findViewById(R.id.login_user_name);
		loginActivity.clear_inputuser = (ImageView) view
				.findViewById(R.id.clear_inputuser);
		loginActivity.login_user_password = (EditText) view
				.findViewById(R.id.login_user_password);
		loginActivity.clear_inputpwd = (ImageView) view
				.findViewById(R.id.clear_inputpwd);
		loginActivity.forget_password_text = (TextView) view
				.findViewById(R.id.forget_password_text);
		loginActivity.forget_password_text.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG);
		loginActivity.login_btn = (TextView) view.findViewById(R.id.login_btn);
		loginActivity.weixin_layout = (RelativeLayout) view
				.findViewById(R.id.weixin_layout);
		loginActivity.sina_layout = (RelativeLayout) view
				.findViewById(R.id.sina_layout);
		loginActivity.qq_layout = (RelativeLayout) view
				.findViewById(R.id.qq_layout);
		initLayout();
	}

	private void initLayout() {
		// Each call passes one non-null field, so the user-name field and the password field each
		// get exactly one watcher.
		this.addTextChangeListener(loginActivity.login_user_name, null);
		this.addTextChangeListener(null, loginActivity.login_user_password);
		loginActivity.return_layout.setTypeface(SportQApplication.getInstance()
				.getFontFace());
		loginActivity.return_layout
				.setText(String.valueOf(SportQApplication.charArry[24]));
		// Prefills the remembered user name and moves the cursor to its end; the name watcher is
		// already attached, so the clear icon matches the prefilled text.
		loginActivity.login_user_name.setText(SharePreferenceUtil
				.getRememberName(mContext));
		loginActivity.login_user_name.setSelection(loginActivity.login_user_name
				.getText().toString().length());
		loginActivity.forget_password_text.setOnClickListener(this);
		loginActivity.login_btn.setOnClickListener(this);
		loginActivity.weixin_layout.setOnClickListener(this);
		loginActivity.sina_layout.setOnClickListener(this);
		loginActivity.qq_layout.setOnClickListener(this);
		loginActivity.clear_inputuser.setOnClickListener(this);
		loginActivity.clear_inputpwd.setOnClickListener(this);
		loginActivity.return_layout.setOnClickListener(this);
	}

	private void addTextChangeListener(final EditText login_name,
			final EditText login_password) {
		if (login_name != null) {
			login_name.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// The length is stored here and read in afterTextChanged. For example, tapping
					// clear_inputuser sets "", the length becomes 0, and the icon turns INVISIBLE.
					nameLength = s.length();
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// INVISIBLE rather than GONE keeps the icon's space in the layout, so the
					// field does not shift as the icon appears.
					if (nameLength > 0) {
						if (login_name != null) {
							loginActivity.clear_inputuser
									.setVisibility(View.VISIBLE);
						}
					} else {
						if (login_name != null) {
							loginActivity.clear_inputuser
									.setVisibility(View.INVISIBLE);
						}
					}
				}
			});
		}
		if (login_password != null) {
			login_password.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					passwordLength = s.length();
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (passwordLength > 0) {
						if (login_password != null) {
							loginActivity.clear_inputpwd
									.setVisibility(View.VISIBLE);
						}
					} else {
						if (login_password != null) {
							loginActivity.clear_inputpwd
									.setVisibility(View.INVISIBLE);
						}
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Login, forgot-password and the three social buttons do nothing when no listener was
		// passed to initControl. The clear and return buttons work without one.
		switch (v.getId()) {
		case R.id.login_btn:
			if (listener != null) {
				listener.onLogin();
			}
			break;
		case R.id.return_layout:
			// Finishes the login screen with a roll_down exit animation and no entry animation for
			// the screen underneath.
			loginActivity.finish();
			((Activity) mContext).overridePendingTransition(0,
					R.anim.roll_down);
			break;
		case R.id.clear_inputuser:
			loginActivity.login_user_name.setText("");
			break;
		case R.id.clear_inputpwd:
			loginActivity.login_user_password.setText("");
			break;
		case R.id.forget_password_text:
			if (listener != null) {
				listener.onForgetPassword();
			}
			break;
		case R.id.weixin_layout:
			if (listener != null) {
				listener.onWeixinLogin();
			}
			break;
		case R.id.sina_layout:
			if (listener != null) {
				listener.onWeiboLogin();
			}
			break;
		case R.id.qq_layout:
			if (listener != null) {
				listener.onQQLogin();
			}
			break;
		default:
			break;
		}
	}

	interface LoginActionListener {
		public void onLogin();

		public void onForgetPassword();

		public void onWeixinLogin();

		public void onWeiboLogin();

		public void onQQLogin();
	}

}
