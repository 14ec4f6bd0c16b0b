/*
 * Shares the current user's sports post to Sina Weibo, the WeChat timeline and QQ Zone in that
 * order, each only while its flag in SportQApplication is set. getInstance builds the static SDK
 * clients once, then sendSptInfoToShare stores the post list, context and image, logs one record
 * per enabled platform and starts the first enabled platform. When a platform finishes, its code
 * clears its own flag and starts the next enabled one. Weibo's step does this through
 * shareHandler, WeChat's does it directly, and the last step clears strPubFirstImgPath.
 * sendSptInfoToShare must run before any other share method, since they all read mainSptDataList
 * and mContext.
 */
package com.syrotor.share;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.syrotor.api.SportQShareStatisticsAPI;
import com.syrotor.model.entity.ImageEntity;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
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

import org.apache.commons.lang.StringUtils;

public class ShareUtil {
	private static ShareUtil shareUtil;

	private static QQAuth mQQAuth;
	private static Weibo mWeibo;
	private static QQShare mQQShare;

	/**
	 * Set only by sendSptInfoToShare; it is cast to Activity for Weibo SSO and the QQ share, so
	 * the caller must pass an Activity.
	 */
	private static Context mContext;

	/**
	 * Re-read from AccessTokenKeeper before each use, so it never carries a stale value across
	 * shares.
	 */
	private static Oauth2AccessToken token;

	/**
	 * Read by getShareContent, sendToWeChat and fillParams; each of them picks the entry whose uid
	 * is the current user.
	 */
	private ArrayList<MainEntity> mainSptDataList;

	private static IWXAPI wx_api;
	/**
	 * Weibo posts an image only when both shareImgFile and shareImgUrl are set.
	 */
	private File shareImgFile;
	private String shareImgUrl;

	/**
	 * The parameter shadows the static mContext, which is left unchanged here; every client is
	 * created once, so later calls keep the context given on the first call.
	 */
	public static ShareUtil getInstance(Context mContext) {
		if (shareUtil == null) {
			shareUtil = new ShareUtil();
		}
		if (mQQAuth == null) {
			mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",
					mContext.getApplicationContext());
		}
		if (mWeibo == null) {
			// Must come after mQQAuth is created, because both Weibo and QQShare take its QQ
			// token.
			mWeibo = new Weibo(mContext, mQQAuth.getQQToken());
		}
		if (mQQShare == null) {
			mQQShare = new QQShare(mContext, mQQAuth.getQQToken());
		}
		if (wx_api == null) {
			wx_api = WXAPIFactory.createWXAPI(mContext,
					"YOUR_WX_APP_ID", true);
		}

