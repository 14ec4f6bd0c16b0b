/*
 * Shares content to WeChat, QQ and Sina Weibo. getInstance lazily creates a singleton plus static
 * SDK handles (the WeChat API, the QQ auth and share objects, and a stored Weibo token), and
 * replaces the static context on every call. The instance share methods all use that context, so
 * getInstance must be called with the current Activity before sharing. The WeChat methods recreate
 * and register the API on each call, stop with a toast if WeChat is missing, build a message with
 * a thumbnail and pick the scene from shareFlg. QQ sharing builds a parameter Bundle and sends it
 * on a background thread, while the static Weibo method uses its own context argument and saves
 * any new token it receives.
 */
package com.syrotor.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

/**
 * AllShareCommonUtil 第三方分享的整合类
 */
public class AllShareCommonUtil {
	// 微信 app id
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Single instance returned by getInstance; it holds no per-instance state, so every caller
	 * shares the static fields below.
	 */
	private static AllShareCommonUtil allShareCommonUtil;
	// 微信
	private static IWXAPI wx_api;
	// qq
	private static QQAuth mQQAuth;
	/**
	 * Built once from the QQ token of the first mQQAuth; later getInstance calls keep it.
	 */
	private static QQShare mQQShare;
	// sina
	private static Oauth2AccessToken token = null;
	// context
	private static Context mContext;

	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return AllShareCommonUtil
	 */
	public static AllShareCommonUtil getInstance(Context context) {
		// Each static handle is created only while null, so the context from the first call builds
		// them and later calls reuse them.
		if (allShareCommonUtil == null) {
			allShareCommonUtil = new AllShareCommonUtil();
		}
		if (wx_api == null) {
			wx_api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		}
		if (mQQAuth == null) {
			mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		}
		if (mQQShare == null) {
			mQQShare = new QQShare(context, mQQAuth.getQQToken());
		}
		if (token == null) {
			token = AccessTokenKeeper.readAccessToken(context);
		}
		// Unlike the handles above, the context is replaced on every call, so share methods use
		// the latest caller's context.
		mContext = context;
		return allShareCommonUtil;
	}

	/**
	 * 微信分享
	 */
	public void shareToWeiChat(boolean shareFlg, String title, String info, String url, File shareImgFile,
			String imgurl, Bitmap iconBitmap) {

		// 初始化本地的wx_api缓存
		wx_api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);

		// 将该app注册到微信
		wx_api.registerApp(APP_ID);

		// 判断是否安装微信
		if (wx_api.isWXAppInstalled() == false) {
			Toast.makeText(mContext, "未安装微信", Toast.LENGTH_LONG).show();
			return;
		}
		WXWebpageObject localWXWebpageObject = new WXWebpageObject();
		WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
		localWXWebpageObject.webpageUrl = url;
		Bitmap myBitmap = iconBitmap;

		// Thumbnail source order: when imgurl is non-empty, the cached image for imgurl replaces
		// iconBitmap; if the result is still null, the local image lookup is tried with its
		// exceptions ignored; and the launcher icon is the final fallback. For example, an empty
		// imgurl with a non-null iconBitmap keeps iconBitmap.
		if (!StringUtils.isNull(imgurl)) {
			myBitmap = BitmapCache.getInstance().getSingletonImage(imgurl, 1, null);
		}

		if (myBitmap == null) {
			myBitmap = null;
			try {
				myBitmap = BitmapCache.getInstance().getLocalImage(imgurl);
			} catch (Exception e) {
			}
		}

		if (myBitmap == null) {
			myBitmap = ImageUtils.readBitMapBase(mContext, R.drawable.ic_launchera);
		}

