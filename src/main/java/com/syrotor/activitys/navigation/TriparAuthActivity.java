/*
 * Runs an OAuth-style authorization for an external sports account inside a WebView, then binds
 * that account to the user. onCreate picks a start URL from the "devicesType" extra. The Strava
 * and Runkeeper flows go through initView(), which catches the redirect carrying a code, exchanges
 * it for a token and a user id through SportQTriparApi, and stores each value in
 * SharePreferenceUtil. It then sends the id, token and code, joined by commas, to condoonCheck.
 * Garmin loads either a passed unbind URL or, after fetching a token, its own page through
 * initView(String). Leaving by the toolbar or the back key clears the WebView cache, history and
 * cookies and finishes the screen.
 */
package com.syrotor.activitys.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.syrotor.activitys.SportQApplication;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQShareStatisticsAPI;
import com.syrotor.api.SportQTriparApi;
import com.syrotor.json.JsonResult;
import com.syrotor.json.StravaAuthHandler;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.DialogUtil;
import com.syrotor.utils.SharePreferenceUtil;
import com.syrotor.utils.StringUtils;
import com.syrotor.utils.ToastConstantUtil;
import com.syrotor.widget.Toolbar;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能设备授权页
 * 
 */
public class TriparAuthActivity extends BaseActivity
{
	private WebView webView;
	private Toolbar toolbar;
	private String strUrl;
	private Context mContext;
	/**
	 * Selects the flow. It is compared by exact string against "Strava", "Runkeeper", "UP" and
	 * "Garmin" in onCreate, init and both WebViewClients.
	 */
	private String devicesType;
	/**
	 * Set only by getGraminToken on a SUCCESS reply. The Garmin page client stores it as the
	 * Garmin user id once a navigation URL contains oauth_verifier.
	 */
	private String gramin_token="";
	/**
	 * When present, the Garmin flow loads this URL directly and skips the token request.
	 */
	private String unBundUrl;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.codoon_auth);
		
		mContext = this;
		devicesType = getIntent().getStringExtra("devicesType");
		unBundUrl=getIntent().getStringExtra("unbund.url");
		// If the type matches none of these branches, strUrl stays null and initView() passes null
		// to loadUrl.
		if ("Strava".equals(devicesType))
		{
			strUrl = "https://www.strava.com/oauth/authorize?client_id=YOUR_STRAVA_CLIENT_ID&response_type=code&redirect_uri=http://www.app.example&scope=view_private,write&approval_prompt=force";
		}
		else if ("Runkeeper".equals(devicesType))
		{
			strUrl = "https://runkeeper.com/apps/authorize?client_id=YOUR_RUNKEEPER_CLIENT_ID&response_type=code&redirect_uri=http://www.app.example";
		}
		else if ("UP".equals(devicesType))
		{
			strUrl = "https://jawbone.com/auth/oauth2/auth?response_type=code&client_id=YOUR_JAWBONE_CLIENT_ID&scope=basic_read move_read sleep_read&redirect_uri=http://www.app.example";
		}
		else if ("Garmin".equals(devicesType))
		{
			// The Garmin URL ends with the current user id, so each user gets a different page.
			strUrl="http://staging.app.example/garmin/"+SportQApplication.getInstance().getUserID();
		}
		
		// init must run before either initView variant, because both use the webView and toolbar
		// fields it assigns.
		init();
		if("Garmin".equals(devicesType)){
			if(!StringUtils.isNull(unBundUrl)){
				initView(unBundUrl);
			}else{
				getGraminToken();
			}
		}else{
			initView();
		}
		
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Resets the shared click guard each time the screen returns to the front, passing 400
		// through unchanged.
		CheckClickUtil.getInstance().resetClickFlgValue(400);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void init()
	{
		webView = (WebView)findViewById(R.id.cdn_auth);
		toolbar = new Toolbar(this);
		toolbar.setLeftImage(R.drawable.sport_tool_left);
		toolbar.hideRightButton();
		
		// Only Runkeeper gets a title different from its type string. Other types show devicesType
		// itself, which is null if the extra was absent.
		if ("Runkeeper".equals(devicesType))
		{
			toolbar.setToolbarCentreText("RunKeeper");
		}
		else
		{
			toolbar.setToolbarCentreText(devicesType);
		}
		
		toolbar.left_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The toolbar back button does the same cleanup and finish as the hardware back
				// key.
				clearCache();
			}
		});
		
		
		// JavaScript and DOM storage are on for the provider pages. Caching, database, app cache,
		// saved passwords and form data are all off, so the WebView keeps nothing from the login
		// form.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
	}
	
	private void initView()
	{
		webView.setWebChromeClient(new WebChromeClient());
		// The URL is loaded before the client below is set, and that client handles the
		// navigations that follow.
		webView.loadUrl(strUrl);
		toolbar.setToolbarCentreText("正在加载...");
		webView.setWebViewClient(new OneapmWebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
			
				// Returning true stops the WebView at the redirect so the code is handled here.
				// Returning false lets the page load normally, and that is also what happens when
				// an exception is caught.
				try{
					if("Strava".equals(devicesType)){
						if (url.contains("https://www.strava.com/login"))
						{
							toolbar.setToolbarCentreText("Strava");
						}
						else if (url.contains("https://www.strava.com/oauth/authorize?client_id="))
						{
							toolbar.setToolbarCentreText("正在登录...");
						}
						if (url.contains("http://www.app.example/?state"))
						{
							toolbar.setToolbarCentreText("正在授权...");
							getStravaUrl(url);
							return true;
						}
						return false;
						
					}else if("Runkeeper".equals(devicesType)){
						toolbar.setToolbarCentreText("RunKeeper");
						if (url.contains("http://runkeeper.com/apps/authorize?client_id="))
						{
							toolbar.setToolbarCentreText("正在登录...");
						}
						
						if (url.contains("http://www.app.example/?code"))
						{
							toolbar.setToolbarCentreText("正在授权...");
							final String code = url.substring(url.indexOf("=") + 1);
							SharePreferenceUtil.putRunKeeperCode(mContext, code);
							
							SportQTriparApi.getInstance(mContext).getRunKeeperToken(code, new SportQApiCallBack.GetRunKeeperTokenListener()
							{
								@Override
								public void reqSuccess(JSONObject obj)
								{
									if (obj != null)
									{
										// The code is passed along because the user-info request
										// needs both the code and the token.
										getTokenSuccess(obj, code);
									}
								}

								@Override
								public void reqFail()
								{
								}
							});
							
							return true;
						}
						return false;
						
					}else if("Garmin".equals(devicesType)){
						// Garmin pages reached through this client only get a new toolbar title
						// and then load normally.
						toolbar.setToolbarCentreText("Gramin");
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				return false;
			}
			
			@Override
			public void onPageFinished(WebView view, String url)
			{
				if ("Runkeeper".equals(devicesType))
				{
					toolbar.setToolbarCentreText("RunKeeper");
				}
				else
				{
					toolbar.setToolbarCentreText(devicesType);
				}
			}
			
		});
	}
	
	
	private void getStravaUrl(String url)
	{
		// lastIndexOf keeps only the text after the final "=", so "...?state=&code=abc" gives
		// "abc".
		String code = url.substring(url.lastIndexOf("=") + 1);
		SharePreferenceUtil.putStravaCode(mContext, code);
		
		SportQTriparApi.getInstance(mContext).getStravaInfo(code, new SportQApiCallBack.GetStravaUserInfoListener()
		{
			@Override
			public void reqSuccess(StravaAuthHandler.StravaAuthResult obj)
			{
				if (obj != null)
				{
					String token = obj.getToken();
					// The user id is saved even when the token is empty. The token is saved only
					// when non-empty, so any token stored earlier stays. bindStrava then reads all
					// three values back from preferences.
					SharePreferenceUtil.putStravaUserId(mContext, obj.getEntity().getUserId());
					if (!StringUtils.isNull(token))
					{
						SharePreferenceUtil.putStravaToken(mContext, token);
					}
					bindStrava();
				}
			}

			@Override
			public void reqFail()
			{
			}
		});
		
	}
	
	
	private void getTokenSuccess(JSONObject obj, final String code)
	{
		try
		{
			// getString throws if "access_token" is missing. The exception is caught below, so no
			// user-info request or binding follows.
			String token = obj.getString("access_token");
			
			SharePreferenceUtil.putRunKeeperToken(mContext, token);
			SportQTriparApi.getInstance(mContext).getRunKeeperInfo(code, token, new SportQApiCallBack.GetRunKeeperUserDataListener()
			{
				@Override
				public void reqSuccess(JSONObject obj)
				{
					try
					{
						String userId = obj.getString("userID");
						
						SharePreferenceUtil.putRunKeeperUserId(mContext,userId);
						bindRunkeeper();
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				@Override
				public void reqFail()
				{
				}
			});
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	private void bindRunkeeper(){
		// The server string is built as user id, token and code, in that order, each separated by
		// a comma.
		String runKeeperStr = SharePreferenceUtil.getRunKeeperUserId(mContext) + ","
                              + SharePreferenceUtil.getRunKeeperToken(mContext) + ","
                              + SharePreferenceUtil.getRunKeeperCode(mContext);
		// "4" here and "3" in bindStrava are passed as-is to condoonCheck, together with the
		// stored token.
		SportQShareStatisticsAPI.condoonCheck(runKeeperStr, SharePreferenceUtil.getRunKeeperToken(mContext), null, mContext, "4", new SportQShareStatisticsAPI.SinaThreadListener()
		{
			@Override
			public void onSuccess(JsonResult result)
			{
				if(result!=null&&"SUCCESS".equals(result.getResult())){
					ToastConstantUtil.showShortText(SportQApplication.mContext, "RunKeeper运动帐号绑定成功");
					DialogUtil.getInstance().closeDialog();
				}else{
					// 失败
					fail();
				}
				// A reply of either kind finishes the screen. onFail only reports the failure and
				// leaves the screen open.
				clearCache();
			}

			@Override
			public void onFail()
			{
				fail();
			}
		});
	}
	
	private void bindStrava(){
		String stravaStr = SharePreferenceUtil.getStravaUserId(mContext) + ","
                           + SharePreferenceUtil.getStravaToken(mContext) + ","
                           + SharePreferenceUtil.getStravaCode(mContext);
		
		SportQShareStatisticsAPI.condoonCheck(stravaStr, SharePreferenceUtil.getStravaToken(mContext), null, mContext, "3", new SportQShareStatisticsAPI.SinaThreadListener()
		{
			@Override
			public void onSuccess(JsonResult result)
			{
				if(result!=null&&"SUCCESS".equals(result.getResult())){
					ToastConstantUtil.showShortText(SportQApplication.mContext, "Strava运动帐号绑定成功");
					// Posts the plain string "StravaSuccess" on the default EventBus.
					EventBus.getDefault().post("StravaSuccess");
					DialogUtil.getInstance().closeDialog();
				}else{
					// 失败
					fail();
				}
				clearCache();
			}

			@Override
			public void onFail()
			{
				fail();
			}
		});
		
	}
	
	/**
	 * Any type other than Runkeeper takes the Strava branch: it clears the stored Strava user id
	 * and shows the Strava message.
	 */
	private void fail(){
		DialogUtil.getInstance().closeDialog();
		if ("Runkeeper".equals(devicesType))
		{
			SharePreferenceUtil.putRunKeeperUserId(mContext, "");
			ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该RunKeeper运动帐号已被绑定");
			return;
		}
		SharePreferenceUtil.putStravaUserId(mContext, "");
		ToastConstantUtil.showShortText(SportQApplication.mContext, "绑定失败，该Strava运动帐号已被绑定");
	}
	
	
	 private void clearCache(){
		 webView.clearCache(true);  
	    	webView.clearHistory();
	    	// Removing all cookies means the next authorization starts without an existing
	    	// provider session in the WebView.
	    	CookieSyncManager.createInstance(mContext);  
	    	CookieManager cookieManager = CookieManager.getInstance();  
	    	cookieManager.removeAllCookie();
	    	// From here on, mContext points at the application context, so callbacks that arrive
	    	// after finish use it instead of this activity.
	    	mContext=getApplicationContext();
	    	finish();
	    	whenFinish();
	 }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The key event still goes on to super after clearCache has requested finish.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			clearCache();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void getGraminToken(){
		SportQTriparApi.getInstance(mContext).getGraminToken(new SportQApiCallBack.GetRunKeeperUserDataListener()
		{
			@Override
			public void reqSuccess(JSONObject obj)
			{
				// Only an "rs" value of "SUCCESS" continues. Any other reply, or reqFail, leaves
				// nothing loaded in the WebView.
				String result=obj.optString("rs");
				if("SUCCESS".equals(result)){
					gramin_token = obj.optString("token");
					// The token is sent through getGraminWeb before the Garmin page is loaded with
					// strUrl.
					SportQTriparApi.getInstance(mContext).getGraminWeb(gramin_token);
					initView(strUrl);
				}
			}
			
			@Override
			public void reqFail()
			{
				
			}
		});
	}
	
	private void initView(String url)
	{
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(url);
		toolbar.setToolbarCentreText("正在加载...");
		webView.setWebViewClient(new OneapmWebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Every navigation overwrites the stored Garmin user id. It becomes the token when
				// the URL contains oauth_verifier and an empty string otherwise, so only the last
				// navigation decides what is kept.
				toolbar.setToolbarCentreText("正在加载...");
				if(url.contains("oauth_verifier")){
					SharePreferenceUtil.putGraminUserId(mContext,gramin_token);
				}else{
					SharePreferenceUtil.putGraminUserId(mContext,"");
				}
				
				return false;
			}
			
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// When a page finishes, the title goes back to the plain type string.
				toolbar.setToolbarCentreText(devicesType);
			}
			
		});
	}
}
