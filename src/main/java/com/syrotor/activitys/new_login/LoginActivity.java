/*
 * Login screen: onCreate stores this instance in a static slot on SportQApplication, inflates the
 * layout and hands it to LoginTool, which reports user actions back through the
 * LoginActionListener overrides. Account login is done by LoginOrRegisterTool, and on success
 * loginActionSuccess closes other screens held in SportQApplication statics and picks the next
 * screen from stored preferences. The forgotten-password path reads the LoginFlowDialog input and
 * splits it. A mobile number gets a confirmation step, then a registration check, then
 * ForgetPwdActivity. An email gets format and network checks, an existence query, then a reset
 * request.
 */
package com.syrotor.activitys.new_login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.navigation.ManageNavActivity;
import com.syrotor.activitys.sport_guide.SportQGuide1_2;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQLoginFlowAPI;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.json.CheckMobileRegisterHandler;
import com.syrotor.json.IsUserExistHandler;
import com.syrotor.utils.ConstantUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.RegularExpressionUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Needed because onCreate inflates the layout with a null parent.
 */
@SuppressLint("InflateParams")
public class LoginActivity extends BaseActivity implements
		LoginTool.LoginActionListener {

	/** 账号 **/
	public EditText login_user_name;
	/** 密码 **/
	public EditText login_user_password;
	/** 清空用户名 **/
	public ImageView clear_inputuser;
	/** 清空密码 **/
	public ImageView clear_inputpwd;
	/** 登录 **/
	public TextView login_btn;
	/** 忘记密码 **/
	public TextView forget_password_text;
	/** 新浪登录 **/
	public RelativeLayout sina_layout;
	/** 腾讯登录 **/
	public RelativeLayout qq_layout;
	/** 微信登录 **/
	public RelativeLayout weixin_layout;
	public TextView return_layout;
	
	/**
	 * Set to this activity in onCreate and used alongside the inherited mContext when fetching the
	 * singleton helpers.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context =this;
		// Other screens can reach this instance through this static slot.
		SportQApplication.loginActivity =this;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.login, null);
		setContentView(view);
		// Passing this as the listener is what routes taps to onLogin, onForgetPassword and the
		// three social login overrides below.
		LoginTool.getInstance(context).initControl(view, this);
	}

	@Override
	public void onLogin() {
		// Credentials come from the two public EditText fields. A failure only closes the progress
		// dialog and shows the network hint, while a success continues in loginActionSuccess.
		LoginOrRegisterTool.getInstance(context).loginAction(login_user_name,
				login_user_password, new LoginOrRegisterTool.LoginSuccessListener() {
					@Override
					public void loginSuccess() {
						loginActionSuccess();
					}

					@Override
					public void loginFail() {
						DialogUtil.getInstance().closeDialog();
						Toast.makeText(mContext,
								LoginFlowConstantUtil.STR_CONNECT_ERROR_HINT,Toast.LENGTH_LONG).show();
					}
				});
	}

	@Override
	public void onForgetPassword() {
		// Opens the dialog of type "2" with an input field, and confirming it runs
		// checkEmailOrMobileSubmit, which reads that field.
		LoginFlowDialog.getInstance(mContext).loginAffirm("2",true,
				new LoginFlowDialog.OnLoginClickListener() {
					@Override
					public void onCacel() {
					}

					@Override
					public void onConfirm() {
						checkEmailOrMobileSubmit();
					}
				});
	}

	/** 提交邮箱或者手机号填写情况 **/
	private void checkEmailOrMobileSubmit(){
		final String strEmail =LoginFlowDialog.getInstance(mContext).getEditTextContent();
		if(StringUtils.isNull(strEmail)){
			//手机号码或邮箱地址不能为空
			ToastConstantUtil.makeToast(mContext, LoginFlowConstantUtil.STR_EMAIL_MOBILE_NUMBER_CHECK_HINT);
			return;
		}
		if(isNumber(strEmail)){
			if(strEmail.length()==11&&"1".equals(strEmail.substring(0, 1))){
				LoginFlowDialog.getInstance(mContext).closeDialog();
				// The input dialog is closed first, and the confirmation on the same
				// LoginFlowDialog instance opens 400 ms later on this thread's Handler.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						LoginFlowDialog.getInstance(context).mobileInfoAffirm(strEmail, false, new LoginFlowDialog.OnLoginClickListener() {
							// Cancelling reopens the input dialog by calling onForgetPassword
							// again.
							@Override
							public void onCacel() {
								//取消
								onForgetPassword();
							}
							@Override
							public void onConfirm() {
								//检查手机号码状态
								checkMobilePhone(strEmail);
							}
						});
					}
				}, 400);
			}else{
				//手机格式不正确
				Toast.makeText(context, LoginFlowConstantUtil.STR_MOBILE_FORMAT_ERROR_HINT, Toast.LENGTH_LONG).show();
			}
		}else{
			//检查邮箱状态
			checkEmail(strEmail);		
		}
	}
	/**检查邮箱状态并请求密码**/
	private void checkEmail(final String strEmail){
		// 检查邮箱格式
		if (!RegularExpressionUtil.emailFormat(strEmail)) {
			ToastConstantUtil.makeToast(mContext,
					getResources().getString(R.string.MSG_Q0002));
			return;
		}
		// 判断网络状态
		if (!checkNetwork()) {
			ToastConstantUtil.makeToast(mContext, no_network);
			return;
		}
		//关闭软键盘
		closeKeyboard(login_user_name);
		
		// This progress dialog stays up until one of the callbacks below closes it.
		DialogUtil.getInstance().creatProgressDialog(mContext,
				LoginFlowConstantUtil.STR_WAIT_HINT);
		// 检查邮箱是否存在
		SportQRegisiterFlowAPI.getInstance(mContext).getIsUserExist(
				strEmail, new SportQApiCallBack.CheckMailBoxExistListener() {
					@Override
					public void reqFail() {
						DialogUtil.getInstance().closeDialog();
					}

					@Override
					public void reqSuccess(IsUserExistHandler.IsUserExistResult result) {
						try {
							if (result == null) {
								DialogUtil.getInstance().closeDialog();
								return;
							}
							String strResult = result.getResult();
							// Only the exact string "false" counts as an unknown email. Any other
							// value, including a null result string, goes on to the reset request.
							if ("false".equals(strResult)) {
								// 邮箱不存在
								DialogUtil.getInstance().closeDialog();
								LoginFlowDialog.getInstance(mContext).closeDialog();
								LoginFlowDialog.getInstance(mContext).loginAffirm(
										"7",false,null);
							} else {
								// The progress dialog stays open across this second request and is
								// closed in both of its callbacks.
								SportQLoginFlowAPI.getInstance(
										mContext).postForgetPassword(strEmail,
										new SportQApiCallBack.ResetPassWordListener() {
											@Override
											public void reqFail() {
												DialogUtil.getInstance()
														.closeDialog();
											}

											@Override
											public void reqSuccess(
													JSONObject resultJSon) {
												DialogUtil.getInstance()
														.closeDialog();
												LoginFlowDialog.getInstance(
														mContext).closeDialog();
												LoginFlowDialog.getInstance(
														mContext).loginAffirm(
														"3",false,null);
											}
										});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 检查手机号码是否注册过 **/
	private void checkMobilePhone(final String strPhoneNumber){
		// The progress dialog is closed on failure, on a null result, or at the start of
		// mobileExistOccasions.
		DialogUtil.getInstance().creatProgressDialog(context,
				LoginFlowConstantUtil.STR_CHECK_MOBILE_HINT);
		// 检查手机号码是否存在
		SportQRegisiterFlowAPI.getInstance(context).checkPhoneRegisterStatus(
				strPhoneNumber, "3", new SportQApiCallBack.CheckMobilePhoneExistListener() {
					@Override
					public void reqFail() {
						DialogUtil.getInstance().closeDialog();
					}

					@Override
					public void reqSuccess(CheckMobileRegisterHandler.CheckMobileRegisterResult result) {
						if (result == null) {
							DialogUtil.getInstance().closeDialog();
							return;
						}
						//手机号码存在情况(注册与未注册)
						mobileExistOccasions(result,strPhoneNumber);
					}
				});
	}
	/** 手机号码存在情况(注册与未注册) **/
	private void mobileExistOccasions(CheckMobileRegisterHandler.CheckMobileRegisterResult result,
			String strPhoneNumber){
		DialogUtil.getInstance().closeDialog();
		if (result == null) {
			return;
		}
		String strcheckStatus =result.getStrCheckStatus();
		// Only "-1" and "OK" are handled. Any other status just closes the progress dialog without
		// a message.
		if("-1".equals(strcheckStatus)){
			//该手机号还未注册去动
			Toast.makeText(context,
					LoginFlowConstantUtil.STR_MOBILE_NO_REGISTER,Toast.LENGTH_LONG).show();
		}else if("OK".equals(strcheckStatus)){
			//该手机号有注册去动
			Intent intent =new Intent(context, ForgetPwdActivity.class);
			// ForgetPwdActivity receives the number under the key "phone.number".
			intent.putExtra("phone.number", strPhoneNumber);
			startActivity(intent);
			jumpOtherActivity();
		}
	}
	
	@Override
	public void onWeixinLogin() {
		// The social logins are handled entirely by LoginOrRegisterTool, and each passes "1".
		LoginOrRegisterTool.getInstance(context).weiChatLogin("1");
	}

	@Override
	public void onWeiboLogin() {
		LoginOrRegisterTool.getInstance(mContext).sinaLoginAction("1");

	}

	@Override
	public void onQQLogin() {
		LoginOrRegisterTool.getInstance(mContext).qqBindLoginAction("1");
	}

	/**
	 * 登录成功处理事件
	 */
	private void loginActionSuccess() {
		RegisterDialog.getInstance(context).closeDialog();
		String youKe = SportQApplication.visFlag;
		// A visFlag of "1" becomes "2", while null or any other value is left unchanged.
		if (youKe != null && "1".equals(youKe)) {
			SportQApplication.visFlag = "2";
		}
		// 关闭登录注册选择页面
		if (SportQApplication.loginOrRegisiterChoiseActivity != null) {
			SportQApplication.loginOrRegisiterChoiseActivity.finish();
			SportQApplication.loginOrRegisiterChoiseActivity = null;
			RegisterDialog.getInstance(mContext).clear();
		}
		if (SportQApplication.manageActivity != null) {
			SportQApplication.manageActivity.finish();
		}

		// 是否绑定过手机号
		String strNewVersionFlg = SharePreferenceUtil
				.getNewVersionGuide(mContext);
		String phoneId = SharePreferenceUtil.getPhoneId(mContext);
		// Routing: an empty phoneId opens BingMobileActivity. Otherwise a stored guide flag opens
		// ManageNavActivity. Without the flag, "have.been.jump" is stored first and SportQGuide1_2
		// opens, so the guide appears only once.
		if (StringUtils.isNull(phoneId)) {
			jumpActivity(mContext, BingMobileActivity.class, false);
			finish();
			jumpOtherActivity();
		} else {
			if (!StringUtils.isNull(strNewVersionFlg)) {
				jumpActivity(mContext, ManageNavActivity.class, false);
				finish();
				jumpOtherActivity();
			} else {
				// 用户第一次使用新版本
				SharePreferenceUtil.putNewVersionGuide(mContext,
						"have.been.jump");
				jumpActivity(mContext, SportQGuide1_2.class, false);
				finish();
				jumpOtherActivity();
			}
		}

		// 关闭残留的页面
		if (SportQApplication.mainSptImgPreview != null) {
			SportQApplication.mainSptImgPreview.finish();
			SportQApplication.mainSptImgPreview = null;
		}
		if (SportQApplication.sportInfoActivity != null) {
			SportQApplication.sportInfoActivity.finish();
			SportQApplication.sportInfoActivity = null;
		}
	}
	
	/** 判断内容是否为数字 **/
	private boolean isNumber(String content) {

		boolean isNumber = false;
		if (content != null) {
			try {
				// matches() needs the whole string to be digits, so "" and "12a" give false, and a
				// null content skips matching and also gives false.
				Pattern pattern = Pattern.compile("[\\d]+");
				Matcher isNum = pattern.matcher(content);

				isNumber = isNum.matches();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return isNumber;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 回调传参
		if (LoginOrRegisterTool.getInstance(context).mSsoHandler != null) {
			LoginOrRegisterTool.getInstance(context).mSsoHandler
					.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not auto-repeats, closes the page. Back key events are
		// consumed here; other keys go on to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// finish() comes first; the static context is then dropped and the RegisterDialog
			// close flag is raised for 200 ms before being reset.
			finish();
			LoginOrRegisterTool.setmContext(null);
			RegisterDialog.getInstance(context).setDialogCloseFlg(true);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					RegisterDialog.getInstance(context).setDialogCloseFlg(false);
				}
			}, 200);
			// Replaces the default exit transition with a roll-down animation.
			overridePendingTransition(0, R.anim.roll_down);
		}
		// Back presses are always reported as handled, including repeats that did nothing, while
		// other keys fall through to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// When the stop happens, one of two collection events is queued, chosen by the lifecycle
		// flag for ConstantUtil.UUID_TXT.
		if (OtherToolsUtil.getStrLifeFlg(ConstantUtil.UUID_TXT)) {
			// 打点 进入页面
			InformationCollectionUtils.readyStrToCollent("p.c.p");
		} else {
			// 打点 激活
			InformationCollectionUtils.readyStrToCollent("p.c.jh");
		}
	}
}
