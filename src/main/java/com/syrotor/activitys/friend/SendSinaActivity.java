/*
 * Builds a shareable profile card for the signed-in user and posts it to Weibo, WeChat and QQ
 * zone. On create, a worker thread renders two images from the user's background, avatar, name, ID
 * and badge: a square card, and a long Weibo image with a smaller card inside it. Tapping a
 * platform label toggles it through shareList and the matching click flag. The confirm button then
 * runs the chosen platforms one after another, in the order Weibo, WeChat, QQ zone. The shareFlg
 * flag blocks a second run until the chain ends, the dialog's back key is pressed, or the activity
 * resumes.
 */
package com.syrotor.activitys.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.activitys.weibo.AuthDialogListener;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.utils.APIUtils;
import com.syrotor.utils.CVUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.CustomToast;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.Trace;
import com.syrotor.widget.Toolbar;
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
import com.weibo.sdk.android.api.FriendshipsAPI;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;

/**
 * Screen for sharing the user's card. Its state lives in per-platform flags that the click
 * handlers, share steps and SDK callbacks read and write in turn.
 */
@SuppressLint("HandlerLeak")
public class SendSinaActivity extends BaseActivity {
	private Button shareCardBtn;
	private EditText share_editext;
	private TextView share_to_sina, share_to_wechat, share_to_qqzone;
	/**
	 * Square card file from shareSinaWeibo(). It is used as the QQ image path and as the source of
	 * the WeChat thumbnail.
	 */
	private File shareImgFile;
	/**
	 * shareFlg is true while a share chain runs. Each click flag is true while that platform is
	 * still waiting to be shared in the current chain, or while it is ticked before a share
	 * starts.
	 */
	private boolean shareFlg = false, sinaClickFlg = false,
			wechatClickFlg = false, qqzoneClickFlg = false;
	/**
	 * Per-platform selection, 1 for ticked and 0 for not: index 0 is Weibo, 1 is WeChat and 3 is
	 * QQ zone. shareToWeibo() copies these into the click flags when a share starts.
	 */
	private int shareList[] = new int[5];
	private ImageView user_photo, indivdua_bg, user_img;
	private TextView nameid_textview;
	private QQAuth mQQAuth;
	private QQShare mQQShare = null;
	private IWXAPI wx_api;
	/**
	 * Long image from sinaFile(), uploaded with the Weibo post.
	 */
	private File sinaFile;
	private SsoHandler mSsoHandler;