		return shareUtil;
	}

	private ShareUtil() {
	}

	/**
	 * 把运动分享到各个渠道
	 * 
	 * @param mainSptDataList
	 *            list对象
	 * @param context
	 *            上下文
	 * @param strPubImgUrl
	 *            所选分享图片文件路径
	 * @param sptInfoId
	 *            本条运动的ID
	 */
	public void sendSptInfoToShare(ArrayList<MainEntity> mainSptDataList,
			Context context, String strPubImgUrl, String sptInfoId) {
		this.mainSptDataList = mainSptDataList;
		mContext = context;
		token = AccessTokenKeeper.readAccessToken(mContext);

		// Takes the image of the first entry owned by the current user. If no entry matches,
		// shareImgUrl stays null.
		shareImgUrl = null;
		for (int i = 0; i < mainSptDataList.size(); i++) {
			String strItemUid = mainSptDataList.get(i).getsUid();
			// Calls equals on the entry's uid, so every entry in the list needs a non-null uid.
			if (!strItemUid.equals(SportQApplication.getInstance().getUserID())) {
				continue;
			}
			ArrayList<ImageEntity> urlEntityList = mainSptDataList.get(i)
					.getLstImg();

			if ((urlEntityList != null) && urlEntityList.size() != 0) {
				shareImgUrl = BaseActivity.checkImg(urlEntityList.get(0).getBigImg());
			}
			// Stops at the first entry of the current user even when it has no image, so later
			// entries of that user are never checked.
			break;
		}

		// Built again for every share from the picked image path.
		shareImgFile = null;
		if (shareImgFile == null) {
			shareImgFile = getShareImgFile(strPubImgUrl);
		}

		// Logs one record for each enabled platform, each with its own channel code, whichever
		// platform happens to be started first.
		if (SportQApplication.sinaShareFlg) {
			InformationCollectionUtils.readyStrToCollent("p.c.share", "2",
					sptInfoId, "0", "3");
		}
		if (SportQApplication.qqzoneShareFlg) {
			InformationCollectionUtils.readyStrToCollent("p.c.share", "2",
					sptInfoId, "4", "3");
		}
		if (SportQApplication.weChatShareFlg) {
			InformationCollectionUtils.readyStrToCollent("p.c.share", "2",
					sptInfoId, "2", "3");
		}

		// Only one platform starts here; the others run in turn as each one finishes.
		if (SportQApplication.sinaShareFlg) {
			Toast.makeText(mContext, "正在分享到新浪微博", Toast.LENGTH_SHORT).show();
			shareToSina();
		} else if (SportQApplication.weChatShareFlg) {
			sendToWeChat();
		} else if (SportQApplication.qqzoneShareFlg) {
			sendToQQzone();
		}
	}

	/**
	 * 检查授权：有则发到新浪，无则弹出授权框
	 */
	private void shareToSina() {
		// The share statistic is recorded before authorization, so it is counted even when login
		// fails.
		SportQShareStatisticsAPI.shareYM(mContext,
				String.valueOf(SportQApplication.spt_time) + SportQApplication.sina,
				UMPlatformData.UMeida.SINA);

		// Needs a non-empty token that has not expired. sendNewWeibo reads the stored token again,
		// so a token saved by SSO login is used.
		Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(mContext);
		if (token.getToken() != null && !"".equals(token.getToken())
				&& token.getExpiresTime() > System.currentTimeMillis()) { // 有token
																			// 直接发
			sendNewWeibo();
		} else { // 无token 则弹出授权界面
			// This local Weibo from the Sina SDK shadows the static Tencent Weibo field.
			com.weibo.sdk.android.Weibo mWeibo = com.weibo.sdk.android.Weibo
					.getInstance("YOUR_WEIBO_APP_KEY",
							"http://www.share-app.example");
			SsoHandler mSsoHandler = new SsoHandler((Activity) mContext,
					mWeibo);
			// After a successful login the post goes out; after a failed one the dialog only
			// closes, so the chain stops and the remaining flags stay set.
			mSsoHandler.authorize(new AuthDialogListener(mContext) {
				@Override
				public void onSuccess() {
					DialogUtil.getInstance().closeDialog();
					sendNewWeibo();
				}

				@Override
				public void onFail() {
					super.onFail();
					DialogUtil.getInstance().closeDialog();
				}
			});
		}
	}

	/**
	 * 分享时的handler
	 */
	@SuppressLint("HandlerLeak")
	protected Handler shareHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Reads the type from the message's Bundle; postWeiboResult sends type 1, and cases 2
			// and 3 share the same chaining logic but leave every flag unchanged.
			switch (msg.getData().getInt("type")) {
			case 1:
				// A failed post says so and still goes on to the next platform.
				Toast.makeText(mContext, msg.getData().getBoolean("failed") ? "分享失败" : "分享成功", Toast.LENGTH_SHORT).show();
				// The flag is cleared before chaining, so a later call to sendSptInfoToShare does
				// not post to Weibo again.
				SportQApplication.sinaShareFlg = false;
				if (SportQApplication.weChatShareFlg) {
					sendToWeChat();
				} else if (SportQApplication.qqzoneShareFlg) {
					sendToQQzone();
				} else {
					// When no platform is left, the picked image path read by sendToWeChat for its
					// thumbnail is cleared.
					SportQApplication.strPubFirstImgPath = null;
				}
				break;
			case 2:
				Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
				if (SportQApplication.weChatShareFlg) {
					sendToWeChat();
				} else if (SportQApplication.qqzoneShareFlg) {
					sendToQQzone();
				} else {
					SportQApplication.strPubFirstImgPath = null;
				}
				break;
			case 3:
				Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
				if (SportQApplication.weChatShareFlg) {
					sendToWeChat();
				} else if (SportQApplication.qqzoneShareFlg) {
					sendToQQzone();
				} else {
					SportQApplication.strPubFirstImgPath = null;
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 发布一条新微博
	 */
	/**
	 * Hands the Weibo post's end to shareHandler as type 1, marked failed when it did not go out.
	 */
	private void postWeiboResult(boolean failed) {
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("type", 1);
		b.putBoolean("failed", failed);
		msg.setData(b);
		shareHandler.sendMessage(msg);
	}

	/**
	 * Reads the token again, so a token that SSO login has just saved is picked up.
	 */
	private void sendNewWeibo() {
		token = AccessTokenKeeper.readAccessToken(mContext);
		StatusesAPI api = new StatusesAPI(token);
		RequestListener listener = new RequestListener() {
			@Override
			public void onComplete(String response) {
				postWeiboResult(false);
			}

			// Errors post the same type 1 as success, marked failed, so a failed post still moves
			// on to the next platform.
			@Override
			public void onError(WeiboException e) {
				postWeiboResult(true);
			}

			// An I/O failure posts type 1 too, marked failed, so the next platform still starts.
			@Override
			public void onIOException(IOException e) {
				postWeiboResult(true);
			}
		};

		// The choice between a text-only and an image post depends on shareImgUrl from the list,
		// while the uploaded file comes from strPubImgUrl. Without that file the post is text only.
		if (StringUtils.isEmpty(shareImgUrl) || shareImgFile == null) { // 无精致图，发布无图微博
			// Text-only post; the empty strings fill the two remaining parameters that both calls
			// take.
			api.update(getShareContent(), "", "", listener);
		} else { // 有精致图，使用有图发布微博
			api.upload(getShareContent(), shareImgFile.getAbsolutePath(), "",
					"", listener);
		}
	}

	/**
	 * 发送运动信息到微信
	 */
	private void sendToWeChat() {
		SportQShareStatisticsAPI.shareYM(mContext,
				String.valueOf(SportQApplication.spt_time) + SportQApplication.weichat,
				UMPlatformData.UMeida.WEIXIN);
		wx_api.registerApp("YOUR_WX_APP_ID");
		// Without WeChat installed, only a toast is shown: the flag stays set and QQ Zone is not
		// tried.
		if (wx_api.isWXAppInstalled()) {
			WXTextObject wx_textObject = new WXTextObject();
			wx_textObject.text = "来自悦跑";
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = wx_textObject;

			String strFeeling = null;
			String strSptTypeImg = null;
			String strSptInfoId = null;
			String strUserId = null;
			// Takes the feeling, type icon, post id and uid from the first entry of the current
			// user; the id is trimmed before it is encoded.
			for (int i = 0; i < mainSptDataList.size(); i++) {
				String strItemUid = mainSptDataList.get(i).getsUid();
				if (!strItemUid.equals(SportQApplication.getInstance()
						.getUserID())) {
					continue;
				}
				strFeeling = mainSptDataList.get(i).getsFeel();
				strSptTypeImg = mainSptDataList.get(i).getsTpImg();
				strSptInfoId = mainSptDataList.get(i).getsInfId().trim();
				strUserId = mainSptDataList.get(i).getsUid();
				break;
			}

			WXWebpageObject localWXWebpageObject = new WXWebpageObject();
			// The post link is the Base64 of the post id followed by a slash, which differs from
			// the Weibo and QQ links that have no trailing slash.
			String strWebPageUrl = "http://www.share-app.example/post/"
					+ EncryptUtil.encryptBASE64(strSptInfoId) + "/";
			localWXWebpageObject.webpageUrl = strWebPageUrl;
			WXMediaMessage localWXMediaMessage = new WXMediaMessage(
					localWXWebpageObject);

			if (strFeeling == null || "".equals(strFeeling)) {
				if (strUserId
						.equals(SportQApplication.getInstance().getUserID())) {
					strFeeling = "我发布了一个运动时刻 ";
				} else {
					strFeeling = "我发现了一个运动时刻 ";
				}
			}

			localWXMediaMessage.title = strFeeling;
			localWXMediaMessage.description = "";

			Bitmap map = null;

			// With no picked image, the thumbnail is the sport-type icon from assets scaled to
			// 90x90; otherwise it is the picked image scaled to 124x124.
			if (SportQApplication.strPubFirstImgPath == null
					|| "".equals(SportQApplication.strPubFirstImgPath)) { // 所选图片为默认的运动图标
				Bitmap bitmap = ImageUtils.getImageFromAssetsFile("sportqtype/"
						+ strSptTypeImg + ".png", mContext);
				map = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, 90, 90, true);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap = null;
				}
			} else {
				Bitmap myBitmap = ImageUtils.getImage(SportQApplication.strPubFirstImgPath);
				map = myBitmap == null ? null : Bitmap.createScaledBitmap(myBitmap, 124, 124, true);
				if (myBitmap != null && !myBitmap.isRecycled()) {
					myBitmap = null;
				}
			}

			// When neither image can be loaded, the message is sent without a thumbnail.
			if (map != null) {
				localWXMediaMessage.thumbData = com.syrotor.utils.StringUtils
						.bmpToByteArray(map, true);
			}
			if (map != null && !map.isRecycled()) {
				map = null;
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = localWXMediaMessage;
			// Posts to the WeChat timeline rather than to a single chat.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;

			wx_api.sendReq(req);
			// The flag is cleared right after sendReq, without waiting for WeChat's reply, and the
			// chain then moves on.
			SportQApplication.weChatShareFlg = false;
			if (SportQApplication.qqzoneShareFlg) {
				sendToQQzone();
			} else {
				SportQApplication.strPubFirstImgPath = null;
			}
		} else {
			Toast.makeText(mContext, " 发送失败，未安装微信", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取要分享的精致图
	 * 
	 * @param strPubImgUrl
	 *            精致图路径
	 * @return 精致图文件，路径为空时返回null
	 */
	private File getShareImgFile(String strPubImgUrl) {
		// Returns null for a null or empty path; otherwise returns what CropUtil.makeTempFile
		// gives for that path.
		File photoFile = null;
		if (strPubImgUrl != null && (!"".equals(strPubImgUrl))) {
			photoFile = CropUtil.makeTempFile(strPubImgUrl);

		} else {
			photoFile = null;
		}
		return photoFile;
	}

	/**
	 * 分享内容
	 * 
	 * @return 分享信息
	 */
	private String getShareContent() {
		StringBuilder strBuilder = new StringBuilder();
		// Uses the first entry of the current user, like the loops elsewhere, else the first
		// entry. The list must not be empty.
		MainEntity entity = mainSptDataList.get(0);
		for (MainEntity item : mainSptDataList) {
			if (item.getsUid().equals(SportQApplication.getInstance().getUserID())) {
				entity = item;
				break;
			}
		}
		// Trims the Base64 text, since the encoder's output may end in a line break.
		String strURL = "http://www.share-app.example/post/"
				+ EncryptUtil.encryptBASE64(entity.getsInfId()).trim();
		String strFromSportHint = "（分享自@悦跑 - 全国领先的运动社区）";

		String strFeeling = entity.getsFeel();
		// A non-empty feeling is used as it stands, with one space added after it.
		if (strFeeling != null && (!"".equals(strFeeling))) {
			strBuilder.append(entity.getsFeel() + " ");
		} else {
			String itemUserId = entity.getsUid();
			if (itemUserId.equals(SportQApplication.getInstance().getUserID())) {
				strBuilder.append("我发布了一个运动时刻 ");
			} else {
				strBuilder.append("我发现了一个运动时刻 ");
			}
		}

		// Keeps room for "... ", the URL and the fixed hint after the body. For example, with a
		// 40-character URL and the 20-character hint, a body longer than 76 characters is cut to
		// 76 before "... " is added, 140 in all.
		if (strBuilder.toString().length() > (136
				- strURL.length() - strFromSportHint.length())) {
			strBuilder.setLength(136 - strURL.length()
					- strFromSportHint.length());
			strBuilder.append("... ");
		}
		strBuilder.append(strURL);
		strBuilder.append(strFromSportHint);
		return strBuilder.toString();
	}

	/**
	 * 发送运动信息到QQ空间
	 * 
	 */
	private void sendToQQzone() {
		// The statistic is recorded on the calling thread, and the share itself starts on a new
		// thread.
		SportQShareStatisticsAPI.shareYM(mContext,
				String.valueOf(SportQApplication.spt_time) + SportQApplication.qq_zone,
				UMPlatformData.UMeida.QZONE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				mQQShare.shareToQQ((Activity) mContext, fillParams(),
						new IUiListener() {
							@Override
							public void onCancel() {
							}

							@Override
							public void onComplete(Object response) {
								// Only success clears the QQ Zone flag; cancel and error leave it
								// set, and nothing here clears strPubFirstImgPath.
								SportQApplication.qqzoneShareFlg = false;
								Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG)
										.show();
							}

							@Override
							public void onError(UiError e) {
							}
						});
			}
		}).start();
	}

	/**
	 * Builds the QQ share Bundle from the first entry of the current user; if no entry matches,
	 * the id stays null and is still passed to encryptBASE64.
	 */
	private Bundle fillParams() {
		StringBuilder strBuilder = new StringBuilder();

		String strFeeling = null;
		String strSptInfoId = null;
		String strShareImgUrl = null;

		for (int i = 0; i < mainSptDataList.size(); i++) {
			String strItemUid = mainSptDataList.get(i).getsUid();
			if (!strItemUid.equals(SportQApplication.getInstance().getUserID())) {
				continue;
			}

			if (mainSptDataList.get(i).getLstImg() == null
					|| mainSptDataList.get(i).getLstImg().isEmpty()) {
				// Without images the image URL is null, and it is still put into the Bundle.
				strShareImgUrl = null;
			} else {
				strShareImgUrl = BaseActivity.checkImg(mainSptDataList.get(i).getLstImg().get(0).getBigImg());
			}
			strFeeling = mainSptDataList.get(i).getsFeel();
			strSptInfoId = mainSptDataList.get(i).getsInfId().trim();
			break;
		}

		if (strFeeling != null && (!"".equals(strFeeling))) {
			strBuilder.append(strFeeling + " ");
		} else {
			// Unlike the other texts, this fallback is always the "published" wording, whoever
			// owns the entry.
			strBuilder.append("我发布了一个运动时刻 ");
		}

		String strWebPage = "http://www.share-app.example/post/"
				+ EncryptUtil.encryptBASE64(strSptInfoId).trim();
		String strHint = "（@悦跑 －重新发现运动的乐趣）";

		// Only the text is cut, so the URL and hint stay whole. For example, with a 44-character
		// URL and the 16-character hint, a longer text keeps its first 76 characters plus "....",
		// 140 in all.
		if (strBuilder.length() + strWebPage.length() + strHint.length() > 140) {
			strBuilder.setLength(136 - strWebPage.length() - strHint.length());
			strBuilder.append("....");
		}
		strBuilder.append(strWebPage);
		strBuilder.append(strHint);

		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, "悦跑分享");// 标题 参数不可为空
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, strBuilder.toString());// 消息摘要 参数不可为空
		// The target link is the same URL that the summary ends with.
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, strWebPage);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, strShareImgUrl);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "悦跑");
		// 分享时自动打开分享到QZone的对话框
		params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
		return params;
	}
}
