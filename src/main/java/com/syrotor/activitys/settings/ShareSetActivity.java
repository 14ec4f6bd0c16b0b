/*
 * Shows a sharing settings screen with one Sina Weibo row, whose label reads bound or not bound. A
 * stored Weibo uid decides the label first; without one, a saved OAuth token that has not expired
 * counts as bound. Tapping the row opens a choice dialog when the token is valid, and otherwise
 * starts SSO authorization. That authorization reports back through onActivityResult to
 * mSsoHandler. A successful login saves the token, sends a follow request through the Weibo API
 * and opens MineQRCodeActivity. Unbinding runs SinaThread, which posts to the server and, on
 * success, clears the token and uid and refreshes the label.
 */
package com.syrotor.activitys.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.mine.MineQRCodeActivity;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.json.JsonResult;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.network.NetAsyncTask;
import com.syrotor.network.NetException;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

/**
 * 分享设置页面
 * @explain 增加第三方绑定
 *
 */
public class ShareSetActivity extends BaseActivity{
	
	private RelativeLayout sinaBlog;//绑定新浪微博
	private TextView sina_bangding;//是否显示绑定状态
	/** 微博 SSO 授权接口 */
	private SsoHandler mSsoHandler;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_set);
		mContext = ShareSetActivity.this;
	}
	
	/**
	 * Views are looked up and the label is recomputed each time the activity becomes visible, so
	 * coming back from another screen re-reads the stored bind state.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		initTitleBar();
	}
	
	/**
	 * 初始化页面控件
	 */
	private void initTitleBar() {
		Toolbar tool = new Toolbar(ShareSetActivity.this);
		tool.hideRightButton();
		tool.left_btn.setOnClickListener(this);
		tool.setToolbarCentreText("分享设置");
		sinaBlog = (RelativeLayout)findViewById(R.id.sine_microblog_relativelayout);
		sinaBlog.setOnClickListener(this);
		sina_bangding = (TextView)findViewById(R.id.sina_bangding);
		showEmailBindState();
	}
	
	/**
	 * A non-empty stored uid wins on its own; otherwise the token counts only when its string is
	 * non-empty and its expiry time in milliseconds is later than now. For example, an expiry 1000
	 * ms in the past shows not_bind_email.
	 */
	private void showEmailBindState(){
		String weiboUid = SharePreferenceUtil.getWeiboUid(mContext);
		if(!TextUtils.isEmpty(weiboUid)){
			sina_bangding.setText(getResources().getString(R.string.already_bind_email));
			sina_bangding.setTextColor(getResources().getColor(R.color.light_gray_text));
		}else{
			// 查询accesstoken是否过期
			Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(mContext);
			if (!StringUtils.isEmpty(accessToken.getToken()) && accessToken.getExpiresTime() > System.currentTimeMillis()) {
				sina_bangding.setText(getResources().getString(R.string.already_bind_email));
				sina_bangding.setTextColor(getResources().getColor(R.color.light_gray_text));
			}else{
				sina_bangding.setText(getResources().getString(R.string.not_bind_email));
				sina_bangding.setTextColor(getResources().getColor(R.color.light_gray_text));
			}
		}
	}
	
	
	/**
	 * Back finishes and plays the exit animation. The Weibo row uses the same token test as
	 * showEmailBindState, without the uid check, to choose between the dialog and a new
	 * authorization.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		//返回
		case R.id.mecool_toolbar_leftbtn:
			finish();
			whenFinish();
			break;
		//点击新浪微博
		case R.id.sine_microblog_relativelayout:
			// 查询accesstoken是否过期
			Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(mContext);
			if (!StringUtils.isEmpty(accessToken.getToken()) && accessToken.getExpiresTime() > System.currentTimeMillis()) {
				createDialog();
			}else{
				// AuthInfo carries the app key, redirect URL and comma-separated scope list;
				// authorize() starts SSO, and its outcome arrives through onActivityResult.
				mSsoHandler = new SsoHandler(this, new AuthInfo(ShareSetActivity.this, 
						"YOUR_SINA_APP_KEY", "http://www.app.example",
						"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
				mSsoHandler.authorize(new WeiboAuthListener() {
					@Override
					public void onComplete(Bundle values) {
						// Closes any progress dialog held by DialogUtil before the result is
						// handled.
						DialogUtil.getInstance().closeDialog();
						// 查询accesstoken是否过期
						Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
						// The returned bundle is parsed, and only a non-null token with a
						// non-empty string and a future expiry is saved and used for the follow
						// request.
						if (accessToken != null && !StringUtils.isEmpty(accessToken.getToken()) && accessToken.getExpiresTime() > System.currentTimeMillis()) {
							AccessTokenKeeper.writeAccessToken(mContext, accessToken);
							FriendshipsAPI friendshipsAPI = new FriendshipsAPI(mContext, "YOUR_SINA_APP_KEY", accessToken);
							// 关注官方微博
							friendshipsAPI.create(2800326645L, "AppOfficial", new RequestListener(){
		
								@Override
								public void onComplete(String response) {
									
								}
		
								@Override
								public void onWeiboException(WeiboException e) {
									
									ToastConstantUtil.showShortText(SportQApplication.mContext,"绑定失败，该新浪微博帐号已被绑定");
								}});
						}
						
						// Navigation to MineQRCodeActivity runs whether or not the token passed
						// the check, right after the follow request is sent rather than when it
						// completes.
						jumpActivity(ShareSetActivity.this, MineQRCodeActivity.class, true);
						jumpOtherActivity();
					}
		
					@Override
					public void onCancel() {
						
					}
		
					@Override
					public void onWeiboException(WeiboException e) {
						// On an SDK error the label is recomputed from stored state and the dialog
						// is closed; onCancel does nothing.
						showEmailBindState();
						DialogUtil.getInstance().closeDialog();
					}
				});
	     	   }
	      	break;
	      	default:
		    	break;
		}
	}
	
	
	/**
	 * SSO login reports back here; passing requestCode, resultCode and data to authorizeCallBack
	 * is what fires the WeiboAuthListener callbacks in onClick.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写onActivityResult
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 新浪微博弹框
	 */
	private void createDialog(){
		// Register type "0" gets two items, share and cancel, with no unbind option. Every other
		// value, including null, gets three items with unbind at index 1. In both lists index 0
		// opens MineQRCodeActivity and the last index only dismisses.
		String login_state = SharePreferenceUtil.getRegisterType(mContext);
		if("0".equals(login_state)){//邮箱用户登录
			AlertDialog.Builder builder = new AlertDialog.Builder(ShareSetActivity.this);
			builder.setTitle(getResources().getString(R.string.please_chooose));
			builder.setItems(new String[]{getResources().getString(R.string.blog_fenxiang),getResources().getString(R.string.cancle)},
					new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {// 分享
								jumpActivity(ShareSetActivity.this, MineQRCodeActivity.class, true);
								jumpOtherActivity();
								dialog.dismiss();
							}else if(which == 1){
								dialog.dismiss();
							}
						}});
			builder.create().show();
			
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(ShareSetActivity.this);
			builder.setTitle(getResources().getString(R.string.please_chooose));
			builder.setItems(new String[]{getResources().getString(R.string.blog_fenxiang),getResources().getString(R.string.blog_cancle),getResources().getString(R.string.cancle)},
					new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {// 分享
								jumpActivity(ShareSetActivity.this, MineQRCodeActivity.class, true);
								jumpOtherActivity();
								dialog.dismiss();
							}else if(which == 1){// 取消绑定
								// The unbind request runs in the background while the dialog is
								// dismissed at once; the toast from handleResult arrives later.
								SinaThread sinaThread = new SinaThread(uiHandler, AccessTokenKeeper.readUid(mContext)+"");
							    sinaThread.execute();
								dialog.dismiss();
							}else if(which == 2){
								dialog.dismiss();
							}
						}});
			builder.create().show();
		}
	}
	
	
	/**
	 * handleNetworkProcess runs the request and stores the response in result, and handleResult
	 * reads that field afterwards to update the UI; result is how the two steps share data.
	 */
	private class SinaThread extends NetAsyncTask {
		private JsonResult result = null;
		private String uid;
		
		public SinaThread(Handler uiHandler,String uid) {
			super(uiHandler);
			this.uid = uid;
		}

		@Override
		protected String handleNetworkProcess(String... arg0)throws NetException, IOException, JSONException {
			String state = null;
			// With a null or empty uid no request is sent, so state and result stay null and
			// handleResult, when run, takes the failure branch.
			if(uid!=null&&!"".equals(uid)){
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", SportQApplication.getInstance().getUserID());
				map.put("beUserId", uid);
				map.put("strBObject", "0");
				map.put("strDealFlg", "2");
				result = httptask.getRequestbyPOST(FunctionOfUrl.Function.BINDWEIBO,map);
				// "0" when getRequestbyPOST returned a response object, "1" when it returned null.
				state = result != null ? "0" : "1";
			}
			return state;
		}

		@Override
		protected void handleResult() {
			// Only the result "SUCCESS" counts. Both stores that showEmailBindState reads, the
			// token and the uid, are cleared before it recomputes the label.
			if(result != null && "SUCCESS".equals(result.getResult())){
				AccessTokenKeeper.clear(mContext); 
				SharePreferenceUtil.putWeiboUid(mContext,"");
				showEmailBindState();
				ToastConstantUtil.makeToast(mContext, "新浪微博帐号解除绑定成功");
			}else{
				ToastConstantUtil.makeToast(mContext, "解除绑定失败");
			}
		}

		@Override
		protected void handlePreExecute() {

		}
		
		/**
		 * When the flag is set to true, a request-error toast is shown on top of the base class
		 * behaviour.
		 */
		@Override
		public void setRequestServieFlg(boolean requestServieFlg) {
			super.setRequestServieFlg(requestServieFlg);
			// 服务器请求异常时提示用户
			if(requestServieFlg){
				ToastConstantUtil.makeToast(mContext,getResources().getString(R.string.MSG_Q0335));
			}
		}
	}
	
	
	/**
	 * 腾讯微博解除绑定
	 * @param v
	 */
	public void tencentMicroblogRecheck(View v){
		
	}
	 
	 /**
	  * The back key finishes with the exit animation and returns false, so the event is reported
	  * as unhandled and super.onKeyDown is never reached.
	  */
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				whenFinish();
				return false;
			}
			return super.onKeyDown(keyCode, event);
		}
}
