/*
 * Lets the user bind an email address by reusing the forgot-password layout. If the profile
 * already has an address, the field is pre-filled and locked. On button press the input is
 * validated and confirmed in a dialog, then posted with the user id by a background network task.
 * handleResult either shows a success dialog that closes the screen or shows a toast for a failure
 * code. The toolbar back button and the back key both finish the screen and run the exit
 * transition.
 */
package com.syrotor.activitys.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.syrotor.utils.RegularExpressionUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class BindEmailActivity extends BaseActivity {

	private Button bindBtn;
	/**
	 * A container in the shared layout that init hides; the actual input is emailEt2.
	 */
	private LinearLayout emailEt;
	private EditText emailEt2;
	/**
	 * Holds the trimmed field text at the moment of the button press, for validation. The network
	 * task reads the field again instead of using this value.
	 */
	private String strUserName;
	private TextView bindtips_tv2, bindtips_tv;
	private RelativeLayout bindEmail_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassword);
		mContext = this;
		init();
	}

	/**
	 * 控件初始化
	 */
	private void init() {
		Toolbar tool = new Toolbar(this);
		tool.setLeftImage(R.drawable.sport_tool_left);
		bindBtn = (Button) findViewById(R.id.forget_btn);
		emailEt = (LinearLayout) findViewById(R.id.forget_et1);
		emailEt2 = (EditText) findViewById(R.id.forget_et2);
		bindtips_tv = (TextView) findViewById(R.id.bindtips_tv);
		// Toggling these views adapts the shared forgot-password layout to email binding.
		bindtips_tv.setVisibility(View.GONE);
		bindtips_tv2 = (TextView) findViewById(R.id.bindtips_tv2);
		bindEmail_layout = (RelativeLayout) findViewById(R.id.bindEmail_layout);
		bindtips_tv2.setVisibility(View.VISIBLE);
		bindtips_tv2.setText(getResources().getString(R.string.MSG_Q0313));
		bindEmail_layout.setVisibility(View.VISIBLE);
		emailEt.setVisibility(View.GONE);
		// Without user info the field keeps the layout's default state and hint.
		if(SportQApplication.getInstance().getUserInfoEntiy()!=null){
			String 	str = SportQApplication.getInstance().getUserInfoEntiy().getMailAddress();
			// An existing address is shown read-only; a null or empty address leaves the field
			// editable and shows a hint.
			if (str != null && !"".equals(str)) {
				emailEt2.setText(str);
				emailEt2.setEnabled(false);
			} else {
				emailEt2.setEnabled(true);
				emailEt2.setHint("请输入你需要绑定的邮箱");
			}
		}
		
		tool.setToolbarCentreText(getResources().getString(R.string.bind_email));
		tool.hideRightButton();
		bindBtn.setText(getResources().getString(R.string.send_checked_email));
		tool.left_btn.setOnClickListener(this);
		bindBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.forget_btn:
			strUserName = emailEt2.getText().toString().trim();
			// Empty input fails checkEmail with no toast; only non-empty, malformed input shows
			// the format message.
			if (checkEmail(strUserName)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("验证邮件即将发出，请登录邮箱检查；如未能收取邮件， 请检查”垃圾邮件”");
				builder.setNegativeButton("取消", null);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The request starts only after the user confirms the dialog; Cancel sends
						// nothing.
						commitEmail();
					}
				});
				builder.create().show();
			}
			break;

		case R.id.mecool_toolbar_leftbtn:
			finish();
			flash_back();
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			flash_back();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 提交邮箱
	 */
	private void commitEmail() {
		// Without a network connection only a toast is shown and no task is created.
		if (checkNetwork()) {
			BindEmailThead mobileThead = new BindEmailThead(uiHandler);
			mobileThead.execute();
		} else {
			ToastConstantUtil.makeToast(this, no_network);
		}
	}

	/**
	 * 邮箱检测
	 * 
	 * @param strEmail
	 */
	private boolean checkEmail(String strEmail) {
		boolean checkFlg = false;
		if (strEmail != null && !"".equals(strEmail)) {
			if (!RegularExpressionUtil.emailFormat(strEmail)) {
				ToastConstantUtil.makeToast(mContext,
						getResources().getString(R.string.MSG_Q0002));
			} else {
				checkFlg = true;
			}
		}
		return checkFlg;
	}

	/**
	 * 提交数据至服务器
	 */
	private class BindEmailThead extends NetAsyncTask {
		JsonResult jsonResult = null;

		public BindEmailThead(Handler uiHandler) {
			super(uiHandler);
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... arg0)
				throws NetException, IOException, JSONException {
			Map<String, String> params = new HashMap<String, String>();
			// Reads the field again, trimmed, when the request is built.
			params.put("strEmail", emailEt2.getText().toString().trim());
			params.put("strUserId", SportQApplication.getInstance().getUserID());

			jsonResult = httptask.getRequestbyPOST(
					FunctionOfUrl.Function.BINGEMAIL, params);

			// Returns "0" when a response object came back and "1" otherwise; handleResult reads
			// jsonResult directly rather than this code.
			return jsonResult != null ? "0" : "1";
		}

		@Override
		protected void handleResult() {
			// A null response shows no message at all.
			if (jsonResult != null) {
				if ("SUCCESS".equals(jsonResult.getResult())) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					builder.setMessage(getResources().getString(R.string.MSG_Q0085));
					builder.setPositiveButton(getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
									flash_back();
								}
							});
					builder.create().show();
				} else if ("FAIL".equals(jsonResult.getResult())) {
					// Message "-1" shows a password-error toast. Every other FAIL message,
					// including "-2", shows MSG_Q0032. Results other than SUCCESS or FAIL are
					// ignored.
					if("-1".equals(jsonResult.getMessage())){
						ToastConstantUtil.makeToast(mContext, "密码错误");
					}else if("-2".equals(jsonResult.getMessage())){
						ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0032));
					}else{
						ToastConstantUtil.makeToast(mContext, getResources().getString(R.string.MSG_Q0032));
					}
					
				}
			}
		}

		/**
		 * Extends the base flag setter and shows an extra toast when the flag is true.
		 */
		public void setRequestServieFlg(boolean requestServieFlg) {
			super.setRequestServieFlg(requestServieFlg);
			if (requestServieFlg) {
				ToastConstantUtil.makeToast(mContext, getResources().getString(
						R.string.MSG_Q0335));
			}
		}
	}

	protected void onResume() {
		super.onResume();
		// Calls resetClickFlgValue(300) on the shared CheckClickUtil each time the screen resumes.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	public void flash_back() {

		// The exit transition is delegated to MoveWays.Out.
		MoveWays.Out(this);

	}
}
