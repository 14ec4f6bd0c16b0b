/*
 * Lets the user ask for a password-reset email. On creation the screen decides which hint to show
 * and whether the email field can be edited, based on login state, the user's mail-valid flag and
 * the stored bind flags. The submit button opens a confirmation dialog. Confirming checks the
 * address and the network, then runs ResetPwdThread, which posts the address to the reset
 * endpoint. Success is reported in a dialog that closes the screen, and failure in a toast. The
 * toolbar's left button and the back key both leave through MoveWays.Out.
 */
package com.syrotor.activitys.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.db.UserInfoDB;
import com.syrotor.json.JsonResult;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.Reg;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.exception.NetException;
import com.syrotor.widget.Toolbar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ForgetPasswordActivity extends BaseActivity{

	private EditText email;
	private TextView tips;
	private Button commit;
	private String strEmail="";
	LinearLayout bind_mail_warm;
	TextView not_bind_warm;
	UserInfoDB info;
	private int isLogin;
	private TextView bindtips_tv2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		init();
	}

	private void init() {
		setContentView(R.layout.forgetpassword);
		// settingPreference, mContext and the other members used here without a declaration are
		// inherited from BaseActivity.
		settingPreference = SportQSharePreference.getSettingPerference(mContext);
		
		tips = (TextView)findViewById(R.id.bindtips_tv);
		bindtips_tv2 = (TextView)findViewById(R.id.bindtips_tv2);
		email = (EditText)findViewById(R.id.forget_et);
		commit = (Button)findViewById(R.id.forget_btn);
		bind_mail_warm=(LinearLayout) findViewById(R.id.bind_mail_warm);
		not_bind_warm=(TextView) findViewById(R.id.not_bind_warm);



		Toolbar tools = new Toolbar(this);
		tools.setToolbarCentreText(getResources().getString(R.string.forget_pwd));
		tools.showCentreTextView();
		tools.hideRightButton();
		tools.setLeftImage(R.drawable.sport_tool_left);
		
		info=new UserInfoDB(this);
		// A positive value from exsitUser is treated as logged in; zero or less takes the
		// logged-out branch.
		isLogin=info.exsitUser();
		/********* 登录状态 ************/
		if(isLogin>0){
			// If no user entity is loaded, neither warning's visibility is changed and the field
			// stays editable and empty.
			if(SportQApplication.getInstance().getUserInfoEntiy()!=null){
				/********* 已登录，不可以重置密码，未绑定邮箱 ************/
				if("0".equals(SportQApplication.getInstance().getUserInfoEntiy().getMailValid())){
					not_bind_warm.setVisibility(View.VISIBLE);
					bind_mail_warm.setVisibility(View.GONE);
				}else{
					/********* 已登录，可以重置密码，获取sp ************/
					String isbind=settingPreference.getString("isbind", "0");
					if("1".equals(isbind)){
						not_bind_warm.setVisibility(View.GONE);
						bind_mail_warm.setVisibility(View.VISIBLE);
						email.setText(SportQSharePreference.getMail(mContext));
						email.setEnabled(false);
						tips.setText("密码重置链接将发送到你绑定的邮箱。");
					}else{
						not_bind_warm.setVisibility(View.VISIBLE);
						bind_mail_warm.setVisibility(View.GONE);
					}
				}
			}
		/********* 未登录状态 ************/
		}else{
			// When logged out, the stored address is filled in either way, and a bind flag of "1"
			// also locks the field.
			if("1".equals(SportQSharePreference.getBind(mContext))){
				email.setEnabled(false);
				tips.setText("密码重置链接将发送到你绑定的邮箱。");
			}else{
				tips.setVisibility(View.GONE);
				bindtips_tv2.setVisibility(View.VISIBLE);
				bindtips_tv2.setText("密码重置链接将发送到你注册时使用的邮箱。");
			}
			email.setText(SportQSharePreference.getMail(mContext));
			// Puts the cursor after the prefilled text.
			email.setSelection(email.getText().toString().length());
		}
		
		commit.setOnClickListener(this);
		tools.left_btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.forget_btn:

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("重置密码邮件即将发出，请登录邮箱检查；如未能收取邮件， 请检查“垃圾邮件”");
			// The button in the negative slot is the one that sends; the positive slot only closes
			// the dialog.
			builder.setPositiveButton("取消", null);
			builder.setNegativeButton(
					"确定",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog, int which) {

							commitEmail();

						}
					});
			builder.create().show();


			break;
		case R.id.mecool_toolbar_leftbtn:
			finish();
			falsh_back();
			break;
		}
	}
	private void commitEmail() {
		// strEmail is a field because ResetPwdThread reads it when it sends the request, so it has
		// to be set before execute.
		strEmail = email.getText().toString().trim();
		// Checks run in order: empty input, then email format, then network; each failure shows
		// its own toast and stops there.
		if (null != strEmail && !"".equals(strEmail)) {
			if(checkEmail(strEmail)){
				if(checkNetwork()){
					ResetPwdThread thread = new ResetPwdThread(uiHandler);
		        	thread.execute();
				}else{
					CustomToast.makeToast(mContext,no_network);
				}
			}
		} else {
			CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0002)); // 邮箱不正确
		}
	}
	private boolean checkEmail(String strEmail) {
		boolean flag = true;
		if (!Reg.emailFormat(strEmail)) {
			CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0002)); // 邮箱不正确
			flag = false;
		}
		return flag;
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == event.KEYCODE_BACK){
			finish();
			falsh_back();
		}
        // After finishing on back, the event is still passed to the base class handler.
        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}
	public void falsh_back(){
		MoveWays.Out(this);
	}

	// 重置密码
	private class ResetPwdThread extends NetAsyncTask {   
		JsonResult forgetPwdResult = null;
		public ResetPwdThread(Handler uiHandler) {
			super(uiHandler);
		}
		@Override
		protected String handleNetworkProcess(String... params)
				throws NetException, IOException, JSONException {
			Map<String,String> parames=new HashMap<String, String>();
			parames.put("strMail", strEmail);
			// Returns "0" when any response was parsed and "1" when none was; whether the reset
			// succeeded is decided in handleResult from the result field.
			forgetPwdResult = httptask.getRequestbyPOST(FunctionOfUrl.Function.FORGETPWD, parames);
			if (null != forgetPwdResult) {
				return "0";
			}
			return "1";
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected void handleResult() {
			// Only a response whose result equals "SUCCESS" counts as success; a null response or
			// any other result shows the failure toast.
			if (null != forgetPwdResult&& "SUCCESS".equals(forgetPwdResult.getResult())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);  
				builder.setMessage(getResources().getString(
						R.string.MSG_Q0020));  
				builder.setPositiveButton(
						getResources().getString(
								R.string.confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {  
								// Confirming the success dialog closes this screen with the exit
								// animation.
								finish();
								falsh_back();
							}
						});  
				builder.create().show();  
			} else {
				CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0021)); // 发送邮件失败
			}
		}

		@Override
		public void setRequestServieFlg(boolean flg) {
			super.setRequestServieFlg(flg);
			// A true flag also shows an extra message; a false one only updates the base class.
			if (flg) {
				CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0335));
			}
		}
	}
}
