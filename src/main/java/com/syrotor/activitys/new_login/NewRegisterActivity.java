/*
 * Runs the email sign-up screen. It collects a user name, email, password typed twice, a sex
 * choice and an optional avatar, and lights the next button only while the inputs are filled. A
 * tap on next validates the inputs, hashes the password and posts message 0 to jumpHandler, which
 * shows a confirm dialog. Confirming checks the email with getIsUserExist, then registers with
 * getSi_av. The returned user is stored in the database, shared preferences and the application
 * singleton, the avatar is uploaded, and the screen moves to the sport-choice screen. registerFlg
 * keeps one check/register chain running at a time.
 */
package com.syrotor.activitys.new_login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.navigation.NewSetting;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.activitys.publish.ChoiseAlbumImage;
import com.syrotor.activitys.userinfo.ChooseSportOfLikeActivity;
import com.syrotor.api.SportApiRequestListener;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.api.SportQUserDownLoadAPi;
import com.syrotor.db.UserInfoDB;
import com.syrotor.http.RequestParams;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.MainImageView;
import com.syrotor.imageCache.SportQueue;
import com.syrotor.json.JsonResult;
import com.syrotor.json.RegisterHandler;
import com.syrotor.json.ResetInfoHandler;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.utils.CVUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.EditTextLimitedUtils;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.Reg;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.StringMD5;
import com.syrotor.widget.MyAlertDialog;
import com.syrotor.widget.Toolbar;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Lint is silenced because jumpHandler is an anonymous inner Handler that holds a reference to
 * this activity.
 */
@SuppressLint("HandlerLeak")
public class NewRegisterActivity extends BaseActivity{

	private TextView man_text,female_text,checkRegisterBtn;
	private EditText input_user_name,input_user_email,input_password,re_input_password;

	private UserInfoDB infoDB;

	private AlertDialog checkInputDialog;

	private RequestParams params = new RequestParams();

	private UserInfoEntiy entity = null;

	private SharedPreferences  sharedPrefrences;

	private SharedPreferences.Editor editor;

	/**
	 * True while no email check or registration is in flight. It is set false when the user
	 * confirms, and set true again in every request callback and when the progress dialog is
	 * cancelled.
	 */
	private boolean registerFlg = true;

	private MainImageView user_icon;

	private RelativeLayout man_layout,female_layout,re_view_female_layout,re_view_man_layout;

	private ImageView man_icon,female_icon;

	/**
	 * userSex is "0" for male, "1" for female and "2" when a sina sex is neither "m" nor "f". It
	 * stays null until chosen, and checkFormat rejects null.
	 */
	private String userSex,userEmail,userPassword,sinaUserName,sinaUserSex,sinaUserPhotoUrl;

	/**
	 * Read once in onCreate and sent as the first argument of getSi_av.
	 */
	private String strRndNum;//取得寄存器的随机数RegisterNum

	private File fileUserHeadImg;

	/**
	 * Set by cropImage or onResume to CVUtil.CAMARE_PATH plus a random UUID. While it is empty,
	 * saveUserInfo skips caching the avatar locally.
	 */
	private String userHeadImgPath;//获取头像本地地址

	/**
	 * Sent as the city argument of getSi_av.
	 */
	private String curCity;

	/**
	 * Set in initDataForLayout and used for dialogs, toasts and runOnUiThread, so it is null while
	 * initControl runs.
	 */
	private Context context;

	/**
	 * onClick only starts checkUserInputInfo when this is true. The text watchers and both sex
	 * actions update it together with the button color.
	 */
	private boolean nextBtnClickFLg = false;//true：激活状态

	private Toolbar tool;

