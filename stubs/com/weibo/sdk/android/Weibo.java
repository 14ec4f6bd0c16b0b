// Stand-in for the older Weibo SDK's entry: the app key and redirect address that a sign-in is started with.
package com.weibo.sdk.android;

public class Weibo {

	private final String appKey;
	private final String redirectUrl;

	private Weibo(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static Weibo getInstance(String appKey, String redirectUrl) {
		return new Weibo(appKey, redirectUrl);
	}
}
