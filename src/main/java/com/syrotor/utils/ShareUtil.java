/*
 * Shares the current user's sport post to Sina Weibo, WeChat Moments and QQ, one target after
 * another, driven by the selection flags held in SportQApplication. sendSptInfoToShare stores the
 * post list and context, picks the image, and starts the first selected target. The Weibo post
 * ends in a message to shareHandler, which goes on to WeChat, and sendToWeChat goes on to QQ; each
 * target clears its own flag once it has sent. getInstance builds the one shared instance and the
 * SDK clients, and must run before the share methods that use wx_api or mQQShare. Each
 * sendSptInfoToShare call overwrites the list, context and image fields, so a chain that is still
 * running reads the newest values.
 */
package com.syrotor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.activitys.weibo.AuthDialogListener;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainPgDateEntity;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.social_analytic_lite.UMPlatformData;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** 
 * @category 分享工具类
 */
public class ShareUtil   {

	/**
	 * Built on the first getInstance call from the application context. mWeibo and mQQShare are
	 * built from its token, so it has to exist before them.
	 */
	private static QQAuth mQQAuth;
	private static Weibo mWeibo;
	private static QQShare mQQShare;
	private static ShareUtil shareUtil;

	/**
	 * Set by each sendSptInfoToShare call and read later by getShareContent, sendToWeChat and
	 * fillParams, after the async steps have run.
	 */
	private ArrayList<MainPgDateEntity> mainSptDataList;
	/**
	 * Static, and assigned only in sendSptInfoToShare, because getInstance's parameter of the same
	 * name hides it. It is cast to Activity for Weibo SSO and for QQ sharing, so an Activity must
	 * be passed when those targets are chosen.
	 */
	private static Context mContext;
	private static Oauth2AccessToken token;
	/** 分享的画面（BaseActivity）显示中的进度对话框，微博授权结束时关闭 */
	private Dialog opeExecuteDialog;

	// 判断内容图是否为空
	private String shareImgUrl;
	/**
	 * Temporary file built from the published image URL. It is uploaded to Weibo only when
	 * shareImgUrl is also non-empty.
	 */
	private File shareImgFile;

	/**
	 * Reads an int "type" from the message Bundle. Types 1 to 3 each show a toast, then run WeChat
	 * if selected, else QQ if selected, else clear the published image path. A Handler built with
	 * no Looper binds to the Looper of the thread that constructs it, so the first getInstance
	 * call must come from a Looper thread, and that thread runs the rest of the chain.
	 */
	protected Handler shareHandler = new Handler() {

		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {

			final int type = msg.getData().getInt("type");
			switch (type) {
			case 1:
				// Sina is finished, so its flag is cleared and a later pass will not post to it
				// again. A failed post says so and still goes on to the next target.
				Toast.makeText(mContext, msg.getData().getBoolean("failed") ? "分享失败" : "分享成功", Toast.LENGTH_SHORT).show();
				// ✖新浪已分享✖
				SportQApplication.sinaShareFlg = false;

				/** 如果微信分享是选择了，就进行微信分享 */
				if (SportQApplication.weChatShareFlg) {
					// sendToWeChat goes on to QQ by itself, so this break keeps QQ from being
					// started twice.
					sendToWeChat();
					break;
				} 

				/** 如果微信分享是没有选择了，判断QQzone是否选择了 */
				if (SportQApplication.qqzoneShareFlg) {
					sendToQQzone();
					break;
				}

				// 清空发布图片地址
				SportQApplication.strPubFirstImgPath = null;

				break;
			case 2:
				// Unlike type 1, this type always reports success and leaves sinaShareFlg as it
				// is.
				Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();

				/** 如果微信分享是选择了，就进行微信分享 */
				if (SportQApplication.weChatShareFlg) {
					sendToWeChat();
					break;
				} 

				/** 如果微信分享是没有选择了，判断QQzone是否选择了 */
				if (SportQApplication.qqzoneShareFlg) {
					sendToQQzone();
					break;
				}

				// 清空发布图片地址
				SportQApplication.strPubFirstImgPath = null;
				break;

			case 3:
				Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();

				/** 如果微信分享是选择了，就进行微信分享 */
				if (SportQApplication.weChatShareFlg) {
					sendToWeChat();
					break;
				} 

				/** 如果微信分享是没有选择了，判断QQzone是否选择了 */
				if (SportQApplication.qqzoneShareFlg) {
					sendToQQzone();
					break;
				}

				// 清空发布图片地址
				SportQApplication.strPubFirstImgPath = null;

				break;
			}

			super.handleMessage(msg);
		}

	};

