/*
 * Builds one long image from a cervical-spine fitness test report and shares it to QQ, Sina Weibo
 * or WeChat. Each share path passes the caller's report bitmap through inviteSinaWeibo, which
 * draws it on a 750x1334 dip canvas. The canvas also gets a header background chosen by sex, the
 * user's avatar, name and ID, a badge, an app icon and a QR-code image. The result is written to a
 * temp file named share_cervix.jpg. The instance, its context and the Weibo token are static and
 * shared, so getInstance must run first, and the share paths cast that context to Activity.
 */
package com.syrotor.activitys.cervix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.activitys.weibo.AuthDialogListener;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.api.SportQShareStatisticsAPI;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.social_analytic_lite.UMPlatformData;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.IOException;

/** 
* 类说明: 分享颈椎体测报告
*/
public class ShareCervixReport extends LinearLayout {

	/**
	 * Created once by getInstance; later calls return this same view whatever context they pass.
	 */
	private static ShareCervixReport shareCervixReport;
	/**
	 * Set only when the instance is first created; used for toasts, dip-to-pixel conversion and
	 * Activity casts.
	 */
	private static Context mContext;
	private QQShare mQQShare = null;
	/**
	 * Loaded in getInstance while still null, and re-read on every sharesina call and after
	 * authorization succeeds.
	 */
	private static Oauth2AccessToken token;
	/**
	 * Holds the most recent composed image file written by the Weibo or WeChat path.
	 */
	private File shareImgFile;
	private IWXAPI wx_api;

	public ShareCervixReport(Context context) {
		super(context);
	}

	/**
	 * The first call creates the view and records its context. The token is loaded on any call
	 * where it is still null, so a later call can fill it if the first read returned null.
	 */
	public static ShareCervixReport getInstance(Context context) {
		if (shareCervixReport == null) {
			synchronized (SportQSportFriendsAPI.class) {
				shareCervixReport = new ShareCervixReport(context);
				mContext = context;
			}
		}
		if(token==null){
			token = AccessTokenKeeper.readAccessToken(context);
		}
		return shareCervixReport;
	}

	/**
	 * 
	 * qq空间分享
	 */
	public void shareqq(Bitmap finalBitmap, Boolean shareType,QQShare mQQShare,QQAuth mQQAuth) {
		// Stored in the field because doShareToQQ's background thread reads mQQShare, not this
		// parameter.
		this.mQQShare = mQQShare;
		try {
			// The click flag stays raised during the share; the finally block always schedules its
			// reset through resetClickFlgValue(300), even when composing or sharing throws.
			CheckClickUtil.getInstance().clickFLg = true;
			final Bundle params1 = new Bundle();
			// Request type 5 is sent with a local file path (imageLocalUrl) instead of a link, so
			// only the composed image is shared.
			params1.putInt("req_type", 5);
			params1.putString("imageLocalUrl",
					CropUtil.makeTempFile(inviteSinaWeibo(finalBitmap),
							"share_cervix.jpg").getAbsolutePath());
			params1.putString("appName", "去动");
			// shareType false gives cflag 1, and true gives cflag 0.
			if (!shareType) {
				params1.putInt("cflag", 1);
			} else {
				params1.putInt("cflag", 0);
			}
			doShareToQQ(params1);
		} catch (Exception e) {
			SportQApplication.reortError(e, "InviteQQView");
		} finally {
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		}
	}

	/**
	 * 分享新浪微博
	 */
	public void sharesina(Bitmap finalBitmap,String userName,String score,SsoHandler mSsoHandler)
	{
			// The statistic is recorded before the token check, so it is counted even when
			// authorization later fails.
			SportQShareStatisticsAPI.shareYM(mContext, SportQApplication.invite_friend+SportQApplication.sina, UMPlatformData.UMeida.SINA);
			token = AccessTokenKeeper.readAccessToken(mContext);
			// The token counts as unusable when its string is null or empty, or when its expiry
			// time is at or before now. An expiry exactly equal to the current millisecond also
			// triggers authorization.
			if (token.getToken() == null || "".equals(token.getToken())||(token.getExpiresTime()<=System.currentTimeMillis()))
			{
				final Weibo mWeibo = Weibo.getInstance(
						"YOUR_WEIBO_APP_KEY",
						"http://www.fitness-share.example");
				// Reassigning the parameter only changes this call's local reference. mContext
				// must be an Activity, or the cast throws ClassCastException.
				mSsoHandler = new SsoHandler((Activity) mContext, mWeibo);
				mSsoHandler.authorize(new AuthDialogListener(mContext) {

					@Override
					public void onSuccess() {
						DialogUtil.getInstance().closeDialog();
						// The token is re-read from storage so that sendImageNewWeibo, which
						// builds StatusesAPI from the static field, uses what authorization left
						// behind.
						token = AccessTokenKeeper.readAccessToken(mContext);
						ToastConstantUtil.makeToast(mContext, "正在分享到新浪微博");
						sendImageNewWeibo(userName,score,finalBitmap);
					}

					@Override
					public void onFail() {
						super.onFail();
						ToastConstantUtil.showShortText(
								SportQApplication.mContext, "绑定失败，该新浪微博帐号已被绑定");
						DialogUtil.getInstance().closeDialog();
					}
				});
				
			} else {
					
				ToastConstantUtil.makeToast(mContext, "正在分享到新浪微博");
				sendImageNewWeibo(userName,score,finalBitmap);
			}
	}
	
