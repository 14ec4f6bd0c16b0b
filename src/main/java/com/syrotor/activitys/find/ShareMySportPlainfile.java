/*
 * Shares a training plan from a FindCourseInfoEntity to QQ or Qzone, Sina Weibo, or WeChat, using
 * one static instance that holds the latest context and a Weibo access token. getInstance must run
 * before any share method, because every share path reads the static mContext it sets. The QQ path
 * builds a Bundle and hands it to a worker thread that calls shareToQQ, with result toasts posted
 * back to the activity's UI thread. The Weibo path re-reads the token and runs SSO authorization
 * first if the token is missing or expired, then posts either a text status or an image upload;
 * each outcome reaches shareHandler as a "type" message. The WeChat path builds a webpage message
 * with an optional thumbnail and sends it to either the timeline or a chat session.
 */
package com.syrotor.activitys.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.activitys.weibo.AuthDialogListener;
import com.syrotor.api.SportQShareStatisticsAPI;
import com.syrotor.api.SportQSportFriendsAPI;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.model.entity.FindCourseInfoEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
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
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.IOException;

/**
 * Used as a share helper; it never adds child views, and it extends LinearLayout only so it can be
 * built from a Context.
 */
public class ShareMySportPlainfile extends LinearLayout {

	/**
	 * Holds the context passed to the latest getInstance call.
	 * doShareToQQ and sharesina cast it to Activity, so that context must be an Activity.
	 */
	private static Context mContext;
	/**
	 * Created and registered again on every shareToWeiChat call.
	 */
	private IWXAPI wx_api;

	/**
	 * Built from the context of the first getInstance call only; later calls update mContext but
	 * keep this view.
	 */
	private static ShareMySportPlainfile shareMySportPlainfile = null;

	/**
	 * Read by sendNewWeibo and sendImageNewWeibo; sharesina reloads it on every call, and again
	 * after a successful authorization.
	 */
	private static Oauth2AccessToken token;

	/**
	 * Set by sharesina; null when the entity has no big image, which selects the text-only Weibo
	 * post.
	 */
	private String shareImgUrl;
	/**
	 * Read by sendImageNewWeibo for the upload path, so it must be assigned before that method
	 * runs; sharesina sets it from priWeiShare just before calling it.
	 */
	private File shareImgFile;

    /**
     * Status text for both Weibo posts; sharesina fills it with index 1 of planShareText using
     * type 0.
     */
    private String shareText = "";

	/**
	 * Replaced on each shareqq call and read later by the worker thread in doShareToQQ.
	 */
	private QQShare mQQShare = null;

	public ShareMySportPlainfile(Context context) {
		super(context);
	}

	public static ShareMySportPlainfile getInstance(Context context) {
		if (shareMySportPlainfile == null) {
			synchronized (SportQSportFriendsAPI.class) {
				shareMySportPlainfile = new ShareMySportPlainfile(context);
			}
		}
		// Updated on every call, so toasts and activity casts use whichever context asked last.
		mContext = context;
		// Loaded only while null; sharesina reloads it anyway before posting.
		if (token == null) {
			token = AccessTokenKeeper.readAccessToken(context);
		}
		return shareMySportPlainfile;
	}

	/**
	 * 分享到QQ上
	 */
	public void shareqq(Boolean shareType, QQShare mQQShare, QQAuth mQQAuth,
			final FindCourseInfoEntity entity) {

		this.mQQShare = mQQShare;

		try {
			// Drops repeated taps: while clickFLg is set the call returns at once, and the finally
			// block still asks resetClickFlgValue(300) to clear it.
			if (CheckClickUtil.getInstance().clickFLg) {
				return;
			}
			CheckClickUtil.getInstance().clickFLg = true;

			String[] titleAndInfo;
			// shareType false uses text type 4 and the Qzone auto-open flag below; true uses type
			// 3 and an extra flag of 0.
			if (!shareType) {
				titleAndInfo = OtherToolsUtil.planShareText(entity.getJoin_num(), 
						entity.getDiff_grade(), 4, entity.getTitle(), entity.getPlanId());
			} else {
				titleAndInfo = OtherToolsUtil.planShareText(entity.getJoin_num(), 
						entity.getDiff_grade(), 3, entity.getTitle(), entity.getPlanId());
			}

			final Bundle params = new Bundle();
			params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
					QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			params.putString(QQShare.SHARE_TO_QQ_TITLE, titleAndInfo[0]);
			params.putString(QQShare.SHARE_TO_QQ_SUMMARY, titleAndInfo[1]);
			// Landing page built from the plan id, the user's sex and user id, in the same form as
			// the WeChat webpageUrl.
			String url = "http://www.trainshare.example/splan/?pid="+entity.getPlanId()+"&gender="+SportQApplication
					.getInstance().getUserInfoEntiy().getSex()+"&uid="+
					SportQApplication.getInstance().getUserID();

			params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
					entity.getBig_img());
			
			params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "去动");
			