	/**
	 * initControl runs before initDataForLayout, and any exception is reported through reortError
	 * instead of ending the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			strRndNum = SportQSharePreference.getRegisterTime();

			setContentView(R.layout.new_register);

			SportQApplication.checkFlag = null;

			initControl();

			initDataForLayout();

		} catch (Exception e) {
			SportQApplication.reortError(e, "NewRegisterActivity", "onCreate");
			e.printStackTrace();
		}
	}

	/**
	 * Wires the toolbar: the left button closes the screen and the right area acts as the next
	 * button. It then attaches a watcher to each of the four inputs.
	 */
	private void initControl() {
		tool=new Toolbar(NewRegisterActivity.this);
		tool.setToolbarCentreText("注册新用户");
		tool.setLeftImage(R.drawable.sport_tool_left);
		tool.left_btn.setOnClickListener(this);
		View view=findViewById(R.id.register_title);
		RelativeLayout succ=(RelativeLayout) view.findViewById(R.id.mecool_toolbar_rightbtn);
		checkRegisterBtn=(TextView) view.findViewById(R.id.success_btn);
		checkRegisterBtn.setText("下一步");
		checkRegisterBtn.setVisibility(View.VISIBLE);
		succ.setOnClickListener(this);

		TextView rightBtnBg=(TextView) view.findViewById(R.id.mecool_toolbar_rightbtn_bg);
		rightBtnBg.setVisibility(View.GONE);
		tool.fontArrows();

		man_text=(TextView) findViewById(R.id.man_text);//男
		female_text=(TextView) findViewById(R.id.female_text);//女

		user_icon = (MainImageView) findViewById(R.id.user_icon);//头像

		man_icon = (ImageView) findViewById(R.id.man_icon);//男
		female_icon = (ImageView) findViewById(R.id.female_icon);//女
		man_layout = (RelativeLayout) findViewById(R.id.man_layout);//男图
		female_layout = (RelativeLayout) findViewById(R.id.female_layout);//女图

		re_view_female_layout = (RelativeLayout) findViewById(R.id.re_view_female_layout);
		re_view_man_layout = (RelativeLayout) findViewById(R.id.re_view_man_layout);

		input_user_name = (EditText) findViewById(R.id.input_user_name);
		// Caps the user name input at 30 characters.
		EditTextLimitedUtils.lengthFilter(mContext, input_user_name, 30, false);
		checkInputStatus(input_user_name);
		input_user_email = (EditText) findViewById(R.id.input_user_email);
		checkInputStatus(input_user_email);
		input_password = (EditText) findViewById(R.id.input_password);
		checkInputStatus(input_password);
		re_input_password = (EditText) findViewById(R.id.re_input_password);
		checkInputStatus(re_input_password);

		// The next button starts in the inactive color, matching nextBtnClickFLg starting false.
		setNextBtnColor01();

		user_icon.setOnClickListener(this);

		re_view_man_layout.setOnClickListener(this);
		re_view_female_layout.setOnClickListener(this);
	}

