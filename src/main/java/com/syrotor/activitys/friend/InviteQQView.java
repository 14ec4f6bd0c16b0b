/*
 * Builds a panel that invites QQ friends. The one-argument constructor inflates a layout with one
 * invite button. Meanwhile a worker thread draws a 680x680 share card from the user's background,
 * avatar, name and ID, and saves it to a temp file. Tapping the button calls loadData, which
 * passes the card path, a link and a title to QQShare on another thread. The volatile pair file
 * and sharePending is the shared state: a tap before the card is ready sets sharePending, and the
 * worker thread replays loadData on the UI thread once file is set. The context must be an
 * Activity, since several steps cast it.
 */
package com.syrotor.activitys.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.social_analytic_lite.UMPlatformData;

import java.io.File;

public class InviteQQView extends LinearLayout{

	private ListView listView;
	private TextView in_weibo_text;
	private TextView sina_text;
	private LinearLayout in_binding_btn;
	private Button in_weibo_btn;
	private Context mContext;
	private View qqView;
	

	/**
	 * Both are created in initView; mQQShare wraps the token of mQQAuth and is what doShareToQQ
	 * calls.
	 */
	private QQShare mQQShare = null;
	private QQAuth mQQAuth;
	

	@SuppressLint("HandlerLeak")
	private static Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
		
	}; 
	
	/**
	 * The context is stored before initView runs, because initView and the card thread both read
	 * mContext.
	 */
	public InviteQQView(Context context) {
		super(context);
		mContext = context;
		
        addView(initView());
	}
	
	public InviteQQView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	/**
	 * Starts the card thread before inflating, so the image is built while the layout is set up;
	 * returns the inflated root for the constructor to add.
	 */
	private View initView(){
		// 后台生成分享图片
		new Thread(){

			@Override
			public void run() {
				// Gives this worker thread its own looper. The looper is quit before
				// Looper.loop(), so the thread ends once the image is built.
				Looper.prepare();
				// file is assigned before the runnable below is posted, so a replayed tap reads
				// the value just stored.
				file = shareSinaWeibo();
				handler.sendEmptyMessage(0);
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Checked and cleared on the UI thread, the same thread that sets
						// sharePending in loadData, so a held tap is replayed at most once.
						if (sharePending) {
							sharePending = false;
							loadData();
						}
					}
				});
				Looper.myLooper().quit();
				Looper.loop();
			}
				
			}.start();
		    qqView = LayoutInflater.from(mContext).inflate(
		    		R.layout.invite_weibo, null);
		    
			sina_text = (TextView)qqView.findViewById(R.id.sina_text);
			in_weibo_text = (TextView)qqView.findViewById(R.id.in_weibo_text);
			in_binding_btn = (LinearLayout)qqView.findViewById(R.id.in_binding_btn);
			in_weibo_btn = (Button)qqView.findViewById(R.id.in_weibo_btn);
			in_weibo_btn.setOnClickListener(listener);

			listView = (ListView)qqView.findViewById(R.id.invit_listview);
			// The list and the plain text are hidden and the bind button shown, leaving only the
			// invite text and its button.
			listView.setVisibility(View.GONE);
			
			sina_text.setVisibility(View.GONE);
			in_weibo_btn.setVisibility(View.VISIBLE);
			in_binding_btn.setVisibility(View.VISIBLE);
			in_weibo_text.setText("邀请QQ好友，一起去动!");
			
			mQQAuth = QQAuth.createInstance(
					"YOUR_QQ_APP_ID",mContext);
			mQQShare = new QQShare((Activity) mContext, mQQAuth.getQQToken());
			
			return qqView;
	}
	
	
	private OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.in_weibo_btn:
				loadData();
				break;
			default:
				break;
			}
		}
	};
	
	   private volatile File file;
	   private volatile boolean sharePending;
	   /**
	    * Runs on the UI thread, either from the button or from the card thread's replay.
	    */
	   private void loadData() {
			try{
				if (file == null) {
					sharePending = true;
					return;
				}
				// clickFLg blocks repeated taps; the finally block resets it on every path,
				// including the early return when file is null.
				if(!CheckClickUtil.getInstance().clickFLg){
					CheckClickUtil.getInstance().clickFLg = true;
					Bundle params = new Bundle();
					params.putInt("req_type", 1);
					params.putString("title", "去动分享");
					params.putString("summary", "爱运动，来去动，一起来玩吧!");
					// The link ends with the user ID, Base64-encoded and trimmed of surrounding
					// whitespace, followed by a slash.
					params.putString("targetUrl","http://invite.example/share/"+EncryptUtil.encryptBASE64(SportQApplication.getInstance().getUserID()).trim()+"/");
					// file is set here; a tap before the background thread finishes is held
					// and replayed once the image is built.
					params.putString("imageUrl",file.getAbsolutePath());
					params.putString("appName", "去动");
					params.putInt("cflag", 0);
					doShareToQQ(params);
				}

			}catch(Exception e){
				SportQApplication.reortError(e,"InviteQQView");
			}finally{
				CheckClickUtil.getInstance().resetClickFlgValue(300);
			}
		}
	      
	    /**
	     * QQ分享
	     * @param bundle
	     */
	    private void doShareToQQ(Bundle bundle) { 
			// Records a share event under the invite-plus-QQ key before the share itself starts.
			APIUtils.shareYM(mContext,
					SportQApplication.invite_friend+""+SportQApplication.qq,UMPlatformData.UMeida.QZONE);
			final Activity activity = (Activity)mContext;
			new Thread(new Runnable() {
				public void run() {
					// The share call runs on its own thread; the cancel callback does nothing and
					// the error callback shows the message as a long toast.
					mQQShare.shareToQQ(activity, bundle, new IUiListener() {
						public void onCancel() {
						}
						public void onError(UiError error) {
							((Activity)mContext).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(mContext,error.errorMessage.toString(), Toast.LENGTH_LONG).show();
								}
								
							});
						}
						public void onComplete(Object response) {
							 Toast.makeText(mContext,"分享成功", Toast.LENGTH_SHORT).show();
						}
					}); 
				}
				}).start();
		}
	/**
	 * Draws the share card on a white 680x680 canvas and hands it to CropUtil.makeTempFile as
	 * weiboimg.jpg; on any Exception or OutOfMemoryError the bitmap is set to null before that
	 * call.
	 */
	private File shareSinaWeibo() {
		Bitmap newImageUri = null;
		try {
			Bitmap imageBg;
			String bgImage = SportQApplication.getInstance().getUserInfoEntiy()
					.getBgurl();
			// Only a non-empty URL ending in .jpg is looked up in BitmapCache; otherwise, or when
			// that lookup returns null, the bundled default background is used, and either result
			// is scaled to 640x640.
			if ((bgImage != null) && (!"".equals(bgImage))) {
				if (bgImage.endsWith(".jpg")) {
					imageBg = BitmapCache.getInstance().getSingletonImage(
							BaseActivity.checkImg(bgImage), 1, null);
					if (imageBg == null) {
						imageBg = BitmapFactory.decodeResource(getResources(),
								R.drawable.user_register_default_bg);
						imageBg = ImageUtils.createBitmapBySize(imageBg, 640,
								640);
					} else {
						imageBg = ImageUtils.createBitmapBySize(imageBg, 640,
								640);
					}
				} else {
					imageBg = BitmapFactory.decodeResource(getResources(),
							R.drawable.user_register_default_bg);
					imageBg = ImageUtils.createBitmapBySize(imageBg, 640, 640);
				}
			} else {
				imageBg = BitmapFactory.decodeResource(getResources(),
						R.drawable.user_register_default_bg);
				imageBg = ImageUtils.createBitmapBySize(imageBg, 640, 640);
			}

			// A cached avatar is scaled to 229x229; with none cached, a default icon is rounded
			// and scaled to the same size.
			Bitmap userPhotoBit = BitmapCache.getInstance().getSingletonImage(
					CVUtil.BASE_IMG_URL
							+ SportQApplication.getInstance()
									.getUserInfoEntiy().getImageurl(), 2, null);
			if (userPhotoBit != null) {
				userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit, 229,
						229);
			} else {
				String sexString = SportQApplication.getInstance()
						.getUserInfoEntiy().getSex();
				if ("0".equals(sexString)) {
					userPhotoBit = ImageUtils.drawableToBitmap(getResources()
							.getDrawable(R.drawable.user_default_icon));
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(userPhotoBit);
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,
							229, 229);
				} else if ("1".equals(sexString)) {
					userPhotoBit = ImageUtils.drawableToBitmap(getResources()
							.getDrawable(R.drawable.user_default_icon));
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(userPhotoBit);
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,
							229, 229);
				} else {
					userPhotoBit = ImageUtils.drawableToBitmap(getResources()
							.getDrawable(R.drawable.user_default_icon));
					userPhotoBit = ImageUtils.getRoundedCornerBitmap(userPhotoBit);
					userPhotoBit = ImageUtils.createBitmapBySize(userPhotoBit,
							229, 229);
				}
			}

			 newImageUri = Bitmap.createBitmap(680, 680,
					Bitmap.Config.ARGB_8888);
			// Half the canvas width, 340, is later used as the x of both text lines; with center
			// alignment that centres them horizontally.
			int bgHeight = newImageUri.getHeight() / 2;

			Bitmap userPhotoBitBg = BitmapFactory.decodeResource(
					getResources(), R.drawable.personal_homepage_img);
			userPhotoBitBg = ImageUtils.createBitmapBySize(userPhotoBitBg, 250,
					250);

			Canvas canvas = new Canvas(newImageUri);
			canvas.drawColor(Color.WHITE);
			Typeface font = Typeface.create("宋体", Typeface.NORMAL);
			Paint paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
			paint.setColor(Color.WHITE);
			paint.setTypeface(font);
			paint.setTextSize(30);
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			// 用户名字
			String hname = SportQApplication.getInstance().getUserInfoEntiy()
					.getUserName();
			// Names over 15 characters are cut to 15 plus an ellipsis, so a 20-character name
			// becomes 18 characters.
			if (hname.length() > 15) {
				hname = hname.substring(0, 15) + "...";
			}
			float nameH;
			float id_H;
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			float fontHeight = fontMetrics.bottom - fontMetrics.top;
			// With a font height of 35 and bottom of 8, nameH is 680 - 645/2.5 - 8 = 414 and id_H
			// is 680 - 645/3 - 8 = 457, so the ID line sits about 43px below the name.
			nameH = (newImageUri.getHeight() - (newImageUri.getHeight() - fontHeight)
					/ 2.5F)
					- fontMetrics.bottom;
			id_H = (newImageUri.getHeight() - (newImageUri.getHeight() - fontHeight)
					/ 3) - fontMetrics.bottom;

			// The 640x640 background at (20,20) leaves a 20px white border around it on the 680
			// canvas; the text is drawn after it so it stays on top.
			canvas.drawBitmap(imageBg, 20F, 20F, null);
			canvas.drawText(hname, bgHeight, nameH, paint);
			canvas.drawText("去动ID:" + SportQApplication.getInstance().getUserID(),
					bgHeight, id_H, paint);
			// The 250x250 frame at (216,110) spans x 216 to 466, centred near 340; the 229x229
			// avatar drawn later at (226,120) sits 10px inside it and covers its middle.
			canvas.drawBitmap(userPhotoBitBg, 216F, 110F, null);

			Bitmap togetherImg = BitmapFactory.decodeResource(getResources(),
					R.drawable.site_icon_sportq);
			togetherImg = ImageUtils.createBitmapBySize(togetherImg, 350, 80);
			// The 350x80 logo at x 166 also centres near 340 and sits at y 530, below both text
			// lines.
			canvas.drawBitmap(togetherImg, 166F, 530, null);

			if (userPhotoBit != null) {
				canvas.drawBitmap(userPhotoBit, 226F, 120F, null);
			}
			String atFlag = SportQApplication.getInstance().getUserInfoEntiy()
					.getLength();
			// When the string contains the atFlag token, only the text after its six letters is
			// kept, so "xatFlag1" becomes "1"; without the token the whole string is compared
			// below.
			if ((atFlag != null) && (!"".equals(atFlag))
					&& (atFlag.contains("atFlag"))) {
				atFlag = atFlag.substring(atFlag.indexOf("atFlag") + 6,
						atFlag.length());
			}
			// Only a value of exactly "1" draws the 81x80 badge at (420,260); it is drawn last, so
			// it overlaps the lower right of the avatar.
			if ((atFlag != null) && ("1".equals(atFlag))) {
				Bitmap imgIconImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.renzheng_img_tall);
				imgIconImg = ImageUtils.createBitmapBySize(imgIconImg, 81, 80);
				canvas.drawBitmap(imgIconImg, 420F, 260F, null);
			}

		} catch (Exception e) {
			SportQApplication.reortError(e,"InviteQQView","shareSinaWeibo");
			newImageUri = null;
		} catch (OutOfMemoryError e) {
			SportQApplication.reortError(e,"InviteQQView","shareSinaWeibo");
			newImageUri = null;
		}
		return CropUtil.makeTempFile(newImageUri, "weiboimg.jpg");  
	}
}
