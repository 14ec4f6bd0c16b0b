/*
 * Builds invitation shares for the signed-in user: a WeChat webpage message with a thumbnail, a QQ
 * share bundle sent from a worker thread, and profile-card bitmaps for Weibo drawn on a Canvas.
 * inviteweixin and inviteqq share one tap guard, CheckClickUtil's clickFLg: a call made while it
 * is set returns at once, and each call schedules its reset in a finally block. All methods read
 * the static mContext set by getInstance, so getInstance must run with the host Activity first.
 * shareSinaWeibo saves a 680x680 card to a temp file. inviteSinaWeibo draws a 300x300 card onto a
 * tall 320x1000 background.
 */
package com.syrotor.activitys.search_friend;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.api.SportQShareStatisticsAPI;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.StringUtils;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.social_analytic_lite.UMPlatformData;

import java.io.File;

/**
 * Lazy singleton: the Context and user id are captured by the getInstance call that builds the
 * instance and kept in static fields until a call passes a different Context.
 */
public class InviteFriendsClass extends LinearLayout{

	/**
	 * Shared instance; replaced whenever getInstance is handed a context other than the stored
	 * one.
	 */
	private static InviteFriendsClass inviteFriendsClass;
	/**
	 * Used for toasts, the WeChat API and statistics, and cast to Activity in doShareToQQ and to
	 * BaseActivity in inviteSinaWeibo and onKeyDown.
	 */
	private static Context mContext;
	private static String userId;
	/**
	 * Created and registered again on every WeChat share, not once per instance.
	 */
	private IWXAPI wx_api;
	/**
	 * Set by inviteqq before doShareToQQ starts the thread that reads it.
	 */
	private QQShare mQQShare = null;

	public InviteFriendsClass(Context context) {
		super(context);
	}

	/**
	 * A call with a different context builds a new instance, so mContext is always the latest
	 * caller's context. doShareToQQ needs it to be an Activity and onKeyDown
	 * needs a BaseActivity.
	 */
	public static InviteFriendsClass getInstance(Context context) {
		// The null and context checks decide creation; the lock is taken only while an instance is
		// being built.
		if (inviteFriendsClass == null || mContext != context) {
			// The instance, context and user id are assigned together inside this block.
			synchronized (SportQSportFriendsAPI.class) {
				inviteFriendsClass = new InviteFriendsClass(context);
				mContext = context;
				userId = SportQApplication.getInstance().getUserID();
			}
		}
		return inviteFriendsClass;
	}

	/**
	 * 分享到 微信
	 */
	public void inviteweixin(String imagePath) {
		// 分享统计
		 SportQShareStatisticsAPI.shareYM(mContext, SportQApplication.invite_friend + SportQApplication.weichat,UMPlatformData.UMeida.WEIXIN);
		// The statistics call above runs before the tap guard, so a tap dropped by the guard is
		// still counted.
		inviteWeiXin(false, imagePath);
	}

