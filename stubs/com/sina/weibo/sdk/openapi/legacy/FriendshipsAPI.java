// Stand-in for the Weibo SDK's follow API: Weibo's server can't be reached here, so following and the friend list fail.
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

public class FriendshipsAPI extends AbsOpenAPI {

	public FriendshipsAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		super(context, appKey, accessToken);
	}

	public void create(long uid, String screenName, RequestListener listener) {
		requestFails(listener);
	}

	public void friendsIds(long uid, int count, int cursor, RequestListener listener) {
		requestFails(listener);
	}
}