	/**
	 * 长图分享
	 */
	public void sendImageNewWeibo(String userName,String score,Bitmap finalBitmap) {
		String shareHint = "";
		// Composes the long image and writes it to share_cervix.jpg before the upload reads its
		// absolute path.
		shareImgFile = CropUtil.makeTempFile(inviteSinaWeibo(finalBitmap),"share_cervix.jpg");
		// For example, user "A" with score "85" gives "A的体测综合得分为85分，快来测测你的体能分数吧。", followed by the
		// link and the attribution suffix.
		shareHint =userName+"的体测综合得分为"+score+"分，快来测测你的体能分数吧。";
		shareHint = shareHint+"http://www.fitness-share.example/splan/"+"/ (分享自@去动 - 你的全能运动伙伴)";
		final String finalhint = shareHint;
		// Uses the static token, so sharesina must have refreshed it for an expired session to
		// upload.
		StatusesAPI statusesAPI = new StatusesAPI(token);
		statusesAPI.upload(finalhint, shareImgFile.getAbsolutePath(), "", "",
				new RequestListener() {
					@Override
					public void onIOException(IOException arg0) {
					}

					@Override
					public void onError(WeiboException e) {
						// Both onError and onComplete send type 1, so the handler shows the same
						// success toast either way. Posting through shareHandler moves the toast
						// onto the handler's looper thread.
						Message msg = new Message();
						Bundle b = new Bundle();// 存放数据
						b.putInt("type", 1);
						msg.setData(b);
						shareHandler.sendMessage(msg);
					}

					@Override
					public void onComplete(String arg0) {
						Message msg = new Message();
						Bundle b = new Bundle();// 存放数据
						b.putInt("type", 1);
						msg.setData(b);
						shareHandler.sendMessage(msg);
					}
				});
	}
	