	/**
	 * Target of the message the image-building thread sends once both files exist. Its
	 * handleMessage only defers to the base class.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Start time, passed to Trace.timeLog at the end of onCreate to log how long creation
		// took.
		long s = Trace.currentTimeMillis();
		super.onCreate(savedInstanceState);
		// Everything below is wrapped so that any exception is reported through reortError and
		// does not escape onCreate.
		try {
			// Stored statically so other classes can reach the current instance through
			// SportQApplication.
			SportQApplication.sendSinaActivity = this;
			// 记录当前界面对象
			mContext = SendSinaActivity.this;
			SportQSharePreference.putSportQFlag(mContext, "sportq");
			// The QQ share object wraps the token from this QQAuth instance, so it must be built
			// after createInstance.
			mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",
					mContext.getApplicationContext());
			mQQShare = new QQShare(mContext, mQQAuth.getQQToken());
			// 微信分享
			wx_api = WXAPIFactory.createWXAPI(SendSinaActivity.this,
					"YOUR_WECHAT_APP_ID", true);
			// The app must be registered with the WeChat API before sendReq is used in
			// shareToWeiChat().
			wx_api.registerApp("YOUR_WECHAT_APP_ID");

			setContentView(R.layout.send_sina);
			// Keeps the keyboard hidden on entry and resizes the layout when it opens, so the text
			// box and buttons stay visible.
			getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
									| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			// 初始化控件
			initControl();
			// initControl() must run first, because this method writes into the views it looks up.
			initLayout();

			// 耗时处理
			new Thread() {
				@Override
				public void run() {
					// Gives this worker thread a Looper while the images are built off the main
					// thread.
					Looper.prepare();
					try {
						// Building both images here means the share steps normally find them ready
						// and only rebuild one if it is still null.
						shareImgFile = shareSinaWeibo();
						sinaFile = sinaFile();
						handler.sendEmptyMessage(0);
					} catch (Exception ex) {
						SportQApplication.reortError(ex, "SendSinaActivity", "run");
						ex.printStackTrace();
					}
					Looper.myLooper().quit();
					Looper.loop();
				}
			}.start();

		} catch (Exception ex) {
			// A failure here still lets the timing log below run.
			SportQApplication.reortError(ex, "SendSinaActivity", "onCreate");
			ex.printStackTrace();
		}
		Trace.timeLog("SendSinaActivity", "onCreate", s);
	}

	// 初始化控件
	private void initControl() {
		// 顶部标题工具条
		Toolbar mTooBar = new Toolbar(SendSinaActivity.this);
		// The centre text is shown and the right button hidden, so only the title and the back
		// arrow appear. The back arrow is handled in onClick.
		mTooBar.showCentreTextView();
		mTooBar.setToolbarCentreText("我的去动卡片");
		mTooBar.hideRightButton();
		mTooBar.setLeftImage(R.drawable.sport_tool_left);
		mTooBar.left_btn.setOnClickListener(this);

		// 新浪微博
		share_to_sina = (TextView) findViewById(R.id.share_to_sina);
		share_to_sina.setTypeface(SportQApplication.getInstance().getFontFace());
		share_to_sina.setText(charArry[15] + "");
		share_to_sina.setOnClickListener(this);
		// 微信
		share_to_wechat = (TextView) findViewById(R.id.share_to_wechat);
		share_to_wechat.setTypeface(SportQApplication.getInstance().getFontFace());
		share_to_wechat.setText(charArry[50] + "");
		share_to_wechat.setOnClickListener(this);
		// qqzone
		share_to_qqzone = (TextView) findViewById(R.id.share_to_qqzone);
		share_to_qqzone.setTypeface(SportQApplication.getInstance().getFontFace());
		share_to_qqzone.setText(charArry[18] + "");
		share_to_qqzone.setOnClickListener(this);
		// 确定按钮
		shareCardBtn = (Button) findViewById(R.id.share_card_btn);
		shareCardBtn.setOnClickListener(this);
		share_editext = (EditText) findViewById(R.id.share_editext);

		user_photo = (ImageView) findViewById(R.id.user_photo);
		indivdua_bg = (ImageView) findViewById(R.id.indivdua_bg);
		nameid_textview = (TextView) findViewById(R.id.nameid_textview);
		user_img = (ImageView) findViewById(R.id.user_img);

	}

	/**
	 * Fills the on-screen card with the user's identity badge, avatar, background, and the name
	 * plus ID in two lines.
	 */
	private void initLayout() {
		// 判断用户身份
		String atFlag = SportQApplication.getInstance().getUserInfoEntiy().getLength();
		// The identity value may carry a prefix ending in "atFlag". Only what follows those six
		// characters is kept; for example "xxatFlag2" becomes "2".
		if (atFlag != null && !"".equals(atFlag) && atFlag.contains("atFlag")) {
			atFlag = atFlag.substring(atFlag.indexOf("atFlag") + 6, atFlag.length());
		}
		// A "1" shows the certified badge and a "2" shows the master badge. Any other value, or
		// null, hides the badge view.
		if (atFlag != null && "1".equals(atFlag)) {
			user_img.setImageResource(R.drawable.renzheng_img_tall);
			user_img.setVisibility(View.VISIBLE);
		} else if (atFlag != null && "2".equals(atFlag)) {
			user_img.setImageResource(R.drawable.master);
			user_img.setVisibility(View.VISIBLE);
		} else {
			user_img.setVisibility(View.GONE);
		}

		String userUrl = SportQApplication.getInstance().getUserInfoEntiy()
				.getThumburl();
		if (userUrl != null && !"".equals(userUrl)) {
			// Returns whatever bitmap the cache already holds, which may be null. If it loads the
			// image later, the callback replaces the avatar with a rounded copy.
			Bitmap mBitmap = BitmapCache.getInstance().getSingletonImage(
					userUrl, 2, new QueueCallback() {
						@Override
						public void onResponse(Object param) {
							if (param != null) {
								user_photo.setImageBitmap(ImageUtils
										.getRoundedCornerBitmap((Bitmap) param));
							}
						}

						@Override
						public void onErrorResponse() {

						}
					});
			// Shown at once even if null, so the view is empty until the callback fires.
			user_photo.setImageBitmap(mBitmap);
		} else {
			// With no avatar URL, a rounded default icon is shown instead.
			user_photo.setImageBitmap(ImageUtils.getRoundedCornerBitmap(BitmapFactory
					.decodeResource(getResources(),
							R.drawable.default_female_info)));
		}

		choiseSptInfoBg2(SportQApplication.getInstance().getUserInfoEntiy()
				.getBgurl(), indivdua_bg, 1);

		// The name goes through SmileyParser, so smiley codes in it render as images. The ID line
		// is appended after a line break.
		nameid_textview.setText(SmileyParser.getInstance(mContext).
				addSmileySpans(SportQApplication.getInstance().getUserInfoEntiy().getUserName()));
		nameid_textview.append("\n去动ID：" + SportQApplication.getInstance().getUserID());

	}

	/**
	 * Toggles QQ zone: the first tap tints the label and sets shareList[3] to 1, and the next tap
	 * restores the normal colour and sets it to 0.
	 */
	private void bindQQzone() {
		if (!qqzoneClickFlg) {
			// 修改找到的选择按钮的字体颜色
			share_to_qqzone.setTextColor(getResources().getColor(
					R.color.default_qqzone));
			shareList[3] = 1;
			qqzoneClickFlg = true;
		} else {
			shareList[3] = 0;
			share_to_qqzone.setTextColor(getResources().getColor(
					R.color.text_color_sg));
			qqzoneClickFlg = false;
		}
	}

