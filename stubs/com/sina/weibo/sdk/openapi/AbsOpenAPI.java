// Stand-in for the Weibo SDK's open-API base: Weibo's server can't be reached here, so every request fails with a WeiboException.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public abstract class AbsOpenAPI {

	protected AbsOpenAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
	}

	protected void requestFails(final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onWeiboException(new WeiboException("无法连接新浪微博"));
			}
		});
	}
}
