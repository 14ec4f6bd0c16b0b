// Stand-in for the older Weibo SDK's user API: Weibo's server can't be reached here, so the request fails and hands out no user.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class UsersAPI extends WeiboAPI {

	public UsersAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void show(long uid, RequestListener listener) {
		requestFails(listener);
	}
}
