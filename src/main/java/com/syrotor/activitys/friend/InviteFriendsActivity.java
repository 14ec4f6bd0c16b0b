/*
 * Shows three pages of friend lists with an invite button in the toolbar, and posts an invitation
 * carrying a generated share image to Sina Weibo, Renren or Tencent Weibo, depending on the
 * selected page. On creation, init either renders the share image on a worker thread or reuses the
 * bitmap cached in SportQApplication.shaBitmap, and writes it to a temp file that every send path
 * reads. The page field is set by the click_* methods and chooses the send path in clickRightBtn.
 * The double_please flag blocks repeat taps until a send callback or a network failure re-arms it.
 * The handler resets the toolbar through clearFunction whenever it receives a message with arg1 0.
 */
package com.syrotor.activitys.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.PutAlbumParam;
import com.renn.rennsdk.param.UploadPhotoParam;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.utils.APIUtils;
import com.syrotor.utils.CVUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.SportQSharePreference;
import com.syrotor.utils.Trace;
import com.syrotor.widget.ViewPageUtil;
import com.tencent.connect.auth.QQAuth;
import com.tencent.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.social_analytic_lite.UMPlatformData;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.CommentsAPI;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set in onCreate; the async SDK callbacks use it for toasts and resource lookups.
	 */
	public static Context mContext;

	private RennClient rennClient;

	/**
	 * Static toolbar views, assigned in init and switched between enabled and disabled looks by
	 * the click and clear methods.
	 */
	public static TextView right_btn;
	public static TextView right_btn_img;
	public static TextView right_btn_icon;
	private TextView mecool_toolbar_leftbtn_bg;

	public static RelativeLayout right_btn_bg;

	private RelativeLayout left_btn;

	/**
	 * Shows how many Sina friends are selected; hidden when the button is disabled.
	 */
	public static TextView num;

	private ViewPageUtil viewPageUtil;

	private InviteWeiBoView tab1;
	private InviteWeiXinView tab2;
	private InviteQQView tab3;

	/**
	 * Send target: 1 is Sina, 2 is Renren, 3 is Tencent; init starts it at 1 and the click_*
	 * methods change it.
	 */
	private int page;

	/**
	 * Assigned in onClick just before clickRightBtn, then used as the Sina status text and the
	 * Renren photo description.
	 */
	private String invitaContent;

	/**
	 * True while a new invite may start; cleared on entry to clickRightBtn and set again when a
	 * progress dialog is dismissed or the network check fails.
	 */
	private boolean double_please;

	private Weibo mWeibo = null;
	private QQAuth mQQAuth;

	/**
	 * Temp JPEG of the share image; it stays null until shareSinaWeibo finishes or the cached
	 * bitmap is written out, and the Sina and Renren paths check it before sending.
	 */
	private File file;

	private Bitmap sharebitmap;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 0) {
				clearFunction();
			}
		}
	};

	/**
	 * Any exception during setup is reported and not rethrown, and the timing log runs either way;
	 * the Tencent Weibo client is built from the QQAuth token.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		long startTime = Trace.currentTimeMillis();
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.invite_friends);
			mContext = this;
			mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", mContext);
			mWeibo = new Weibo(this, mQQAuth.getQQToken());
			init();

		} catch (Exception e) {
			SportQApplication.reortError(e, "InviteFriendsActivity");
		}
		Trace.timeLog("InviteFriendsActivity", "onCreate", startTime);
	}

	private void init() {
		// Arms the invite guard and selects the Sina page before any page callback runs.
		double_please = true;

		page = 1;
		viewPageUtil = new ViewPageUtil(this);
		viewPageUtil.setTextFriends(String.valueOf(SportQApplication.charArry[15]),
				String.valueOf(SportQApplication.charArry[16]), String.valueOf(SportQApplication.charArry[51]), this);
		// The count 3 matches the three views added to the pager below.
		viewPageUtil.InitImageView(mContext, 3);

		right_btn = (TextView) findViewById(R.id.right_btn);
		right_btn_img = (TextView) findViewById(R.id.right_btn_img);
		right_btn_icon = (TextView) findViewById(R.id.right_btn_icon);
		right_btn_icon.setTypeface(SportQApplication.getInstance().getFontFace());
		right_btn_img.setText("邀请");
		right_btn_icon.setText(String.valueOf(SportQApplication.charArry[23]));
		left_btn = (RelativeLayout) findViewById(R.id.left_btn);
		left_btn.setOnClickListener(this);
		right_btn_bg = (RelativeLayout) findViewById(R.id.fri_list_layout);
		right_btn_bg.setOnClickListener(this);

		mecool_toolbar_leftbtn_bg = (TextView) findViewById(R.id.mecool_toolbar_leftbtn_bg);
		mecool_toolbar_leftbtn_bg.setTypeface(SportQApplication.getInstance().getFontFace());
		mecool_toolbar_leftbtn_bg.setText(String.valueOf(SportQApplication.charArry[24]));

		num = (TextView) findViewById(R.id.invite_fri_num);

		tab1 = new InviteWeiBoView(mContext);
		tab2 = new InviteWeiXinView(mContext);
		tab3 = new InviteQQView(mContext);

		ArrayList<View> views = new ArrayList<View>();
		views.add(tab1);
		views.add(tab2);
		views.add(tab3);

		// List order fixes each view's position in the pager.
		viewPageUtil.InitViewPager(views, "invite.frined");

		// The first opening renders the image off the main thread and caches it app-wide, so later
		// openings skip rendering. The message sent afterwards resets the toolbar on the handler's
		// thread; shareSinaWeibo writes the file itself.
		if(SportQApplication.shaBitmap == null){
			new Thread() {
				public void run() {
					sharebitmap = shareSinaWeibo();
					if(sharebitmap != null){
						SportQApplication.shaBitmap = sharebitmap;
					}
					handler.sendEmptyMessage(0);
				}
			}.start();
		} else {
			// With a cached bitmap, only the temp file is recreated, synchronously.
			file = CropUtil.makeTempFile2(SportQApplication.shaBitmap,
					"long.weiboimg.jpg");
		}

	}

	// 新浪微博
	public void click_sina() {
		page = 1;
		// Without a selected friend the button is disabled; the count shows dots from 100 upward,
		// so 120 selected shows "···" and 7 shows "7".
		if (InviteWeiBoView.weiboChoFri.size() == 0) {
			cannotClick();
		} else {
			if (InviteWeiBoView.weiboChoFri.size() >= 100) {
				num.setText("···");
			} else {
				num.setText(String.valueOf(InviteWeiBoView.weiboChoFri.size()));
			}
			num.setVisibility(View.VISIBLE);
			right_btn.setTextColor(getResources().getColor(R.color.text_color_s));
			right_btn.setText("邀请 ");
			right_btn_img.setVisibility(View.GONE);
			right_btn_icon.setVisibility(View.GONE);
			right_btn.setVisibility(View.VISIBLE);
			right_btn_bg.setClickable(true);
		}
	}

	/**
	 * Enables the button without checking any selection and leaves num with its current text.
	 */
	public void click_tencentfri() {
		page = 3;
		num.setVisibility(View.VISIBLE);
		right_btn.setTextColor(getResources().getColor(R.color.text_color_s));
		right_btn.setText("邀请 ");
		right_btn_img.setVisibility(View.GONE);
		right_btn_icon.setVisibility(View.GONE);
		right_btn.setVisibility(View.VISIBLE);
		right_btn_bg.setClickable(true);
	}

	public void click_renn() {
		page = 2;
		canClick();
	}

	/**
	 * Disabled look: the icon and label are shown in the y colour, the count is hidden and the
	 * background is unclickable.
	 */
	public void cannotClick() {
		num.setVisibility(View.GONE);
		right_btn_img.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
		right_btn_icon.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
		right_btn_img.setText("邀请");
		right_btn_icon.setText(String.valueOf(SportQApplication.charArry[23]));
		right_btn.setVisibility(View.GONE);
		right_btn_img.setVisibility(View.VISIBLE);
		right_btn_icon.setVisibility(View.VISIBLE);
		right_btn_bg.setClickable(false);
	}

	/**
	 * Enabled look, the mirror of cannotClick, but it keeps the text colour as it was.
	 */
	private void canClick() {
		num.setVisibility(View.VISIBLE);
		right_btn.setText("邀请 ");
		right_btn_img.setVisibility(View.GONE);
		right_btn_icon.setVisibility(View.GONE);
		right_btn.setVisibility(View.VISIBLE);
		right_btn_bg.setClickable(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			falsh_back();
			break;
		case R.id.fri_list_layout:
			// The invitation text is fixed here, before the send path reads it.
			invitaContent = "加入@健行 和我一起重新发现运动的乐趣！http://app.example/client （分享自@健行 - 全国领先的运动社区）";
			clickRightBtn();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Results for this request code are forwarded to the Sina view's SSO handler so its
			// authorization can complete; all other codes are ignored.
			if (requestCode == 32973) {
				if (tab1.mSsoHandler != null) {
					tab1.mSsoHandler.authorizeCallBack(requestCode,
							resultCode, data);
				}
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "InviteFriendsActivity", "onActivityResult");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and calls whenFinish, but still passes the event on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Same reset as cannotClick, preceded by tab1.changDate.
	 */
	private void clearFunction() {
		tab1.changDate();

		num.setVisibility(View.GONE);
		right_btn_img
		.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
		right_btn_icon
		.setTextColor(mContext.getResources().getColor(R.color.text_color_y));
		right_btn_bg.setClickable(false);

		right_btn_img.setText("邀请");
		right_btn_icon.setText(String.valueOf(SportQApplication.charArry[23]));

		right_btn.setVisibility(View.GONE);
		right_btn_img.setVisibility(View.VISIBLE);
		right_btn_icon.setVisibility(View.VISIBLE);
	}

	private void clickRightBtn() {
		// Ignores taps while a previous invite is still pending.
		if (double_please) {
			double_please = false;
			if (checkNetwork()) {
				// Each send callback dismisses this dialog and re-arms the guard at the same time.
				creatProgressDialog(mContext, "正在邀请");
				if (page == 1) {

					// 友盟统计
					APIUtils.shareYM(
							mContext,
							String.valueOf(String
									.valueOf(SportQApplication.invite_friend)
									+ SportQApplication.sina),
							UMPlatformData.UMeida.SINA);

					// 取得已保存的token
					Oauth2AccessToken tokenOne = AccessTokenKeeper.readAccessToken(mContext);
					// Sends only if a stored token is non-empty and unexpired and the image file
					// exists.
					if (!StringUtils.isEmpty(tokenOne.getToken()) && tokenOne.getExpiresTime() > System.currentTimeMillis() && file != null) {
						// 发送图片微博

						StatusesAPI stapi = new StatusesAPI(tokenOne);

						// Posts the image with the invitation text as a status; the listener
						// decides between the failure toast and the follow-up comments.
						stapi.upload(invitaContent,
								file.getAbsolutePath(), null, null,
								new RequestListener() {
							@Override
							public void onIOException(IOException arg0) {

							}

							@Override
							public void onError(WeiboException arg0) {
								if ((opeExecuteDialog != null)&& opeExecuteDialog.isShowing()) {
									opeExecuteDialog.dismiss();
									double_please = true;
								}

								// Posting through the handler shows the toast on the handler's
								// thread, whichever thread runs this callback.
								handler.postDelayed( new Runnable() {
									public void run() {

										Toast.makeText(mContext, "邀请失败,请稍后重试", Toast.LENGTH_SHORT).show();

									}
								}, 0);
							}

							@Override
							public void onComplete(java.lang.String arg0) {
								try {
									// The new status id lets commentThisWeibo attach one comment
									// per selected friend under it.
									String strWeiboId = new JSONObject(arg0).getString("id");
									// 在微博下@选中的好友
									getInterFixFirend(strWeiboId, "");

									if ((opeExecuteDialog != null)&& opeExecuteDialog.isShowing()) {
										opeExecuteDialog.dismiss();
										double_please = true;
									}

									handler.postDelayed( new Runnable() {
										public void run() {

											Toast.makeText(mContext, "邀请成功", Toast.LENGTH_SHORT).show();
											// arg1 0 makes handleMessage run clearFunction after
											// the success toast.
											Message msg = new Message();
											msg.arg1 = 0;
											handler.sendMessage(msg);
										}
									}, 0);
								} catch (Exception e) {
									SportQApplication.reortError(e, "InviteFriendsActivity");
								}
							}
						});
						double_please = true;
					}
				} else if (page == 2) {
					// 友盟统计
					APIUtils.shareYM(
							mContext,
							String.valueOf(String
									.valueOf(SportQApplication.invite_friend)
									+ SportQApplication.renren),
							UMPlatformData.UMeida.RENREN);
					// Creates the album first if none is stored, then uploads; the callbacks end
					// the dialog.
					inviteRennfri();

				} else if (page == 3) {
					APIUtils.shareYM(
							mContext,
							String.valueOf(String
									.valueOf(SportQApplication.tencent)
									+ SportQApplication.tencent),
							UMPlatformData.UMeida.TENCENT);

					// With page 3 the builder in getInterFixFirend is never filled, so this gives
					// an empty string and sends no comments.
					String userName = getInterFixFirend(null, null);

					// The text and the image path go out together in one post.
					mWeibo.sendPicText(
							userName
							+ " 加入@健行 和我一起重新发现运动的乐趣！"
							+ "http://app.example/client"
							+ " （分享自@健行 - 全国领先的运动社区）",
							file.getAbsolutePath(), new IUiListener() {
								@Override
								public void onError(UiError e) {

									if ((opeExecuteDialog != null)&& opeExecuteDialog.isShowing()) {
										opeExecuteDialog.dismiss();
										double_please = true;
									}

									handler.postDelayed( new Runnable() {
										public void run() {

											Toast.makeText(mContext, "邀请失败,请稍后重试", Toast.LENGTH_SHORT).show();

										}
									}, 0);
								}

								@Override
								public void onComplete(Object response) {
									// A "ret" of "0" counts as success; any other value shows the
									// failure toast.
									JSONObject object = (JSONObject) response;
									try {
										String ret = object.getString("ret");

										if(ret != null && "0".equals(ret)){

											handler.postDelayed( new Runnable() {
												public void run() {

													Toast.makeText(mContext, "邀请成功", Toast.LENGTH_SHORT).show();
													Message msg = new Message(); 
													msg.arg1 = 0;   
													handler.sendMessage(msg);  
												}
											}, 0); 
										}else{
											handler.postDelayed( new Runnable() {
												public void run() {

													Toast.makeText(mContext, "邀请失败,请稍后重试", Toast.LENGTH_SHORT).show();
												}
											}, 0); 
										}

										// Runs after either outcome, so the dialog is dismissed
										// and the guard re-armed whether the post succeeded or
										// failed.
										if ((opeExecuteDialog != null)&& opeExecuteDialog.isShowing()) {
											opeExecuteDialog.dismiss();
											double_please = true;
										}

									} catch (JSONException exception) {
										SportQApplication.reortError(exception, "InviteFriendsActivity");
									}
								}

								@Override
								public void onCancel() {
								}
							});
				}
			} else {
				// No network: the user is told and the guard is re-armed at once, since no
				// callback will do it.
				Toast.makeText(this, no_network, Toast.LENGTH_SHORT).show();
				double_please = true;
			}
		}
	}

	private String getInterFixFirend(String strWeiboID, String ownUid) {
		StringBuilder strBuilder = new StringBuilder();
		// 新浪微博好友
		if (page == 1) {
			for (int i = 0; i < InviteWeiBoView.weiboChoFri.size(); i++) {
				strBuilder = new StringBuilder();
				strBuilder.append("@");
				strBuilder.append(InviteWeiBoView.weiboChoFri.get(i));		
				// 评论新浪微博自己
				commentThisWeibo(strWeiboID, strBuilder.toString());
			}
		}

		return strBuilder.toString();
	}

	/**
	 * The album id is kept in preferences. If none is stored, an album is created, its id saved
	 * and then the photo uploaded; otherwise the upload starts at once.
	 */
	private synchronized void inviteRennfri() {
		try {
			String strRennAlbumId = SportQSharePreference.getRennAlbumId(this);
			rennClient = RennClient.getInstance(this);
			if (strRennAlbumId == null || "".equals(strRennAlbumId)) {
				PutAlbumParam outalParam = new PutAlbumParam();
				outalParam.setName("健行相册");
				outalParam
				.setDescription("健行－重新发现运动的乐趣，全国首款运动社交应用。用健行记录每次运动的数据和信息，分享运动的感受；发现附近、热门的运动时刻，找到志趣相投的动友；互动交流运动的乐趣，积极地参与到运动中。健行是运动爱好者的聚集地，最活跃的运动社区。");
				rennClient.getRennService().sendAsynRequest(outalParam,
						new RennExecutor.CallBack() {
					@Override
					public void onSuccess(RennResponse response) {
						try {
							JSONObject obj = response.getResponseObject();
							// Saving the id before uploading means later invites skip album
							// creation.
							String albumId = obj.getString("id");
							SportQSharePreference.putRennAlbumId(
									mContext, albumId);
							sendImgToRenn();
						} catch (Exception e) {
							SportQApplication.reortError(e, "InviteFriendsActivity", "inviteRennfri");
						}

					}

					@Override
					public void onFailed(String errorCode,
							String errorMessage) {

					}
				});
			} else {
				sendImgToRenn();
			}

		} catch (RennException e) {
			SportQApplication.reortError(e, "InviteFriendsActivity", "inviteRennfri");
		}
	}

	/**
	 * Uploads the temp image with the invitation text into the stored album; it returns early if
	 * the image file does not exist yet.
	 */
	private void sendImgToRenn() {
		if(file == null){
			return;
		}
		String strRennAlbumId = SportQSharePreference
				.getRennAlbumId(this);
		rennClient = RennClient.getInstance(this);
		UploadPhotoParam outpParam = new UploadPhotoParam();
		outpParam.setDescription(invitaContent);
		outpParam.setFile(file.getAbsoluteFile());
		// The stored id is parsed as a long, so it must hold digits.
		outpParam.setAlbumId(Long.valueOf(strRennAlbumId));
		try {
			rennClient.getRennService().sendAsynRequest(outpParam,
					new RennExecutor.CallBack() {
				@Override
				public void onSuccess(RennResponse response) {
					String renRenCmtId = null;
					String ownUid = null;
					try {
						JSONObject obj = response.getResponseObject();
						renRenCmtId = obj.getString("id");
						ownUid = obj.getString("ownerId");
					} catch (JSONException e) {
						SportQApplication.reortError(e, "InviteFriendsActivity", "sendImgToRenn");
					}

					getInterFixFirend(renRenCmtId,
							ownUid);

					// Dismisses the dialog and re-arms the guard before the success toast.
					if ((opeExecuteDialog != null)&& opeExecuteDialog.isShowing()) {
						opeExecuteDialog.dismiss();
						double_please = true;
					}
					// 提示邀请成功
					Toast.makeText(mContext, "邀请成功", Toast.LENGTH_SHORT).show();

					// Called directly in this callback, rather than through the handler as the
					// other send paths do.
					clearFunction();
				}

				@Override
				public void onFailed(String errorCode,
						String errorMessage) {

					if ((opeExecuteDialog != null)&& opeExecuteDialog.isShowing()) {
						opeExecuteDialog.dismiss();
						double_please = true;
					}
					
					Toast.makeText(mContext, "邀请失败,请稍后重试", Toast.LENGTH_SHORT).show();

				}
			});
		} catch (RennException e) {
			SportQApplication.reortError(e, "InviteFriendsActivity", "sendImgToRenn");
		}

	}

	// 回复一条微博
	private void commentThisWeibo(String strWeiboId, String strFriend) {
		// Uses the same token and file conditions as the Sina upload; if they fail, no comment is
		// posted.
		Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(mContext);
		if (!StringUtils.isEmpty(token.getToken())&& token.getExpiresTime() > System.currentTimeMillis() && file != null) {
			CommentsAPI comAPI = new CommentsAPI(token);
			// The comment text is the "@name" mention followed by the client link.
			String strComContent = strFriend + "http://app.example/client";
			comAPI.create(strComContent, Long.valueOf(strWeiboId), true,
					new RequestListener() {
				@Override
				public void onIOException(IOException e) {
				}

				@Override
				public void onError(WeiboException e) {
				}

				@Override
				public void onComplete(String response) {
				}
			});
		}
	}

	// 生成分享用的长微博图片
	private Bitmap shareSinaWeibo() {
		// Draws a 300x300 white card holding the user's background, avatar, name, ID, logo and an
		// optional badge, then pastes it onto the long background image and writes the result to
		// the temp file. Out-of-memory errors are caught as well as exceptions, and the method
		// returns null if it fails before the long background is copied.
		Bitmap longWeiboBitmap = null;
		try {
			Bitmap imageBg; // 背景图片
			String bgImage = SportQApplication.getInstance().getUserInfoEntiy().getBgurl();

			if (bgImage != null && !"".equals(bgImage)) {
				if (bgImage.endsWith(".jpg")) {
					// The cached image is looked up only for .jpg URLs; a miss falls back to the
					// default drawable. Every branch scales the background to 280x280, so it sits
					// at (10,10) with a 10 px white border on the 300 card.
					imageBg = BitmapCache.getInstance().getSingletonImage( BaseActivity.checkImg(bgImage), 1, null);

					if (imageBg == null) {
						imageBg = BitmapFactory.decodeResource(getResources() ,R.drawable.user_register_default_bg);
						imageBg = ImageUtils.createBitmapBySize(imageBg, 280, 280);
					} else {
						// 压缩图片
						imageBg = ImageUtils.createBitmapBySize(imageBg, 280, 280);
					}
				} else {
					imageBg = BitmapFactory.decodeResource(getResources() , R.drawable.user_register_default_bg);
					imageBg = ImageUtils.createBitmapBySize(imageBg, 280, 280);
				}
			} else {
				imageBg = BitmapFactory.decodeResource(getResources(), R.drawable.user_register_default_bg);
				imageBg = ImageUtils.createBitmapBySize(imageBg, 280, 280);
			}

			// 获取头像
			Bitmap userPhotoBit = BitmapCache.getInstance().getSingletonImage( CVUtil.BASE_IMG_URL + SportQApplication.getInstance().getUserInfoEntiy().getImageurl(), 2, null);
			if (userPhotoBit != null) {
				userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit, 86,86);
			} else {
				String sexString = SportQApplication.getInstance().getUserInfoEntiy().getSex();
				// All three branches round and scale the same default icon to 86x86.
				if ("0".equals(sexString)) {
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.user_default_icon)));
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit, 86, 86);
				} else if ("1".equals(sexString)) {
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.user_default_icon)));
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit, 86, 86);
				} else {
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.user_default_icon)));
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit, 86, 86);
				}
			}

			// 生成微博图片
			Bitmap newBitmap = Bitmap.createBitmap(300, 300,Bitmap.Config.ARGB_8888);
			int bgHeight = newBitmap.getHeight();
			// The 94x94 frame at (108,55) and the 86x86 avatar at (112,59) leave a 4 px ring:
			// 108+4=112 and 94-86=8.
			Bitmap userPhotoBitBg = ImageUtils.createBitmapBySize(BitmapFactory.decodeResource(getResources(), R.drawable.personal_homepage_img), 94, 94);
			Canvas canvas = new Canvas(newBitmap);
			canvas.drawColor(Color.WHITE);
			// 写用户名
			Typeface font = Typeface.create("宋体", Typeface.NORMAL);
			Paint paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			paint.setColor(Color.WHITE);
			paint.setTypeface(font);
			paint.setTextSize(16);
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			String hname = SportQApplication.getInstance().getUserInfoEntiy().getUserName();
			// A 20-character name becomes its first 15 characters plus "...", 18 characters in
			// all.
			if (hname.length() > 15) {
				hname = hname.substring(0, 15) + "...";
			}
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			float fontHeight = fontMetrics.bottom - fontMetrics.top;
			// 用户名
			float textBaseY = newBitmap.getHeight() - (newBitmap.getHeight() - fontHeight) / 2.5f - fontMetrics.bottom;

			// 用户ID
			float textBaseY1 = newBitmap.getHeight() - (newBitmap.getHeight() - fontHeight) / 3.1f - fontMetrics.bottom;
			canvas.drawBitmap(imageBg, 10, 10, null);
			// Centre alignment at x = 150 centres both text lines on the square card.
			canvas.drawText(hname, bgHeight / 2, textBaseY, paint);
			canvas.drawText("健行ID:" + SportQApplication.getInstance().getUserID(), bgHeight / 2, textBaseY1, paint);

			canvas.drawBitmap(userPhotoBitBg, 108, 55, null);

			Bitmap togetherImg = BitmapFactory.decodeResource(getResources(),R.drawable.site_icon_sportq);
			togetherImg = ImageUtils.createBitmapBySize(togetherImg, 169, 41);
			// The 169x41 logo at x=65 ends at 234, so it is roughly centred on the card.
			canvas.drawBitmap(togetherImg, 65, 225, null);

			// 画头像
			if (userPhotoBit != null){
				canvas.drawBitmap(userPhotoBit, 112,59, null); 
			}

			// 判断用户是否认证
			String atFlag = SportQApplication.getInstance().getUserInfoEntiy().getLength();

			// Keeps the text after "atFlag" (6 characters), so "xatFlag2" becomes "2".
			if ((atFlag != null) && !"".equals(atFlag) && atFlag.contains("atFlag")) {
				atFlag = atFlag.substring(atFlag.indexOf("atFlag") + 6, atFlag.length());

			}
			// "1" and "2" draw different 25x25 badges at the same spot (185,115); any other value
			// draws none.
			if ((atFlag != null) && "1".equals(atFlag)) {

				Bitmap imgIconImg;
				imgIconImg = BitmapFactory.decodeResource(getResources(),R.drawable.renzheng_img_small);
				imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, 25, 25);
				canvas.drawBitmap(imgIconImg, 185, 115, null);

			} else if ((atFlag != null) && "2".equals(atFlag)) {

				Bitmap imgIconImg;
				imgIconImg = BitmapFactory.decodeResource(getResources(),R.drawable.master);
				imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, 25, 25);
				canvas.drawBitmap(imgIconImg, 185, 115, null);

			}

			// 使用长微博图片作为背景
			longWeiboBitmap = readBitMapBase(R.drawable.long_weibo).copy( Bitmap.Config.ARGB_8888, true);

			// The card goes at (10, 97.5) on the 320-wide background, leaving 10 px on each side
			// of the 300 px card, and the result overwrites the temp file the send paths read.
			if (longWeiboBitmap != null) {
				// 压缩 长微博图片背景
				longWeiboBitmap = ImageUtils.createBitmapBySize(longWeiboBitmap, 320, 1000);
				Canvas longCanvas = new Canvas(longWeiboBitmap);
				longCanvas.drawBitmap(newBitmap, 10, 97.5f, null);
				file = CropUtil.makeTempFile2(longWeiboBitmap, "long.weiboimg.jpg");
			}

		} catch (Exception ex) {
			SportQApplication.reortError(ex, "InviteFriendsActivity", "shareSinaWeibo");
		} catch (OutOfMemoryError e) {
			SportQApplication.reortError(e, "InviteFriendsActivity", "shareSinaWeibo");
		}

		// Null here leaves SportQApplication.shaBitmap unset, so the next opening renders again.
		return longWeiboBitmap;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Resets CheckClickUtil's click flag with the value 300 each time the screen returns to
		// the foreground.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
	}

	/**
	 * Plays the exit transition; the left button calls it right after finish.
	 */
	public void falsh_back() {
		MoveWays.Out(this);
	}
}