	/**
	 * The QQ share runs on a new thread. Each listener outcome clears shareFlg and closes the
	 * progress dialog, which ends the chain, since QQ zone is always the last step.
	 */
	private void shareToQQZone() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mQQShare.shareToQQ((Activity) mContext, fillParams(),
						new IUiListener() {

							@Override
							public void onCancel() {
								// A cancel leaves QQ zone selected, so a later tap on share
								// includes it again. Complete and error both clear it.
								shareFlg = false;
								qqzoneClickFlg = true;
								if (opeExecuteDialog != null) {
									opeExecuteDialog.dismiss();
								}
							}

							@Override
							public void onComplete(Object response) {
								qqzoneClickFlg = false;
								shareFlg = false;
								if (opeExecuteDialog != null) {
									opeExecuteDialog.dismiss();
								}
							}

							@Override
							public void onError(UiError e) {
								shareFlg = false;
								qqzoneClickFlg = false;
								if (opeExecuteDialog != null) {
									opeExecuteDialog.dismiss();
								}
							}
						});

			}
		}).start();
	}

	/**
	 * 将qqzone分享内容转化为Bundle类型
	 * 
	 * @return Bundle
	 */
	private Bundle fillParams() {
		// Uses shareImgFile from the background thread in onCreate, building it here if missing; the card is passed as a local
		// file path. The target link carries the user id after EncryptUtil.encryptBASE64, trimmed.
		Bundle params = new Bundle();
		// The title and summary are fixed text. The link carries the user ID encoded with
		// EncryptUtil.encryptBASE64 and trimmed.
		params.putInt("req_type", 1);
		params.putString("title", "去动分享");
		params.putString("summary", "爱运动，来去动，一起来玩吧！");
		params.putString(
				"targetUrl",
				new StringBuilder("http://app-host.example/share/").append(
						EncryptUtil.encryptBASE64(
								SportQApplication.getInstance().getUserID())
								.trim()).append("/?qzone&apk").toString());
		// If the card could not be built, the imageUrl key is left out and the share goes without
		// a picture.
		if (shareImgFile == null) {
			shareImgFile = shareSinaWeibo();
		}
		if (shareImgFile != null) {
			params.putString("imageUrl", shareImgFile.getAbsolutePath());
		}
		params.putString("appName", "去动");
		params.putInt("cflag", 1);
		return params;
	}

	/**
	 * Does nothing while a chain is already running. Otherwise it copies shareList into the click
	 * flags and starts the first selected platform. Each step then hands on to the next through
	 * shareNext(), shareHandler, or the code at the end of shareToWeiChat().
	 */
	private void shareToWeibo() {
		if (!shareFlg) {
			shareFlg = true;
			// Indices 0, 1 and 3 are read. For example, shareList {1,0,0,1,0} shares to Weibo and
			// then to QQ zone.
			if (shareList[0] == 0) {
				sinaClickFlg = false;
			} else {
				sinaClickFlg = true;
			}
			if (shareList[1] == 0) {
				wechatClickFlg = false;
			} else {
				wechatClickFlg = true;
			}
			if (shareList[3] == 0) {
				qqzoneClickFlg = false;
			} else {
				qqzoneClickFlg = true;
			}
			// 分享
			if (sinaClickFlg) {
				// Only the Weibo step opens a progress dialog here. APIUtils.shareYM records the
				// share for the Umeng platform before the upload starts.
				creatProgressDialog(SendSinaActivity.this, "正在分享到新浪微博");
				APIUtils.shareYM(mContext, SportQApplication.sport_card + SportQApplication.sina, UMPlatformData.UMeida.SINA);
				shareToSina();
			} else if (wechatClickFlg) {
				APIUtils.shareYM(mContext, SportQApplication.sport_card + SportQApplication.weichat, UMPlatformData.UMeida.WEIXIN);
				shareToWeiChat();
			} else if (qqzoneClickFlg) {
				APIUtils.shareYM(mContext, SportQApplication.sport_card + SportQApplication.qq_zone, UMPlatformData.UMeida.QZONE);
				shareToQQZone();
			} else {
				// With nothing selected, the lock is released at once, so the button stays usable.
				shareFlg = false;
			}

			// The back key on the dialog releases shareFlg, so the user can start again after
			// backing out of a stuck share.
			if (opeExecuteDialog != null) {
				opeExecuteDialog.setOnKeyListener(new DialogOnKeyListener());
			}
		}
	}

	/**
	 * Uploads the long image to Weibo with fixed text. Both the file and a valid token are
	 * required; if either is missing, it skips straight to the next platform.
	 */
	private void shareToSina() {
		if (sinaFile == null) {
			sinaFile = sinaFile();
		}
		if (sinaFile != null) {
			// 发送信息
			Oauth2AccessToken token = AccessTokenKeeper
					.readAccessToken(SendSinaActivity.this);
			// Only a non-empty, unexpired token is used. Otherwise nothing is uploaded and the
			// chain moves on to the next platform.
			if (!StringUtils.isEmpty(token.getToken())
					&& token.getExpiresTime() > System.currentTimeMillis()) {
				// 关注@去动
				aboutSportQNumber(token);
				// 执行分享到新浪微博
				String content = "加入@去动 和我一起重新发现运动的乐趣！ ";
				content += "http://app-host.example/client?weibo&apk "
						+ "（分享自@去动 - 全国领先的运动社区）";
				// Right before uploading, aboutSportQNumber() has started a follow request with
				// the same token, and its result is ignored.
				StatusesAPI mStatusesAPI = new StatusesAPI(token);
				mStatusesAPI.upload(content, sinaFile.getAbsolutePath(), "",
						"", new RequestListener() {

							// IO errors, API errors and success all send type 1 to shareHandler.
							// The chain therefore continues whatever the upload outcome, and the
							// work moves back onto the handler's thread.
							@Override
							public void onIOException(IOException arg0) {
								Message msg = new Message();
								Bundle b = new Bundle();
								b.putInt("type", 1);
								msg.setData(b);
								shareHandler.sendMessage(msg);
							}

							@Override
							public void onError(WeiboException arg0) {
								Message msg = new Message();
								Bundle b = new Bundle();
								b.putInt("type", 1);
								msg.setData(b);
								shareHandler.sendMessage(msg);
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
				// An empty or expired token (expiry time not after now) means no upload is
				// attempted.
				skipSina();
			}
		} else {
			skipSina();
		}
	}

	/**
	 * Clears the Weibo flag so nothing later retries it, then goes on to WeChat or QQ zone.
	 */
	private void skipSina() {
		sinaClickFlg = false;
		shareNext();
	}

	/**
	 * Closes the dialog and goes on to the next chosen platform, WeChat then QQ zone; with none
	 * left the share ends.
	 */
	private void shareNext() {
		if (opeExecuteDialog != null) {
			opeExecuteDialog.dismiss();
		}
		if (wechatClickFlg) {
			shareToWeiChat();
		} else if (qqzoneClickFlg) {
			shareToQQZone();
		} else {
			shareFlg = false;
		}
	}

	/**
	 * Sends a webpage message to WeChat with a 124 by 124 thumbnail of the card. It then starts QQ
	 * zone if that is still selected, or ends the chain. If WeChat is not installed, it only shows
	 * a toast and goes no further.
	 */
	private void shareToWeiChat() {
		if (!wx_api.isWXAppInstalled()) {
			Toast.makeText(mContext, " 发送失败，未安装微信", Toast.LENGTH_LONG)
					.show();
		} else {
			if (opeExecuteDialog != null) {
				opeExecuteDialog.dismiss();
			}

			WXTextObject wx_textObject = new WXTextObject();
			wx_textObject.text = "来自去动";

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = wx_textObject;

			// Same link scheme as the QQ share, with a different query string after the encoded
			// user ID.
			WXWebpageObject localWXWebpageObject = new WXWebpageObject();
			localWXWebpageObject.webpageUrl = new StringBuilder("http://app-host.example/share/").append(
					EncryptUtil.encryptBASE64(
							SportQApplication.getInstance().getUserID())
							.trim()).append("/?qwx&apk").toString();
			WXMediaMessage localWXMediaMessage = new WXMediaMessage(
					localWXWebpageObject);
			localWXMediaMessage.title = "爱运动，来去动，一起来玩吧！";
			localWXMediaMessage.description = "";
			// Rebuilt here if the worker thread had not finished or had failed. A null result just
			// leaves out the thumbnail.
			if (shareImgFile == null) {
				shareImgFile = shareSinaWeibo();
			}
			try {
				Bitmap myBitmap = shareImgFile != null ? ImageUtils.getImage(shareImgFile.getAbsolutePath()) : null;
				if (myBitmap != null) {
					// Scaled down to 124 by 124 and converted to bytes for thumbData.
					Bitmap thumb = Bitmap.createScaledBitmap(myBitmap, 124,
							124, true);
					if (myBitmap != null && !myBitmap.isRecycled()) {
					}
					if (thumb != null) {
						localWXMediaMessage.thumbData = com.syrotor.utils.StringUtils
								.bmpToByteArray(thumb, true);
					}
					if (thumb != null && !thumb.isRecycled()) {
					}
				}

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds serves as the transaction ID, which differs
				// between sends made at least a millisecond apart.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = localWXMediaMessage;
				req.scene = 1;
				wx_api.sendReq(req);
				// Cleared right after sendReq, so shareHandler cannot send to WeChat a second time
				// in the same chain.
				wechatClickFlg = false;
				if (qqzoneClickFlg) {
					shareToQQZone();
				} else {
					shareFlg = false;
				}
			} catch (Exception ex) {
				SportQApplication.reortError(ex, "SendSinaActivity", "shareToWeiChat");
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 关注@去动的微博帐号
	 * 
	 * @param token
	 */
	private void aboutSportQNumber(Oauth2AccessToken token) {
		// Asks Weibo for the token's owner to follow a fixed account ID. All three callbacks are
		// empty, so neither failure nor success affects the share.
		FriendshipsAPI friendshipsAPI = new FriendshipsAPI(token);
		friendshipsAPI.create(2800326645L, "去动", new RequestListener() {

			@Override
			public void onIOException(IOException arg0) {
			}

			@Override
			public void onError(WeiboException arg0) {
			}

			@Override
			public void onComplete(String arg0) {
			}
		});
	}

	/**
	 * 是否勾选同时分享到新浪微博
	 */
	private void bindShareSina() {
		// Toggles Weibo. Ticking needs a usable token: a stored unexpired one ticks at once, and
		// otherwise SSO authorization is started and the listener ticks or resets the label.
		if (!sinaClickFlg) {
			// 如果已经绑定则直接勾选
			Oauth2AccessToken token = AccessTokenKeeper
					.readAccessToken(SendSinaActivity.this);

			// Same validity test as in shareToSina(): the token must be non-empty and its expiry
			// time must be later than now.
			if (!StringUtils.isEmpty(token.getToken())
					&& token.getExpiresTime() > System.currentTimeMillis()) {
				sinaClickFlg = true;
				shareList[0] = 1;
				share_to_sina.setTextColor(getResources().getColor(
						R.color.not_read_msg_text_color));
			} else {
				Weibo mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
						"http://www.app-host.example");
				// The SSO result comes back through onActivityResult, which must pass it to this
				// handler, so the handler is kept in a field.
				mSsoHandler = new SsoHandler(this, mWeibo);
				mSsoHandler.authorize(new AuthDialogListener(mContext) {

					@Override
					public void onSuccess() {
						if (opeExecuteDialog != null
								&& opeExecuteDialog.isShowing()) {
							opeExecuteDialog.dismiss();
						}
						// On success the label takes the selected colour and index 0 is marked,
						// just as for a token that was already stored.
						sinaClickFlg = true;
						shareList[0] = 1;
						share_to_sina.setTextColor(SendSinaActivity.this.getResources().getColor(
								R.color.not_read_msg_text_color));
					}

					@Override
					public void onFail() {
						// On failure the selection is undone, a toast is shown and any open dialog
						// is closed.
						super.onFail();
						sinaClickFlg = false;
						shareList[0] = 0;
						share_to_sina.setTextColor(SendSinaActivity.this.getResources().getColor(
								R.color.text_color_sg));
						CustomToast.showShortText(SportQApplication.mContext,
								"绑定失败，该新浪帐号已被其他去动帐号绑定");
						if (opeExecuteDialog != null
								&& opeExecuteDialog.isShowing()) {
							opeExecuteDialog.dismiss();
						}
					}

				});
			}
		} else {
			// Unticking only resets the flag, the index and the colour; the stored token is not
			// touched.
			sinaClickFlg = false;
			shareList[0] = 0;
			share_to_sina.setTextColor(getResources().getColor(
					R.color.text_color_sg));
			share_to_sina.setTag(null);
		}
	}

	/**
	 * Toggles WeChat. onClick calls this only when the WeChat app is installed.
	 */
	private void bindShareWeiChat() {
		if (!wechatClickFlg) {
			wechatClickFlg = true;
			shareList[1] = 1;
			share_to_wechat.setTextColor(getResources().getColor(
					R.color.default_weichatfri));
			share_to_wechat.setTag(R.drawable.pub_event_wechat2);
		} else {
			shareList[1] = 0;
			wechatClickFlg = false;
			share_to_wechat.setTextColor(getResources().getColor(
					R.color.text_color_sg));
		}
	}

	/**
	 * Runs chain steps on the thread that built the activity. Type 1 comes from the Weibo upload
	 * callbacks. Each case shows "分享成功" and waits one second before the next platform, so the
	 * message stays readable.
	 */
	protected Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// Messages without a "type" entry read as 0 and fall to default, which does
				// nothing.
				switch (msg.getData().getInt("type")) {
				// 微博分享发送信息回调
				case 1:
					// Clearing the Weibo flag first means no later step sends to Weibo again.
					sinaClickFlg = false;
					closeOpeLoadingIcon();
					if (operateExecuteText != null) {
						operateExecuteText.setText("分享成功");
					}
					// Runs WeChat if still selected, then QQ zone; if neither is left, it ends the
					// chain and closes the dialog.
					shareHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (wechatClickFlg) {
								shareToWeiChat();
							} else if (qqzoneClickFlg) {
								shareToQQZone();
							} else {
								shareFlg = false;
								if (opeExecuteDialog != null) {
									opeExecuteDialog.dismiss();
								}
							}
						}
					}, 1000L);
					break;
				// Like type 1, but it leaves sinaClickFlg as it is and closes the dialog before
				// starting QQ zone.
				case 2:
					closeOpeLoadingIcon();
					if (operateExecuteText != null) {
						operateExecuteText.setText("分享成功");
					}
					shareHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (wechatClickFlg) {
								shareToWeiChat();
							} else if (qqzoneClickFlg) {
								if (opeExecuteDialog != null) {
									opeExecuteDialog.dismiss();
								}
								shareToQQZone();
							} else {
								shareFlg = false;
								if (opeExecuteDialog != null) {
									opeExecuteDialog.dismiss();
								}
							}
						}
					}, 1000L);
					break;
				// Hands the next step to shareNext(), which closes the dialog and picks WeChat, QQ
				// zone or the end of the chain.
				case 3:
					closeOpeLoadingIcon();
					if (operateExecuteText != null) {
						operateExecuteText.setText("分享成功");
					}
					shareHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							shareNext();
						}
					}, 1000);
					break;

				default:
					break;
				}
			} catch (Exception ex) {
				SportQApplication.reortError(ex, "SendSinaActivity", "handleMessage");
				ex.printStackTrace();
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Attached to the progress dialog in shareToWeibo().
	 */
	private class DialogOnKeyListener implements DialogInterface.OnKeyListener {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Only the first back press is acted on; a repeat from a held key is ignored.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				shareFlg = false;
			}
			// Returns false so the dialog still handles the back key itself, for example by
			// closing.
			return false;
		}
	}

	/**
	 * 生成基本分享图片文件
	 * 
	 * @return
	 */
	private File shareSinaWeibo() {
		// Renders the 680 by 680 card and writes it to a temp file. Any exception, or an
		// out-of-memory error, sets the bitmap to null before the file is written.
		Bitmap newBitmap = null;
		try {
			// ******************************************背景图 *********************************************/
			// 如果不提供背景图，就使用默认的背景图片
			Bitmap imageBg = null;
			imageBg = null;
			String bgImage = SportQApplication.getInstance().getUserInfoEntiy().getBgurl();
			// An empty or null URL uses the default background. So does any URL that does not end
			// in ".jpg". Every path scales the image to 640 by 640.
			if (bgImage == null || "".equals(bgImage)) {
				// 默认背景
				imageBg = BitmapFactory.decodeResource(getResources(),
						R.drawable.user_register_default_bg);
				imageBg = ImageUtils.createBitmapBySize(imageBg, 640, 640);
			} else if (bgImage.endsWith(".jpg")) {
				// Reads only what the cache already holds, with no callback. A miss falls back to
				// the default background.
				imageBg = BitmapCache.getInstance().getSingletonImage(
						BaseActivity.checkImg(bgImage), 1, null);
				if (imageBg == null) {
					imageBg = BitmapFactory.decodeResource(getResources(),
							R.drawable.user_register_default_bg);
					imageBg = ImageUtils.createBitmapBySize(imageBg, 640, 640);
				} else {
					imageBg = ImageUtils.createBitmapBySize(imageBg, 640, 640);
				}

			} else {
				// 默认背景
				imageBg = BitmapFactory.decodeResource(getResources(),
						R.drawable.user_register_default_bg);
				imageBg = ImageUtils.createBitmapBySize(imageBg, 640, 640);
			}
			// ******************************************用户图片 *********************************************/
			// 头像
			Bitmap userPhotoBit = null;
			// 用户头像
			userPhotoBit = BitmapCache.getInstance().getSingletonImage(
					new StringBuilder(CVUtil.BASE_IMG_URL).append(
							SportQApplication.getInstance().getUserInfoEntiy()
									.getImageurl()).toString(), 2, null);
			// A cached avatar is scaled to 229 by 229. With no avatar, each branch of the sex
			// value uses the same rounded default icon at that size.
			if (userPhotoBit != null) {
				userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit, 229,
						229);
			} else {
				String sexString = SportQApplication.getInstance()
						.getUserInfoEntiy().getSex();
				if ("0".equals(sexString)) {
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils
							.drawableToBitmap(getResources().getDrawable(
									R.drawable.user_default_icon)));
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,
							229, 229);
				}
				else if ("1".equals(sexString)) {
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
			// ******************************** 背景画布 ********************************/
			newBitmap = Bitmap.createBitmap(680, 680, Bitmap.Config.ARGB_8888);
			// The canvas is 680 square, so drawing the 640 background at (20, 20) leaves a 20
			// pixel white border on every side: 20 + 640 + 20 = 680.
			int bgHeight = newBitmap.getHeight();

			// ******************************** 用户头像背景 ********************************/
			Bitmap userPhotoBitBg = BitmapFactory.decodeResource(
					getResources(), R.drawable.personal_homepage_img);
			// The 250 frame drawn at (216, 110) contains the 229 avatar drawn later at (226, 120):
			// 10 pixels in from the left and top, and 11 from the right and bottom.
			userPhotoBitBg = ImageUtils.createBitmapBySize(userPhotoBitBg, 250,
					250);

			// The canvas is filled white first, which is the colour of the border. The text paint
			// is also white, so the text shows only where it lies over the background.
			Canvas canvas = new Canvas(newBitmap);
			canvas.drawColor(Color.WHITE);
			Typeface font = Typeface.create("宋体", Typeface.NORMAL);
			Paint p = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			p.setColor(Color.WHITE);
			p.setTypeface(font);
			p.setTextSize(30);
			p.setAntiAlias(true);
			p.setTextAlign(Paint.Align.CENTER);
			// 用户名
			String hname = SportQApplication.getInstance().getUserInfoEntiy()
					.getUserName();
			// Names longer than 15 characters are cut to 15 and given "..."; a 20-character name
			// becomes 18 characters.
			if (hname.length() > 15) {
				hname = hname.substring(0, 15) + "...";
			}

			Paint.FontMetrics fontMetrics = p.getFontMetrics();
			float fontHeight = fontMetrics.bottom - fontMetrics.top;
			// The name baseline moves down the canvas by (height - fontHeight) / 2.5. For example,
			// with fontHeight 35 and bottom 8, the baseline is 680 - 258 - 8 = 414.
			float textBaseY = newBitmap.getHeight()
					- (newBitmap.getHeight() - fontHeight) / 2.5f
					- fontMetrics.bottom;
			// Dividing by 3.0 instead of 2.5 puts the ID line lower. With the same metrics, 680 -
			// 215 - 8 = 457, which is 43 pixels below the name.
			float textBaseY1 = newBitmap.getHeight()
					- (newBitmap.getHeight() - fontHeight) / 3.0f
					- fontMetrics.bottom;
			// Order matters: each bitmap drawn later covers the ones before it. So the background
			// comes first, then the text, the frame, the logo and the avatar, and the badge last.
			canvas.drawBitmap(imageBg, 20, 20, null);
			canvas.drawText(hname, bgHeight / 2, textBaseY, p);
			canvas.drawText("去动ID:"
					+ SportQApplication.getInstance().getUserID(),
					bgHeight / 2, textBaseY1, p);
			// The text is centred at x = bgHeight / 2. That works because the canvas is square and
			// the paint aligns to the centre.
			canvas.drawBitmap(userPhotoBitBg, 216, 110, null);

			// ******************************** 去动标识 ********************************/
			Bitmap togetherImg = BitmapFactory.decodeResource(getResources(),
					R.drawable.site_icon_sportq);
			togetherImg = ImageUtils.createBitmapBySize(togetherImg, 350, 80);
			// A 350 wide logo at x = 166 lies between x = 166 and x = 516, near the middle of the
			// 680 canvas.
			canvas.drawBitmap(togetherImg, 166, 530, null);

			// Drawn after the frame, so the avatar sits inside it.
			if (userPhotoBit != null) {
				canvas.drawBitmap(userPhotoBit, 226, 120, null);
			}

			// 判断用户身份
			String atFlag = SportQApplication.getInstance().getUserInfoEntiy().getLength();
			// The prefix is stripped the same way as in initLayout(). Only "1" adds the certified
			// badge at (420, 260), next to the avatar.
			if (atFlag != null && !"".equals(atFlag) && atFlag.contains("atFlag")) {
				atFlag = atFlag.substring(atFlag.indexOf("atFlag") + 6,
						atFlag.length());
			}
			if (atFlag != null && !"".equals(atFlag) && atFlag.contains("atFlag")) {
				atFlag = atFlag.substring(atFlag.indexOf("atFlag") + 6,
						atFlag.length());
			}
			// 认证标识
			if (atFlag != null && "1".equals(atFlag)) {
				Bitmap imgIconImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.renzheng_img_tall);
				imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, 81, 80);
				canvas.drawBitmap(imgIconImg, 420, 260, null);
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "SendSinaActivity", "shareSinaWeibo");
			ex.printStackTrace();
			newBitmap = null;
		} catch (OutOfMemoryError e) {
			SportQApplication.reortError(e, "SendSinaActivity", "shareSinaWeibo");
			e.printStackTrace();
			newBitmap = null;
		}
		// The card is written as "weiboimg.jpg" through CropUtil.makeTempFile, whatever happened
		// above.
		return CropUtil.makeTempFile(newBitmap, "weiboimg.jpg");
	}

	/**
	 * 生成新浪微博分享用的长图文件
	 * 
	 * @return
	 */
	private File sinaFile() {
		// Draws a 300 by 300 version of the card and places it inside the long Weibo image. It
		// returns null on any exception or out-of-memory error.
		try {
			// ******************************************背景图 *********************************************/
			// 如果不提供背景图，就使用默认的背景图片
			Bitmap imageBg = null;
			imageBg = null;
			String bgImage = SportQApplication.getInstance().getUserInfoEntiy()
					.getBgurl();
			if (bgImage == null || "".equals(bgImage)) {
				// 默认背景
				imageBg = BitmapFactory.decodeResource(getResources(),
						R.drawable.user_register_default_bg);
				// The same background rules as in shareSinaWeibo(), at 280 by 280, to fit this
				// smaller card.
				imageBg = ImageUtils.createBitmapBySize(imageBg, 280, 280);
			} else if (bgImage.endsWith(".jpg")) {
				imageBg = BitmapCache.getInstance().getSingletonImage(
						BaseActivity.checkImg(bgImage), 1, null);
				if (imageBg == null) {
					imageBg = BitmapFactory.decodeResource(getResources(),
							R.drawable.user_register_default_bg);
					imageBg = ImageUtils.createBitmapBySize(imageBg, 280, 280);
				} else {
					imageBg = ImageUtils.createBitmapBySize(imageBg, 280, 280);
				}

			} else {
				// 默认背景
				imageBg = BitmapFactory.decodeResource(getResources(),
						R.drawable.user_register_default_bg);
				imageBg = ImageUtils.createBitmapBySize(imageBg, 280, 280);
			}
			// ******************************************用户图片 *********************************************/
			// 头像
			Bitmap userPhotoBit = null;
			// 用户头像
			userPhotoBit = BitmapCache.getInstance().getSingletonImage(
					new StringBuilder(CVUtil.BASE_IMG_URL).append(
							SportQApplication.getInstance().getUserInfoEntiy()
									.getImageurl()).toString(), 2, null);
			if (userPhotoBit != null) {
				userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit, 86,
						86);
			} else {
				String sexString = SportQApplication.getInstance()
						.getUserInfoEntiy().getSex();
				if ("0".equals(sexString)) {
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils
							.drawableToBitmap(getResources().getDrawable(
									R.drawable.user_default_icon)));
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,
							86, 86);
				}
				else if ("1".equals(sexString)) {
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
			// ******************************** 背景画布 ********************************/
			Bitmap newBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
			// A 300 canvas with the 280 background at (10, 10) keeps a 10 pixel border: 10 + 280 +
			// 10 = 300. The frame is 94 and the avatar 86, drawn 4 pixels in.
			int bgHeight = newBitmap.getHeight();

			// ******************************** 用户头像背景 ********************************/
			Bitmap userPhotoBitBg = BitmapFactory.decodeResource(
					getResources(), R.drawable.personal_homepage_img);
			userPhotoBitBg = ImageUtils.createBitmapBySize(userPhotoBitBg, 94,
					94);

			Canvas canvas = new Canvas(newBitmap);
			canvas.drawColor(Color.WHITE);
			Typeface font = Typeface.create("宋体", Typeface.NORMAL);
			Paint p = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			p.setColor(Color.WHITE);
			p.setTypeface(font);
			p.setTextSize(16);
			p.setAntiAlias(true);
			p.setTextAlign(Paint.Align.CENTER);
			// 用户名
			String hname = SportQApplication.getInstance().getUserInfoEntiy()
					.getUserName();
			if (hname.length() > 15) {
				hname = hname.substring(0, 15) + "...";
			}

			Paint.FontMetrics fontMetrics = p.getFontMetrics();
			float fontHeight = fontMetrics.bottom - fontMetrics.top;
			// The text is 16 pixels instead of 30. The ID line divides by 3.1 instead of 3.0,
			// which puts its baseline a little lower than a 3.0 split would.
			float textBaseY = newBitmap.getHeight()
					- (newBitmap.getHeight() - fontHeight) / 2.5f
					- fontMetrics.bottom;
			float textBaseY1 = newBitmap.getHeight()
					- (newBitmap.getHeight() - fontHeight) / 3.1f
					- fontMetrics.bottom;
			// Same drawing order as in shareSinaWeibo(), so the avatar and the badge end up on
			// top.
			canvas.drawBitmap(imageBg, 10, 10, null);
			canvas.drawText(hname, bgHeight / 2, textBaseY, p);
			canvas.drawText("去动ID:"
					+ SportQApplication.getInstance().getUserID(),
					bgHeight / 2, textBaseY1, p);
			// The frame goes at (108, 55) and the avatar at (112, 59) below, which keeps the
			// avatar centred in it.
			canvas.drawBitmap(userPhotoBitBg, 108, 55, null);

			// ******************************** 去动标识 ********************************/
			Bitmap togetherImg = BitmapFactory.decodeResource(getResources(),
					R.drawable.site_icon_sportq);
			togetherImg = ImageUtils.createBitmapBySize(togetherImg, 169, 41);
			canvas.drawBitmap(togetherImg, 65, 225, null);

			if (userPhotoBit != null) {
				canvas.drawBitmap(userPhotoBit, 112, 59, null);
			}

			// ******************************** 用户身份标识符 ********************************/
			// 判断用户身份
			String atFlag = SportQApplication.getInstance().getUserInfoEntiy().getLength();
			if (atFlag != null && !"".equals(atFlag) && atFlag.contains("atFlag")) {
				atFlag = atFlag.substring(atFlag.indexOf("atFlag") + 6,
						atFlag.length());
			}
			// 认证用户
			if (atFlag != null && "1".equals(atFlag)) {
				Bitmap imgIconImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.renzheng_img_small);
				imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, 25, 25);
				canvas.drawBitmap(imgIconImg, 185, 115, null);
			}
			// 长图
			Bitmap longWeiboBitmap = readBitMapBase(R.drawable.long_weibo)
					.copy(Bitmap.Config.ARGB_8888, true);
			// readBitMapBase is copied as a mutable ARGB_8888 bitmap, because a Canvas can draw
			// only onto a mutable bitmap. It is then resized to 320 by 1000.
			if (longWeiboBitmap != null) {
				longWeiboBitmap = ImageUtils.createBitmapBySize(
						longWeiboBitmap, 320, 1000);
				Canvas longCanvas = new Canvas(longWeiboBitmap);
				// The 300 card at x = 10 is centred across the 320 width: 10 + 300 + 10 = 320. It
				// starts 97.5 pixels from the top.
				longCanvas.drawBitmap(newBitmap, 10, 97.5f, null);
				return CropUtil.makeTempFile(longWeiboBitmap,
						"long.weiboimg.jpg");
			} else {
				// Without a long image there is no Weibo file, and shareToSina() then skips Weibo.
				return null;
			}
		} catch (Exception ex) {
			SportQApplication.reortError(ex, "SendSinaActivity", "sinaFile");
			ex.printStackTrace();
			return null;
		} catch (OutOfMemoryError e) {
			SportQApplication.reortError(e, "SendSinaActivity", "sinaFile");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 返回键点击事件处理
	 * 
	 * @param keyCode
	 * @param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the slide-out animation instead of the default one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 关闭当前activity
			finish();
			overridePendingTransition(0, R.anim.pub_img_left_out);
		}
		// The event is still passed to the base class after finishing.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
		if (requestCode == 32973
				&& null != mSsoHandler) {
			// The SSO login started in bindShareSina() reports back here. Without this call, the
			// AuthDialogListener would never get its success or failure.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The base onClick runs first, and then the view ID picks the action.
		switch (v.getId()) {
		case R.id.share_to_wechat:
			// WeChat can be ticked only when its app is installed. Otherwise a toast is shown and
			// the selection does not change.
			if (!wx_api.isWXAppInstalled()) {
				Toast.makeText(mContext, " 还未安装微信客户端", Toast.LENGTH_LONG).show();
			} else {
				bindShareWeiChat();
			}
			break;
		// 绑定qq空间
		case R.id.share_to_qqzone:
			bindQQzone();
			break;
		// 绑定新浪微博
		case R.id.share_to_sina:
			bindShareSina();
			break;
		case R.id.mecool_toolbar_leftbtn:
			finish();
			// Hides the keyboard for the text box as the screen closes.
			closeKeyboard(share_editext);
			this.overridePendingTransition(0, R.anim.pub_img_left_out);
			break;
		// 分享
		case R.id.share_card_btn:
			// Starts the share chain with whatever platforms are ticked.
			shareToWeibo();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to this screen, for example from the WeChat or QQ app, releases the lock so
		// the share button works again.
		shareFlg = false;
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	@Override
	protected void onDestroy() {
		// The static reference is cleared only if it still points to this instance, so a newer
		// instance set in its own onCreate is kept.
		if (SportQApplication.sendSinaActivity == this) {
			SportQApplication.sendSinaActivity = null;
		}
		super.onDestroy();
	}

}
