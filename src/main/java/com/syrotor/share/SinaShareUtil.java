/*
 * Posts content to Sina Weibo through the SDK's StatusesAPI. It handles three kinds of share: a
 * feed item (MainEntity), a join invitation, and a step-ranking result. The feed and ranking entry
 * points store the image to send in instance fields and reread the saved OAuth2 token. They post
 * at once if the token is non-empty and unexpired; otherwise they run SSO authorization and post
 * from its success callback. A post is either upload (text plus a local image file) or update
 * (text only). Every success listener sends a type-1 message to shareHandler, which shows the
 * toast. The instance, token and context are static, so getInstance must run first to set the
 * context the other methods use.
 */
package com.syrotor.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.activitys.weibo.AuthDialogListener;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.model.entity.MainEntity;
import com.syrotor.model.entity.UserInfoEntiy;
import com.syrotor.utils.DateUtils;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.IOException;

/**
 * 新浪微博分享
 */
public class SinaShareUtil {

	// 新浪微博分享配置信息token
	private static Oauth2AccessToken token;
	/**
	 * Created lazily by getInstance with no locking; every caller shares this one instance and its
	 * image fields.
	 */
	private static SinaShareUtil sinaShareUtil;
	/**
	 * Replaced on each getInstance call, so toasts and token reads use the most recent caller's
	 * context; shareToSinaActionP casts it to Activity when it has to build its own SsoHandler.
	 */
	private static Context mContext;
	// 分享图片url
	private String shareImgUrl;
	// 分享图片本地地址
	private File shareImgFile;

