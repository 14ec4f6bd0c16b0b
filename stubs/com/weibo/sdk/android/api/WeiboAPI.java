// Stand-in for the older Weibo SDK's API base: Weibo's server can't be reached here, so every request fails with an IOException.
package com.weibo.sdk.android.api;

import java.io.IOException;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public abstract class WeiboAPI {

	protected WeiboAPI(Oauth2AccessToken accessToken) {
	}

	protected void requestFails(final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onIOException(new IOException("无法连接新浪微博"));
			}
		});
	}
}
