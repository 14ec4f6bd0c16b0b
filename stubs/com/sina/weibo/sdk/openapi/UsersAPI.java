// Stand-in for the Weibo SDK's user API: Weibo's server can't be reached here, so the request fails and hands out no user.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI extends AbsOpenAPI {

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		super(context, appKey, accessToken);
	}

	public void show(long uid, RequestListener listener) {
		requestFails(listener);
	}
}