	// 分享到新浪微博
	@SuppressLint("HandlerLeak")
	protected Handler shareHandler = new Handler() {

		// A Handler built with the no-argument constructor is bound to the Looper of the thread
		// that created the instance, so the success toast is shown on that thread rather than
		// inside the request listener.
		public void handleMessage(android.os.Message msg) {
			try {
				// Bundle.getInt returns 0 for a missing key, which matches no case, so such
				// messages are ignored.
				int type = msg.getData().getInt("type");
				switch (type) {
				case 1:// 分享成功
					ToastConstantUtil.makeToast(mContext, "分享成功");
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * The token is loaded from storage only while the cached one is null, but the share entry
	 * points reread it anyway before deciding whether to authorize.
	 */
	public static SinaShareUtil getInstance(Context context) {
		if (sinaShareUtil == null)
			sinaShareUtil = new SinaShareUtil();
		if (token == null)
			token = AccessTokenKeeper.readAccessToken(context);
		mContext = context;
		return sinaShareUtil;
	}

	// ****************************************动态分享to新浪微博********************************************
	/**
	 * 分享到新浪微博
	 * 
	 * @param mainEntity
	 *            动态实体
	 * @param userName
	 *            用户名
	 * @param shareFile
	 *            分享图片本地地址
	 * @param mSsoHandler
	 *            新浪微博sso认证
	 * @param userId
	 *            用户id
	 */
	public void shareToSinaAction(final MainEntity mainEntity,
			final String userName, File shareFile, SsoHandler mSsoHandler,
			final String userId) {
		// Stored in a field rather than kept as a local because the SSO success callback and
		// sendImageNewWeibo read the field later.
		this.shareImgFile = shareFile;
		try {
			// Only the first image of the list is shared; an empty list shares no image.
			if (mainEntity != null && mainEntity.getLstImg() != null
					&& !mainEntity.getLstImg().isEmpty())
				shareImgUrl = BaseActivity.checkImg(mainEntity
						.getLstImg().get(0).getBigImg());
			else
				shareImgUrl = null;

			// Rereading here, instead of trusting the static cache, picks up any token saved or
			// cleared since getInstance. The expiry is compared with the current time in
			// milliseconds.
			token = AccessTokenKeeper.readAccessToken(mContext);
			if (token.getToken() != null && !"".equals(token.getToken())
					&& token.getExpiresTime() > System.currentTimeMillis()) {
				// 如果配置信息正确，则直接分享
				ToastConstantUtil.makeToast(mContext, "正在分享到新浪微博");
				// Priority: a feed image URL wins. Failing that, a stored local file is uploaded,
				// with the join text only when mainEntity is null. Otherwise the post is text
				// only. The null userName/userId in the URL case are harmless because
				// sendImageNewWeibo reads them only when entity is null.
				if (shareImgUrl != null && !"".equals(shareImgUrl))// 包含图片
					sendImageNewWeibo(shareImgUrl, mainEntity, null, null);
				else {// 不包含图片
					if (shareImgFile != null)
						sendImageNewWeibo(null, mainEntity, userName, userId);
					else
						sendNewWeibo(mainEntity);
				}
			} else {
				// The callback reads shareImgUrl and shareImgFile from the instance fields as they
				// are when it runs, not as they were when authorize was called.
				mSsoHandler.authorize(new AuthDialogListener(mContext) {

					@Override
					public void onSuccess() {
						DialogUtil.getInstance().closeDialog();
						token = AccessTokenKeeper.readAccessToken(mContext);
						ToastConstantUtil.makeToast(mContext, "正在分享到新浪微博");
						// The branch order differs from the direct path. With a non-null entity
						// and no image URL it posts text only, even if shareImgFile is set. With a
						// null entity and no file, shareToSinaAction(userName) ends in the failure
						// toast of sendImageNewWeibo(String).
						if (mainEntity != null) {
							if (shareImgUrl != null && !"".equals(shareImgUrl))
								// 包含图片
								sendImageNewWeibo(shareImgUrl, mainEntity,
										null, null);
							else// 不包含图片
								sendNewWeibo(mainEntity);
						} else {
							if (shareImgFile != null)
								sendImageNewWeibo(null, mainEntity, userName, userId);
							else
								shareToSinaAction(userName);
						}
					}

					@Override
					public void onFail() {
						super.onFail();
						ToastConstantUtil.showShortText(
								SportQApplication.mContext,
								"绑定失败，该新浪微博帐号已被绑定");
						DialogUtil.getInstance().closeDialog();
					}
				});
			}
		} catch (Exception e) {
			// Exceptions in this flow are only reported; unlike shareToSinaActionP, no toast is
			// shown.
			SportQApplication.reortError(e, "NewMainAdapter",
					"分享到新浪微博");
		}
	}

	/**
	 * 发新的微博（包含图片）
	 * 
	 * @param shareImgUrl
	 *            分享图片url
	 * @param entity
	 *            动态实体
	 * @param userName
	 *            用户名
	 * @param userId
	 *            用户id
	 */
	public void sendImageNewWeibo(String shareImgUrl, MainEntity entity,
			String userName, String userId) {
		// A non-null URL always replaces shareImgFile with a file decoded from the cached bitmap;
		// a null URL keeps the file stored by the entry point.
		if (shareImgUrl != null)
			shareImgFile = getShareImgFile(shareImgUrl);
		// Covers both a bitmap that could not be obtained and a null URL with no stored file.
		if (shareImgFile == null) {
			ToastConstantUtil.showShortText(SportQApplication.mContext, "分享失败");
			return;
		}
		StatusesAPI statusesAPI = new StatusesAPI(token);
		String text = "";
		// A null entity selects the invitation text, built from userName and the trimmed Base64
		// form of userId.
		if (entity == null)
			text = userName
					+ "已加入「跑吧」，你也赶快来一起玩转最具人气的运动社区吧！http://www.runbar.example/share/"
					+ EncryptUtil.encryptBASE64(userId).trim() + "（分享自@跑吧 － 你的全能运动伙伴）";
		else
			text = getShareContent(entity);
		// The text and the image at the file's absolute path are sent together; the outcome is
		// reported only through the listener below.
		statusesAPI.upload(text, shareImgFile.getAbsolutePath(), "", "",
				new RequestListener() {

					@Override
					public void onIOException(IOException arg0) {
						ToastConstantUtil.showShortText(
								SportQApplication.mContext, "分享失败");
					}

					@Override
					public void onError(WeiboException arg0) {
						ToastConstantUtil.showShortText(
								SportQApplication.mContext, "分享失败");
					}

					@Override
					public void onComplete(String arg0) {
						// Success goes through shareHandler so handleMessage raises the toast;
						// both failure callbacks toast directly with the application context.
						Message msg = new Message();
						Bundle b = new Bundle();
						b.putInt("type", 1);
						msg.setData(b);
						shareHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 发新的微博
	 * 
	 * @param entity
	 *            动态实体
	 */
	public void sendNewWeibo(MainEntity entity) {
		// Text-only counterpart of sendImageNewWeibo; it needs no image or file check.
		StatusesAPI statusesAPI = new StatusesAPI(token);
		statusesAPI.update(getShareContent(entity), "", "",
				new RequestListener() {

					@Override
					public void onIOException(IOException arg0) {
						ToastConstantUtil.showShortText(
								SportQApplication.mContext, "分享失败");
					}

					@Override
					public void onError(WeiboException arg0) {
						ToastConstantUtil.showShortText(
								SportQApplication.mContext, "分享失败");
					}

					@Override
					public void onComplete(String arg0) {
						Message msg = new Message();
						Bundle b = new Bundle();
						b.putInt("type", 1);
						msg.setData(b);
						shareHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 获取图片分享文件
	 * 
	 * @param shareImgUrl
	 *            图片分享url
	 * @return 图片分享文件
	 */
	private File getShareImgFile(String shareImgUrl) {
		// Returns null when the cache yields no bitmap, and callers treat that null as a failed
		// share.
		File shareImgFile = null;
		Bitmap shareBitMap = BitmapCache.getInstance().getSingletonImage(
				shareImgUrl, 1, null);
		if (shareBitMap != null)
			shareImgFile = CropUtil.makeTempFile(shareBitMap, "weiboimg.jpg");
		return shareImgFile;
	}

	/**
	 * 获取分享的文本内容
	 * 
	 * @param entity
	 *            动态实体
	 * @return 分享的文本内容
	 */
	private String getShareContent(MainEntity entity) {
		String s = null;
		StringBuilder strBuilder = new StringBuilder();
		try {
			// A null info id, or an encoder failure, lands in the catch with the builder still
			// empty, so the method returns an empty string.
			String strURL = "http://www.runbar.example/post/"
					+ EncryptUtil.encryptBASE64(entity.getsInfId()).trim();
			String strFromSportHint = "（分享自@跑吧 －你的全能运动伙伴）";
			String strFeeling = entity.getsFeel();
			// The poster's own words are used when present; otherwise the fixed phrase depends on
			// whether the item's user id equals the logged-in user's. A null getsUid throws and
			// also returns the empty builder.
			if (strFeeling != null && !"".equals(strFeeling)) {
				strBuilder.append(entity.getsFeel() + " ");
			} else {
				String itemUserId = entity.getsUid();

				if (itemUserId.equals(SportQApplication.getInstance()
						.getUserID()))
					strBuilder.append("我发布了一个运动时刻 ");
				else
					strBuilder.append("我发现了一个运动时刻 ");
			}
			// 微博正文限制140字，超出时截断（截断后加两个空格，共140字）
			if (strBuilder.toString().length() > (140 - strURL.length() - strFromSportHint
					.length())) {
				String strContent = strBuilder.toString().substring(
						0,
						(138 - strURL.length() - strFromSportHint.length()));
				strBuilder = new StringBuilder();
				strBuilder.append(strContent);
				strBuilder.append("  ");
			}
			// URL and hint are appended after any truncation, so they are never cut.
			strBuilder.append(strURL);
			strBuilder.append(strFromSportHint);
			s = strBuilder.toString();
		} catch (Exception ex) {
			s = strBuilder.toString();
		}
		return s;
	}

	// ****************************************用户邀请分享to新浪微博********************************************
	public void shareToSinaAction(String strUserName) {
		// Skips the token check that the other entry points make; sendImageNewWeibo(String)
		// rereads the token itself.
		ToastConstantUtil.makeToast(mContext, "正在分享到新浪微博");
		sendImageNewWeibo(strUserName);
	}

	/**
	 * 发包含图片的新微博
	 * 
	 * @param strUserName
	 *            用户昵称
	 */
	private void sendImageNewWeibo(String strUserName) {
		// Needs a file already stored in shareImgFile by an earlier call; this path never fetches
		// an image from a URL.
		if (shareImgFile != null) {
			// 分享内容
			String content = "“"
					+ strUserName
					+ "”已加入「跑吧」，你也赶快来一起玩转最具人气的运动社区吧！http://www.runbar.example/client（分享自@跑吧 - 你的全能运动伙伴）";
			token = AccessTokenKeeper.readAccessToken(mContext);
			StatusesAPI statusesAPI = new StatusesAPI(token);
			statusesAPI.upload(content, shareImgFile.getAbsolutePath(), "",
					"", new RequestListener() {

						@Override
						public void onIOException(IOException arg0) {
							ToastConstantUtil.showShortText(
									SportQApplication.mContext, "分享失败");
						}

						@Override
						public void onError(WeiboException arg0) {
							ToastConstantUtil.showShortText(
									SportQApplication.mContext, "分享失败");
						}

						@Override
						public void onComplete(String arg0) {
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putInt("type", 1);
							msg.setData(b);
							shareHandler.sendMessage(msg);
						}
					});
		} else {
			ToastConstantUtil.makeToast(mContext, "分享失败");
		}
	}

	// ****************************************排行榜分享to新浪微博********************************************
	/**
	 * 分享到新浪微博
	 * 
	 * @param count
	 *            总步数
	 * @param pent
	 *            站队百分比
	 * @param shareFile
	 *            分享图片本地地址
	 * @param flg
	 *            用户选择的站队
	 * @param name
	 *            用户名称
	 * @param step
	 *            目标步数
	 * @param strTime
	 *            查询对象日期
	 * @param mSsoHandler
	 *            sso登录对象
	 */
	public void shareToSinaActionP(final String count, final String pent, File shareFile,
			final String flg, final String name, final String step,
			final String strTime, SsoHandler mSsoHandler) {
		// A stored file takes priority over the profile image, because sendImageNewWeiboP fetches
		// from the URL only when shareImgFile is null.
		this.shareImgFile = shareFile;
		// The image URL comes from the logged-in user's large profile image, not from the
		// arguments.
		final UserInfoEntiy userInfoEntiy = SportQApplication.getInstance()
				.getUserInfoEntiy();
		try {
			final UserInfoEntiy entity = userInfoEntiy;
			if (entity != null && entity.getLargeurl() != null)
				shareImgUrl = BaseActivity.checkImg(entity.getLargeurl());
			else
				shareImgUrl = null;

			token = AccessTokenKeeper.readAccessToken(mContext);
			// Unlike the feed path, a missing image URL always means a text-only post here, even
			// if a file was passed in.
			if (token.getToken() != null && !"".equals(token.getToken())
					&& token.getExpiresTime() > System.currentTimeMillis()) {
				// 如果配置信息正确，则直接分享
				ToastConstantUtil.makeToast(mContext, "正在分享到新浪微博");
				// 包含图片
				if (shareImgUrl != null && !"".equals(shareImgUrl))
					sendImageNewWeiboP(shareImgUrl, entity, count,
							pent, flg, name, step, strTime);
				else
					sendNewWeiboP(entity, count, pent, flg, name, step,
							strTime);
			} else {
				Weibo mWeibo = null;
				// A Weibo instance is built only for the SsoHandler created when the caller passed
				// none. That cast requires mContext to be an Activity; otherwise the exception is
				// caught below and the failure toast is shown.
				mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
						"http://www.runbar.example");
				if (mSsoHandler == null)
					mSsoHandler = new SsoHandler((Activity) mContext, mWeibo);
				mSsoHandler.authorize(new AuthDialogListener(mContext) {

					@Override
					public void onSuccess() {
						DialogUtil.getInstance().closeDialog();
						token = AccessTokenKeeper.readAccessToken(mContext);
						ToastConstantUtil.makeToast(mContext, "正在分享到新浪微博");
						// With a null entity both branches post text only; getShareContentP builds
						// its text without reading the entity.
						if (entity != null)
							if (shareImgUrl != null && !"".equals(shareImgUrl))
								// 包含图片
								sendImageNewWeiboP(shareImgUrl, entity, count,
										pent, flg, name, step, strTime);
							else
								// 不包含图片
								sendNewWeiboP(entity, count, pent, flg, name,
										step, strTime);
						else
							sendNewWeiboP(entity, count, pent, flg, name,
									step, strTime);
					}

					@Override
					public void onFail() {
						super.onFail();
						ToastConstantUtil.showShortText(
								SportQApplication.mContext,
								"绑定失败，该新浪微博帐号已被绑定");
						DialogUtil.getInstance().closeDialog();
					}
				});
			}
		} catch (Exception ex) {
			// Unlike shareToSinaAction, a failure here is also shown to the user before it is
			// reported.
			ToastConstantUtil.showShortText(SportQApplication.mContext,
					"新浪微博分享失败");
			SportQApplication.reortError(ex, "NewMainAdapter",
					"分享到新浪微博");
		}
	}

	/**
	 * 发新的微博（包含图片）
	 * 
	 * @param shareImgUrl
	 *            分享图片url
	 * @param userInfoEntiy
	 *            用户信息实体
	 */
	public void sendImageNewWeiboP(String shareImgUrl,
			UserInfoEntiy userInfoEntiy, String count, String pent, String flg,
			String name, String step, String strTime) {
		// This fetch order is the reverse of sendImageNewWeibo: a file stored by the entry point
		// is kept, and the URL is decoded only when no file exists.
		if (shareImgFile == null)
			shareImgFile = getShareImgFile(shareImgUrl);
		if (shareImgFile == null) {
			ToastConstantUtil.showShortText(SportQApplication.mContext, "分享失败");
			return;
		}
		StatusesAPI statusesAPI = new StatusesAPI(token);
		statusesAPI.upload(getShareContentP(userInfoEntiy, count, pent, flg,
				name, step, strTime), shareImgFile.getAbsolutePath(), "", "",
				new RequestListener() {

					@Override
					public void onIOException(IOException arg0) {
						ToastConstantUtil.showShortText(
								SportQApplication.mContext, "分享失败");
					}

					@Override
					public void onError(WeiboException arg0) {
						ToastConstantUtil.showShortText(
								SportQApplication.mContext, "分享失败");
					}

					@Override
					public void onComplete(String arg0) {
						Message msg = new Message();
						Bundle b = new Bundle();
						b.putInt("type", 1);
						msg.setData(b);
						shareHandler.sendMessage(msg);
					}
				});
	}

	/**
	 * 发新的微博
	 * 
	 * @param userInfoEntiy
	 *            用户信息实体
	 */
	public void sendNewWeiboP(UserInfoEntiy userInfoEntiy, String count,
			String pent, String flg, String name, String step, String strTime) {
		// Text-only counterpart of sendImageNewWeiboP.
		StatusesAPI statusesAPI = new StatusesAPI(token);
		statusesAPI.update(getShareContentP(userInfoEntiy, count, pent, flg,
				name, step, strTime), "", "", new RequestListener() {

			@Override
			public void onIOException(IOException arg0) {
				ToastConstantUtil.showShortText(SportQApplication.mContext,
						"分享失败");
			}

			@Override
			public void onError(WeiboException arg0) {
				ToastConstantUtil.showShortText(SportQApplication.mContext,
						"分享失败");
			}

			@Override
			public void onComplete(String arg0) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 1);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 获取新浪微博分享内容
	 * 
	 * @param userInfoEntiy
	 *            用户信息实体
	 * @param count
	 *            总步数
	 * @param pent
	 *            站队百分比
	 * @param flg
	 *            用户选择的站队
	 * @param name
	 *            用户名称
	 * @param step
	 *            目标步数
	 * @param strTime
	 *            查询对象日期
	 * @return 新浪微博分享内容
	 */
	private String getShareContentP(UserInfoEntiy userInfoEntiy, String count,
			String pent, String flg, String name, String step, String strTime) {
		String s = null;
		StringBuilder strBuilder = new StringBuilder();
		try {
			// Selects the getShareStrPai mode. It is 1 when strTime differs from today's date from
			// DateUtils; otherwise 2 when flg is "0" and 0 for any other flg. For example, today's
			// date with flg "1" gives 0, and a null strTime is treated like today.
			if (strTime != null
					&& !strTime.equals(DateUtils.getCurrentDate1())) {
				strBuilder
						.append(OtherToolsUtil
								.getShareStrPai(name, step, pent, 1, strTime));
			} else {
				// A null flg throws here; the catch shows the failure toast and returns the
				// builder's contents, which are still empty.
				if (flg.equals("0"))
					strBuilder
							.append(OtherToolsUtil.getShareStrPai(name, step,
									pent, 2, strTime));
				else
					strBuilder
							.append(OtherToolsUtil.getShareStrPai(name, step,
									pent, 0, strTime));
			}
			s = strBuilder.toString();
		} catch (Exception ex) {
			ToastConstantUtil.showShortText(SportQApplication.mContext,
					"分享失败");
			s = strBuilder.toString();
		}
		return s;
	}
}