			if (!shareType) {
				params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
			} else {
				params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0x00);
			}

			// Returns as soon as the worker thread starts, so the finally reset does not wait for
			// the share result.
			doShareToQQ(params);

		} catch (Exception ex) {
			// Any failure, such as a null entity or user info, is reported under the tag
			// "InviteQQView" instead of reaching the caller.
			SportQApplication.reortError(ex, "InviteQQView");
		} finally {
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		}
	}

	/**
	 * Built when the view is constructed, so it uses that thread's looper. Messages whose
	 * "type" is 1 or 2 show a toast; any other type is ignored.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler shareHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.getData().getInt("type")) {
					case 1:
						ToastConstantUtil.makeToast(mContext, "分享成功");
						break;
					case 2:
						ToastConstantUtil.makeToast(mContext, "分享失败");
						break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Passes the message on after the switch, whatever its type.
			super.handleMessage(msg);
		};
	};

	private void doShareToQQ(final Bundle params) {

		// Records the share statistic before sharing, whatever the outcome.
		SportQShareStatisticsAPI.shareYM(mContext, SportQApplication.invite_friend + SportQApplication.qq, UMPlatformData.UMeida.QZONE);

		final Activity activity = (Activity) mContext;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Callbacks route their toasts through activity.runOnUiThread, so they show on the
				// UI thread whichever thread delivers them; a cancel shows nothing.
				mQQShare.shareToQQ(activity, params, new IUiListener() {

					@Override
					public void onCancel() {

					}

					@Override
					public void onComplete(Object arg0) {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(mContext, "分享成功",
										Toast.LENGTH_SHORT).show();
							}

						});
					}

					@Override
					public void onError(UiError error) {
						final UiError finalError = error;
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Shows the SDK's error message text for the long duration.
								Toast.makeText(mContext,
										finalError.errorMessage.toString(),
										Toast.LENGTH_LONG).show();
							}

						});
					}
				});
			}

		}).start();
	}
	
	/**
	 * 分享到新浪
	 * @param entity
	 */
	public void sharesina(final FindCourseInfoEntity entity,
			SsoHandler mSsoHandler, final File priWeiShare) {

		shareText = OtherToolsUtil.planShareText(entity.getJoin_num(), 
				entity.getDiff_grade(), 0, entity.getTitle(), entity.getPlanId())[1];
		
		SportQShareStatisticsAPI.shareYM(mContext, SportQApplication.invite_friend + SportQApplication.sina,
                UMPlatformData.UMeida.SINA);

		// A non-empty image address is passed through BaseActivity.checkImg; an empty one leaves
		// shareImgUrl null.
		String imgurl = entity.getBig_img();
		if (!StringUtils.isNull(imgurl)) {
			shareImgUrl = BaseActivity.checkImg(imgurl);
		} else {
			shareImgUrl = null;
		}

		token = AccessTokenKeeper.readAccessToken(mContext);

		// Authorization is needed when the token string is null or empty, or its expiry time is at
		// or before now; for example, an expiry equal to the current millisecond counts as
		// expired.
		if ((token.getToken() == null) || ("".equals(token.getToken()))
				|| (token.getExpiresTime() <= System.currentTimeMillis())) {

			Weibo mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
					"http://www.trainshare.example");

			// The mSsoHandler argument is overwritten here, so the caller's handler object is not
			// used for this authorization.
			mSsoHandler = new SsoHandler((Activity) mContext, mWeibo);
			mSsoHandler.authorize(new AuthDialogListener(mContext) {

                @Override
                public void onSuccess() {
                    DialogUtil.getInstance().closeDialog();
                    // Reloads the token that authorization just stored, because the send methods
                    // read the static token.
                    ShareMySportPlainfile.token = AccessTokenKeeper.readAccessToken(ShareMySportPlainfile.mContext);
                    ToastConstantUtil.makeToast(ShareMySportPlainfile.mContext, "正在分享到新浪微博");
                    // Same text-or-image choice as the already-authorized branch below.
                    if (shareImgUrl == null || "".equals(shareImgUrl)) {
                        sendNewWeibo(entity.getTitle(), entity.getPlan_exp());
                    } else {
                        shareImgFile = priWeiShare;
                        sendImageNewWeibo(shareText, entity
                                .getPlan_exp(), shareImgUrl, entity.getPlanId());
                    }
                }

                @Override
                public void onFail() {
                    super.onFail();
                    // Shown with the application context, then the progress dialog is closed.
                    ToastConstantUtil.showShortText(
                            SportQApplication.mContext,
                            "绑定失败，该新浪微博帐号已被绑定");
                    DialogUtil.getInstance().closeDialog();
                }
            });

		} else {
			ToastConstantUtil.makeToast(mContext, "正在分享到新浪微博");
			// Text-only post when there is no image address; otherwise the image upload.
			if (StringUtils.isNull(shareImgUrl)) {
				sendNewWeibo(entity.getTitle(), entity.getPlan_exp());
			} else {
				shareImgFile = priWeiShare;
				sendImageNewWeibo(shareText, entity.getPlan_exp(),
						shareImgUrl, entity.getPlanId());
			}
		}
	}
	
	/**
	 * 分享成文字
	 */
	public void sendNewWeibo(String title, String introduction) {

		// The title and introduction parameters are not used; the status text is always shareText.
		String strShareHint = shareText;
		StatusesAPI statusesAPI = new StatusesAPI(token);
		// Success posts a type 1 message to shareHandler, which then shows the success toast on
		// the handler's thread.
		statusesAPI.update(strShareHint, "", "", new RequestListener() {
			@Override
			public void onComplete(final String response) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 1);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}

			// An IOException posts a type 2 message, so the failure toast appears.
			@Override
			public void onIOException(IOException exception) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 2);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}

			@Override
			public void onError(WeiboException exception) {
				// Sends a type 2 message, so the handler shows the failure
				// toast.
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 2);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}

		});
	}
	
	 /**
     * 带图片分享到新浪微博
     */
    public void sendImageNewWeibo(String title, String introduction,
                                  String imgurl, String planid) {

        String strShareHint = shareText;
        StatusesAPI statusesAPI = new StatusesAPI(token);
        // Uploads the file at shareImgFile's absolute path; the imgurl and planid parameters are
        // not used.
        statusesAPI.upload(strShareHint, shareImgFile.getAbsolutePath(),
                "", "", new RequestListener() {
                    @Override
                    public void onComplete(String response) {
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putInt("type", 1);
                        msg.setData(b);
                        shareHandler.sendMessage(msg);
                    }

                    @Override
                    public void onIOException(IOException arg0) {
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putInt("type", 2);
                        msg.setData(b);
                        shareHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(WeiboException arg0) {
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putInt("type", 2);
                        msg.setData(b);
                        shareHandler.sendMessage(msg);
                    }
                });

    }
    
    /**
	 * 分享到微信
	 */
    public void shareToWeiChat(boolean shareFlg, FindCourseInfoEntity entity) {
		wx_api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
		wx_api.registerApp("YOUR_WECHAT_APP_ID");
		// When WeChat is not installed, only a toast appears and nothing is sent.
		if (!wx_api.isWXAppInstalled()) {
			Toast.makeText(mContext, "未安装微信", Toast.LENGTH_LONG).show();
		} else {
			String[] titleAndInfo;
			// shareFlg true uses text type 2 and the timeline scene; false uses type 1 and a chat
			// session.
			if (shareFlg) {
				titleAndInfo = OtherToolsUtil.planShareText(entity.getJoin_num(), 
						entity.getDiff_grade(), 2, entity.getTitle(), entity.getPlanId());
			} else {
				titleAndInfo = OtherToolsUtil.planShareText(entity.getJoin_num(), 
						entity.getDiff_grade(), 1, entity.getTitle(), entity.getPlanId());
			}
			
			WXTextObject localWXTextObject = new WXTextObject();
			localWXTextObject.text = "来自去动";
			WXMediaMessage localWXMediaMessage = new WXMediaMessage();
			localWXMediaMessage.mediaObject = localWXTextObject;
			WXWebpageObject localWXWebpageObject = new WXWebpageObject();
			
			WXMediaMessage mediaMessage = new WXMediaMessage(
					localWXWebpageObject);

			localWXWebpageObject.webpageUrl = "http://www.trainshare.example/splan/?pid="+entity.getPlanId()+"&gender="+SportQApplication
					.getInstance().getUserInfoEntiy().getSex()+"&uid="+
					SportQApplication.getInstance().getUserID();

			// Without a cached bitmap the message is sent with no thumbData.
			Bitmap myBitmap = BitmapCache.getInstance().getSingletonImage(
					entity.getBig_img(), 1, null);
			if (myBitmap != null) {
				// The thumbnail is scaled to 124 by 124 with filtering, then converted to bytes by
				// StringUtils.bmpToByteArray with true.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(myBitmap, 124, 124, true);
				if ((myBitmap != null) && (!myBitmap.isRecycled())) {
				}
				if (thumbBmp != null) {
					mediaMessage.thumbData = StringUtils.bmpToByteArray(
							thumbBmp, true);
				}

				if ((thumbBmp != null) && (!thumbBmp.isRecycled())) {
				}
			}
			
			String description = entity.getTitle();
			if (entity.getTitle().length() > 80) {
				description = description.substring(0, 80);
			}

			// The timeline uses text index 1 for both title and description; a session uses index
			// 0 as the title.
			if (shareFlg) {
				mediaMessage.title = titleAndInfo[1];
				mediaMessage.description = titleAndInfo[1];
			} else {
				mediaMessage.title = titleAndInfo[0];
				mediaMessage.description = titleAndInfo[1];
			}

			try {
				SendMessageToWX.Req localReq = new SendMessageToWX.Req();
				// The transaction id is the current time in milliseconds, so each request gets a
				// new one unless two fall in the same millisecond.
				localReq.transaction = String.valueOf(System.currentTimeMillis());
				localReq.message = mediaMessage;
				if (shareFlg) {
					localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
				} else {
					localReq.scene = SendMessageToWX.Req.WXSceneSession;
				}
				wx_api.sendReq(localReq);
			} catch (Exception ex) {
				// A send failure is only printed; the user sees no toast.
				ex.printStackTrace();
			}
		}
	}
    
}
