/*
 * Runs an OAuth authorization-code login in a WebView and binds the resulting account to the local
 * user. onCreate calls init, which sets up the views, toolbar and WebView settings, and then
 * initView, which loads the authorize URL and installs a client that checks each finished page for
 * the redirect URI. When the redirect arrives, the code is exchanged through
 * SportQApi_GDAPI.check. On success the user id is stored under "cd.uid", and condoonCheck then
 * asks the server whether that account is already bound. Failure paths blank the stored id again,
 * and success returns RESULT_OK with the extra "codoon"="update".
 */
package com.syrotor.activitys.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blueware.agent.android.util.OneapmWebViewClient;
import com.syrotor.R;
import com.syrotor.activitys.BaseActivity;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQAPIConnectUtil;
import com.syrotor.api.SportQApi_GDAPI;
import com.syrotor.api.SportQShareStatisticsAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.CodoonHandler;
import com.syrotor.json.JsonResult;
import com.syrotor.json.SportRecordHandler;
import com.syrotor.model.entity.CodoonInfoEntity;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;

import java.io.File;

/**
 * Suppresses the lint warning for the setJavaScriptEnabled(true) call in init.
 */
@SuppressLint("SetJavaScriptEnabled")
public class CodoonAuthActivity extends BaseActivity {
	private SharedPreferences shareStore;
	/**
	 * Single editor shared by every write of "cd.uid"; each write is followed by commit(), which
	 * saves synchronously.
	 */
	private SharedPreferences.Editor editor;
	private ProgressWheel tool_loader_icon;
	private Context mContext;
	private Toolbar toolbar;
	/**
	 * Appended to getFilesDir() in clearWebViewCache to locate the application cache directory.
	 */
	private static final String APP_CACAHE_DIRNAME = "/webcache";
	private CodoonInfoEntity entity;
	/**
	 * These three are filled from the exchanged entity in onCdnAuthSuccess and passed on to
	 * condoonCheck.
	 */
	private String user_id;
	private String refresh_token;
	private String access_token;

