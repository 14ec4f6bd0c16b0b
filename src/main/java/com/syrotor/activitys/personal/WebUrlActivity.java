/*
 * Shows a web page in a WebView and offers a share sheet for it. onCreate takes the URL from one
 * of two places. If a browser link woke the app, it sends a user with no stored password to the
 * login-or-register screen; otherwise the URL comes from intent extras that also seed the share
 * entity. It then picks one of two layouts by findFlag and calls init. When a page finishes,
 * init's client asks the page script getShareInfo for share data, which reaches shareGuideEntity
 * through handler (arg1 3). In find mode a simulated progress bar reports through handler (arg1
 * 1), and onBackUp returns fields parsed from the finished URL as the activity result.
 */
package com.syrotor.activitys.personal;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.blueware.agent.android.util.OneapmWebViewClient;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.AppIntroViewPagerAdapter;
import com.syrotor.activitys.new_login.LoginOrRegisterChoiseActivity;
import com.syrotor.activitys.new_main.NewMainSptTimeAdapter;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.CheckMobileRegisterHandler;
import com.syrotor.model.entity.ShareGuideEntity;
import com.syrotor.share.ShareAllUtil;
import com.syrotor.share.ShareImgUtil;
import com.syrotor.share.ShareTools;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.ImageUtils;
import com.syrotor.utils.InformationCollectionUtils;
import com.syrotor.utils.OtherToolsUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WebUrlActivity extends BaseActivity
{
	private WebView webView;
	private TextView title;
	/**
	 * Holds "dialog.card.jump" after a browser wake-up; the share buttons turn that value into
	 * share type "10" and any other value into "5".
	 */
	private String strJumpflg;//识别 是网页跳转过来的还是别的地方跳转过来
	/**
	 * Chooses the share path: 0 and 3 share through shareGuideInfo, 1 through shareCheckInfo, and
	 * other values share nothing; it defaults to 0 when the extra is absent.
	 */
	private int fromFlg=0;
	/**
	 * While double_click is 1, onKeyDown consumes every key except menu and only raises key_back
	 * from 0 to 1; both are static, so every instance of this activity shares them.
	 */
	public static int double_click = 0;
	public static int key_back = 0;
	private TextView mecool_toolbar_leftbtn_bg;
	private RelativeLayout course_share_btn;
	private TextView tvWebUrlShareBtn;
	private RelativeLayout share_layout;
	private Dialog dialog;
	/**
	 * Static, so it outlives the instance that set it; onDestroy clears it only when it still
	 * belongs to the instance being destroyed.
	 */
	public static RelativeLayout web_layout;
	/**
	 * A non-empty findFlag selects find mode, with the web_layout layout, its own back and share
	 * buttons and a progress bar.
	 */
	private String webUrl,findFlag;
	private String sTpLbl,sCon,sTitle,sSptType,bgUrl,sLesId,sIcon;
	private ProgressBar progress_find;
	/**
	 * Set by onPageFinished in find mode to stop the first progress thread, so the second thread
	 * can carry the bar from 90 to 100.
	 */
	private boolean progFlag = false;
	private String strPhoneNumber;
	private Context mContext;
	/**
	 * Image produced by the sina_icon button through guideShareSina; the other buttons pass
	 * whatever it currently holds, and handler case 2 resets it to null.
	 */
	private File shareImgFile=null;
	/**
	 * Pages of the share dialog's ViewPager, rebuilt by initViewPager each time the dialog opens;
	 * it holds exactly one inflated page.
	 */
	private List<View> listViews = null;
	private Toolbar toolbar;
	private ProgressWheel tool_loader_icon;
	/**
	 * Becomes true only after a find-mode URL with at least seven &-separated parts is parsed;
	 * onBackUp then returns those parts as the result.
	 */
	private boolean isFinshFlag=false;
	/**
	 * Current share payload, filled by onCreate (fromFlg 0 or 3), by onPageFinished (fromFlg 3) or
	 * by setShareTrainDataEntity; the find-mode share button does nothing while it is null.
	 */
	private ShareGuideEntity shareGuideEntity=null;
	/**
	 * Page identifier sent with every share analytics event.
	 */
	private String pageCode = "s.p.webview";
	private static final String HOST_ADDRESS = "http://www.fitness-web.example";
	/**
	 * Reads all launch state before choosing a layout; init must run after setContentView because
	 * it looks up views in whichever layout was chosen.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext =this;
		if(getIntent()!=null){
			//从浏览器唤醒app时  单独处理
			if(isOpenedFromBrower()){
				// With no stored password, the link is saved and the login-or-register screen
				// opens unless it already exists; the activity finishes in both cases, so no page
				// loads while logged out.
				if(TextUtils.isEmpty(SportQApplication.password)){
					if(SportQApplication.loginOrRegisiterChoiseActivity==null){
						//跳转去登录注册页面  记住唤醒的链接
						SharePreferenceUtil.putWebUrl(getIntent().getDataString());
						startActivity(new Intent(this,LoginOrRegisterChoiseActivity.class));
					}
					finish();
					return;
				}else{
					// parseWebUrl turns the wake-up link into the page to load, and the saved link
					// is cleared because it has now been used.
					webUrl=parseWebUrl(getIntent().getDataString());
					//唤醒数据使用完毕 清空记住的链接
					SharePreferenceUtil.putWebUrl("");
					strJumpflg="dialog.card.jump";
				}
			}else{
				strJumpflg=getIntent().getStringExtra("jump.flg");
				findFlag=getIntent().getStringExtra("findFlag");
				sTpLbl=getIntent().getStringExtra("sTpLbl");
				sCon=getIntent().getStringExtra("sCon");
				webUrl=getIntent().getStringExtra("webUrl");
				sSptType=getIntent().getStringExtra("sSptType");
				// Takes the lesson id between the last '-' and the last '.'; "plan-123.html" gives
				// "123", and with no dash everything before the last dot is taken. URLs whose dot
				// comes before the dash are skipped.
				if(webUrl!=null&&webUrl.lastIndexOf(".")>=webUrl.lastIndexOf("-")+1){
					sLesId=webUrl.substring(webUrl.lastIndexOf("-")+1,webUrl.lastIndexOf("."));
				}
				sIcon=checkImg(getIntent().getStringExtra("sIcon"));
				fromFlg=getIntent().getIntExtra("fromFlg",0);
				// fromFlg 0 uses sTpLbl as the share title and 3 uses a fixed title; for any other
				// value shareGuideEntity stays null until the page reports its share info.
				if(fromFlg == 0){//通用分享数据
					shareGuideEntity=new ShareGuideEntity();
					shareGuideEntity.setShareImg(sIcon);
					shareGuideEntity.setShareInfo(sCon);
					shareGuideEntity.setShareTitle(sTpLbl);
					shareGuideEntity.setShareUrl(webUrl);
				}else if(fromFlg == 3){//去动
					shareGuideEntity=new ShareGuideEntity();
					shareGuideEntity.setShareImg(sIcon);
					shareGuideEntity.setShareInfo(sCon);
					shareGuideEntity.setShareTitle("去动");
					shareGuideEntity.setShareUrl(webUrl);
				}
			}
		}
		// The layout must match the mode, because init looks up mode-specific views such as
		// progress_find or tool_loader_icon.
		if(!StringUtils.isNull(findFlag)){
			setContentView(R.layout.web_layout);
		}else{
			setContentView(R.layout.codoon_auth);
		}
		init();
	}

	@SuppressLint({
		"SetJavaScriptEnabled", "JavascriptInterface"
	})
	private void init()
	{
		webView = (WebView)this.findViewById(R.id.cdn_auth);
		title = (TextView)this.findViewById(R.id.title);
		web_layout = (RelativeLayout)findViewById(R.id.web_layout);
		if(getIntent()!=null){
			// Number checked for registration status when the page follows a sportqRegPage link.
			strPhoneNumber = getIntent().getStringExtra("phone.number");
		}
		// Find mode keeps the WebView hidden while a simulated progress bar runs; onPageFinished
		// makes it visible.
		if(!StringUtils.isNull(findFlag)){
			webView.setVisibility(View.GONE);
			if (title!=null)
			{
				title.setVisibility(View.VISIBLE);
			}
			course_share_btn = (RelativeLayout)findViewById(R.id.course_share_btn);
			tvWebUrlShareBtn = (TextView)findViewById(R.id.tvWebUrlShareBtn);
			OtherToolsUtil.setTextIcon(tvWebUrlShareBtn,116);
			mecool_toolbar_leftbtn_bg = (TextView)findViewById(R.id.mecool_toolbar_leftbtn_bg);
			mecool_toolbar_leftbtn_bg.setTypeface(SportQApplication.getInstance()
					.getFontFace());
			// The back button text is a glyph from the app's icon font, which is why the typeface
			// is set first.
			mecool_toolbar_leftbtn_bg.setText(SportQApplication.charArry[24]+"");
			course_share_btn.setOnClickListener(new MyOnclickListener());
			mecool_toolbar_leftbtn_bg.setOnClickListener(new MyOnclickListener());
			progress_find = (ProgressBar)this.findViewById(R.id.progress_find);
			progress_find.setProgress(0);
			progress_find.setMax(100);
			progress_find.setIndeterminate(false);
			// Simulates loading until progFlag stops it. Steps 1 to 89 each pause 15 ms, plus 20
			// ms more above 70, so reaching 89 takes about 70×15 + 19×35 ≈ 1.7 s. Each step is
			// also posted to handler so the UI thread applies the value.
			new Thread(){
				public void run()
				{
					for (int i = 1; i <= 200; ++i)
					{
						if(progFlag){
							break;
						}
						try
						{
							if (i < 90)
							{
								progress_find.setProgress(i);
								Message mesg = new Message();
								mesg.arg1 = 1;
								
								Bundle bun = new Bundle();
								bun.putInt("values", i);
								mesg.setData(bun);
								handler.sendMessage(mesg);
								Thread.sleep(15);
								if (i > 70)
								{
									Thread.sleep(20);
								}
								else if (i > 80)
								{
									webView.setVisibility(View.VISIBLE);
									Thread.sleep(30);
								}
							}
							else if(i==90){
								progress_find.setProgress(90);
							}
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						
					}
				}
			}.start();
		}else{
			// Normal mode uses the shared Toolbar with a placeholder title until onPageFinished
			// replaces it with the page title.
			tool_loader_icon = (ProgressWheel) findViewById(R.id.tool_loader_icon);
			toolbar=new Toolbar(this);
			toolbar.setLeftImage(R.drawable.sport_tool_left);
			toolbar.setToolbarCentreText("正在加载...");
			// The spinner starts only when checkNetwork reports a connection; onPageFinished stops
			// and hides it.
			if (checkNetwork())
			{
				tool_loader_icon.spin();
				tool_loader_icon.setVisibility(View.VISIBLE);
			}
			// The share button stays hidden until onPageFinished shows it.
			toolbar.hideRightButton();
			toolbar.right_btn_text.setTextSize(20);
			OtherToolsUtil.setTextIcon(toolbar.right_btn_text,116);
			toolbar.right_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Exceptions from building the dialog are printed instead of crashing the
					// activity.
					try
					{
						showShareDialog();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			toolbar.left_btn.setOnClickListener(new MyOnclickListener());
		}
		
		/**
		 * 设置自定义的UA
		 */
		String ua = webView.getSettings().getUserAgentString();
        // Appends " Sportq/" and the app's version name to the default user agent, so served pages
        // can recognise requests from the app.
        webView.getSettings().setUserAgentString(ua+" Sportq/"+getVersionName());
		
		//网页需要 javascript支持
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); //提高网页渲染的优先级
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用网络缓存
		webView.getSettings().setDomStorageEnabled(true); //启用或禁用DOM缓存
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false); // 不保存表单数据
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); 
		webView.setWebChromeClient(new WebChromeClient());
		
		// Session cookies are dropped and sportqAPP=android is set for webUrl before the first
		// load, so the page sees the marker on its first request; sync then pushes the cookie
		// store through CookieSyncManager.
		CookieSyncManager.createInstance(mContext);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.setCookie(webUrl, "sportqAPP=android");
		CookieSyncManager.getInstance().sync();
		
		webView.loadUrl(webUrl); //加载地址
		webView.setWebViewClient(new OneapmWebViewClient()
		{
			//	当页面加载结束的时候触发的事件
			@SuppressLint("NewApi")
			public void onPageFinished(WebView view, String url)
	        {
				super.onPageFinished(view,url);
				// On KitKat and later the return value of getShareInfo(0) is read through
				// evaluateJavascript and posted to handler as arg1 3; older versions only run
				// getShareInfo(1) through a javascript: URL, and no value is read back here.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					String script = "javascript:getShareInfo(0)";
					webView.evaluateJavascript(script, new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String value) {
							//此处为 js 返回的结果
							System.out.println("value:" + value);
							Message msg = new Message();  
			                msg.arg1 = 3;
			                msg.obj=value;
			                handler.sendMessage(msg);
						}
					});
				}else{
					webView.loadUrl("javascript:getShareInfo(1)");
				}
				if(!StringUtils.isNull(findFlag)){
					// A find-mode URL carries fields in fixed order: page URL, title, sport type,
					// background URL, content, icon, topic. For "u&t&s&b&c&i&p", webUrl becomes
					// "u" and sTpLbl "p". Parts beyond the seventh are ignored; shorter URLs leave
					// every field and isFinshFlag unchanged.
					if(url.contains("&") && url.split("&").length>=7){
						String[] strli=url.split("&");
						webUrl=strli[0];
						sTitle=strli[1];
						sSptType=strli[2];
						bgUrl=strli[3];
						sCon=strli[4];
						sIcon=strli[5];
						sTpLbl=strli[6];
						isFinshFlag=true;
						try
						{
							// URLDecoder also turns '+' into a space, so a literal plus sign in a
							// field does not survive decoding; webUrl is kept raw.
							sTitle=URLDecoder.decode(sTitle,"utf-8");
							sTpLbl=URLDecoder.decode(sTpLbl,"utf-8");
							sSptType=URLDecoder.decode(sSptType,"utf-8");
							sCon=URLDecoder.decode(sCon,"utf-8");
							sIcon=URLDecoder.decode(sIcon,"utf-8");
							bgUrl=URLDecoder.decode(bgUrl, "UTF-8");
						}
						catch (UnsupportedEncodingException e1)
						{
							e1.printStackTrace();
						}
					}
					// progFlag ends the first progress thread; this second thread steps 90 to 100
					// at 10 ms each, and handler hides the bar when it receives 100.
					webView.setVisibility(View.VISIBLE);
					progFlag = true;
					new Thread(){
						public void run()
						{
							for(int i=90;i<=100;i++){
								progress_find.setProgress(i);
								Message mesg = new Message();
								mesg.arg1 = 1;
								
								Bundle bun = new Bundle();
								bun.putInt("values", i);
								mesg.setData(bun);
								handler.sendMessage(mesg);
								try
								{
									Thread.sleep(10);
								}
								catch (InterruptedException e)
								{
									e.printStackTrace();
								} 
							}
						}
					}.start();
				}else{
					// Normal mode: the page title replaces the placeholder, the spinner stops and
					// the share button appears.
					toolbar.setToolbarCentreText(webView.getTitle());
					tool_loader_icon.stopSpinning();
					tool_loader_icon.setVisibility(View.GONE);
					toolbar.showRightButton();
					// For fromFlg 3 the entity is rebuilt with the page title as share text; the
					// script's share info can replace it again when it reaches handler.
					if(fromFlg==3){
						shareGuideEntity=new ShareGuideEntity();
						shareGuideEntity.setShareImg(sIcon);
						shareGuideEntity.setShareInfo(webView.getTitle());
						shareGuideEntity.setShareTitle("去动");
						shareGuideEntity.setShareUrl(webUrl);
					}
				}
			}
			
			//	当页面开始加载的时候触发的事件
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
			}
			
			// 所有链接跳转会走这个方法
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Returning false lets the WebView load the link itself; only links containing
				// sportqRegPage are intercepted.
				if (url==null)
				{
					return false;
				}
				// Checks registration status for strPhoneNumber with type "2". Success and failure
				// both close the progress dialog, show the same voice-call toast and finish;
				// returning true keeps the WebView from loading the link.
				if(url.contains("sportqRegPage")){
					DialogUtil.getInstance().creatProgressDialog(mContext, "请稍后...");
					SportQRegisiterFlowAPI.getInstance(mContext).checkPhoneRegisterStatus(strPhoneNumber, "2", 
						new SportQApiCallBack.CheckMobilePhoneExistListener()
						{
							@Override
							public void reqSuccess(
									CheckMobileRegisterHandler.CheckMobileRegisterResult result)
							{
								DialogUtil.getInstance().closeDialog();
								Toast.makeText(mContext, "稍后语音电话会接通您的手机", Toast.LENGTH_LONG).show();
								WebUrlActivity.this.finish();
								overridePendingTransition(0, R.anim.pub_img_left_out);
							}
							
							@Override
							public void reqFail()
							{
								DialogUtil.getInstance().closeDialog();
								Toast.makeText(mContext, "稍后语音电话会接通您的手机", Toast.LENGTH_LONG).show();
								WebUrlActivity.this.finish();
								overridePendingTransition(0, R.anim.pub_img_left_out);
							}
						});
						return true;
				}
				return false;
			}
		});
		
		// Downloads go to whichever app handles ACTION_VIEW for the URL; if none can, the
		// exception is printed and nothing else happens.
		webView.setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength)
			{
				try
				{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);

				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});
	}
	
	//点击事件
	public class MyOnclickListener implements View.OnClickListener
	{
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// Routes clicks. mecool_toolbar_leftbtn finishes directly, while the find-mode back
			// button goes through onBackUp so parsed fields are returned. The find-mode share
			// button opens the dialog only when an entity exists, then pauses the WebView;
			// onResume resumes it.
			switch (v.getId()) {
			case R.id.mecool_toolbar_leftbtn:
				finish();
				overridePendingTransition(0, R.anim.pub_img_left_out);
				// clickFlag is set back to true whenever this screen is left, as onPause and
				// onBackUp also do.
				NewMainSptTimeAdapter.clickFlag=true;
				// Replaces the page with an empty document so its content stops running while the
				// activity finishes.
				webView.loadDataWithBaseURL(null,"","text/html", "utf-8",null);
				break;
			case R.id.mecool_toolbar_leftbtn_bg:
				onBackUp();
				break;
			case R.id.course_share_btn:
				try
				{
					if(shareGuideEntity != null){
						showShareDialog();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				webView.onPause();
				break;
			default:
				break;
			}
		}
	}
	
	//	修改硬件的返回键为页面返回
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Menu is never consumed here.
		if(keyCode == KeyEvent.KEYCODE_MENU){
			return false;
		}
		
		// This check comes before the back handling, so while double_click is 1 even back is
		// consumed, and it only records a press in key_back.
		if(double_click == 1)
		{
			if(key_back == 0)
			{
				key_back = 1;
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// With the share dialog showing, back is not consumed here; DialogOnKeyListener
			// animates the panel out instead.
			if (dialog != null && dialog.isShowing())
			{
				return false;
			}
			onBackUp();
			return true;
		}
		return false;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onResume()
	{
		super.onResume();
		// Resets the shared click guard with 300 on every return to the foreground and resumes the
		// WebView paused in onPause or by the share button.
		CheckClickUtil.getInstance().resetClickFlgValue(300);
		webView.onResume();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onPause()
	{
		super.onPause();
		NewMainSptTimeAdapter.clickFlag=true;
		webView.onPause();
	}

	protected void onDestroy()
	{
		super.onDestroy();
		// The static layout is cleared only when it belongs to this instance, because a newer
		// instance may already have stored its own.
		if (web_layout != null && web_layout.getContext() == this)
		{
			web_layout = null;
		}
	}

	/**
	 * Builds a new full-width, bottom-anchored dialog with a transparent background on each call,
	 * slides its panel in and wires seven share buttons. Each button logs an analytics event,
	 * shares according to fromFlg, then slides the panel out.
	 */
	private void showShareDialog() {
		dialog = new Dialog(mContext);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.share_dialog);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = SportQApplication.displayWidth;
		lp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(lp);

		share_layout = (RelativeLayout) dialog
				.findViewById(R.id.share_layout);

		final Animation animIn = AnimationUtils.loadAnimation(
				mContext, R.anim.pub_roll_up);
		final Animation animOut = AnimationUtils.loadAnimation(
				mContext, R.anim.pub_roll_down);
		
		share_layout.startAnimation(animIn);
		
		share_layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				closeShareDialog(animOut);
			}
		});
		
		// Must run before the button lookups, because it fills listViews with the inflated page
		// that holds the buttons.
		initViewPager(dialog);
		listViews.get(0).findViewById(R.id.sina_icon).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The logged type is "10" when fromFlg is 0 or the launch came from a browser, and
				// "11" otherwise; "5" is never logged. The fourth argument names the channel, here
				// "0". For example, fromFlg 1 launched from the app logs "11".
				final String strShareType = "dialog.card.jump".equals(strJumpflg) ? "10" : "5";
				if("10".equals(strShareType)||fromFlg==0){
					if(fromFlg==0){
						InformationCollectionUtils.readyStrToCollent01("p.c.share", "10", SportQApplication.getInstance().getUserID(),"0",pageCode);
					}else{
						InformationCollectionUtils.readyStrToCollent01("p.c.share", strShareType, SportQApplication.getInstance().getUserID(),"0",pageCode);
					}
				}else{
					InformationCollectionUtils.readyStrToCollent01("p.c.share", "11", SportQApplication.getInstance().getUserID(),"0",pageCode);
				}
				// Cases 0 and 3 first produce the share image; if none is produced nothing is
				// shared, but the panel still closes. Case 1 shares check-in info with the current
				// shareImgFile.
				switch (fromFlg) {
				case 0:
				case 3:
					shareImgFile=ShareImgUtil.guideShareSina(mContext, shareGuideEntity);
					if (shareImgFile!=null)
					{
						ShareAllUtil.shareGuideInfo(mContext,0,shareGuideEntity,shareImgFile,shareBack);
					}
					break;
				case 1:
					ShareAllUtil.shareCheckInfo(mContext,0,shareGuideEntity,shareImgFile,shareBack);
					break;
				default:
					break;
				}
				closeShareDialog(animOut);
			}
		});
		listViews.get(0).findViewById(R.id.weichat_icon).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Same logging rule with channel "1"; this button passes the current shareImgFile
				// without producing one.
				final String strShareType = "dialog.card.jump".equals(strJumpflg) ? "10" : "5";
				if("10".equals(strShareType)||fromFlg==0){
					if(fromFlg==0){
						InformationCollectionUtils.readyStrToCollent01("p.c.share", "10", SportQApplication.getInstance().getUserID(),"1",pageCode);
					}else{
						InformationCollectionUtils.readyStrToCollent01("p.c.share", strShareType, SportQApplication.getInstance().getUserID(),"1",pageCode);
					}
				}else{
					InformationCollectionUtils.readyStrToCollent01("p.c.share", "11", SportQApplication.getInstance().getUserID(),"1",pageCode);
				}
				switch (fromFlg) {
				case 0:
				case 3:
					ShareAllUtil.shareGuideInfo(mContext, 1,shareGuideEntity,shareImgFile,shareBack);
					break;
				case 1:
					ShareAllUtil.shareCheckInfo(mContext,1,shareGuideEntity,shareImgFile,shareBack);
					break;
				default:
					break;
				}
				closeShareDialog(animOut);
			}
		});
		listViews.get(0).findViewById(R.id.weichat_friend_icon).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Same logging rule with channel "2"; ShareAllUtil receives channel index 2.
				final String strShareType = "dialog.card.jump".equals(strJumpflg) ? "10" : "5";
				if("10".equals(strShareType)||fromFlg==0){
					if(fromFlg==0){
						InformationCollectionUtils.readyStrToCollent01("p.c.share", "10", SportQApplication.getInstance().getUserID(),"2",pageCode);
					}else{
						InformationCollectionUtils.readyStrToCollent01("p.c.share", strShareType, SportQApplication.getInstance().getUserID(),"2",pageCode);
					}
				}else{
					InformationCollectionUtils.readyStrToCollent01("p.c.share", "11", SportQApplication.getInstance().getUserID(),"2",pageCode);
				}
				switch (fromFlg) {
				case 0:
				case 3:
					ShareAllUtil.shareGuideInfo(mContext, 2,shareGuideEntity,shareImgFile,shareBack);
					break;
				case 1:
					ShareAllUtil.shareCheckInfo(mContext,2,shareGuideEntity,shareImgFile,shareBack);
					break;
				default:
					break;
				}
				closeShareDialog(animOut);
			}
		});
		listViews.get(0).findViewById(R.id.qq_icon).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Same logging rule with channel "3"; ShareAllUtil receives channel index 3.
				final String strShareType = "dialog.card.jump".equals(strJumpflg) ? "10" : "5";
				if("10".equals(strShareType)||fromFlg==0){
					if(fromFlg==0){
						InformationCollectionUtils.readyStrToCollent01("p.c.share", "10", SportQApplication.getInstance().getUserID(),"3",pageCode);
					}else{
						InformationCollectionUtils.readyStrToCollent01("p.c.share", strShareType, SportQApplication.getInstance().getUserID(),"3",pageCode);
					}
				}else{
					InformationCollectionUtils.readyStrToCollent01("p.c.share", "11", SportQApplication.getInstance().getUserID(),"3",pageCode);
				}
				switch (fromFlg) {
				case 0:
				case 3:
					
					ShareAllUtil.shareGuideInfo(mContext, 3,shareGuideEntity,shareImgFile,shareBack);
					break;
				case 1:
					ShareAllUtil.shareCheckInfo(mContext,3,shareGuideEntity,shareImgFile,shareBack);
					break;
				default:
					break;
				}
				closeShareDialog(animOut);
			}
		});
		listViews.get(0).findViewById(R.id.qzone_icon).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Same logging rule with channel "4"; ShareAllUtil receives channel index 4.
				final String strShareType = "dialog.card.jump".equals(strJumpflg) ? "10" : "5";
				if("10".equals(strShareType)||fromFlg==0){
					if(fromFlg==0){
						InformationCollectionUtils.readyStrToCollent01("p.c.share", "10", SportQApplication.getInstance().getUserID(),"4",pageCode);
					}else{
						InformationCollectionUtils.readyStrToCollent01("p.c.share", strShareType, SportQApplication.getInstance().getUserID(),"4",pageCode);
					}
				}else{
					InformationCollectionUtils.readyStrToCollent01("p.c.share", "11", SportQApplication.getInstance().getUserID(),"4",pageCode);
				}
				switch (fromFlg) {
				case 0:
				case 3:
					ShareAllUtil.shareGuideInfo(mContext, 4,shareGuideEntity,shareImgFile,shareBack);
					break;
				case 1:
					ShareAllUtil.shareCheckInfo(mContext,4,shareGuideEntity,shareImgFile,shareBack);
					break;
				default:
					break;
				}
				closeShareDialog(animOut);
			}
		});
		listViews.get(0).findViewById(R.id.mobile_msg_icon).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Logs channel "5", but ShareAllUtil receives channel index 10 for this button.
				final String strShareType = "dialog.card.jump".equals(strJumpflg) ? "10" : "5";
				if("10".equals(strShareType)||fromFlg==0){
					if(fromFlg==0){
						InformationCollectionUtils.readyStrToCollent01("p.c.share", "10", SportQApplication.getInstance().getUserID(),"5",pageCode);
					}else{
						InformationCollectionUtils.readyStrToCollent01("p.c.share", strShareType, SportQApplication.getInstance().getUserID(),"5",pageCode);
					}
				}else{
					InformationCollectionUtils.readyStrToCollent01("p.c.share", "11", SportQApplication.getInstance().getUserID(),"5",pageCode);
				}
				switch (fromFlg) {
				case 0:
				case 3:
					ShareAllUtil.shareGuideInfo(mContext, 10,shareGuideEntity,shareImgFile,shareBack);
					break;
				case 1:
					ShareAllUtil.shareCheckInfo(mContext,10,shareGuideEntity,shareImgFile,shareBack);
					break;
				default:
					break;
				}
				closeShareDialog(animOut);
			}
		});
		
		listViews.get(0).findViewById(R.id.copy_link_icon).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logs channel "6", but ShareAllUtil receives channel index 11 for this button.
				final String strShareType = "dialog.card.jump".equals(strJumpflg) ? "10" : "5";
				if("10".equals(strShareType)||fromFlg==0){
					if(fromFlg==0){
						InformationCollectionUtils.readyStrToCollent01("p.c.share", "10", SportQApplication.getInstance().getUserID(),"6",pageCode);
					}else{
						InformationCollectionUtils.readyStrToCollent01("p.c.share", strShareType, SportQApplication.getInstance().getUserID(),"6",pageCode);
					}
				}else{
					InformationCollectionUtils.readyStrToCollent01("p.c.share", "11", SportQApplication.getInstance().getUserID(),"6",pageCode);
				}
				switch (fromFlg) {
				case 0:
				case 3:
					ShareAllUtil.shareGuideInfo(mContext, 11,shareGuideEntity,shareImgFile,shareBack);
					break;
				case 1:
					ShareAllUtil.shareCheckInfo(mContext,11,shareGuideEntity,shareImgFile, shareBack);
					break;
				default:
					break;
				}
				closeShareDialog(animOut);
			}
		});
		
		// The shared share_dialog layout also has a delete option, which is hidden here, and its
		// heading is replaced.
		dialog.findViewById(R.id.expose_or_delete).setVisibility(View.GONE);
		((TextView)dialog.findViewById(R.id.share_sport_time)).setText("分享到");
		
		dialog.findViewById(R.id.cancel_share_dialog).setOnClickListener(
				new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						closeShareDialog(animOut);
					}
				});
		
		dialog.show();
		// The key listener lets back slide the panel out rather than cutting the dialog off at
		// once.
		dialog.setOnKeyListener(new DialogOnKeyListener());
	}
	/**
	 * Callback passed to every share call. On success it shares the guide info again on channel 0
	 * with a null callback; errors are ignored.
	 */
	private SportQPriLetterAPI.ChatCallback shareBack=new SportQPriLetterAPI.ChatCallback()
	{
		
		@Override
		public void onResponse(int event, Object response)
		{
			ShareAllUtil.shareGuideInfo(mContext, 0,shareGuideEntity, shareImgFile,null);
		}
		
		@Override
		public void onErrorResponse(int event, Object response)
		{
		}
	};
	private class DialogOnKeyListener implements DialogInterface.OnKeyListener
	{
		@Override
		public boolean onKey(DialogInterface mDialog, int keyCode, KeyEvent event)
		{
			// Only the first back press (repeat count 0) starts the slide-out; returning false
			// means the event is not consumed here.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0)
			{
				Animation animOut = AnimationUtils
						.loadAnimation(mContext, R.anim.pub_roll_down);
				if (share_layout != null)
				{
					closeShareDialog(animOut);
				}
			}
			return false;
		}
	}

	/**
	 * Dismisses the dialog only when the slide-out ends, so the panel is seen leaving; it acts on
	 * share_layout and dialog from the latest showShareDialog call.
	 */
	private void closeShareDialog(final Animation animOut)
	{
		animOut.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				share_layout.setVisibility(View.GONE);
				dialog.dismiss();
			}
		});

		share_layout.startAnimation(animOut);
	}
	
	@SuppressLint("InflateParams")
	private void initViewPager(Dialog dialog) {
		listViews = new ArrayList<View>();
		ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.viewpager);

		View view = null;
		// The loop runs once and inflates the single share page that the seven buttons are looked
		// up in.
		for (int i = 0; i < 1; i++) {
			if (i == 0) {
				view = ((Activity) mContext).getLayoutInflater().inflate(
						R.layout.share_dialog_item02, null);
			}
			listViews.add(view);
		}

		AppIntroViewPagerAdapter vpAdapter = new AppIntroViewPagerAdapter(
				listViews);

		viewPager.setAdapter(vpAdapter);
		viewPager.setCurrentItem(0);
	}
	
	/**
	 * Dispatches by arg1 on the main thread. 1 applies a progress value and hides the bar at 100,
	 * 2 clears the share image and confirms success, and 3 parses share JSON from the page.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.arg1)
			{
			case 1:
			{
				int i = msg.getData().getInt("values");
				if(i==100){
					progress_find.setVisibility(View.GONE);
				}
				progress_find.setProgress(i);
				break;
			}
			case 2:
			{
				shareImgFile=null;
				ToastConstantUtil.makeToast(mContext, "分享成功");
				break;
			}
			case 3:
			{
				setShareTrainDataEntity(String.valueOf(msg.obj));
			}
			break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 拼接分享的文字内容
	 * 
	 * @return 分享文字
	 */
	private String getMsgShareContent()
	{
		StringBuilder strBuilder = new StringBuilder();
		try
		{
			String strFeeling = "【"+sTpLbl.replace("#", "") + "】";
			if (strFeeling != null && !"".equals(strFeeling))
			{
				if (strFeeling.length() > 140)
					strFeeling = strFeeling.substring(0, 140);
				strBuilder.append(strFeeling + ":  ");
			}
			strBuilder.append(webUrl);
			strBuilder.append("（分享自@去动 － 你的全能运动伙伴）");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return strBuilder.toString();
	}
	
	/**
	 * Only when isFinshFlag is set does the caller get the parsed fields as RESULT_OK extras under
	 * topic, bgUrl, sportType, sIcon, sCon, webUrl and sTitle; otherwise it sees the default
	 * RESULT_CANCELED.
	 */
	private void onBackUp(){
		if(isFinshFlag){
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			bundle.putString("topic", sTpLbl);
			bundle.putString("bgUrl", bgUrl);
			bundle.putString("sportType", sSptType);
			bundle.putString("sIcon", sIcon);
			bundle.putString("sCon", sCon);
			bundle.putString("webUrl", webUrl);
			bundle.putString("sTitle", sTitle);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}
		finish();
		overridePendingTransition(0, R.anim.pub_img_left_out);
		NewMainSptTimeAdapter.clickFlag=true;
		webView.loadDataWithBaseURL(null,"","text/html", "utf-8",null);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results with this request code go to both this activity's SsoHandler and the one held by
		// ShareTools, whichever of them is non-null.
		if (requestCode == 32973)
		{
			/**
			 * 从新浪分享页面返回，回调更新信息
			 */
			if (null != mSsoHandler) {
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			
			//分享工具页面返回
			if (null != ShareTools.mSsoHandler) {
				ShareTools.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
	
	private SsoHandler mSsoHandler;
	
	/**
	 * 解析网页数据
	 * @param url 唤醒app的链接
	 */
	private String parseWebUrl(String url){
		String strUrl = "";
		String strHost = url.indexOf("&mod=") >= url.indexOf("display=") + "display=".length() ? url.substring(url.indexOf("display=") + "display=".length(), url.indexOf("&mod=")) : "";
		String strMod = "";
		
		// A url= parameter wins: everything after it, later & parameters included, becomes the
		// page to load.
		if(url.contains("url=")) {
			strUrl = url.substring(url.indexOf("url=") + "url=".length(), url.length());
		} else {
			// Otherwise the page is built from HOST_ADDRESS, the mod value and the logged-in
			// user's id. For "...?mod=plan&uid=7" it is HOST_ADDRESS + "/plan/" + user id; without
			// mod= it is HOST_ADDRESS + "/" + user id.
			if(url.contains("mod=")){
				if(url.contains("uid=")){
					strMod = url.substring(url.indexOf("mod=") + "mod=".length(),url.indexOf("&uid=")) + "/";
				}else{
					strMod = url.substring(url.indexOf("mod=") + "mod=".length(),url.length()) + "/";
				}
			}
			strUrl = HOST_ADDRESS + "/" + strMod  + SportQApplication.getInstance().getUserID();
		}
		return strUrl;
	}
	public class MyJavaScriptInterface { 
        @JavascriptInterface 
        public void clickOnAndroid(String value){
        	//此处为 js 返回的结果
			System.out.println("value:" + value);
			Message msg = new Message();  
			msg.arg1 = 3;
			msg.obj=value;
			handler.sendMessage(msg);
        }
		
	}
	private static final String JSON_TITLE = "title";
	private static final String JSON_DESCRIPTION = "description";
	private static final String JSON_ICON_URL = "iconurl";
	/**
	 * 
	 * 设置各种分享时的数据
	 * 
	 * @param value
	 */
	private void setShareTrainDataEntity(String value)
	{
		
		// Expects a JSON object with title and description; a missing key or non-JSON value
		// throws, and the previous entity stays in place.
		try
		{
			JSONObject jsonObject=JSONObjectInstrumentation.init(value);
			String userPhotoUrl = OtherToolsUtil.checkImg(SportQApplication.getInstance().getUserInfoEntiy().getThumburl());
			String defString = null;
			// The share image is the user's thumbnail URL; when that is empty, a saved copy of the
			// default avatar drawable is used instead.
			if (StringUtils.isNull(userPhotoUrl))
			{
				defString = ImageUtils.executeSaveImage(BitmapFactoryInstrumentation.decodeResource(WebUrlActivity.this.getResources(),R.drawable.default_female_info),mContext);
			}
			
			ShareGuideEntity sge = new ShareGuideEntity(
					jsonObject.getString(JSON_TITLE),
					jsonObject.getString(JSON_DESCRIPTION),
					StringUtils.isNull(userPhotoUrl) ? defString : userPhotoUrl,
					webUrl);
			// The shared link is always the current webUrl, whatever the page script returned.
			shareGuideEntity=sge;
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/*
	 * 	判断是否是从 浏览器进入
	 */
	private boolean isOpenedFromBrower(){
		String str=getIntent().getDataString();
		// Any non-empty data string counts as a browser launch, whatever its scheme.
		if(TextUtils.isEmpty(str)){
			return false;
		}else{
			return true;
		}
	}
}
