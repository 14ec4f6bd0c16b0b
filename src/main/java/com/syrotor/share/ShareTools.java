/*
 * Starts Weibo single sign-on when no valid access token exists and reports the result through a
 * ChatCallback. getToken stores the callback in a static field that the auth listener and
 * onResponse read later, so a second call before the first authorization ends redirects the first
 * result to the newer callback. A granted token goes to SportQApplication.token, which getToken
 * checks on its next call.
 */
package com.syrotor.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.weibo.AccessTokenKeeper;
import com.syrotor.api.SportQPriLetterAPI;
import com.syrotor.utils.ToastConstantUtil;

import org.apache.commons.lang.StringUtils;

public class ShareTools
{
	private static SportQPriLetterAPI.ChatCallback shareBackt;
	public static SsoHandler mSsoHandler;
	
	/**
	 * Returns 1 only when authorization was started; returns 0 when a valid token exists, when
	 * fromTo is not 0, or when the Weibo app is not installed.
	 */
	public static int getToken( final Context mContext,int fromTo, SportQPriLetterAPI.ChatCallback shareBack )
	{
		shareBackt = shareBack;
		Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken( mContext );
		// 本地和内存中都没有有效的微博token时才发起授权
        if( ( StringUtils.isEmpty( accessToken.getToken() ) || accessToken.getExpiresTime() <= System.currentTimeMillis() ) &&
             ( null == SportQApplication.token || StringUtils.isEmpty( SportQApplication.token.getToken() ) || SportQApplication.token.getExpiresTime() <= System.currentTimeMillis() ) )
        {
        	if( fromTo == 0 )
			{
				IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI( mContext, "YOUR_WEIBO_APP_KEY" );
				if( mWeiboShareAPI.isWeiboAppInstalled() )
				{
					AuthInfo mAuthInfo = new AuthInfo( mContext, "YOUR_WEIBO_APP_KEY", "http://www.fitness-app.example", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write" );
					// mContext is cast to Activity, so any other context throws
					// ClassCastException; the handler sits in a public static field so other code
					// can reach it after authorize returns.
					mSsoHandler = new SsoHandler( ( Activity ) mContext, mAuthInfo );
					mSsoHandler.authorize( new WeiboAuthListener()
					{
						@Override
						public void onWeiboException( WeiboException arg0 )
						{
							// Failure shows a short toast and reports code 0 with the exception.
							ToastConstantUtil.showShortText( mContext , "绑定失败" );
							if( shareBackt != null )
								shareBackt.onErrorResponse( 0, arg0 );
						}
						
						@Override
						public void onComplete( Bundle bundle )
						{
							// The token is kept only in memory on SportQApplication, not saved
							// through AccessTokenKeeper. A valid token gives the callback 1 and null,
							// an invalid one goes to onErrorResponse, since every onResponse goes on
							// to share.
							Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken( bundle );
							if( token != null && token.isSessionValid() )
							{
								SportQApplication.token = token;
								onResponse( 1, null );
							}
							else if( shareBackt != null )
							{
								shareBackt.onErrorResponse( 0, null );
							}
						}
						
						// A cancel does not reach the callback.
						@Override
						public void onCancel()
						{
						}
					});
					return 1;
				}
			}else return 0;
        }
        return 0;
	}
	
	private static void onResponse( int fromTo,Object obj )
	{
		if( shareBackt != null )
		   shareBackt.onResponse( fromTo, obj );
	}
}