		// Always scaled to 100×100 whatever the aspect ratio; the byte-array form goes into
		// thumbData.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(myBitmap, 100, 100, true);
		if (thumbBmp != null) {
			localWXMediaMessage.thumbData = StringUtils.bmpToByteArray(thumbBmp, true);
		}
		if (!StringUtils.isNull(title)) {
			// Keeps only the first 80 characters; a 120-character title becomes its first 80.
			if (title.length() > 80) {
				title = title.substring(0, 80);
			}
		}
		// For the moments scene (shareFlg true), the message title shows info instead of title;
		// the description is info in both cases.
		if (shareFlg) {
			localWXMediaMessage.title = info;
		} else {
			localWXMediaMessage.title = title;
		}
		localWXMediaMessage.description = info;
		localWXMediaMessage.setThumbImage(thumbBmp);
		try {
			// 获得通信请求信息
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds, as a string, tags the request.
			req.transaction = (System.currentTimeMillis() + "");
			req.message = localWXMediaMessage;
			// 1: 朋友圈, 0: 好友会话
			if (shareFlg) {
				req.scene = 1;
			} else {
				req.scene = 0;
			}
			// 发送通信信息给微信本地服务端
			wx_api.sendReq(req);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 微信分享图片
	 */
	public void shareToWeiChatPriture(boolean shareFlg, String title, String info, String url, File shareImgFile,
			String imgurl, Bitmap iconBitmap) {
		// 初始化本地的wx_api缓存
		wx_api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);

		// 将该app注册到微信
		wx_api.registerApp(APP_ID);

		// 判断是否安装微信
		if (wx_api.isWXAppInstalled() == false) {
			Toast.makeText(mContext, "未安装微信", Toast.LENGTH_LONG).show();
			return;
		}
		WXMediaMessage msg = new WXMediaMessage();
		WXImageObject imgObj = new WXImageObject();
		msg.mediaObject = imgObj;
		// Both copies keep the aspect ratio using integer arithmetic. A 400×300 bitmap gives a
		// 100×75 thumbnail and a 300×225 copy, and only the larger copy's bytes are sent as the
		// image data. iconBitmap must be non-null with a non-zero width.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(iconBitmap, 100, iconBitmap.getHeight() * 100
				/ iconBitmap.getWidth(), true);
		Bitmap thumbBmp2 = Bitmap.createScaledBitmap(iconBitmap, 300, iconBitmap.getHeight() * 300
				/ iconBitmap.getWidth(), true);
		imgObj.imageData = StringUtils.bmpToByteArray(thumbBmp2, true);

