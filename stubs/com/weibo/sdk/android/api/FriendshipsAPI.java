// Stand-in for the older Weibo SDK's follow API: Weibo's server can't be reached here, so following and the friend list fail.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class FriendshipsAPI extends WeiboAPI {

	public FriendshipsAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void create(long uid, String screenName, RequestListener listener) {
		requestFails(listener);
	}

	public void friendsIds(long uid, int count, int cursor, RequestListener listener) {
		requestFails(listener);
	}
}
