/*
 * Loads the page named by the "webUrl" intent extra into a WebView with JavaScript enabled, and
 * keeps the toolbar title in step with the page. A Handler drives a loader wheel: message 0 is
 * sent before loading and message 1 when progress reaches 100. Text buttons call WebView back,
 * forward and reload. Intercepted links either start an Umeng update check or open a mail app, and
 * downloads go to an external viewer. Leaving through the toolbar button clears all cookies, and
 * both ways out play the MoveWays.Out animation.
 */
package com.syrotor.activitys.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blueware.agent.android.util.OneapmWebViewClient;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.Toolbar;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/** 加载web动态内容 **/
public class SportQAboutActivity extends BaseActivity {

	private TextView back_btn, next_btn;
	private WebView sportq_about;
	private String webUrl;// web链接
	private String title;// 标题
	private ProgressWheel tool_loader_icon;
	
	private Toolbar tool;
	private RelativeLayout refresh_btn;
	
	/**
	 * Two text colors that are swapped between the back and next labels as the user navigates.
	 */
	private int sColor;
	private int sgColor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sportq_about);
		// Missing extras leave webUrl and title null; loaderURL still passes that value to
		// loadUrl.
		if (getIntent() != null) {
			webUrl = getIntent().getStringExtra("webUrl");
			title = getIntent().getStringExtra("title");
		}
		sColor = getResources().getColor(R.color.text_color_s);
		sgColor = getResources().getColor(R.color.text_color_sg);
		// initControl must run before loaderURL because it assigns sportq_about and the loader
		// view; reversing the order would pass a null WebView.
		initControl();
		loaderURL(sportq_about, webUrl);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
	private void initControl() {
		tool = new Toolbar(this);
		// The title extra is shown only when a URL was given; onReceivedTitle later replaces it
		// with the page's own title.
		if(!StringUtils.isNull(webUrl)){
			tool.setToolbarCentreText(title);
		}
		tool.hideRightButton();
		tool.setLeftImage(R.drawable.sport_tool_left);
		tool.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CookieSyncManager.createInstance(SportQAboutActivity.this);  
		        CookieManager cookieManager = CookieManager.getInstance();  //这些作用是清除cookie，如果不清除的话，有的手机会缓存数据
		        cookieManager.removeAllCookie();
				finish();
				whenfinish();
			}
		});
		tool_loader_icon = (ProgressWheel) findViewById(R.id.tool_loader_icon);
		sportq_about = (WebView) findViewById(R.id.sportq_about);
		back_btn = (TextView) findViewById(R.id.back_btn);
		next_btn = (TextView) findViewById(R.id.next_btn);
		refresh_btn = (RelativeLayout) findViewById(R.id.refresh_btn);
		back_btn.setTypeface(SportQApplication.getInstance().getFontFace());
		// Both labels are characters from SportQApplication.charArry, drawn with the application's
		// font face.
		back_btn.setText(String.valueOf(SportQApplication.charArry[24]));
		next_btn.setTypeface(SportQApplication.getInstance().getFontFace());
		next_btn.setText(String.valueOf(SportQApplication.charArry[23]));
		back_btn.setOnClickListener(new ControlOnClickAction());
		next_btn.setOnClickListener(new ControlOnClickAction());
		refresh_btn.setOnClickListener(new ControlOnClickAction());

		// Both labels start unclickable. Back becomes clickable on the first intercepted link, and
		// next only after back has been pressed.
		next_btn.setClickable(false);
		back_btn.setClickable(false);

		sportq_about.getSettings().setJavaScriptEnabled(true);
		sportq_about.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		sportq_about.setWebViewClient(new OneapmWebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning true stops the WebView from loading the URL itself. Only URLs
				// containing updateCheckAction and the exact mailto address are consumed; every
				// other URL returns false and loads normally. Every link, consumed or not, enables
				// back and recolors both labels.
				boolean state = true;

				back_btn.setTextColor(sColor);
				next_btn.setTextColor(sgColor);
				back_btn.setClickable(true);

				if (url != null && url.contains("updateCheckAction")) {
					checkUpdates();
				}else if ("mailto:contact@app.example".equals(url)) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("mailto:contact@app.example"));
					startActivity(intent);
				}else{
					state = false;
				}

				return state;
			}
		});
		sportq_about.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Only progress of exactly 100 sends message 1 to hide the loader.
				if (progress == 100) {
					handler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, progress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				tool.setToolbarCentreText(title);
			}

		});
		sportq_about.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Any download becomes an ACTION_VIEW intent; if no app can take it, startActivity
				// throws and the catch only prints the stack trace.
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 控制加载进度图标的显示
	 **/
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					tool_loader_icon.spin();
					tool_loader_icon.setVisibility(View.VISIBLE);
					break;
				case 1:
					tool_loader_icon.stopSpinning();
					tool_loader_icon.setVisibility(View.GONE);
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenfinish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void whenfinish(){
		MoveWays.Out(this);
	}
	
	/** 加载web **/
	private void loaderURL(WebView view, String strURL) {
		handler.sendEmptyMessage(0);
		view.loadUrl(strURL);
	}

	/**
	 * Next greys out next and highlights back, and back does the opposite and enables next. The
	 * colors follow only the last press, not whether the WebView can really go back or forward.
	 */
	class ControlOnClickAction implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.next_btn:
				next_btn.setTextColor(sgColor);
				back_btn.setTextColor(sColor);
				sportq_about.goForward();
				break;
			case R.id.back_btn:
				next_btn.setTextColor(sColor);
				back_btn.setTextColor(sgColor);
				next_btn.setClickable(true);
				sportq_about.goBack();
				break;
			case R.id.refresh_btn:
				sportq_about.reload();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Starts an Umeng update check and installs a listener for its answer. Status 0 stores the
	 * update flag with the new version. Status 1 stores no update with the current version and
	 * shows a toast, and 2 and 3 show wifi and timeout toasts. The listener removes itself at the
	 * end, so it handles only one response.
	 */
	private void checkUpdates() {
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                @Override
                public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
                    switch (updateStatus) {
                    case 0: 
                    	SharePreferenceUtil.putUpdate(mContext, true,updateInfo.version);
                        break;
                    case 1: 
                    	SharePreferenceUtil.putUpdate(mContext, false,getVersionName());
                    	//更新获取最新版本后进行提示
                    	Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                        break;
                    case 2: 
                    	Toast.makeText(mContext, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                        break;
                    case 3: 
                    	Toast.makeText(mContext, "网络超时", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    UmengUpdateAgent.setUpdateListener(null);
                }
            });
    }

}
