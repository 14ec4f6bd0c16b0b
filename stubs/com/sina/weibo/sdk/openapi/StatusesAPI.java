// Stand-in for the Weibo SDK's post API: Weibo's server can't be reached here, so a post isn't sent and fails.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI extends AbsOpenAPI {

	public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		super(context, appKey, accessToken);
	}

	public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
		requestFails(listener);
	}
}