	/**
	 * 微信分享
	 */
	private void inviteWeiXin(boolean flg, String imagePath) {
		try {
			// A share already in progress makes this call return here; the finally block still
			// runs, so the reset is scheduled again.
			if (CheckClickUtil.getInstance().clickFLg) {
				return;
			}
			CheckClickUtil.getInstance().clickFLg = true;
			// The app id is registered before isWXAppInstalled and sendReq use the API.
			wx_api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
			wx_api.registerApp("YOUR_WECHAT_APP_ID");
			// Without WeChat installed only a "WeChat not installed" toast is shown and no request
			// is sent.
			if (wx_api.isWXAppInstalled()) {
				MoveWays.getInstance(mContext).In();
				WXTextObject wx_textObject = new WXTextObject();
				wx_textObject.text = "来自去动";
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = wx_textObject;
				WXWebpageObject localWXWebpageObject = new WXWebpageObject();
				// The link is the share prefix plus the Base64 form of the current user id,
				// trimmed of surrounding whitespace, plus a trailing slash; inviteqq builds the
				// same link.
				String strWebPageUrl = "http://www.share-host.example/share/"
						+ EncryptUtil.encryptBASE64(SportQApplication.getInstance().getUserID()).trim()
						+ "/";
				// The webpage object is what gets sent: localWXMediaMessage wraps it and becomes
				// req.message below.
				localWXWebpageObject.webpageUrl = strWebPageUrl;
				WXMediaMessage localWXMediaMessage = new WXMediaMessage(
						localWXWebpageObject);
				localWXMediaMessage.title = "加入「去动」";
				localWXMediaMessage.description = "一起玩转最具人气的运动社区吧！";
				
				Bitmap myBitmap=null;
				// If the image can't be loaded, the message is sent without thumbData.
				myBitmap = ImageUtils.getImage(imagePath);
				if (myBitmap != null) {
					// The thumbnail is scaled to a fixed 124x124 with filtering, whatever the
					// source's aspect ratio.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(myBitmap, 124,
							124, true);
					if (myBitmap != null && !myBitmap.isRecycled()) {
					}
					if (thumbBmp != null) {
						localWXMediaMessage.thumbData = StringUtils
								.bmpToByteArray(thumbBmp, true);
					}
					if (thumbBmp != null && !thumbBmp.isRecycled()) {
					}
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds gives each request its own transaction string.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = localWXMediaMessage;
				req.scene = 0;
				wx_api.sendReq(req);
			} else {
				Toast.makeText(mContext, " 未安装微信", Toast.LENGTH_LONG).show();
			}

		} catch (Exception ex) {
			SportQApplication.reortError(ex, "InviteWeiXinView", "inviteWeiXin");
			ex.printStackTrace();
		} catch (OutOfMemoryError e) {
			SportQApplication.reortError(e, "InviteWeiXinView", "inviteWeiXin");
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early return and any failure, so the guard doesn't
			// stay set.
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		}
	}

	/**
	 * QQ分享 直接分享应用
	 */