	private static IWXAPI wx_api;

	/**
	 * Returns the one shared instance. The dialog reference is refreshed on every call and is null
	 * when the caller is not a BaseActivity. The SDK clients are made only once, with the first
	 * caller's context.
	 */
	public static ShareUtil getInstance(Context mContext) {

		if (shareUtil == null) {
			shareUtil = new ShareUtil();
		}
		// Refreshed on each call so that the SSO callbacks close the dialog of the screen that
		// asked last.
		shareUtil.opeExecuteDialog = mContext instanceof BaseActivity ? ((BaseActivity) mContext).opeExecuteDialog : null;

		if (mQQAuth == null) {
			mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",
					mContext.getApplicationContext());
		}

		if (mWeibo == null) {
			mWeibo = new Weibo(mContext, mQQAuth.getQQToken());
		}

		if (mQQShare==null) {
			mQQShare = new QQShare(mContext, mQQAuth.getQQToken());
		}

		if (wx_api == null) {
			wx_api = WXAPIFactory.createWXAPI(mContext,
					"YOUR_WX_APP_ID", true);
		}

		return shareUtil;
	}

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ShareUtil() {
	}

	/**
	 * 分享
	 * 
	 * @param mainSptDataList
	 *            数据集合
	 * @param context
	 *            上下文
	 */
	public void sendSptInfoToShare(ArrayList<MainPgDateEntity> mainSptDataList,
			Context context, String strPubImgUrl) {

		// 刷新返回数据
		this.mainSptDataList = mainSptDataList;
		// This writes the static field, so the context passed last is the one every later step
		// uses, including steps of an earlier chain that has not finished.
		this.mContext = context;

		// 获得微博授权信息
		token = AccessTokenKeeper.readAccessToken(mContext);
		// Cleared so that an image from an earlier share is not reused when the current user's
		// item has none.
		shareImgUrl = null;

		/** 循环数据集合，找出当前用户发布的数据 */
		for (int i = 0; i < mainSptDataList.size(); i++) {
			/** 取集合中的单条数据保存的useID */
			String strItemUid = mainSptDataList.get(i).getUserId();
			// 判断是否为当前用户发布的数据
			if (strItemUid
					.equals(SportQApplication.getInstance().getUserID())) {

				// 判断内容图是否为空
				ArrayList<ImageEntity> mImageEntity = mainSptDataList.get(i)
						.getUrlEntityList();
				// Only the first image of the first item posted by the current user is used. If
				// none is found, shareImgUrl stays null.
				if (mImageEntity != null && mImageEntity.size() != 0) {
					shareImgUrl = BaseActivity.checkImg(mImageEntity.get(0)
							.getBigImg());
				}

				// Stops at the first match. Each item checked before it needs a non-null user id,
				// because equals is called on it.
				break;

			}
		}

		// 判断内容图是否为空
		shareImgFile = null;
		if (shareImgFile == null) {
			// Built again on every call from the published image URL of this share.
			shareImgFile = getShareImgFile(strPubImgUrl);
		}

		/** 如果新浪微博分享是选择了，就进行新浪分享 */
		if (SportQApplication.sinaShareFlg) {
			// Weibo goes first and the method returns here, so WeChat and QQ are reached only
			// through shareHandler after the post ends. With no flag set, the method does nothing
			// more.
			Toast.makeText(mContext, "正在分享到新浪微博", Toast.LENGTH_SHORT).show();
			/** 新浪授权分享 */
			shareToSina();
			return;
		} 

		/** 如果微信分享是选择了，就进行微信分享 */
		if (SportQApplication.weChatShareFlg) {
			// Returns at once, because sendToWeChat itself goes on to QQ when QQ is selected.
			sendToWeChat();
			return;
		} 

		/** 如果微信分享是没有选择了，判断QQzone是否选择了 */
		if (SportQApplication.qqzoneShareFlg) {
			sendToQQzone();
			return;
		}

	}

	/** 新浪微博分享 */
	private void shareToSina() {
		/** 友盟统计数据 ：分享 */
		APIUtils.shareYM(mContext,String.valueOf(SportQApplication.spt_time)
				+SportQApplication.sina, UMPlatformData.UMeida.SINA);

		// 重新获取授权token，判断授权是否有效
		Oauth2AccessToken mToken = AccessTokenKeeper.readAccessToken(mContext);
		// A stored token is used only when it is non-empty and its expiry, in epoch milliseconds,
		// is still ahead of now. Otherwise the user goes through SSO authorization first.
		if (mToken.getToken() != null && !"".equals(mToken.getToken())
				&& mToken.getExpiresTime() > System.currentTimeMillis()) {

			sendNewWeibo();

		} else {

			// A local Weibo client from a different SDK package than the mWeibo field.
			com.weibo.sdk.android.Weibo mWeibo = com.weibo.sdk.android.Weibo
					.getInstance("YOUR_WEIBO_APP_KEY", "http://www.share.example");
			SsoHandler mSsoHandler = new SsoHandler((Activity) mContext, mWeibo);
			mSsoHandler.authorize(new AuthDialogListener(mContext) {

				@Override
				public void onSuccess() {

					if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
						opeExecuteDialog.dismiss();
					}

					// After a successful authorization, the post is sent straight away.
					sendNewWeibo();

				}

				@Override
				public void onFail() {
					super.onFail();
					// On failure only the dialog is closed. No message reaches shareHandler, so
					// sinaShareFlg stays set and WeChat and QQ are not started.
					if (opeExecuteDialog != null && opeExecuteDialog.isShowing()) {
						opeExecuteDialog.dismiss();
					}

				}
			});

		}
	}

	/**
	 * Hands the Weibo post's end to shareHandler as type 1, marked failed when it did not go out.
	 */
	private void postWeiboResult(boolean failed) {
		// Whatever thread the listener runs on, the result is handled on shareHandler's Looper
		// thread, where the toast and the next share run.
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("type", 1);
		b.putBoolean("failed", failed);
		msg.setData(b);
		shareHandler.sendMessage(msg);
	}

	private void sendNewWeibo() {

		// Reads the stored token again, so a token saved by SSO login is used.
		token = AccessTokenKeeper.readAccessToken(mContext);
		StatusesAPI mStatusesAPI = new StatusesAPI(token);
		RequestListener listener = new RequestListener() {
			@Override
			public void onComplete(String response) {

				// 由handler给出分享结果消息
				postWeiboResult(false);
			}

			@Override
			public void onIOException(IOException e) {

				// An I/O failure is reported as failed, and the chain still goes on.
				postWeiboResult(true);
			}

			@Override
			public void onError(WeiboException e) {

				// An error also posts type 1, marked failed, so the chain goes on to WeChat or
				// QQzone after a failed post as well.
				postWeiboResult(true);
			}
		};

		// Posts text only when the post had no image or no temp file was made; otherwise it
		// uploads the temp file with the same text. The URL only decides whether to upload; the
		// file itself comes from strPubImgUrl.
		if (org.apache.commons.lang.StringUtils.isEmpty(shareImgUrl) || shareImgFile == null) {
			mStatusesAPI.update(getShareContent(), "", "", listener);
		} else {
			mStatusesAPI.upload(getShareContent(),
					shareImgFile.getAbsolutePath(), "", "", listener);
		}

	}

	/**
	 * 分享到微信朋友圈
	 */
	private void sendToWeChat() {

		/** 友盟统计数据 ：分享 */
		APIUtils.shareYM(mContext,String.valueOf(SportQApplication.spt_time)
				+SportQApplication.weichat, UMPlatformData.UMeida.WEIXIN);

		// Registered on each call, before checking that WeChat is installed.
		wx_api.registerApp("YOUR_WX_APP_ID");
		if (wx_api.isWXAppInstalled()) {
			WXTextObject wx_textObject = new WXTextObject();
			wx_textObject.text = "来自乐跑";

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = wx_textObject;

			String strFeeling = null;
			// 运动类型图片，用作分享的默认缩略图
			String strSptTypeImg = null;

			String strSptInfoId = null;
			String strUserId = null;

			/** 循环数据集合，找出当前用户发布的数据 */
			for (int i = 0; i < mainSptDataList.size(); i++) {
				/** 取集合中的单条数据保存的useID */
				String strItemUid = mainSptDataList.get(i).getUserId();
				// 判断是否为当前用户发布的数据
				if (strItemUid.equals(SportQApplication.getInstance()
						.getUserID())) {

					// The first item posted by the current user supplies the title, the sport-type
					// image and the post id. Its post id must be non-null, because trim is called
					// on it.
					strFeeling = mainSptDataList.get(i).getFeeling();
					strSptTypeImg = mainSptDataList.get(i).getSportTypeImg();
					strSptInfoId = mainSptDataList.get(i).getSptInfoId()
							.trim();
					strUserId = mainSptDataList.get(i).getUserId();

					break;

				}
			}

			WXWebpageObject localWXWebpageObject = new WXWebpageObject();
			// This link ends with "/" and encodes the trimmed id. The Weibo and QQ links instead
			// trim after encoding and have no trailing slash.
			String strWebPageUrl = "http://share.example/post/"
					+ EncryptUtil.encryptBASE64(strSptInfoId) + "/";
			localWXWebpageObject.webpageUrl = strWebPageUrl;
			WXMediaMessage localWXMediaMessage = new WXMediaMessage(
					localWXWebpageObject);
			// 标题显示
			if (strFeeling == null || "".equals(strFeeling)) {

				if (strUserId.equals(SportQApplication.getInstance()
						.getUserID())) {
					strFeeling = "我发布了一个运动时刻 ";
				} else {
					strFeeling = "我发现了一个运动时刻 ";
				}
			}

			localWXMediaMessage.title = strFeeling;

			localWXMediaMessage.description = ""; // 暂时不设置

			Bitmap bmp_ThumbNode = null, scaledBitmap = null;
			// A non-empty published image path gives a 124x124 thumbnail. Otherwise the sport-type
			// image from assets "sportqtype/<name>.png" is scaled to 90x90. If either decode
			// returns null, no thumbnail is set.
			if (SportQApplication.strPubFirstImgPath != null
					&& !"".equals(SportQApplication.strPubFirstImgPath)) {
				bmp_ThumbNode = ImageUtils
						.getImage(SportQApplication.strPubFirstImgPath);

				// 图片缩放到124*124的大小
				scaledBitmap = bmp_ThumbNode == null ? null : Bitmap.createScaledBitmap(bmp_ThumbNode, 124,
						124, true);

				if (bmp_ThumbNode != null && !bmp_ThumbNode.isRecycled()) {
				}
			} else {
				// 运动类型的图片
				bmp_ThumbNode = ImageUtils.getImageFromAssetsFile("sportqtype/"
						+ strSptTypeImg + ".png", mContext);
				scaledBitmap = bmp_ThumbNode == null ? null : Bitmap.createScaledBitmap(bmp_ThumbNode, 90, 90,
						true);
				if (bmp_ThumbNode != null && !bmp_ThumbNode.isRecycled()) {
				}
			}

			if (scaledBitmap != null) {
				localWXMediaMessage.thumbData = StringUtils.bmpToByteArray(
						scaledBitmap, true);
			}

			if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = localWXMediaMessage;
			// The timeline scene posts to Moments rather than to a chat.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			// The flag below is cleared as soon as the request is sent; no reply from WeChat is
			// awaited here.
			wx_api.sendReq(req);

			// ✖微信已分享✖
			SportQApplication.weChatShareFlg = false;

			/** 如果QQzone分享是选择了，就进行QQzone分享 */
			if (SportQApplication.qqzoneShareFlg) {
				sendToQQzone();
				return;
			}

			// 清空发布图片地址
			SportQApplication.strPubFirstImgPath = null;

		} else {

			// When WeChat is not installed, only a toast is shown. The WeChat flag stays set and
			// QQ is not started.
			Toast.makeText(mContext, " 发送失败，未安装微信", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A null or empty URL gives null, which makes sendNewWeibo post text only.
	 */
	private File getShareImgFile(String strPubImgUrl) {
		File sendFile = null;

		if (strPubImgUrl != null && !"".equals(strPubImgUrl)) {
			sendFile = CropUtil.makeTempFile(strPubImgUrl);
		}

		return sendFile;
	}

	/**
	 * 新浪微博分享文本内容
	 */
	private String getShareContent() {

		// The list must not be empty, because item 0 is taken before the search.
		StringBuilder strCon = new StringBuilder();
		// Text and link come from the first item posted by the current user, else the first item.
		MainPgDateEntity mDetailEntity = mainSptDataList.get(0);
		for (MainPgDateEntity entity : mainSptDataList) {
			if (entity.getUserId().equals(SportQApplication.getInstance().getUserID())) {
				mDetailEntity = entity;
				break;
			}
		}
		// The link is the base64 of the post id, trimmed after encoding.
		String strURL = "http://share.example/post/"
				+ EncryptUtil.encryptBASE64(mDetailEntity.getSptInfoId())
						.trim();
		String strFromSportHint = "（分享自@乐跑 - 全国领先的运动社区）";

		String strFeeling = mDetailEntity.getFeeling();

		if (strFeeling != null && !"".equals(strFeeling)) {

			// A non-empty feeling is used as written, followed by a space. Otherwise a fixed
			// phrase is used, chosen by who posted the item.
			strCon.append(mDetailEntity.getFeeling() + " ");

		} else {

			String itemUserId = mDetailEntity.getUserId();

			if (itemUserId.equals(SportQApplication.getInstance().getUserID())) {
				strCon.append("我发布了一个运动时刻 ");
			} else {
				strCon.append("我发现了一个运动时刻 ");
			}
		}

		// Budget for the text part = 136 minus the link and the 20-character tag. For a
		// 40-character link, 136-40-20 = 76. Longer text is cut to 76 and "... " is added, giving
		// 76+4+40+20 = 140 characters in all.
		int iFontLength = 136;

		// 内容过长时截断
		if (strCon.toString().length() > iFontLength - strURL.length()
				- strFromSportHint.length()) {
			strCon.setLength(
					iFontLength - strURL.length() - strFromSportHint.length());
			strCon.append("... ");
		}

		// The link and tag are appended after any cut, so they always stay whole.
		strCon.append(strURL);
		strCon.append(strFromSportHint);

		return strCon.toString();
	}

	private void sendToQQzone() {
		/** 友盟统计数据 ：分享 */
		APIUtils.shareYM(mContext,String.valueOf(SportQApplication.spt_time)
				+SportQApplication.qq_zone, UMPlatformData.UMeida.QZONE);

		// Each call starts the QQ share on a new thread. Only onComplete clears qqzoneShareFlg, so
		// after an error or a cancel the flag stays set for a later pass.
		new Thread(new Runnable() {

			@Override
			public void run() {
				mQQShare.shareToQQ((Activity) mContext, fillParams(),
						new IUiListener() {

							@Override
							public void onError(UiError e) {

							}

							@Override
							public void onComplete(Object response) {
								// ✖QQzone已分享✖
								SportQApplication.qqzoneShareFlg = false;
								Toast.makeText(mContext, "分享成功",
										Toast.LENGTH_LONG).show();
							}

							@Override
							public void onCancel() {

							}
						});
			}
		}).start();
	}

	/**
	 * Builds the QQ share Bundle from the first item by the current user. That item's first big
	 * image becomes imageUrl, which stays null when it has no images. The summary is the feeling
	 * or a fixed phrase, followed by the link and the tag.
	 */
	private Bundle fillParams() {

		StringBuilder strCon = new StringBuilder();

		String strFeeling = null;
		String strSptInfoId = null;
		String strShareImgUrl = null;

		for (int i = 0; i < mainSptDataList.size(); i++) {
			String strItemUid = mainSptDataList.get(i).getUserId();
			if (strItemUid.equals(SportQApplication.getInstance().getUserID())) {

				if (mainSptDataList.get(i).getUrlEntityList() != null
						&& mainSptDataList.get(i).getUrlEntityList().size() != 0) {

					ImageEntity iEntity = mainSptDataList.get(i)
							.getUrlEntityList().get(0);
					strShareImgUrl = BaseActivity.checkImg(iEntity.getBigImg());

				}

				strFeeling = mainSptDataList.get(i).getFeeling();
				strSptInfoId = mainSptDataList.get(i).getSptInfoId().trim();

				break;
			}
		}

		// Unlike the Weibo text, an empty feeling here always gets the first fixed phrase, whoever
		// posted the item.
		if (strFeeling != null && !"".equals(strFeeling)) {
			strCon.append(strFeeling + " ");
		} else {
			strCon.append("我发布了一个运动时刻 ");
		}
		String strWebPage = "http://share.example/post/"
				+ EncryptUtil.encryptBASE64(strSptInfoId).trim();
		strCon.append(strWebPage);
		strCon.append("（@乐跑 －重新发现运动的乐趣）");

		int iQQMax = 140;

		// 内容过长时截断
		if (strCon.toString().length() > iQQMax) {
			// The cap covers text, link and tag together. For example, 150 characters are cut to
			// 136 and "...." is added, giving 140.
			strCon.setLength(iQQMax - 4);
			strCon.append("....");
		}

		final Bundle params = new Bundle();

		params.putInt("req_type", 1);
		params.putString("title", "乐跑分享");
		params.putString("summary", strCon.toString());
		// targetUrl carries the full link even when the summary cut has dropped the tag or part of
		// the link.
		params.putString("targetUrl", strWebPage);
		params.putString("imageUrl", strShareImgUrl);
		params.putString("appName", "乐跑");
		params.putInt("cflag", 1);
		return params;
	}
}
