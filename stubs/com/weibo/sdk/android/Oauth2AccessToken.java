// Stand-in for the older Weibo SDK's access token: the same Weibo token as the newer SDK's (the project's AccessTokenKeeper keeps both), so it extends that one.
package com.weibo.sdk.android;

public class Oauth2AccessToken extends com.sina.weibo.sdk.auth.Oauth2AccessToken {

	public Oauth2AccessToken() {
	}

	public Oauth2AccessToken(String token, String expiresIn) {
		super(token, expiresIn);
	}
}