	/**
	 * 微信分享
	 */
	public void shareToWeiChat(boolean shareFlg,Bitmap finalBitmap) {
		// The WeChat API object is created and registered again on every call and kept in wx_api.
		wx_api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
		wx_api.registerApp("YOUR_WECHAT_APP_ID");

		// When WeChat is missing, only a toast is shown and no image file is written.
		if (!wx_api.isWXAppInstalled()) {
			Toast.makeText(mContext, "未安装微信", Toast.LENGTH_LONG).show();
		} else {
			shareImgFile = CropUtil.makeTempFile(inviteSinaWeibo(finalBitmap),"share_cervix.jpg");
			WXImageObject wx_imgObject = new WXImageObject();
			wx_imgObject.imagePath = shareImgFile.getAbsolutePath();
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = wx_imgObject;
			try {
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds, as a string, tags this request.
				req.transaction = System.currentTimeMillis() + "";
				req.message = msg;
				// shareFlg true posts to the timeline scene; false sends to a chat session.
				if (shareFlg) {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				} else {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}
				wx_api.sendReq(req);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	
		/**
		 * 长图分享
		 */
		public Bitmap inviteSinaWeibo(Bitmap finalBitmap) {
			// Remains null if any step below throws or runs out of memory, and that null is what
			// callers receive.
			Bitmap newBitmap = null;
			Paint SportQText = new Paint();
			try {
				// 顶部背景
				Bitmap imageBg = null;
				String sex= SportQApplication.getInstance().getUserInfoEntiy().getSex();
				// Sex "1" selects the _nv background; any other value, including null, selects
				// _nan. Either one is scaled to 750x940 dip.
				if("1".equals(sex)){
					imageBg = BitmapFactory.decodeResource(getResources(),R.drawable.cervix_report_topbg_nv);
				}else{
					imageBg = BitmapFactory.decodeResource(getResources(),R.drawable.cervix_report_topbg_nan);
				}
				imageBg = ImageUtils.createBitmapBySize(imageBg, dip2px(750),dip2px(940));
				
				Bitmap userPhotoBit = BitmapCache.getInstance().getSingletonImage(SportQAPIConnectUtil.BASE_IMG_URL
						+ SportQApplication.getInstance().getUserInfoEntiy().getImageurl(),2,null);
				// The avatar comes from the cache by base URL plus image path. If it is absent,
				// every sex branch falls back to the same rounded default icon, and both paths
				// scale to 100x100 dip.
				if (userPhotoBit != null) {
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,
							dip2px(100), dip2px(100));
				} else {
					final String sexString = SportQApplication.getInstance().getUserInfoEntiy()
							.getSex();
					if ("0".equals(sexString)) {
						userPhotoBit = ImageUtils
								.getRoundedCornerBitmap(ImageUtils
										.drawableToBitmap(getResources()
												.getDrawable(
														R.drawable.user_default_icon)));
					} else if ("1".equals(sexString)) {
						userPhotoBit = ImageUtils
								.getRoundedCornerBitmap(ImageUtils
										.drawableToBitmap(getResources()
												.getDrawable(
														R.drawable.user_default_icon)));
					} else {
						userPhotoBit = ImageUtils
								.getRoundedCornerBitmap(ImageUtils
										.drawableToBitmap(getResources()
												.getDrawable(
														R.drawable.user_default_icon)));
					}
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,
							dip2px(100), dip2px(100));
				}
				SportQText.setTextSize(dip2px(30));
				SportQText.setColor(Color.LTGRAY);
				SportQText.setFlags(Paint.ANTI_ALIAS_FLAG);
				
				// Height mixes dip-derived pixels with raw status-bar pixels. At density 2 with a
				// 50 px status bar, the height is 1428 − 100 = 1328 px and the width is 1500 px.
				finalBitmap =ImageUtils.createBitmapBySize(finalBitmap, dip2px(750),dip2px(714)-OtherToolsUtil.getStatusBarHeight(mContext)*2);
				Bitmap SportIcon = BitmapFactory.decodeResource(getResources(),R.drawable.share_cervix_sportq);
				SportIcon = ImageUtils.createBitmapBySize(SportIcon, dip2px(174),dip2px(174));
				Bitmap zbarIcon = BitmapFactory.decodeResource(getResources(),R.drawable.share_cervix_zbar);
				zbarIcon = ImageUtils.createBitmapBySize(zbarIcon, dip2px(170),dip2px(170));
				
				// 创建分享长图画布
				newBitmap = Bitmap.createBitmap(dip2px(750), dip2px(1334),Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(newBitmap);
				canvas.drawColor(Color.WHITE);
				// 位图过滤
				PaintFlagsDrawFilter mSetfil = new PaintFlagsDrawFilter(0,Paint.FILTER_BITMAP_FLAG);
				canvas.setDrawFilter(mSetfil);
				
				Paint p = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
				// 设置字体颜色
				p.setColor(Color.WHITE);
				p.setTextSize(dip2px(24));
				// 抗锯齿
				p.setAntiAlias(true);
				p.setTextAlign(Paint.Align.LEFT);
				Paint.FontMetrics fontMetrics = p.getFontMetrics();
				// Full line height from top to bottom; it places the ID baseline below the 104 dip
				// mark.
				float fontHeight = fontMetrics.bottom - fontMetrics.top;
				
				// 画顶部背景
				canvas.drawBitmap(imageBg, 0,0, null);
				// 用户头像
				if (userPhotoBit != null) {
					// Avatar at x 174, y 50 dip, left of the name column at x 326. The report
					// itself is drawn at y 226 dip, over the lower part of the 940 dip header.
					canvas.drawBitmap(userPhotoBit,dip2px(150+24), dip2px(50), null);
				}
				// 打印用户名
				canvas.drawText("用户名: "+SmileyParser.getInstance(mContext).addSmileySpans01(SportQApplication.getInstance().getUserInfoEntiy().getUserName(),true), dip2px(326), dip2px(50+40),p);

				
				// The ID baseline is 104 dip plus one line height, so it sits under the name drawn
				// at baseline 90 dip.
				canvas.drawText("去动ID: "+SportQApplication.getInstance().getUserID(),dip2px(326),(dip2px(104)+fontHeight)/1,p);
				
				//画中间体测图
				canvas.drawBitmap(finalBitmap, 0,dip2px(226),null);
				//画二维码下边图片
				canvas.drawBitmap(SportIcon,dip2px(174), dip2px(1024),null);
				// The QR image sits at x 174+158+78 = 410 dip, 2 dip below the icon's top edge at
				// 1024 dip.
				canvas.drawBitmap(zbarIcon,dip2px(174+158+78), dip2px(1024+2),null);
				
				// Caption baseline is 1024+162+70 = 1256 dip, drawn in light grey at 30 dip with
				// anti-aliasing.
				canvas.drawText("扫   描   二   维  码   下   载   去   动",dip2px(174-2), dip2px(1024+162+70),SportQText);
				SportQText.setFlags(Paint.ANTI_ALIAS_FLAG);
				
				// The badge flag is read from the length field. If that text contains "atFlag",
				// the part after the six-letter marker is kept, so "170atFlag2" becomes "2".
				String atFlag=SportQApplication.getInstance().getUserInfoEntiy().getLength();
				if (atFlag!=null&&!"".equals(atFlag)&&atFlag.contains("atFlag")) {
					atFlag=atFlag.substring(atFlag.indexOf("atFlag")+6, atFlag.length());				
				}
				// "1" draws the renzheng badge, "2" draws the master badge, and any other value
				// draws none. Both badges are 32 dip at x 250, y 116 dip.
				if (atFlag!=null&&"1".equals(atFlag)) {//个人
					Bitmap imgIconImg = BitmapFactory.decodeResource(getResources(),R.drawable.renzheng_img_small);
					imgIconImg = ImageUtils.createBitmapBySize(imgIconImg,dip2px(32),
							dip2px(32));
					canvas.drawBitmap(imgIconImg,dip2px(326-76), dip2px(50+66),null);
				}else if (atFlag!=null&&"2".equals(atFlag)) { //加V
					Bitmap imgIconImg = BitmapFactory.decodeResource(getResources(),R.drawable.master);
					imgIconImg = ImageUtils.createBitmapBySize(imgIconImg,
							dip2px(32),
							dip2px(32));
					canvas.drawBitmap(imgIconImg,dip2px(326-76), dip2px(50+66),null);
				}
			} catch (Exception e) {
				// Both failure kinds are reported the same way and leave newBitmap null.
				SportQApplication.reortError(e, "InviteFriendsActivity",
						"shareSinaWeibo");
				newBitmap = null;
			}  catch (OutOfMemoryError e) 
			{
				SportQApplication.reortError(e, "InviteFriendsActivity", "shareSinaWeibo");
				newBitmap = null;
			}
			return newBitmap;
		}
		
		private void doShareToQQ(final Bundle params) {
			// The statistic is recorded before the SDK call. The share then runs on a new thread,
			// and mContext must be an Activity for the cast.
			SportQShareStatisticsAPI.shareYM(mContext, SportQApplication.invite_friend+SportQApplication.qq, UMPlatformData.UMeida.QZONE);
			final Activity activity = (Activity) mContext;
			new Thread(new Runnable() {

				@Override
				public void run() {
	
					// Uses the QQShare stored by shareqq.
					mQQShare.shareToQQ(activity, params, new IUiListener() {

						@Override
						public void onCancel() {
						}

						@Override
						public void onComplete(Object arg0) {
							// onError uses runOnUiThread before its toast, while onComplete toasts
							// directly.
							Toast.makeText(mContext, "分享成功",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onError(final UiError arg0) {
							((Activity) mContext)
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(
													mContext,
													arg0.errorMessage
															.toString(),
													Toast.LENGTH_LONG).show();
										}
									});
						}
					});
				}
			}).start();
		}

		
		@SuppressLint("HandlerLeak")
		protected Handler shareHandler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					// Only type 1 shows a toast. A message without the key reads as 0 and is
					// ignored.
					switch (msg.getData().getInt("type")) {
						case 1:
							ToastConstantUtil.makeToast(mContext, "分享成功");
						break;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.handleMessage(msg);
			}
		};
		
		/**
		 * Every layout coordinate and size goes through this conversion with the stored context,
		 * so the image scales with screen density.
		 */
		private int dip2px(int dipValue) {
			return OtherToolsUtil.dip2px(mContext, dipValue);
		}
}
