/*
 * Lets the user set a new password and sends it as an MD5 hash. The stored password of the
 * signed-in user is the old value. A press on the toolbar right button reads the fields into
 * strOld, strNew and strNewRe. It then runs a fixed chain of local checks and starts
 * ResetPwdThread only if all of them pass. On a "SUCCESS" reply the new hash replaces the stored
 * password in both the application static and the user entity, and the screen closes.
 */
package com.syrotor.activitys.settings;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.json.JsonResult;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 修改密码
 * 
 */
public class PasswordResetActivity extends BaseActivity {
	private TextView oldPwd;
	private EditText newPwd, newRePwd;
	/**
	 * Filled by getEditText just before each validation; strOld is the stored password, not typed
	 * input.
	 */
	String strOld, strNew, strNewRe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwd_reset);
		init();
	}

	private void init() {
		final Toolbar tool = new Toolbar(this);
		tool.setToolbarCentreText("修改密码");
		View view = findViewById(R.id.pass_word);
		RelativeLayout succ = (RelativeLayout) view.findViewById(R.id.mecool_toolbar_rightbtn);
		TextView success = (TextView) view.findViewById(R.id.success_btn);
		success.setText("保存");
		success.setVisibility(View.VISIBLE);
		// Both toolbar buttons route to onClick below, which dispatches on the view ID.
		succ.setOnClickListener(this);
		succ.setClickable(false);
		TextView pub_eve = (TextView)view.findViewById(R.id.pub_eve_btn);
		pub_eve.setVisibility(View.GONE);
		TextView bg = (TextView) view.findViewById(R.id.mecool_toolbar_rightbtn_bg);
		bg.setVisibility(View.GONE);
		tool.setLeftImage(R.drawable.sport_tool_left);
		tool.left_btn.setOnClickListener(this);
		tool.right_btn.setOnClickListener(this);
		// The oldPwd view displays the user ID.
		oldPwd = (TextView) findViewById(R.id.old_pwd_et);
		oldPwd.setText(SportQApplication.getInstance().getUserInfoEntiy()
				.getUserId());
		newPwd = (EditText) findViewById(R.id.new_pwd_et);
		newRePwd = (EditText) findViewById(R.id.new_repwd_et);
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs before the ID switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mecool_toolbar_leftbtn:
			// 返回
			this.finish();
			falsh_back();
			break;
		case R.id.mecool_toolbar_rightbtn:
			// Fields must be read first, since passwordReset only checks the cached strings.
			getEditText();
			passwordReset();
			break;
		}
	}

	private void getEditText() {
		// 取得编辑框内值
		strOld = SportQApplication.getInstance().getUserInfoEntiy().getPassword();
		strNew = newPwd.getText().toString().trim();
		strNewRe = newRePwd.getText().toString().trim();
	}

	/**
	 * Written on the network thread and read in handleResult to update the stored password.
	 */
	String MD5pwd;// MD5加密

	/**
	 * Checks run in order and stop at the first failure: for example, "abc12" (5 chars) gives
	 * MSG_Q0004, 17 chars gives MSG_Q0370, and only 6 to 16 chars reach the confirm and match
	 * checks.
	 */
	private void passwordReset() {
		// 本地验证
		if (strOld == null || "".equals(strOld)) {
			ToastConstantUtil.makeToast(mContext, getResources().getString(
					R.string.MSG_Q0037));
		} else if (strNew == null || "".equals(strNew)) {
			ToastConstantUtil.makeToast(mContext, getResources().getString(
					R.string.MSG_Q0038));
		} else if (!TextUtils.isEmpty(strNew) && strNew.length() < 6) {
			ToastConstantUtil.makeToast(mContext, getResources().getString(
					R.string.MSG_Q0004));
		} else if (!TextUtils.isEmpty(strNew) && strNew.length() > 16) {
			ToastConstantUtil.makeToast(mContext, getResources().getString(
					R.string.MSG_Q0370));
		} else if (strNewRe == null || "".equals(strNewRe)) {
			ToastConstantUtil.makeToast(mContext, getResources().getString(
					R.string.MSG_Q0039));
		} else if (!strNew.equals(strNewRe)) {
			ToastConstantUtil.makeToast(mContext, getResources().getString(
					R.string.MSG_Q0013));
		} else if (isSameAsOld(strNew)) {
			ToastConstantUtil.makeToast(mContext, getResources().getString(
					R.string.MSG_Q0036));
		} else {
			new ResetPwdThread(uiHandler).execute();
		}
	}

	/**
	 * Hashes the candidate and compares it to strOld, so it matches only when strOld holds the
	 * hashed form; a missing MD5 algorithm counts as different.
	 */
	private boolean isSameAsOld(String pwd) {
		try {
			return strOld.equals(EncryptUtil.MD5Encode(pwd));
		} catch (NoSuchAlgorithmException e) {
			return false;
		}
	}

	/**
	 * 修改密码线程
	 * 
	 * 
	 */
	private class ResetPwdThread extends NetAsyncTask {
		JsonResult result = null;

		public ResetPwdThread(Handler uiHandler) {
			super(uiHandler);
		}

		protected String handleNetworkProcess(String... params)
				throws NetException, IOException, JSONException {
			Map<String, String> map = new HashMap<String, String>();

			map.put("strUserId", String.valueOf(SportQApplication.getInstance()
					.getUserID()));
			try {
				MD5pwd = EncryptUtil.MD5Encode(strNew);
			} catch (NoSuchAlgorithmException e) {
				SportQApplication.reortError(e, "PasswordResetActivity",
						"ResetPwdThread");
				e.printStackTrace();
			}
			// The old password is sent as stored, while the new one is sent hashed.
			map.put("strOldPassword", strOld);
			map.put("strNewPassword", MD5pwd);

			result = httptask.getRequestbyPOST(FunctionOfUrl.Function.PWDRESET, map);

			return (result != null) ? "0" : "1";
		}

		protected void handleResult() {

			if (result != null && "SUCCESS".equals(result.getResult())) {
				ToastConstantUtil.makeToast(mContext, getResources().getString(
						R.string.MSG_Q0033));
				// Updating both copies makes a later isSameAsOld compare against the new hash.
				SportQApplication.password = MD5pwd;
				SportQApplication.getInstance().getUserInfoEntiy()
						.setPassword(MD5pwd);
				PasswordResetActivity.this.finish();
				falsh_back();
			} else if (result != null && "-3".equals(result.getResult())) {
				ToastConstantUtil.makeToast(mContext, getResources().getString(
						R.string.MSG_Q0034));
			} else {
				ToastConstantUtil.makeToast(mContext, getResources().getString(
						R.string.MSG_Q0035));
			}
		}

		@Override
		protected void handlePreExecute() {
		}

		public void setRequestServieFlg(boolean flg) {
			super.setRequestServieFlg(flg);
			// Shows MSG_Q0335 only when the flag is true, after the base class records it.
			if (flg) {
				ToastConstantUtil.makeToast(mContext, getResources().getString(
						R.string.MSG_Q0335));
			}
		}
	}

	// 重写返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with falsh_back and returns false; all other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			falsh_back();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resets the shared click-flag value with 300 each time the screen returns to the
		// foreground.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
	
	/**
	 * Calls MoveWays.Out for this activity; the call sites run it right after finish.
	 */
	public void falsh_back() {
		MoveWays.Out(this);
	}
}