	/**
	 * Message 0 shows the confirm-and-register dialog. Message 1 prefills the name, sex and avatar
	 * from the sina fields.
	 */
	Handler jumpHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// Toggling the soft input with HIDE_NOT_ALWAYS hides the keyboard before the
				// dialog appears.
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				checkInputDialog = new AlertDialog.Builder(context).setTitle(getResources().getString(R.string.MSG_Q0010))
						.setItems(new String[]{getResources().getString(R.string.confirm_correct),getResources().getString(R.string.cancle)},
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int imgCurrent) {
								// Item 0 is the confirm entry and item 1 the cancel entry.
								switch (imgCurrent) {
								case 0:
									// A second confirm while a check is running does nothing.
									// Cancelling the progress dialog sets the flag back so the
									// user can retry.
									if(registerFlg){
										registerFlg = false;
										creatProgressDialog(context,"正在验证邮箱",new onCancleListener() {
											@Override
											public void onCancle() {
												registerFlg = true;
											}
										});
										// The email check is asynchronous; its callback continues
										// the flow into registerAction.
										UserExistThread();
									}
									break;
								case 1:
									checkInputDialog.dismiss();
									break;
								}
							}
						}).show();
				break;
			case 1:
				try {
					if(!TextUtils.isEmpty(sinaUserName)){
						input_user_name.setText(sinaUserName);
					}
					// "m" and "f" also highlight the matching sex button. Any other value becomes
					// "2", which still counts as chosen because it is not null.
					if("m".equals(sinaUserSex)){
						userSex = "0";
						manClickAction();
					}else if("f".equals(sinaUserSex)){
						userSex = "1";
						femaleClickAction();
					}else{
						userSex = "2";
					}

					if(!TextUtils.isEmpty(sinaUserPhotoUrl) && sinaUserPhotoUrl.contains("http://")){
						SportQueue.getInstance().loadIconImageView(sinaUserPhotoUrl,user_icon);
					}
				} catch (Exception e) {
					SportQApplication.reortError(e, "NewRegisterActivity", " 确保信息无误提示框handleMessage");
					e.printStackTrace();
				}
				break;
			}
		}

	};


	/**
	 * The preferences editor must exist before saveUserInfo writes the login data.
	 */
	private void initDataForLayout() {
		context = this;
		sharedPrefrences = SportQSharePreference.getUserPerference(mContext);
		editor = sharedPrefrences.edit();
	}

	/**
	 * super.onClick runs after the switch for every clicked view.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_icon:
			userIconClickAction();
			break;
		case R.id.mecool_toolbar_leftbtn:
			NewRegisterActivity.this.finish();
			whenFinish();
			break;
		case R.id.mecool_toolbar_rightbtn:
			// Taps on a dimmed next button are ignored.
			if (nextBtnClickFLg) {
				checkUserInputInfo();
			}
			break;
		case R.id.re_view_man_layout:
			manClickAction();
			break;
		case R.id.re_view_female_layout:
			femaleClickAction();
			break;
		}

		super.onClick(v);
	}

	//点击头像触发事件
	public static Bitmap uBitmap = null;
	@SuppressWarnings("deprecation")
	private void userIconClickAction() {
		// The item choice arrives in onClick(DialogInterface, int) because this activity is passed
		// as the listener.
		MyAlertDialog my = new MyAlertDialog(this,getResources().getString(R.string.please_chooose), new String[]{"选择头像", getResources().getString(R.string.per_info_cancel)}, this);
		my.show();
	}

	/**
	 * Item 0 clears the three static uBitmap slots, then opens ChoiseAlbumImage with jump.flg
	 * "register.event" and a slide-up animation.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		super.onClick(dialog, which);
		switch (which) {
		case 0:
			uBitmap =null;
			NewSetting.uBitmap =null;
			HostEventsActivity.uBitmap =null;
			Intent intent = new Intent(mContext,ChoiseAlbumImage.class);
			intent.putExtra("jump.flg","register.event");
			startActivity(intent);
			overridePendingTransition(R.anim.choise_img_roll_up, 0);
			dialog.dismiss();
			break;
		case 2:
			dialog.dismiss();
			break;
		}
	}

	/**
	 * A null bitmap is ignored. Otherwise the view shows a rounded copy and the bitmap is written
	 * to a temp file named by a fresh UUID, whose path becomes userHeadImgPath.
	 */
	@Override
	public void cropImage(Bitmap bitmap) {
		if(bitmap != null){
			try {
				user_icon.setImageBitmap(ImageUtils.getRoundedBitmap(bitmap));
				//把文件复制到本地取得本地地址
				String imageFileName = UUID.randomUUID().toString();
				userHeadImgPath = CVUtil.CAMARE_PATH+imageFileName;
				CropUtil.makeTempFile(bitmap, imageFileName, 40);

			} catch (Exception e) {
				SportQApplication.reortError(e, "NewRegisterActivity", " cropImage");
				e.printStackTrace();
			}
		}

	}
	//男点击事件
	private void manClickAction() {
		try {
			String strUserName = input_user_name.getText().toString();
			String strUserEmail = input_user_email.getText().toString();
			String strPassword = input_password.getText().toString();
			String strRePassword = re_input_password.getText().toString();
			if(strUserName != null && !"".equals(strUserName) && strUserEmail != null && !"".equals(strUserEmail) &&
					strPassword != null && !"".equals(strPassword) && strRePassword != null && !"".equals(strRePassword)){
				nextBtnClickFLg = true;
				setNextBtnColor02();
			}else{
				setNextBtnColor01();
				nextBtnClickFLg = false;
			}

			userSex = "0" ;

			man_layout.setBackgroundResource(R.drawable.sex_select_bg);
			man_icon.setImageResource(R.drawable.man_select_icon);
			man_text.setTextColor(getResources().getColor(R.color.white));
			female_layout.setBackgroundColor(getResources().getColor(R.color.white));
			female_icon.setImageResource(R.drawable.female_default_icon);
			female_text.setTextColor(getResources().getColor(R.color.register_hint_color));
			if(!CheckClickUtil.getInstance().clickFLg){
				CheckClickUtil.getInstance().clickFLg = true;
				createTipDialog(getResources().getString(R.string.MSG_Q0001));
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewRegisterActivity", " 性别男点击事件manClickAction");
			e.printStackTrace();
		}finally{
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		}
	}
	//女点击事件
	private void femaleClickAction() {
		try {
			String strUserName = input_user_name.getText().toString();
			String strUserEmail = input_user_email.getText().toString();
			String strPassword = input_password.getText().toString();
			String strRePassword = re_input_password.getText().toString();
			if(strUserName != null && !"".equals(strUserName) && strUserEmail != null && !"".equals(strUserEmail) &&
					strPassword != null && !"".equals(strPassword) && strRePassword != null && !"".equals(strRePassword)){
				nextBtnClickFLg = true;
				setNextBtnColor02();
			}else{
				setNextBtnColor01();
				nextBtnClickFLg = false;
			}

			userSex = "1" ;
			female_layout.setBackgroundResource(R.drawable.sex_select_bg);
			female_icon.setImageResource(R.drawable.female_press_icon);
			female_text.setTextColor(getResources().getColor(R.color.white));
			man_layout.setBackgroundColor(getResources().getColor(R.color.white));
			man_icon.setImageResource(R.drawable.man_default_icon);
			man_text.setTextColor(getResources().getColor(R.color.register_hint_color));
			if(!CheckClickUtil.getInstance().clickFLg){
				CheckClickUtil.getInstance().clickFLg = true;
				createTipDialog(getResources().getString(R.string.MSG_Q0001));
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewRegisterActivity", " 性别女点击事件femaleClickAction");
			e.printStackTrace();
		}finally{
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		}
	}
	//checkUserInputInfo 用户输入的信息
	private void checkUserInputInfo() {
		try {
			//check邮箱是否已经被注册过
			closeKeyboard(input_password);
			closeKeyboard(input_user_email);
			closeKeyboard(input_user_name);
			closeKeyboard(re_input_password);
			String strUserName = input_user_name.getText().toString();
			String emailStr = input_user_email.getText().toString().trim();
			String pwdStr = input_password.getText().toString();
			String repwdStr = re_input_password.getText().toString();
			if(checkFormat(strUserName, emailStr, pwdStr, repwdStr)){
				userEmail = emailStr;
				userPassword = pwdStr;
				try {
					userPassword = StringMD5.MD5Encode(userPassword);
				} catch (NoSuchAlgorithmException e) {
					SportQApplication.reortError(e, "NewRegisterActivity", " check用户输入的信息checkUserInputInfo");
					e.printStackTrace();
				}
				if(checkNetwork()){
					Message msg = new Message();
					msg.what=0;
					jumpHandler.sendMessage(msg);
				}else{
					if(!CheckClickUtil.getInstance().clickFLg){
						CheckClickUtil.getInstance().clickFLg = true;
						CustomToast.makeToast(mContext, no_network);
					}
					CheckClickUtil.getInstance().resetClickFlgValue(300);
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewRegisterActivity", " check用户输入的信息checkUserInputInfo");
			e.printStackTrace();
		}
	}
	//check邮箱格式
	private boolean checkFormat(String strUserName,String emailStr,String pwdStr,String repwdStr){
		boolean flg = false;
		if(TextUtils.isEmpty(strUserName)){
			CustomToast.makeToast(mContext, "请输入用户名");
		}else if(!TextUtils.isEmpty(emailStr)){
			if (Reg.isNumeric(emailStr)) {
				Toast.makeText(context,getResources().getString(R.string.MSG_Q0002), Toast.LENGTH_SHORT).show();
			}else {
				if(!Reg.emailFormat(emailStr)){
					Toast.makeText(context,getResources().getString(R.string.MSG_Q0002), Toast.LENGTH_SHORT).show();
				}else if(!TextUtils.isEmpty(pwdStr)){
					if (pwdStr.length() < 6) {
						Toast.makeText(context,getResources().getString(R.string.MSG_Q0004), Toast.LENGTH_SHORT).show();
					}else if(pwdStr.length() > 16){
						Toast.makeText(context,getResources().getString(R.string.MSG_Q0370), Toast.LENGTH_SHORT).show();
					}else if(!TextUtils.isEmpty(repwdStr)){
						if (!pwdStr.equals(repwdStr)) {
							Toast.makeText(context,getResources().getString(R.string.MSG_Q0006), Toast.LENGTH_SHORT).show();
						}else{
							if(userSex == null){
								CustomToast.showShortText(mContext, getResources().getString(R.string.MSG_Q0008));
							}else{
								flg = true;
							}
						}
					}else {
						Toast.makeText(context,getResources().getString(R.string.MSG_Q0007), Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(context,getResources().getString(R.string.MSG_Q0005), Toast.LENGTH_SHORT).show();
				}
			}
		}else {
			Toast.makeText(context,getResources().getString(R.string.MSG_Q0003), Toast.LENGTH_SHORT).show();
		}
		return flg;
	}
	/**
	 * 查询邮箱是否已经存在
	 */
	private void UserExistThread(){
		SportQRegisiterFlowAPI.getInstance_2(mContext).getIsUserExist(userEmail,new SportApiRequestListener() {

			@Override
			public void reqSuccess(JsonResult result) {
				if("false".equals(result.getResult())){
					if(operateExecuteText != null ){
						operateExecuteText.setText("正在注册");
					}
					registerAction();
				}else{
					registerFlg = true;
					if(opeExecuteDialog != null && opeExecuteDialog.isShowing()){
						opeExecuteDialog.dismiss();
					}
					CustomToast.showShortText(mContext, getResources().getString(R.string.MSG_Q0009));
				}
			}

			@Override
			public void reqFail() {
				registerFlg = true;
				CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0335));
				if(opeExecuteDialog != null && opeExecuteDialog.isShowing()){
					opeExecuteDialog.dismiss();
				}
			}
		});
	}
	//邮箱验证完成之后开始注册
	private void registerAction() {
		try {
			String uuid = getUuid();
			SportQRegisiterFlowAPI.getInstance_2(mContext).getSi_av(strRndNum, params,userEmail, userPassword, input_user_name.getText().toString(), userSex, curCity, uuid,new SportApiRequestListener() {

				@Override
				public void reqSuccess(JsonResult result) {
					registerFlg = true;
					RegisterHandler.RegisterResult registerResult = (RegisterHandler.RegisterResult)result;
					saveUserInfo(registerResult);
				}

				@Override
				public void reqFail() {
					registerFlg = true;
					opeExecuteDialog.dismiss();
				}
			});
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewRegisterActivity", " 注册事件registerAction");
			e.printStackTrace();
		}
	}
	//邮箱注册返回信息
	private void saveUserInfo(RegisterHandler.RegisterResult result){
		try {
			if(result != null){
				entity = result.getUserInfoEntity();
				if(entity != null){
					infoDB = new UserInfoDB(mContext);
					infoDB.isExistAndDelTab("user_info");
					String atFlag = entity.getAtFlg();
					if(atFlag != null && "1".equals(atFlag)){
						if(entity.getLength() != null){
							entity.setLength(entity.getLength()+"atFlag"+atFlag);
						}else{
							entity.setLength("atFlag"+atFlag);
						}
					}
					infoDB.insertUserInfo(entity);
					SportQApplication.getInstance().setUserInfoEntiy(entity);
					SportQApplication.getInstance().setUserID(entity.getUserId());
					SportQApplication.password = entity.getPassword();

					editor.putString("userid", entity.getUserId());
					editor.putString("password", entity.getPassword());
					UserInfoEntiy userInfoEntiy = entity;
					editor.putString("userName", userInfoEntiy.getUserName());
					editor.putString("mailAddress", userInfoEntiy.getMailAddress());
					editor.putString("sex", userInfoEntiy.getSex());
					editor.putString("thumburl", userInfoEntiy.getThumburl());
					editor.putString("websocket", entity.getStrWSAddress());
					editor.commit();
					if(context != null){
						((Activity)context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(!TextUtils.isEmpty(SportQApplication.getInstance().getUserID())){
									SportQApplication.getInstance().registerPush();
								}
							}
						});
					}

					if(!TextUtils.isEmpty(userHeadImgPath)){
						BitmapCache.getInstance().saveLocalImage(CVUtil.BASE_IMG_URL+userInfoEntiy.getLargeurl(), userHeadImgPath);
						//更换头像
						BitmapCache.getInstance().saveLocalImage(CVUtil.BASE_IMG_URL + userInfoEntiy.getImageurl(),userHeadImgPath);
					}

					SportQSharePreference.putMail(mContext, entity.getMailAddress());
					SportQSharePreference.putRegisterType(mContext,userInfoEntiy.getRegisterType());
					// 存储微博uid
					SportQSharePreference.putWeiboUid(mContext, userInfoEntiy.getStrUID());

					uploadUserIcon();

					jumpChoLikeSptListActivity();
				}else{
					CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0015));
				}

				// 注册成功上传登陆app活跃度(点击登陆统计数+1)
				SportQUserDownLoadAPi.getInstance(context).userDownLoadNum(
						getUuid() );
			}else{
				CustomToast.makeToast(mContext, getResources().getString(R.string.MSG_Q0015));
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "NewRegisterActivity", " 注册完成之后保存用户信息saveUserInfo");
			e.printStackTrace();
		}
	}
	//选择喜欢的运动
	private void jumpChoLikeSptListActivity() {
		Intent nextIntent = new Intent(context,ChooseSportOfLikeActivity.class);
		nextIntent.putExtra("jump.flg", "register");
		startActivity(nextIntent);
		if (SportQApplication.registerActivity != null) {
			SportQApplication.registerActivity.finish();
		}
		if (SportQApplication.loginChoiseActivity != null) {
			SportQApplication.loginChoiseActivity.finish();
		}
		if (SportQApplication.visitorActivity != null) {
			SportQApplication.visitorActivity.finish();
		}
		if (SportQApplication.mainSptImgPreview != null) {
			SportQApplication.mainSptImgPreview.finish();
		}
		if (SportQApplication.sportInfoActivity != null) {
			SportQApplication.sportInfoActivity.finish();
		}
		finish();

		jumpOtherActivity();
	}
	//更换头像
	private void uploadUserIcon() {
		SportQRegisiterFlowAPI.getInstance_2(mContext).getChangeUserInfo(userHeadImgPath,fileUserHeadImg, new SportApiRequestListener() {
			@Override
			public void reqSuccess(JsonResult result) {
				ResetInfoHandler.ResetInfoResult resetInforesult = (ResetInfoHandler.ResetInfoResult) result;
				try {
					UserInfoEntiy mInfoEntiy = resetInforesult.getEntity();
					String faceUrl = mInfoEntiy.getLargeurl();
					if(faceUrl != null && !"".equals(faceUrl)){
						SportQApplication.getInstance().getUserInfoEntiy().setThumburl(mInfoEntiy.getLargeurl());
						userInfoDB.updateImgs(SportQApplication.getInstance().getUserInfoEntiy().getLargeurl(), SportQApplication.getInstance().getUserInfoEntiy().getImageurl(),
								mInfoEntiy.getLargeurl(), SportQApplication.getInstance().getUserID());
					}
				} catch (Exception e) {
					SportQApplication.reortError(e, "NewRegisterActivity", " 通知服务器更换成功 0-0----(个人头像)uploadUserIcon");
					e.printStackTrace();
				}
			}

			@Override
			public void reqFail() {
			}
		});
	}
	//监听注册按钮状态
	private void checkInputStatus(EditText inputEditText){
		inputEditText.addTextChangedListener(new TextWatcher() {

			CharSequence temp = null;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					if(temp.length()>=1){
						String strUserName = input_user_name.getText().toString();
						String strUserEmail = input_user_email.getText().toString();
						String strPassword = input_password.getText().toString();
						String strRePassword = re_input_password.getText().toString();
						if(strUserName != null && !"".equals(strUserName) && strUserEmail != null && !"".equals(strUserEmail) &&
								strPassword != null && !"".equals(strPassword) && strRePassword != null && !"".equals(strRePassword) && userSex != null && !"".equals(userSex)){
							nextBtnClickFLg = true;
							setNextBtnColor02();
						}else{
							setNextBtnColor01();
							nextBtnClickFLg = false;
						}
					}else{
						setNextBtnColor01();
						nextBtnClickFLg = false;
					}
				} catch (Exception e) {
					SportQApplication.reortError(e, "NewRegisterActivity", "check用户输入的状态---，高亮下一步按钮checkInputStatus");
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Inactive look: text_color_y on both the layout button and the toolbar button.
	 */
	private void setNextBtnColor01(){
		checkRegisterBtn.setTextColor(getResources().getColor(R.color.text_color_y));
		tool.pub_eve_btn.setTextColor(getResources().getColor(R.color.text_color_y));
	}

	/**
	 * Active look: text_color_s on the same two buttons.
	 */
	private void setNextBtnColor02(){
		checkRegisterBtn.setTextColor(getResources().getColor(R.color.text_color_s));
		tool.pub_eve_btn.setTextColor(getResources().getColor(R.color.text_color_s));
	}

	/**
	 * Only the first back press (repeat count 0) closes the screen through whenFinish. The method
	 * returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			NewRegisterActivity.this.finish();
			whenFinish();
		}

		return false;

	}


	/**
	 * Re-arms the click guard. It then applies a bitmap left in uBitmap: it shows a rounded
	 * preview, writes a temp file named by a UUID, sets userHeadImgPath, and clears all three
	 * static slots so the image is applied once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		CheckClickUtil.getInstance().resetClickFlgValue(300);
		if(uBitmap != null){
			user_icon.setImageBitmap(ImageUtils.getRoundedBitmap(uBitmap));
			//把文件复制到本地取得本地地址
			String imageFileName = UUID.randomUUID().toString();
			userHeadImgPath = CVUtil.CAMARE_PATH+imageFileName;
			CropUtil.makeTempFile(uBitmap, imageFileName, 100);
			uBitmap =null;
			NewSetting.uBitmap =null;
			HostEventsActivity.uBitmap =null;
		}
	}
}
