/*
 * Handles the authorization result from the Weibo SDK. onComplete reads the returned bundle, and
 * if the SDK reports the session as valid it saves the data through AccessTokenKeeper and then
 * calls onSuccess. Subclasses override onSuccess and onFail. Errors and SDK exceptions go to
 * onFail, while a cancel calls neither method.
 */
package com.syrotor.activitys.weibo;

import android.content.Context;
import android.os.Bundle;

import com.syrotor.utils.LogUtils;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import org.apache.commons.lang.StringUtils;

/**
 * 新浪微博授权回调：授权成功时保存授权信息后调用onSuccess，失败时调用onFail
 */
public class AuthDialogListener implements WeiboAuthListener {
	protected Context mContext;

	public AuthDialogListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void onComplete(Bundle values) {
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		long uid = 0L;
		String strUid = values.getString("uid");
		// A missing or empty uid stays 0, and a non-numeric one throws NumberFormatException from
		// parseLong.
		if (!StringUtils.isEmpty(strUid)) {
			uid = Long.parseLong(strUid);
		}
		String userName = values.getString("userName");
		Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);
		// Data is saved only for a valid session, so a failed login never overwrites the stored
		// token.
		if (accessToken.isSessionValid()) {
			AccessTokenKeeper.keepAccessToken(mContext, accessToken, uid, userName);
			onSuccess();
		} else {
			onFail();
		}
	}

	@Override
	public void onError(WeiboDialogError e) {
		onFail();
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onWeiboException(WeiboException e) {
		onFail();
	}

	/** 授权成功 **/
	public void onSuccess() {
	}

	/** 授权失败 **/
	public void onFail() {
		LogUtils.d("AuthDialogListener", "新浪微博授权失败");
	}
}
