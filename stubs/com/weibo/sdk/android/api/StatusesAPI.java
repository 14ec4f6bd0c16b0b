// Stand-in for the older Weibo SDK's post API: Weibo's server can't be reached here, so a post isn't sent and fails.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI extends WeiboAPI {

	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		requestFails(listener);
	}

	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		requestFails(listener);
	}
}
