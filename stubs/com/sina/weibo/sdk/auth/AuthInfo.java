// Stand-in for the Weibo SDK's app settings for a sign-in: app key, redirect address and scope.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
