package com.syrotor.activitys.subject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.activitys.adapter.SptinfoAdapter;
import com.syrotor.activitys.chatting.ChatEditText;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.activitys.weibo.AuthDialogListener;
import com.syrotor.api.SportQApi_ComplainSptInfoById;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.model.entity.CmtEntity;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.StringUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "NewApi", "SimpleDateFormat" })
public class SportInfoActivity extends BaseActivity implements
		AbsListView.OnScrollListener, View.OnClickListener {
	// This is static, so it is shared by every instance of this activity.
	public static boolean isLoadingCmtFlg = false;
	private Context mContext = null;
	//动态ID
	private String sptInfoId = null;
	private MainPgDateEntity mains;
	//存放评论列表对象
	private ArrayList<CmtEntity> cmtLevmsgList = new ArrayList<CmtEntity>();
	//点赞、评论信息列表
	private SptinfoAdapter adapter;
	private ChatEditText et_addCmt;
	private ImageView loader_more_icon01, loader_more_icon02;
	private RelativeLayout loading_more_layout;
	//最后可见条目的位置，用于判断是否滑到列表底部
	private int lastItem = 0;
	private File shareImgFile = null;
	private Dialog dialog;
	private List<View> listViews = null;
	//微博分享
	private Oauth2AccessToken token;
	private SsoHandler mSsoHandler;
	private String strContent;
	private String shareImgUrl;
	//填充分享到qqzone分享的内容
	private Bundle fillParams(int type) {
		String imageUrl = null;
		//准备分享的内容
		StringBuilder sBuilder = new StringBuilder();
		//动态中是否有图片
		if(mains.getUrlEntityList() != null){
			// Only the first image is shared. A non-null list is expected to hold at least one
			// entry, because get(0) is called without a size check.
			imageUrl = ((ImageEntity) mains.getUrlEntityList().get(0)).getBigImg();
			imageUrl = BaseActivity.checkImg(imageUrl);
		}
		//动态中发表的文字内容
		String strContent = mains.getFeeling();
		if (strContent == null || "".equals(strContent)) {
			String strUserID = mains.getUserId();
			//如果用户名相同，说明是自己发布的运动时刻
			if (strUserID.equals(SportQApplication.getInstance().getUserID())) {
				sBuilder.append("我发布了一个运动时刻 ");
			}else {
				//显示对方的运动时刻内容
				sBuilder.append("我发现了一个运动时刻 ");
			}
		}else {
			//显示动态的文字内容
			sBuilder.append(strContent);
		}
		//分享内容后边显示的动态地址
		String strURL = "http://share.example/post/"+ EncryptUtil.encryptBASE64(mains.getSptInfoId()).trim();
		// Type 0 builds a QQ link and any other value builds a Qzone link. The cflag below follows
		// the same split (0 or 1).
		if (type == 0) {
			strURL += "?qq&apk";	
		}else {
			strURL += "?qzone&apk";	
		}
		// Posts longer than 140 minus the URL length minus 5 are cut to that length and "...." is
		// appended. The URL here already carries its suffix. With a 40-char URL, the text is cut
		// to 95 chars, and 95 + 4 + 40 = 139 stays within 140.
		if (sBuilder.toString().length() > 140-strURL.length()-5) {
			String strTempStr = sBuilder.toString().substring(0, 140-strURL.length()-5);
			sBuilder.setLength(0);
			sBuilder.append(strTempStr);
			sBuilder.append("....");
		}
		sBuilder.append(strURL);//动态地址 
		//填充分享到qqzone分享的内容
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "去动分享");//标题 
		params.putString("summary", sBuilder.toString());
		params.putString("targetUrl", strURL);//动态地址
		params.putString("imageUrl", imageUrl);
		params.putString("appName", "去动");
		if (type == 0) {
			params.putInt("cflag", 0);
		}else {
			params.putInt("cflag", 1);
		}
		return params;
	}
	/**
	 * 分享到新浪微博
	 * @param position 分享的位置
	 */
	private void shareToSinaAction(final int position) {
		// Failures are reported and printed, not rethrown, so a failed share leaves the screen as
		// it is.
		try {
			Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(mContext);
			// A stored token is used only if it is non-empty and its expiry time is still in the
			// future. Otherwise SSO authorization runs and sharing continues in onSuccess.
			if (token.getToken() != null && !"".equals(token.getToken()) && token.getExpiresTime() > System.currentTimeMillis()) {
				CustomToast.makeToast(mContext,"正在分享到新浪微博");
				if (shareImgUrl != null && !"".equals(shareImgUrl)) {
					sendImageNewWeibo(position);
				}else {
					sendNewWeibo(position);
				}
			}else {
				Weibo mWeibo = Weibo.getInstance("YOUR_SINA_APP_KEY", "http://www.share.example");
				mSsoHandler = new SsoHandler((Activity) mContext, mWeibo);
				mSsoHandler.authorize(new AuthDialogListener(mContext) {
					@Override
					public void onSuccess() {
						// The progress dialog is dismissed before sharing starts, in both the
						// success path and the failure path.
						if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
							opeExecuteDialog.dismiss();
						}
						CustomToast.makeToast(SportInfoActivity.this.mContext,"正在分享到新浪微博");
						if (SportInfoActivity.this.shareImgUrl != null && !"".equals(SportInfoActivity.this.shareImgUrl)) {
							sendImageNewWeibo(position);
						}else {
							sendNewWeibo(position);
						}
					}

					@Override
					public void onFail() {
						super.onFail();
						CustomToast.showShortText(SportQApplication.mContext,
								"绑定失败，该新浪微博帐号已被绑定");
						if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
							opeExecuteDialog.dismiss();
						}
					}
				});
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "SportInfoActivity", "shareToSinaAction: 分享到新浪微博");
			e.printStackTrace();
		}
	}
	/**
	 * 分享提示
	 */
	private void initViewPager(final Dialog dialog){
		// The page list is rebuilt on each call and holds exactly one page.
		listViews = new ArrayList<View>(); 
		ViewPager mPager = (ViewPager) dialog.findViewById(R.id.viewpager);//得到viewpager
		final int  datapagesize = 1;
		for (int i = 0; i < datapagesize; i++){
			View view = null;
			if (i == 0) {
				view = ((Activity) mContext)
						.getLayoutInflater().inflate(R.layout.share_dialog_item01, null);
			}
			listViews.add(view);
		}
		//ViewPager的适配器
		mPager.setAdapter(new AppIntroViewPagerAdapter(listViews));
		mPager.setCurrentItem(0);
	}
	/**
	 * 分享图片到新浪微博
	 */
	private void sendImageNewWeibo(int type) {
		// The image file is built once and reused for later image shares from this activity.
		if (shareImgFile == null) {
			shareImgFile = getShareImgFile();
		}
		StatusesAPI mWeiboStatusesAPI = new StatusesAPI(token);
		//分享到新浪微博
		mWeiboStatusesAPI.upload(getShareContent(), shareImgFile.getAbsolutePath(), "", "", new RequestListener() {
			@Override
			public void onIOException(IOException e) {
				
			}
			//微博API成功或失败的回调接口
			@Override
			public void onError(WeiboException e) {
				// Errors and completions both send arg1 3, so the handler receives the same
				// message either way.
				Message msgMessage = new Message();
				msgMessage.arg1 = 3;
				handler.sendMessage(msgMessage);
			}

			@Override
			public void onComplete(String response) {
				Message msgMessage = new Message();
				msgMessage.arg1 = 3;
				handler.sendMessage(msgMessage);
			}
		});
	}
	/**
	 * 分享文字到新浪微博
	 */
	private void sendNewWeibo(int type) {
		StatusesAPI mWeiboStatusesAPI = new StatusesAPI(token);
		//分享到新浪微博
		mWeiboStatusesAPI.update(getShareContent(), "", "",new RequestListener() {
			
			@Override
			public void onIOException(IOException e) {
				
			}
			//微博API成功或失败的回调接口
			@Override
			public void onError(WeiboException e) {
				Message msgMessage = new Message();
				msgMessage.arg1 = 3;
				handler.sendMessage(msgMessage);
			}

			@Override
			public void onComplete(String response) {
				Message msgMessage = new Message();
				msgMessage.arg1 = 3;
				handler.sendMessage(msgMessage);
			}
		});
	}
	/**
	 * 获取分享到新浪的内容
	 * @return
	 */
	private String getShareContent() {
		StringBuilder sb = new StringBuilder();
		// Any exception is reported and whatever was built so far is returned, which may be an
		// empty string.
		try {
			String url = "http://share.example/post/"+EncryptUtil.encryptBASE64(mains.getSptInfoId()).trim()+"?weibo&apk";
			//分享的尾巴
			String forkStr = "（分享自@去动 - 全国领先的运动社区）";
			String strContent = mains.getFeeling();
			if (strContent == null || "".equals(strContent)) {
				String strUserID = mains.getUserId();
				//如果用户名相同，说明是自己发布的运动时刻
				if (strUserID.equals(SportQApplication.getInstance().getUserID())) {
					sb.append("我发布了一个运动时刻 ");
				}else {
					//显示对方的运动时刻内容
					sb.append("我发现了一个运动时刻 ");
				}
			}else {
				String content =  mains.getFeeling();
				//显示动态的文字内容
				sb.append(content + " ");
			}
			// The text is cut so that it plus the URL plus the tail fits 140 chars, and then two
			// spaces are added.
			if (sb.toString().length() > 140-url.length()-forkStr.length()) {
				String strTempStr = sb.toString().substring(0, 140-url.length()-forkStr.length());//字符串截取
				sb = new StringBuilder();
				sb.append(strTempStr);
				sb.append("  ");
			}
			sb.append(url);
			sb.append(forkStr);
		} catch (Exception e) {
			SportQApplication.reortError(e, "SportInfoActivity", "getShareContent: 设置分享的内容");
			e.printStackTrace();
		}
		return sb.toString();
	}
	/**
	 * 获取分享到消息的内容
	 * @return
	 */
	private String getMsgShareContent() {
		StringBuilder sb = new StringBuilder();
		try {
			String strContent = mains.getFeeling();
			if (strContent != null && !"".equals(strContent)) {
				//文字内容最多保留140个字符
				if (strContent.length() > 140) {
					strContent = strContent.substring(0, 140);
				}
				sb.append(strContent + "...  ");
			}else {
				sb.append("我发布了一个运动时刻 ");
			}
			sb.append("http://share.example/post/");
			sb.append(EncryptUtil.encryptBASE64(mains.getSptInfoId()).trim());
			sb.append("?imes&apk");
			//分享的尾巴
			sb.append("（分享自@去动 - 全国领先的运动社区）");
		} catch (Exception e) {
			SportQApplication.reortError(e, "SportInfoActivity", "getShareContent: 设置分享的内容");
			e.printStackTrace();
		}
		return sb.toString();
	}
	/**
	 * 分享到微信
	 * @param flag  true 分享到朋友圈，false 发送给微信好友
	 * @param mainEntity 动态数据实体类
	 */
	private void shareToWeiChat(final boolean flag, final MainPgDateEntity mainEntity) {
		IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WEIXIN_APP_ID",true);
		//将应用的appId注册到微信iwxapi.
		iwxapi.registerApp("YOUR_WEIXIN_APP_ID");
		// 判断是否安装微信客户端
		if(!iwxapi.isWXAppInstalled()){
			Toast.makeText(mContext, " 发送失败，未安装微信", Toast.LENGTH_LONG).show();
			return;
		}
		//初始化一个WXTextObject对象
		WXTextObject textObject = new WXTextObject();
		textObject.text = "来自去动";
		//用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage mMediaMessage = new WXMediaMessage();
		mMediaMessage.mediaObject = textObject;
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = "http://share.example/post/"+EncryptUtil.encryptBASE64(mains.getSptInfoId()).trim()+"/?qwx&apk";
		WXMediaMessage mMediaMessage2 = new WXMediaMessage(webpageObject);
		String content =  mains.getFeeling();
		if(content == null || "".equals(content) ){
			String strUserID = mains.getUserId();
			 //如果用户名相同，说明是自己发布的运动时刻
			if(strUserID.equals(SportQApplication.getInstance().getUserID())){
				content = "我发布了一个运动时刻 ";
			}else{
			    //显示对方的运动时刻内容
				content = "我发现了一个运动时刻 ";
			}
		}
		mMediaMessage2.title = content;
		mMediaMessage2.description = "";
		String imageUrl = null;
		//动态中是否有图片
		if(mains.getUrlEntityList() != null){
			imageUrl = ((ImageEntity) mains.getUrlEntityList().get(0)).getBigImg();
			imageUrl = BaseActivity.checkImg(imageUrl);
		}
		//设置缩略图
		Bitmap mBitmap = null;
		try {
			if (imageUrl != null && !"".equals(imageUrl)) {
				mBitmap = BitmapCache.getInstance().getSingletonImage(imageUrl,1,null);
				if (mBitmap != null) {
					// Thumbnails are 124x124 for a post image and 90x90 for the sport-type icon
					// loaded from assets.
					mBitmap =  Bitmap.createScaledBitmap(mBitmap, 124, 124, true);
					if (mBitmap != null && !mBitmap.isRecycled()) {
					}
				}
			}else {
				String sptType = mains.getSportTypeImg();
				Bitmap temBitamp = ImageUtils.getImageFromAssetsFile("sportqtype/"+sptType +".png", mContext);
				mBitmap =  Bitmap.createScaledBitmap(temBitamp, 90, 90, true);
				if (temBitamp != null && !temBitamp.isRecycled()) {
				}
			}
			mMediaMessage2.thumbData = StringUtils.bmpToByteArray(mBitmap, true);
			
			if (mBitmap != null && !mBitmap.isRecycled()) {
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds, as a string, serves as the request's transaction
			// id.
			req.transaction = System.currentTimeMillis()+"";
			req.message = mMediaMessage2;
			// True posts to the timeline and false sends to a single chat.
			if(flag)
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			else
				req.scene = SendMessageToWX.Req.WXSceneSession;
			iwxapi.sendReq(req);
		} catch (Exception e) {
			SportQApplication.reortError(e, "SportInfoActivity", "shareToWeiChat: 分享到微信、微信朋友圈");
			e.printStackTrace();
		}
	}
	//举报操作弹窗
	private void exposeContent() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText content = new EditText(this);
		builder.setTitle(getResources().getString(R.string.MSG_Q0048));
		// This empty listener only creates the button. Its real click handling is set after
		// show().
		builder.setNegativeButton(
				getResources().getString(R.string.confirm),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		builder.setPositiveButton(
				getResources().getString(R.string.cancle),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(content.getWindowToken(), 0); //强制隐藏键盘
						dialog.dismiss();
					}
				});
		builder.setView(content);
		// The dialog cannot be cancelled by back or an outside touch, so it closes only through
		// its buttons.
		builder.setCancelable(false);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// The button listener is replaced after show(), because getButton returns null before the
		// dialog is shown. Replacing it keeps the dialog open when the input is empty.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strContent = content.getText().toString();
				if (strContent == null || "".equals(strContent)) {
					CustomToast.makeToast(mContext,getResources().getString(R.string.MSG_Q0048));
				}else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(content.getWindowToken(), 0); //强制隐藏键盘
					if (checkNetwork()) { //校验网络
						SportQApi_ComplainSptInfoById mComplainSptInfoById = SportQApi_ComplainSptInfoById.getInstance(mContext);
						mComplainSptInfoById.sportQApi_complainsptinfobyid(sptInfoId,strContent);
						dialog.dismiss();
					} else {
						CustomToast.showLongText(mContext, no_network);
					}
				}
			}
		});
	}
	//滑动监听事件
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every scroll state change, including a return to idle, hides the soft keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_addCmt.getWindowToken(), 0); //强制隐藏键盘
		
		//如果滑到列表底部、没有正在加载并且列表已停止滑动，
        if (lastItem == adapter.getCount() && !isLoadingCmtFlg && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            //加载步骤
            loadingMoreCmtData();
        }
	}
	//加载更多评论数据
	private void loadingMoreCmtData() {
        // The flag is set before the empty-list check. On the early return it stays true, so later
        // scrolls do not start a load until something resets it.
        if (checkNetwork()) {
        	//正在加载设个开关，防止重复请求
            isLoadingCmtFlg = true;
            //判断是否有数据
            if (cmtLevmsgList==null
        			||cmtLevmsgList.size()==0) {
        		loading_more_layout.setVisibility(View.GONE);
        		return;
        	}else {
        		//显示加载进度条
        		loading_more_layout.setVisibility(View.VISIBLE);
        		startLoadingProgressbar(loader_more_icon01, loader_more_icon02);
				//加载评论列表
				loadLikeAndCmtInfo();
            }
        } else {
            CustomToast.showLongText(mContext, no_network);
        }
    }
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This value is compared with adapter.getCount() to detect the list end. With
		// firstVisibleItem 10 and visibleItemCount 8, lastItem is 16, so loading starts when the
		// adapter holds 16 items.
		lastItem = firstVisibleItem + visibleItemCount - 2;
	}
}
