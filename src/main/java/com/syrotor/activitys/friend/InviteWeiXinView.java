/*
 * Builds an invitation card image for the current user and sends a WeChat friend invite that links
 * to a page built from the user id. The card is thumbnailed into the message. The single-context
 * constructor inflates the layout and starts a background thread that draws the card into a temp
 * file. A tap on the invite button takes the same fileLock, so it either waits for that render or
 * draws the card itself before posting the send to the UI thread. The file field is the state the
 * thread and the tap share, and it is assigned only while fileLock is held. The attribute
 * constructor leaves mContext unset and adds no child view.
 */
package com.syrotor.activitys.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.login.imgcrop.CropUtil;
import com.syrotor.imageCache.BitmapCache;
import com.syrotor.utils.APIUtils;
import com.syrotor.utils.CVUtil;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.StringUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.social_analytic_lite.UMPlatformData;

import java.io.File;

/**
 * 分享至微信列表
 */
@SuppressLint("HandlerLeak")
public class InviteWeiXinView extends LinearLayout {

	/**
	 * Passed both to createWXAPI and to registerApp before every send.
	 */
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

	private Context mContext;
	private TextView in_weibo_text;
	private LinearLayout in_binding_btn;
	private Button in_weibo_btn;
	private IWXAPI wx_api;
	private View view;
	/**
	 * Temp file holding the drawn card; null until a render finishes; inviteWeiXin reads it to
	 * build the thumbnail.
	 */
	private File file;
	/**
	 * Serialises the background render with the button tap, so the card is never drawn by both at
	 * once.
	 */
	private final Object fileLock = new Object();

	/**
	 * 分享至微信
	 * @param context
	 * @param attrs
	 */
	public InviteWeiXinView(Context context, AttributeSet attrs) {
		// Unlike the one-argument constructor, this one neither sets mContext nor calls init, so
		// the view stays empty.
		super(context, attrs);
	}
	
	/**
	 * 分享至微信
	 */
	public InviteWeiXinView(Context context) {
		super(context);
		mContext = context;
		// init returns the inflated layout root, which becomes this layout's only child.
		addView(init());
	}

