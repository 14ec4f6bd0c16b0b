// Stand-in for the older Weibo SDK's error.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
}