		if (title != null) {
			if (title.length() > 80) {
				title.substring(0, 80);
			}
		}
		msg.setThumbImage(thumbBmp);
		try {
			// 获得通信请求信息
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = (System.currentTimeMillis() + "");
			req.message = msg;
			// 1: 朋友圈, 0: 好友会话
			if (shareFlg) {
				req.scene = 1;
			} else {
				req.scene = 0;
			}
			// 发送通信信息给微信本地服务端
			wx_api.sendReq(req);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * qq分享
	 */
	public void shareToQQFriend(final boolean shareFlg, final String title, final String info, final String url,
			final File shareImgFile, final String imgurl, final Bitmap IconBitmap, final int type) {
		// The share call runs on a new thread, and every listener callback is empty, so the
		// outcome is never reported. mContext must be an Activity, or the cast throws
		// ClassCastException.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mQQShare.shareToQQ((Activity) mContext, fillParams(shareFlg, title, info, url, shareImgFile, imgurl,
						IconBitmap, type), new IUiListener() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onComplete(Object response) {
					}

					@Override
					public void onError(UiError e) {
					}
				});

			}
		}).start();
	}

	/**
	 * 填充分享参数
	 */
	@SuppressLint("NewApi")
	private Bundle fillParams(boolean shareFlg, String title, String info, String url, File shareImgFile, String imgurl,
			Bitmap IconBitmap, int type) {
		final Bundle params = new Bundle();
		// The caller's type goes into "req_type"; the title, summary and target URL are copied
		// unchanged.
		params.putInt("req_type", type);
		params.putString("title", title);
		params.putString("summary", info);
		params.putString("targetUrl", url);
		// Image precedence: a given bitmap is written to the temp file "iconImage.jpg" and its
		// path is sent. Otherwise a non-empty imgurl is sent as imageLocalUrl when a local copy
		// loads, or as imageUrl when it does not. If neither is given, the launcher icon goes
		// through the same temp file.
		if (IconBitmap != null) {
			File file = CropUtil.makeTempFile(IconBitmap, "iconImage.jpg");
			if (file != null) {
				params.putString("imageLocalUrl", file.getAbsolutePath());
			}
		} else if (!StringUtils.isNull(imgurl)) {

			Bitmap myBitmap = null;
			try {
				// Any exception during the lookup leaves myBitmap null, so the URL is sent as a
				// remote imageUrl.
				String filePath = BitmapCache.checkImageUrl(imgurl);
				myBitmap = BitmapCache.getInstance().getLocalImage(filePath);

			} catch (Exception e) {
			}

			if (myBitmap != null) {
				params.putString("imageLocalUrl", imgurl);
			} else {
				params.putString("imageUrl", imgurl);
			}
		} else {
			IconBitmap = ImageUtils.readBitMapBase(mContext, R.drawable.ic_launchera);
			File file = CropUtil.makeTempFile(IconBitmap, "iconImage.jpg");
			if (file != null) {
				params.putString("imageLocalUrl", file.getAbsolutePath());
			}
		}
		params.putString("appName", "去动");
		// cflag is 1 when shareFlg is true and 0 otherwise.
		if (shareFlg) {
			params.putInt("cflag", 1);
		} else {
			params.putInt("cflag", 0);
		}

		return params;
	}

	/**
	 * 最新方式分享的新浪微博
	 * 
	 * @param context
	 * @param title
	 * @param info
	 * @param imgurl
	 */
	public static void NewSinaShare(final Context context, String title, String info, String imgurl) {
		// Static and driven by the context argument rather than mContext, so it works without
		// getInstance; the app is registered before sending.
		IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = getTextObj(info);// 获取文字实体
		// The image object is attached only when imgurl is non-empty; the text object is always
		// attached.
		if (!StringUtils.isNull(imgurl)) {
			weiboMessage.imageObject = getImageObj(context, title, info, imgurl);// 获取图片实体
		}
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.app.example",
				"email,direct_messages_read,direct_messages_write," + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog," + "invitation_write");

		// An empty token string is passed when no stored access token exists.
		Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context);
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		mWeiboShareAPI.sendRequest((Activity) context, request, authInfo, token, new WeiboAuthListener() {
			@Override
			public void onWeiboException(WeiboException exception) {
				// Every Weibo exception shows the same short toast.
				ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该新浪微博帐号已被绑定");
			}

			@Override
			public void onComplete(Bundle bundle) {
				try {
					// 从 Bundle 中解析 Token
					Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
					AccessTokenKeeper.writeAccessToken(context, newToken);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * 微博分享图片实体
	 */
	private static ImageObject getImageObj(Context context, String title, String info, String imgUrl) {
		ImageObject imageObject = new ImageObject();
		Bitmap shareBitmap = null;
		if (!StringUtils.isNull(imgUrl)) {
			shareBitmap = BitmapCache.getInstance().getLocalImage(imgUrl);
		}
		// When the local image is missing, the launcher icon is shared instead.
		if (shareBitmap == null) {
			shareBitmap = ImageUtils.readBitMapBase(context, R.drawable.ic_launchera);
		}
		imageObject.setImageObject(shareBitmap);
		return imageObject;
	}

	/**
	 * 微博分享文字实体
	 */
	private static TextObject getTextObj(String info) {
		TextObject textObject = new TextObject();
		// Text is cut to 180 characters; info must not be null, or length() throws
		// NullPointerException.
		textObject.text = info.length() > 180 ? info.substring(0, 180) : info;
		return textObject;
	}
}
