/*
 * Performs the login-related server calls: password login, Weibo or WeChat login, and the
 * forgotten-password mail. Each method builds RequestParams, posts them with a new
 * AsyncHttpClient, and passes the handler's result to a SportQApiCallBack listener through a
 * Handler on the main looper, so listeners run on the UI thread whatever context was given.
 * getInstance keeps the application context, which getVersionName and the device ID lookups read.
 */
package com.syrotor.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.http.AsyncHttpClient;
import com.syrotor.http.RequestParams;
import com.syrotor.json.LoginHandler;
import com.syrotor.json.OffLineDataHandler;
import com.syrotor.network.FunctionOfUrl;
import com.syrotor.utils.EncryptUtil;
import com.syrotor.utils.SharePreferenceUtil;

import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ClassName: SportQLoginFlowAPI 类描述：Api接口流程类
 */
public class SportQLoginFlowAPI extends SportQBaseAPI
{
	/**
	 * Single shared instance, created by getInstance on first use.
	 */
	private static SportQLoginFlowAPI sportQLoginFlowAPI;
	private static Context mContext;
	/**
	 * It is bound to the main looper when the class loads, so callbacks can be posted to the UI
	 * thread from any thread without an Activity.
	 */
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 
	 * 方法名称: getInstance
	 * 方法功能描述：单例模式获取一个方法对象
	 * @param context
	 * @return 返回类型：SportQLoginFlowAPI
	 */
	public static SportQLoginFlowAPI getInstance(Context context)
	{
		if (sportQLoginFlowAPI == null)
		{
			synchronized (SportQLoginFlowAPI.class)
			{
				sportQLoginFlowAPI = new SportQLoginFlowAPI();
			}
		}
		// Only the application context is kept, so an Activity passed in is not held by this
		// static field.
		mContext = context.getApplicationContext();
		return sportQLoginFlowAPI;
	}

	/**
	 * 
	 * 方法名称: postSi_aw 方法功能描述：用户登录方法
	 * 
	 * @param strUserName
	 * @param strPassWord 返回类型：void
	 */

