/*
 * Shows a web page inside a WebView. The page is either an "about" page whose address comes in the
 * "webUrl" intent extra, or a fixed agreement page when that extra is absent or empty. onCreate
 * reads the extra, then init sets the toolbar, configures the WebView, picks the page and wires
 * the loading and download callbacks. The two loader icons spin while a page loads and stop when
 * it finishes. Leaving by the toolbar button or by the back key calls finish and then whenfinish,
 * so the MoveWays exit transition runs.
 */
package com.syrotor.activitys.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.utils.StringUtils;
import com.syrotor.widget.Toolbar;

public class SportqClauseActivity extends BaseActivity {

	private ImageView loaderIcon01;
	private ImageView loaderIcon02;
	private WebView clause_webview;
	/**
	 * Null when the extra is missing, which selects the default agreement page for both the title
	 * and the load.
	 */
	private String webUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clause_sportq);
		if(getIntent()!=null){

			webUrl = getIntent().getStringExtra("webUrl");

		}

		init();

	}

	private void init() {

		Toolbar tool = new Toolbar(this);

		// Uses the same test as the load choice below, so the title always matches the page that
		// is shown.
		if(!StringUtils.isNull(webUrl)){

			tool.setToolbarCentreText("关于");

		}else{

			tool.setToolbarCentreText("使用条款和隐私政策");

		}
		tool.hideRightButton();
		tool.setLeftImage(R.drawable.sport_tool_left);

		// 返回方法
		tool.left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				whenfinish();
			}
		});

		this.loaderIcon01 = (ImageView) findViewById(R.id.loader_icon01);
		this.loaderIcon02 = (ImageView) findViewById(R.id.loader_icon02);

		clause_webview = (WebView) this.findViewById(R.id.clause_webview);
		clause_webview.setVerticalScrollBarEnabled(false);
		clause_webview.setHorizontalScrollBarEnabled(false);
		clause_webview.getSettings()
				.setJavaScriptCanOpenWindowsAutomatically(true);
		clause_webview.requestFocus();
		WebSettings webSettings = clause_webview.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 单列布局，根据网页适应屏幕
		// LOAD_NO_CACHE fetches the page from the network on every visit, so the cached copy of
		// the hosted text is never shown.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		if(!StringUtils.isNull(webUrl)){

			final String mEmotionUrl = webUrl;
			clause_webview.loadUrl(mEmotionUrl);

		}else {

			final String mEmotionUrl = "http://www.clauses.example/agreement_ios.html";
			clause_webview.loadUrl(mEmotionUrl);

		}

		// onPageStarted runs for each page load, including links followed inside the view, so the
		// loader restarts for each load and stops in onPageFinished.
		clause_webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				stopLoadingProgressbar(loaderIcon01, loaderIcon02);
				clause_webview.setVisibility(View.VISIBLE);

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				startLoadingProgressbar(loaderIcon01, loaderIcon02);
				clause_webview.setVisibility(View.VISIBLE);
			}
		});

		// Downloads are not handled inside the WebView; the URL is handed to whatever app handles
		// ACTION_VIEW, and a failure such as ActivityNotFoundException is only logged.
		clause_webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				try {
					Intent i = new Intent();
					i.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					i.setData(content_url);
					startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back runs the same exit as the toolbar button; super.onKeyDown is still called
		// afterwards for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			whenfinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void whenfinish() {

		MoveWays.Out(this);
	}
	
}