	/** 记载咕咚网页页面 */
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.codoon_auth);

		this.mContext = this;

		// init must run first because initView uses webView and tool_loader_icon, which init
		// assigns.
		init();

		// 初始化页面
		initView();

	}

	private void init() {
		tool_loader_icon = (ProgressWheel) findViewById(R.id.tool_loader_icon);
		// The spinner is started only when checkNetwork reports a connection, but onPageFinished
		// stops and hides it either way.
		if (checkNetwork()) {
			tool_loader_icon.spin();
			tool_loader_icon.setVisibility(View.VISIBLE);
		}

		webView = (WebView) findViewById(R.id.cdn_auth);

		shareStore = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		editor = shareStore.edit();

		toolbar = new Toolbar(CodoonAuthActivity.this);
		// 设置左侧图标
		toolbar.setLeftImage(R.drawable.sport_tool_left);

		toolbar.hideRightButton();
		// 设置中心标题
		toolbar.setToolbarCentreText("咕咚");
		// Clears cache, history and cookies before leaving, so the next visit does not reuse the
		// login session from this WebView.
		toolbar.left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 清楚webview缓存
				webView.clearCache(true);
				webView.clearHistory();
				// The sync manager instance is created before CookieManager is used, which older
				// platform versions require.
				CookieSyncManager.createInstance(CodoonAuthActivity.this);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();

				CodoonAuthActivity.this.finish();
				MoveWays.getInstance(mContext).Out();
			}
		});

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(false);
		webView.getSettings().setAppCacheEnabled(false);
		// 不保存密码和表单数据
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化显示咕咚网页
	 */
	private void initView() {
		webView.setWebChromeClient(new WebChromeClient());
		// The redirect_uri built here must match the string tested in onPageFinished; changing one
		// without the other stops the code from ever being detected.
		String strUrl = "https://api.codoon.com/authorize?client_id=YOUR_CODOON_CLIENT_ID&redirect_uri=" + SportQAPIConnectUtil.BASEIPADDRESS + "cdn/si_aq&response_type=code&scope=user,sports";
		webView.loadUrl(strUrl);
		webView.setWebViewClient(new OneapmWebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				tool_loader_icon.stopSpinning();
				tool_loader_icon.setVisibility(View.GONE);
				// Example: for ".../cdn/si_aq?code=abc123", indexOf("=") finds the "=" after
				// "code", so the substring is "abc123"; the cut is made at the first "=" anywhere
				// in the URL.
				if (url.contains(SportQAPIConnectUtil.BASEIPADDRESS + "cdn/si_aq")) {
					// 存在咕咚授权
					String code = url.substring(url.indexOf("=") + 1);

					// Only onCdnAuthSuccess and onFail act here; the other two callbacks are left
					// empty.
					SportQApi_GDAPI.getInstance().check(code, CodoonAuthActivity.this.mContext,
							new SportQApi_GDAPI.CodoonListener() {

								@Override
								public void onCdnInfoSuccess(SportRecordHandler.SportRecordResult result) {

								}

								@Override
								public void onCdnAuthSuccess(CodoonHandler.CodoonResult result) {
									try {
										// 清楚webview缓存
										webView.clearCache(true);
										webView.clearHistory();
										CookieSyncManager.createInstance(CodoonAuthActivity.this);
										CookieManager cookieManager = CookieManager.getInstance();
										cookieManager.removeAllCookie();

										// If result or its entity is null, nothing is stored and
										// the activity is not finished, so it stays on the
										// redirect page.
										if (result != null) {
											entity = result.getCdnEntity();

											if (entity != null) {
												user_id = entity.getUser_id();
												refresh_token = entity.getRefresh_token();
												access_token = entity.getAccess_token();

												// The id is saved before the server confirms the
												// binding; both failure branches afterwards
												// overwrite it with "".
												editor.putString("cd.uid", user_id);
												editor.commit();
												SharePreferenceUtil.putCdUserId(mContext, user_id);
												// 发起请求验证咕咚授权是否被使用
												SportQShareStatisticsAPI.condoonCheck(user_id, access_token,
														refresh_token, mContext, "0",
														new SportQShareStatisticsAPI.SinaThreadListener() {

															@Override
															public void onSuccess(JsonResult result) {
																codoonSuccess(result);
															}

															@Override
															public void onFail() {
																DialogUtil.getInstance().closeDialog();
																SportQApplication.strCDUid = null;

																// Rolls back the id saved above, in the preferences,
																// in SharePreferenceUtil and in the global strCDUid.
																editor.putString("cd.uid", "");
																editor.commit(); // 提交
																SharePreferenceUtil.putCdUserId(mContext, "");
																CodoonAuthActivity.this.finish();
																CodoonAuthActivity.this.whenFinish();
																ToastConstantUtil.showShortText(
																		SportQApplication.mContext, "绑定失败，该咕咚帐号已被绑定");
															}
														});
											}
										}
									} catch (Exception e) {
										SportQApplication.reortError(e, "CodoonAuthActivity", "onCdnAuthSuccess");
									}
								}

								@Override
								public void onCdnSuccess(JsonResult result) {

								}

								// Token exchange failed: cleanup mirrors the toolbar button, but
								// it ends with whenFinish and a retry toast.
								@Override
								public void onFail() {
									// 清楚webview缓存
									webView.clearCache(true);
									webView.clearHistory();
									CookieSyncManager.createInstance(CodoonAuthActivity.this);
									CookieManager cookieManager = CookieManager.getInstance();
									cookieManager.removeAllCookie();

									CodoonAuthActivity.this.finish();

									CodoonAuthActivity.this.whenFinish();
									ToastConstantUtil.showShortText(SportQApplication.mContext, "咕咚帐号绑定失败,请稍候重试");
								}
							});
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

		});
	}

	/**
	 * 数据请求成功处理
	 * 
	 * @param result
	 */
	private void codoonSuccess(JsonResult result) {
		try {
			// Only the exact string "SUCCESS" counts; a null result or any other value is treated
			// as already bound, and the stored id is undone.
			if (result != null && "SUCCESS".equals(result.getResult())) {
				ToastConstantUtil.showShortText(SportQApplication.mContext, "咕咚运动帐号绑定成功");
				DialogUtil.getInstance().closeDialog();
				Intent resultBack = new Intent();
				resultBack.putExtra("codoon", "update");
				// setResult is called before finish() below, so the caller receives RESULT_OK with
				// the "codoon" extra.
				setResult(RESULT_OK, resultBack);
			} else {
				DialogUtil.getInstance().closeDialog();
				SportQApplication.strCDUid = null;
				editor.putString("cd.uid", "");
				editor.commit(); // 提交
				SharePreferenceUtil.putCdUserId(mContext, "");
				ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该咕咚运动帐号已被绑定");
			}

			// Both branches finish the activity; in the failure branch no result is set.
			CodoonAuthActivity.this.finish();
			CodoonAuthActivity.this.whenFinish();

		} catch (Exception ex) {
			SportQApplication.reortError(ex, "CodoonAuthActivity", "codoonSuccess");
			ex.printStackTrace();
		}

	}

	/***
	 * 清除WebView缓存
	 */
	public void clearWebViewCache() {

		// Deletes the two WebView database files by name and reports any exception, then removes
		// each cache directory below only if it exists.
		try {
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			SportQApplication.reortError(e, "CodoonAuthActivity", "清除WebView缓存clearWebViewCache");
			e.printStackTrace();
		}
		// WebView应用缓存目录
		File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
		// WebView缓存文件目录
		File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	/**
	 * Recursive, depth-first: children are deleted before their directory, because File.delete
	 * fails on a non-empty directory.
	 */
	public void deleteFile(File file) {

		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File files[] = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteFile(files[i]);
			}
		}
		file.delete();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key runs the same cache, history and cookie cleanup as the toolbar button
		// before finishing; the method returns false for every key.
		case KeyEvent.KEYCODE_BACK:
			// 清楚webview缓存
			webView.clearCache(true);
			webView.clearHistory();
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			finish();
			MoveWays.Out(this);
			break;
		}
		return false;
	}
}