	public synchronized void postSi_aw(String strUserName, String strPassWord, final SportQApiCallBack.LoginListener mListener)
	{
		// 创建接口请求对象
		AsyncHttpClient client = new AsyncHttpClient();
		// 创建参数
		RequestParams params = new RequestParams();
		// 设置登录参数
		String MD5pwd = "";
		// If MD5 hashing throws, the initial empty value is what gets sent and signed.
		try
		{
			MD5pwd = EncryptUtil.MD5Encode(strPassWord);
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		params.put("strEmailOrID", strUserName);// 用户名
		params.put("password", MD5pwd);// 密码
		params.put("strPhoneType", "1");// 设备类型
		params.put("strPara", getVersionName());// 版本号
		params.put("strDeviceId", SharePreferenceUtil.getMobileUuid(mContext));//设备唯一标识
		
		// The sign covers the user name, the hashed password, phone type 1 and the version name;
		// strDeviceId is sent but not signed, so a change to any of those four values must also
		// reach getParamsMd5Login.
		params.put("sign", SportQApi_Encryption.getStrSecurity(SportQApi_Encryption.getParamsMd5Login(strUserName, MD5pwd, "1", getVersionName()))); // 登录的参数

		// 执行接口
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.LOGIN), params,
				new LoginHandler() 
					{
						@Override
						public void setResult(final LoginHandler.LoginResult loginResult)
						{
							// The parent setResult runs before the listener is posted to the main
							// thread.
							super.setResult(loginResult);
							sMainHandler.post(new Runnable()
							{
								public void run()
								{
									if (mListener != null)
									{
										mListener.reqSuccess(loginResult);
									}
								}
							});
						}
	
						@Override
						public void onFailure(Throwable arg0)
						{
							sMainHandler.post(new Runnable()
							{
								public void run()
								{
									if (mListener != null)
									{
										mListener.reqFail();
									}
								}
							});
						}
					});
	}

	/**
	 * 
	 * 方法名称: postWbUserLogin
	 * 方法功能描述：微博登陆接口
	 * @param strOpenId 返回类型：void
	 */
	public synchronized void postWbUserLogin(String strOpenId,String iWXOpenID, final SportQApiCallBack.WeiBoLoginListener mListener)
	{

		// 创建接口请求对象
		AsyncHttpClient client = new AsyncHttpClient();
		// 创建参数
		RequestParams params = new RequestParams();
		// 设置登录参数
		if (StringUtils.isNotEmpty(strOpenId)) {
			//weibo
			params.put("strUid", strOpenId);// uid
			// strWbObj marks which ID was chosen: a non-empty strOpenId wins with type 1,
			// otherwise a non-empty iWXOpenID is sent with type 7. For example, when both are set,
			// only the Weibo ID is sent.
			params.put("strWbObj", "1");// 登录类型		
		}else if (StringUtils.isNotEmpty(iWXOpenID)){
			//wx
			params.put("strUid", iWXOpenID);// uid
			params.put("strWbObj", "7");// 登录类型
		}else{
			// When both IDs are empty, the UID saved by AccessTokenKeeper is sent with type 0.
			params.put("strUid", AccessTokenKeeper.readUid(mContext));// uid
			params.put("strWbObj", "0");
		}
		params.put("strPhoneType", "1");
        // Unlike postSi_aw, this request carries no sign or version parameter.
        params.put("strDeviceId", SharePreferenceUtil.getMobileUuid(mContext));

		// 执行接口
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.WELOGIN), params,
				new LoginHandler()
				{

					public void setResult(final LoginHandler.LoginResult loginResult)
					{
						super.setResult(loginResult);
						sMainHandler.post(new Runnable()
						{
							public void run()
							{
								if (mListener != null)
								{
									mListener.reqSuccess(loginResult);
								}
							}
						});
					}

					public void onFailure(Throwable arg0)
					{
						sMainHandler.post(new Runnable()
						{
							public void run()
							{
								if (mListener != null)
								{
									mListener.reqFail();
								}
							}
						});
					};
				});
	}

	/**
	 * 
	 * 方法名称: postForgetPassword
	 * 方法功能描述：忘记密码
	 * @param strEmail
	 * @param mListener 返回类型：void
	 */
	public synchronized void postForgetPassword(String strEmail, final SportQApiCallBack.ResetPassWordListener mListener)
	{

		// 创建接口请求对象
		AsyncHttpClient client = new AsyncHttpClient();
		// 创建参数
		RequestParams params = new RequestParams();
		// 设置登录参数
		params.put("strMail", strEmail);// 邮箱

		// 执行接口
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.FORGETPWD), params,
				new OffLineDataHandler()
				{
					public void setResult(final JSONObject jsonObject)
					{
						super.setResult(jsonObject);
						sMainHandler.post(new Runnable()
						{
							public void run()
							{
								if (mListener != null)
								{
									mListener.reqSuccess(jsonObject);
								}
							}
						});
					};

					// Failure is posted to the main thread, the same way as success.
					public void onFailure(Throwable arg0, JSONArray errorResponse)
					{
						sMainHandler.post(new Runnable()
						{
							public void run()
							{
								if (mListener != null)
								{
									mListener.reqFail();
								}
							}
						});
					};
				});
	}

	/**
	 * 
	 * 方法名称: getVersionName 方法功能描述：返回版本号
	 * @return 返回类型：String
	 */
	private String getVersionName()
	{
		// This value is returned when the package lookup fails.
		String versionName = "1.0";
		try
		{
			// ---get the package info---
			PackageManager pm = mContext.getPackageManager();
			// Flags 0 requests only the basic package info, which is enough for versionName.
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			versionName = pi.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionName;
	}
}