	public void inviteqq(String imagePath,QQShare weshareQQ, QQAuth qqAuth) {
		// Stored before the guard check, so even a call the guard drops replaces the field.
		mQQShare = weshareQQ;
		try {
			if (CheckClickUtil.getInstance().clickFLg) {
				return;
			}
			CheckClickUtil.getInstance().clickFLg=true;
				// Bundle for a default-type QQ share: the title and summary match the WeChat text,
				// the target link uses the same Base64 user-id form, and imagePath is passed
				// unchanged as the image URL.
				Bundle params = new Bundle();
				params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
						QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
				params.putString(QQShare.SHARE_TO_QQ_TITLE, "加入「去动」");
				params.putString(QQShare.SHARE_TO_QQ_SUMMARY,
						"一起玩转最具人气的运动社区吧！");
				params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,
						"http://www.share-host.example/share/"
								+ EncryptUtil.encryptBASE64(SportQApplication.getInstance().getUserID()).trim()
								+ "/");
				params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
						imagePath);
				params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "去动");
				params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
				// doShareToQQ returns once its thread starts, so the finally below schedules the
				// guard reset while the share may still be running. A context that is not an
				// Activity fails the cast there, and that failure is caught and reported here.
				doShareToQQ(params);
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "InviteQQView");
		} finally {
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		}
	}

	/**
	 * Records the QQ share statistic, then calls shareToQQ on a new thread with the Activity
	 * captured from mContext; results come back through the listener.
	 */
	private void doShareToQQ(final Bundle params) {
		// 分享统计
		 SportQShareStatisticsAPI.shareYM(mContext, SportQApplication.invite_friend + SportQApplication.qq,UMPlatformData.UMeida.QZONE);
		final Activity activity = (Activity) mContext;
		new Thread(new Runnable() {
			@Override
			public void run() {
				mQQShare.shareToQQ(activity, params, new IUiListener() {
					@Override
					public void onError(final UiError arg0) {
						((Activity) mContext)
								.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(mContext,
												arg0.errorMessage.toString(),
												Toast.LENGTH_LONG).show();
									}
								});
					}

					@Override
					public void onComplete(Object arg0) {
						Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT)
								.show();
					}

					// A cancelled share gives no feedback.
					@Override
					public void onCancel() {
					}
				});
			}
		}).start();
	}

	/**
	 * 分享到新浪微博
	 */
	public File shareSinaWeibo() {
		// Stays null if anything below throws, and the catch blocks set it to null as well;
		// makeTempFile is then called with null.
		Bitmap first_bitmap = null;
		try {
			// 把两个位图覆盖合成为一个位图，以左上角为基点
			Bitmap imageBg = null;
			// Only a non-empty background URL ending in ".jpg" is fetched through the cache; any
			// other value, or a cache miss, falls back to the default drawable. Every path scales
			// the result to 640x640.
			String bgImage = SportQApplication.getInstance().getUserInfoEntiy()
					.getBgurl();

			if (bgImage != null && !"".equals(bgImage)) {
				if (bgImage.endsWith(".jpg")) {
					imageBg = BitmapCache.getInstance().getSingletonImage(
							BaseActivity.checkImg(bgImage), 1, null);
					if (imageBg == null) {
						imageBg = BitmapFactoryInstrumentation.decodeResource(
								getResources(),
								R.drawable.user_register_default_bg);
						imageBg = ImageUtils.createBitmapBySize(imageBg, 640,
								640);
					} else {
						imageBg = ImageUtils
								.createBitmapBySize(imageBg, 640, 640);
					}
				} else {
					imageBg = BitmapFactoryInstrumentation.decodeResource(
							getResources(),
							R.drawable.user_register_default_bg);
					imageBg = ImageUtils.createBitmapBySize(imageBg, 640, 640);
				}

			} else {
				imageBg = BitmapFactoryInstrumentation.decodeResource(
						getResources(), R.drawable.user_register_default_bg);
				imageBg = ImageUtils.createBitmapBySize(imageBg, 640, 640);
			}

			Bitmap userPhotoBit = BitmapCache.getInstance().getSingletonImage(
					SportQAPIConnectUtil.BASE_IMG_URL
							+ SportQApplication.getInstance().getUserInfoEntiy()
									.getImageurl(), 2, null);

			// A loaded avatar is scaled to 229x229. When none is found, all three sex branches
			// ("0", "1" and anything else) build the same rounded default icon at 229x229.
			if (userPhotoBit != null) {
				userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit, 229,
						229);
			} else {
				// 用户头像的替代的图片
				String sexString = SportQApplication.getInstance()
						.getUserInfoEntiy().getSex();
				if ("0".equals(sexString)) {
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils
							.drawableToBitmap(getResources().getDrawable(
									R.drawable.user_default_icon)));
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,
							229, 229);
				} else if ("1".equals(sexString)) {
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils
							.drawableToBitmap(getResources().getDrawable(
									R.drawable.user_default_icon)));
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,
							229, 229);
				} else {
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils
							.drawableToBitmap(getResources().getDrawable(
									R.drawable.user_default_icon)));
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,
							229, 229);
				}
			}
			// 创建合成用的新位图
			first_bitmap = Bitmap.createBitmap(680, 680,
					Bitmap.Config.ARGB_8888);

			// The card is 680 wide, so text drawn at first_width / 2 is centred at x = 340. The
			// 640 background at (20,20) leaves a 20-pixel white border: 20 + 640 + 20 = 680.
			int first_width = first_bitmap.getWidth();

			// 加入头像背景
			Bitmap userPhotoBitBg = BitmapFactoryInstrumentation.decodeResource(
					this.getResources(), R.drawable.personal_homepage_img);
			userPhotoBitBg = ImageUtils
					.createBitmapBySize(userPhotoBitBg, 250, 250);

			// 创建画布
			Canvas canvas_first_bitmap = new Canvas(first_bitmap);
			// 画背景
			canvas_first_bitmap.drawColor(Color.WHITE);

			// 创建字体
			Typeface mFont5 = Typeface.create("宋体", Typeface.NORMAL);
			// The paint is white, so on the white canvas the name and id show only where the
			// background image lies under them.
			Paint p3 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			p3.setColor(Color.WHITE);
			// 选择我们的字库
			p3.setTypeface(mFont5);
			// 设置字的大小
			p3.setTextSize(30);
			p3.setAntiAlias(true);
			p3.setTextAlign(Paint.Align.CENTER);

			String hname = SportQApplication.getInstance().getUserInfoEntiy()
					.getUserName();
			// Names over 15 characters are cut to 15 plus "...", so a 20-character name becomes 18
			// characters. A null name throws here, and the catch makes the method save a null
			// bitmap.
			if (hname.length() > 15) {
				hname = hname.substring(0, 15) + "...";
			}

			Paint.FontMetrics fontMetrics3 = p3.getFontMetrics();

			// Baselines: the name goes at H - (H - fontHeight) / 2.5 - bottom, the id at H - (H -
			// fontHeight) / 3 - bottom. With H = 680 and a 40-pixel font height, these are 424 -
			// bottom and about 466.7 - bottom, so the id sits about 43 pixels below the name.
			float fontHeight3 = fontMetrics3.bottom - fontMetrics3.top;
			float textBaseY_name1 = first_bitmap.getHeight()
					- (first_bitmap.getHeight() - fontHeight3) / 2.5f
					- fontMetrics3.bottom;
			float textBaseY1_id2 = first_bitmap.getHeight()
					- (first_bitmap.getHeight() - fontHeight3) / 3f
					- fontMetrics3.bottom;
			// 先画上背景图,设置偏移位置
			canvas_first_bitmap.drawBitmap(imageBg, 20, 20, null);

			// 执行绘制名字
			canvas_first_bitmap.drawText(hname, first_width / 2,
					textBaseY_name1, p3);
			// Draw order sets the layering: background, then the text, then the avatar frame,
			// logo, avatar and badge, each later bitmap covering what lies under it.
			canvas_first_bitmap.drawText("去动ID:"
					+ SportQApplication.getInstance().getUserID(), first_width / 2,
					textBaseY1_id2, p3);

			// 执行绘制头像灰色背景
			canvas_first_bitmap.drawBitmap(userPhotoBitBg, 216, 110, null);

			Bitmap togetherImg = BitmapFactoryInstrumentation.decodeResource(
					this.getResources(), R.drawable.site_icon_sportq);
			togetherImg = ImageUtils.createBitmapBySize(togetherImg, 350, 80);
			// The 350-wide logo at x = 166 is centred: 166 + 175 = 341.
			canvas_first_bitmap.drawBitmap(togetherImg, 166, 530, null);
			// 执行绘制头像
			if (userPhotoBit != null) {
				// The 229 avatar at (226,120) sits 10 pixels inside the 250 frame drawn at
				// (216,110).
				canvas_first_bitmap.drawBitmap(userPhotoBit, 226, 120, null);
			}

			// 画头像上的标识
			String atFlag = SportQApplication.getInstance().getUserInfoEntiy()
					.getLength();
			// If the value contains "atFlag", only the text after it is kept (6 is the length of
			// "atFlag"): "xatFlag1" becomes "1". Only "1" draws a badge here.
			if (atFlag != null && !"".equals(atFlag) && atFlag.contains("atFlag")) {
				atFlag = atFlag.substring(atFlag.indexOf("atFlag") + 6,atFlag.length());
			}
			if (atFlag != null && "1".equals(atFlag)) {

				Bitmap imgIconImg = BitmapFactoryInstrumentation.decodeResource(
						this.getResources(), R.drawable.renzheng_img_tall);
				imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, 81, 80);
				canvas_first_bitmap.drawBitmap(imgIconImg, 420, 260, null);

			}
		} catch (Exception ex) {
			// Reported errors leave first_bitmap null for the save below.
			SportQApplication.reortError(ex, "InviteQQView", "shareSinaWeibo");
			first_bitmap = null;
		} catch (OutOfMemoryError e) {
			SportQApplication.reortError(e, "InviteQQView", "shareSinaWeibo");
			first_bitmap = null;
		}
		// 存本地
		return CropUtil.makeTempFile(first_bitmap, "weiboimg.jpg");
	}

	/**
	 * 分享 新浪 带logo
	 */
	public Bitmap inviteSinaWeibo(File file) {
		// The returned bitmap: null unless the background drawable was read and copied.
		Bitmap bg_pic = null;
		try {
			// 把两个位图覆盖合成为一个位图，以左上角为基点
			Bitmap imageBg = null;
			String bgImage = SportQApplication.getInstance().getUserInfoEntiy()
					.getBgurl();

			// Same background choice as shareSinaWeibo, scaled to 280x280 and drawn at (10,10) on
			// a 300x300 card.
			if (bgImage != null && !"".equals(bgImage)) {
				if (bgImage.endsWith(".jpg")) {
					imageBg = BitmapCache.getInstance().getSingletonImage(
							BaseActivity.checkImg(bgImage), 1, null);
					if (imageBg == null) {
						imageBg = BitmapFactoryInstrumentation.decodeResource(
								getResources(),
								R.drawable.user_register_default_bg);
						imageBg = ImageUtils.createBitmapBySize(imageBg, 280,
								280);
					} else {
						imageBg = ImageUtils
								.createBitmapBySize(imageBg, 280, 280);
					}
				} else {
					imageBg = BitmapFactoryInstrumentation.decodeResource(
							getResources(),
							R.drawable.user_register_default_bg);
					imageBg = ImageUtils.createBitmapBySize(imageBg, 280, 280);
				}

			} else {
				imageBg = BitmapFactoryInstrumentation.decodeResource(
						getResources(), R.drawable.user_register_default_bg);
				imageBg = ImageUtils.createBitmapBySize(imageBg, 280, 280);
			}

			Bitmap userPhotoBit = BitmapCache.getInstance().getSingletonImage(
					SportQAPIConnectUtil.BASE_IMG_URL
							+ SportQApplication.getInstance().getUserInfoEntiy()
									.getImageurl(), 2, null);

			// The avatar and its default replacement are sized to 86x86. The frame is 94x94, and
			// the avatar is drawn 4 pixels inside it, at (112,59) against the frame's (108,55).
			if (userPhotoBit != null) {
				userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit, 86,
						86);
			} else {
				// 用户头像的替代的图片
				String sexString = SportQApplication.getInstance()
						.getUserInfoEntiy().getSex();
				if ("0".equals(sexString)) {
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils
							.drawableToBitmap(getResources().getDrawable(
									R.drawable.user_default_icon)));
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,
							86, 86);
				} else if ("1".equals(sexString)) {
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils
							.drawableToBitmap(getResources().getDrawable(
									R.drawable.user_default_icon)));
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,
							86, 86);
				} else {
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils
							.drawableToBitmap(getResources().getDrawable(
									R.drawable.user_default_icon)));
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,
							86, 86);
				}
			}

			// 创建合成用的新位图
			Bitmap first_bitmap = Bitmap.createBitmap(300, 300,
					Bitmap.Config.ARGB_8888);

			int first_width = first_bitmap.getWidth();

			// 加入头像背景
			Bitmap userPhotoBitBg = BitmapFactoryInstrumentation.decodeResource(
					this.getResources(), R.drawable.personal_homepage_img);
			userPhotoBitBg = ImageUtils
					.createBitmapBySize(userPhotoBitBg, 94, 94);

			// 创建画布
			Canvas canvas_first_bitmap = new Canvas(first_bitmap);
			// 画背景
			canvas_first_bitmap.drawColor(Color.WHITE);

			// 创建字体
			Typeface mFont5 = Typeface.create("宋体", Typeface.NORMAL);
			Paint p3 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			p3.setColor(Color.WHITE);
			// 选择我们的字库
			p3.setTypeface(mFont5);
			// 设置字的大小
			p3.setTextSize(16);
			p3.setAntiAlias(true);
			p3.setTextAlign(Paint.Align.CENTER);

			String hname = SportQApplication.getInstance().getUserInfoEntiy()
					.getUserName();
			if (hname.length() > 15) {
				hname = hname.substring(0, 15) + "...";
			}

			Paint.FontMetrics fontMetrics3 = p3.getFontMetrics();

			float fontHeight3 = fontMetrics3.bottom - fontMetrics3.top;
			// Same baseline formula with H = 300 and divisors 2.5 and 3.1. With a 20-pixel font
			// height, the name sits at 188 - bottom and the id at about 209.7 - bottom.
			float textBaseY_name1 = first_bitmap.getHeight()
					- (first_bitmap.getHeight() - fontHeight3) / 2.5f
					- fontMetrics3.bottom;
			float textBaseY1_id2 = first_bitmap.getHeight()
					- (first_bitmap.getHeight() - fontHeight3) / 3.1f
					- fontMetrics3.bottom;
			// 先画上背景图,设置偏移位置
			canvas_first_bitmap.drawBitmap(imageBg, 10, 10, null);

			// 执行绘制名字
			canvas_first_bitmap.drawText(hname, first_width / 2,
					textBaseY_name1, p3);
			canvas_first_bitmap.drawText("去动ID:"
					+ SportQApplication.getInstance().getUserID(), first_width / 2,
					textBaseY1_id2, p3);

			// 执行绘制头像灰色背景
			canvas_first_bitmap.drawBitmap(userPhotoBitBg, 108, 55, null);

			Bitmap togetherImg = BitmapFactoryInstrumentation.decodeResource(
					this.getResources(), R.drawable.site_icon_sportq);
			togetherImg = ImageUtils.createBitmapBySize(togetherImg, 169, 41);
			// The 169-wide logo at x = 65 is centred on the 300 card: 65 + 84.5 = 149.5.
			canvas_first_bitmap.drawBitmap(togetherImg, 65, 225, null);
			// 执行绘制头像
			if (userPhotoBit != null) {
				canvas_first_bitmap.drawBitmap(userPhotoBit, 112, 59, null);
			}

			// 画头像上的标识
			String atFlag = SportQApplication.getInstance().getUserInfoEntiy()
					.getLength();
			if (atFlag != null && !"".equals(atFlag) && atFlag.contains("atFlag")) {
				atFlag = atFlag.substring(atFlag.indexOf("atFlag") + 6,atFlag.length());
			}
			// The 25x25 badge at (185,115) uses one drawable when the flag is "1" and another when
			// it is "2"; any other value draws no badge.
			if (atFlag != null && "1".equals(atFlag)) {

				Bitmap imgIconImg = BitmapFactoryInstrumentation.decodeResource(
						this.getResources(), R.drawable.renzheng_img_small);
				imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, 25, 25);
				canvas_first_bitmap.drawBitmap(imgIconImg, 185, 115, null);

			} else if (atFlag != null && "2".equals(atFlag)) {

				Bitmap imgIconImg = BitmapFactoryInstrumentation.decodeResource(
						this.getResources(), R.drawable.master);
				imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, 25, 25);
				canvas_first_bitmap.drawBitmap(imgIconImg, 185, 115, null);

			}
			// The copy is mutable ARGB_8888 because a Canvas can draw only into a mutable bitmap.
			bg_pic = ((BaseActivity) mContext).readBitMapBase(
					R.drawable.long_weibo).copy(Bitmap.Config.ARGB_8888, true);
			if (bg_pic != null) {
				// After scaling to 320 wide, the 300-wide card drawn at x = 10 leaves 10 pixels on
				// each side.
				bg_pic = ImageUtils.createBitmapBySize(bg_pic, 320, 1000);
				Canvas canvas = new Canvas(bg_pic);
				canvas.drawBitmap(first_bitmap, 10, 97.5f, null);

				// 存本地
				CropUtil.makeTempFile2(bg_pic, "long.weiboimg.jpg");
			}
		} catch (Exception ex) {
			// On failure bg_pic keeps whatever value it had already reached, so the caller may get
			// null or an image without the card.
			SportQApplication.reortError(ex, "InviteFriendsActivity", "shareSinaWeibo");
		} catch (OutOfMemoryError e) {
			SportQApplication.reortError(e, "InviteFriendsActivity", "shareSinaWeibo");
		}
		return bg_pic;
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the host activity and then calls MoveWays.Out with the same context.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			((BaseActivity) mContext).finish();
			MoveWays.getInstance(mContext).Out();
			break;
		}
		// False is returned for every key, Back included.
		return false;
	}
}
