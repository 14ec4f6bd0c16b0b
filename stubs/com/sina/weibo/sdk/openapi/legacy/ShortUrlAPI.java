// Stand-in for the Weibo SDK's short-link API: Weibo's server can't be reached here, so shortening fails.
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

public class ShortUrlAPI extends AbsOpenAPI {

	public ShortUrlAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		super(context, appKey, accessToken);
	}

	public void shorten(String[] urls, RequestListener listener) {
		requestFails(listener);
	}
}
