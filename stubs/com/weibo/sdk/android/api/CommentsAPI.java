// Stand-in for the older Weibo SDK's comment API: Weibo's server can't be reached here, so a comment isn't sent and fails.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class CommentsAPI extends WeiboAPI {

	public CommentsAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void create(String comment, long id, boolean commentOri, RequestListener listener) {
		requestFails(listener);
	}
}