	/**
	 * 初始化
	 */
	private View init() {
		//第一步 生成分享图片
		new Thread() {
			@Override
			public void run() {
				// Draws the share card off the UI thread ahead of time. Until it finishes, a tap
				// waits for it, or draws the card itself if this thread has not started drawing.
				synchronized (fileLock) {
					// Skips drawing when a tap already produced the file while this thread waited
					// for the lock.
					if (file == null) {
						file = shareSinaWeibo(true);
					}
				}
			}
		}.start();
		//加载View
		view = LayoutInflater.from(mContext).inflate(R.layout.invite_weibo, null);
		in_weibo_text = (TextView) view.findViewById(R.id.in_weibo_text);
		in_binding_btn = (LinearLayout) view.findViewById(R.id.in_binding_btn);
		in_weibo_btn = (Button) view.findViewById(R.id.in_weibo_btn);
		in_weibo_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				synchronized (fileLock) {
				// A null file means the tap won the lock before the thread drew.
				// shareSinaWeibo(false) then draws on the UI thread, stores the file, records the
				// stats event and posts the send, so both branches end in the same posted
				// inviteWeiXin.
				if (file == null) {
					shareSinaWeibo(false);
				} else {
					//有数据，直接发
					//第二步这里是友盟图片 统计
					APIUtils.shareYM(mContext,SportQApplication.invite_friend+SportQApplication.weichat,UMPlatformData.UMeida.WEIXIN);
                    //调起微信分享
					Handler handler = new Handler();
					// Posting defers the send until after this click handler has returned and
					// released fileLock.
					handler.post(new Runnable() {
						@Override
						public void run() {
							inviteWeiXin(false);
						}
					});
				}
				}
			}
		});
		load();
		return view;
	}

	private void load() {
		in_binding_btn.setVisibility(View.VISIBLE);
		in_weibo_btn.setVisibility(View.VISIBLE);
		in_weibo_text.setText("邀请微信好友，一起去动!");
		in_weibo_btn.setText("立即邀请");
	}

	/***
	 * 分享至微信
     */
	private void inviteWeiXin(boolean isShowToast) {
		try {
			// Drops repeat taps while a send is running; the early return still passes through
			// finally, which calls resetClickFlgValue(300).
			if (CheckClickUtil.getInstance().clickFLg) {
				return;
			} else {
				CheckClickUtil.getInstance().clickFLg = true;
			}
			wx_api = WXAPIFactory.createWXAPI(mContext,WX_APP_ID, true);
			wx_api.registerApp(WX_APP_ID);
			// Without WeChat installed only a toast is shown and no request is built.
			if (wx_api.isWXAppInstalled()) {
			    //分享手机上安装了微信
				WXTextObject wx_textObject = new WXTextObject();
				wx_textObject.text = "来自去动";
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = wx_textObject;
				WXWebpageObject localWXWebpageObject = new WXWebpageObject();
				// The link carries the Base64-encoded user id, trimmed, followed by a slash.
				String strWebPageUrl = "http://invite-host.example/share/"
						+ EncryptUtil.encryptBASE64(SportQApplication.getInstance().getUserID()).trim()+"/";
			    localWXWebpageObject.webpageUrl = strWebPageUrl;
				WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
				//分享标题
				localWXMediaMessage.title = "爱运动，来去动，一起来玩吧!";
				//预览标题
				localWXMediaMessage.description = "";
				// A null file makes this throw; the catch below reports it, and no request is
				// sent.
				Bitmap myBitmap = ImageUtils.getImage(file.getAbsolutePath());
				if (myBitmap != null) {
					// Scales the card from 680x680 to an 80x80 thumbnail before it is converted to
					// bytes for thumbData.
					Bitmap map = Bitmap.createScaledBitmap(myBitmap, 80, 80,
							true);
					if (myBitmap != null && !myBitmap.isRecycled()) {
						myBitmap = null;
					}
					if (map != null) {
						localWXMediaMessage.thumbData = StringUtils
								.bmpToByteArray(map, true);
					}
					if (map != null && !map.isRecycled()) {
						map = null;
					}
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds gives each request a distinct transaction
				// string.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = localWXMediaMessage;
				//发送给微信好友
				req.scene = 0;
				wx_api.sendReq(req);
			}else{
				Toast.makeText(mContext, " 未安装微信", Toast.LENGTH_LONG).show();
			}
		}catch (Exception e) {
			SportQApplication.reortError(e, "InviteWeiXinView", "inviteWeiXin");
			e.printStackTrace();
		} catch (OutOfMemoryError e1) {
			SportQApplication.reortError(e1, "InviteWeiXinView", "inviteWeiXin");
			e1.printStackTrace();
		}finally{
			CheckClickUtil.getInstance().resetClickFlgValue(300);
		}
	}

	/***
	 * 绘制微信分享图片
	 * @param saveFile true 只保存文件；false 保存后立即分享
     */
	private File shareSinaWeibo(boolean saveFile) {
		// Draws a 680x680 white canvas and places the 640x640 background at (20,20), leaving a 20
		// px border. A 250x250 frame goes at (216,110), with the 229x229 avatar at (226,120), 10
		// px inside the frame. The 350x80 logo sits at (166,530), and a badge at (420,260) is
		// added only when the user's flag value is "1". The name and ID are drawn centred on x =
		// 340. Any exception or OutOfMemoryError leaves newBitmap null, and that null is still
		// handed to makeTempFile. With saveFile false the result is also stored in file, a stats
		// event is recorded and a send is posted.
		Bitmap newBitmap = null;
		try {
			String bgImage = SportQApplication.getInstance().getUserInfoEntiy().getBgurl();
			Bitmap imageBg;
			// The default drawable is used when the background URL is empty, does not end in
			// ".jpg", or the cache returns null.
			if (bgImage != null && !"".equals(bgImage)) {
				if (bgImage.endsWith(".jpg")) {
					imageBg = BitmapCache.getInstance().getSingletonImage(
							BaseActivity.checkImg(bgImage),
							1, null);
					if (imageBg == null) {
						imageBg = BitmapFactory.decodeResource(getResources(),R.drawable.user_register_default_bg);
						imageBg = ImageUtils.createBitmapBySize(imageBg,640,640);
					} else {
						imageBg = ImageUtils.createBitmapBySize(imageBg,640,640);
					}
				} else {
					imageBg = BitmapFactory.decodeResource(getResources(),R.drawable.user_register_default_bg);
					imageBg = ImageUtils.createBitmapBySize(imageBg,640,640);
				}
			} else {
				imageBg = BitmapFactory.decodeResource(getResources(),R.drawable.user_register_default_bg);
				imageBg = ImageUtils.createBitmapBySize(imageBg,640,640);
			}
			// Without a cached avatar, every sex value falls back to the same rounded default
			// icon.
			Bitmap userPhotoBit = BitmapCache.getInstance().getSingletonImage(CVUtil.BASE_IMG_URL+ SportQApplication.getInstance().getUserInfoEntiy().getImageurl(),
					2, null);
			if (userPhotoBit != null) {
				userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,229,229);
			} else {
				String sexString = SportQApplication.getInstance().getUserInfoEntiy().getSex();
				 if ("0".equals(sexString)) {
					 userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.user_default_icon)));
					 userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,229,229);
				 }else if ("1".equals(sexString)) {
					 userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.user_default_icon)));
					 userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,229,229);
				}else{
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.user_default_icon)));
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,229,229);
				}
			}
			//新建一块空白的画板
			newBitmap = Bitmap.createBitmap(680,680,Bitmap.Config.ARGB_8888);
			int bgHeight = newBitmap.getHeight();
			Bitmap userPhotoBitBg = BitmapFactory.decodeResource(getResources(),R.drawable.personal_homepage_img);
			userPhotoBitBg  = ImageUtils.createBitmapBySize(userPhotoBitBg,250,250);
			//画板画到前面设的bitmap上面去
			Canvas canvas = new Canvas(newBitmap);
			//设置画板背景为白色
			canvas.drawColor(Color.WHITE);
			//新建画笔
			//普通字体
			Typeface font = Typeface.create("宋体", Typeface.NORMAL);
			Paint p = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			//加载画笔字体颜色
			p.setColor(Color.WHITE);
			//加载画笔字体样式
			p.setTypeface(font);
			//加载画笔字体大小
			p.setTextSize(30);
			//抗锯齿
			p.setAntiAlias(true);
			//位置居中
			p.setTextAlign(Paint.Align.CENTER);
			//得到昵称
			String hname = SportQApplication.getInstance().getUserInfoEntiy().getUserName();
			//得到字符长度
			if (hname.length() > 15) {
				// Caps the name at 15 characters plus "...", so a 20-character name becomes its
				// first 15 followed by the dots.
				hname = hname.substring(0, 15)+"...";
			}
			Paint.FontMetrics fontMetrics = p.getFontMetrics();
	        float fontHeight = fontMetrics.bottom - fontMetrics.top;
	        // Both baselines count up from the bottom by a fraction of the free height. For
	        // example, with a font height of 35 and a bottom of 8, (680-35)/2.5 = 258 gives a name
	        // baseline of 414. The ID line gets 680-215-8 = 457, so it sits below the name.
	        float textBaseY = newBitmap.getHeight() - (newBitmap.getHeight() - fontHeight) / 2.5f - fontMetrics.bottom;
	        float textBaseY1 = newBitmap.getHeight() - (newBitmap.getHeight() - fontHeight) / 3 - fontMetrics.bottom;
			canvas.drawBitmap(imageBg, 20, 20, null);
			//加载昵称到图片上
			canvas.drawText(hname, bgHeight/2, textBaseY, p);
			canvas.drawText(new StringBuilder("去动ID:").append(SportQApplication.getInstance().getUserID()).toString(), bgHeight/2, textBaseY1, p);

			//加载绘制
			canvas.drawBitmap(userPhotoBitBg,216,110,null);
			Bitmap togetherImg = BitmapFactory.decodeResource(getResources(),R.drawable.site_icon_sportq);
			togetherImg = ImageUtils.createBitmapBySize(togetherImg,350,80);
			canvas.drawBitmap(togetherImg,166,530,null);
			if (userPhotoBit != null) {
				canvas.drawBitmap(userPhotoBit, 226, 120,null);
			}
			String atFlag = SportQApplication.getInstance().getUserInfoEntiy().getLength();
				if (null != atFlag && !"".equals(atFlag) && atFlag.contains("atFlag")) {
				// Keeps the text after the "atFlag" marker; 6 is that marker's length, so
				// "xatFlag1" becomes "1".
				atFlag = atFlag.substring(atFlag.indexOf("atFlag")+6, atFlag.length());
			}
			if (null !=atFlag && "1".equals(atFlag)) {
				 Bitmap imgIconImg = BitmapFactory.decodeResource(getResources(),R.drawable.renzheng_img_tall);
				 imgIconImg  = ImageUtils.createBitmapBySize(imgIconImg,81,80);
				 canvas.drawBitmap(imgIconImg,420,260,null);
			}
		} catch (Exception e) {
			SportQApplication.reortError(e, "InviteWeiXinView", "shareSinaWeibo");
			e.printStackTrace();
			newBitmap = null;
		} catch (OutOfMemoryError e1) {
			SportQApplication.reortError(e1, "InviteWeiXinView", "shareSinaWeibo");
			e1.printStackTrace();
			newBitmap = null;
		}
		// The true path returns without touching this.file; the background thread assigns the
		// result while holding fileLock.
		if (saveFile) {
			//保存文件后面调用使用
			return CropUtil.makeTempFile(newBitmap, "weiboimg.jpg");
		} else {
			//保存后立马调用app
			this.file = CropUtil.makeTempFile(newBitmap, "weiboimg.jpg");
			//第二步这里是友盟图片 统计
			APIUtils.shareYM(mContext,SportQApplication.invite_friend+SportQApplication.weichat,UMPlatformData.UMeida.WEIXIN);
			// Only the false path creates a Handler, so it must run on a thread with a Looper;
			// here that is the UI thread through onClick.
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					inviteWeiXin(false);
				}
			});

			return this.file;
		}
	}
}
